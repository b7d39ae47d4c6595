/*
 * ListAdapter for the location filter list. It builds its rows from the presenter's locations and
 * marks the entry that matches the presenter's current filter. With custom locations present, the
 * layout is a CUSTOM header, the custom entries, a PRELOAD_SECOND header, and then the preload
 * entries. Without them, it is a PRELOAD_FIRST header followed by the preload entries. A click
 * sets the filter and redraws the list. A long click on an unselected custom entry stores it in
 * presenter.selected and asks the activity to show a confirm dialog.
 */
package com.gardatia.appmaster.ui.activity;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.location.LocationKind;
import com.gardatia.appmaster.presenter.AppFilterPresenter;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationAdapter extends BaseAdapter {
	
	private final ChooseLocationActivity activity;
	
	private final AppFilterPresenter presenter;
	
	public ChooseLocationAdapter(ChooseLocationActivity activity, AppFilterPresenter presenter) {
		this.activity = activity;
		this.presenter = presenter;
	}
	
	private int getCustomCount() {
		return getCustomLocations().size();
	}
	
	/**
	 * Header rows get the preload layout and entries get the item layout. This matches
	 * getItemViewType's 0 and 1, so a recycled view always has the layout its row needs.
	 */
	private View createView(ViewGroup parent, Object type) {
		return type instanceof PreloadType ? LayoutInflater.from(this.activity).inflate(R.layout.layout_choose_location_preload_view, parent, false) : LayoutInflater.from(this.activity).inflate(R.layout.layout_choose_location_item_view, parent, false);
	}
	
	private void bindItemView(View view, final LocationEntry item) {
		TextView textView = (TextView) view.findViewById(R.id.location_item_text);
		final ImageView imageView = (ImageView) view.findViewById(R.id.location_item_image);
		textView.setText(item.name);
		// A row counts as selected when the presenter's current filter equals the pair of this
		// entry's name and index.
		final boolean selected = this.presenter.getCurrentFilter().equals(new Pair(item.name, item.index));
		if (selected) {
			// Selected rows are drawn bold at 16 with the selected icon; other rows are drawn at
			// normal weight at 14.
			textView.setTextSize(16.0f);
			textView.setTypeface(Typeface.create(textView.getTypeface(), 1), 1);
			imageView.setImageResource(R.drawable.ic_location_selected);
		} else {
			textView.setTextSize(14.0f);
			textView.setTypeface(Typeface.create(textView.getTypeface(), 0), 0);
			imageView.setImageResource(R.drawable.ic_location_unselected);
		}
		
		view.setOnClickListener(ItemClickListener2.create(this, item));
		view.setOnLongClickListener(ItemLongClickListener.create(this, item, selected, imageView, view));
	}
	
	private void bindPreloadView(View view, PreloadType preloadType) {
		final TextView cdmaHintView = (TextView) view.findViewById(R.id.location_item_cdma_hint);
		TextView hintText = (TextView) view.findViewById(R.id.location_item_hint);
		// The CDMA check runs again on every header bind.
		final boolean cdma = PermissionHelper2.isCdmaPhone(PermissionHelper2.checkDeviceError(this.activity));
		// The first header and the custom header show the CDMA hint on CDMA phones. The second
		// header never shows it.
		if (preloadType == PreloadType.PRELOAD_FIRST) {
			hintText.setText(R.string.location_item_hint);
			cdmaHintView.setVisibility(cdma ? View.VISIBLE : View.GONE);
		} else if (preloadType == PreloadType.PRELOAD_SECOND) {
			hintText.setText(R.string.location_item_hint);
			cdmaHintView.setVisibility(View.GONE);
		} else {
			hintText.setText(R.string.custom_location_item_hint);
			cdmaHintView.setVisibility(cdma ? View.VISIBLE : View.GONE);
		}
	}
	
	private void bindView(View view, Object entry) {
		if (entry instanceof PreloadType) {
			PreloadType preloadType = (PreloadType) entry;
			bindPreloadView(view, preloadType);
		} else {
			// Only entry rows are registered with the activity's listState; header rows are not.
			activity.listState.register(view);
			
			LocationEntry locationModel = (LocationEntry) entry;
			bindItemView(view, locationModel);
		}
	}
	
	void selectItem(LocationEntry entry, View v) {
		// Setting the filter changes which row matches, so notifyDataSetChanged redraws every
		// row's selected state.
		this.presenter.setFilter(new Pair(entry.name, Integer.valueOf(entry.index)));
		notifyDataSetChanged();
	}
	
	/**
	 * Always returns true, so the long click is consumed in every case. Preload entries and the
	 * currently selected entry only show a toast. Any other entry gets the pressed icon and
	 * becomes presenter.selected before the dialog is shown.
	 */
	final boolean handleLongClick(LocationEntry entry, boolean selected, ImageView icon, View anchor, View v) {
		if (entry.kind == LocationKind.PRELOAD) {
			ToastUtils.show(this.activity, R.string.location_mutex_tip);
		} else if (selected) {
			ToastUtils.show(this.activity, R.string.location_cant_del_current_tip);
		} else {
			icon.setImageResource(R.drawable.ic_location_pressed);
			this.presenter.selected = entry;
			this.activity.showConfirmDialog(anchor);
		}
		return true;
	}
	
	private List getAllLocations() {
		return this.presenter.getItems();
	}
	
	/**
	 * Both filter methods rebuild their list from presenter.getItems() on every call. getCount,
	 * getItem and getItemViewType therefore always reflect the presenter's current data.
	 */
	private List getPreloadLocations() {
		List list = new ArrayList();
		for (LocationEntry entry : (List<LocationEntry>) getAllLocations()) {
			if (entry.kind == LocationKind.PRELOAD) {
				list.add(entry);
			}
		}
		return list;
	}
	
	private List getCustomLocations() {
		List list = new ArrayList();
		for (LocationEntry entry : (List<LocationEntry>) getAllLocations()) {
			if (entry.kind == LocationKind.CURSTOM) {
				list.add(entry);
			}
		}
		return list;
	}
	
	@Override
	public int getCount() {
		// One header, plus a second header when custom entries exist, plus every location. For
		// example, 2 custom and 3 preload entries give 2 + 5 = 7 rows.
		int i = 1;
		int customCount = getCustomCount();
		if (customCount > 0) {
			i = 2;
		}
		return i + getAllLocations().size();
	}
	
	@Override
	public Object getItem(int position) {
		List customLocations = getCustomLocations();
		int customCount = customLocations.size();
		// For example, with 2 custom entries: position 0 is CUSTOM, positions 1 and 2 are custom
		// entries 0 and 1, position 3 is PRELOAD_SECOND, and positions 4 to 6 map to preload
		// entries 0 to 2 (position minus 4). With no custom entries, position 0 is PRELOAD_FIRST
		// and position n is preload entry n−1.
		if (customCount > 0 && position == customCount + 1) {
			return PreloadType.PRELOAD_SECOND;
		}
		if (customCount > 0 && position == 0) {
			return PreloadType.CUSTOM;
		}
		if (position == 0) {
			return PreloadType.PRELOAD_FIRST;
		}
		return customCount > 0 ? position <= customCount ? customLocations.get(position - 1) : getPreloadLocations().get(position - (customCount + 2)) : getPreloadLocations().get(position - 1);
	}
	
	@Override
	public long getItemId(int position) {
		return (long) position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		int customCount = getCustomCount();
		// Positions 0 and customCount + 1 (when custom entries exist) are headers, which is the
		// same split getItem uses.
		return (position == 0 || (customCount > 0 && position == customCount + 1)) ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		// A recycled convertView is rebound as it is. getViewTypeCount of 2 keeps headers and
		// entries in separate recycle pools.
		if (convertView == null) {
			convertView = createView(parent, item);
		}
		bindView(convertView, item);
		return convertView;
	}
}
