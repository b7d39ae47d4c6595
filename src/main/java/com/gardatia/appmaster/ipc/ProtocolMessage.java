/*
 * Contract for outgoing messages: a kind, a version, and a body written into a parcel.
 */
package com.gardatia.appmaster.ipc;

import android.os.Parcel;

public interface ProtocolMessage {
	int getKind();
	int getVersion();
	void writeToParcel(Parcel parcel);
}
