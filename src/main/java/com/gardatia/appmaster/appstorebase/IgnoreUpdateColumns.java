/*
 * Marker interface that gives the ignoreUpdate table contract the BaseColumns constants.
 */
package com.gardatia.appmaster.appstorebase;

import android.provider.BaseColumns;

public interface IgnoreUpdateColumns extends BaseColumns {
}
