/*
 * Column set for the remember table, holding only the BaseColumns names.
 */
package com.gardatia.appmaster.provider;

import android.provider.BaseColumns;

public interface RememberColumns extends BaseColumns {
}
