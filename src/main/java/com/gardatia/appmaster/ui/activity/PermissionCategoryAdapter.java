/*
 * Feeds the category activity's items into a list view, one row per PermissionConfig, reusing
 * recycled rows. Each row shows the name as its title, the label rendered from HTML as its
 * summary, and an icon chosen by permission type. A click listener built on each bind carries the
 * title, type and id into ReadPermissionActivity. Counts and items are read straight from the
 * activity's list, so any change to that list needs notifyDataSetChanged, as ApplyCategoryRunnable
 * does.
 */
package com.gardatia.appmaster.ui.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.PermissionConfig;
import com.gardatia.appmaster.control.permission.PermissionIconMapper;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.ViewHolderUtils;

public class PermissionCategoryAdapter extends BaseAdapter {

	final PermissionCategoryActivity activity;

	public PermissionCategoryAdapter(PermissionCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the items are reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the list's layout
			// params, while the adapter returns the view itself.
			view = LayoutInflater.from(activity.context).inflate(
					R.layout.permission_category_item, parent, false);
		} else {
			view = convertView;
		}
		ImageView iconView = (ImageView) ViewHolderUtils.findViewCached(view,
				R.id.image);
		TextView titleView = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.title);
		TextView summaryView = (TextView) ViewHolderUtils.findViewCached(view,
				R.id.summary);
		final PermissionConfig config = (PermissionConfig) activity.items.get(position);
		final String title = config.name;
		final String summary = config.label;
		final PermissionType type = config.permission;
		final int disguiseType = config.id;
		final int status = config.mode;
		titleView.setText(title);
		// Type None with id 2 gets the superpermission icon; every other combination is mapped
		// through PermissionIconMapper.
		if (type == PermissionType.None && disguiseType == 2) {
			iconView.setImageResource(R.drawable.icon_superpermission);
		} else {
			iconView.setImageResource(PermissionIconMapper.getIconRes(type));
		}
		CharSequence cs = Html.fromHtml(summary);
		// An empty string replaces a null result from fromHtml.
		summaryView.setText(cs == null ? "" : cs);
		// A fresh listener on each bind stops a recycled row from keeping the previous item's
		// title and type.
		view.setOnClickListener(new PermissionItemClickListener(this, title,
				type, disguiseType));
		return view;
	}
}
