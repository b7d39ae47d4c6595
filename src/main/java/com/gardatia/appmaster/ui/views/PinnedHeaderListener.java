package com.gardatia.appmaster.ui.views;

import android.view.View;

/**
 * Supplies and rebinds the pinned group header of a PinnedHeaderExpandableListView.
 */
public interface PinnedHeaderListener {
    View getPinnedHeader();

    void updatePinnedHeader(int group);

    void onArrowClick(int group);
}
