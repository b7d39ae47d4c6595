/*
 * Column names of the search history table: _ID plus the stored content text.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface SearchHistoryColumns extends BaseColumns {

    public static final String CONTENT = "content";
}
