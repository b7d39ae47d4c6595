/*
 * Installs an APK through the resolved installer app and reports the outcome. readIntent copies
 * the extras into fields, publishes this activity in the static instance, and launches the
 * installer with request code 123 while pushing a status notification. A new intent repeats that
 * whole sequence and overwrites the fields. handleInstallResult clears the package's purge record
 * and finishes, first opening the fail dialog for install types 2 and 3 on a non-OK result or
 * otherwise dismissing the notification.
 */
package com.gardatia.appmaster.control.permission.purge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.gardatia.appmaster.control.notify.PurgeRecordManager;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.NotifyItem;
import com.gardatia.installer.InstallerResolver;

import java.io.File;

public class PurgeInstallActivity extends Activity {
    private static final String TAG = PurgeInstallActivity.class.getSimpleName();
    private int installType;
    private String packageName;
    private PurgeTaskQueue installManager;
    private String label;
    private String apkPath;
    private boolean needConfig;
    private int pkgVersionCode;
    /**
     * Set to the latest activity in readIntent and cleared in onDestroy.
     */
    public static PurgeInstallActivity instance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleInstallResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Fields and the installer launch come from the new intent, while getIntent() still
        // returns the first one.
        this.readIntent(intent);
    }

    private void handleInstallResult(int requestCode, int resultCode, Intent data) {
        if (123 != requestCode) {
            return;
        }
        // The purge record is removed for every result of request 123, before success is checked.
        PurgeRecordManager.getInstance().removePackage(packageName);
        if (installType == 2 || installType == 3) {
            // -1 is RESULT_OK; for types 2 and 3, any other code, a cancel included, opens the
            // fail dialog. Other types dismiss the notification whatever the code.
            if (resultCode == -1) {
                NotificationStack.dismissForType(installType);
                finish();
                return;
            }
            launchFailDialog(packageName);
            finish();
            return;
        }
        NotificationStack.dismissForType(installType);
        finish();
    }

    private void readIntent(Intent intent) {
        installManager = PurgeTaskQueue.getInstance();
        packageName = intent.getStringExtra("pkgName");
        apkPath = intent.getStringExtra("apkPath");
        installType = intent.getIntExtra("installType", 0);
        pkgVersionCode = intent.getIntExtra("pkgVersionCode", 0);
        needConfig = intent.getBooleanExtra("needConfig", false);
        label = intent.getStringExtra("label");
        instance = this;
        launchInstaller(apkPath);
    }

    private void launchInstaller(String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // path must be non-null, since new File(null) throws a NullPointerException.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setPackage(InstallerResolver.getInstallerPackage());
        if (Build.VERSION.SDK_INT >= 14) {
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        }
        startActivityForResult(intent, 123);
        // The notification is keyed by installType, the same value that handleInstallResult
        // dismisses.
        NotifyItem notifyItem = new NotifyItem(packageName, installType, path);
        notifyItem.text = getString(2131231328, label);
        NotificationStack.push(notifyItem);
    }

    private void launchFailDialog(String pkg) {
        Intent intent = new Intent();
        intent.setAction("com.gardatia.appmaster.PURGE_INSTALL_FAIL_DIALOG2");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pkgName", pkg);
        // The keys here are type and path, whereas the other fail-dialog sender uses pkgType and
        // pkgPath.
        intent.putExtra("type", installType);
        intent.putExtra("path", apkPath);
        intent.putExtra("pkgVersionCode", pkgVersionCode);
        startActivity(intent);
    }
}
