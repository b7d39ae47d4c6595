/*
 * Maps Android permission names to the app's PermissionType groups and stores per-type control
 * states in a byte array. addPermissionsForApp turns a package's requested permissions into
 * PermissionInfo2 entries on a ManagedItem. writePermissionStates packs such a list into bytes
 * indexed by type code. readPermissionStates turns those bytes into new entries, and
 * applyPermissionStates sets them on existing entries.
 */
package com.gardatia.appmaster.control;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.ManagedItem;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionMapper {

	/**
	 * h must be perm.length(); a name matches a branch only when its length equals the full
	 * "android.permission." form and it ends with that suffix. For example,
	 * "android.permission.SEND_SMS" has length 27 and maps to SEND_SMS, while "my.app.SEND_SMS"
	 * has length 15 and maps to None. Equal length forces an equal suffix, so at most one branch
	 * matches and their order does not matter.
	 */
	public static PermissionType permissionForName(String perm, int h) {
		if (h == "android.permission.RECEIVE_BOOT_COMPLETED".length()
				&& perm.endsWith("RECEIVE_BOOT_COMPLETED"))
			return PermissionType.RECEIVE_BOOT_COMPLETED;
		else if (h == "android.permission.SEND_SMS".length()
				&& perm.endsWith("SEND_SMS"))
			return PermissionType.SEND_SMS;
		else if (h == "android.permission.CALL_PHONE".length()
				&& perm.endsWith("CALL_PHONE"))
			return PermissionType.CALL_PHONE;
		else if (h == "android.permission.READ_SMS".length()
				&& perm.endsWith("READ_SMS"))
			return PermissionType.READ_SMS;
		else if (h == "android.permission.WRITE_SMS".length()
				&& perm.endsWith("WRITE_SMS"))
			return PermissionType.READ_SMS;
		else if (h == "android.permission.RECEIVE_MMS".length()
				&& perm.endsWith("RECEIVE_MMS"))
			return PermissionType.READ_SMS;
		else if (h == "android.permission.RECEIVE_SMS".length()
				&& perm.endsWith("RECEIVE_SMS"))
			return PermissionType.READ_SMS;
		else if (h == "android.permission.PROCESS_OUTGOING_CALLS".length()
				&& perm.endsWith("PROCESS_OUTGOING_CALLS"))
			return PermissionType.READ_CALLLOG;
		else if (h == "android.permission.READ_CALL_LOG".length()
				&& perm.endsWith("READ_CALL_LOG"))
			return PermissionType.READ_CALLLOG;
		else if (h == "android.permission.WRITE_CALL_LOG".length()
				&& perm.endsWith("WRITE_CALL_LOG"))
			return PermissionType.READ_CALLLOG;
		else if (h == "android.permission.READ_CONTACTS".length()
				&& perm.endsWith("READ_CONTACTS"))
			return PermissionType.READ_CONTACTS;
		else if (h == "android.permission.WRITE_CONTACTS".length()
				&& perm.endsWith("WRITE_CONTACTS"))
			return PermissionType.READ_CONTACTS;
		else if (h == "android.permission.READ_PHONE_STATE".length()
				&& perm.endsWith("READ_PHONE_STATE"))
			return PermissionType.READ_PHONE_STATE;
		else if (h == "android.permission.ACCESS_FINE_LOCATION".length()
				&& perm.endsWith("ACCESS_FINE_LOCATION"))
			return PermissionType.ACCESS_FINE_LOCATION;
		else if (h == "android.permission.ACCESS_COARSE_LOCATION".length()
				&& perm.endsWith("ACCESS_COARSE_LOCATION"))
			return PermissionType.ACCESS_FINE_LOCATION;
		else if (h == "android.permission.CONTROL_LOCATION_UPDATES".length()
				&& perm.endsWith("CONTROL_LOCATION_UPDATES"))
			return PermissionType.ACCESS_FINE_LOCATION;
		else if (h == "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS".length()
				&& perm.endsWith("ACCESS_LOCATION_EXTRA_COMMANDS"))
			return PermissionType.ACCESS_FINE_LOCATION;
		else if (h == "android.permission.ACCESS_MOCK_LOCATION".length()
				&& perm.endsWith("ACCESS_MOCK_LOCATION"))
			return PermissionType.ACCESS_FINE_LOCATION;
		else if (h == "android.permission.INTERNET".length()
				&& perm.endsWith("INTERNET"))
			return PermissionType.INTERNET;
		else
			return PermissionType.None;
	}

	public static void addPermissionsForApp(String packageName, String[] perms,
			ManagedItem item) {
		// Returns without change when there are no permissions or when the item has no permission
		// list to add to.
		if (perms == null || perms.length <= 0
				|| item.getPermissions() == null)
			return;
		// Removes duplicates only among types added during this call; entries already in the
		// item's list are not consulted.
		Set<PermissionType> permissionTypes = new HashSet<PermissionType>();
		/*
		 * 是否需要加入RECEIVE_BOOT_COMPLETED权限
		 */
		boolean isReceiveBootComplete = false;
		for (String permission : perms) {
			// check if holding INTERNET permission
			if (isInternetPermission(permission, permission.length())) {
				item.setEnabled(true);
				continue;
			}
			// Unrecognised names give None and add nothing; each other type is added once, through
			// the single-argument constructor.
			PermissionType type = permissionForName(permission,
					permission.length());
			// skip permission that we don't want to handle
			if (PermissionType.None != type && !permissionTypes.contains(type)) {
				permissionTypes.add(type);
				item.getPermissions().add(new PermissionInfo2(type));
			}
			// CHANGE_WIFI_STATE or CHANGE_NETWORK_STATE also implies RECEIVE_BOOT_COMPLETED
			if (permission.length() == "android.permission.CHANGE_WIFI_STATE"
					.length()
					&& permission.endsWith("CHANGE_WIFI_STATE"))
				isReceiveBootComplete = true;
			if (permission.length() == "android.permission.CHANGE_NETWORK_STATE"
					.length()
					&& permission.endsWith("CHANGE_NETWORK_STATE"))
				isReceiveBootComplete = true;
		}
		// an enabled, exported receiver also implies RECEIVE_BOOT_COMPLETED
		if (!TextUtils.isEmpty(packageName)) {
			// A package that is not installed throws NameNotFoundException, which leaves the flag
			// as the permission names set it.
			PackageManager pm = AppState.getAppContext().getPackageManager();
			try {
				ActivityInfo[] receivers = pm.getPackageInfo(packageName,
						PackageManager.GET_RECEIVERS).receivers;
				if (receivers != null) {
					for (ActivityInfo ai : receivers) {
						// One enabled, exported receiver is enough, so the loop stops at the first
						// one.
						if (ai.enabled && ai.exported) {
							isReceiveBootComplete = true;
							break;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				/* pass */
			}
		}
		// add RECEIVE_BOOT_COMPLETED if necessary
		if (!permissionTypes
				.contains(PermissionType.RECEIVE_BOOT_COMPLETED)
				&& isReceiveBootComplete) {
			// Added last, with its default state, and only when no requested permission already
			// brought in RECEIVE_BOOT_COMPLETED.
			PermissionInfo2 pi = new PermissionInfo2(
					PermissionType.RECEIVE_BOOT_COMPLETED,
					PermissionHelper.getDefaultState(PermissionType.RECEIVE_BOOT_COMPLETED));
			item.getPermissions().add(pi);
		}
	}

    /**
     * Byte i holds the state for the type whose code is i, and index 0 is skipped. Types mapping
     * to None, and stored states of None or Unsupport, add nothing; entries are appended without
     * clearing the list.
     */
    public static void readPermissionStates(byte[] packed, List<PermissionInfo2> permissions){
        if(permissions==null||packed==null||packed.length<=0){
            return ;
        }
        int count = packed.length;
        for(int i = 1; i<count;i++){
            PermissionType type = PermissionHelper.typeFromCode(i);
            if(PermissionType.None==type)
                continue;
            PermissionState state = PermissionState.fromValue(packed[i]);
            if(PermissionState.None==state||PermissionState.Unsupport == state)
                continue;
            permissions.add(new PermissionInfo2(type,state));
        }
    }

    public static byte[] writePermissionStates(List<PermissionInfo2> permissions){
        // Sized by the type count, so every code must be below getTypeCount(). Slots with no
        // permission keep Unsupport, which both readers treat as absent.
        byte[] buffer = new byte[PermissionType.getTypeCount()];
        Arrays.fill(buffer,(byte)PermissionState.Unsupport.getValue());
        if(permissions!=null){
            for(PermissionInfo2 p : permissions){
                // A later entry with the same code overwrites an earlier one.
                buffer[p.permission.getCode()] = (byte)p.control.getValue();
            }
        }
        return buffer;
    }

    /**
     * Updates only the control of entries already in the list. A code past the buffer's end, or a
     * stored None or Unsupport, falls back to PermissionHelper's default, so a buffer shorter than
     * the type count still gives every entry a state.
     */
    public static void applyPermissionStates(byte[] buffer, List<PermissionInfo2> permissions){
        if(permissions==null||permissions.size()<=0)
            return;
        // A null or empty buffer leaves every control as it was.
        if(buffer==null||buffer.length<=0){

            return;
        }
        int size = buffer.length;
        for(PermissionInfo2 pi : permissions){
            PermissionState state;
            int v = pi.permission.getCode();
            if(v<size){
                state = PermissionState.fromValue(buffer[v]);
            } else {
                state = PermissionHelper.getDefaultState(pi.permission);
            }
            if(PermissionState.None==state||PermissionState.Unsupport==state){
                pi.control = PermissionHelper.getDefaultState(pi.permission);
            } else {
                pi.control = state;
            }
        }
    }

    /**
     * check if the permission is internet
     */
	private static boolean isInternetPermission(String perm, int h) {
		// The same length-plus-suffix test as permissionForName, applied to INTERNET alone.
		return h == "android.permission.INTERNET".length()
				&& perm.endsWith("INTERNET");
	}
}
