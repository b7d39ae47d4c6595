/*
 * Factory that chooses a ScrollHelper by the running SDK level: 16 and above, 14 to 15, or the
 * default helper below 14.
 */
package com.gardatia.appmaster.ui.views.hlist.compat;

import android.os.Build;
import android.view.View;

import com.gardatia.appmaster.ui.views.hlist.compat.api14.ApiLevel14ScrollHelper;
import com.gardatia.appmaster.ui.views.hlist.compat.api16.ApiLevel16ScrollHelper;

public class ScrollCompat {

    public static final ScrollHelper create(View view) {
        // Checks run newest first, so SDK 15 fails this test and gets ApiLevel14ScrollHelper.
        if (Build.VERSION.SDK_INT >= 16) {
            return new ApiLevel16ScrollHelper(view);
        } else if (Build.VERSION.SDK_INT >= 14) {
            return new ApiLevel14ScrollHelper(view);
        } else {
            return new DefaultScrollHelper(view);
        }
    }
    
}
