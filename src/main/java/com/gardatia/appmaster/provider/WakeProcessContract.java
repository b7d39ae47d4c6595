/*
 * Content URI of the wake_process_config table; it names no columns.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public interface WakeProcessContract {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "wake_process_config");
}
