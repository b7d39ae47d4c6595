package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;

/**
 * The three-way fine-location choice (allow, fake, forbid) that LocationSettingDialogActivity shows
 * for one app; the button clicks go to the listener set with setOnClickListener. Cancelling it
 * closes the activity behind it.
 */
class LocationSettingDialog extends Dialog {
    private final Activity activity;
    private final AppRecord appInfo;
    private View.OnClickListener clickListener;

    LocationSettingDialog(Activity activity, AppRecord appInfo, int theme) {
        super(activity, theme);
        this.activity = activity;
        this.appInfo = appInfo;
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LocationSettingDialog.this.activity.finish();
            }
        });
    }

    void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_setting_dialog);
        TextView title = (TextView) findViewById(R.id.location_setting_title);
        title.setText(getContext().getString(R.string.ui_bm_location_setting_title, appInfo.getTitle()));
        findViewById(R.id.location_setting_allow).setOnClickListener(clickListener);
        findViewById(R.id.location_setting_fake).setOnClickListener(clickListener);
        findViewById(R.id.location_setting_forbid).setOnClickListener(clickListener);
    }
}
