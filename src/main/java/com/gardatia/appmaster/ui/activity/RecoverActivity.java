/*
 * Runs a restore of one app from a saved APK described by the PurgeTask in the "task" extra.
 * onCreate loads the task, fills the header and queues message 1 after 500 ms. startRecover runs
 * RecoverTaskRunnable on a new thread, while startUninstall and startInstall launch the system
 * uninstaller and installer for a result. onActivityResult moves from uninstall to install or ends
 * the flow, and each normal end goes through finishWithResult. The fields uninstallResult,
 * installRetry, installRetryCancel and recoveryStartTime feed the reported stat code and survive
 * recreation through the saved bundle.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.control.permission.purge.PurgeCallback2;
import com.gardatia.appmaster.control.permission.purge.PurgeHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeTask;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.stats.StatsReporter;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.NotifyItem;
import com.gardatia.appmaster.util.ToastUtils;
import com.gardatia.installer.InstallerResolver;

import java.io.File;

public class RecoverActivity extends Activity implements PurgeCallback2
{
    ProgressBar progressBar;

    private static final String logTag = RecoverActivity.class.getSimpleName();

    private final String pageTag = "RecoverActivity";
    private TextView nameView;
    private TextView statusView;
    private FrameLayout contentFrame;
    private ImageView iconView;
    private Drawable iconDrawable;
    PurgeTask task;
    /**
     * These two flags are only read here, by buildStatCode via reportResult, and are saved across
     * recreation. When both are set, installRetryCancel takes precedence.
     */
    boolean installRetryCancel;
    boolean installRetry;
    /**
     * Wall-clock millis when the flow started on a fresh launch. reportResult subtracts it to get
     * the reported duration, and it is saved so recreation does not restart the clock.
     */
    private long recoveryStartTime = 0;
    private TextView hintView;
    // 0 - none, 1 - uninstalled, 2 - failed, 3 - canceled
    private int uninstallResult = 0;
    /**
     * Set to null in onDestroy, so onSaveInstanceState checks for null before asking whether
     * message 1 is still queued.
     */
    private Handler handler = new RecoverActivityHandler(this);

    /**
     * Binds the views and shows the start status and hint text. It must run before loadTaskInfo
     * and updateRecoverUi, which use the fields it sets.
     */
    private void initViews()
    {
        iconView = (ImageView) findViewById(R.id.recover_icon);
        nameView = (TextView) findViewById(R.id.recover_name);
        progressBar = (ProgressBar) findViewById(R.id.recover_progress);
        progressBar.setProgress(0);

        statusView = (TextView) findViewById(R.id.recover_details);
        contentFrame = (FrameLayout) findViewById(R.id.uninstall_content);
        hintView = (TextView) findViewById(R.id.process_hint);
        statusView.setText(getString(R.string.recovery_start));
        contentFrame.setVisibility(View.VISIBLE);

        hintView.setText(getString(R.string.recover_hint));
    }

    /**
     * Reads the APK at the task path only to get its icon. The icon is skipped when the archive
     * info is null or marked system. It then sets the app name, resets progress and shows the
     * recovery state. Any exception is only logged, so a failure partway leaves the remaining
     * views as initViews set them.
     */
    private void loadTaskInfo()
    {
        try
        {
            AppBundle ai = ApkInfoHelper.getApkArchiveInfo(new File(task.getApkPath()));
            if (ai != null && !ai.system)
            {
                iconDrawable = ai.getIcon();
                iconView.setBackgroundDrawable(iconDrawable);
            }

            nameView.setText(task.getAppName());
            progressBar.setProgress(0);
            updateRecoverUi(true, false, false, false);
        }
        catch (Exception e)
        {
            Logger.logErrorWithCause(logTag, e);
        }
    }


    /**
     * The four flags choose which part of the screen shows. loadTaskInfo passes only showRecovery,
     * startUninstall only uninstalling and startInstall only installing. The spinner, content
     * frame and status view are captured here and handed in a RecoverBackgroundRunnable to
     * DaemonHandler.runOrPost.
     */
    private void updateRecoverUi(final boolean showRecovery, final boolean showUninstall,
            final boolean uninstalling, final boolean installing)
    {
        View spinnerView = findViewById(R.id.spinner);
        FrameLayout container = contentFrame;
        TextView textView = statusView;

        Runnable r = new RecoverBackgroundRunnable(this, showRecovery, spinnerView, container, showUninstall, textView,
                uninstalling, installing);

        DaemonHandler.runOrPost(r);
    }

    //recovery
    @Override
    public void onComplete(int step)
    {
    }

    /**
     * Starts at INITIAL and becomes INSTALLING once the uninstall step succeeds or the package is
     * gone. This class only ever writes it.
     */
    private int uninstallState = INITIAL;

    @Override
    public void onProgress(int step, int stage)
    {
        // The step argument is ignored and only stage reaches RecoverProgressRunnable.
        // runOnUiThread lets this callback arrive on any thread while the view changes still
        // happen on the UI thread.
        runOnUiThread(new RecoverProgressRunnable(this, stage));
    }

    @Override
    public void onError(Exception e)
    {
        // An ActivityNotFoundException with a non-empty message, such as the installer_error one
        // startUninstall throws, is shown as a toast. Any other error closes without a message.
        // This calls finish directly, so unlike finishWithResult it reports no stats, leaves the
        // type-3 notification and keeps the backup file.
        if (e instanceof ActivityNotFoundException)
        {
            if (!TextUtils.isEmpty(e.getMessage()))
            {
                ToastUtils.show(this, e.getMessage());
            }
        }
        finish();
    }

    /**
     * Maps a step to a progress percentage: step 1 gives 50, step 2 gives 90, and any other value,
     * including 0 or a negative number, gives 0.
     */
    final int progressForStep(int step)
    {
        if (step == 1)
        {
            return 50;
        }
        else if (step == 2)
        {
            return 90;
        }

        return 0;
    }

    final void startRecover()
    {
        // Posts a type-3 notification with the recover_tips text, which stays until
        // finishWithResult dismisses type 3. It then runs RecoverTaskRunnable on a new background
        // thread, passing this activity for both arguments.
        NotifyItem notifyItem = new NotifyItem(task.getPackageName(), 3, task.getApkPath());
        notifyItem.text = getString(R.string.recover_tips, task.getAppName());
        NotificationStack.push(notifyItem);

        Runnable r = new RecoverTaskRunnable(this, this);
        new Thread(r).start();
    }

    //recover -> uninstall
    final void startUninstall()
    {
        // Announces the uninstall step. If the package is installed for any user, the uninstaller
        // is started for REQ_UNINSTALL. Otherwise the flow ends at once through
        // finishWithResult(1), where 1 is Activity.RESULT_FIRST_USER, so the toast is purge_fail.
        NotifyItem notifyItem = new NotifyItem(task.getPackageName(), 3, task.getApkPath());
        notifyItem.text = getString(R.string.recover_uninstall_tips, task.getAppName());
        NotificationStack.push(notifyItem);

        if (DeviceUtils.isPackageInstalledAny(AppState.getAppContext(), task.getPackageName()))
        {
            Uri uri = Uri.parse("package:" + task.getPackageName());
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
            intent.setPackage(InstallerResolver.getUninstallerPackage());
            // EXTRA_RETURN_RESULT asks the uninstaller to return a result code, which
            // onActivityResult reads. The extra only exists from API 14.
            if (Build.VERSION.SDK_INT >= 14)
            {
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            }
            // With an empty uninstaller package the intent is never started. The thrown exception
            // carries the installer_error text, the kind of message onError shows as a toast.
            if (TextUtils.isEmpty(InstallerResolver.getUninstallerPackage()))
            {
                // 没有Installer程序
                throw new ActivityNotFoundException(getString(R.string.installer_error));
            }
            startActivityForResult(intent, REQ_UNINSTALL);
        }
        else
        {
            //app is not installed
            finishWithResult(1);
        }
        // Runs on both branches, even after finishWithResult has already called finish.
        updateRecoverUi(false, false, true, false);
    }

    //uninstall -> install
    final void startInstall()
    {
        // Announces the install step, then opens the APK file with ACTION_VIEW and the
        // package-archive MIME type. The intent is pinned to the resolved installer package and
        // started for REQ_INSTALL, and EXTRA_RETURN_RESULT is requested on API 14 and up.
        NotifyItem notifyItem = new NotifyItem(task.getPackageName(), 3, task.getApkPath());
        notifyItem.text = getString(R.string.installing, task.getAppName());
        NotificationStack.push(notifyItem);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 14)
        {
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        }
        intent.setDataAndType(Uri.fromFile(new File(task.getApkPath())), "application/vnd.android.package-archive");
        intent.setPackage(InstallerResolver.getInstallerPackage());
        startActivityForResult(intent, REQ_INSTALL);
        updateRecoverUi(false, false, false, true);
    }


    /**
     * Bundle keys for the state that onSaveInstanceState writes and onCreate reads back.
     * key_startPending records whether message 1 was still queued.
     */
    private static final String key_task = "com.gardatia:task";
    private static final String key_recoveryStartTime = "com.gardatia:recoveryStartTime";
    private static final String key_uninstallResult = "com.gardatia:uninstallResult";
    private static final String key_screenrecordRetry = "com.gardatia:installRetry";
    private static final String key_screenrecordRetryCancel = "com.gardatia:installRetryCancel";
    private static final String key_startPending = "com.gardatia:startPending";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_UNINSTALL)
        {
            // The uninstall counts as failed only when the result is not OK and the package is
            // still installed; a non-OK result with the package gone falls through as success. For
            // example, RESULT_CANCELED with the app still present sets uninstallResult to 3 and
            // finishes with 0. That gives stat code UNI_C and the purge_success_cancel toast.
            if (resultCode != Activity.RESULT_OK && DeviceUtils.isPackageInstalledAny(this, task.getPackageName()))
            {
                if (resultCode == Activity.RESULT_CANCELED)
                {
                    uninstallResult = 3;
                }
                else
                {
                    uninstallResult = 2;
                }
                finishWithResult(resultCode);
                return;
            }

            // Success path: records uninstallResult 1, notifies the app delegate, switches to
            // INSTALLING and posts RecoverStepRunnable to the UI thread.
            uninstallResult = 1;
            AppState.getAppDelegate().onWarning(task.getPackageName());
            uninstallState = INSTALLING;
            runOnUiThread(new RecoverStepRunnable(this));
        }
        else if (requestCode == REQ_INSTALL)
        {
            // Mirrors the uninstall check. The install counts as failed only when the result is
            // not OK and the package is still absent. In that case the confirm dialog from
            // runInstallCheck is shown instead of finishing.
            if (resultCode != Activity.RESULT_OK && !DeviceUtils.isPackageInstalledAny(this, task.getPackageName()))
            {
                runInstallCheck();
                return;
            }

            // Every other case, including a non-OK result with the package present, is reported to
            // the delegate and finished as RESULT_OK.
            AppState.getAppDelegate().onResult(task.getPackageName());
            finishWithResult(Activity.RESULT_OK);
        }

    }

    private void runInstallCheck()
    {
        // Shows RecoverConfirmDialog through DialogUtils.showDialogSafely; the activity stays open
        // while the dialog is up.
        DialogUtils.showDialogSafely(new RecoverConfirmDialog(this, this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall_activity);

        initViews();

        // On recreation, state is restored and message 1 is posted again only if it was still
        // pending. recoveryStartTime keeps its original value.
        if (savedInstanceState != null)
        {
            task = (PurgeTask) savedInstanceState.getSerializable(key_task);
            recoveryStartTime = savedInstanceState.getLong(key_recoveryStartTime);
            uninstallResult = savedInstanceState.getInt(key_uninstallResult);
            installRetry = savedInstanceState.getBoolean(key_screenrecordRetry);
            installRetryCancel = savedInstanceState.getBoolean(key_screenrecordRetryCancel);
            // A saved bundle without a task cannot resume, so the activity closes.
            if (task == null)
            {
                finish();
            }
            else
            {
                loadTaskInfo();
                if (savedInstanceState.getBoolean(key_startPending))
                {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 500);
                }
            }

            return;
        }

        // Fresh start: the task comes from the "task" extra, and without it there is nothing to
        // restore.
        task = (PurgeTask) getIntent().getSerializableExtra("task");
        if (task == null)
        {
            finish();
            return;
        }

        loadTaskInfo();

        Message msg = handler.obtainMessage(1);
        // Message.obtain(msg) copies the message, so the copy is what gets queued and msg itself
        // is never sent. Message 1 fires after 500 ms and is what onSaveInstanceState looks for.
        handler.sendMessageDelayed(Message.obtain(msg), 500);

        // Set only on a fresh start, after queueing; on recreation the saved value is restored
        // instead.
        recoveryStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy()
    {
        // Detaches the icon drawable's callback so it no longer refers to a view. Then every
        // queued message is dropped and the handler is nulled, so no delayed message runs after
        // destruction.
        if (iconDrawable != null)
        {
            iconDrawable.setCallback(null);
        }

        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A single back press ends the flow as cancelled, with stats, notification dismissal and
        // backup cleanup. Repeat events from holding the key fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            finishWithResult(Activity.RESULT_CANCELED);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closing step for every normal end, with an Activity result code. RESULT_OK (-1) toasts
     * purge_success, RESULT_CANCELED (0) toasts purge_success_cancel, and anything else, such as
     * 1, toasts purge_fail. Stats are reported before the file cleanup, and task must be non-null
     * because its app name fills every message.
     */
    final void finishWithResult(int result)
    {
        NotificationStack.dismissForType(3);

        reportResult(result);
        String text = null;
        if (result == Activity.RESULT_OK)
        {
            text = getString(R.string.purge_success, task.getAppName());
        }
        else if (result == Activity.RESULT_CANCELED)
        {
            text = getString(R.string.purge_success_cancel, task.getAppName());
        }
        else
        {
            text = getString(R.string.purge_fail, task.getAppName());
        }


        //delete backup file
        File backup = new File(AppState.getAppContext().getFilesDir(), "recover");
        // The backup file "recover" in the app files directory is first renamed to its path with
        // the current millis appended, for example files/recover followed by the millis digits.
        // The renamed path is then passed to PurgeHelper.deleteFileSafely.
        if (backup.exists())
        {
            // rename with a timestamp before deleting
            File backup2 = new File(backup.getAbsolutePath() + java.lang.System.currentTimeMillis());
            backup.renameTo(backup2);
            PurgeHelper.deleteFileSafely(backup2.getAbsolutePath());
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void reportResult(int result)
    {
        // Elapsed time is now minus recoveryStartTime in milliseconds, cast to int before
        // reporting.
        int time = (int) (java.lang.System.currentTimeMillis() - recoveryStartTime);
        String code = buildStatCode(result, installRetryCancel, installRetry, uninstallResult);

        StatsReporter.reportRecovery(this, code, time);

    }

    /**
     * Precedence is cancel, then retry, then uninstallResult. result only matters in the retry
     * branch and when uninstallResult is 1. Examples: cancel false, retry false, uninstallResult 1
     * and RESULT_OK give UNI_INS_S; uninstallResult 3 gives UNI_C whatever the result;
     * uninstallResult 0 or 2 gives UNI_F.
     */
    public static String buildStatCode(int result, boolean cancel, boolean retry, int uninstallResult)
    {
        if (cancel)
        {
            return "UNI_INS_F_REC_C";
        }

        if (retry)
        {
            if (result == Activity.RESULT_OK)
            {
                return "UNI_INS_F_REC_INS_S";
            }
            else if (result == Activity.RESULT_CANCELED)
            {
                return "UNI_INS_F_REC_INS_C";
            }
            else
            {
                return "UNI_INS_F_REC_INS_F";
            }

        }

        if (uninstallResult == 1)
        {
            if (result == Activity.RESULT_OK)
            {
                return "UNI_INS_S";
            }
            else if (result == Activity.RESULT_CANCELED)
            {
                return "UNI_INS_C";
            }
            else
            {
                return "UNI_INS_F";
            }

        }
        else if (uninstallResult == 3)
        {
            return "UNI_C";
        }
        else
        {
            return "UNI_F";
        }


    }

    /**
     * Ends analytics page tracking under pageTag; onResume starts it again.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(this);
    }

    /**
     * Starts analytics page and session tracking under pageTag.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        MobclickAgent.onPageStart(pageTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(key_task, task);

        outState.putLong(key_recoveryStartTime, recoveryStartTime);
        outState.putInt(key_uninstallResult, uninstallResult);
        outState.putBoolean(key_screenrecordRetry, installRetry);
        outState.putBoolean(key_screenrecordRetryCancel, installRetryCancel);
        // True only when the handler still exists and message 1 has not fired yet, so onCreate
        // re-queues it after recreation.
        outState.putBoolean(key_startPending, handler != null && handler.hasMessages(1));
    }

    /**
     * Request codes that onActivityResult uses to tell the uninstaller result from the installer
     * result.
     */
    public static final int REQ_UNINSTALL = 101;
    public static final int REQ_INSTALL = 102;

    /**
     * Values held by uninstallState.
     */
    private static final int INITIAL = 1;
    private static final int INSTALLING = 2;
}
