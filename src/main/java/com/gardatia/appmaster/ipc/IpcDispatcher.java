/*
 * Routes an incoming protocol number to a handler that parses the data parcel into an action
 * object, writes any reply into the reply parcel, and posts follow-up Runnables to the given
 * Handler. The return value is a status: 0 for success and negative otherwise. Reply contents are
 * complete before dispatch returns, while the posted tasks that call services or the floating
 * notice run later on the handler's thread, some after fixed delays.
 */
package com.gardatia.appmaster.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.data.provider.RecordStore;
import com.gardatia.appmaster.ipc.action.FocusAction;
import com.gardatia.appmaster.ipc.action.LaunchAction;
import com.gardatia.appmaster.ipc.action.PrepareAction;
import com.gardatia.appmaster.ipc.action.PromptAction;
import com.gardatia.appmaster.ipc.action.WakeAction;
import com.gardatia.appmaster.provider.PermissionDataClient;

public class IpcDispatcher {
	private static final String TAG = IpcDispatcher.class.getSimpleName();

	/**
	 * Unknown protocol numbers skip every case and return -1.
	 */
	public static int dispatch(Context context, Handler h, int protocol, String pkgName, Parcel data, Parcel reply) {
		switch (protocol) {
		case 3: { // focus change
			FocusAction sg = new FocusAction(data);
			Runnable r = new SubGroupChangeTask(pkgName, sg);
			h.post(r);
			return 0;
		}
		case 2: { // permission dialog data request
			PromptAction msg = new PromptAction(data);

			// If the type maps to None, nothing is written and 0 is returned. Otherwise, null or
			// empty permission data gives -1.
			PermissionType type = PermissionParcels.groupToType(msg.getUid(), msg.getPid());
			if (PermissionType.None != type) {
				byte[] replyData = PermissionDataClient.getInstance().getPermissionData(
						context, pkgName, type, msg.getText());
				if (replyData != null && replyData.length > 0) {
					reply.writeInt(msg.getPid());
					ParcelUtil.appendFromBytes(reply, replyData);
				} else {
					return -1;
				}
			}
			return 0;
		}
		case 1: { // hello: reply with device info and permission data
			LaunchAction msg = new LaunchAction(data);

			// The reply layout is a kind int, a version int, the DeviceInfo body, then the
			// permission data. The client must read them in this order.
			reply.writeInt(DeviceInfo.getInstance().getKind());
			reply.writeInt(DeviceInfo.getInstance().getVersion());
			DeviceInfo.getInstance().writeToParcel(reply);
			
			PermissionDataClient.writePermissionData(context, reply, pkgName, msg.isActive());

			Runnable r = new GroupChangeTask(pkgName, msg);
			h.post(r);
			return 0;
		}
		case 4: { // prepare
			PrepareAction msg = new PrepareAction(data);
			// When the message is visible, the package notice is shown at once. Otherwise every
			// notice is dismissed after 1500 ms.
			if (msg.isVisible()) {
				Runnable r = new PackageResetTask(pkgName);
				h.post(r);
			} else {
				Runnable r = new ResetAllTask();
				h.postDelayed(r, 1500);
			}
			return 0;
		}
		case 8: { // batch of permission records
			return processPermissionBatch(context, pkgName, data);
		}
		case 6: { // wakeup
			WakeAction msg = new WakeAction(data);
			Runnable r = new PermissionChangeTask(pkgName, msg);
			// The wakeup is forwarded after a 200 ms delay.
			h.postDelayed(r, 200);
			return 0;
		}
		default:
			break;
		}
		return -1;
	}
	
    /**
     * Each record is read as int group, int subgroup, int mode, long tick in seconds, then a byte
     * array. A count outside 1 to 256 returns -1. Any exception returns -9: records stored before
     * the failure stay stored, and no change notification is sent.
     */
    private static int processPermissionBatch(Context context, String pkgName, Parcel data) {
    	try {
    		int updated = 0;
            boolean hasFakeLocation = false;
    		
            int nCount = data.readInt();
			if (nCount <= 0 || 256 < nCount) {
				return -1;
			}
			
			for (int i = 0; i < nCount; i++) {
				int group = data.readInt();
				int subgroup = data.readInt();
				int access = PermissionParcels.groupToType(subgroup, group).getCode();
				
				int mode = PermissionParcels.modeFromInt(data.readInt()).getValue();
				
				long tick = data.readLong();
				// Seconds become milliseconds, so 1700000000 becomes 1700000000000. Zero or
				// negative ticks use the current time.
				tick = 0L < tick ? tick * 1000L : System.currentTimeMillis();
				
				byte[] DATA = data.createByteArray();
				String message = null;
				if (DATA != null) {
					// The bytes are decoded with the default charset. A null array leaves the
					// message null.
					message = new String(DATA, 0, DATA.length);
				}
				
				// Once a fake fine-location record is seen, the flag stays true for the rest of
				// the batch.
				if (!hasFakeLocation) {
					hasFakeLocation =  access == PermissionType.ACCESS_FINE_LOCATION.getCode() 
	                        && mode == PermissionState.Fake.getValue();
				}
				
	            // Internet records are split. The Wi-Fi subgroup becomes INTERNET_WIFI with group
	            // 16, and every other subgroup becomes INTERNET_MOBILE with group 32.
	            if (PermissionType.INTERNET.getCode() == access) {
	                if (PermissionSubGroup.EGroupSub_Network_Wifi.ordinal() == subgroup) {
	                    access = PermissionType.INTERNET_WIFI.getCode();
	                    group = 16;
	                } else {
	                    access = PermissionType.INTERNET_MOBILE.getCode();
	                    group = 32;
	                }
	            }
			
				// Only records whose upsert returns true are counted in the notification.
				if (RecordStore.upsertRecord(context, pkgName, message, access, subgroup, group, mode, tick)) {
					updated++;
				}
			}
        	RecordStore.notifyRecordChanged(context, pkgName, hasFakeLocation, updated);
			return 0;
    	} catch (Exception e) {
    	}
    	
        return -9;
    }
}
