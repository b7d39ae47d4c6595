package com.gardatia.appmaster.presentation.internal.di.modules;

import android.app.Activity;

/**
 * Binds the activity that builds a fragment component.
 */
public class ViewModule {
    private final Activity activity;

    public ViewModule(Activity activity) {
        this.activity = activity;
    }

    public Activity provideActivity() {
        return this.activity;
    }
}
