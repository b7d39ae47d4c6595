package com.gardatia.appmaster.presentation.internal.di.modules;

import android.app.Activity;

/**
 * Binds the activity that HomeActivity's component injects.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity provideActivity() {
        return this.activity;
    }
}
