/*
 * A Runnable that shows the short fail_download toast with the application context; UpdateService
 * posts it when a download fails.
 */
package com.gardatia.appmaster.common.update;

import android.widget.Toast;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;

class FailureToastRunnable implements Runnable {
    final  UpdateService owner;

    @Override
    public void run() {
        Toast.makeText(AppState.getAppContext(), R.string.fail_download, Toast.LENGTH_SHORT).show();
    }

    FailureToastRunnable(UpdateService owner) {
        this.owner = owner;
    }
}
