/*
 * Long-click listener that captures a LocationEntry, its selected state, an icon and an anchor
 * view at creation, and passes them along with the pressed view to
 * ChooseLocationAdapter.handleLongClick.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.gardatia.appmaster.location.LocationEntry;

final class ItemLongClickListener implements View.OnLongClickListener {
    private final ChooseLocationAdapter presenter;
    private final LocationEntry item;
    /**
     * A snapshot taken at creation: a later change to the item's selection is not seen unless a
     * new listener is made.
     */
    private final boolean selected;
    private final ImageView icon;
    private final View anchor;
    
    private ItemLongClickListener(ChooseLocationAdapter p, LocationEntry i, boolean s, ImageView icon, View anchor) {
        this.presenter = p; this.item = i; this.selected = s; this.icon = icon; this.anchor = anchor;
    }
    
    public static View.OnLongClickListener create(ChooseLocationAdapter p, LocationEntry i, boolean s, ImageView icon, View anchor) {
        return new ItemLongClickListener(p, i, s, icon, anchor);
    }
    
    @Override
    public boolean onLongClick(View v) {
        // The adapter's return value decides whether the long press is consumed.
        return presenter.handleLongClick(item, selected, icon, anchor, v);
    }
}
