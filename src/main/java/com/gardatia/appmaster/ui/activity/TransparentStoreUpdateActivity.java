package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.control.permission.purge.PurgeTaskHandler;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.TaskExecutor;

/**
 * Opened by PurgeTaskHandler when a store update of an app cannot be purged silently. Level 6: the
 * app is installed as an unpurged copy, so it is uninstalled first, installed through the purge
 * installer, or its APK is backed up and then installed. Level 2 (and once the app is gone):
 * retry, or purge the downloaded APK now. Leaving without a choice reports the task as failed.
 */
public class TransparentStoreUpdateActivity extends Activity {

    String pkgName;
    String apkPath;
    private String label;
    private int level;
    /**
     * True until one of the choices is taken; onDestroy reports a pending task as failed.
     */
    boolean pending = true;
    final Handler handler = new ActivityHandler4(this);

    private ConfirmDialog progressDialog;
    private TextView titleText;
    private TextView messageText;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private TextView leftButtonText;
    private TextView rightButtonText;
    private LinearLayout backupButton;

    public static void launch(Context context, String pkgName, String apkPath, int level, String label) {
        Intent intent = new Intent(context, TransparentStoreUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("apkPath", apkPath);
        intent.putExtra("level", level);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    final void showProgress() {
        hideProgress();
        progressDialog = new ConfirmDialog(this);
        progressDialog.setTitle(getString(R.string.nz_store_update_wait_title));
        progressDialog.setMessage(getString(R.string.nz_store_update_wait));
        progressDialog.setButtonsVisible(false);
        progressDialog.setCancelable(false);
        DialogUtils.showDialogSafely(progressDialog);
    }

    final void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    final void showFailure() {
        Toast.makeText(this, getString(R.string.nz_store_update_backup_failed, label), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the choices for the current state: the level-6 choices while the unpurged copy is still
     * installed, else the retry and purge choices.
     */
    final void reload() {
        pending = true;
        if (level == 6 && DeviceUtils.isPackageInstalledAny(this, pkgName)) {
            titleText.setText(getString(R.string.nz_store_update_installed_title, label));
            messageText.setText(R.string.nz_store_update_installed_message);
            leftButtonText.setText(R.string.nz_uninstall);
            leftButton.setOnClickListener(new UninstallClickListener(this));
            rightButtonText.setText(R.string.nz_install);
            rightButton.setOnClickListener(new PurgeInstallClickListener2(this));
            backupButton.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getString(R.string.nz_store_update_purge_title, label));
            messageText.setText(R.string.nz_store_update_purge_message);
            leftButtonText.setText(R.string.nz_retry);
            leftButton.setOnClickListener(new ReloadClickListener2(this));
            rightButtonText.setText(R.string.nz_purge);
            rightButton.setOnClickListener(new PurgeCheckClickListener(this));
            backupButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transparent_store_update_activity);

        Intent intent = getIntent();
        pkgName = intent.getStringExtra("pkgName");
        apkPath = intent.getStringExtra("apkPath");
        label = intent.getStringExtra("label");
        level = intent.getIntExtra("level", 2);
        if (pkgName == null || apkPath == null) {
            finish();
            return;
        }

        titleText = (TextView) findViewById(R.id.store_update_title);
        messageText = (TextView) findViewById(R.id.store_update_message);
        leftButton = (LinearLayout) findViewById(R.id.store_update_left);
        rightButton = (LinearLayout) findViewById(R.id.store_update_right);
        leftButtonText = (TextView) findViewById(R.id.store_update_left_text);
        rightButtonText = (TextView) findViewById(R.id.store_update_right_text);
        backupButton = (LinearLayout) findViewById(R.id.store_update_backup);
        backupButton.setOnClickListener(v -> {
            pending = false;
            TaskExecutor.getInstance().execute(new BackupApkTask(this));
        });
        reload();
    }

    /**
     * Request 123 is the uninstall that UninstallClickListener starts; whatever its result, the
     * choices are shown again for the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            handler.sendEmptyMessage(2);
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        handler.removeCallbacksAndMessages(null);
        if (pending) {
            pending = false;
            PurgeTaskHandler.getInstance().postResult(false, "", false);
        }
        super.onDestroy();
    }
}
