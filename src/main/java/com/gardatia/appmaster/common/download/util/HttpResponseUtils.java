package com.gardatia.appmaster.common.download.util;

import android.content.Context;
import android.os.Build;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * What a download needs from response headers.
 */
public class HttpResponseUtils {

    /**
     * The server answered with a byte range (206 or Content-Range), so the body continues what is
     * on disk; a whole answer (200) starts the file again.
     */
    public static boolean isRangeSupported(HttpResponse response) {
        if (response == null) {
            return false;
        }
        if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == 206) {
            return true;
        }
        return response.getFirstHeader("Content-Range") != null;
    }

    /** The file name of Content-Disposition, or null. */
    public static String getFileNameFromHeader(HttpResponse response) {
        Header disposition = response == null ? null : response.getFirstHeader("Content-Disposition");
        if (disposition == null || disposition.getValue() == null) {
            return null;
        }
        String value = disposition.getValue();
        int i = value.toLowerCase().indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = value.substring(i + "filename=".length()).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end).trim();
        }
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        return name.length() == 0 ? null : name;
    }

    public static String getUserAgent(Context context) {
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
