/*
 * Decodes a launch event from three ints: pid, uid and a state code.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;

public class LaunchAction extends AppAction {
    private int state = 0;
    private int pid = 0;
    private int uid = 0;

    public LaunchAction(Parcel data) {
        super(ActionType.EActionAppLaunch);
        readFromParcel(data);
    }

    protected void readFromParcel(Parcel data) {
        this.pid = data.readInt();
        this.uid = data.readInt();
        // state is kept raw. isActive treats only 1 as active, and toString prints the raw number,
        // for example "ActionAppLaunch: {EActionAppLaunch, 321, 10052, 1}".
        this.state = data.readInt();
    }

    public boolean isActive() {
        return 1 == this.state;
    }

    public int getUid() {
        return this.uid;
    }

    public String toString() {
        return "ActionAppLaunch: {" + super.toString() + ", " + this.pid + ", " + this.uid + ", " + this.state + "}";
    }
}
