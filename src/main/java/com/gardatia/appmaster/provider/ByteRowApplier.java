/*
 * Copies the "int1" column of a ContentValues row into the GlobalInfo trust level.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentValues;

import com.gardatia.appmaster.core.GlobalInfo;

class ByteRowApplier extends ConfigRowUpdater
{
	@Override
	void applyValues(GlobalInfo info, boolean replace, ContentValues values)
	{
		// A null row resets the trust level to 0.
		if (values == null) {
			info.setTrustLevel((byte) 0);
			return;
		}
	    	
    	Byte a = values.getAsByte("int1");
    	byte trustLevel = a == null ? 0 : a;
    	// A full replace sets the level even when "int1" is missing, which gives 0. A partial
    	// update changes it only when the key is present.
    	if (replace) {
    		info.setTrustLevel(trustLevel);
    	} else if (values.containsKey("int1")){
    		info.setTrustLevel(trustLevel);
    	}
	}

}
