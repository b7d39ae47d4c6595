/*
 * Adds a launcher shortcut when the button is clicked and sends a "shortcut" analytics event the
 * first time only, tracked by the shortcut_added preference. It then disables the button and shows
 * the done text.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.view.View;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.LauncherShortcutHelper;
import com.gardatia.appmaster.prefs.DefaultPrefs;

import java.util.HashMap;

class ShortcutClickListener implements View.OnClickListener
{

	ShortcutClickListener(AddOneTapActivity paramAddOneTapActivity)
  {
	  this.activity = paramAddOneTapActivity;
  }
	
  final AddOneTapActivity activity;

  @Override
  public void onClick(View paramView)
  {
    // The shortcut is added on every click, while the event below is sent only once.
    LauncherShortcutHelper.addLauncherShortcut(this.activity);
    // Because the preference is set right after the event, later clicks skip the analytics call.
    boolean addShortcut = DefaultPrefs.getBoolean("shortcut_added", false);
    if(!addShortcut){
       HashMap events = new HashMap();
       events.put("add", "setting");
       MobclickAgent.onEvent(AppState.getAppContext(), "shortcut", events);
       DefaultPrefs.setBoolean("shortcut_added", true);
    }

    // Disabling the button blocks further clicks until the activity changes it again.
    this.activity.actionButton.setEnabled(false);
    this.activity.actionButton.setText(this.activity.getString(R.string.shortcut_add_done));
  }
}
