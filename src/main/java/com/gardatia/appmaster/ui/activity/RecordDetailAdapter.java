/*
 * List adapter that shows the detail activity's entries, one string per row. It reads that list on
 * every call, so changes to the list appear only after the adapter is notified.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewHolderUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class RecordDetailAdapter extends BaseAdapter {
    final AppMointorRecordDetailActivity activity;

    RecordDetailAdapter(AppMointorRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.record_detail_list_item, parent, false);
        }
        TextView title = (TextView) ViewHolderUtils.findViewCached(view, R.id.detail_text);
        // Each entry is cast to String, so a non-string entry throws ClassCastException here.
        title.setText((String) activity.entries.get(position));
        return view;
    }
}
