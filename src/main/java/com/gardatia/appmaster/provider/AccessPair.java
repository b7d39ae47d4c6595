/*
 * Immutable holder that pairs two app identities with a flag saying whether the second app may be
 * notified.
 */
package com.gardatia.appmaster.provider;

class AccessPair
{
	final AppIdentity first;
	final AppIdentity second;
	final boolean notifiable;
	
	AccessPair(AppIdentity first, AppIdentity second, boolean notifiable) {
		this.first = first;
		this.second = second;
		this.notifiable = notifiable;
	}
}
