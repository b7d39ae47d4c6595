/*
 * Shows a list of apps with two network switches each, allow and forbid, under a title row at
 * position 0. Each app row is an AppPermissionItem. Its two int states decide the switch icons,
 * and their combined flags from getStateFlags decide the status label. The toggle listeners
 * created here change an item's state, report it, post message 1 to handler, and call back into
 * setPermissionLabel through applyPermissionLabel. Tapping the app title opens its detail screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

class PermissionListAdapter extends BaseAdapter {

	Activity context;
	ImageLoader titleStyle;
	/**
	 * Receives message 1 from the toggle listeners after each successful change.
	 */
	Handler handler;
	final AppNetPermissionFragment owner;

	PermissionListAdapter(AppNetPermissionFragment fragment, List appItems,
			Activity activity, Handler uiHandler)
	{
		super();
		owner = fragment;
		items = new ArrayList();
		titleStyle = ImageLoader.getInstance(2131624049);
		items = appItems;
		context = activity;
		handler = uiHandler;
	}

	/**
	 * Receives the item index, not the row position. Both dividers are hidden first, so a recycled
	 * row never keeps a divider from its previous position.
	 */
	private void updateDividers(int i, View view)
	{
		View view1 = ViewHolderUtils.findViewCached(view, R.id.split_ll);
		View view2 = ViewHolderUtils.findViewCached(view, R.id.split_bottom);
		view1.setVisibility(8);
		view2.setVisibility(8);
		// getCount() - 2 is the last item index. With 3 items the count is 4, so only index 2
		// shows split_bottom; with a single item, index 0 never shows it.
		if (i == 0 || i != -2 + getCount())
			return;
		else
			view2.setVisibility(0);
	}

	void setPermissionLabel(TextView textview, int i)
	{
		// Only bits 4 and 5 of the flags pick the label: 0 allow, 16 prompt, 32 fake, 48
		// forbidden. Example: allowState 1 and dataState 1 give 52, and 52 & 0x30 = 48 selects
		// forbidden. Flags of 0, returned when neither state is 0 or 1, show allow.
		switch (i & 0x30) {
		default:
			textview.setText(R.string.net_permission_allow);
			return;
		case 0:
			textview.setText(R.string.net_permission_allow);
			return;
		case 16:
			textview.setText(R.string.net_permission_prompt);
			return;
		case 32:
			textview.setText(R.string.net_permission_fake);
			return;
		case 48:
			textview.setText(R.string.net_permission_forbidden);
			return;
		}
	}

	// lets the toggle listeners refresh the label of a row
	static void applyPermissionLabel(PermissionListAdapter adapter, TextView textview, int i)
	{
		adapter.setPermissionLabel(textview, i);
	}

	@Override
	public int getCount() {
		// The extra row is the title at position 0.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int i)
	{
		// Position 0 returns the string "title", and every other position is shifted by one into
		// items.
		return i == 0 ? ((Object) ("title")) : items.get(i - 1);
	}

	@Override
	public long getItemId(int i)
	{
		return (long) i;
	}

	@Override
	public int getItemViewType(int i)
	{
		// Type 0 is the title and type 1 an app row. getViewTypeCount returns 2, so the list
		// recycles each kind separately.
		return i != 0 ? 1 : 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		int j = getItemViewType(i);
		if (view == null) {
			View itemView;
			switch (j) {
			case 0:
				itemView = LayoutInflater.from(context).inflate(R.layout.app_net_permission_item_title, viewgroup, false);
				break;
			case 1:
				itemView = LayoutInflater.from(context).inflate(R.layout.list_net_item, viewgroup, false);
				// App rows hide app_title and rl_center and show net_permission_click only when
				// inflated; recycled rows keep that setup.
				itemView.findViewById(R.id.app_title).setVisibility(8);
				itemView.findViewById(R.id.rl_center).setVisibility(8);
				itemView.findViewById(R.id.net_permission_click).setVisibility(0);
				break;
			default:
				throw new IllegalStateException((new StringBuilder()).append("Wrong item type: ").append(j).toString());
			}
			// Every new view gets an empty SparseArray tag before any findViewCached call on it.
			itemView.setTag(new SparseArray());
			view = itemView;
		}
		if (getItemViewType(i) == 0) {
			TextView titleView = (TextView)ViewHolderUtils.findViewCached(view, R.id.app_title_tv);
			titleView.setText(R.string.net_permission_app_tilte);
		} else {
			updateDividers(i - 1, view);
			AppPermissionItem item = (AppPermissionItem)items.get(i - 1);
			ImageView imageview = (ImageView)ViewHolderUtils.findViewCached(view, R.id.app_logo_iv);
			TextView textview = (TextView)ViewHolderUtils.findViewCached(view, R.id.app_name_tv);
			final TextView statusText = (TextView)ViewHolderUtils.findViewCached(view, R.id.net_permission_tv);
			RelativeLayout relativelayout = (RelativeLayout)ViewHolderUtils.findViewCached(view, R.id.net_permission_click);
			ImageView imageview1 = (ImageView)ViewHolderUtils.findViewCached(view, R.id.net_setting_bt_forbidden);
			ImageView imageview3 = (ImageView)ViewHolderUtils.findViewCached(view, R.id.net_setting_bt_allow);
			RelativeLayout relativelayout1 = (RelativeLayout)ViewHolderUtils.findViewCached(view, R.id.item_app_title);
			textview.setText(item.getAppName());
			titleStyle.loadImage(imageview, item.getPackageName(), item.getCategory());
			int k;
			// The two switches read their states in opposite ways: dataState 0 shows the forbid
			// switch selected, while allowState 0 shows the allow switch unselected.
			if (item.getDataState() == 0)
				k = R.drawable.ic_net_switch_selected;
			else
				k = R.drawable.ic_net_switch;
			imageview1.setImageResource(k);
			if (item.getAllowState() == 0)
				k = R.drawable.ic_net_allow_switch;
			else
				k = R.drawable.ic_net_allow_switch_selected;
			imageview3.setImageResource(k);
			setPermissionLabel(statusText, item.getStateFlags());
			// New listeners are created on every bind, and they share statusText so a toggle
			// relabels this row.
			imageview3.setOnClickListener(new AllowToggleListener(this, item, statusText));
			imageview1.setOnClickListener(new ForbidToggleListener(this, item, statusText));
			// This listener gets the row position i, not the item index, and subtracts one itself.
			relativelayout1.setOnClickListener(new AppDetailClickListener(this, i));
		}
		return view;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	/**
	 * The list passed to the constructor, held by reference, so the caller and the adapter share
	 * it.
	 */
	List items;
}
