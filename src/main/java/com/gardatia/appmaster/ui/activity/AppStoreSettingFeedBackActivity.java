/*
 * Collects user feedback with an optional log attachment. Checking the agree box or tapping its
 * label starts a one-time background log collection. Submitting checks for network and non-empty
 * content, then queues the submit and upload tasks. The background runnables receive this activity
 * and report back through its package-visible final methods and uiHandler. isLoading, set when
 * collection starts, blocks submit. The log and zip paths are created in prepareLogFiles and
 * deleted at collection start and after a successful upload.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.TaskExecutor;

import java.io.File;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AppStoreSettingFeedBackActivity extends BaseAppActivity implements
        View.OnClickListener {

    /**
     * Page name for MobclickAgent page start and end.
     */
    private final String tag = "AppStoreSettingFeedBackActivity";
    private static final String TAG10 = AppStoreSettingFeedBackActivity.class.getSimpleName();
    EditText titleEdit;
    EditText contentEdit;
    private WebView logWebView;
    CheckBox agreeCheckBox;
    private TextView agreeLabel;
    /**
     * Kept so dismissLoadingDialog and onDestroy can close the current dialog.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout logLayout;
    private RelativeLayout emptyLayout;
    /**
     * Set once collection starts, so later agree clicks do not restart it.
     */
    private boolean hasLoadedLog;
    /**
     * Set to true when collection starts; while it is true, commit clicks are ignored.
     */
    boolean isLoading;
	private LogcatRunnable logCallback;
	/**
	 * Both file names start with a slash because they are appended directly to logDir.
	 */
	private String logFileName = "/log.txt";
	private String zipFileName = "/upload_log.zip";
    String logFilePath;
    String uploadZipPath;
	private String logDir;
    int timeoutMillis = 5000;

    /**
     * Handler bound to this activity; showLogPreview sends it message 2 after loading the log.
     */
    final Handler uiHandler = new FeedbackHandler(this);

    public AppStoreSettingFeedBackActivity() {
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though it contains text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.appstore_setting_fork_layout);
		initViews();
	}

    private void initViews() {
        logLayout = (LinearLayout) findViewById(R.id.pkg_list_layout);
        // Alpha 255 makes the layout background fully opaque.
        logLayout.getBackground().setAlpha(255);
        findViewById(R.id.base_information_return).setOnClickListener(this);
        findViewById(R.id.base_information_commit).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_information_title_text))
                .setText(R.string.settings_feedback_title);
		findViewById(R.id.base_information_title_model_used).setVisibility(View.VISIBLE);
        findViewById(R.id.textLabel).setVisibility(View.GONE);
        emptyLayout = (RelativeLayout) findViewById(R.id.view_no_data);
        titleEdit = (EditText) findViewById(R.id.feedback_title);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        logWebView = (WebView) findViewById(R.id.feedback_log_view);
        agreeCheckBox = (CheckBox) findViewById(R.id.feedback_agree_sent_box);
        agreeLabel = (TextView) findViewById(R.id.feedback_agree_sent_report);
        agreeCheckBox.setOnClickListener(this);
        agreeLabel.setOnClickListener(this);
    }

	/**
	 * Builds the paths from the external storage root; for example, root "/sdcard" gives
	 * "/sdcard/gardatia/appmaster/log/log.txt" and ".../upload_log.zip". It creates the directory
	 * if needed and then deletes leftover files so each collection starts empty.
	 */
	private void prepareLogFiles() {
		logDir = DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/log";
		logFilePath = logDir + logFileName;
		uploadZipPath = logDir + zipFileName;

		File file = new File(logDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		deleteTempFiles();
	}

    /**
     * The null checks cover calls made before prepareLogFiles has set the paths, such as
     * onUploadSuccess when no log was collected.
     */
    private void deleteTempFiles() {
		if (logFilePath != null) {
			File file = new File(logFilePath);
			if (file.exists()) {
				file.delete();
			}
		}

		if (uploadZipPath != null) {
			File file = new File(uploadZipPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

    private void showEmptyView() {
        logWebView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    final void showWebView() {
        logWebView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    final void showLogPreview() {
        logWebView.loadUrl("file:///" + logFilePath);
        uiHandler.sendEmptyMessage(2);
    }

    final void showLogLoadFailed() {
        Toast.makeText(AppStoreSettingFeedBackActivity.this, R.string.settings_update_false, Toast.LENGTH_SHORT).show();
    }

    private void startLogCollection() {
        // This guard makes collection run at most once per activity instance.
        if (hasLoadedLog) {
            return;
        }
        hasLoadedLog = true;
        isLoading = true;
        // The empty view stays up until the log is ready to preview.
        showEmptyView();

        prepareLogFiles();

		logCallback = new LogcatRunnable(this);
		// Collection runs on TaskExecutor, off the UI thread.
		TaskExecutor.getInstance().execute(logCallback);
    }

    private void submitFeedback() {
        if (!HttpUtil.isNetworkAvailable(this)) {
            Toast.makeText(AppStoreSettingFeedBackActivity.this, R.string.net_unavaiable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Whitespace-only content counts as empty; the title is not checked.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            Toast.makeText(AppStoreSettingFeedBackActivity.this, R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
		// Three uploads start in order: the submit runnable, the crash logs through ReportUtil,
		// then the runnable queued by uploadFeedback.
		TaskExecutor.getInstance().execute(new FeedbackSubmitRunnable(this));
		ReportUtil.uploadCrashLogs(this);
		uploadFeedback();

    }

    final void onUploadSuccess() {
        Toast.makeText(AppStoreSettingFeedBackActivity.this, R.string.feedback_submit_success_tip, Toast.LENGTH_SHORT).show();
        // Removes the temporary log and zip before closing the screen.
        deleteTempFiles();
        AppStoreSettingFeedBackActivity.this.finish();
    }

    final void showLoadingDialog() {
        // Closes any earlier dialog so only one is shown. The new dialog is not cancelable, so
        // back cannot dismiss it.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this, this, R.style.LoadingDialogTheme);
        loadingDialog.setCancelable(false);
        DialogUtils.showDialogSafely(loadingDialog);
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            DialogUtils.dismissDialogSafely(loadingDialog);
            loadingDialog = null;
        }
    }
    
    private void hideKeyboard() {
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
    	// Uses the title field's window token to hide the keyboard for this window.
    	imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }

	@Override
	public void onClick(View v) { //NOSONAR
		switch (v.getId()) {
		case R.id.feedback_agree_sent_box:
			startLogCollection();
			break;
		case R.id.feedback_agree_sent_report:
			startLogCollection();
			// The label toggles the box by hand; only a click on the box itself toggles it.
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			break;
		case R.id.base_information_return:
			finish();
			break;
        case R.id.base_information_commit:
            // Ignored while log collection is still running.
            if (!isLoading) {
                submitFeedback();
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        hideKeyboard();
        // Closes the loading dialog before the window goes away, since the dialog is attached to
        // this activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    public void uploadFeedback() {
        try {
			// An exception while queuing the task is logged and not rethrown.
			TaskExecutor.getInstance().execute(new FeedbackRunnable(this));
        } catch (final Exception e) {
            Logger.logError(TAG10, e.toString());
        }
    }

    @Override
    public void onPause() { //NOSONAR
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() { //NOSONAR
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
}
