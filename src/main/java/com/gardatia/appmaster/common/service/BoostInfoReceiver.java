/*
 * Forwards each boost-change broadcast to the owning manager's listener, reading it at receive
 * time so nothing is forwarded after stopListening clears it.
 */
package com.gardatia.appmaster.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BoostInfoReceiver extends BroadcastReceiver {
	final BoostInfoManager owner;
	BoostInfoReceiver(BoostInfoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.owner.listener != null) {
			this.owner.listener.onBoostInfoChanged();
		}
	}
}
