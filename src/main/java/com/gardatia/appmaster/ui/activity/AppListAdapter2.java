/*
 * Lists the fragment's apkFileNames array, and reads the field again on every call so that a
 * replaced array shows after the next notify. Each row is tagged with its file name and filled by
 * workHandler.bindView. Each row also gets a body listener that opens the file and a button
 * listener that deletes it.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.util.ViewHolderUtils;

class AppListAdapter2 extends BaseAdapter {
    final TaskManagerApkFragment owner;

    AppListAdapter2(TaskManagerApkFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int getCount() {
        return this.owner.apkFileNames == null?0:this.owner.apkFileNames.length;
    }

    @Override
    public Object getItem(int position) {
        return this.owner.apkFileNames != null && position < this.owner.apkFileNames.length?this.owner.apkFileNames[position]:null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Views are recycled, so for an in-range position the tag, binding and both listeners
            // are set again on every call, replacing the previous file's.
            convertView = LayoutInflater.from(this.owner.getActivity()).inflate(2130903178, parent, false);
        }

        if(this.owner.apkFileNames != null && position < this.owner.apkFileNames.length) {
            String fileName = this.owner.apkFileNames[position];
            convertView.setTag(2131689484, fileName);
            this.owner.workHandler.bindView(fileName, convertView);
            RelativeLayout itemLayout = (RelativeLayout)ViewHolderUtils.findViewCached(convertView, 2131689938);
            itemLayout.setOnClickListener(new OpenAppClickListener(this, fileName));
            Button deleteButton = (Button)ViewHolderUtils.findViewCached(convertView, 2131690120);
            deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        } else {
            // A position at or past the array end means the list is stale; the view is returned
            // unbound and refreshApkList is called.
            this.owner.refreshApkList();
        }

        return convertView;
    }
}
