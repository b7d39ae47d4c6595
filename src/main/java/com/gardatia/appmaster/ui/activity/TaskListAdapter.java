/*
 * Adapts DownloadTaskFragment.tasks to rows of icon, title and download progress, reading the list
 * directly on each call. Views are recycled through a DownloadItemHolder kept as the view tag.
 * Each bind requests the icon through the fragment's Volley ImageLoader and attaches a
 * TaskActionClickListener to the status icon.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.ui.views.DownloadProgressLayout;

class TaskListAdapter extends BaseAdapter {
    final DownloadTaskFragment fragment;

    TaskListAdapter(DownloadTaskFragment taskFragment) {
        this.fragment = taskFragment;
    }

    @Override
    public int getCount() {
        return this.fragment.tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemHolder holder;
        // The holder is built only with a new view, and a recycled view reuses the holder from its
        // tag, so findViewById runs once per view.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(2130903179, parent, false);
            holder = new DownloadItemHolder(this);
            holder.progressLayout = (DownloadProgressLayout)convertView.findViewById(2131690193);
            holder.statusIcon = (ImageView)holder.progressLayout.findViewById(2131690298);
            holder.icon = (ImageView)convertView.findViewById(2131690191);
            holder.titleText = (TextView)convertView.findViewById(2131690192);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemHolder)convertView.getTag();
        }

        DownloadTask task = (DownloadTask)this.fragment.tasks.get(position);
        String iconUrl = task.signature;
        String title = task.url;
        holder.titleText.setText(title);
        holder.icon.setTag(iconUrl);
        // The same drawable serves as both the default and the error image, shown while loading
        // and on failure.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.icon, 2130837628, 2130837628);
        this.fragment.imageLoader.get(iconUrl, listener);
        String taskKey = task.taskKey;
        // bindTask gets a fixed string with the task; the new listener captures this task and its
        // taskKey, so a reused row acts on its current task.
        holder.progressLayout.bindTask(task, "500207001");
        holder.statusIcon.setOnClickListener(new TaskActionClickListener(this, taskKey, task));
        return convertView;
    }
}
