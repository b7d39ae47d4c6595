package com.gardatia.appmaster.appstorebase;

import android.net.Uri;

/**
 * The store's provider ({@link AppStoreProvider}, database app_store.db): download, ignore_update,
 * app_info and stat under {@link #BASE_URI}.
 */
public final class AppStoreContract {
    public static final String AUTHORITY = "com.gardatia.appmaster.appstore";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
}
