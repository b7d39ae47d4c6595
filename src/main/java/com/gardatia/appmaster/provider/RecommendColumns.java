/*
 * Column set holding only the BaseColumns names.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface RecommendColumns extends BaseColumns {
}
