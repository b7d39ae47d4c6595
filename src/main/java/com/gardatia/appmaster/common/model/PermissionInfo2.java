/*
 * Pairs a permission type with its control state; AppRecord keeps a list of these for each app.
 */
package com.gardatia.appmaster.common.model;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

public class PermissionInfo2
{
    public PermissionType permission;
    
    public PermissionState control;
    
    public boolean equals(Object oobj)
    {
        PermissionInfo2 localPermissionInfo;
        boolean result;
        if ((oobj instanceof PermissionInfo2))
        {
            localPermissionInfo = (PermissionInfo2) oobj;
            // Only the type codes are compared, so two entries with the same type but different
            // control states are equal.
            if (this.permission.getCode() != localPermissionInfo.permission.getCode())
            {
                result = false;
            } else
            {
                result = true;
            }
        } else
        {
            result = super.equals(oobj);
        }
        return result;

    }

    /**
     * Produces text of the form PermissionInfo{type=..., control=...}, using each value's own
     * toString.
     */
    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("PermissionInfo{");
        localStringBuilder.append("type=").append(this.permission);
        localStringBuilder.append(", control=").append(this.control);
        localStringBuilder.append("}");
        return localStringBuilder.toString();
    }

    public PermissionInfo2(PermissionType paramPermissionType, PermissionState paramPermissionState)
    {
        this.permission = paramPermissionType;
        this.control = paramPermissionState;
    }

    /**
     * Without an explicit state, the control defaults to PermissionState.Unsupport.
     */
    public PermissionInfo2(PermissionType paramPermissionType)
    {
        this.permission = paramPermissionType;
        this.control = PermissionState.Unsupport;
    }
}
