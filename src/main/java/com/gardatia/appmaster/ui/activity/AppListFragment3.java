package com.gardatia.appmaster.ui.activity;

import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

public class AppListFragment3 extends AppListFragment2 {
    
    @Override protected int getListMode() { return 1; }
    
    @Override protected AppListAdapter createAdapter() {
        // Starts with empty data. SectionedAppAdapter lists keys 3 and 2, or with the argument
        // "ignored" the ignored apps, keys 5 and 4.
        return new SectionedAppAdapter(getActivity(), new SparseArray(),
                getArguments() != null && getArguments().getBoolean("ignored"));
    }
}
