package com.gardatia.appmaster.util;

import java.io.Closeable;

/**
 * Closes cursors, readers and databases, ignoring null and any error on close.
 */
public class CursorUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeCursor(Closeable cursor) {
        closeQuietly(cursor);
    }
}
