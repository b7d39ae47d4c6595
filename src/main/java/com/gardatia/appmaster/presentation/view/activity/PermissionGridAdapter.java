/*
 * Adapter for the filter grid, one cell per entry of OtherAppsActivity.filterOptions. A cell is
 * highlighted when its option is the activity's current filter, and a tap either changes the
 * filter and collapses the panel with a refresh, or only collapses it.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionType;

class PermissionGridAdapter extends RecyclerView.Adapter {
    final OtherAppsActivity activity;

    PermissionGridAdapter(OtherAppsActivity activity) {
        super();
        this.activity = activity;
    }

    void onPermissionSelected(PermissionType item, View v) {
        boolean isUpdated = true;
        // Options are compared by reference with the current filter.
        if (activity.filter == item) {
            isUpdated = false;
        }

        if (isUpdated) {
            // The filter changes at once, but the fragment, title and grid only see it in
            // FilterRefreshListener when the collapse ends. For example, with SEND_SMS active,
            // tapping READ_SMS sets READ_SMS and applies it after the animation; tapping SEND_SMS
            // again only collapses.
            activity.filter = item;
            activity.collapseFilterPanel(new FilterRefreshListener(this));
        } else {
            activity.collapseFilterPanel(null);
        }
    }

    @Override
    public int getItemCount() {
        // Eleven cells, matching the static option list.
        return OtherAppsActivity.filterOptions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPermissionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns PermissionViewHolder.
        this.bindPermission((PermissionViewHolder) holder, position);
    }

    public void bindPermission(PermissionViewHolder holder, int position) {
        PermissionType permission = (PermissionType) OtherAppsActivity.filterOptions.get(position);
        // The current filter gets the red background with white text; every other option gets the
        // white background.
        if (permission == activity.filter) {
            holder.labelView.setBackgroundResource(R.drawable.bg_focus_red);
            holder.labelView.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.labelView.setBackgroundResource(R.drawable.bg_focus_white);
            holder.labelView.setTextColor(activity.getResources().getColor(R.color.permission_item_text_color));
        }

        // None has no label resource of its own, so it uses the default filter title, the same as
        // updateFilterTitle.
        if (permission == PermissionType.None) {
            holder.labelView.setText(R.string.permission_filter_default_title);
        } else {
            holder.labelView.setText(permission.getLabelRes());
        }

        // A new listener is attached on every bind, so a recycled cell always reports the option
        // it currently shows.
        holder.labelView.setOnClickListener(PermissionClickListener.create(this, permission));
    }

    public PermissionViewHolder createPermissionHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every cell uses the same layout.
        Object inflater = activity.getSystemService("layout_inflater");
        View view = ((LayoutInflater) inflater).inflate(R.layout.page_get_notification, null);
        return new PermissionViewHolder(activity, view);
    }
}
