package com.gardatia.appmaster.presentation.view.fragment;

import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;

/**
 * Base of the sort panel's animator listeners; the subclasses override the events they handle.
 */
class FragmentAnimatorListener extends AnimatorListenerAdapter {
    FragmentAnimatorListener(Fragment fragment) {
    }
}
