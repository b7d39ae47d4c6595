/*
 * Installs one APK file named by the EXT_APK_PATH extra, using the install flow inherited from
 * PurgeInstallActivity2. The activity closes when that item finishes. After a successful item it
 * may prompt the user to set the default installer, as decided by shouldPromptDefaultInstaller.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;

import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.PurgeListener;
import com.gardatia.appmaster.control.permission.purge.PurgeNotifier;
import com.gardatia.appmaster.control.permission.purge.PurgeTask2;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.util.InstallUtils;

import java.io.File;

public class StoreCleanTaskActivity extends PurgeInstallActivity2
{

    protected boolean shouldPromptDefaultInstaller()
    {
        // Only a PurgeNotifier manager can lead to the prompt; in that case
        // AppPrefs.incrementInstallerCount(false, 3) gives the answer.
        if (purgeManager instanceof PurgeNotifier)
        {
            boolean stepShown = AppPrefs.incrementInstallerCount(false, 3);
            return stepShown;
        }
        return false;
    }

    @Override
    public void onItemFinished(PurgeTask2 task)
    {
        super.onItemFinished(task);

        AppMasterAccessibilityService.scheduleLabelDelayed(label, this, 0L);

        // Detaches this activity as listener only if it is still the registered one, so a listener
        // set elsewhere is kept.
        if (purgeManager != null)
        {
            PurgeListener callback = purgeManager.getListener();
            if (callback == this)
            {
                purgeManager.setListener(null);
            }
        }


        // The default-installer prompt is considered only for a successful item. The activity
        // finishes in every case.
        if (result == PurgeResult.SUCCESS)
        {
            boolean show = shouldPromptDefaultInstaller();
            if (show)
            {
                InstallUtils.promptDefaultInstaller();
            }
        }
        this.finish();
    }

    @Override
    protected boolean needsAccessibility()
    {
        // For purgeType 1 the answer is the ignore-uninstall-tip preference; every other type uses
        // the inherited rule.
        if (purgeType == 1)
        {
            return AppPrefs.isIgnoreUninstallTip();
        }
        return super.needsAccessibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only a fresh start reads the extra and begins the install; after recreation nothing new
        // is started. A missing path closes the activity.
        if (savedInstanceState == null)
        {
            String fromFile = getIntent().getStringExtra("EXT_APK_PATH");
            if (fromFile != null)
            {
                File file = new File(fromFile);
                startInstallFromFile(file);
            }
            else
            {
                finish();
            }

        }


    }
}
