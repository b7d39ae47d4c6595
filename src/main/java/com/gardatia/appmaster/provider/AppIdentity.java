package com.gardatia.appmaster.provider;

/**
 * One resolved apps row for AppAccessTracker: uid, row id, label and package name.
 */
class AppIdentity
{
	final int uid;
	final long id;
	final String label;
	final String pkgName;

	AppIdentity(int uid, long id, String label, String pkgName) {
		this.uid = uid;
		this.id = id;
		this.label = label;
		this.pkgName = pkgName;
	}
}
