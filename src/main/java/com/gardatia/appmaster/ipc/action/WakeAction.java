/*
 * Decodes a wake event from a state int followed by a tag stored as a byte array.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;

import com.gardatia.appmaster.ipc.ParcelUtil;

public class WakeAction extends AppAction {
    private String tag = null;
    private int state = 0;

    public WakeAction(Parcel data) {
        super(ActionType.EActionAppWake);
        readFromParcel(data);
    }

    /**
     * Static so that a raw state code, such as one from getState(), can be tested without an
     * instance. Only 1 counts as wake.
     */
    public static boolean isWakeState(int state) {
        return 1 == state;
    }

    public String getTag() {
        return this.tag;
    }

    protected void readFromParcel(Parcel data) {
        this.state = data.readInt();
        // A null array in the parcel gives a null tag.
        this.tag = ParcelUtil.readBytesAsString(data);
    }

    public int getState() {
        return this.state;
    }

    public String toString() {
        return "ActionAppWake: {" + super.toString() + ", " + this.state + ", " + this.tag + "}";
    }
}
