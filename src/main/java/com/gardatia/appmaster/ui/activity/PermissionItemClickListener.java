/*
 * Opens ReadPermissionActivity for a tapped row built by PermissionCategoryAdapter, passing the
 * row's title, permission type and id. Clicks that ClickThrottle reports as rapid are dropped.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.view.View;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.util.ClickThrottle;

/**
 * 分类权限界面列表项点击事件
 */
class PermissionItemClickListener implements View.OnClickListener {

	final PermissionCategoryAdapter owner;
	final String title;
	final PermissionType permissionType;
	/**
	 * This value is read only when permissionType is None.
	 */
	final int disguiseType;

	PermissionItemClickListener(PermissionCategoryAdapter adapter, String name,
			PermissionType type, int id) {
		this.owner = adapter;
		this.title = name;
		this.permissionType = type;
		this.disguiseType = id;
	}

	@Override
	public void onClick(View v) {
		// A throttled click returns before any intent is built, so no second activity is started.
		if (ClickThrottle.isRapidClick()) {
			return;
		}

		Intent intent = new Intent(owner.activity.context, ReadPermissionActivity.class);
		intent.putExtra("permission-title", title);
		// The type travels as getCode() rather than as the enum itself.
		intent.putExtra("permission-type", permissionType.getCode());
		// "disguise-type" is added only for None, matching the adapter, whose icon choice also
		// depends on the id only when the type is None.
		if (permissionType == PermissionType.None) {
			intent.putExtra("disguise-type", disguiseType);
		}
		owner.activity.startActivity(intent);
	}
}
