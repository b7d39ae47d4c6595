/*
 * Backs an adapter view with an in-memory list of pages, showing each page's icon as the
 * background of one image view per row. Rows are inflated once and then reused, with a ViewHolder
 * kept in the view's tag so that a reused row skips the view lookup.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Grows only through addItem, and positions index it directly, so an out-of-range position
     * throws.
     */
    private List items;

    final GuideActivity activity;

    public GuideImageAdapter(GuideActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = new ArrayList();
    }

    public void addItem(GuidePage page) {
        this.items.add(page);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(2130903270, (ViewGroup)null);
            holder = new ViewHolder(this);
            ((ViewHolder)holder).image = (ImageView)convertView.findViewById(2131689548);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        GuidePage page = (GuidePage)this.items.get(position);
        if(page != null) {
            ((ViewHolder)holder).image.setBackgroundDrawable(page.getIcon());
        }

        return convertView;
    }
}
