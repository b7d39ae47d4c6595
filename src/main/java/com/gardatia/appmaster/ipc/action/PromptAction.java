/*
 * Decodes a prompt from pid and uid ints, then a title stored as a byte array, then fallback text
 * stored as a Parcel string.
 */
package com.gardatia.appmaster.ipc.action;

import android.os.Parcel;
import android.text.TextUtils;

import com.gardatia.appmaster.ipc.ParcelUtil;

public class PromptAction extends AppAction {
    private String defaultText = null;
    private int pid = 0;
    private String title = null;
    private int uid = 0;

    public PromptAction(Parcel data) {
        super(ActionType.EActionAppPrompt);
        readFromParcel(data);
    }

    /**
     * Falls back to defaultText when title is null or empty, so it returns null if both are
     * missing.
     */
    public String getText() {
        return TextUtils.isEmpty(this.title) ? this.defaultText : this.title;
    }

    protected void readFromParcel(Parcel data) {
        this.pid = data.readInt();
        this.uid = data.readInt();
        // The two texts use different encodings. The writer must encode the title with
        // ParcelUtil.writeString and then the fallback with Parcel.writeString, in this order.
        this.title = ParcelUtil.readBytesAsString(data);
        this.defaultText = data.readString();
    }

    public int getUid() {
        return this.uid;
    }

    public int getPid() {
        return this.pid;
    }

    public String toString() {
        return "ActionAppPrompt: {" + super.toString() + ", " + this.pid + ", " + this.uid + ", " + getText() + "}";
    }
}
