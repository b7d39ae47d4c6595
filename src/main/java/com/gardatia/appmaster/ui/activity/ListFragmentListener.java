/*
 * Host activity callback receiving a list fragment's current app count.
 */
package com.gardatia.appmaster.ui.activity;

import android.support.v4.app.Fragment;

public interface ListFragmentListener {
    void onCountChanged(Fragment fragment, int count);
}
