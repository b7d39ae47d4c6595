/*
 * Back-key handler for the shortcut dialog: dismisses the dialog held in HealthCard.shortcutDialog
 * and shows a toast with the same string id that the cancel button uses.
 */
package com.gardatia.appmaster.health;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.widget.Toast;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    final HealthCard owner;
    final Context context;
    final Resources resources;

    KeyDismissListener(HealthCard owner, Context context, Resources resources) {
        this.owner = owner;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            owner.shortcutDialog.dismiss();
            Toast.makeText(context, resources.getString(2131230740), Toast.LENGTH_SHORT).show();
            // Returning true consumes the back key so the dialog's own back handling does not run;
            // other keys return false and keep the default handling.
            return true;
        }
        return false;
    }
}
