/*
 * Keeps on/off flags in one int bitmask: 1 for enabled, 2 for internet requested, 4 for device
 * name, 16 for trust and 32 for location. The int is written to or read from a Parcel as a single
 * value.
 */
package com.gardatia.appmaster.core;

import android.os.Parcel;

public class NetInfo {
    private int flags;

    public NetInfo() {
        this.flags = 0;
    }

    public NetInfo(int flags) {
        this.flags = 0;
        this.flags = flags;
    }

    private void addFlag(int flag) {
        this.flags |= flag;
    }

    private void removeFlag(int flag) {
        // flag ^ -1 is the bitwise complement, so only that bit is cleared: flags 53 with flag 16
        // becomes 53 & ~16 = 37.
        this.flags &= flag ^ -1;
    }

    /**
     * Replaces every bit at once, including bits that have no named setter.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(this.flags);
    }

    public void setTrust(boolean b) {
        if (b) {
            addFlag(16);
        } else {
            removeFlag(16);
        }
    }

    public boolean isTrust() {
        return (this.flags & 16) != 0;
    }

    public void readFromParcel(Parcel parcel) {
        // Reads only when bytes remain, so a buffer that ends before the flags leaves the current
        // value unchanged.
        if (parcel.dataAvail() > 0) {
            this.flags = parcel.readInt();
        }
    }

    public void setLocation(boolean b) {
        if (b) {
            addFlag(32);
        } else {
            removeFlag(32);
        }
    }

    public boolean isLocation() {
        return (this.flags & 32) != 0;
    }

    public void setDeviceNameFlag(boolean b) {
        if (b) {
            addFlag(4);
        } else {
            removeFlag(4);
        }
    }

    public boolean isDeviceNameFlag() {
        return (this.flags & 4) != 0;
    }

    /** The app's network switch (bit 1), kept with the other network flags. */
    public void setEnabled(boolean b) {
        if (b) {
            addFlag(1);
        } else {
            removeFlag(1);
        }
    }

    public boolean isEnabled() {
        return (this.flags & 1) != 0;
    }

    /** Set when the app's manifest asks for INTERNET (bit 2). */
    public void setInternetRequested(boolean b) {
        if (b) {
            addFlag(2);
        } else {
            removeFlag(2);
        }
    }

    public int getFlags() {
        return this.flags;
    }

    @Override
    public String toString() {
        return "UUNet{, net level='" + this.flags + '}';
    }
}
