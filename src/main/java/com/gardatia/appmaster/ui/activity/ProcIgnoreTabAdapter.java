/*
 * App list adapter that takes its first group from key 0 and its second group from key 1 of the
 * SparseArray, and returns 0 as its header layout.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.util.SparseArray;

import com.gardatia.appmaster.view.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ProcIgnoreTabAdapter extends AppListAdapter {
    public ProcIgnoreTabAdapter(Context context, SparseArray sparseArray) {
        super(context, sparseArray);
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected List getFirstGroup(SparseArray sparseArray) {
        // Always returns a new list, empty when the key is absent, so changes made to the result
        // never reach the collection stored in the array.
        List arrayList = new ArrayList();
        if (sparseArray.get(0) != null) {
            arrayList.addAll((Collection) sparseArray.get(0));
        }
        return arrayList;
    }

    @Override
    protected List getSecondGroup(SparseArray sparseArray) {
        List arrayList = new ArrayList();
        if (sparseArray.get(1) != null) {
            arrayList.addAll((Collection) sparseArray.get(1));
        }
        return arrayList;
    }

    @Override
    protected Object getHeaderItem() {
        return "";
    }
}
