/*
 * Scroll listener that is also told when a header view is attached.
 */
package com.gardatia.appmaster.ui.views.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

public interface PullHeaderListener extends AbsListView.OnScrollListener {
    void onHeaderAttached(View header);
}
