/*
 * Builds outgoing protocol messages, each holding a kind and a ready-made byte payload that
 * writeToParcel appends to a parcel. The factories return null when the type is unhandled or no
 * payload results, so callers must check for null.
 */
package com.gardatia.appmaster.ipc;

import android.os.Parcel;

import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.InfoFlag;
import com.gardatia.appmaster.core.ParcelHelper;
import com.gardatia.appmaster.core.ProtocolType;

public class PermissionMessage implements ProtocolMessage {
	private final int kind;
	private final byte[] payload;

	private PermissionMessage(int kind, byte[] payload) {
		this.kind = kind;
		this.payload = payload;
	}

	/**
	 * Kind 2 carries permission payloads, and kind 1 carries the fixed parcels built with 1005 or
	 * 1003. GPermissionChanged produces a message only when group equals NetLevel's value, and
	 * returns null otherwise.
	 */
	public static PermissionMessage createPermissionMessage(ProtocolType type, int group, int mode) {
		byte[] payload = null;
		int kind = 0;
		switch (type) {
		case EProtocolType_u2a_PermissionChanged:
			PermissionType pt = PermissionType.fromCode(group);
			payload = PermissionParcels.marshalPermission(pt, mode);
			kind = 2;
			break;
		case EProtocolType_u2a_GPermissionChanged:
			if (InfoFlag.NetLevel.getValue() == group) {
				payload = PermissionParcels.marshalNetwork(mode);
				kind = 2;
			}
			break;
		case EProtocolType_u2a_CancelNotification: 
			payload = ParcelHelper.buildParcel(1005, 0);
			kind = 1;
			break;
		case EProtocolType_u2a_QuitAll: 
			payload = ParcelHelper.buildParcel(1003, 0);
			kind = 1;
			break;
		default:
			break;
		}
		if (kind != 0 && payload != null) {
			return new PermissionMessage(kind, payload);
		}
		return null;
	}
	
	/**
	 * Data is used as-is only for GPermissionChanged. Cancel and quit ignore data and rebuild
	 * their fixed payloads, and every other type returns null.
	 */
	public static PermissionMessage createRawMessage(ProtocolType type, byte[] data) {
		int kind = 0;
		switch (type) {
		case EProtocolType_u2a_GPermissionChanged: {
			kind = 2;
			break;
		}
		case EProtocolType_u2a_CancelNotification: 
		case EProtocolType_u2a_QuitAll: {
			return createPermissionMessage(type, 0, 0);
		}
		default:
			data = null;
			break;
		}
		if (kind != 0 && data != null) {
			return new PermissionMessage(kind, data);
		}
		return null;
	}

	@Override
	public int getKind() {
		return kind;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeToParcel(Parcel parcel) {
		ParcelUtil.appendFromBytes(parcel, payload);
	}

}
