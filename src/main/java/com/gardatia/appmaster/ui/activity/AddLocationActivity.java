/*
 * Lets the user type a name for a trusted place and submit it to an injected AppCheckPresenter.
 * The presenter is attached with a handler and drives the screen back through handleMessage: code
 * 0 shows a loading dialog, 1 dismisses it and 2 asks the user to turn on GPS. The GPS prompt also
 * opens at startup when GPS is off. While it is showing, onResume holds back presenter.refresh,
 * which otherwise runs on every resume. Pause and destroy are forwarded to the presenter.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.presenter.AppCheckPresenter;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.PermissionHelper2;
import com.gardatia.appmaster.util.ToastUtils;
import com.gardatia.appmaster.util.WeakCallbackHandler;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AddLocationActivity extends BaseAppActivity implements Handler.Callback, View.OnClickListener {

    /**
     * Built on this activity as its Handler.Callback, so messages the presenter sends through it
     * arrive in handleMessage.
     */
    private final WeakCallbackHandler handler = new WeakCallbackHandler(this);

    private ConfirmDialog loadingDialog;
    private ConfirmDialog confirmDialog;

    /**
     * Filled by the application component's inject call in onCreate and null until then.
     */
    AppCheckPresenter presenter;

    private EditText inputField;

    private void initViews() {
        ((LinearLayout) findViewById(R.id.universal_header_layout)).getBackground().setAlpha(255);

        findViewById(R.id.header_back_arrow).setOnClickListener(this);
        findViewById(R.id.header_back_title).setOnClickListener(this);
        TextView headerTextView = (TextView) findViewById(R.id.header_back_text);
        headerTextView.setText(R.string.title_add_trust);
        findViewById(R.id.header_right_button).setVisibility(View.VISIBLE);
        findViewById(R.id.header_right_ImageButton).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.header_right_button)).setText(R.string.title_submit);
        findViewById(R.id.header_right_button).setOnClickListener(this);

        inputField = (EditText) findViewById(R.id.add_location_input);

        // GPS is checked only once here; later prompts come from message code 2.
        if (!PermissionHelper2.isGpsEnabled(this)) {
            showConfirmDialog();
        }
    }

    private void bindPresenter() {
        presenter.attach(this, handler);
    }

    private void showLoadingDialog() {
        // A new dialog is built only when none is showing, so repeated code-0 messages don't stack
        // loading dialogs.
        if ((loadingDialog == null) || (!loadingDialog.isShowing())) {
            loadingDialog = new ConfirmDialog(this);
            loadingDialog.setTitle(getString(R.string.loading_title_location));
            loadingDialog.setMessage(getString(R.string.loading_subtitle_location));
            loadingDialog.setButtonsVisible(false);
            // The back key cancels it but outside touches don't, and cancelling runs
            // onDialogDismissed, which pauses the presenter. A plain dismiss from
            // dismissLoadingDialog does not fire the cancel listener.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            DialogUtils.showDialogSafely(loadingDialog);
            loadingDialog.setOnCancelListener(this::onDialogDismissed);
        }
    }

    private void showConfirmDialog() {
        // Each call builds a fresh dialog and overwrites the field, so onResume and the click
        // handlers see only the latest one.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(getString(R.string.gps_confirm_title));
        confirmDialog.setMessage(getString(R.string.gps_confirm_subtitle));
        confirmDialog.setCancelText(R.string.button_cancel);
        confirmDialog.setConfirmText(R.string.title_submit);
        confirmDialog.setCancelListener(this::onConfirmCancelClick);
        confirmDialog.setConfirmListener(this::onConfirmDismissClick);
        // The cancel button and the back key both cancel, which runs onDialogCancelled and
        // refreshes the presenter. The confirm button dismisses instead, so the refresh waits for
        // onResume after the user returns from GPS settings.
        confirmDialog.setOnCancelListener(this::onDialogCancelled);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialogSafely(confirmDialog);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            DialogUtils.dismissDialogSafely(loadingDialog);
            // Cleared so the next code-0 message builds a new dialog.
            loadingDialog = null;
        }
    }

    private void submitLocation() {
        String title = inputField.getText().toString();
        // Only empty input is rejected with a toast; whitespace-only text passes this check.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(this, getString(R.string.lable_add_trust_location_empty));
        } else {
            presenter.submit(title, getString(R.string.place));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trust);
        ((AppMasterApplication) getApplication()).getComponent().inject(this);
        initViews();
        bindPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((confirmDialog == null) || (!confirmDialog.isShowing())) {
            presenter.refresh();
        }
        /** 页面统计 */
        MobclickAgent.onPageStart("AddLocationActivity");
        /** 业务统计 */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        /** 页面统计 */
        MobclickAgent.onPageEnd("AddLocationActivity");
        /** 业务统计 */
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showLoadingDialog();
                break;

            case 1:
                dismissLoadingDialog();
                break;

            case 2:
                showConfirmDialog();
                break;
        }

        // Under the Handler.Callback contract, false means handling isn't finished, so the
        // handler's own handleMessage may also run. Codes other than 0, 1 and 2 are ignored.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_arrow:
            case R.id.header_back_title:
                onBackPressed();
                break;
                
            case R.id.header_right_button:
                submitLocation();
                break;
        }
    }

    void onConfirmCancelClick(View view) {
        confirmDialog.cancel();
    }

    void onConfirmDismissClick(View view) {
        confirmDialog.dismiss();
        PermissionHelper2.openGpsSettings(this);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        presenter.onPause();
    }

    void onDialogCancelled(DialogInterface dialog) {
        presenter.refresh();
    }
}
