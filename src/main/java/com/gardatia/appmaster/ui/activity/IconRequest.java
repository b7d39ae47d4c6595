/*
 * Holds an APK file name and the row view that should show its parsed details.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class IconRequest {
    final String packageName;
    final View view;

    IconRequest(String packageName, View view) {
        this.packageName = packageName;
        this.view = view;
    }
}
