package com.gardatia.appmaster.ui.activity;

import android.database.ContentObserver;
import android.os.Message;

class ChangeObserver extends ContentObserver
{
	final AppPermissionFragment owner;

	public ChangeObserver(AppPermissionFragment owner)
	{
		// Callbacks are delivered through uiHandler, so the hasMessages check and the delayed send
		// both run on its thread.
		super(owner.uiHandler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		// Coalesce bursts of changes into a single refresh one second later.
		if (!this.owner.uiHandler.hasMessages(256))
		{
			Message msg = Message.obtain();
			msg.what = 256;
			this.owner.uiHandler.sendMessageDelayed(msg, 1000L);
		}
	}
}
