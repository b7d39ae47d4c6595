/*
 * Turns PermissionEntry objects into Size objects, singly or over a list: width carries the
 * permission's code and height carries its state.
 */
package com.gardatia.appmaster.data.model.convert;

import com.gardatia.appmaster.core.model.Size;
import com.gardatia.appmaster.data.model.PermissionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionEntryConverter {
	/**
	 * A null entry gives null, and a null permission throws NullPointerException. For example,
	 * code 4 with state 2 gives width 4 and height 2.
	 */
	public Size toPermissionInfo(PermissionEntry from) {
		Size dest = null;
		if (from != null) {
			dest = new Size();
			dest.setWidth(from.getPermission().getCode());
			dest.setHeight(from.getState());
		}
		return dest;
	}

	/**
	 * Null elements are dropped from the result.
	 */
	public List toPermissionInfoList(List from) {
		List dest = new ArrayList();
		Iterator iter = from.iterator();

		while (iter.hasNext()) {
			PermissionEntry source = (PermissionEntry) iter.next();
			Size target = toPermissionInfo(source);
			if (target != null) {
				dest.add(target);
			}
		}

		return dest;
	}
}
