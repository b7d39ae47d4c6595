/*
 * LoadCallback that also reports an item count, takes item clicks with an AppInfo and view, and
 * restores state.
 */
package com.gardatia.appmaster.view;

import android.util.SparseArray;
import android.view.View;

import com.gardatia.appmaster.model.AppInfo;

public interface ItemListView extends LoadCallback {

    int getItemCount();

    void onItemClick(int itemId, AppInfo info, View view);

    void restoreState(SparseArray args);

}
