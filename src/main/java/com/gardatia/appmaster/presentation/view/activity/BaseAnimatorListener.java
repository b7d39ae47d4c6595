package com.gardatia.appmaster.presentation.view.activity;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

/**
 * Base of the filter panel's animator listeners; the subclasses override the events they handle.
 */
class BaseAnimatorListener extends AnimatorListenerAdapter {
    BaseAnimatorListener(Activity activity) {
    }
}
