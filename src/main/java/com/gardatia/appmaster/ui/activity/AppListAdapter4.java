/*
 * Backs a ListView of AppRecord rows, each showing an icon, a title, a running-time and memory
 * summary from MemoryMonitor, and the labels of the app's permissions. Selection is kept as a set
 * of package names rather than positions, so setItems prunes names that left the list and getView
 * restores each checkbox from the set. Row clicks go to AppCheckClickListener and
 * AppDetailClickListener2, which change selectedPackages directly and report through the
 * AppSelectionCallback set by the host.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.TimeFormatter;
import com.gardatia.appmaster.util.ViewHolderUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppListAdapter4 extends BaseAdapter {

	/**
	 * Raw list of AppRecord; getView, pruneSelection and selectAll cast each element.
	 */
	private List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Indexed by PermissionType.getCode(), so R.array.permission_labels needs an entry for every
	 * code in the selectable range.
	 */
	private String[] labels;
	Context context;
	Activity hostActivity;
	/**
	 * Holds package names and is shared with AppCheckClickListener, which adds and removes entries
	 * without going through this adapter's methods.
	 */
	HashSet selectedPackages = new HashSet();
	AppSelectionCallback callback;

	public AppListAdapter4(Context context) {
		this.context = context;
		items = new ArrayList();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		labels = context.getResources()
				.getStringArray(R.array.permission_labels);
	}

	/**
	 * Joins the labels of permissions in the selectable code range with ", " and wraps them in
	 * R.string.app_perms_desc. It returns an empty string for a null list or when no permission
	 * falls in range. For a list holding SEND_SMS then ACCESS_FINE_LOCATION, both labels appear in
	 * list order, comma-separated.
	 */
	private String buildPermissionSummary(List permissionList) {
		String summary = "";

		if (permissionList != null) {
			StringBuilder builder = new StringBuilder();
			// tag records that a label was already written, so the separator goes only between
			// labels.
			boolean tag = false;

			for (int i = 0; i < permissionList.size(); i++) {
				PermissionInfo2 info = (PermissionInfo2) permissionList.get(i);
				if (isSelectablePermission(info.permission)) {
					if (tag) {
						builder.append(", ");
					} else {
						tag = true;
					}
					builder.append(labels[info.permission.getCode()]);
				}
			}

			summary = builder.length() > 0 ? context.getString(R.string.app_perms_desc, builder.toString()) : "";
		}
		return summary;
	}

	private void updateDividers(int position, View convertView) {
		View head = ViewHolderUtils.findViewCached(convertView, R.id.head);
		View foot = ViewHolderUtils.findViewCached(convertView, R.id.foot);

		// The first row shows only the head divider and the last row only the foot. A one-item
		// list takes the first branch, so it shows head only.
		if (position == 0) {
			head.setVisibility(View.VISIBLE);
			foot.setVisibility(View.GONE);
		} else if (position == items.size() - 1) {
			foot.setVisibility(View.VISIBLE);
			head.setVisibility(View.GONE);
		} else {
			head.setVisibility(View.GONE);
			foot.setVisibility(View.GONE);
		}
	}

	private boolean isSelectablePermission(PermissionType permissionType) {
		// Inclusive range by code, so it depends on the numeric order of PermissionType codes from
		// SEND_SMS to ACCESS_FINE_LOCATION.
		return (permissionType.getCode() >= PermissionType.SEND_SMS.getCode())
				&& permissionType.getCode() <= PermissionType.ACCESS_FINE_LOCATION.getCode();
	}

	/**
	 * Drops selected names whose package is no longer in items, and clears the whole selection
	 * when items is empty. setItems calls it after copying the new items in.
	 */
	private void pruneSelection() {
		if (this.selectedPackages != null && this.selectedPackages.size() > 0) {
			if (this.items == null || this.items.size() <= 0) {
				this.selectedPackages.clear();
				return;
			}
			Set availablePackages = new HashSet();

			// The loop body is empty; the update clause adds each item's package name to
			// availablePackages.
			for (Iterator i = items.iterator(); i.hasNext(); availablePackages
					.add(((AppRecord) i.next()).getPackageName()))
				;

			for (Iterator iterator = selectedPackages.iterator(); iterator
					.hasNext();) {
				String pkgName = (String) iterator.next();
				if (!availablePackages.contains(pkgName)) {
					// Removing through the iterator lets the set change while it is being walked.
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Replaces the selection with every listed package and does not apply the three-item limit
	 * used in AppCheckClickListener; FoldedAppsFragment checks that limit before calling.
	 */
	public void selectAll() {
		selectedPackages.clear();
		for (Iterator iterator = items.iterator(); iterator.hasNext(); selectedPackages
				.add(((AppRecord) iterator.next()).getPackageName()))
			;
		notifyDataSetChanged();
	}

	public void setHostActivity(Activity activity) {
		this.hostActivity = activity;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setCallback(AppSelectionCallback callback) {
		this.callback = callback;
	}

	public void deselectPackage(String packageName) {
		selectedPackages.remove(packageName);
		notifyDataSetChanged();
	}

	/**
	 * Copies the collection into the adapter's own list, so later changes to the caller's
	 * collection do not reach the view.
	 */
	public void setItems(Collection items) {
		this.items.clear();
		this.items.addAll(items);
		pruneSelection();
		notifyDataSetChanged();
	}

	public void deselectAll() {
		selectedPackages.clear();
		notifyDataSetChanged();
	}

	public Collection getSelectedPackages() {
		// Returns a new list, so callers cannot change the selection through it.
		return new ArrayList(selectedPackages);
	}

	public int getSelectedCount() {
		return selectedPackages.size();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the SparseArray tag from their first inflation; only newly inflated
		// rows get one.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_apps, parent,
					false);
			convertView.setTag(new SparseArray());
		}

		updateDividers(position, convertView);

		AppRecord appRecord = (AppRecord) items.get(position);
		ImageView ivIcon = (ImageView) ViewHolderUtils.findViewCached(
				convertView, R.id.lv_item_app_icon);
		TextView tvAppName = (TextView) ViewHolderUtils.findViewCached(
				convertView, R.id.flag_red);
		TextView tvSecurity = (TextView) ViewHolderUtils.findViewCached(
				convertView, R.id.tv_app_security);
		TextView tvrights = (TextView) ViewHolderUtils.findViewCached(
				convertView, R.id.tv_rights);
		CheckBox checkBox = (CheckBox) ViewHolderUtils.findViewCached(
				convertView, android.R.id.checkbox);
		RelativeLayout checkLayout = (RelativeLayout) ViewHolderUtils
				.findViewCached(convertView, R.id.cb_layout);
		String pkgName = appRecord.getPackageName();
		ivIcon.setTag(pkgName);
		// Falls back to a default-icon loader when setImageLoader was not called.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(R.drawable.app_default_icon);
		}
		imageLoader.loadImage(ivIcon, pkgName, appRecord.getCategory());
		tvAppName.setText(appRecord.getTitle());
		long totalMemory = 0L;
		long totalRunningTime = 0L;

		PackageUsage usage = MemoryMonitor.getPackageUsage(pkgName);
		if (usage != null) {
			totalRunningTime = usage.getRunningTime();
			totalMemory = usage.getMemory();
		}

		StringBuilder securityDesc = new StringBuilder();
		// The condition is true whenever either value is positive. For example, 0 ms running time
		// with some memory gives the normal-running text followed by the memory text.
		if (totalRunningTime > 0 || totalMemory > 0 || totalRunningTime == 0
				&& totalMemory > 0) {
			if (totalRunningTime == 0) {
				securityDesc.append(context
						.getString(R.string.app_total_running_normal));
			} else {
				String totalTimeLabel = context
						.getString(totalRunningTime >= 60000 ? R.string.app_total_minute
								: R.string.app_total_second);

				securityDesc.append(context.getString(
						R.string.app_total_running_dynamic, totalTimeLabel,
						TimeFormatter.formatDurationShort(context,
								totalRunningTime)));
			}

			if (totalMemory > 0) {
				securityDesc.append(", ");
				securityDesc.append(context.getString(
						R.string.app_total_running_memory,
						ByteFormatter.formatBytesWithDigits(totalMemory, 0)));
			}
		}

		String safetyDesc = securityDesc.toString();
		// With no usage text, the row shows app_security_calculate. It is prefixed by
		// app_security_warn_0 and "&" when the app has RECEIVE_BOOT_COMPLETED.
		if (TextUtils.isEmpty(safetyDesc)) {
			if (appRecord.findPermissionInfo(PermissionType.RECEIVE_BOOT_COMPLETED) != null) {
				securityDesc.append(context.getString(R.string.app_security_warn_0)).append("&");
			}
			safetyDesc = securityDesc.append(context.getString(R.string.app_security_calculate)).toString();
		}

		tvSecurity.setText(safetyDesc);

		tvrights.setText(buildPermissionSummary(appRecord.permissions));

		// New listeners are made on every bind, so a recycled row's handlers point at the
		// AppRecord it now shows.
		View.OnClickListener infoListener = new AppDetailClickListener2(this, appRecord);
		convertView.findViewById(R.id.lv_item_app_info).setOnClickListener(infoListener);
		// The checkbox ignores direct taps; clicks on cb_layout toggle it through
		// AppCheckClickListener, which reads and sets its checked state.
		checkBox.setClickable(false);
		// Reapplied from selectedPackages on every bind, because a recycled row keeps the checked
		// state of the app shown in it before.
		if (selectedPackages.contains(pkgName)) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		View.OnClickListener checkListener = new AppCheckClickListener(this, checkBox, pkgName, appRecord);
		checkLayout.setOnClickListener(checkListener);

		return convertView;
	}
}
