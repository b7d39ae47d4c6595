/*
 * Click listener that finishes the main activity each time the view it is set on is clicked.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class MainActivityFinishClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityFinishClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
