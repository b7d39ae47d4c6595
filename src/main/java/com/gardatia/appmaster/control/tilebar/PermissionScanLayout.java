/*
 * Compound view that inflates a tile layout into itself, hides the top panel and attaches touch
 * listeners to the bottom panel and the horizontal app list. Both listeners are built with this
 * layout, so touches on either child are handled by objects that hold a reference back to it.
 */
package com.gardatia.appmaster.control.tilebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.hlist.widget.HListView;

public class PermissionScanLayout extends LinearLayout {

    private LinearLayout topPanel;
    private LinearLayout bottomPanel;
    private HListView appList;

    public PermissionScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the tile's children to this layout, so the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tile_standard, this, true);
        topPanel = (LinearLayout) findViewById(R.id.panel_top); // panel top
        findViewById(R.id.tv_top_desc);
        bottomPanel = (LinearLayout) findViewById(R.id.panel_bottom); // panel
        appList = (HListView) findViewById(R.id.scan_app_list);
        findViewById(R.id.tv_bottom_desc);
        topPanel.setVisibility(View.GONE);

        bottomPanel.setOnTouchListener(new PanelTouchListener(this));
        appList.setOnTouchListener(new AppListTouchListener(this));
    }


}
