/*
 * Serializable base for list entries, holding a title, subtitle, package name, count, state,
 * enabled flag and index. Equality goes by package name only.
 */
package com.gardatia.appmaster.common.model;

import java.io.Serializable;

public class BaseItem implements Serializable
{
    
    public int state;

    public boolean enabled;

    public String title;
    
    public String packageName;

    public int count;

    public String subtitle;

    /**
     * Stays at -1 unless it is set through setIndex or the int constructor.
     */
    public int index = -1;
    
    public BaseItem()
    {
        super();
    }
    
    /**
     * The argument is stored in index, not in state, and state stays 0.
     */
    public BaseItem(int state)
    {
        this.index = state;
    }

    public void setEnabled(boolean paramBoolean)
    {
        this.enabled = paramBoolean;
    }

    public void setPackageName(String paramString)
    {
        this.packageName = paramString;
    }

    public void setIndex(int paramInt)
    {
        this.index = paramInt;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public void setCount(int paramInt)
    {
        this.count = paramInt;
    }

    public void setSubtitle(String paramString)
    {
        this.subtitle = paramString;
    }

    public boolean equals(Object oobj)
    {
        BaseItem localBaseItem;
        boolean result;
        if ((oobj instanceof BaseItem))
        {
            localBaseItem = (BaseItem) oobj;
            // Compares package names only, so items with different titles or counts but the same
            // package are equal; a non-BaseItem falls back to identity.
            if (!this.packageName.equals(localBaseItem.packageName))
            {
                return false;
            }
            result = true;
        } else {
            result = super.equals(oobj);
        }
        return result;

    }

    /**
     * Leaves index at -1, and leaves state, count and enabled at their zero defaults.
     */
    public BaseItem(final String title, final String packageName, final String subtitle) {
        this.title = title;
        this.packageName = packageName;
        this.subtitle = subtitle;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * state is written only here; no constructor sets it.
     */
    public void setState(int state)
    {
        this.state = state;
    }


    public String getPackageName()
    {
        return this.packageName;
    }

    public int getCount()
    {
        return this.count;
    }

    public String getTitle()
    {
        return this.title;
    }

    public int getState()
    {
        return this.state;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
