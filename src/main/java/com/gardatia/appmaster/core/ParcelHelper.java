/*
 * Serializes an int marker followed by any number of ints into marshalled Parcel bytes, in
 * argument order; buildParcel(5, 1, 2) writes 5, then 1, then 2.
 */
package com.gardatia.appmaster.core;

import android.os.Parcel;

import com.gardatia.appmaster.log.Logger;

public class ParcelHelper {
    public static final String TAG;

    static {
        TAG = ParcelHelper.class.getSimpleName();
    }

    public static byte[] buildParcel(int mark, int... extras) {
        byte[] result = null;
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeInt(mark);
            // A null varargs array writes only the mark.
            if (extras != null) {
                for (int extra : extras) {
                    parcel.writeInt(extra);
                }
            }
            result = parcel.marshall();
        } catch (Exception e) {
            // On failure, the error is logged and null is returned.
            Logger.error(TAG, e);
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return result;
    }
}
