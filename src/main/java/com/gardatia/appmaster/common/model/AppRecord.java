/*
 * In-memory model of one installed app: package name as its identity, title and version, Linux uid
 * and ApplicationInfo flags, a GlobalInfo control block, and a list of PermissionInfo2 entries.
 * The level and sandbox level are clamped to 0 or above, and their has* checks test for values
 * above 0. The enabled state is not stored on the record; it is read from and written to the
 * control block's net info, which is what ManagedItem callers see.
 */
package com.gardatia.appmaster.common.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.GlobalInfo;

public class AppRecord implements ManagedItem
{
    public int uid;
    
    public int flags;
    
    private String title;
    
    private int versionCode;
    
    private String versionName;
    
    public GlobalInfo control = new GlobalInfo();
    
    /**
     * Holds PermissionInfo2 entries in insertion order; addPermission does not check for
     * duplicates, so one type can appear more than once.
     */
    public List permissions = new LinkedList();
    
    public boolean flagged;
    
    public boolean hidden;
    
    public long dbId;
    
    private int sandboxLevel = 0;
    
    private boolean notifiable = true;

    public static int sizeOf(List collection)
    {
        return collection.size();
    }

    public int getLevel()
    {
        return level;
    }

    public int getCategory()
    {
        return category;
    }

    public long getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public int getScore()
    {
        return score;
    }

    public boolean isManaged()
    {
        return managed;
    }

    /**
     * Negative input is stored as 0; for example -2 becomes 0, and hasSandboxLevel then reports
     * false.
     */
    public void setSandboxLevel(int paramInt)
    {
        if (paramInt <= 0)
        {
            paramInt = 0;
        }
        this.sandboxLevel = paramInt;
    }

    public void setVersionCode(int paramInt)
    {
        this.versionCode = paramInt;
    }

    public void setLastUpdateTime(long paramLong)
    {
        this.lastUpdateTime = paramLong;
    }

    public void addPermission(PermissionType paramPermissionType)
    {
        // None and __Type_End are rejected. Each new entry starts with its control state at
        // PermissionState.Unsupport, through the one-argument constructor.
        if ((PermissionType.None != paramPermissionType) && (PermissionType.__Type_End != paramPermissionType))
        {
            this.permissions.add(new PermissionInfo2(paramPermissionType));
        }
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    @Override
    public void setEnabled(boolean paramBoolean)
    {
        this.control.getNetInfo().setEnabled(paramBoolean);
    }

    public void setLevel(int paramInt)
    {
        if (paramInt <= 0)
        {
            paramInt = 0;
        }
        this.level = paramInt;
    }

    public void setVersionName(String paramString)
    {
        this.versionName = paramString;
    }

    public void setManaged(boolean paramBoolean)
    {
        this.managed = paramBoolean;
    }

    @Override
    public boolean isEnabled()
    {
        return this.control.getNetInfo().isEnabled();
    }

    public boolean hasPermission(PermissionType paramPermissionType)
    {
        // Walks the list from the last entry back to the first; an empty list returns false at
        // once.
        int i = this.permissions.size() - 1;
        while (true)
        {
            if (i < 0)
                return false;
            if (paramPermissionType == ((PermissionInfo2) this.permissions.get(i)).permission)
                return true;
            i--;
        }
    }

    public PermissionInfo2 findPermissionInfo(PermissionType paramPermissionType)
    {
        // Returns the first entry in list order whose type matches, or null; when there are
        // duplicates, the later entries are never returned.
        Iterator localIterator = this.permissions.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
                return null;
            PermissionInfo2 localPermissionInfo = (PermissionInfo2) localIterator.next();
            if (paramPermissionType == localPermissionInfo.permission)
                return localPermissionInfo;
        }
    }

    public String getTitle()
    {
        return this.title;
    }

    public boolean hasLevel()
    {
        return this.level > 0;
    }

    public int getSandboxLevel()
    {
        return this.sandboxLevel;
    }

    public boolean hasSandboxLevel()
    {
        return this.sandboxLevel > 0;
    }

    public void setNotifiable(boolean paramBoolean)
    {
        this.notifiable = paramBoolean;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    public boolean hasSystemFlag()
    {
        // Tests the ApplicationInfo bits FLAG_UPDATED_SYSTEM_APP (0x80) and FLAG_SYSTEM (1). For
        // example, flags 0x81 or 0x1 give true, and flags 0x4 gives false.
        return ((0x80 & this.flags) != 0) || ((1 & this.flags) != 0);
    }

    public void setCategory(int paramInt)
    {
        this.category = paramInt;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    public int getPermissionCount()
    {
        return sizeOf(this.permissions);
    }

    public void setScore(int paramInt)
    {
        this.score = paramInt;
    }

    public String getVersionName()
    {
        return this.versionName;
    }

    /**
     * Adds to the running score with no bound applied; a negative input lowers it.
     */
    public void addScore(int paramInt)
    {
        this.score += paramInt;
    }

    public void setFlags(int paramInt)
    {
        this.flags = paramInt;
    }

    @Override
    public List getPermissions()
    {
        return permissions;
    }

    public boolean isNotifiable()
    {
        return this.notifiable;
    }

    /**
     * The package name is final and set only here, and equals and hashCode depend on it.
     */
    public AppRecord(String pkgName)
    {
        this.packageName = pkgName;
    }

    private final String packageName;

    private int level = 0;

    private boolean managed;

    private long lastUpdateTime;

    private int category = -1;

    private int score = 0;

    @Override
    public int hashCode()
    {
        return this.packageName.hashCode();
    }



    /**
     * Equality uses the package name only, matching hashCode, so records for the same package
     * compare equal whatever their permissions or version.
     */
    public boolean equals(Object oobj)
    {
        AppRecord localAppRecord;
        boolean result;
        if ((oobj instanceof AppRecord))
        {
            localAppRecord = (AppRecord) oobj;
            if (!this.packageName.equals(localAppRecord.packageName))
            {
                return false;
            }
            result = true;
        } else {
            result = super.equals(oobj);
        }
        return result;

    }
    
}
