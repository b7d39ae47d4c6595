/*
 * Keeps one lazily built shared instance that caches the SIM state and the external storage root
 * path. It is the kind 3, version 1 message written into the hello reply, and its parcel body is
 * the app's data directory path followed by its files directory path.
 */
package com.gardatia.appmaster.ipc;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.telephony.TelephonyManager;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.core.ZNativeCall;

import java.io.File;

public class DeviceInfo implements ProtocolMessage {

	private static final String TAG = DeviceInfo.class.getSimpleName();
    public static DeviceInfo instance = null;
    
    public DeviceInfo() {
    }
    
    /**
     * On the first call, creates the shared instance under a class lock and runs init on it.
     */
    public static DeviceInfo getInstance() {
    	if (instance == null) {
    		synchronized (DeviceInfo.class) {
				if (instance == null) {
					instance = new DeviceInfo();
					instance.init();
				}
			}
    	}
    	return instance;
    }
    
    private void init() {
		readSimState();
		getStoragePath();
	}
    
    // 0: SIM ready, 1: no SIM, 2: any other state or unavailable
    private int simState = -1;
    /**
     * -1 means the state has not been read yet. After the first read the cached value is returned,
     * and any exception yields 2.
     */
    private int readSimState() {
    	if (simState >= 0) {
    		return simState;
    	}
    	int state = 2;
    	try {
			TelephonyManager tm = (TelephonyManager) AppState.getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			int sim = tm.getSimState();
			if (TelephonyManager.SIM_STATE_READY == sim) {
				state = 0;
			} else if (TelephonyManager.SIM_STATE_ABSENT == sim) {
				state = 1;
			} else {
				state = 2;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			state = 2;
		}
		
		simState = state;
		return simState;
	}

    @Override
	public int getKind() {
		return 3;
	}

	@Override
	public void writeToParcel(Parcel parcel) {
		// The reader expects the data directory before the files directory, so this order is part
		// of the message.
		ParcelUtil.writeString(parcel, AppState.getDataDirPath());
		ParcelUtil.writeString(parcel, AppState.getFilesDirPath());
	}

	@Override
	public int getVersion() {
		return 1;
	}
	
	private String storagePath = null;
	/**
	 * The path is cached only when storage is mounted. If it is not mounted, or an exception
	 * occurs, the method returns null and checks again on the next call.
	 */
	public String getStoragePath() {
		if (storagePath != null) {
			return storagePath;
		}
		try {
			boolean sdCardExist = Environment.getExternalStorageState()   
			                    .equals(android.os.Environment.MEDIA_MOUNTED);   
			if(sdCardExist) {
			   File dir = Environment.getExternalStorageDirectory();//获取根目录		
			   storagePath = dir.getAbsolutePath();
			}
		} catch (Throwable e) {
			ZNativeCall.logThrowable(e);
		}
		return storagePath;
	}
}
