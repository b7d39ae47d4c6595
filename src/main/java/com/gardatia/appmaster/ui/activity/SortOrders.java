/*
 * Maps a sort-option index of 0, 1 or 2 to an SQL ORDER BY clause for three app lists, and builds
 * the permission comparator. Any other index returns null.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Comparator;

public class SortOrders {

	public static String getScoreOrder(int index) {
		String orderBy = null;
		switch ( index ) {
		case 0:
			// Ties break on localized label collation in every clause except index 1 here, which
			// ties on pkgName.
			orderBy = "score DESC, label COLLATE LOCALIZED";
			break;
			
		case 1:
			orderBy = "insts DESC, pkgName";
			break;
			
		case 2:
			orderBy = "label COLLATE LOCALIZED";
			break;
		}
		return orderBy;
	}
	
	
	public static Comparator createComparator(PermissionType permission) {
		return new PermissionComparator(permission);
	}
	
	
	public static String getInstallOrder(int index) {
		String orderBy = null;
		switch ( index ) {
		case 0:
			orderBy = "int2 DESC, label COLLATE LOCALIZED";
			break;
			
		case 1:
			orderBy = "insts DESC, label COLLATE LOCALIZED";
			break;
			
		case 2:
			orderBy = "label COLLATE LOCALIZED";
			break;
		}
		return orderBy;
	}
	
	
	public static String getForbiddenOrder(int index) {
		String orderBy = null;
		switch ( index ) {
		case 0:
			// Ascending on isForbidden, so lower values list first.
			orderBy = "isForbidden, label COLLATE LOCALIZED";
			break;
			
		case 1:
			orderBy = "insts DESC, label COLLATE LOCALIZED";
			break;
			
		case 2:
			orderBy = "label COLLATE LOCALIZED";
			break;
		}
		return orderBy;
	}
}
