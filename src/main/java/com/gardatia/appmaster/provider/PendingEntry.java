/*
 * Pairs a package name, kept as key, with an int that is passed in as uid and stored in type.
 */
package com.gardatia.appmaster.provider;

class PendingEntry
{
	final int type;
	final String key;
	
	PendingEntry(String pkg, int uid) {
		this.type = uid;
		this.key = pkg;
	}
}
