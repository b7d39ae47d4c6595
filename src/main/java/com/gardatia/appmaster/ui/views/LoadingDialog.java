package com.gardatia.appmaster.ui.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a title and a message that the user cannot cancel.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(false);
    }
}
