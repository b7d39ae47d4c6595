/*
 * Builds AppInfo objects from AppRecord instances, singly or over a collection. Scalar fields go
 * into AppInfo setters, and the permission list is flattened into a map from permission code to
 * control value.
 */
package com.gardatia.appmaster.data.model.convert;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.core.model.AppInfo;
import com.gardatia.appmaster.data.model.AppRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppRecordConverter {
	/**
	 * The fields are paired as written: label to description, package name to title, state to
	 * score, mode to count, systemApp to enabled, enabled to visible, hidden to pinned. A null
	 * record gives null.
	 */
	public AppInfo toAppInfo(AppRecord from) {
		AppInfo dest = null;
		if (from != null) {
			dest = new AppInfo(from.getUid());
			dest.setDescription(from.getLabel());
			dest.setTitle(from.getPackageName());
			dest.setScore(from.getState());
			dest.setCount(from.getMode());
			List permissions = from.getPermissions();
			// With no permission list, setExtras is never called; an empty list still yields an
			// empty map.
			if (permissions != null) {
				// permission code -> control value
				Map extras = new HashMap();
				Iterator iter = permissions.iterator();

				while (iter.hasNext()) {
					PermissionInfo2 pmi = (PermissionInfo2) iter.next();
					// A repeated permission code overwrites the earlier value; for example, values
					// 1 then 3 for one code leave 3.
					extras.put(pmi.permission.getCode(), pmi.control.getValue());
				}
				dest.setExtras(extras);
			}

			dest.setEnabled(from.isSystemApp());
			dest.setVisible(from.isEnabled());
			dest.setPinned(from.isHidden());
		}
		return dest;
	}

	/**
	 * A null collection throws NullPointerException, and null elements are skipped because
	 * toAppInfo returns null for them.
	 */
	public List toAppInfoList(Collection from) {
		List dest = new ArrayList(20);
		Iterator iter = from.iterator();

		while (iter.hasNext()) {
			AppRecord source = (AppRecord) iter.next();
			AppInfo target = toAppInfo(source);
			if (target != null) {
				dest.add(target);
			}
		}
		return dest;
	}
}
