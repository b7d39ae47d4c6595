/*
 * Shows the apps of one store category in a list that loads 20 more apps each time the end is
 * reached. The launching intent gives the title and a "fromPage" prefix, and either an AppRecord2
 * whose tags become a row of tabs, or a plain "catNum". With tags, a leading popular tab is
 * followed by one tab per tag, and the first tag's label is loaded. Otherwise the tab row is
 * hidden and catNum is loaded. Requests go through requestCatPage, whose listeners receive this
 * activity and call back into onLoadFinished, showEmpty and stopRefresh. lastCount serves as the
 * offset for every later page.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord2;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.FlowLayout;
import com.gardatia.appmaster.ui.views.ViewFactory;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppStoreCatActivity extends Activity implements View.OnClickListener, PullRefreshListener {

    PullToRefreshListView listView;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    FlowLayout tagLayout;
    private ImageView retryButton;
    private ImageView backButton;
    private LinearLayout emptyLayout;
    private final String TAG = "AppStoreCatActivity";
    TextView titleView;
    int offset;
    String title;
    private String catNum;
    /**
     * Selected tab, where 0 is the popular tab. Tab n above 0 maps to catList entry n - 1.
     */
    int tabIndex;
    List catList;
    boolean loading;
    /**
     * Item count after the last finished load, used as the "from" offset of the next request.
     * Example: after a first page of 20, the next request starts at 20.
     */
    int lastCount;
    /**
     * Holds the "fromPage" extra followed by "_". A missing extra gives "null_", since
     * StringBuilder appends null as text.
     */
    StringBuilder pagePrefix;
    RankedAppAdapter adapter;
    String currentCategory;
    /**
     * The same list is handed to the adapter, so filling it and calling notifyDataSetChanged
     * updates the rows.
     */
    final List items;
    private LinearLayout hintLayout;
    View.OnClickListener tagClickListener;

    public AppStoreCatActivity() {
        loading = false;
        pagePrefix = new StringBuilder();
        currentCategory = null;
        items = new ArrayList();
        tagClickListener = new CatTabClickListener(this);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        retryButton = (ImageView) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.tls_list_view);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(formatRefreshTime());
        // Inflated with no parent, then added as a list header. The tabs scroll away with the
        // list.
        View tagView = LayoutInflater.from(this).inflate(R.layout.app_store_cat_tab_layout, null);
        if (tagView != null) {
            tagLayout = (FlowLayout) tagView.findViewById(R.id.tab_container);
            listView.addHeaderView(tagView);
        }

        adapter = new RankedAppAdapter(items, this, null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AppStoreCatScrollListener(this));

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        hintLayout = (LinearLayout) findViewById(R.id.hint_layout);
        hintLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after initViews, because it writes to titleView, adapter and tagLayout.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titleView.setText(title);
        pagePrefix.append(intent.getStringExtra("fromPage")).append("_");

        Serializable serial = intent.getSerializableExtra("catListEntry");
        if (serial != null) {
            catList = ((AppRecord2) serial).tags;
        }

        if ((catList != null) && (catList.size() > 0)) {
            currentCategory = ((AppRecord2) catList.get(0)).label;
            adapter.setPageTag(pagePrefix.toString() + currentCategory);
            // One slot more than catList for the popular tab. Example: 3 tags give 4 labels, the
            // popular string followed by three versionName values.
            String[] categories = new String[catList.size() + 1];
            categories[0] = getResources().getString(R.string.popular_tag);

            for (int i = 0; i < catList.size(); i++) {
            	categories[i + 1] = ((AppRecord2) catList.get(i)).versionName;
            }
            for (int j = 0; j < categories.length; j++) {
                View item = ViewFactory.createSimpleLabel(this, categories[j]);
                // Each tab's id is its index in categories, so 0 is the popular tab.
                item.setId(j);
                // Only the first tab starts with the selected background and text color.
                item.setBackgroundResource(j == 0 ? R.drawable.base_tab_select
                        : R.drawable.base_tab_unselect);
                TextView view = (TextView) ((LinearLayout) item).getChildAt(0);
                view.setTextColor(j == 0 ? getResources().getColor(
                        R.color.color_2) : getResources().getColor(
                        R.color.gray_color));
                item.setOnClickListener(tagClickListener);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                item.setLayoutParams(lp);
                tagLayout.addView(item);
            }

            showLoading();
            // The popular tab starts selected but requests the first tag's label.
            requestCatPage(((AppRecord2) catList.get(0)).label, 0, 20);

        } else {
            showLoading();
            tagLayout.setVisibility(View.GONE);
            // Without tags, catNum drives both this first request and every later retry and
            // load-more.
            catNum = intent.getStringExtra("catNum");

            requestCatPage(catNum, 0, 20);
            adapter.setPageTag(pagePrefix.toString() + catNum);
        }
    }

    /**
     * Load-more is switched off so the footer cannot start a second request while this one runs.
     */
    final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);

        listView.setPullLoadEnable(false);
    }

    private void showContent() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        listView.setPullLoadEnable(true);
    }

    /**
     * Shows the error layout only when the adapter has no rows. A failure after a page is already
     * shown leaves the list visible.
     */
    final void showEmpty() {
        if ((adapter == null) || (adapter.getCount() <= 0)) {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            listView.setPullLoadEnable(false);
        }
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(formatRefreshTime());
    }

    /**
     * Formats the current time as month-day hour:minute for the list's "last refreshed" text.
     */
    private String formatRefreshTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * On the first load, lastCount is still 0, so the list scrolls back by its current scroll
     * offset. lastCount is then updated before the rows are redrawn.
     */
    public void onLoadFinished() {
        if (lastCount == 0) {
            listView.smoothScrollBy(0, -listView.getScrollY());
        }
        lastCount = items.size();
        showContent();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets loading without checking it. Only onLoadMore checks the flag before calling here.
     */
    public void requestCatPage(final String catNum, final int offset, final int len) {
        loading = true;
        HashMap params = new HashMap();
        params.put("cat", String.valueOf(catNum));
        params.put("from", String.valueOf(offset));
        params.put("len", String.valueOf(len));
        params.put("flds", String.valueOf(5425150L));
        String url = ApiUrls.signUrl(ApiUrls.getCategoryAppsUrl(), params);
        final FormRequest request = new FormRequest(url,
                new CatListResponseListener(this), new CatListErrorListener(this));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();

        } else if (view.equals(retryButton)) {
            // Retries from lastCount, so rows already loaded are kept. Any exception thrown while
            // choosing or sending the request is ignored.
            try {
                showLoading();
                if (!TextUtils.isEmpty(catNum)) {
                    requestCatPage(catNum, lastCount, 20);
                } else if (tabIndex == 0) {
                    requestCatPage(((AppRecord2) catList.get(tabIndex)).label, lastCount, 20);
                } else {
                    requestCatPage(((AppRecord2) catList.get(tabIndex - 1)).label, lastCount, 20);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Skipped while a request is still marked as loading.
        if (!loading) {
            if (!TextUtils.isEmpty(catNum)) {
                requestCatPage(catNum, lastCount, 20);
            } else if (tabIndex == 0) {
                requestCatPage(((AppRecord2) catList.get(tabIndex)).label, lastCount, 20);
            } else {
                requestCatPage(((AppRecord2) catList.get(tabIndex - 1)).label, lastCount, 20);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_store_cat_layout);
        initViews();
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        // Cleared so nothing on this instance is left marked as loading.
        loading = false;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppStoreCatActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AppStoreCatActivity");
        // Redraws the rows when returning, so their state can refresh without a new request.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
