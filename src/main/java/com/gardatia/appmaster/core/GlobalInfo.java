/*
 * Holds a trust level, a UuLocation, manufacturer and device name strings, and a NetInfo, and
 * converts them to and from bytes built with an Android Parcel. toBytes and fromBytes must handle
 * the same fields in the same order. That order is trust level, latitude, longitude, cid, area
 * code, mcc, mnc, manufacturer, device name, NetInfo flags, sid, bsid, nid, then one more string.
 * A field added on one side must be added on the other at the same position, or every later field
 * is read at the wrong offset.
 */
package com.gardatia.appmaster.core;

import android.os.Parcel;

import com.gardatia.appmaster.common.model.UuLocation;

public class GlobalInfo {
    private UuLocation deviceInfo;
    private String deviceName;
    private String manufacturer;
    /**
     * Final, so fromBytes updates this same instance, and callers holding getNetInfo's result see
     * the change.
     */
    private final NetInfo netInfo;
    private byte trustLevel;

    public GlobalInfo() {
        this.trustLevel = (byte) 0;
        this.deviceInfo = new UuLocation();
        this.netInfo = new NetInfo();
    }

    /**
     * Starts from the same defaults as the empty constructor, then overwrites whatever fromBytes
     * manages to read.
     */
    public GlobalInfo(byte[] data) {
        this.trustLevel = (byte) 0;
        this.deviceInfo = new UuLocation();
        this.netInfo = new NetInfo();
        fromBytes(data);
    }

    public byte getTrustLevel() {
        return this.trustLevel;
    }

    public void setTrustLevel(byte trustLevel) {
        this.trustLevel = trustLevel;
    }

    public void setDeviceInfo(double latitude, double longitude, int cid, int areaId, int cc, int nc, int zoneId, int baseId, int systemId, String extra) {
        this.deviceInfo = new UuLocation(latitude, longitude, cid, areaId, cc, nc, zoneId, baseId, systemId, extra);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Null data leaves every field unchanged.
     */
    public void fromBytes(byte[] data) {
        if (data != null) {
            Parcel parcel = null;
            try {
                parcel = Parcel.obtain();
                // unmarshall leaves the position at the end, so it is reset to 0 before reading.
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                // toBytes writes the sign-extended byte; masking and casting restores it, e.g. -1
                // is written as -1, masked to 255 and cast back to -1.
                this.trustLevel = (byte) (parcel.readInt() & 255);
                double latitude = parcel.readDouble();
                double longitude = parcel.readDouble();
                int cid = parcel.readInt();
                int areaCode = parcel.readInt();
                int mcc = parcel.readInt();
                int mnc = parcel.readInt();
                byte[] bytes = parcel.createByteArray();
                // A null array, written for a null string, is read back as null; strings use the
                // platform default charset in both directions.
                this.manufacturer = bytes != null ? new String(bytes) : null;
                byte[] deviceName = parcel.createByteArray();
                this.deviceName = deviceName != null ? new String(deviceName) : null;
                this.netInfo.readFromParcel(parcel);
                int sid = parcel.readInt();
                int bsid = parcel.readInt();
                int nid = parcel.readInt();
                bytes = parcel.createByteArray();
                String extra = bytes != null ? new String(bytes) : null;
                // deviceInfo is replaced only after every read succeeds; on an exception, fields
                // already assigned keep their new values and the rest stay as they were.
                this.deviceInfo = new UuLocation(latitude, longitude, cid, areaCode, mcc, mnc, sid, bsid, nid, extra);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (parcel != null) {
                    parcel.recycle();
                }
            }
        }
    }

    public double getLatitude() {
        return this.deviceInfo.latitude;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public double getLongitude() {
        return this.deviceInfo.longitude;
    }

    public int getCid() {
        return this.deviceInfo.cid;
    }

    public int getAreaCode() {
        return this.deviceInfo.areaCode;
    }

    public int getMcc() {
        return this.deviceInfo.mcc;
    }

    public int getMnc() {
        return this.deviceInfo.mnc;
    }

    public int getSid() {
        return this.deviceInfo.sid;
    }

    public int getBsid() {
        return this.deviceInfo.bsid;
    }

    public int getNid() {
        return this.deviceInfo.nid;
    }

    public String getExtra() {
        return this.deviceInfo.bssid;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void resetDeviceInfo() {
        this.deviceInfo = new UuLocation();
    }

    public NetInfo getNetInfo() {
        return this.netInfo;
    }

    public UuLocation getDeviceInfo() {
        return this.deviceInfo;
    }

    public byte[] toBytes() {
        byte[] ret = null;
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            // The byte is widened to int, so negative levels are written as negative ints.
            parcel.writeInt(this.trustLevel);
            parcel.writeDouble(this.deviceInfo.latitude);
            parcel.writeDouble(this.deviceInfo.longitude);
            parcel.writeInt(this.deviceInfo.cid);
            parcel.writeInt(this.deviceInfo.areaCode);
            parcel.writeInt(this.deviceInfo.mcc);
            parcel.writeInt(this.deviceInfo.mnc);
            parcel.writeByteArray(this.manufacturer != null ? this.manufacturer.getBytes() : null);
            parcel.writeByteArray(this.deviceName != null ? this.deviceName.getBytes() : null);
            this.netInfo.writeToParcel(parcel);
            parcel.writeInt(this.deviceInfo.sid);
            parcel.writeInt(this.deviceInfo.bsid);
            parcel.writeInt(this.deviceInfo.nid);
            parcel.writeByteArray(this.deviceInfo.bssid != null ? this.deviceInfo.bssid.getBytes() : null);
            // If any write throws before this line, ret stays null.
            ret = parcel.marshall();
        } catch (Exception e) {
            // failures are ignored; whatever was built so far is returned
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        return "UUGlobal{trust=" + this.trustLevel + this.deviceInfo.toString() + ", manufactor='" + this.manufacturer + '\'' + ", deviceName='" + this.deviceName + '\'' + ", " + this.netInfo.toString() + "}";
    }
}
