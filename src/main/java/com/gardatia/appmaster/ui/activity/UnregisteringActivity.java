/*
 * Activity base that, after the platform's destroy handling has run, passes itself to the app's
 * image manager through watch.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.AppMasterApplication;

public class UnregisteringActivity extends android.support.v4.app.FragmentActivity {
    private static final String TAG = UnregisteringActivity.class.getSimpleName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppMasterApplication.getImageManager(this).watch(this);
    }
}
