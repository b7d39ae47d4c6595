/*
 * Runs the app store home screen. It has a title bar, a list whose header holds a banner gallery
 * and category buttons, and a list of apps loaded page by page. onCreate builds the views, then
 * refreshData requests the banner and the first three apps of category "A00" while the loading
 * layout shows. Later pages come from onLoadMore through requestCategoryPage, with the loading
 * flag blocking overlapping requests. Network responses go to callback objects that are given this
 * activity, so they can reach its package-private fields and the show/stop methods. Account state
 * changes are only observed between onResume and onPause, and each one reloads the data.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppInfoContract;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.account.AuthStateListener;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.badge.BadgeCounter;
import com.gardatia.appmaster.control.listeners.ListenerList;
import com.gardatia.appmaster.control.listeners.Observer2;
import com.gardatia.appmaster.control.permission.purge.TempDirCleaner;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.util.ViewFlipHelper;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.ui.views.CircleGallery;
import com.gardatia.appmaster.ui.views.FlingListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class AppStoreActivity extends BaseAppActivity implements View.OnClickListener,
        AuthStateListener, PullRefreshListener {
    private static final String TAG = AppStoreActivity.class.getSimpleName();

    PullToRefreshListView listView;
    View headerView;
    Context context;
    /**
     * Set by requestCategoryPage before it queues a request, and cleared in this class only in
     * onDestroy. While it stays true, load-more requests are skipped.
     */
    boolean loading = false;
    AppListAdapter adapter;
    /**
     * Used as the "from" value of every load-more request. This class only reads it.
     */
    int offset;
    String category;
    private String catalogId = null;


    // banner
    CircleGallery gallery = null;
    ArrayList items = new ArrayList();
    List list = new ArrayList();
    LinearLayout indicatorLayout;
    int index;
    boolean headerScrolled;
    /**
     * Natural height of the list header, measured once in initViews before any layout pass.
     */
    int headerHeight;
    int counter;
    int position = 0;
    /**
     * Title bar background alpha. It starts at 100 to match the value set in initViews, and
     * onResume applies it again.
     */
    int alpha = 100;
    boolean enabled;
    final List pendingItems = new ArrayList();
    final List loadedItems = new ArrayList();
    ViewFlipHelper tracker;
    long startTime;
    private ImageView rankButton;
    private ImageView gameButton;
    private ImageView recommendButton;
    private ImageView appButton;
    ImageView rankIcon;
    ImageView gameIcon;
    ImageView appIcon;
    ImageView recommendIcon;
    ImageView searchIcon;
    private ImageView logo;

    LinearLayout securityButton;
    private LinearLayout badgeLayout;
    private TextView badgeText;
    private AbsListView.OnScrollListener scrollListener = new StoreScrollListener(this);
    final Handler handler = new Handler();
    AdapterView.OnItemSelectedListener itemSelectedListener = new BannerSelectedListener(this);
    FlingListener galleryListener = new BannerGestureListener(this);
    View.OnTouchListener galleryTouchListener = new BannerTouchListener(this);
    /**
     * Holds the observers added through handlePermission. It is created in initController.
     */
    private ListenerList controller;
    private StoreDataObserver observer;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private ImageView refreshButton;
    private RelativeLayout networkErrorLayout;
    FrameLayout bannerFrame;
    RelativeLayout titleBar;
    private ImageView searchButton;
    RelativeLayout bannerLayout;
    private FrameLayout rightFrame;
    private FrameLayout centerFrame;
    FrameLayout backFrame;

    /**
     * Only adds the observer to the controller list, so controller must already exist, as
     * initController ensures.
     */
    private void handlePermission(Observer2 observer) {
        controller.addListener(observer);
    }

    /**
     * Builds the query map, signs it onto the topic-category URL and queues it.
     * StoreListLoadCallback and StoreListErrorCallback handle the result. Unlike
     * requestCategoryPage it does not check or set loading, so refreshData can always send it.
     */
    private void requestAppList(String classId, int start, int len) {
        HashMap params = new HashMap();
        params.put("c", String.valueOf(classId));
        params.put("tfrom", String.valueOf(start));
        params.put("tlen", String.valueOf(len));
        params.put("len", String.valueOf(0));
        params.put("flds", String.valueOf(5375998L));
        String url = ApiUrls.signUrl(ApiUrls.getTopicCatAppsUrl(), params);
        final FormRequest request = new FormRequest(url, new StoreListLoadCallback(this),
                new StoreListErrorCallback(this));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Sends nothing while an earlier page is still marked as loading. For example, two fast
     * onLoadMore calls queue only one request until loading is reset.
     */
    final void requestCategoryPage(String source, int start, int len) {
        if (!loading) {
            loading = true;
            HashMap params = new HashMap();
            params.put("cat", String.valueOf(source));
            params.put("from", String.valueOf(start));
            params.put("len", String.valueOf(len));
            params.put("flds", String.valueOf(5425150L));
            String url = ApiUrls.signUrl(ApiUrls.getBoutiqueAppsUrl(), params);
            final FormRequest request = new FormRequest(url,
                    new StorePageLoadCallback(this), new StorePageErrorCallback(this));
            RequestManager.getInstance().addRequest(request);
        }
    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated
     * app_store_activity layout.
     */
    private void initViews() {
        context = this;
        category = "A00";
        titleBar = (RelativeLayout) findViewById(R.id.topbar);
        titleBar.setOnTouchListener(new StoreBannerTouchListener(this));
        bannerFrame = (FrameLayout) findViewById(R.id.banner_main);
        searchButton = (ImageView) findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        logo = (ImageView) findViewById(R.id.logo);
        bannerLayout = (RelativeLayout) findViewById(R.id.banner_layout);
        // 4 is View.INVISIBLE. The banner layout keeps its space but is not drawn.
        bannerLayout.setVisibility(4);
        titleBar.getBackground().setAlpha(100);

        securityButton = (LinearLayout) findViewById(R.id.btn_security);
        securityButton.setOnClickListener(this);
        badgeLayout = (LinearLayout) findViewById(R.id.badge);
        badgeText = (TextView) findViewById(R.id.badge_count);
        backFrame = (FrameLayout) findViewById(R.id.left);
        backFrame.setOnClickListener(this);
        rightFrame = (FrameLayout) findViewById(R.id.right);
        centerFrame = (FrameLayout) findViewById(R.id.center);

        listView = (PullToRefreshListView) findViewById(R.id.app_list_contents);
        // Pull-down refresh is off, so onRefresh is never needed. Load-more with auto-load on
        // means reaching the list end calls onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AppListAdapter(this);
        catalogId = "500200000";
        adapter.setSourceTag(catalogId);
        listView.setAdapter(adapter);
        // Passing listView as parent with attachToRoot false lets the header's layout params
        // resolve, while addHeaderView does the attaching.
        headerView = getLayoutInflater().inflate(R.layout.app_list_header_layout,
                listView, false);
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(scrollListener);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the header's natural
        // height before it has ever been laid out.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        recommendButton = (ImageView) headerView.findViewById(R.id.header_first_category_recommend);
        appButton = (ImageView) headerView.findViewById(R.id.header_first_category_application);
        gameButton = (ImageView) headerView.findViewById(R.id.header_first_category_game);
        rankButton = (ImageView) headerView.findViewById(R.id.header_first_category_ranking);
        recommendButton.setOnClickListener(this);
        appButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);

        recommendIcon = (ImageView) findViewById(R.id.category_recommend);
        appIcon = (ImageView) findViewById(R.id.category_application);
        gameIcon = (ImageView) findViewById(R.id.category_game);
        rankIcon = (ImageView) findViewById(R.id.category_ranking);
        searchIcon = (ImageView) findViewById(R.id.category_search);
        gameIcon.setOnClickListener(this);
        recommendIcon.setOnClickListener(this);
        appIcon.setOnClickListener(this);
        rankIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error_layout);
        refreshButton = (ImageView) findViewById(R.id.btn_retry);
        // The retry button has its own listener, so onClick never sees it.
        refreshButton.setOnClickListener(new StoreClickListener(this));
        // Must come after the lookups above, since it sets layout params on titleBar, the three
        // frames and searchIcon.
        layoutTopBar();

    }

    /**
     * Places the badge over the top-right of the security button. It uses the same narrow-screen
     * test as layoutTopBar, and in that case gap becomes the shrunken icon width and eachWidth
     * becomes the bar height.
     */
    private void adjustBadgeLayout() {
        int gap = this.getResources().getDimensionPixelOffset(R.dimen.item_learn_more_lm);
        int eachWidth = this.getResources().getDimensionPixelOffset(R.dimen.item_learn_more_lm);
        int screenWidth = ViewUtils.getDisplayWidth(this);
        int smallWidth = this.getResources().getDimensionPixelOffset(R.dimen.item_learn_more_lm);
        int bigWidth = this.getResources().getDimensionPixelOffset(R.dimen.main_module_icon_width);
        int left = screenWidth - (smallWidth * 3) - (bigWidth * 4);
        if (left < 0) {
            int each = (smallWidth - bigWidth) * 3;
            int magin = ((left + each) / 3) - 2;
            int iconWidth = bigWidth + magin;
            gap = iconWidth;
            eachWidth = bigWidth;
        }
        securityButton.measure(0, 0);
        int buttonWidth = securityButton.getMeasuredWidth();
        int buttonHeight = securityButton.getMeasuredHeight();
        badgeLayout.measure(0, 0);
        int badgeWidth = badgeLayout.getMeasuredWidth();
        int badgeHeight = badgeLayout.getMeasuredHeight();
        // Worked example with gap 52, buttonWidth 40 and badgeWidth 16: (52 - 40) / 2 - 8 + 40
        // gives 38. For the top, with eachWidth 60, buttonHeight 40 and badgeHeight 16: 10 - 8
        // gives 2.
        int badgleft = (gap - buttonWidth) / 2 - badgeWidth / 2 + buttonWidth;
        int badgetop = (eachWidth - buttonHeight) / 2 - badgeHeight / 2;
        // -2 is WRAP_CONTENT. The margins then offset the badge from the FrameLayout's top-left
        // corner.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(-2, -2);
        buttonParams.leftMargin = badgleft;
        buttonParams.topMargin = badgetop;
        badgeLayout.setLayoutParams(buttonParams);
    }

    // Shrinks the top bar items when the screen is too narrow for their default sizes
    private void layoutTopBar() {
        int screenWidth = ViewUtils.getDisplayWidth(this);
        int smallWidth = this.getResources().getDimensionPixelOffset(R.dimen.item_learn_more_lm);
        int bigWidth = this.getResources().getDimensionPixelOffset(R.dimen.main_module_icon_width);
        // Free space left after three small and four big items. Example: screen 400, small 60 and
        // big 60 give 400 - 180 - 240 = -20, so the bar is shrunk.
        int width = screenWidth - (smallWidth * 3) - (bigWidth * 4);
        if (width < 0) {
            int each = (smallWidth - bigWidth) * 3;
            // The integer division truncates toward zero. In the example, each is 0, so magin is
            // -20 / 3 - 2 = -6 - 2 = -8, and iconWidth is 52.
            int magin = ((width + each) / 3) - 2;
            int iconWidth = bigWidth + magin;
            FrameLayout.LayoutParams tabLayoutParams = new FrameLayout.LayoutParams(
                    -2, -2);
            tabLayoutParams.width = screenWidth;
            tabLayoutParams.height = bigWidth;
            titleBar.setLayoutParams(tabLayoutParams);

            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    -2, -2);
            buttonLayoutParams.width = iconWidth;
            buttonLayoutParams.height = bigWidth;
            backFrame.setLayoutParams(buttonLayoutParams);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    -2, -2);
            // Center frame takes the rest. In the example that is 400 - 120 + 16 = 296, with 52 px
            // margins on each side.
            layoutParams.width = screenWidth - bigWidth * 2 - magin * 2;
            layoutParams.height = bigWidth;
            layoutParams.leftMargin = iconWidth;
            layoutParams.rightMargin = iconWidth;
            centerFrame.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    -2, -2);
            layoutParams1.width = iconWidth;
            layoutParams1.height = bigWidth;
            // Pushes the right frame to the screen edge. In the example its left margin is 400 -
            // 52 = 348.
            layoutParams1.leftMargin = screenWidth - iconWidth;
            rightFrame.setLayoutParams(layoutParams1);


            RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(
                    -2, -2);
            searchParams.width = iconWidth;
            searchParams.height = bigWidth;
            searchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            searchIcon.setLayoutParams(searchParams);
        }
    }

    /**
     * The null check allows calls before initViews has run. The badge is hidden when the count is
     * 0 or below. Otherwise it is shown and placed again, because the text width changes with the
     * number of digits.
     */
    final void updateBadge() {
        if (badgeLayout != null) {
            int count = BadgeCounter.getInstance().getCount();
            if (count > 0) {
                badgeLayout.setVisibility(View.VISIBLE);
                badgeText.setText("" + count);
                adjustBadgeLayout();
            } else {
                badgeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must follow initViews, because refreshData calls showLoading, which uses layouts that
     * initViews finds.
     */
    private void initController() {
        controller = new ListenerList();
        final TempDirCleaner cleaner = new TempDirCleaner();
        handlePermission(cleaner);
        refreshData();
    }

    /**
     * Sends the banner and first-list requests, then switches to the loading state. The responses
     * arrive later through the callbacks.
     */
    final void refreshData() {
        loadBanner();
        requestAppList(category, 0, 3);
        showLoading();
    }

    /**
     * The error layout is set INVISIBLE here but GONE in showContent. Both hide it.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.INVISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    final void showContent() {
        errorLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The network-error layout is only ever made visible here. When the network is available, it
     * keeps whatever visibility it had before.
     */
    final void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        if(!HttpUtil.isNetworkAvailable(this)) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the banner gallery inside the list header to a BannerAdapter and its selection, fling
     * and touch listeners. It then builds the page indicator.
     */
    final void initGallery() {
        gallery = (CircleGallery) headerView.findViewById(R.id.banner);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.count_group);
        gallery.setAdapter(new BannerAdapter(this, this));
        gallery.setFocusable(true);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        gallery.setListener(galleryListener);
        gallery.setOnTouchListener(galleryTouchListener);
        updateGallery();
    }

    /**
     * runOnUiThread runs the indicator update at once when already on the UI thread, and otherwise
     * posts it there.
     */
    final void updateGallery() {
        runOnUiThread(new BannerIndicatorRunnable(this));
    }

    /**
     * Ends both the pull-down and the load-more indicators, whichever one is active.
     */
    final void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Left empty because pull-down refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Asks for the next 20 apps of the current category, starting at offset.
     */
    @Override
    public void onLoadMore() {
        requestCategoryPage(category, offset, 20);
    }

    /**
     * Picks the Chinese or English banner feed from the device language, then signs the URL with
     * no extra parameters.
     */
    private void loadBanner() {
        String url = AppInfo.isLocalLanguageChinese() ? "http://cn.banners.example:8800/banner/v2/cn/banner.json?"
                : "http://en.banners.example:8800/banner/v2/en/banner.json?";

        url = ApiUrls.signUrl(url, null);
        FormRequest request = new FormRequest(url, new BannerLoadCallback(this), new BannerErrorCallback(this));
        RequestManager.getInstance().addRequest(request);
    }

    private void openSearch() {
        startActivity(new Intent(this, AppStoreSearchActivity.class));
    }

    /**
     * Called through AuthStateListener. Every successful sign-in while the screen is resumed
     * reloads the banner and the list.
     */
    @Override
    public void onSuccess() {
        refreshData();
    }

    /**
     * There are three independent if-chains, so one click is checked against each chain, but each
     * view matches at most one branch. Search opens from both the title bar button and the
     * category search icon.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(searchButton)) {
            openSearch();
            
        } else if (view.equals(securityButton)) {
            HashMap eventMap = new HashMap();
            // The event map and event name are sent unchanged to MobclickAgent before opening
            // StoreManagerActivity.
            eventMap.put("bl", "bl_tl");
            MobclickAgent.onEvent(this, "clickSecurityButton", eventMap);
            startActivity(new Intent(this, StoreManagerActivity.class));
            
        } else if (view.equals(backFrame)) {
            finish();
        }

        if (view.equals(recommendButton)) {
            startActivity(new Intent(this, StoreRecommendActivity.class));
        } else if (view.equals(appButton)) {
            startActivity(new Intent(this, StoreAppActivity.class));
        } else if (view.equals(gameButton)) {
            startActivity(new Intent(this, StoreGameActivity.class));
        } else if (view.equals(rankButton)) {
            startActivity(new Intent(this, StoreRankManagerActivity.class));
        }

        if (view.equals(recommendIcon)) {
            startActivity(new Intent(this, StoreRecommendActivity.class));
        } else if (view.equals(appIcon)) {
            startActivity(new Intent(this, StoreAppActivity.class));
        } else if (view.equals(gameIcon)) {
            startActivity(new Intent(this, StoreGameActivity.class));
        } else if (view.equals(rankIcon)) {
            startActivity(new Intent(this, StoreRankManagerActivity.class));
        } else if (view.equals(searchIcon)) {
            openSearch();
        } 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only stored here. This class does not read it again.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.app_store_activity);
        initViews();
        initController();
        tracker = new ViewFlipHelper();
        observer = new StoreDataObserver(this);
        // With notifyForDescendants set to true, changes under child URIs of
        // AppInfoContract.CONTENT_URI also reach the observer.
        getContentResolver().registerContentObserver(
                AppInfoContract.CONTENT_URI, true, observer);
    }

    @Override
    protected void onDestroy() {
        // Any exception during cleanup is ignored, so super.onDestroy still runs.
        try {
            getContentResolver().unregisterContentObserver(observer);

            // Reset so a late load-more call on this instance is no longer blocked.
            loading = false;

            if (gallery != null) {
                gallery.setAdapter(null);
                gallery.setOnItemSelectedListener(null);
                gallery.reset();
            }
        } catch (Exception e) {
        }

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the banner auto-scroll and the account listener while hidden. onResume restarts both,
     * and the MobclickAgent page start and end calls are paired the same way.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gallery != null) {
            gallery.stopAutoScroll();
        }
        AccountManager.getInstance().removeListener(this);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AppStoreActivity");
    }

    /**
     * Reapplies the title bar alpha and refreshes the badge count on each return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gallery != null) {
            gallery.startAutoScroll();
        }
        if (titleBar != null) {
            titleBar.getBackground().setAlpha(alpha);
        }
        updateBadge();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AppStoreActivity");
        AccountManager.getInstance().addListener(this);
    }

    /**
     * Estimates how far the list has scrolled, taking every row above the first visible one as the
     * height of that visible child. Example: position 2, top -30, header 300 and child height 100
     * give 30 + 300 + 200 = 530. It returns 0 when there are no children.
     */
    public int getScrollDistance() {
         int top = 0;
         int h = 0;
         int distance = 0;
         View c = listView.getChildAt(0);
         if (c != null) {
             int pos = listView.getFirstVisiblePosition();
             top = c.getTop();
             if (pos >= 1) {
                 h = headerView.getHeight();
             }
             distance = -top + h + c.getHeight() * pos;
         } 
         return distance;
     }
}
