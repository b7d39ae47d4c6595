/*
 * Sorts app items by how one permission type is controlled for each app. Each side's state comes
 * from the first matching entry in its app's permission list and defaults to Allow.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Comparator;
import java.util.List;

final class PermissionComparator implements Comparator {

	final PermissionType permission;
	
	PermissionComparator(PermissionType p) {
		this.permission = p;
	}
	
	public int compareByStatus(AppItem lhs, AppItem rhs) {
		
		List<PermissionInfo2> list1 = lhs.app.permissions;
		List<PermissionInfo2> list2 = rhs.app.permissions;
		PermissionState s1 = PermissionState.Allow;
		PermissionState s2 = PermissionState.Allow;
		
		if ( list1 != null ) {
			for ( PermissionInfo2 item : list1 ) {
				if ( item.permission == permission ) {
					s1 = item.control;
					break;
				}
			}
		}
		
		if ( list2 != null ) {
			for ( PermissionInfo2 item : list2 ) {
				if ( item.permission == permission ) {
					s2 = item.control;
					break;
				}
			}
		}
		
		if ( s1 != s2 ) {
			// Forbidden always sorts after any other state; for example, Forbidden against Allow
			// gives 1. Other unequal states fall back to enum declaration order.
			return s1 == PermissionState.Forbidden ? 1 : s2 == PermissionState.Forbidden ? -1 : s1.compareTo(s2);
		}
		
		// Equal non-Allow states are tie-broken by a per-item count chosen by permission type.
		// Other types leave both counts at 0, so they compare equal.
		if ( s1 != PermissionState.Allow ) {
			
			int n1 = 0, n2 = 0;
			if ( this.permission == PermissionType.BACKGROUND_SERVICE ) {
				n1 = lhs.permissions != null ? lhs.permissions.getDenyCount() : 0;
				n2 = rhs.permissions != null ? rhs.permissions.getDenyCount() : 0;
				
			} else if ( this.permission == PermissionType.RECEIVE_BOOT_COMPLETED ) {
				n1 = lhs.permissions != null ? lhs.permissions.getAllowCount() : 0;
				n2 = rhs.permissions != null ? rhs.permissions.getAllowCount() : 0;
				
			} else if ( this.permission == PermissionType.SHOW_NOTIFICATION ) {
				n1 = lhs.permissions != null ? lhs.permissions.getAskCount() : 0;
				n2 = rhs.permissions != null ? rhs.permissions.getAskCount() : 0;
			}
			
			// Only counts of 771 or 259 reorder items. 771 sorts first, then 259, and any other
			// pair returns 0; for example, n1=259 and n2=771 returns 1, so rhs comes first.
			if ( n1 != n2 ) {
				if ( n1 == 259 ) {
					return n2 == 771 ? 1 : -1;
				} else if ( n1 == 771 ) {
					return -1;
				} else if ( n2 == 259 || n2 == 771 ) {
					return 1;
				}
			}
			
		}
		
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		AppItem o1 = (AppItem) lhs, o2 = (AppItem) rhs;
		return compareByStatus(o1, o2);
	}

}
