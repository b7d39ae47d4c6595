/*
 * Applies a ContentValues row to the GlobalInfo NetInfo: int1 sets trust and int2 sets location.
 * The device-name flag changes only on a reset or a full replace.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentValues;

import com.gardatia.appmaster.core.GlobalInfo;
import com.gardatia.appmaster.core.NetInfo;

class PermissionRowApplier extends ConfigRowUpdater
{
	@Override
	void applyValues(GlobalInfo info, boolean replace, ContentValues values)
	{
		NetInfo net = info.getNetInfo();
		// A null row resets all three settings to false.
		if (values == null) {
			net.setDeviceNameFlag(false);
			net.setTrust(false);
			net.setLocation(false);
			return;
		}
	    	
    	// A full replace reads both columns even when they are missing and always turns the
    	// device-name flag on.
    	if (replace) {
			net.setTrust(UUProvider.isNonZero(values.getAsInteger("int1")));
			net.setLocation(UUProvider.isNonZero(values.getAsInteger("int2")));
			net.setDeviceNameFlag(true);
    	} else {
    		if (values.containsKey("int2"))
    			net.setLocation(UUProvider.isNonZero(values.getAsInteger("int2")));
    		
    		if (values.containsKey("int1"))
    			net.setTrust(UUProvider.isNonZero(values.getAsInteger("int1")));
    	}
	}
}
