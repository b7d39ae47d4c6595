/*
 * Content URI of the boost_save_history table, built on RowCounter.BASE_URI.
 */
package com.gardatia.appmaster.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface BoostHistoryContract extends BaseColumns {

    Uri BOOST_HISTORY_URI = Uri.withAppendedPath(RowCounter.BASE_URI, "boost_save_history");
}
