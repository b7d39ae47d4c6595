/*
 * Confirm button of the shortcut dialog: dismisses the dialog held in HealthCard.shortcutDialog,
 * then adds a launcher shortcut using the context passed to showShortcutDialog.
 */
package com.gardatia.appmaster.health;

import android.content.Context;
import android.view.View;

import com.gardatia.appmaster.control.LauncherShortcutHelper;

class ConfirmClickListener implements View.OnClickListener {
    final HealthCard owner;
    final Context context;

    ConfirmClickListener(HealthCard owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.shortcutDialog.dismiss();
        LauncherShortcutHelper.addLauncherShortcut(context);
    }
}
