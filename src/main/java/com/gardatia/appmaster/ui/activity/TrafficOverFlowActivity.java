/*
 * Shows a prompt without a title bar for a pending download. onCreate reads a DownloadTask and a
 * task type from the intent and finishes at once if the task is missing. Otherwise initViews finds
 * the views and attaches the two button listeners, and bindData fills the title with the task's
 * URL and loads the icon. The package-visible fields downloadTask, downloadTaskType and
 * taskManager hold state that the listener objects, built with this activity, can reach.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.appstorebase.AppDownloadManager;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;

/**
 * 
 * @Description 流量超标提示界面
 */
public class TrafficOverFlowActivity extends Activity {

    private static final String tag = TrafficOverFlowActivity.class
            .getSimpleName();

    private ImageView iconImage;
    private TextView titleText;
    private TextView subtitleText;

    private LinearLayout leftButton;
    private LinearLayout rightButton;

    private TextView leftButtonText;
    private TextView rightButtonText;

    DownloadTask downloadTask;

    /**
     * Defaults to 1 when the intent has no add_download_task_type extra.
     */
    int downloadTaskType;

    /**
     * Created with this activity when the object is constructed, before onCreate runs, so it is
     * ready when initViews attaches it.
     */
    private final View.OnClickListener rightButtonListener = new RightButtonClickListener(this);

    /**
     * 加载意图参数
     * 
     * @return
     */
    private boolean loadIntentData() {

        // Returns false when the intent or its add_download_task extra is missing, and onCreate
        // then finishes. Only a true result guarantees that downloadTask is non-null for bindData.
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        downloadTask = (DownloadTask) intent
                .getSerializableExtra("add_download_task");
        if (downloadTask == null) {
            return false;
        }

        downloadTaskType = intent.getIntExtra(
                "add_download_task_type", 1);

        return true;
    }

    /**
     * Also a field initializer, so it exists before initViews uses it, even though it is declared
     * after loadIntentData.
     */
    private final View.OnClickListener leftButtonListener = new LeftButtonClickListener(this);

    AppDownloadManager taskManager;
    private ImageLoader imageLoader;

    /**
     * 绑定显示的应用
     */
    private void bindData() {
        // Download manager is stored in a field; nothing in this method reads it.
        taskManager = AppStoreHelper.getInstance().getDownloadManager();

        imageLoader = RequestManager.getInstance().getImageLoader();
        titleText.setText(getString(R.string.popup_auto_install_title,
                downloadTask.getUrl()));

        // Default icon serves as both the placeholder and the error image. The task's signature is
        // passed to the Volley loader as the image URL.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
                iconImage, R.drawable.icon_default_32, R.drawable.icon_default_32);
        imageLoader.get(downloadTask.getSignature(), imageListener);
    }

    /**
     * 初始化控件对象
     */
    private void initViews() {
        iconImage = (ImageView) findViewById(R.id.image_icon);
        titleText = (TextView) findViewById(R.id.text_title);
        subtitleText = (TextView) findViewById(R.id.text_subtitle);

        leftButton = (LinearLayout) findViewById(R.id.button_left_layout);
        rightButton = (LinearLayout) findViewById(R.id.button_right_layout);

        leftButtonText = (TextView) findViewById(R.id.button_left_text);
        rightButtonText = (TextView) findViewById(R.id.button_right_text);
        leftButton.setOnClickListener(leftButtonListener);

        rightButton.setOnClickListener(rightButtonListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature must be requested before setContentView; Android throws if it comes
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manage_app_downlaod_layout);

        // Views are bound only after a task is found, since bindData dereferences downloadTask.
        if (!loadIntentData()) {
            finish();
            return;
        }
        initViews();
        bindData();
    }

}
