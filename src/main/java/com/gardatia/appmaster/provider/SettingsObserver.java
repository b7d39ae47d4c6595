/*
 * Content observer that debounces changes. Each change drops any pending message with its what
 * code and sends a new one 500 ms later, so a burst of changes produces a single message.
 */
package com.gardatia.appmaster.provider;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver
{
	private final Handler handler;
	private final int what;

	public SettingsObserver(Handler handler, int what) {
		// With no handler passed to the superclass, onChange is called directly rather than
		// posted.
		super(null);
		this.handler = handler;
		this.what = what;
	}
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        
        if(handler != null) {
        	handler.removeMessages(what);
        	handler.sendEmptyMessageDelayed(what, 500);
        }
    }
}
