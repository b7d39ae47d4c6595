/*
 * Cancel button of the shortcut dialog: dismisses the dialog in HealthCard.shortcutDialog, shows a
 * toast, and may send a shortcut analytics event through MobclickAgent.
 */
package com.gardatia.appmaster.health;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ShortcutClickListener implements View.OnClickListener {
    final HealthCard owner;
    final Context context;
    final Resources resources;

    ShortcutClickListener(HealthCard owner, Context context, Resources resources) {
        this.owner = owner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        owner.shortcutDialog.dismiss();
        Toast.makeText(context, resources.getString(2131230740), Toast.LENGTH_SHORT).show();
        // The shortcut_added flag only gates the event, which carries add=dialog. Once the flag is
        // set, later cancels still dismiss and toast but send nothing, and no shortcut is created
        // on this path.
        if (!DefaultPrefs.getBoolean("shortcut_added", false)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("add", "dialog");
            MobclickAgent.onEvent(AppState.getAppContext(), "shortcut", params);
            DefaultPrefs.setBoolean("shortcut_added", true);
        }
    }
}
