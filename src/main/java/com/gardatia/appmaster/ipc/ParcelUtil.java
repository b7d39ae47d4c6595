/*
 * Converts between byte arrays, strings and Parcels for the IPC messages. Strings travel as
 * length-prefixed byte arrays in the platform default charset. A null string is written as a null
 * array, which createByteArray reads back as null.
 */
package com.gardatia.appmaster.ipc;

import android.os.Parcel;

public class ParcelUtil {
    /**
     * Returns 0 on success or -8 if unmarshalling or appending throws. The temporary parcel is
     * recycled in both cases.
     */
    public static int appendFromBytes(Parcel data, byte[] buf) {
        int errCode = 0;
        Parcel tmpParcel = null;
        try {
            tmpParcel = Parcel.obtain();
            tmpParcel.unmarshall(buf, 0, buf.length);
            // Rewinds after unmarshall so that appendFrom copies from the first byte.
            tmpParcel.setDataPosition(0);
            data.appendFrom(tmpParcel, 0, tmpParcel.dataSize());
            return errCode;
        } catch (Throwable ex) {
            errCode = -8;
            return errCode;
        } finally {
            if (tmpParcel != null) {
                tmpParcel.recycle();
            }
        }
    }

    public static String readBytesAsString(Parcel data) {
        byte[] buf = data.createByteArray();
        return buf != null ? new String(buf, 0, buf.length) : null;
    }

    public static void writeString(Parcel data, String str) {
        byte[] buf = str != null ? str.getBytes() : null;
        if (buf != null) {
            data.writeByteArray(buf, 0, buf.length);
        } else {
            data.writeByteArray(null, 0, 0);
        }
    }

    /**
     * The layout is the message version int followed by whatever pcl.writeToParcel writes, and
     * readers must consume them in that order. A null pcl gives null.
     */
    public static byte[] marshalAction(ProtocolMessage pcl) {
        byte[] result = null;
        if (pcl != null) {
            Parcel data = null;
            try {
                data = Parcel.obtain();
                data.writeInt(pcl.getVersion());
                pcl.writeToParcel(data);
                // marshall() is the last step, so result stays null if any earlier step throws.
                result = data.marshall();
            } catch (Exception e) {
                // serialization failed; return what was produced so far
            } finally {
                if (data != null) {
                    data.recycle();
                }
            }
        }
        return result;
    }
}
