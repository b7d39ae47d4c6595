/*
 * Shows one store app's detail page. If the launching intent carries a serialized AppSettings, it
 * is bound straight to the views. Otherwise the intent's package name is sent to the detail API,
 * and the two listeners built with this activity handle the reply. bindAppInfo fills the header,
 * rating, size, version, date and description, creates the info and recommendation adapters and
 * attaches the download button. The show* methods toggle the same four views to switch the page's
 * visible state. needLoadDetail decides whether onResume binds appInfo again.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.ui.views.NoneScrollListView;
import com.gardatia.appmaster.ui.views.hlist.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppStoreDetailActivity extends Activity implements View.OnClickListener {

    private static final String TAG = AppStoreDetailActivity.class.getSimpleName();

    private final String logTag = "AppStoreDetailActivity";

    private ImageView backButton;
    private ImageView favoriteButton;

    private RequestManager requestManager;
    private ImageLoader imageLoader;

    private ImageView appIcon;
    private TextView appName;
    private RatingBar ratingBar;
    private TextView sizeText;
    private TextView versionText;
    private TextView dateText;
    private TextView descriptionText;
    private TextView moreButton;
    private NoneScrollListView infoList;

    private HListView recommendList;
    private DownloadButtonLayout downloadButton;
    private RelativeLayout errorLayout;

    private AppDetailInfoAdapter infoAdapter;
    private AppDetailImageAdapter recommendAdapter;

    /**
     * Last AppSettings passed to bindAppInfo, or null. On the package-name path it stays null
     * after onCreate; openGallery and onResume both read it.
     */
    AppSettings appInfo;
    
    /**
     * Used on the package-name path before the detail request starts. It hides the gif view,
     * download button and progress view and shows the content layout, so the placeholders written
     * by initViews stay on screen while the request runs.
     */
    private void showProgress()
	{
		findViewById(R.id.app_detail_gifView).setVisibility(View.GONE);
		findViewById(R.id.app_detail_contentLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.app_detail_downloadButton).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadProgress).setVisibility(View.GONE);
	}

    /**
     * True by default, so onResume passes appInfo to bindAppInfo. onCreate clears it only on the
     * package-name path, where appInfo is still null.
     */
    private boolean needLoadDetail = true;

    /**
     * Opens the screenshot gallery with the URL list from getServices, and does nothing when that
     * list is empty. When the list's size differs from getReceivers' size the position falls back
     * to 0: for example, 5 URLs and 4 receivers always open the first screenshot.
     */
    void openGallery(int position) {
        ArrayList photoUrls = this.appInfo.getServices();
        if (photoUrls.size() > 0) {
            if (photoUrls.size() != this.appInfo.getReceivers().size()) {
                position = 0;
            }

            Intent intent = new Intent(this, AppStoreScreenshotGalleryActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("photoUrls", photoUrls);
            startActivity(intent);
        }
    }

    /**
     * Tags the view with the resolved URL and loads it through the shared Volley ImageLoader, with
     * common_default_icon shown both while loading and on error.
     */
    final void loadImage(ImageView imageView, String url) {
        imageView.setTag(ApiUrls.resolveStoreUrl(url));
        imageLoader.get(
                ApiUrls.resolveStoreUrl(url),
                ImageLoader.getImageListener(imageView, R.drawable.common_default_icon,
                        R.drawable.common_default_icon));
    }

    /**
     * Ignores null, which lets onResume call it before any data exists. Each call builds new info
     * and recommendation adapters, so binding again resets both lists.
     */
    void bindAppInfo(AppSettings appInfo) {
        if (appInfo != null) {
        	this.appInfo = appInfo;

            String title = this.appInfo.getDataDir();

            appName.setText(title);

            appIcon.setTag(this.appInfo.getInstallerName());
            imageLoader.get(
                    ApiUrls.resolveStoreUrl(this.appInfo.getInstallerName()),
                    ImageLoader.getImageListener(appIcon, R.drawable.common_app_icon_default,
                            R.drawable.common_app_icon_default));
            // score out of 100, shown as up to five stars
            float level = Math.round(this.appInfo.getLevel() * 100) / 100.0F / 20.0F;

            // The expression above rounds to two decimals before dividing by 20: getLevel() of
            // 87.456 gives round(8745.6) = 8746, then 87.46 / 20 = 4.373 stars.
            ratingBar.setRating(level);
            // getMode() is divided by 1024 twice, so a value of 5242880 shows as 5.0 in
            // text_app_size.
            float size = appInfo.getMode() / 1024.0F / 1024.0F;
            sizeText.setText(getString(R.string.text_app_size, size));
            versionText.setText(getString(R.string.text_app_version, appInfo
                    .getVersionName()));
            dateText.setText(getString(R.string.text_app_update_date, appInfo
                    .getDateString()));
            descriptionText.setText(appInfo.getTitle());

            infoAdapter = new AppDetailInfoAdapter(this);
            infoList.setAdapter(infoAdapter);

            recommendAdapter = new AppDetailImageAdapter(this);
            recommendList.setAdapter(recommendAdapter);

            // Binds the download button to this app, passing the fixed code string unchanged.
            DownloadButtonBinder.bind(downloadButton, appInfo, "500206000");
        }
    }

    /**
     * Signs the detail URL with the pkg parameter and queues a Volley request with method 0, which
     * is GET, and no body. The reply and any error go to the two listeners, each built with this
     * activity.
     */
    private void requestDetail(String packageName) {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("pkg", packageName);

        String url = ApiUrls.signUrl(ApiUrls.getAppDetailUrl(), params);
        JsonRequest request = new JsonRequest(0, url, null, new AppDetailResponseListener2(this), new AppDetailErrorListener2(this));
        requestManager.addRequest(request);
    }

    /**
     * Shows the download button and progress view, and hides the gif view and the content layout.
     */
    final void showDownloadState()
	{
		findViewById(R.id.app_detail_gifView).setVisibility(View.GONE);
		findViewById(R.id.app_detail_contentLayout).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadButton).setVisibility(View.VISIBLE);
		findViewById(R.id.app_detail_downloadProgress).setVisibility(View.VISIBLE);
	}
    
    
    /**
     * Of the four views shared by these state methods, only the gif view is left visible.
     */
    final void showRetryState()
	{
		findViewById(R.id.app_detail_gifView).setVisibility(View.VISIBLE);
		findViewById(R.id.app_detail_contentLayout).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadButton).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadProgress).setVisibility(View.GONE);
	}
    
    /**
     * The only method that changes errorLayout, and nothing in this class hides it again once
     * shown.
     */
    private void showNetworkError() {
        findViewById(R.id.app_detail_gifView).setVisibility(View.GONE);
        findViewById(R.id.app_detail_contentLayout).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadButton).setVisibility(View.GONE);
		findViewById(R.id.app_detail_downloadProgress).setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Every lookup uses findViewById, so this must run after setContentView. Placeholder values
     * (zero rating, 0.0 size, empty version, date and description) fill the page before any data
     * is bound. The favorite button and button_text start hidden.
     */
    private void initViews() {
        this.requestManager = RequestManager.getInstance();

        this.backButton = (ImageView) findViewById(R.id.imageView_back);
        this.backButton.setOnClickListener(this);

        this.favoriteButton = ((ImageView) findViewById(R.id.img_button));
        this.favoriteButton.setOnClickListener(this);
        this.favoriteButton.setVisibility(View.GONE);
        findViewById(R.id.button_text).setVisibility(View.GONE);
        TextView titleText = ((TextView) findViewById(R.id.textView_title));
        titleText.setText(R.string.text_app_detail);
        this.appIcon = ((ImageView) findViewById(R.id.app_detail_imageView));
        this.appName = ((TextView) findViewById(R.id.app_detail_name));
        this.ratingBar = ((RatingBar) findViewById(R.id.app_detail_rating));
        this.ratingBar.setRating(0);
        this.sizeText = ((TextView) findViewById(R.id.app_detail_size));
        this.sizeText.setText(getString(R.string.text_app_size, 0.0F));
        this.versionText = ((TextView) findViewById(R.id.app_detail_version));
        this.versionText.setText(getString(R.string.text_app_version, ""));
        this.dateText = ((TextView) findViewById(R.id.app_detail_date));
        this.dateText.setText(getString(R.string.text_app_update_date, ""));
        this.descriptionText = ((TextView) findViewById(R.id.app_detail_description));
        this.descriptionText.setText("");
        this.moreButton = ((TextView) findViewById(R.id.app_detail_more));
        this.moreButton.setOnClickListener(this);
        this.infoList = ((NoneScrollListView) findViewById(R.id.app_detail_infolist));
        // The empty views stand in for both lists until bindAppInfo gives them adapters.
        this.infoList.setEmptyView(findViewById(R.id.app_detail_empty));

        this.recommendList = ((HListView) findViewById(R.id.app_detail_recommend));
        this.recommendList.setEmptyView(findViewById(R.id.app_detail_recommend_empty));


        this.downloadButton = ((DownloadButtonLayout) findViewById(R.id.app_detail_downloadButton));

        this.errorLayout = ((RelativeLayout) findViewById(R.id.app_detail_errorLayout));

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Of the three registered views, only the back button acts, and it finishes the activity.
     */
    public void onClick(View view) {
        if (view.equals(this.moreButton)) {
        } else if (view.equals(this.backButton)) {
            finish();
        } else if (view.equals(this.favoriteButton)) {
        }
    }

    /**
     * imageLoader must be set before initViews and bindAppInfo use it. With no network only the
     * error view is shown and nothing is requested. Otherwise a serialized appInfo extra is bound
     * directly, and without one the pkgName extra drives a network request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_store_detail);

        this.imageLoader = RequestManager.getInstance().getImageLoader();
        initViews();

        if (!HttpUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
            	AppSettings appInfo = (AppSettings) intent.getSerializableExtra("appInfo");
                if (appInfo != null) {
                    bindAppInfo(appInfo);
                } else {
                    String packageName = intent.getStringExtra("pkgName");
                    showProgress();
                    needLoadDetail = false;
                    requestDetail(packageName);
                }
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Closes the umeng page timing for logTag and reports the pause; onResume reopens both.
        MobclickAgent.onPageEnd(this.logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When appInfo came from the intent, onCreate has already bound it, so the first resume
        // binds the same data a second time.
        if (needLoadDetail) {
            bindAppInfo(appInfo);
        }
        MobclickAgent.onPageStart(this.logTag);
        MobclickAgent.onResume(this);
    }
}
