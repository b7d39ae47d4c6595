/*
 * Shows a feedback form whose submission works through the shared LogUploader singleton. initViews
 * wires the clicks, shows the form, prepares a log folder under external storage, deletes any old
 * log and zip files there, then registers an UploadLogCallback. A submit tap checks for a network
 * and non-empty text, registers a SubmitCallback and a FeedbackUploadCallback once each, and
 * notifies FeedbackHelper. Package-visible methods such as showProgressView, showProgressDialog
 * and onSubmitSuccess switch the screen state; onSubmitSuccess shows a toast, deletes the log
 * files and finishes. onDestroy removes each listener it registered from the uploader.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.common.helper.FeedbackHelper;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.utils.LogUploader;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;

/**
 * 
 * @Description 申请管理的反馈信息举报界面
 */
public class PermissionSettingFeedBackActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String tag = PermissionSettingFeedBackActivity.class
            .getSimpleName();
    /**
     * Page name reported to MobclickAgent in onPause and onResume.
     */
    private final String pageName = "AppStoreSettingFeedBackActivity";

    /**
     * Form and loading panels are toggled as a pair by showFormView and showProgressView, so one
     * is visible while the other is gone.
     */
    private RelativeLayout formLayout;
    private RelativeLayout progressLayout;

    EditText contactEdit;
    EditText contentEdit;
    WebView logWebView;
    CheckBox uploadLogCheckBox;
    private TextView uploadLogLabel;

    /**
     * At most one dialog at a time: showProgressDialog dismisses the old one first, and the field
     * is null when none is shown.
     */
    private LoadingDialog progressDialog;

    /**
     * Callbacks registered on the LogUploader singleton. Each stays null until registered, and
     * onDestroy removes those that are non-null.
     */
    private UploadLogCallback logListener;
    private SubmitCallback submitListener;
    private FeedbackUploadCallback uploadListener;

    int timeout = 5000;
    private String logDir;
    /**
     * Names are appended to logDir, so each carries its own leading slash.
     */
    private String logFileName = "/log.txt";
    private String zipFileName = "/upload_log.zip";
    String logFilePath;
    String zipFilePath;

    Handler handler = new FeedbackHandler(this);

    /**
     * Runs from onCreate after setContentView. initLogDir must run before any deleteLogFiles call,
     * because it sets the two paths that method reads.
     */
    private void initViews() {
        findViewById(R.id.safe_left_layout).setOnClickListener(this);
        findViewById(R.id.submit_feedback_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.safe_title_text))
                .setText(R.string.app_security_setting_contact);

        findViewById(R.id.submit_feedback_text).setVisibility(View.VISIBLE);
        findViewById(R.id.safe_right_layout).setVisibility(View.GONE);

        formLayout = (RelativeLayout) findViewById(R.id.form_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.loading);
        contactEdit = (EditText) findViewById(R.id.input_contact_edit);
        contentEdit = (EditText) findViewById(R.id.input_feedback_edit);
        logWebView = (WebView) findViewById(R.id.log_webview);
        uploadLogCheckBox = (CheckBox) findViewById(R.id.upload_log_checkbox);
        uploadLogLabel = (TextView) findViewById(R.id.upload_log_label);
        uploadLogCheckBox.setOnClickListener(this);
        uploadLogLabel.setOnClickListener(this);
        showFormView();
        initLogDir();
        logListener = new UploadLogCallback(this);
        LogUploader.getInstance().addListener(logListener);
    }

    private void initLogDir() {
        // For a storage path of /sdcard, the folder is /sdcard/gardatia/appmaster/log, the log is
        // /sdcard/gardatia/appmaster/log/log.txt and the zip is
        // /sdcard/gardatia/appmaster/log/upload_log.zip.
        logDir = DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/log";
        logFilePath = logDir + logFileName;
        zipFilePath = logDir + zipFileName;
        // mkdirs creates any missing parent folders as well as the log folder itself.
        File path = new File(logDir);
        if(!path.exists()) {
            path.mkdirs();
        }
        // 删除旧的日志文件
        deleteLogFiles();
    }

    /**
     * Deletes each file only if it exists, so a first run changes nothing. It is called at setup
     * and again after a successful submit.
     */
    private void deleteLogFiles() {
        File logFile = new File(logFilePath);
        if(logFile.exists()) {
            logFile.delete();
        }
        File zipFile = new File(zipFilePath);
        if(zipFile.exists()) {
            zipFile.delete();
        }
    }

    private void showFormView() {
        formLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Package-visible, so other classes in this package can switch the screen to the loading
     * panel.
     */
    final void showProgressView() {
        formLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops early with a toast when there is no network or when the content is empty after
     * trimming; the contact field is not checked.
     */
    private void submitFeedback() {
        if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.load_net_error_btn,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {

            Toast.makeText(this, R.string.feedback_content_empty_tip,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The SubmitCallback is added to the shared uploader once per page; repeated taps reuse it.
        if (submitListener == null) {
            submitListener = new SubmitCallback(PermissionSettingFeedBackActivity.this);
            LogUploader.getInstance().addListener(submitListener);
        }
        // FeedbackHelper is notified before uploadLog registers the upload callback.
        FeedbackHelper.onFeedbackSubmit(this);
        uploadLog();
    }

    /**
     * Removes the local log and zip before closing the screen.
     */
    final void onSubmitSuccess() {
        Toast.makeText(this, R.string.feedback_ok_tip, Toast.LENGTH_SHORT)
                .show();
        deleteLogFiles();
        PermissionSettingFeedBackActivity.this.finish();
    }

    /**
     * Dismisses any dialog already shown, so repeated calls never stack dialogs. The new dialog
     * cannot be cancelled with the back key.
     */
    final void showProgressDialog() {

        dismissProgressDialog();
        progressDialog = new LoadingDialog(this, this, R.style.CacheClearTheme);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Uses the contact field's window token. It is called from onDestroy, while the views still
     * exist.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
    }

    /**
     * Registers the FeedbackUploadCallback only on the first call; any exception is logged under
     * tag and not rethrown.
     */
    public void uploadLog() {
        try {
            if (uploadListener == null) {
                uploadListener = new FeedbackUploadCallback(this);
                LogUploader.getInstance().addListener(uploadListener);
            }
        }catch (Exception e) {
            Logger.error(tag, e.toString());
        }
    }

    @Override
    /**
     * 页面点击事件
     */
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.safe_left_layout :
            finish();
            break;
        case R.id.submit_feedback_layout :
            submitFeedback();
            break;
        // The label toggles the checkbox by hand. The checkbox also routes to this listener but
        // falls to default, since it toggles itself.
        case R.id.upload_log_label :
            uploadLogCheckBox.setChecked(!uploadLogCheckBox.isChecked());
            break;
        
        default :
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_flow_overflow_settings_feedback);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Keyboard is hidden and the dialog dismissed before the listeners are removed and
        // super.onDestroy runs.
        hideKeyboard();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Removing each registered callback stops the shared uploader from keeping and calling
        // back into this finished activity.
        LogUploader uploader = LogUploader.getInstance();
        if (logListener != null) {
            uploader.removeListener(logListener);
        }
        if (submitListener != null) {
            uploader.removeListener(submitListener);
        }
        if (uploadListener != null) {
            uploader.removeListener(uploadListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

}
