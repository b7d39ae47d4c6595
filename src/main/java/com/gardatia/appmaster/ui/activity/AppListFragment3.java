/*
 * Variant of AppListFragment2 that reports list mode 1 and lists apps through a
 * SectionedAppAdapter that starts with an empty SparseArray.
 */
package com.gardatia.appmaster.ui.activity;

import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

public class AppListFragment3 extends AppListFragment2 {
    
    @Override protected int getListMode() { return 1; }
    
    @Override protected AppListAdapter createAdapter() {
        return new SectionedAppAdapter(getActivity(), new SparseArray());
    }
}
