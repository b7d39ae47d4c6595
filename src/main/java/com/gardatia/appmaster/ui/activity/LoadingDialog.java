/*
 * Dialog that the feedback activity shows while a submission runs. onCreate inflates its layout,
 * finds the title view and sets a fixed title string on it.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    final AppStoreSettingFeedBackActivity activity;
    private Context context;
    private TextView titleView;

    public LoadingDialog(AppStoreSettingFeedBackActivity feedbackActivity, Context dialogContext, int theme) {
        super(dialogContext, theme);
        this.activity = feedbackActivity;
        this.context = dialogContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903140);
        // The title view exists only after setContentView, so this lookup has to come after that
        // call.
        this.titleView = (TextView)this.findViewById(2131689819);
        this.titleView.setText(2131231092);
    }
}
