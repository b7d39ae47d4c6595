/*
 * Content URI of the remember table, built on RowCounter.BASE_URI.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;

public final class RememberContract implements RememberColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "remember");
}
