/*
 * Turns byte counts into short size labels in binary units, one step per factor of 1024, and
 * fetches plural strings through the application context that AppState holds.
 */
package com.gardatia.appmaster.util;

import com.gardatia.appmaster.AppState;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ByteFormatter {

    public static String getPluralString(int resId, int quantity, Object... args){
        return AppState.getAppContext().getResources().getQuantityString(resId, quantity, args);
    }

    /**
     * Negative input is clamped to zero, giving "0bytes". From 1099511627776 bytes up no branch
     * matches, so "size: error" is returned. Example: 1536 becomes 1536 / 1024.0 = 1.5, shown as
     * "1.5KB".
     */
    public static String formatBytes(long bytes)
    {
        if (bytes < 0L)
            bytes = 0L;
        DecimalFormat decimalFormat = new DecimalFormat("####.0");

        if (bytes < 1024L)//1kb
            return bytes + "bytes";
        if (bytes < 1048576L)//1M
            return decimalFormat.format(bytes / 1024.0F) + "KB";
        if (bytes < 1073741824L)//1G
            return decimalFormat.format(bytes / 1024.0F / 1024.0F) + "MB";
        if (bytes < 1099511627776L)//1T
            return decimalFormat.format(bytes / 1024.0F / 1024.0F / 1024.0F) + "GB";

        return "size: error";
    }

    /**
     * Separators and rounding follow the default locale's NumberFormat, and each division is done
     * in float. Example with maxFractionDigit 0: 1600 bytes is 1.5625, shown as "2KB". Negative
     * counts fall into the byte branch, as in "-5B".
     */
    public static String formatBytesWithDigits(long bytes, int maxFractionDigit) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(maxFractionDigit);

        String sizeBytes = "";
        if (bytes == 0)
            sizeBytes = "0B";
        else if (bytes < 1024)
            sizeBytes = bytes + "B";
        else if (bytes < 1024 * 1024)
            sizeBytes = numberFormat.format((float) bytes / 1024) + "KB";
        else if (bytes < 1024 * 1024 * 1024)
            sizeBytes = numberFormat.format((float) bytes / (1024 * 1024)) + "MB";
        else
            sizeBytes = numberFormat.format((float) bytes / (1024 * 1024 * 1024)) + "GB";

        return sizeBytes;
    }
}
