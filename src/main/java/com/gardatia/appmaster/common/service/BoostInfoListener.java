/*
 * Callback run when the stored boost history changes, through BoostInfoReceiver.
 */
package com.gardatia.appmaster.common.service;

public interface BoostInfoListener {
	void onBoostInfoChanged();
}
