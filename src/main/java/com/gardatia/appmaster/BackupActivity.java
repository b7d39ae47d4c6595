package com.gardatia.appmaster;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.util.InstallUtils;

/**
 * Three choices: ignore launches the package, forward hands off to a service, cancel returns
 * RESULT_CANCELED.
 */
public class BackupActivity extends Activity implements View.OnClickListener {
    private RelativeLayout ignoreButton = null;
    private RelativeLayout forwardButton = null;
    private RelativeLayout cancelButton = null;
    private String pkgName = null;
    private Intent forwardIntent = null;
    private String pkgPath = null;
    private BroadcastReceiver removeReceiver = null;

    private void ignorePackage() {
        InstallUtils.launchApp(pkgName, false);
    }

    private boolean canProceed() {
        return true;
    }

    /**
     * forwardIntent takes priority over purging; with neither extra the activity returns
     * RESULT_OK. Every path finishes the activity.
     */
    private void forwardOrPurge() {
        if (forwardIntent != null) {
            startService(forwardIntent);
        } else if(pkgPath != null ) {
            //purge
            Intent purgeIntent = new Intent("com.gardatia.appmaster.action.REQ_INSTALLER_PURGE");
            // The purge service receives the APK only by its path.
            purgeIntent.putExtra("pkgPath", pkgPath);
            purgeIntent.setClass(this, PurgeService.class);
            startService(purgeIntent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void cancelResult() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pkgName = intent.getStringExtra("pkgName");
        forwardIntent = (Intent) intent.getParcelableExtra("forwardIntent");
        pkgPath = intent.getStringExtra("pkgPath");
        if (!canProceed())
            finish();
    }

    private void bindViews() {
        // All three views must exist in activity_backup, or the listener calls below throw
        // NullPointerException.
        ignoreButton = (RelativeLayout) findViewById(R.id.basic_rl);
        forwardButton = (RelativeLayout) findViewById(R.id.advanced_rl);
        cancelButton = (RelativeLayout) findViewById(R.id.cancel_rl);

        ignoreButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        readIntentExtras();
        bindViews();
        // Registered through LocalBroadcastManager, so only local broadcasts from this process
        // reach it.
        removeReceiver = new WeChatRemovedReceiver(this);
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter("com.gardatia.appmaster.action.AppRemoved");
        LocalBroadcastManager.getInstance(this).registerReceiver(removeReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.basic_rl) {
            ignorePackage();

        } else if (id == R.id.advanced_rl) {
            forwardOrPurge();

        } else if (id == R.id.cancel_rl) {
            cancelResult();

        }
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; the receiver is unregistered before the
        // activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(removeReceiver);
        super.onDestroy();
    }
}
