/*
 * Contract for items that have a permission list and an enabled flag; AppRecord implements it.
 */
package com.gardatia.appmaster.common.model;

import java.util.List;

public abstract interface ManagedItem
{
    public abstract List getPermissions();

    public abstract void setEnabled(boolean paramBoolean);

    public abstract boolean isEnabled();
}
