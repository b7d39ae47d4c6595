package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

/**
 * The plain translucent window background PackageInstallerActivity shows while it hides its
 * content and installs in the background.
 */
class BackgroundDrawable extends ColorDrawable {

    BackgroundDrawable(Activity activity) {
        super(0x99000000);
    }
}
