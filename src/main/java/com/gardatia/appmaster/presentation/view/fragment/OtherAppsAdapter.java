/*
 * Turns a SparseArray of up to four app lists into flat RecyclerView rows and keeps a set of
 * selected package names across rebinds. setItems builds ListItem rows, drops selections whose
 * package is no longer listed, then redraws. bindItem shows one of three panels in a shared row
 * layout, chosen by view type. Row clicks, select-box taps and summary-row taps return through
 * small listener classes into this adapter, which reports them to an AdapterCallback. Call
 * setBatchMode and setPermissionFilter before setItems, because buildItems reads both when it adds
 * headers and the more row.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.ToastUtil;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.model.RiskLevel;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter that shows the other apps in sections.
 */
class OtherAppsAdapter extends RecyclerView.Adapter {
	// Row types
	private static final int View_HIDE = 0;
	/**
	 * Each code is stored in ListItem.viewType and checked in bindItem; onCreateViewHolder ignores
	 * it, because every row inflates the same layout.
	 */
	private static final int View_HEADER_ITEM_ENHANCED = 1;
	private static final int View_APP_ITEM_ENHANCED = 2;
	private static final int View_HEADER_ITEM_UNNESS = 3;
	private static final int View_APP_ITEM_UNNESS = 4;
	private static final int View_HEADER_ITEM_MORE = 5;
	private static final int View_HEADER_ITEM_MORE_SIZE = 6;
	private Context context;
	/**
	 * Flat row list rebuilt by buildItems; an index into this list is the adapter position.
	 */
	private List items;
	private PermissionType permissionFilter;
	private LayoutInflater inflater;
	/**
	 * Package names of ticked rows; the set outlives rebinds and rebuilds and is trimmed by
	 * pruneSelection.
	 */
	private HashSet selectedPackages;
	private AdapterCallback listener;
	/**
	 * When true, buildItems adds a header above each of the first two sections.
	 */
	private boolean batchMode;
	private String[] tipTexts;
	/**
	 * Created on the first app-row bind unless setImageLoader supplied one.
	 */
	private ImageLoader imageLoader;
	/**
	 * Used only for the toast shown when the selection limit blocks a tick.
	 */
	private Activity activity;

	public OtherAppsAdapter(Context paramContext) {
		selectedPackages = new HashSet();
		context = paramContext;
		items = new ArrayList();
		inflater = (LayoutInflater) paramContext
				.getSystemService("layout_inflater");
		tipTexts = paramContext.getResources().getStringArray(
				2131492870);
	}

	/**
	 * Shows the top space on the first row and the bottom space on the last row.
	 */
	private void applyDividerSpacing(int position, OtherAppsFragment$ViewHolder holder) {
		if (position == 0) {
			holder.topSpace.setVisibility(View.VISIBLE);
			holder.bottomSpace.setVisibility(View.GONE);
		} else {
			// A one-row list takes the first branch, so that single row shows only its top space.
			if (position == items.size() - 1) {
				holder.bottomSpace.setVisibility(View.VISIBLE);
				holder.topSpace.setVisibility(View.GONE);
				return;
			}
			holder.topSpace.setVisibility(View.GONE);
			holder.bottomSpace.setVisibility(View.GONE);
		}
	}

	/**
	 * Enhanced rows format memoryPercent and the group count, other-app rows the group count
	 * alone; the color is set for every type.
	 */
	private void bindEnhancedInfo(TextView txt, ListItem item) {
		txt.setTextColor(context.getResources().getColor(2131624070));
		if (item.viewType == View_APP_ITEM_ENHANCED) {
			txt.setText(context.getString(2131231352,
					item.app.memoryPercent(), item.app.getGroupCount()));
		} else if (item.viewType == View_APP_ITEM_UNNESS) {
			txt.setText(context.getString(2131231351, item.app.getGroupCount()));
		}
	}

	/**
	 * High risk gets one text color and every other level gets the second; the background always
	 * comes from the level's icon resource.
	 */
	private void bindRiskLevel(TextView view, RiskLevel level) {
		int cid;
		if (level == RiskLevel.High) {
			cid = context.getResources().getColor(2131624071);
		} else {
			cid = context.getResources().getColor(2131624072);
		}
		view.setTextColor(cid);
		view.setBackgroundResource(level.getIconRes());
	}

	/**
	 * Enhanced rows show running time, the sensitive-permission count and memory formatted with 0
	 * digits; other-app rows join up to four labels.
	 */
	private void bindStateText(TextView view, ListItem item) {
		if (item.viewType == View_APP_ITEM_ENHANCED) {
			String txt = context.getString(2131231353, TimeFormatter
					.formatDurationShort(context, item.app.getRunningTime()),
					item.app.getSensitivePermissionItems().size(),
					ByteFormatter.formatBytesWithDigits(item.app.getMemoryBytes(), 0));
			view.setText(txt);
		} else if (item.viewType == View_APP_ITEM_UNNESS) {
			// result records whether any label is already in the text, so three spaces go only
			// between labels; for example, boot plus notification gives label, three spaces,
			// label.
			boolean result = item.app.hasPermission(PermissionType.RECEIVE_BOOT_COMPLETED);
			StringBuilder txt = new StringBuilder();
			if (result) {
				txt = txt.append(context.getString(PermissionType.RECEIVE_BOOT_COMPLETED.getLabelRes()));
			}
			// Any number of sensitive permissions adds one generic label, not one per permission.
			if (item.app.getSensitivePermissionItems().size() > 0) {
				if (result) {
					txt.append("   ");
				}
				txt = txt.append(context.getString(2131231350));
				result = true;
			}
			if (item.app.hasPermission(PermissionType.SHOW_NOTIFICATION)) {
				if (result) {
					txt.append("   ");
				}
				txt = txt.append(context.getString(PermissionType.SHOW_NOTIFICATION.getLabelRes()));
				result = true;
			}
			if (item.app.hasPermission(PermissionType.BACKGROUND_SERVICE)) {
				if (result) {
					txt.append("   ");
				}
				txt = txt.append(context.getString(PermissionType.BACKGROUND_SERVICE.getLabelRes()));
			}
			view.setText(txt.toString());
		}
	}

	/**
	 * Reads SparseArray keys 0 to 3 and skips any list that is missing or empty. Keys 0 and 1
	 * become app rows; keys 2 and 3 each become a single row holding a list size. The method also
	 * assigns the items field directly before returning it.
	 */
	private List buildItems(SparseArray items2) {
		items = new ArrayList();
		List listForSort1 = (List) items2.get(0);
		List listForSort2 = (List) items2.get(1);
		List listForSort3 = (List) items2.get(2);
		List listForSort4 = (List) items2.get(3);
		ListItem header;
		int count;
		// list 1
		if (listForSort1 != null && !listForSort1.isEmpty()) {
			// The header is added before its apps so it sits above them, and its count is filled
			// in after the loop.
			header = null;
			if (batchMode) {
				header = new ListItem(View_HEADER_ITEM_ENHANCED);
				items.add(header);
			}
			count = 0;
			for (Object obj : listForSort1) {
				items.add(new ListItem(View_APP_ITEM_ENHANCED, (AppPermissionUsage) obj));
				// The header shows the summed memoryPercent, e.g. apps at 30 and 45 give 75.
				count = ((AppPermissionUsage) obj).memoryPercent() + count;
			}
			if (header != null) {
				header.count = count;
			}
		}
		// list 2
		if (listForSort2 != null && !listForSort2.isEmpty()) {
			header = null;
			count = 0;
			if (batchMode) {
				header = new ListItem(View_HEADER_ITEM_UNNESS);
				items.add(header);
			}
			for (Object obj : listForSort2) {
				items.add(new ListItem(View_APP_ITEM_UNNESS, (AppPermissionUsage) obj));
				// The header count sums group counts; for example, apps with 2 and 3 groups give
				// 5.
				count += ((AppPermissionUsage) obj).getGroupCount();
			}
			if (header != null) {
				header.count = count;
			}
		}
		// list 3
		if (listForSort3 != null && !listForSort3.isEmpty()
				&& permissionFilter == PermissionType.None) {
			// The key-2 row is added only when the filter is PermissionType.None; if
			// setPermissionFilter was never called, the filter is null and the row is skipped.
			items.add(new ListItem(View_HEADER_ITEM_MORE, listForSort3.size()));
		}
		// list 4
		if (listForSort4 != null && !listForSort4.isEmpty()) {
			// Key 3 gives one size row with no filter condition.
			items.add(new ListItem(View_HEADER_ITEM_MORE_SIZE, listForSort4.size()));
		}
		return items;
	}

	private void hideAllViews(OtherAppsFragment$ViewHolder holder) {
		holder.headerView.setVisibility(View.GONE);
		holder.appView.setVisibility(View.GONE);
		holder.expandableView.setVisibility(View.GONE);
	}

	/**
	 * Only app rows carry an app, so every loop here that reads item.app filters with this check
	 * first.
	 */
	private static boolean isAppRow(ListItem item) {
		return item != null
				&& (item.viewType == View_APP_ITEM_ENHANCED || item.viewType == View_APP_ITEM_UNNESS);
	}

	/**
	 * This and the other callback forwards do nothing until setListener has been called.
	 */
	void notifyItemClicked(AppPermissionUsage app, View view) {
		if (listener != null) {
			listener.onItemClicked(app);
		}
	}

	void onClearSectionClicked(View v) {
		if (listener != null) {
			listener.onPurgeRequested();
		}
	}

	void onPurgeButtonClicked(View v) {
		if (listener != null) {
			listener.onClearSelection();
		}
	}

	final void onSelectBoxClicked(OtherAppsFragment$ViewHolder holder,
								  AppPermissionUsage app, View view) {
		toggleItemSelection(holder, app);
	}

	/**
	 * Keeps only selected packages that still appear as app rows, so counts and purge checks
	 * ignore apps that left the list; for example, selected {a, b} with rows for a and c leaves
	 * {a}.
	 */
	private void pruneSelection() {
		if (selectedPackages == null || selectedPackages.size() <= 0) {
			return;
		}
		// With no rows, every selection is dropped.
		if (items == null || items.size() <= 0) {
			selectedPackages.clear();
			return;
		}
		Set hashSet = new HashSet();
		for (Object obj : items) {
			if (isAppRow((ListItem) obj)) {
				hashSet.add(((ListItem) obj).app.getPackageName());
			}
		}
		Iterator it = selectedPackages.iterator();
		while (it.hasNext()) {
			if (!hashSet.contains(it.next())) {
				it.remove();
			}
		}
	}

	public void bindItem(OtherAppsFragment$ViewHolder holder, int position) {
		// Spacing is applied before the type branch, so header and summary rows also get first-row
		// and last-row spacing.
		applyDividerSpacing(position, holder);
		ListItem item = (ListItem) items.get(position);
		String str2;
		// 0
		if (item.viewType == View_HIDE) {
			hideAllViews(holder);
			return;
		}
		// 1
		if (item.viewType == View_HEADER_ITEM_ENHANCED) {
			showHeaderView(holder, position);
			holder.headerIcon.setImageResource(2130837847);
			str2 = context.getString(2131231498, item.count);
			holder.headerTipView.setText(str2);
			return;
		}
		// 3
		if (item.viewType == View_HEADER_ITEM_UNNESS) {
			showHeaderView(holder, position);
			holder.headerIcon.setImageResource(2130837846);
			str2 = context.getString(2131231326, item.count);
			holder.headerTipView.setText(str2);
			return;
		}
		// 5
		if (item.viewType == View_HEADER_ITEM_MORE) {
			showExpandableView(holder);
			holder.expandableTipView.setText(2131230791);
			holder.expandableCountView.setText(String.valueOf(item.count));
			// Holders are recycled across row types, so the summary row's click listener is set
			// again on every bind.
			holder.expandableView.setOnClickListener(HeaderExpandClickListener
					.create(this));
			return;
		}
		// 6
		if (item.viewType == View_HEADER_ITEM_MORE_SIZE) {
			showExpandableView(holder);
			holder.expandableTipView.setText(2131230795);
			holder.expandableCountView.setText(String.valueOf(item.count));
			holder.expandableView.setOnClickListener(HeaderCollapseClickListener
					.create(this));
			return;
		}

		// Any type not matched above falls through to the app branch, which reads item.app.
		showAppView(holder);
		str2 = item.app.getPackageName();
		AppPermissionUsage appPermissionUsage = item.app;
		holder.appIcon.setTag(str2);
		if (imageLoader == null) {
			// Lazily created with a fixed resource id when no loader was injected.
			imageLoader = ImageLoader.getInstance(2131624049);
		}
		imageLoader.loadImage(holder.appIcon, str2, appPermissionUsage.getUid());
		holder.nameView.setText(appPermissionUsage.getAppName());
		bindRiskLevel(holder.riskView, appPermissionUsage.getRiskLevel());
		bindStateText(holder.stateView, item);
		bindEnhancedInfo(holder.enhancedView, item);
		holder.nameLayout.requestLayout();
		holder.centerView.setOnClickListener(AppItemClickListener.create(this,
				appPermissionUsage));
		// The box is reset and made unclickable at once; the real state arrives through a posted
		// runnable on a later UI-thread pass. Taps reach toggleItemSelection through selectExpand
		// instead.
		holder.selectBox.setChecked(false);
		holder.selectBox.setClickable(false);
		if (selectedPackages.contains(appPermissionUsage.getPackageName())) {
			holder.selectBox.post(CheckBoxCheckRunnable.create(holder));
		} else {
			holder.selectBox.post(CheckBoxUncheckRunnable.create(holder));
		}
		holder.selectExpand.setOnClickListener(SelectBoxClickListener.create(
				this, holder, appPermissionUsage));
	}

	/**
	 * Counts app rows only; for example, a header, two apps and a more row give 2.
	 */
	public int countAppItems() {
		int result = 0;
		for (Object obj : items) {
			if (isAppRow((ListItem) obj)) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Called by CheckBoxUncheckRunnable after bindItem posts it.
	 */
	static void uncheckBox(OtherAppsFragment$ViewHolder holder) {
		holder.selectBox.setChecked(false);
	}

	/**
	 * Called by CheckBoxCheckRunnable after bindItem posts it.
	 */
	static void checkBox(OtherAppsFragment$ViewHolder holder) {
		holder.selectBox.setChecked(true);
	}

	public void clearSelection() {
		selectedPackages.clear();
		notifyDataSetChanged();
	}

	public Collection getSelectedPackages() {
		// Returns a new list, so callers can change it without touching the selection.
		return new ArrayList(selectedPackages);
	}

	public int getSelectedCount() {
		return selectedPackages.size();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
		return inflateHolder(group, viewType);
	}

	public OtherAppsFragment$ViewHolder inflateHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(2130903240, parent, false);
		return new OtherAppsFragment$ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((OtherAppsFragment$ViewHolder) holder, position);
	}

	/**
	 * True when something is selected and every unselected app row allows notifications. For
	 * example, with rows a (not allowed) and b (allowed), selecting only a gives true and
	 * selecting only b gives false.
	 */
	public boolean isSelectionPurgeable() {
		if (selectedPackages == null || selectedPackages.isEmpty()) {
			return false;
		}
		List appRows = new ArrayList();
		for (Object obj : items) {
			if (isAppRow((ListItem) obj)) {
				appRows.add(obj);
			}
		}
		Iterator it = appRows.iterator();
		while (it.hasNext()) {
			ListItem item = (ListItem) it.next();
			if (selectedPackages.contains(item.app.getPackageName())) {
				it.remove();
			}
		}
		// If every app row is selected, nothing is left to check and the result is true.
		if (!appRows.isEmpty()) {
			for (Object approw : appRows) {
				if (!((ListItem) approw).app.isNotificationAllowed()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Replaces the selection with every app row whose notifications are not allowed, then redraws.
	 * If any app row allowed them, onPurgeNeedsRefresh fires after the redraw request.
	 */
	public void refreshSelection() {
		selectedPackages.clear();
		boolean isNotificationAllowed = false;
		for (Object obj : items) {
			if (isAppRow((ListItem) obj)) {
				if (((ListItem) obj).app.isNotificationAllowed()) {
					isNotificationAllowed = true;
				} else {
					selectedPackages.add(((ListItem) obj).app.getPackageName());
				}
			}
		}
		notifyDataSetChanged();
		if (isNotificationAllowed && listener != null) {
			listener.onPurgeNeedsRefresh();
		}
	}

	public void removePackage(String paramString) {
		// Only the selection changes; the row stays in items until the next setItems.
		selectedPackages.remove(paramString);
		notifyDataSetChanged();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setItems(SparseArray items) {
		// Order matters: pruneSelection must see the new rows, and the redraw comes last so bound
		// boxes reflect the pruned set.
		this.items = buildItems(items);
		pruneSelection();
		notifyDataSetChanged();
	}

	public void setListener(AdapterCallback listener) {
		this.listener = listener;
	}

	public void setPermissionFilter(PermissionType permissiontype) {
		permissionFilter = permissiontype;
	}

	private void showHeaderView(OtherAppsFragment$ViewHolder holder, int paramInt) {
		holder.headerView.setVisibility(View.VISIBLE);
		holder.appView.setVisibility(View.GONE);
		holder.expandableView.setVisibility(View.GONE);
		// At position 0 the header's own top space is hidden; elsewhere it is shown.
		if (paramInt == 0) {
			holder.headerTopSpace.setVisibility(View.GONE);
		} else {
			holder.headerTopSpace.setVisibility(View.VISIBLE);
		}
	}

	private void showAppView(OtherAppsFragment$ViewHolder holder) {
		holder.headerView.setVisibility(View.GONE);
		holder.appView.setVisibility(View.VISIBLE);
		holder.expandableView.setVisibility(View.GONE);
	}

	private void showExpandableView(OtherAppsFragment$ViewHolder holder) {
		holder.headerView.setVisibility(View.GONE);
		holder.appView.setVisibility(View.GONE);
		holder.expandableView.setVisibility(View.VISIBLE);
	}

	private void toggleItemSelection(OtherAppsFragment$ViewHolder holder, AppPermissionUsage app) {
		boolean isPackageInstalled = false;
		// The box's current checked state decides the action: a ticked box is unticked and its
		// package removed.
		if (holder.selectBox.isChecked()) {
			selectedPackages.remove(app.getPackageName());
			holder.selectBox.setChecked(false);
		} else if (!AppInfo.isFirstPurge() || selectedPackages.size() < 3) {
			selectedPackages.add(app.getPackageName());
			// This DeviceUtils result is computed only when ticking; it goes to the callback as
			// the third argument and stays false otherwise.
			isPackageInstalled = DeviceUtils.isTrustedPackageInstalled(context,
					app.getPackageName(), null);
			holder.selectBox.setChecked(true);
		} else {
			ToastUtil.showToast(activity);
		}
		// The callback gets the box state after the change, also when the limit blocked the tick.
		if (listener != null) {
			listener.onItemSelectionChanged(app,
					holder.selectBox.isChecked(), isPackageInstalled);
		}
	}
}
