/*
 * Configuration row for one permission type, with id, name, label, level, mode and type; level,
 * mode and type start at 0.
 */
package com.gardatia.appmaster.common.model;

import com.gardatia.appmaster.control.permission.PermissionType;

public class PermissionConfig
{
    
    /**
     * id has no setter and is written directly.
     */
    public int id;
    
    public int level = 0;

    /**
     * Stays null until setPermission is called, because no constructor fills it.
     */
    public PermissionType permission;
    
    public int mode = 0;

    public String name;

    public int type = 0;

    public String label;

    public void setLevel(int paramInt)
    {
        this.level = paramInt;
    }

    public void setPermission(PermissionType paramPermissionType)
    {
        this.permission = paramPermissionType;
    }

    public void setName(String paramString)
    {
        this.name = paramString;
    }

    public void setMode(int paramInt)
    {
        this.mode = paramInt;
    }

    public void setLabel(String paramString)
    {
        this.label = paramString;
    }

    public void setType(int paramInt)
    {
        this.type = paramInt;
    }
}
