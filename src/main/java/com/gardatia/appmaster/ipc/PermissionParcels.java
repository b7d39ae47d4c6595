/*
 * Converts permission settings between PermissionState values and PermissionAction codes and
 * writes them into Android Parcel records, returned as marshalled byte arrays. writeAll builds the
 * full record from a permission byte array, indexed by PermissionType code, and a GlobalInfo blob.
 * Each marshal method obtains a Parcel, writes one group record, marshalls it and recycles it in a
 * finally block. Each group record starts with its PermissionGroup code, followed by action slots
 * and, for some groups, extra data. groupToType maps a sub-group ordinal back to the
 * PermissionType those writers are keyed by.
 */
package com.gardatia.appmaster.ipc;

import android.os.Parcel;
import android.text.TextUtils;

import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.GlobalInfo;

public class PermissionParcels {
	
	/**
	 * Compares the value against each action code in turn. Any value that matches none of ALLOW,
	 * FORBIDDEN, PROMPT or FAKE yields None.
	 */
	public static PermissionState modeFromInt(int i) {
		if (PermissionAction.ALLOW.code == i)
			return PermissionState.Allow;
		else if (PermissionAction.FORBIDDEN.code == i)
			return PermissionState.Forbidden;
		else if (PermissionAction.PROMPT.code == i)
			return PermissionState.Prompt;
		else if (PermissionAction.FAKE.code == i)
			return PermissionState.Fake;
		else
			return PermissionState.None;
	}

	/**
	 * Notify is turned into FAKE, so modeFromInt can never give Notify back. Values that match no
	 * known state return the caller's fallback.
	 */
	private static PermissionAction stateFromInt(int mode, PermissionAction unsupport) {
		if (PermissionState.Allow.getValue() == mode)
			return PermissionAction.ALLOW;
		else if (PermissionState.Forbidden.getValue() == mode)
			return PermissionAction.FORBIDDEN;
		else if (PermissionState.Prompt.getValue() == mode)
			return PermissionAction.PROMPT;
		else if (PermissionState.Fake.getValue() == mode)
			return PermissionAction.FAKE;
		else if (PermissionState.Notify.getValue() == mode)
			return PermissionAction.FAKE;
		else 
			return unsupport;
	}
	
	/**
	 * Index 0 and indexes at or past the array end count as absent and read as None. Otherwise the
	 * signed byte is widened to int and passed to fromValue.
	 */
	private static PermissionState modeFromBytes(byte[] data, int permit) {
		int p = permit;
		if(p > 0 && p < data.length) {
			return PermissionState.fromValue(data[p]);
		} else {
			return PermissionState.None;
		}
	}
	
	/**
	 * Uses the same bounds as modeFromBytes, but an absent index gives UNSUPPORT. An in-range byte
	 * that matches no state gives ALLOW.
	 */
	private static PermissionAction stateFromBytes(byte[] data, int permit) {
		if(permit > 0 && permit < data.length) {
			return stateFromInt(data[permit], PermissionAction.ALLOW);
		} else {
			return PermissionAction.UNSUPPORT;
		}
	}
	
	/**
	 * Writes four action slots after the group code. Bit 0x10 picks the first slot and bit 0x20
	 * the third; the second and fourth slots are always UNSUPPORT. For example, flags 0x20 writes
	 * ALLOW, UNSUPPORT, FORBIDDEN, UNSUPPORT.
	 */
	private static void writeNetwork(Parcel p, int flags) {
        p.writeInt(PermissionGroup.Network.code);
        if((flags & 0x10) != 0)
        	p.writeInt(PermissionAction.FORBIDDEN.code);
        else
        	p.writeInt(PermissionAction.ALLOW.code);
        p.writeInt(PermissionAction.UNSUPPORT.code);
        if((flags & 0x20) != 0)
        	p.writeInt(PermissionAction.FORBIDDEN.code);
        else
        	p.writeInt(PermissionAction.ALLOW.code);
        p.writeInt(PermissionAction.UNSUPPORT.code);
	}
	
	private static void writeCallLogs(
			Parcel p, PermissionState mode) {
		p.writeInt(PermissionGroup.Call_Logs.code);
		// The fallback is ALLOW, so a None mode is written as ALLOW in both slots.
		PermissionAction state = stateFromMode(mode, PermissionAction.ALLOW);
		p.writeInt(state.code);
		p.writeInt(state.code);
	}
	
	private static void writeLocation(Parcel p, PermissionState mode, 
			UuLocation location) {
		p.writeInt(PermissionGroup.Location.code);
		PermissionAction state = stateFromMode(mode, PermissionAction.ALLOW);
		// The order of the fields after the action is the record layout, so reordering them
		// changes the marshalled bytes. The location must be non-null because its fields are read
		// directly.
		p.writeInt(state.code);
        p.writeDouble(location.latitude);
        p.writeDouble(location.longitude);
        p.writeInt(location.cid);
        p.writeInt(location.areaCode);
        p.writeInt(location.mcc);
        p.writeInt(location.mnc);
        p.writeInt(location.sid);
        p.writeInt(location.bsid);
        p.writeInt(location.nid);
        ParcelUtil.writeString(p, location.bssid);
	}
	
	private static void writePhone(Parcel p, PermissionState mode) {
		p.writeInt(PermissionGroup.Phone.code);
		// Of the three slots, only the middle one carries the state.
		p.writeInt(PermissionAction.UNSUPPORT.code);
		PermissionAction state = stateFromMode(mode, PermissionAction.ALLOW);
		p.writeInt(state.code);
		p.writeInt(PermissionAction.UNSUPPORT.code);
	}
	
	private static void writeContacts(Parcel p, PermissionState mode) {
		p.writeInt(PermissionGroup.Contacts.code);
		// The same action is written into both slots, as for call logs.
		PermissionAction state = stateFromMode(mode, PermissionAction.ALLOW);
		p.writeInt(state.code);
		p.writeInt(state.code);
	}
	
	private static void writeSms(Parcel p, PermissionState send, 
			PermissionState inbox, PermissionAction unsupport) {
		p.writeInt(PermissionGroup.Sms.code);
		// The first slot comes from the send state. The second and third come from the inbox
		// state. marshalPermission passes NONE as the fallback, so the half it leaves at None
		// reads NONE rather than ALLOW.
		PermissionAction state = stateFromMode(send, unsupport);
		p.writeInt(state.code);
		state = stateFromMode(inbox, unsupport);
		p.writeInt(state.code);
		p.writeInt(state.code);
	}
	
	private static PermissionAction stateFromMode(PermissionState mode, PermissionAction unsupport) {
		// Switching on a null mode would throw NullPointerException.
		switch (mode) {
		case Allow:
			return PermissionAction.ALLOW;
		case Forbidden:
			return PermissionAction.FORBIDDEN;
		case Prompt:
			return PermissionAction.PROMPT;
		case Fake:
			return PermissionAction.FAKE;
		case Notify:
			return PermissionAction.FAKE;
		default:
			return unsupport;
		}
	}
	
	private static void writeItem(Parcel p, PermissionGroup item, PermissionAction state) {
		// Only these five groups are written, each as exactly two ints. Any other group writes
		// nothing.
		switch(item) {
			case Auto_Start:
			case Bg_Running:
			case Notification:
			case Wake:
			case Call:
				//0:item,1:state
				p.writeInt(item.code);
				p.writeInt(state.code);
				break;
			default:
				break;
		}
	}
	
	private static void writeModel(Parcel p, String manu, String model) {
		p.writeInt(PermissionGroup.Model.code);
		// Writes ALLOW when either string is null or empty and FAKE only when both are present.
		// The strings are written either way.
		if(TextUtils.isEmpty(manu) || TextUtils.isEmpty(model))
			p.writeInt(PermissionAction.ALLOW.code);
		else
			p.writeInt(PermissionAction.FAKE.code);
		ParcelUtil.writeString(p, manu);
		ParcelUtil.writeString(p, model);
	}
	
	public static void writeAll(Parcel p, byte[] permissions, byte[] globalInfo) {
        // The count is a literal and matches the twelve records written below: Auto_Start,
        // Bg_Running, Notification, Sms, Call, Call_Logs, Contacts, Phone, Wake, Network, Location
        // and Model. Adding or removing a record means changing this number too.
        p.writeInt(12);
        writeItem(p, PermissionGroup.Auto_Start, 
        		stateFromBytes(permissions, PermissionType.RECEIVE_BOOT_COMPLETED.getCode()));
        writeItem(p, PermissionGroup.Bg_Running, 
        		stateFromBytes(permissions, PermissionType.BACKGROUND_SERVICE.getCode()));
        writeItem(p, PermissionGroup.Notification, 
        		stateFromBytes(permissions, PermissionType.SHOW_NOTIFICATION.getCode()));
        writeSms(p, modeFromBytes(permissions, PermissionType.SEND_SMS.getCode()), 
        		modeFromBytes(permissions, PermissionType.READ_SMS.getCode()), 
        		PermissionAction.ALLOW);
        writeItem(p, PermissionGroup.Call, 
        		stateFromBytes(permissions, PermissionType.CALL_PHONE.getCode()));
        writeCallLogs(p, 
        		modeFromBytes(permissions, PermissionType.READ_CALLLOG.getCode()));
        writeContacts(p, 
        		modeFromBytes(permissions, PermissionType.READ_CONTACTS.getCode()));
        writePhone(p, 
        		modeFromBytes(permissions, PermissionType.READ_PHONE_STATE.getCode()));
        writeItem(p, PermissionGroup.Wake, 
        		stateFromBytes(permissions, PermissionType.WAKE_PROCESS.getCode()));
        // The parsed blob supplies the network flags, the location and the manufacturer and device
        // names for the last three records.
        GlobalInfo gInfo = new GlobalInfo(globalInfo);
        writeNetwork(p, gInfo.getNetInfo().getFlags());
        writeLocation(p, modeFromBytes(permissions, PermissionType.ACCESS_FINE_LOCATION.getCode()), 
        		gInfo.getDeviceInfo());
        writeModel(p, gInfo.getManufacturer(), gInfo.getDeviceName());
	}
	
	// Rewrites the leading state of a marshalled parcel; returns the input unchanged on failure.
	public static byte[] normalizeState(byte[] src) {
		// Both parcels start as null, so the finally block recycles only parcels that were
		// actually obtained.
		Parcel in = null;
		Parcel warp = null;
		byte[] results = src;
		try {
			in = Parcel.obtain();
			in.unmarshall(src, 0, src.length);
			in.setDataPosition(0);
			// Keeps only the low 8 bits of the first int as the state value; 0x0102, for example,
			// becomes 2. stateFromInt then maps an unknown value to ALLOW.
			int mode = in.readInt() & 0xff;
			warp = Parcel.obtain();
			warp.writeInt(stateFromInt(mode, PermissionAction.ALLOW).code);
			// Every byte after the first int is copied unchanged behind the rewritten action code.
			if(in.dataAvail() > 0)
				warp.appendFrom(in, in.dataPosition() ,in.dataAvail());
			results = warp.marshall();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if(in != null)
				in.recycle();
			if(warp != null)
				warp.recycle();
		}
		return results;
	}
	
	/**
	 * The state is always Fake. Any exception, including one from a null location, is swallowed
	 * and leaves null as the result.
	 */
	public static byte[] marshalLocation(UuLocation location) {
		Parcel in = null;
		byte[] results = null;
		try {
			in = Parcel.obtain();
			writeLocation(in, PermissionState.Fake, location);
			results = in.marshall();
		} catch (Throwable e) {
		} finally {
			if(in != null)
				in.recycle();
		}
		return results;
	}
	
	/**
	 * Builds the record for a single type from a raw state value. For INTERNET, mode is instead
	 * read as the network flag bits. A type with no case gives an empty parcel, not null; null
	 * comes only from an exception.
	 */
	public static byte[] marshalPermission(PermissionType type, int mode) {
		Parcel in = null;
		byte[] results = null;
		try {
			in = Parcel.obtain();
			switch (type) {
			case RECEIVE_BOOT_COMPLETED:
				writeItem(in, PermissionGroup.Auto_Start, 
		        		stateFromInt(mode, PermissionAction.ALLOW));
				break;
			case BACKGROUND_SERVICE:
				writeItem(in, PermissionGroup.Bg_Running, 
		        		stateFromInt(mode, PermissionAction.ALLOW));
				break;
			case SHOW_NOTIFICATION:
				writeItem(in, PermissionGroup.Notification, 
		        		stateFromInt(mode, PermissionAction.ALLOW));
				break;
			case SEND_SMS:
				// Inbox is None with the NONE fallback, so only the send slot carries the setting.
				writeSms(in, PermissionState.fromValue(mode), 
		        		PermissionState.None, 
		        		PermissionAction.NONE);
				break;
			case CALL_PHONE:
				writeItem(in, PermissionGroup.Call, 
		        		stateFromInt(mode, PermissionAction.ALLOW));
				break;
			case READ_SMS:
				// Send is None, so the first slot is NONE and the two inbox slots carry the
				// setting.
				writeSms(in, PermissionState.None, 
		        		PermissionState.fromValue(mode), 
		        		PermissionAction.NONE);
				break;
			case READ_CALLLOG:
				writeCallLogs(in, PermissionState.fromValue(mode));
				break;
			case READ_CONTACTS:
				writeContacts(in, PermissionState.fromValue(mode));
				break;
			case READ_PHONE_STATE:
				writePhone(in, PermissionState.fromValue(mode));
				break;
			case ACCESS_FINE_LOCATION:
				// A default-constructed UuLocation is written, so only the action slot reflects
				// the setting.
				writeLocation(in, PermissionState.fromValue(mode), new UuLocation());
				break;
			case WAKE_PROCESS:
				writeItem(in, PermissionGroup.Wake, 
		        		stateFromInt(mode, PermissionAction.ALLOW));
				break;
			case INTERNET:
				writeNetwork(in, mode);
				break;
			default:
				break;
			}
			results = in.marshall();
		} catch (Throwable e) {
		} finally {
			if(in != null)
				in.recycle();
		}
		return results;
	}
	
	/**
	 * Returns the marshalled Model record, or null if writing fails.
	 */
	public static byte[] marshalModel(String manu, String model) {
		Parcel in = null;
		byte[] results = null;
		try {
			in = Parcel.obtain();
			writeModel(in, manu, model);
			results = in.marshall();
		} catch (Throwable e) {
		} finally {
			if(in != null)
				in.recycle();
		}
		return results;
	}
	
	/**
	 * Returns the marshalled Network record for the given flag bits, or null if writing fails.
	 */
	public static byte[] marshalNetwork(int flags) {
		Parcel in = null;
		byte[] results = null;
		try {
			in = Parcel.obtain();
			writeNetwork(in, flags);
			results = in.marshall();
		} catch (Throwable e) {
		} finally {
			if(in != null)
				in.recycle();
		}
		return results;
	}
	
	public static PermissionType groupToType(int group, int button) {
		// Query and update sub-groups collapse to one type, and both network sub-groups map to
		// INTERNET. Any other sub-group gives PermissionType.None.
		PermissionSubGroup subGrp = PermissionSubGroup.fromOrdinal(group);
		PermissionType grp;
		switch (subGrp) {
		case EGroupSub_AutoStart:
			grp = PermissionType.RECEIVE_BOOT_COMPLETED;
			break;
		case EGroupSub_BgRunning:
			grp = PermissionType.BACKGROUND_SERVICE;
			break;
		case EGroupSub_Notification:
			grp = PermissionType.SHOW_NOTIFICATION;
			break;
		case EGroupSub_Location:
			grp = PermissionType.ACCESS_FINE_LOCATION;
			break;
		case EGroupSub_Calllogs_Query:
		case EGroupSub_Calllogs_Update:
			grp = PermissionType.READ_CALLLOG;
			break;
		case EGroupSub_Sms_Get:
		case EGroupSub_Sms_Update:
			grp = PermissionType.READ_SMS;
			break;
		case EGroupSub_Sms_Send:
			grp = PermissionType.SEND_SMS;
			break;
		case EGroupSub_Contacts_Query:
		case EGroupSub_Contacts_Update:
			grp = PermissionType.READ_CONTACTS;
			break;
		case EGroupSub_Phone_Number:
			grp = PermissionType.READ_PHONE_STATE;
			break;
		case EGroupSub_Network_Wifi:
		case EGroupSub_Network_Mobile:
			grp = PermissionType.INTERNET;
			break;
		case EGroupSub_Call:
			grp = PermissionType.CALL_PHONE;
			break;
		default:
			grp = PermissionType.None;
		}
		return grp;
	}
	
}
