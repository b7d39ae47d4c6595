/*
 * Serializable scan result made of a summary and a list of items.
 */
package com.gardatia.appmaster.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanResult implements Serializable
{
    public ScanSummary summary;

    public List getItems()
    {
        // Recreates an empty list if the field was set to null, so callers always get a list.
        if (items == null)
            items = new ArrayList();
        return items;
    }

    public int getCount()
    {
        // Reads the count from the summary, not from the item list; with no summary the count is
        // 0.
        if (summary != null)
            return summary.count;
        else
            return 0;
    }

    public List items;

    {
        this.items = new ArrayList();
    }
}
