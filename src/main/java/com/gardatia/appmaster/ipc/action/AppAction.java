/*
 * Base of the actions decoded from parcels. Each subclass fixes its ActionType and fills its own
 * fields in readFromParcel.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;

public abstract class AppAction {
    private final ActionType type;

    protected abstract void readFromParcel(Parcel parcel);

    public AppAction(ActionType type) {
        this.type = type;
    }

    /**
     * Prints only the enum constant's name, for example "EActionAppFocus".
     */
    public String toString() {
        return String.valueOf(type);
    }
}
