/*
 * Runnable whose run simply calls checkAllNow on its BackgroundController.
 */
package com.gardatia.appmaster.provider;

class ClearTask implements Runnable
{
	final BackgroundController owner;
	
	ClearTask(BackgroundController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.checkAllNow();
	}

}
