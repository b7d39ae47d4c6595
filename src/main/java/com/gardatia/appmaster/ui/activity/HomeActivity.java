/*
 * Runs the home screen: a seek circle showing a scan score, a result panel, a four-page ViewPager
 * with two indicators, an update reminder bubble and the options menu. onCreate binds views,
 * injects the presenter and attaches itself to it, and the HomeView overrides then drive the
 * screen from reset (showHome) through scanning to the result panel. Many steps hand off to small
 * Home* helper objects that run on the UI thread, after a delay or when an animation ends. The
 * animationEnabled flag, read from the first-launch preference, chooses between faded and direct
 * transitions. onDestroy clears shared singletons, caches and temporary files.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.common.channel.ChannelConfigManager;
import com.gardatia.appmaster.common.channel.ConfigException;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageCache;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.common.update.UpdatePrompter;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.permission.purge.PurgeHelper;
import com.gardatia.appmaster.control.permission.purge.TempDirCleaner;
import com.gardatia.appmaster.control.tilebar.TitleBarMenu;
import com.gardatia.appmaster.presentation.internal.di.components.DaggerComponent;
import com.gardatia.appmaster.presentation.internal.di.modules.ActivityModule;
import com.gardatia.appmaster.presentation.modules.DataModule;
import com.gardatia.appmaster.presentation.view.activity.AppListActivity;
import com.gardatia.appmaster.presentation.view.activity.MonitoredCategoriesActivity;
import com.gardatia.appmaster.presenter.activity.impl.HomePresenterImpl;
import com.gardatia.appmaster.presenter.activity.impl.ViewPagerAdapter;
import com.gardatia.appmaster.presenter.activity.view.HomeView;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.ui.views.AutoVerticalScrollTextView;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.view.seekcircle.OnSeekEventListener;
import com.gardatia.appmaster.view.seekcircle.OnTickListener;
import com.gardatia.appmaster.view.seekcircle.SeekCircle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Only the length of this array is used, as the indicator count (two); its values are never
     * read.
     */
    private static final int indicatorSlots[] = new int[2];

    @Bind(R.id.seek_circle)
    SeekCircle mSeekCircle;

    @Bind(R.id.home_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.home_bottom_root)
    RelativeLayout mBottomRoot;

    @Bind(R.id.performance_info)
    TextView mPerformanceTv;

    @Bind(R.id.safe_conclusion)
    TextView mSafeTv;

    @Bind(R.id.monitor_record_tip)
    AutoVerticalScrollTextView mMonitorRecordTip;

    @Bind(R.id.seek_app_scaning_layout)
    RelativeLayout mScannigLayout;

    @Bind(R.id.seek_circle_tip)
    TextView mScanningTip;

    @Bind(R.id.running_info)
    TextView mRunningInfoTv;

    @Bind(R.id.can_update_app)
    TextView mPermissionTv;

    @Bind(R.id.home_bottom_layout)
    LinearLayout mBottomLayout;

    @Bind(R.id.remind_update_tip)
    TextView mRemindUpdateTip;

    /**
     * Holds the four inflated pages in order; pages 0 and 2 come from one layout and pages 1 and 3
     * from another, which is why VIP icons are looked up only on pages 0 and 2.
     */
    private ArrayList pageViews;

    private ImageView[] indicators;

    /**
     * Index of the indicator currently shown as selected, which is the disabled one;
     * initIndicators resets it to 0.
     */
    private int currentIndicator;

    /**
     * Guide dialog; showGuide cancels any earlier instance before replacing it, so at most one is
     * kept.
     */
    private ConfirmDialog progressDialog;

    UpdatePrompter updateChecker;

    HomePresenterImpl presenter;

    /**
     * Starts as the first-launch preference; when true, showSummary fades out the scanning layout
     * first and hideScanningTip skips the handle blink. showResultPanel only ever re-reads it
     * while it is still true, so once false it stays false for the rest of this activity.
     */
    boolean animationEnabled;

    /**
     * Shows the final result: hides the scanning layout, animates the circle to summaryProgress
     * and the safe value to rcfcCount, and fades in both texts and the bottom layout over 500 ms.
     * The bottom layout also slides up from below. For example, with density 2 and a measured
     * bottom root height of 300 px, it starts 300 + 50 × 2 = 400 px lower and moves to 0.
     */
    final void showResultPanel(final int summaryProgress,
                               final int rcfcCount, final int wcfcCount,
                               String propertyText, String safeText) {
        mScannigLayout.setVisibility(View.GONE);
        mSeekCircle.animateToProgress(summaryProgress);//分数归位
        mSeekCircle.animateSafe(rcfcCount);

        mPerformanceTv.setText(propertyText);
        mSafeTv.setText(safeText);
        ObjectAnimator ob5 = ObjectAnimator.ofFloat(mPerformanceTv, "alpha", 0, 1);
        ObjectAnimator ob6 = ObjectAnimator.ofFloat(mSafeTv, "alpha", 0, 1);
        ObjectAnimator ob7 = ObjectAnimator.ofFloat(mBottomLayout, "alpha", 0, 1);
        float density = ViewUtils.getDensity(this);
        // measure(0, 0) passes UNSPECIFIED specs, so the natural content height is available even
        // if the layout has not been laid out yet.
        mBottomRoot.measure(0, 0);
        final float yDelta = 50;
        int locationY = (int) (mBottomRoot.getMeasuredHeight() + yDelta * density);
        ObjectAnimator ob8 = ObjectAnimator.ofFloat(mBottomLayout, "translationY", locationY, 0);
        AnimatorSet animSet0 = new AnimatorSet();
        animSet0.setDuration(500);
        animSet0.play(ob5).with(ob6).with(ob7).with(ob8);
        animSet0.start();
        /* 重绘，消除残留 */
        mViewPager.requestFocus();
        mViewPager.requestLayout();
        mViewPager.invalidate();

        // The listener is added after start(), which still works because the set runs for 500 ms
        // and reports its end later.
        animSet0.addListener(new HomeAnimationEndListener(this));

        if (animationEnabled) {
            animationEnabled = AppPrefs.isFirstLaunch();
        }
    }

    /**
     * Empty or null page names are not reported; otherwise an analytics event
     * "main_page_transition" is sent with the name under the key "transition_page".
     */
    private void trackPageTransition(String pageEvt) {
        if (!TextUtils.isEmpty(pageEvt)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("transition_page", pageEvt);
            MobclickAgent.onEvent(this, "main_page_transition", map);
        }
    }

    /**
     * Marks a page's indicator as selected by disabling it and re-enabling the previous one. Pages
     * outside 0..1, or the page already selected, change nothing. initIndicators must have run
     * first, or indicators is null.
     */
    private void selectIndicator(int page) {
        if (page >= 0 && page <= indicatorSlots.length - 1 && currentIndicator != page) {
            indicators[page].setEnabled(false);
            indicators[currentIndicator].setEnabled(true);
            currentIndicator = page;
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.appbar);
        toolbar.setTitle(R.string.title_home);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    /**
     * The presenter field is not assigned anywhere in this class, so this injection must run
     * before initPresenter uses it.
     */
    private void injectDependencies() {
        final AppMasterApplication app = (AppMasterApplication) getApplication();
        DaggerComponent.builder()
                .dataModule(new DataModule())
                .activityModule(new ActivityModule(this))
                .appComponent(app.getComponent())
                .build()
                .inject(this);
    }

    private void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * Sets the VIP icon on pages 0 and 2 to the no-update image when the app reports a changed
     * config, and otherwise to the normal image. Only page 0's icon gets a Boolean tag, false or
     * true, and onManagerClicked reads that tag to pick how the app list opens. setPager must have
     * filled pageViews first.
     */
    final void refreshVipIcons() {
        final AppMasterApplication app = (AppMasterApplication) getApplication();
        ImageView vipIcon0 = (ImageView) ((View) pageViews.get(0)).findViewById(R.id.home_viewpager_bottom_vip);
        ImageView vipIcon2 = (ImageView) ((View) pageViews.get(2)).findViewById(R.id.home_viewpager_bottom_vip);
        if (app.isConfigChanged()) {
            vipIcon0.setTag(false);
            vipIcon0.setImageResource(R.drawable.home_vip_noupdate);
            vipIcon2.setImageResource(R.drawable.home_vip_noupdate);
        } else {
            vipIcon0.setTag(true);
            vipIcon0.setImageResource(R.drawable.home_vip);
            vipIcon2.setImageResource(R.drawable.home_vip);
        }
    }

    /**
     * Runs at most once per stored preference: the flag is written before the bubble appears, so
     * later calls do nothing. The tip fades in over 300 ms, is positioned next to the VIP icon,
     * and HomeRefreshTask is posted 3000 ms later on this thread's Handler.
     */
    final void showUpdateReminder() {
        boolean shown = DefaultPrefs.getBoolean("store_update_dlg_dot", false);
        if (!shown) {
            DefaultPrefs.setBoolean("store_update_dlg_dot", true);
            mRemindUpdateTip.setVisibility(View.VISIBLE);
            mRemindUpdateTip.setAlpha(0.0f);
            mRemindUpdateTip.animate().alpha(1.0f).setDuration(300).start();
            positionUpdateReminder();
            new Handler().postDelayed(new HomeRefreshTask(this), 3000);
        }
    }

    /**
     * Picks page 0's VIP icon for an even current item and page 2's for an odd one, then sets the
     * margins so the tip sits just above and beside that icon's right edge. For example, with the
     * icon at window x 600 and y 1500, width 48, and a 1080 × 1920 window, right edge = 648,
     * bottomMargin = 1920 − 1500 + 5 = 425 and rightMargin = 1080 − 648 − 5 = 427.
     */
    private void positionUpdateReminder() {
        ImageView vipIcon0 = (ImageView) ((View) pageViews.get(0)).findViewById(R.id.home_viewpager_bottom_vip);
        ImageView vipIcon2 = (ImageView) ((View) pageViews.get(2)).findViewById(R.id.home_viewpager_bottom_vip);
        ImageView vipIcon;
        if (mViewPager.getCurrentItem() % 2 == 0) {
            vipIcon = vipIcon0;
        } else {
            vipIcon = vipIcon2;
        }
        int[] location = new int[2];
        vipIcon.getLocationInWindow(location);
        location[0] += vipIcon.getWidth();
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        RelativeLayout.LayoutParams vipParams = (RelativeLayout.LayoutParams) mRemindUpdateTip.getLayoutParams();
        vipParams.bottomMargin = height - location[1] + 5;
        vipParams.rightMargin = width - location[0] - 5;
    }

    /**
     * Fades the tip out over 300 ms, and HomeHideRemindListener runs when the fade ends. Nothing
     * happens when the tip is already GONE or has a view Animation attached. This is called on
     * every touch that reaches onTouchEvent.
     */
    final void hideUpdateReminder() {
        if (mRemindUpdateTip.getVisibility() != View.GONE) {
            if (mRemindUpdateTip.getAnimation() == null) {
                ObjectAnimator ob8 = ObjectAnimator.ofFloat(mRemindUpdateTip, "alpha", 1.0f, 0.0f);
                ob8.setDuration(300);
                ob8.addListener(new HomeHideRemindListener(this));
                ob8.start();
            }
        }
    }

    /**
     * Takes the first two children of the wrapper as the indicators, tags each with its index and
     * enables them all, then disables index 0 to mark the first page selected. The wrapper must
     * have at least two ImageView children.
     */
    private void initIndicators() {
        LinearLayout indicatorWrapper = (LinearLayout) findViewById(R.id.home_viewpager_wrapper_indicator);
        indicators = new ImageView[indicatorSlots.length];
        for (int i = 0; i < indicatorSlots.length; i++) {
            indicators[i] = (ImageView) indicatorWrapper.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setTag(Integer.valueOf(i));
        }

        currentIndicator = 0;
        indicators[currentIndicator].setEnabled(false);
    }

    /**
     * runOnUiThread lets this be called from any thread; when it is already on the UI thread the
     * task runs at once.
     */
    @Override
    public void showCount(final int count) {
        runOnUiThread(new HomeStartupCheckTask(this, count));
    }

    /**
     * The count and flag values arrive in showResultPanel as rcfcCount and wcfcCount, in that
     * order. With animation on, the scanning layout fades out over 300 ms and
     * HomeDelayedUpdateListener receives the values when the fade ends.
     */
    @Override
    public void showSummary(final int summaryProgress,
                            final int count, final int flag,
                            String propertyText, String safeText) {
        if (animationEnabled) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mScannigLayout, "alpha", 1f, 0f);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new HomeDelayedUpdateListener(this, summaryProgress, count, flag,
                    propertyText, safeText));
        } else {
            showResultPanel(summaryProgress, count, flag,
                    propertyText, safeText);
        }
    }

    /**
     * Builds the four pages, hands them and the list to the adapter and presenter, and sizes the
     * bottom root and scanning layout from page 0's bottom section. For example, with density 3
     * and a measured bottom of 200 px, the root height is 200 + 99 + 159 = 458 px and the scanning
     * layout is 458 + 150 = 608 px.
     */
    @Override
    public void setPager(ViewPagerAdapter pagerAdapter, ViewPager.OnPageChangeListener pageChangeListener) {
        pageViews = new ArrayList<View>();
        pagerAdapter.setData(this, pageViews);
        LayoutInflater inflater = LayoutInflater.from(this);
        View page0 = inflater.inflate(2130903213, null);
        View page1 = inflater.inflate(2130903214, null);
        View page2 = inflater.inflate(2130903213, null);
        View page3 = inflater.inflate(2130903214, null);
        pageViews.add(page0);
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);
        presenter.bindPageViews(page0, page1, page2, page3);
        float density = ViewUtils.getDensity(this);
        LinearLayout pageBottom = (LinearLayout) page0.findViewById(2131690339);
        pageBottom.measure(0, 0);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootParams.height = pageBottom.getMeasuredHeight() + (int) (33.0f * density) + (int) (53.0f * density);
        mBottomRoot.setLayoutParams(rootParams);
        FrameLayout.LayoutParams scanParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scanParams.height = (int) (rootParams.height + density * 50.0f);
        mScannigLayout.setLayoutParams(scanParams);
        mViewPager.setAdapter(pagerAdapter);
        // start far from both ends so the pages can be swiped in either direction
        mViewPager.setCurrentItem(1073741824);
        mViewPager.setOnPageChangeListener(pageChangeListener);
        initIndicators();
    }

    @Override
    public void setSeekCircleListeners(OnTickListener handleListener, OnSeekEventListener scannigListener) {
        mSeekCircle.setHandleListener(handleListener);
        mSeekCircle.setScaningListener(scannigListener);
    }

    /**
     * Fades the scanning tip out over 1 s and passes both strings to HomeAnimationListener for
     * when the fade ends; the handle blinks right away only when animation is off.
     */
    public void hideScanningTip(String runningSummary, String canUpdateRst) {
        ObjectAnimator ob0 = ObjectAnimator.ofFloat(mScanningTip, "alpha", 1, 0);
        ob0.setDuration(1000);
        ob0.start();
        ob0.addListener(new HomeAnimationListener(this, runningSummary, canUpdateRst));
        if (!animationEnabled) {
            mSeekCircle.startHandleBlink();
        }
    }

    /**
     * Stops the running circle animation before animating to the final score; postDelayed on the
     * view runs HomeShowTextRunnable on the UI thread 1000 ms later.
     */
    @Override
    public void showScanResult(String runningSummary, String canUpdateRst, final int summaryProgress) {
        mSeekCircle.stopAnimation();
        mSeekCircle.animateToScore(summaryProgress);//分数归位
        mSeekCircle.postDelayed(new HomeShowTextRunnable(this, runningSummary, canUpdateRst), 1000);
    }

    @Override
    public void showAppList(List appList) {
        runOnUiThread(new HomeMonitorRecordTask(this, appList));
    }

    @Override
    public void onScanFinished() {
        runOnUiThread(new HomeResumeTask(this));
    }

    /**
     * pageViews.size() / 2 is 2, so every adapter position maps to indicator 0 or 1, for example
     * 1073741825 % 2 = 1. setPager must have run first.
     */
    @Override
    public void onPageSelected(int selected) {
        selectIndicator(selected % (pageViews.size() / 2));
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside or by a cancel button. Key
     * events go to HomeKeyBlocker, and the only button runs HomeFinishClickListener.
     */
    @Override
    public void showGuide() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ConfirmDialog(this);
        Resources res = getResources();
        progressDialog.setTitle(res.getString(R.string.guide_permission_require_title));
        progressDialog.setMessage(res.getString(R.string.guide_permission_require_suggestion));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelButtonVisible(false);
        progressDialog.setConfirmText(res.getString(R.string.i_known));
        progressDialog.setOnKeyListener(new HomeKeyBlocker(this));
        progressDialog.setConfirmListener(new HomeFinishClickListener(this));
        DialogUtils.showDialogSafely(progressDialog);
    }

    /**
     * A missing tag, which means refreshVipIcons has not run, or a false tag both open the list
     * without the update option; only a Boolean true opens it with updates.
     */
    @Override
    public void onManagerClicked() {
        ImageView vipIcon0 = (ImageView) ((View) pageViews.get(0)).findViewById(R.id.home_viewpager_bottom_vip);
        Object tag = vipIcon0.getTag();
        if (tag instanceof Boolean && (boolean) tag) {
            AppListActivity.start(this);
        } else {
            AppListActivity.startWithoutUpdate(this);
        }
    }

    /**
     * The order matters: animationEnabled is read before anything uses it, views are bound before
     * injection, and injection fills presenter before initPresenter attaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);
        animationEnabled = AppPrefs.isFirstLaunch();
        bindViews();
        injectDependencies();
        initPresenter();
        setupToolbar();
        updateChecker = new UpdatePrompter();
        ControlManager.getInstance().init();
    }

    /**
     * The store item follows the channel config's hasMarket(). If the config manager is null or
     * hasMarket() throws ConfigException, the item falls back to visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav_bar_menu, menu);

        final MenuItem menuItem = menu.findItem(R.id.action_store);
        boolean hasMarket = false;
        ChannelConfigManager manager = ChannelConfigManager.getInstance();
        if (manager != null) {
            try {
                menuItem.setVisible(manager.hasMarket());
                hasMarket = true;
            } catch (ConfigException e) {
                e.printStackTrace();
            }
        }
        if (!hasMarket) {
            menuItem.setVisible(true);
        }

        return true;
    }

    /**
     * All cleanup shares one try block, so a failure in any step skips the steps after it,
     * including presenter.onDetach; super.onDestroy still always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            RequestManager.getInstance().clearMemoryCache();
            AppMasterApplication.debugMode = false;
            AppInfo.enabledFlag = false;
            TitleBarMenu.getInstance(this).clearInstance();
            EventBus.getInstance().reset();
            ImageCache.getInstance().clear();
            File permBackSource = new File(DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/permission/back/");
            if (permBackSource.exists()) {
                PurgeHelper.deleteFileSafely(permBackSource.getAbsolutePath());
            }
            new TempDirCleaner().run();

            AppStoreHelper.getInstance().setEnabled(false);
            presenter.onDetach();
            DeviceUtils.runGc();
        } catch (Exception e) {
            // cleanup failures must not block destruction
        }
        super.onDestroy();
    }

    /**
     * Consuming the hardware menu key stops it from opening the options menu; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All four items open another screen, but only the store item sends an analytics event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_store: {
                Intent intent = new Intent(this, AppStoreActivity.class);
                startActivity(intent);
                trackPageTransition("store");
                return true;
            }
            case R.id.action_settings: {
                Intent intent = new Intent(this, AppStoreSettingActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_opinion: {
                Intent intent = new Intent(this, AppStoreSettingFeedBackActivity.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_about: {
                Intent intent = new Intent(this, AppStoreSettingAboutActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the analytics page and session started in onResume; the page name must match the one
     * used there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("HomeActivity");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Reached through the debounced listener attached in the view binder.
     */
    @OnClick(R.id.home_work)
    void onRecordClick() {
        MonitoredCategoriesActivity.start(this);
    }

    /**
     * The presenter is resumed and an update check runs each time the screen returns to the
     * foreground, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        updateChecker.checkForUpdate(this);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("HomeActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only touches that no child view consumed reach here, and each one hides the update reminder
     * if it is showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideUpdateReminder();
        return super.onTouchEvent(event);
    }

    /**
     * Clears every score and hides the result views before starting the score animation and
     * scanning, so a new scan never shows leftover values.
     */
    @Override
    public void showHome() {
        mSeekCircle.setTotalScore(0);
        mSeekCircle.setSafeProgress(0);
        mSeekCircle.setPropertyProgress(0);
        mBottomLayout.setAlpha(0);
        mScanningTip.setVisibility(View.VISIBLE);
        mScanningTip.setAlpha(1);
        mScannigLayout.setAlpha(1);
        mScannigLayout.setVisibility(View.VISIBLE);
        mRunningInfoTv.setVisibility(View.GONE);
        mPermissionTv.setVisibility(View.GONE);
        mSeekCircle.startScoreAnimation();
        mSeekCircle.startScanning();
    }

}
