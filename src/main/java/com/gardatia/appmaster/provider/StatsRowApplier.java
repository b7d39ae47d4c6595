/*
 * Applies a ContentValues row to GlobalInfo device info. real1 and real2 give latitude and
 * longitude. int1 to int7 give cid, area code, mcc, mnc, sid, bsid and nid. text6 gives the extra
 * text.
 */
package com.gardatia.appmaster.provider;

import android.content.ContentValues;

import com.gardatia.appmaster.AppConstants;
import com.gardatia.appmaster.core.GlobalInfo;

class StatsRowApplier extends ConfigRowUpdater
{
	@Override
	void applyValues(GlobalInfo info, boolean replace, ContentValues values)
	{
		// A null row resets all device info.
		if (values == null) {
			info.resetDeviceInfo();
			return;
		}
		
    	Double lati = values.getAsDouble("real1");
    	Double longi = values.getAsDouble("real2");
    	Integer a = values.getAsInteger("int1");
    	Integer b = values.getAsInteger("int2");
    	Integer c = values.getAsInteger("int3");
    	Integer d = values.getAsInteger("int4");
    	Integer e = values.getAsInteger("int5");
    	Integer f = values.getAsInteger("int6");
    	Integer g = values.getAsInteger("int7");
    	String extra = values.getAsString("text6");
    	
    	// A missing or null value takes a default. Latitude and longitude use
    	// AppConstants.SIZE_SMALL and SIZE_LARGE, int6 (bsid) uses -1, the other ints use 0, and
    	// the text uses the empty string.
    	double latitude = lati == null ? AppConstants.SIZE_SMALL : lati;
    	double longitude = longi == null ? AppConstants.SIZE_LARGE : longi;
		int attrA = a == null ? 0 : a;
		int attrB = b == null ? 0 : b;
		int attrC = c == null ? 0 : c;
		int attrD = d == null ? 0 : d;
		int attrE = e == null ? 0 : e;
		int attrF = f == null ? -1 : f;
		int attrG = g == null ? 0 : g;
		String extraInfo = extra == null ? "" : extra;
    	
    	// On a full replace, every field is overwritten, so any column missing from the row falls
    	// back to its default.
    	if (replace) { // 全部替换
    		info.setDeviceInfo(
    				latitude, longitude, attrA, attrB, attrC, 
    				attrD, attrE, attrF,  attrG, extraInfo
    				);
    	} else { // 依次替换(如果属性未传，则取当前值)
    		// A partial update keeps the current value for every column absent from the row. For
    		// example, a row with only int3=5 changes just mcc. A column present with a null value
    		// takes its default, not the current value.
    		info.setDeviceInfo(
    				values.containsKey("real1") ? latitude :info.getLatitude(), 
    				values.containsKey("real2") ? longitude : info.getLongitude(), 
    				values.containsKey("int1") ? attrA : info.getCid(), 
    				values.containsKey("int2") ? attrB : info.getAreaCode(), 
    				values.containsKey("int3") ? attrC : info.getMcc(), 
    				values.containsKey("int4") ? attrD : info.getMnc(), 
    				values.containsKey("int5") ? attrE : info.getSid(), 
    				values.containsKey("int6") ? attrF : info.getBsid(), 
    				values.containsKey("int7") ? attrG : info.getNid(), 
    				values.containsKey("text6") ? extraInfo : info.getExtra()
    				);
    	}
	}
}
