/*
 * Backs a list with the activity's pendingTasks, one row per AppIcon showing its icon, title and a
 * description, with an arrow on the first row only. Each call reads the list live, so the activity
 * must notify the adapter after it changes pendingTasks.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.util.ViewHolderUtils;

public class AppCleanAdapter extends BaseAdapter {
    final AppCleanTaskActivity activity;
    
    public AppCleanAdapter(AppCleanTaskActivity a) { activity = a; }
    
    @Override public int getCount() { return activity.pendingTasks.size(); }
    
    @Override public Object getItem(int pos) { return activity.pendingTasks.get(pos); }
    
    @Override public long getItemId(int pos) { return pos; }
    
    @Override public View getView(int pos, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in, so every field below must be
        // set on each bind or a recycled row keeps its old values.
        if (convertView == null) {
            convertView = activity.inflater.inflate(2130903108, parent, false);
        }
        AppIcon task = (AppIcon) activity.pendingTasks.get(pos);
        
        ImageView icon = (ImageView) ViewHolderUtils.findViewCached(convertView, 2131689855);
        TextView title = (TextView) ViewHolderUtils.findViewCached(convertView, 2131689858);
        TextView desc = (TextView) ViewHolderUtils.findViewCached(convertView, 2131689857);
        
        // A drawable already on the task is used directly; otherwise iconLoader fetches the icon
        // by package name and resource id into the view.
        if (task.getDrawable() != null) {
            icon.setImageDrawable(task.getDrawable());
        } else {
            activity.iconLoader.loadImage(icon, task.getPackageName(), task.getResourceId());
        }
        
        title.setText(task.getTitle());
        ImageView arrow = (ImageView) ViewHolderUtils.findViewCached(convertView, 2131689854);
        desc.setVisibility(View.VISIBLE);
        
        // The arrow shows on row 0 only: with three tasks, rows 1 and 2 get GONE, which also
        // resets recycled rows that had the arrow visible.
        if (activity.pendingTasks.size() == 1 || pos == 0) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
