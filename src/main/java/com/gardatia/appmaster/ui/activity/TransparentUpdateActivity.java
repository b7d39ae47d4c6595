/*
 * Shows an update prompt without a title bar for one app. onCreate reads a package name, a file
 * path and a system-update flag from the intent, then looks up the app's AppInfo in
 * AppScanResultState. It finishes when either string is empty or no AppInfo exists. Otherwise
 * initViews picks one of two button layouts from the flag, and bindAppInfo clears the message and
 * loads the icon by package name. Click listeners and an UpdateHandler are built with this
 * activity at construction, and onDestroy sends message 2 to the handler before teardown.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppInfo;
import com.gardatia.appmaster.control.AppScanResultState;

/**
 * 
 * @Description 透明徐更新界面
 */
public class TransparentUpdateActivity extends Activity {

    private static final String tag = TransparentUpdateActivity.class.getSimpleName();

    private ImageView iconImage;
    private TextView messageText;

    private TextView titleText;

    private LinearLayout leftButton;
    private LinearLayout rightButton;

    private TextView leftButtonText;
    private TextView rightButtonText;

    private String packageName;
    /**
     * filePath and progressDialog are package-visible, unlike the other view and state fields.
     */
    String filePath;

    /**
     * False unless the intent sets isShowSystemUpdate; initViews uses it to choose the button
     * layout.
     */
    private boolean showSystemUpdate = false;
    private AppInfo appInfo;

    private ImageLoader iconLoader;

    ConfirmDialog progressDialog;

    /**
     * This handler and the three listeners below are created when the activity object is
     * constructed, before onCreate.
     */
    private final Handler handler = new UpdateHandler(this);

    private final View.OnClickListener updateClickListener = new UpdateClickListener(this);

    private final View.OnClickListener ignoreClickListener = new IgnoreClickListener(this);

    private final View.OnClickListener systemUpdateClickListener = new SystemUpdateClickListener(this);

    private boolean loadIntentData() {
        // Both string extras must be non-empty: a null or empty pkgName or filePath makes this
        // return false, and onCreate then finishes.
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        showSystemUpdate = intent.getBooleanExtra("isShowSystemUpdate", false);
        packageName = intent.getStringExtra("pkgName");
        filePath = intent.getStringExtra("filePath");
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        appInfo = AppScanResultState.getInstance().getAppInfo(packageName);

        // A package with no entry in AppScanResultState also fails, so initViews can read appInfo
        // without a null check.
        return (appInfo != null);
    }

    private void bindAppInfo() {
        // Loader is obtained with icon_default as its default image, and the icon is then
        // requested by package name.
        iconLoader = ImageLoader.getInstance(R.drawable.icon_default);
        
        messageText.setText("");
        
        iconLoader.loadImage(iconImage, packageName, 0);
    }

    private void initViews() {
        iconImage = (ImageView) findViewById(R.id.image_icon);
        titleText = (TextView) findViewById(R.id.text_title);
        messageText = (TextView) findViewById(R.id.text_subtitle);

        leftButton = (LinearLayout) findViewById(R.id.button_left_layout);
        rightButton = (LinearLayout) findViewById(R.id.button_right_layout);

        leftButtonText = (TextView) findViewById(R.id.button_left_text);
        rightButtonText = (TextView) findViewById(R.id.button_right_text);

        // With the flag set, the left button is app update and the right is system update. Without
        // it, the left is ignore and the right is update, so updateClickListener sits on the left
        // button in the first case and the right in the second.
        if (showSystemUpdate) {
            titleText.setText(getString(R.string.security_detection_update_title, appInfo
                    .getName()));
            leftButtonText.setText(R.string.update_setting_app_update);
            rightButton.setOnClickListener(systemUpdateClickListener);
            rightButtonText.setText(R.string.update_setting_system_update);
            leftButton.setOnClickListener(updateClickListener);
        } else {
            titleText.setText(getString(R.string.update_title, appInfo
                    .getName()));
            leftButtonText.setText(R.string.update_setting_ignore);

            rightButton.setOnClickListener(updateClickListener);
            rightButtonText.setText(R.string.update_setting_update);

            leftButton.setOnClickListener(ignoreClickListener);
        }
    }

    /**
     * Builds, shows and returns a dialog that cannot be cancelled. The local variable shadows the
     * progressDialog field, so a caller must store the result to dismiss it later.
     */
    final ConfirmDialog createProgressDialog() {
        ConfirmDialog progressDialog = new ConfirmDialog(TransparentUpdateActivity.this);
        progressDialog.setTitle(getString(R.string.dialog_dafault_title));
        progressDialog.setMessage(getString(R.string.update_loading_tip));
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manage_app_downlaod_layout);

        // On failure, finish and return happen before initViews, so no listener is attached and
        // nothing is bound.
        if (!loadIntentData()) {
            finish();
            return;
        }
        initViews();
        bindAppInfo();
    }

    @Override
    protected void onDestroy() {
        // Message 2 is sent before super.onDestroy; UpdateHandler decides what it does.
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

}
