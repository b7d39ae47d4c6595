/*
 * Decides whether to show a tip about enabling the accessibility service, shows it, and afterwards
 * starts a purge. When the tip came from a dialog, the purge is PurgeTask3 on the first stored
 * app; otherwise it is the PurgeTaskHandler worker. The static enabled flag goes false once the
 * tip is shown, so isTipRequired stays false until reset or a new instance is built.
 */
package com.gardatia.appmaster.control.tip;

import android.content.Intent;
import android.os.Build;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.model.AppIcon;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.PurgeTask3;
import com.gardatia.appmaster.control.permission.purge.PurgeTaskHandler;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.DeviceUtils;

public class ServiceManager {

    private static ServiceManager instance;
    public static boolean enabled = true;
    TipTimer timer;
    private boolean fromDialog;
    /** Set while a batch purge installs through the accessibility service. */
    private boolean active;

    public ServiceManager() {
        enabled = true;
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public void showTipDialog(boolean fromDialog) {
        this.fromDialog = fromDialog;

        enabled = false;
        Intent intent = new Intent();
        intent.setAction("com.gardatia.appmaster.SHOW_TIP_DIALOG");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppState.getAppContext().startActivity(intent);
    }

    public boolean isTipRequired() {
        // Yields enabled only when the API level is at least 16, accessibility settings exist,
        // isShowTipDialog is false and the service is off; if any check fails, it gives false.
        return Build.VERSION.SDK_INT >= 16 && DeviceUtils.hasAccessibilitySettings()
                && !AppPrefs.isShowTipDialog()
                && !AppMasterAccessibilityService.isAccessibilityEnabled(AppState
                .getAppContext()) ? enabled : false;
    }

    public void onTipDismissed() {
        if (fromDialog) {
            AppIcon icon = AppInfoStore.queryFirstApp();
            if (icon != null) {
                PurgeTask3.handleReset().startTask(icon);
            }
        } else {
            PurgeTaskHandler.handleReset().initWorker();
        }

    }

    public void startTimer() {
        if (timer == null) {
            // Made once and then reused: 60000 ms in 1000 ms steps gives up to 60 ticks. TipTimer
            // sets timer to null once the service is on, so the next call builds a new timer.
            timer = new TipTimer(this, 60000L, 1000L);
        }
        timer.start();
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh manager, without the old timer
     * or fromDialog.
     */
    public void reset() {
        enabled = true;
        instance = null;
    }

    /** The accessibility service that installs for a batch purge is on. */
    public boolean isAvailable() {
        return AppMasterAccessibilityService.isAccessibilityEnabled(AppState.getAppContext());
    }

    public boolean isRunning() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void release() {
        active = false;
    }

}
