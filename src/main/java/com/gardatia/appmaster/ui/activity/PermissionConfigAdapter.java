/*
 * Lists the config activity's configItems as rows that show each AppRecord's icon, title and
 * granted-permission count, reusing recycled views. Icons load through the activity's
 * resourceCache, keyed by package name and category. Clicks go to an ActionClickListener made on
 * each bind. It uses the same row layout as PermissionCategoryAdapter.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.ViewHolderUtils;

public class PermissionConfigAdapter extends BaseAdapter {

    final PermissionConfigActivity activity;

    public PermissionConfigAdapter(PermissionConfigActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.configItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.configItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when configItems changes order.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.context);
            view = inflater.inflate(R.layout.permission_category_item, parent, false);
        } else {
            view = convertView;
        }
        ImageView iconView = (ImageView)ViewHolderUtils.findViewCached(view, R.id.image);
        TextView titleView = (TextView)ViewHolderUtils.findViewCached(view, R.id.title);
        TextView summaryView = (TextView)ViewHolderUtils.findViewCached(view, R.id.summary);
        AppRecord item = (AppRecord)activity.configItems.get(position);
        // The image view is handed to the cache rather than set here, so a recycled row gets its
        // icon from loadImage for the new package.
        activity.resourceCache.loadImage(iconView, item.getPackageName(), item.getCategory());
        titleView.setText(item.getTitle());
        // The count is passed twice, once as the quantity and once as the format argument, the
        // same pairing PurgeCursorAdapter uses.
        summaryView.setText(ByteFormatter.getPluralString(R.plurals.granted_permission_count, item.getPermissionCount(), item.getPermissionCount()));
        // A new listener on each bind keeps a recycled row from opening the item it showed before.
        view.setOnClickListener(new ActionClickListener(this, item));
        return view;
    }
}
