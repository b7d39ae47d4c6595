/*
 * Decodes a focus change from three ints read in order: process id, user id and a foreground flag.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;

public class FocusAction extends AppAction {
    private boolean foreground = false;
    private int pid = 0;
    private int uid = 0;

    public FocusAction(Parcel data) {
        super(ActionType.EActionAppFocus);
        // This runs in the constructor body after super(), so the field initializers have already
        // run and cannot overwrite the values read.
        readFromParcel(data);
    }

    protected void readFromParcel(Parcel data) {
        this.pid = data.readInt();
        this.uid = data.readInt();
        // Only 1 means foreground; 0 or any other value means background.
        this.foreground = 1 == data.readInt();
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public int getUid() {
        return this.uid;
    }

    public String toString() {
        return new StringBuilder().append("ActionAppFocus: {").append(super.toString()).append(", ").append(this.pid).append(", ").append(this.uid).append(", ").append(this.foreground ? "fg" : "bg").append("}").toString();
    }
}
