/*
 * Formats a byte count with no fraction digits, so 1600 bytes gives "2KB".
 */
package com.gardatia.appmaster.util;

public class ByteSizeHelper {
    private static final String TAG= ByteSizeHelper.class.getSimpleName();

    public static String formatBytesNoFraction(long bytes){
        return ByteFormatter.formatBytesWithDigits(bytes, 0);
    }

}
