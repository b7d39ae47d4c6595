/*
 * AppListAdapter that builds two groups from a SparseArray of collections keyed by int, using a
 * fixed header layout and an empty string as the header item.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// === 带分组标题的应用适配器 ===
class SectionedAppAdapter extends AppListAdapter {
    
    public SectionedAppAdapter(Context ctx, SparseArray data) {
        super(ctx, data);
    }
    
    @Override protected int getHeaderLayout() { return 2130903315; }
    
    @Override protected Object getHeaderItem() { return ""; }
    
    /**
     * Example: key 3 holding [a] and key 2 holding [b, c] give [a, b, c]. A missing key adds
     * nothing, so when both are missing the list is empty. Values must be Collections or the cast
     * fails.
     */
    @Override protected List getFirstGroup(SparseArray data) {
        List result = new ArrayList();
        if (data.get(3) != null) result.addAll((Collection) data.get(3));
        if (data.get(2) != null) result.addAll((Collection) data.get(2));
        return result;
    }
    
    /**
     * Same rule as the first group, reading key 5 before key 4.
     */
    @Override protected List getSecondGroup(SparseArray data) {
        List result = new ArrayList();
        if (data.get(5) != null) result.addAll((Collection) data.get(5));
        if (data.get(4) != null) result.addAll((Collection) data.get(4));
        return result;
    }
}
