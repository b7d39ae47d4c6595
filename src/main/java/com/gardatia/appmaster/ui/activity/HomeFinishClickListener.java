/*
 * Click handler that closes the home activity by calling finish on it.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class HomeFinishClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeFinishClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
