package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// === 带分组标题的应用适配器 ===
class SectionedAppAdapter extends AppListAdapter {
    /**
     * True: only the ignored apps (the second group); false: only the others (the first group).
     * Still false while the base constructor reads the groups.
     */
    private final boolean ignored;

    public SectionedAppAdapter(Context ctx, SparseArray data, boolean ignored) {
        super(ctx, data);
        this.ignored = ignored;
    }
    
    @Override protected int getHeaderLayout() { return 2130903315; }
    
    /**
     * Header rows carry an empty string item.
     */
    @Override protected Object getHeaderItem() { return ""; }
    
    /**
     * Key 3's list comes before key 2's. Absent keys are skipped, so empty data yields an empty
     * list.
     */
    @Override protected List getFirstGroup(SparseArray data) {
        List result = new ArrayList();
        if (!ignored && data.get(3) != null) result.addAll((Collection) data.get(3));
        if (!ignored && data.get(2) != null) result.addAll((Collection) data.get(2));
        return result;
    }
    
    /**
     * Same pattern, key 5 before key 4.
     */
    @Override protected List getSecondGroup(SparseArray data) {
        List result = new ArrayList();
        if (ignored && data.get(5) != null) result.addAll((Collection) data.get(5));
        if (ignored && data.get(4) != null) result.addAll((Collection) data.get(4));
        return result;
    }

    /**
     * The count of the list's own rows: the ignored list's rows follow its one header.
     */
    @Override public int getFirstCount() {
        return ignored ? Math.max(getCount() - 1, 0) : super.getFirstCount();
    }
}
