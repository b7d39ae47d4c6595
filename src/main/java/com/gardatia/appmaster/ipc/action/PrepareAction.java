/*
 * Decodes a prepare event from pid, uid and a visibility int.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;

public class PrepareAction extends AppAction {
    private boolean visible = false;
    private int pid = 0;
    private int uid = 0;

    public PrepareAction(Parcel data) {
        super(ActionType.EActionAppPrepare);
        readFromParcel(data);
    }

    protected void readFromParcel(Parcel data) {
        this.pid = data.readInt();
        this.uid = data.readInt();
        // Only 1 means visible, printed as "show" by toString; any other value means hidden
        // ("hide").
        this.visible = 1 == data.readInt();
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String toString() {
        return new StringBuilder().append("ActionAppPrepare: {").append(super.toString()).append(", ").append(this.pid).append(", ").append(this.uid).append(", ").append(this.visible ? "show" : "hide").append("}").toString();
    }
}
