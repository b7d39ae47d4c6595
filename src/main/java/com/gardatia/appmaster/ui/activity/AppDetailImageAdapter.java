/*
 * Supplies the detail screen's image strip: each cell loads an image URL taken from the activity's
 * appInfo and opens the gallery at that position when tapped. The URL list is appInfo's receivers
 * when that list is non-empty, otherwise its services. getCount, getItem and getView each make
 * that same choice, so all three must stay in step.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.util.ViewHolderUtils;

class AppDetailImageAdapter extends BaseAdapter {

	final AppStoreDetailActivity activity;

	AppDetailImageAdapter(AppStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Example: 0 receivers and 4 services gives 4 cells, while 2 receivers gives 2 cells
		// whatever the services hold.
		return activity.appInfo.getReceivers().size() <= 0 ? activity.appInfo
				.getServices().size() : activity.appInfo.getReceivers().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.appInfo.getReceivers().size() <= 0 ? activity.appInfo
				.getServices().get(position) : activity.appInfo.getReceivers()
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((LayoutInflater) activity
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.app_detail_image_item, null);
		}
		ImageView imageView = (ImageView) ViewHolderUtils.findViewCached(convertView,
				R.id.app_detail_image);
		imageView.setBackgroundResource(R.drawable.app_image_backgroup);
		String url = activity.appInfo.getReceivers().size() > 0 ? (String) activity.appInfo
				.getReceivers().get(position) : (String) activity.appInfo.getServices()
				.get(position);
		activity.loadImage(imageView, url);
		// A new listener is made on every bind and captures the current position, so a recycled
		// view opens the right image.
		imageView.setOnClickListener(new AppDetailImageClickListener(this, position));
		return convertView;
	}
}
