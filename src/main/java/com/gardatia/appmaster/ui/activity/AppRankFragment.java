/*
 * Shows a ranked list of apps, fetched page by page for category "A02". refresh() and onLoadMore()
 * both go through loadPage(), which builds a signed URL and queues a request. Its
 * RankSuccessListener or RankErrorListener then updates the shared items, totalCount and
 * requesting fields and calls back into updateList(), showEmpty() and stopLoading(). The view is
 * inflated once and kept in rootView, so the first load happens only on the first onCreateView().
 * Load-more stays off until a page with items arrives.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppRankFragment extends Fragment implements PullRefreshListener {

    private final String logTag = "AppStoreAppRankFragment";
    private View rootView;
    private RelativeLayout loadingLayout, emptyLayout;
    private ImageView retryButton;

    PullToRefreshListView listView;
    RankedAppAdapter adapter;

    /**
     * The response listeners append new entries here, and the same list is passed to
     * RankedAppAdapter in initViews().
     */
    final List<AppSettings> items = new ArrayList<AppSettings>();
    /**
     * Offset for the next page request; updateList() sets it to items.size().
     */
    private int loadedCount;
    /**
     * Total reported by the server, taken from the first response; zero or less means the total is
     * still unknown.
     */
    int totalCount;
    /**
     * Prevents overlapping requests. It is cleared by both response listeners and in onDestroyView().
     */
    boolean requesting;

    final void refresh() {
        // With nothing loaded yet, loadedCount is 0, so the first request asks for from 0 and len
        // 20.
        showLoading();
        loadPage("A02", loadedCount, loadedCount + 20);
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
     * Keeps the list on screen if the adapter already has rows, so a failed or empty later page
     * does not hide apps that are already loaded.
     */
    final void showEmpty() {
        if (adapter.getCount() > 0) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    final void updateList() {
        loadedCount = items.size();
        // Example: with totalCount 50 and 20 items loaded, load-more is switched on. With
        // totalCount still 0 it is switched on too, and a listener turns it off once the total is
        // reached.
        if (loadedCount > 0 &&
                (totalCount <= 0 || items.size() < totalCount)) { // more ranked apps remain to be loaded
            listView.setPullLoadEnable(true);
            listView.setAutoLoadEnable(true);
        }
        showList();
        adapter.notifyDataSetChanged();
    }

    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Stamps the current time, as month-day hour:minute, as the list's last refresh time.
        listView.setRefreshTime(getRefreshTime());
    }

    private String getRefreshTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date());
    }

    private void initViews(View root) {
        listView = (PullToRefreshListView) root.findViewById(R.id.app_store_list_view);
        // Pull-to-refresh stays off, matching the empty onRefresh(). Load-more stays off until
        // updateList() finds loaded items.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setRefreshTime(getRefreshTime());

        adapter = new RankedAppAdapter(items, getActivity(), "500202003");
        adapter.setShowRank(true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new RankScrollListener(this));

        loadingLayout = (RelativeLayout) root.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_layout);
        retryButton = (ImageView) root.findViewById(R.id.error_retry);
        retryButton.setOnClickListener(new RankRetryClickListener(this));

        showLoading();
    }

    private void loadPage(String cat, int from, int len) {
        // A second call while one request is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;

        Map<String, String> param = new HashMap<String, String>();
        param.put("cat", String.valueOf(cat));
        param.put("from", String.valueOf(from));
        param.put("len", String.valueOf(len));
        // mask of the fields requested for each app
        long flds = 5244926L;
        param.put("flds", String.valueOf(flds));
        // The parameters are signed into the URL by ApiUrls.signUrl before the request goes onto
        // the shared RequestManager queue.
        String url = ApiUrls.signUrl(ApiUrls.getCategoryAppsUrl(), param);
        FormRequest request = new FormRequest(url,
                new RankSuccessListener(this),
                new RankErrorListener(this));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the kept view is detached from its old parent and returned as is, with
        // no reload. Only the first call inflates the view, wires it up and starts loading.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_app_store_rank, null);
            initViews(rootView);
            refresh();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts and ends Umeng page timing under logTag while the fragment is resumed.
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        requesting = false;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // no action
    }

    @Override
    public void onLoadMore() {
        // Requests the next 20 entries starting at the count already loaded, e.g. from 20 after a
        // first page of 20.
        loadPage("A02", loadedCount, 20);
    }
}
