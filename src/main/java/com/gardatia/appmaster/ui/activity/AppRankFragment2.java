/*
 * Fragment that shows a paged ranking of apps fetched from the network. onCreateView reads the
 * category and URL from its arguments, builds the view once, and starts the first load through
 * reload and loadRanks. loadRanks queues a signed FormRequest. AppRankLoadListener merges the
 * results into items; AppRankErrorListener handles failures. Both listeners read and write this
 * fragment's package-private state (items, totalCount, loading, adapter, listView) directly. Later
 * pages are requested through onLoadMore.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.umeng.analytics.MobclickAgent;

public class AppRankFragment2 extends Fragment implements PullRefreshListener {
    private View rootView;
    PullToRefreshListView listView;
    /**
     * The adapter is built over this same list and the load listener appends to it, so new rows
     * appear after notifyDataSetChanged.
     */
    final List items = new ArrayList();
    RankedAppAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private ImageView retryView;
    private String rankUrl;
    /**
     * Total reported by the server. It stays 0 until a response reports a positive count; paging
     * stops once items holds that many entries.
     */
    int totalCount;
    /**
     * Number of items held after the last successful load, sent as "from" on the next request.
     */
    private int loadOffset;
    /**
     * In-flight guard. It is set in loadRanks and cleared by both listeners and by onDestroyView;
     * while it is true, further loadRanks calls are ignored.
     */
    boolean loading;

    private String tag = "AppStoreAppRankFragment";

    private String catType;

    /**
     * Called on first creation and by AppRankRetryListener. It shows the loading state and
     * requests from loadOffset with len loadOffset + 20. On the first call both values give from=0
     * and len=20.
     */
    final void reload() {
        showLoading();
        loadRanks(catType, loadOffset, loadOffset + 20);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.INVISIBLE);
    }

    private void showList() {
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The empty layout replaces the list only when the adapter has no rows, so a failure after
     * data has loaded keeps the list visible.
     */
    final void showEmptyIfNoData() {
        if (adapter.getCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    final void onDataLoaded() {
        loadOffset = items.size();
        // Loading more is enabled only when at least one item is held and the total is either
        // unknown or not yet reached. For example, 20 items of 50 enables it, while 50 of 50
        // leaves it as it was.
        if (loadOffset > 0 && (totalCount <= 0 || items.size() < totalCount)) {
            listView.setPullLoadEnable(true);
            listView.setAutoLoadEnable(true);
        }
        showList();
        adapter.notifyDataSetChanged();
    }

    final void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(currentTime());
    }

    private String currentTime() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return df.format(new Date());
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.recommend_list_view);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(currentTime());

        adapter = new RankedAppAdapter(items, getActivity(), "500202003");
        adapter.setShowRank(true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AppRankScrollListener(this));

        loadingLayout = (RelativeLayout) view.findViewById(R.id.store_loading);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.store_empty);
        retryView = (ImageView) view.findViewById(R.id.store_empty_icon);
        retryView.setOnClickListener(new AppRankRetryListener(this));
        showLoading();
    }

    /**
     * If a request is already in flight, the call returns without doing anything and the caller is
     * not told.
     */
    private void loadRanks(String cat, int from, int len) {
        if (!loading) {
            loading = true;
            HashMap map = new HashMap();
            // The category parameter is omitted when cat equals "Z00".
            if (!TextUtils.equals("Z00", cat)) {
                map.put("cat", String.valueOf(cat));
            }
            map.put("from", String.valueOf(from));
            map.put("len", String.valueOf(len));
            final long os = 5244926L;
            map.put("flds", String.valueOf(os));
            // The parameter map is passed to ApiUrls.signUrl, and the signed URL is what gets
            // requested.
            String url = ApiUrls.signUrl(rankUrl, map);
            FormRequest request = new FormRequest(url, new AppRankLoadListener(this),
                    new AppRankErrorListener(this));
            RequestManager.getInstance().addRequest(request);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // getArguments() must be non-null here. Missing keys fall back to "A01" and
        // ApiUrls.getRankUrl().
        catType = bundle.getString("rank_cat_type", "A01");
        rankUrl = bundle.getString("rank_cat_url", ApiUrls.getRankUrl());
        View view = null;
        // The inflated view is cached in rootView. When the view is recreated, the cached view is
        // detached from its old parent and returned without reloading. Only the first call
        // inflates it, wires it up and starts a load.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            view = rootView;
        } else {
            rootView = inflater.inflate(R.layout.layout_app_store_recommend, null);
            initViews(rootView);
            reload();
            view = rootView;
        }
        return view;
    }

    public void setPageName(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Continues from the current loadOffset with a len of 20.
        loadRanks(catType, loadOffset, 20);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tag is the page name reported to MobclickAgent, so setPageName must be called before
        // onResume for the new name to be used.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clears the in-flight guard when the view is torn down, so later loadRanks calls are not
        // refused.
        loading = false;
        super.onDestroyView();
    }
}
