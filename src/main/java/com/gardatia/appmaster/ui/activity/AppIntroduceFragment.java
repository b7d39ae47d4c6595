/*
 * Shows an app's text and a horizontal screenshot strip inside the detail pager. appInfo can
 * arrive through the "appInfo" argument in onCreate or through setAppInfo. onCreateView binds the
 * views, builds the list with a ScreenshotAdapter and Volley's ImageLoader, then calls
 * refreshContent, which copies the title into the description and hands appInfo to the adapter.
 * Two static helpers open the full-screen gallery at a position and load a single screenshot.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.toolbox.ImageLoader;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;

import java.util.ArrayList;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;

public class AppIntroduceFragment extends BaseFragment {

    private ImageLoader imageLoader;
    @Bind(2131690047)
    TextView mDescView;
    @Bind(2131690045)
    View mEmptyView;
    @Bind(2131690044)
    RecyclerView mScreenShotList;
    private LinearLayoutManager layoutManager;
    private ScreenshotAdapter screenshotAdapter;
    private AppSettings appInfo;

    /**
     * The layout manager uses orientation 0 (horizontal) and is not reversed. The description
     * starts empty and the list visible until refreshContent runs.
     */
    private void initScreenshotList() {
        this.layoutManager = new LinearLayoutManager(getActivity(), 0, false);
        this.mScreenShotList.setLayoutManager(this.layoutManager);
        this.screenshotAdapter = new ScreenshotAdapter(getActivity());
        this.imageLoader = RequestManager.getInstance().getImageLoader();
        this.screenshotAdapter.setImageLoader(this.imageLoader);
        this.mDescView.setText("");
        this.mScreenShotList.setAdapter(this.screenshotAdapter);
        showScreenshotList();
    }

    private void showScreenshotList() {
        this.mScreenShotList.setVisibility(0);
        this.mEmptyView.setVisibility(8);
    }

    private void hideScreenshotList() {
        this.mScreenShotList.setVisibility(8);
        this.mEmptyView.setVisibility(0);
    }

    /**
     * A null appInfo hides the screenshot list and shows the empty view; without isAdded() nothing
     * changes.
     */
    private void refreshContent() {
        if (isAdded()) {
            if (this.appInfo != null) {
                this.mDescView.setText(this.appInfo.getTitle());
                this.screenshotAdapter.setAppInfo(this.appInfo);
                return;
            }
            hideScreenshotList();
        }
    }

    /**
     * Does nothing when getServices() is empty. For example, 5 photo URLs against 3 receivers
     * start the gallery at 0 whatever position was passed.
     */
    static void openScreenshotGallery(Context ctx, AppSettings settings, int position) {
        ArrayList<String> photoUrls = settings.getServices();
        if (photoUrls.size() > 0) {
            // Start from the first photo when the two url lists differ in size
            if (photoUrls.size() != settings.getReceivers().size()) {
                position = 0;
            }
            Intent i = new Intent(ctx, AppStoreScreenshotGalleryActivity.class);
            i.putExtra("position", position);
            i.putStringArrayListExtra("photoUrls", photoUrls);
            ctx.startActivity(i);
        }
    }

    /**
     * The view is tagged with the resolved URL before the request, and the same placeholder
     * resource serves as both default and error image.
     */
    static void loadScreenshot(ImageLoader imageLoader, ImageView view, String url) {
        view.setTag(ApiUrls.resolveStoreUrl(url));
        imageLoader.get(ApiUrls.resolveStoreUrl(url), ImageLoader.getImageListener(view, 2130837995, 2130837995));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903208, container, false);
        ButterKnife.bind(this, view);
        initScreenshotList();
        refreshContent();
        return view;
    }

    /**
     * When isAdded() is false the value is only stored, and the refreshContent call in onCreateView() shows it
     * later.
     */
    public void setAppInfo(AppSettings appInfo) {
        this.appInfo = appInfo;
        if (isAdded()) {
            refreshContent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments leave appInfo null until setAppInfo is called.
        if (arguments != null) {
            this.appInfo = (AppSettings) arguments.getSerializable("appInfo");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AppIntroduceFragment");
    }

    @Override
    public void onPause() {
        // Page end is reported before super, mirroring onResume(), which reports page start after super.
        MobclickAgent.onPageEnd("AppIntroduceFragment");
        super.onPause();
    }
}
