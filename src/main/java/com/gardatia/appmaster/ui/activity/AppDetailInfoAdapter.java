/*
 * Lists appInfo's permission entries on the detail screen, one row per entry. Each entry is cast
 * to DatedItem and shown as a title, a formatted date, a yes/no icon and a summary. Row views are
 * inflated only when no recycled view is passed in, and child views are looked up through
 * ViewHolderUtils.findViewCached.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.DatedItem;
import com.gardatia.appmaster.util.ViewHolderUtils;

class AppDetailInfoAdapter extends BaseAdapter {

    final AppStoreDetailActivity activity;

    AppDetailInfoAdapter(AppStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.appInfo.getPermissions().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.appInfo.getPermissions().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means no parent layout parameters are applied to the
            // item layout's root.
            convertView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_detail_security_item, null);
        }
        TextView typeView = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.item_type);
        TextView sumView = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.item_summary);
        ImageView imageView = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.item_icon);
        TextView contentView = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.item_content);
        DatedItem item = (DatedItem) activity.appInfo.getPermissions().get(position);
        // An empty or null title falls back to the no_security_item string, so the type line never
        // shows blank.
        if (!TextUtils.isEmpty(item.title)) {
            typeView.setText(item.title);
        } else {
            typeView.setText(R.string.no_security_item);
        }
        sumView.setText(item.formatDate());
        // The checked flag picks the icon: true shows the permission-yes drawable, false the
        // permission-no one.
        imageView.setImageResource(item.checked ? R.drawable.app_permission_yes : R.drawable.app_permission_no);
        contentView.setText(item.summary);
        return convertView;
    }
}
