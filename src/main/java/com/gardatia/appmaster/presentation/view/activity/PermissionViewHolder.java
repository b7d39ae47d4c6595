/*
 * Holds one grid cell and looks up its title TextView once, when the cell is inflated, so binding
 * can set text, colours and clicks without another search.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.R;

class PermissionViewHolder extends RecyclerView.ViewHolder {
    final OtherAppsActivity activity;
    TextView labelView;

    public PermissionViewHolder(OtherAppsActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.labelView = (TextView) itemView.findViewById(R.id.title);
    }
}
