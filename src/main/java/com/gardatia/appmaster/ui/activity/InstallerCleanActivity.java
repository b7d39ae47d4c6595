/*
 * Shows progress for a purge task taken from the inherited purgeManager, and closes the screen
 * when the task ends. onCreate checks that a task exists, binds the status views, fills in the
 * archive's icon and label, and restores the canceled flag. Purge callbacks then move the progress
 * bar through percentForStep. The back key cancels the purge instead of leaving the screen, and
 * the canceled flag makes later failure reports be ignored. When the task finishes, the activity
 * detaches itself as listener, may prompt about the default installer, and then finishes.
 */
package com.gardatia.appmaster.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.PurgeListener;
import com.gardatia.appmaster.control.permission.purge.PurgeNotifier;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.control.permission.purge.PurgeTask2;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.InstallUtils;

public class InstallerCleanActivity extends PurgeInstallActivity2 {

	private static final String logTag = InstallerCleanActivity.class.getSimpleName();
	private final String activityName = "InstallerCleanActivity";
	/**
	 * Set by the back key and restored across recreation; volatile so the value stays visible if
	 * purge callbacks read it from another thread.
	 */
	private volatile boolean canceled = false;

	/**
	 * The purge task this screen reports on.
	 */
    private PurgeTask2 task;


    /**
     * UI elements specific to this activity.
     */
    private TextView statusView;
    private TextView detailView;
    private ProgressBar progressBar;
    private FrameLayout warningLayout;
    private TextView nameView;
    private ImageView iconView;
    private Drawable appIcon;

    /***************************************************************************
     * Initialization specific to this activity
     **************************************************************************/

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Without a task there is nothing to show, so the activity finishes before any layout is
        // set and the rest of onCreate is skipped.
        if (!ensurePurgeTask()) {
            return;
        }

    	// bindStatusViews must run before resetState, because it looks up the views that
    	// resetState writes to. (PurgeInstallActivity2's own verifyApkNative is not overridden.)
    	setContentView(R.layout.installerclean_activity);

    	// Needs the layout set above, and reads task, so it must come after ensurePurgeTask has
    	// succeeded.
    	bindStatusViews();

    	resetState();


        // Read under the same key that onSaveInstanceState writes, so a purge canceled before
        // recreation stays canceled.
        if(savedInstanceState != null) {
            canceled = savedInstanceState.getBoolean("com.gardatia.installer:task_canceled");

        }
    }

    /**
     * Returns false after calling finish when either the manager or its task is missing; callers
     * must return at once, since task is null then.
     */
    private boolean ensurePurgeTask() {
        if(purgeManager == null) {
            finish();
            return false;
        }

        task = purgeManager.getInfo();
        if (task == null) {
            Logger.logError(logTag, "e");
            finish();
            return false;
        }

        return true;
    }

    private void resetState() {
        final AppBundle pkg = ApkInfoHelper.getApkArchiveInfo(task.getSourceFile());

        // When there is no archive info, or the package is a system package, the icon and name
        // stay as the layout defines them; the progress still resets to 0.
        if (pkg != null && !pkg.system) {
            appIcon = pkg.getIcon();
            iconView.setBackgroundDrawable(appIcon);
            nameView.setText(pkg.getLabel());
        }

        progressBar.setProgress(0);
    }

    /**
     * True only when the name is non-empty, the package is installed and isPackageSandboxed says
     * no; any failing check gives false.
     */
    private boolean isPackageUsable(String packageName)
    {
        if(!TextUtils.isEmpty(packageName)
                && DeviceUtils.isPackageInstalledAny(this, packageName)
                && !DeviceUtils.isPackageSandboxed(this, packageName))
        {
            return true;
        }

        return false;
    }

    private void bindStatusViews() {

        iconView = (ImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.package_name);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        statusView = (TextView) findViewById(R.id.status_view);
        warningLayout = (FrameLayout) findViewById(R.id.warning_layout);
        detailView = (TextView)findViewById(R.id.progress_detail);

        // The two branches set different status and detail strings, and only the first shows the
        // warning layout.
        if (isPackageUsable(task.getPackageName())){
            warningLayout.setVisibility(View.VISIBLE);
            statusView.setText(getString(R.string.loading));
            detailView.setText(getString(R.string.replacing_apk_error_description));
        }
        else {
            statusView.setText(getString(R.string.sd_scanner_apk_error));
            detailView.setText(getString(R.string.sd_lock_message_apk_error));
            warningLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy()
    {
        // Clearing the drawable's callback drops its reference back to the view, so the icon
        // cannot keep this activity alive after destroy.
        if(appIcon != null)
            appIcon.setCallback(null);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first back press is handled: it marks the run canceled and asks PurgeService to
    	// cancel purges of this type. Returning true consumes the key, so the default back
    	// handling does not finish the screen. Repeats and other keys go to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            canceled = true;
            PurgeService.cancelPurgeOfType(this, this.purgeType);

    	}
    	else
    		return super.onKeyDown(keyCode, event);

    	return true;
    }

    // Maps a purge step code to the progress percentage shown for it.
    private static int percentForStep(int stepId) {
    	 // Codes 10001 to 10008 give rising values from 5 to 85, 10009 and 10010 give 100, and any
    	 // other code gives 0; for example, 10004 yields 35.
    	 int percent = 0;

         switch (stepId) {
             case 10001:
                 percent = 5;
                 break;
             case 10002:
                 percent = 15;
                 break;
             case 10003:
                 percent = 25;
                 break;
             case 10004:
                 percent = 35;
                 break;
             case 10005:
                 percent = 45;
                 break;
                 
             case 10006:
                 percent = 55;
                 break;
                 
             case 10007:
                 percent = 65;
                 break;
                 
             case 10008:
                 percent = 85;
                 break;

             case 10009:
             case 10010:
                 percent = 100;
                 break;
             default:
                 break;
         }
         return percent;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreate.
        outState.putBoolean("com.gardatia.installer:task_canceled", canceled);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(activityName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(activityName);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onItemPurged(PurgeTask2 task)
    {
        if(progressBar != null) {
            // The bar only moves forward because it keeps the larger of its current value and the
            // mapped step value. For example, step 10003 (25) arriving after 10005 (45) leaves the
            // bar at 45. A value above 100 is shown as 99.
            int rawProgress = progressBar.getProgress();
            int visibleProgress = percentForStep(task.getIndex());
            rawProgress = rawProgress > visibleProgress ? rawProgress : visibleProgress;
            int progress = rawProgress > 100 ? 99 : rawProgress;
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onItemFailed(PurgeTask2 task)
    {
        // After the user cancels, failures are not passed to the superclass.
        if(!canceled)
        {
            super.onItemFailed(task);

            percentForStep(task.getIndex());

        }
    }

    @Override
    public void onItemFinished(PurgeTask2 task)
    {
        super.onItemFinished(task);
        // Runs before the listener is detached and the screen finishes.
        AppMasterAccessibilityService.scheduleLabelDelayed(label, this, 0L);

        // Detaches only if this activity is still the registered listener, so a listener set by
        // another screen is kept.
        if(purgeManager != null
                && purgeManager.getListener() == this)
        {
            purgeManager.setListener((PurgeListener) null);
        }

        // The default-installer prompt appears only after a successful run, and only when
        // shouldPromptDefaultInstaller agrees.
        if(this.result == PurgeResult.SUCCESS
                && shouldPromptDefaultInstaller())
        {
            InstallUtils.promptDefaultInstaller();
        }

        // Finishes in every case, whatever the result.
        finish();
    }

    protected boolean shouldPromptDefaultInstaller()
    {
        // The preference counter is consulted only when the manager is a PurgeNotifier or
        // purgeState is 2. Its boolean result, from a call with false and 3, is returned as is;
        // every other case gives false.
        if((purgeManager instanceof PurgeNotifier)
                || (this.purgeState == 2))
        {
            return (AppPrefs.incrementInstallerCount(false, 3))
                    ? true
                    : false;
        }
        return false;
    }
}
