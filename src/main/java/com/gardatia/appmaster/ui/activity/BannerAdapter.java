/*
 * Supplies banner images to a Gallery on the store activity, reporting a practically endless item
 * count so the banner can keep scrolling in one direction. Each position is mapped back onto the
 * activity's items and list with a modulo. items holds one drawable resource id per banner, and
 * list holds the parsed AppTextInfo entries whose label is used as the image URL. The banner
 * callbacks fill both lists before they refresh the gallery, and cells are NetworkImageViews
 * recycled through a BannerViewHolder stored as the view tag.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.gardatia.appmaster.common.model.AppTextInfo;

public class BannerAdapter extends BaseAdapter {
    private Context context;//上下文对象
    final AppStoreActivity activity;

    public BannerAdapter(AppStoreActivity xx, Context context) {
        this.activity = xx;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The huge count lets the gallery scroll without reaching an end; getView reduces each
        // position modulo items.size(), so with 6 items position 13 shows item 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A new cell gets its image view and holder once; recycled cells reuse the holder from the
        // tag instead of building a view again.
        if (convertView == null) {
            holder = new BannerViewHolder();
            NetworkImageView view = new NetworkImageView(context);
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            holder.imageView = view;
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        // With an empty items list nothing is bound, which also keeps the modulo below from
        // dividing by zero.
        if (activity.items.size() > 0) {
            String imageUrl = "";
            // list can be shorter than items, for example six default drawables after a failed
            // load with an empty list; then the URL stays empty and only the drawable is shown.
            if (position % activity.items.size() < activity.list.size()) {
                imageUrl = ((AppTextInfo) activity.list.get(position % activity.items.size())).getLabel();
            }
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!TextUtils.isEmpty(imageUrl)) {
                // The drawable id from items is passed to the loader along with the URL.
                activity.adapter.getImageLoader().loadImage(holder.imageView, imageUrl, (Integer) activity.items.get(position % activity.items.size()));
            } else {
                holder.imageView.setImageResource((Integer) activity.items.get(position % activity.items.size()));
            }
        }
        return convertView;
    }
}
