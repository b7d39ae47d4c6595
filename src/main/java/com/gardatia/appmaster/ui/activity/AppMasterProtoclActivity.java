/*
 * Shows a static HTML page bundled as a raw resource in a WebView under a title bar, and reports
 * page start/end and resume/pause to MobclickAgent.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AppMasterProtoclActivity extends BaseAppActivity {
    private final String pageName = "AppMasterProtoclActivity";
    private static final String TAG = AppMasterProtoclActivity.class.getSimpleName();
    private TitleBarController titleBar;
    private WebView webView;

    private void initViews() {
        MainTitleBarLayout mainTitleBarLayout = (MainTitleBarLayout) findViewById(2131689833);
        this.titleBar = new TitleBarController(mainTitleBarLayout, this);
        this.titleBar.setTitle(getResources().getString(2131231061), 8);
        this.webView = (WebView) findViewById(2131689834);
        this.webView.loadUrl("file:///android_res/raw/uuprotocol.html");
        // Overview mode zooms the page out so its content fits the screen width.
        this.webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903101);
        initViews();
    }

    @Override
    public void onPause() {
        // super runs first and the page end is reported before the session pause, the reverse of
        // the order in onResume.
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
