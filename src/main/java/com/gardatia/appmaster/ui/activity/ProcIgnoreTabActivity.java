/*
 * AppListFragment2 subclass that uses list mode 0 and builds its adapter around an empty
 * SparseArray of groups.
 */
package com.gardatia.appmaster.ui.activity;

import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

public class ProcIgnoreTabActivity extends AppListFragment2 {
    @Override
    protected int getListMode() {
        return 0;
    }

    @Override
    protected AppListAdapter createAdapter() {
        return new ProcIgnoreTabAdapter(getActivity(), new SparseArray());
    }
}
