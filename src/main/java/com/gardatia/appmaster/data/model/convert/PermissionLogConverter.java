/*
 * Copies each PermissionLog's permission and timestamp into a new PermissionRecord, singly or over
 * a collection.
 */
package com.gardatia.appmaster.data.model.convert;

import com.gardatia.appmaster.core.model.PermissionRecord;
import com.gardatia.appmaster.data.model.PermissionLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PermissionLogConverter {
	public PermissionRecord toPermissionEvent(PermissionLog from) {
		PermissionRecord dest = null;
		if (from != null) {
			dest = new PermissionRecord();
			// The Permission reference is shared, not copied.
			dest.permission = from.type;
			dest.timestamp = from.timestamp;
		}
		return dest;
	}

	/**
	 * Null logs give null and are left out; a null collection throws NullPointerException.
	 */
	public List toPermissionEventList(Collection from) {
		List dest = new ArrayList(20);
		Iterator iter = from.iterator();

		while (iter.hasNext()) {
			PermissionLog source = (PermissionLog) iter.next();
			PermissionRecord target = toPermissionEvent(source);
			if (target != null) {
				dest.add(target);
			}
		}
		return dest;
	}
}
