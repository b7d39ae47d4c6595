/*
 * Handles the confirm button of the accessibility tip dialog. It marks the activity as confirmed,
 * starts the ServiceManager timer, saves the checkbox choice and closes the dialog with a result.
 * It then opens the system accessibility settings and, 200 ms later, runs a GuideLaunchRunnable
 * through a Handler on this thread.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.gardatia.appmaster.control.tip.ServiceManager;
import com.gardatia.appmaster.prefs.AppPrefs;

class AccessibilityTipClickListener implements android.view.View.OnClickListener
{
    final AceessTipDialogActivity activity;
    
    AccessibilityTipClickListener(AceessTipDialogActivity aceesstipdialogactivity)
    {
        activity = aceesstipdialogactivity;
    }

    @Override
    public void onClick(View view)
    {
    	activity.confirmed = true;
        ServiceManager.getInstance().startTimer();
        AppPrefs.setShowTipDialog(activity.checkBox.isChecked());
        
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1);
        activity.finish();
        
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        activity.startActivity(intent);
        (new Handler()).postDelayed(new GuideLaunchRunnable(this), 200L);
    }
}
