/*
 * Shows the store's featured screen: a list whose middle section holds topic collections and whose
 * bottom section holds further apps fetched page by page. refresh() requests the topics first, and
 * both RecommendResponseListener and RecommendErrorListener2 then call requestMoreApps. The
 * more-apps listeners append groups, update offset and totalCount, and switch between the list,
 * empty and loading views. The loading flag allows only one more-apps request at a time; it is
 * cleared by those listeners and by onDestroyView. The listeners read and write the
 * package-private fields directly, so those fields are state shared with them.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.account.AuthStateListener;
import com.gardatia.appmaster.common.network.FormRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullRefreshListener;
import com.gardatia.appmaster.ui.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppStoreBoutiqueFragment extends Fragment implements AuthStateListener,
        PullRefreshListener { 

	private static final String className = AppStoreBoutiqueFragment.class
			.getCanonicalName();
	private View rootView;
	private RelativeLayout loadingView;
	private RelativeLayout emptyView;

	private ImageView retryButton;

	/**
	 * Read on every onResume() and onPause() call, so setStatTag takes effect on the next such call.
	 */
	private String statTag = "AppStoreBoutiqueFragment";
	
	/**
	 * 上次列表长度
	 */
	int offset;
	
	/**
	 * 是否正在加载更多
	 */
	boolean loading = false;
	
	/**
	 * Category code read from the arguments in onCreateView and sent with both the topic request
	 * and the more-apps requests.
	 */
	String category;
	private String filter = null;
	/**
	 * Total app count, taken from the first more-apps response while it is still zero; zero means
	 * the total is not known yet.
	 */
	int totalCount;
	PullToRefreshListView listView;
	AppListAdapter adapter;
	/**
	 * Count of apps skipped because they were already present. It is added to groups.size() both
	 * for offset and for the end-of-data test.
	 */
	int duplicateCount;
	
	final List items = new ArrayList(); // 精选集
	final List groups = new ArrayList(); // 普通列表


	private AbsListView.OnScrollListener scrollListener = new BoutiqueScrollListener(this);
	
	/**
	 * refresh 刷新列表
	 */
	final void refresh() {
		// Asks for topics starting at 0 with a length of 3. The more-apps request is started by
		// the topic listeners, so this single call fills both sections.
		requestRecommendList(category, 0, 3);
		this.showLoadingView();
	}

	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.INVISIBLE);
	}

	final void showListView() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	final void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	final void stopPullRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.boutique_list);
		// Pull-down refresh is off, while load-more and auto-load are on, so onLoadMore drives
		// paging and onRefresh does nothing.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new AppListAdapter(getActivity());
		// setFilter must be called before onCreateView for the adapter to receive the filter.
		adapter.setSourceTag(filter);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(scrollListener);

		loadingView = (RelativeLayout) view.findViewById(R.id.loading_view);
		emptyView = (RelativeLayout) view.findViewById(R.id.empty_view);
		retryButton = (ImageView) view.findViewById(R.id.retry_btn);
		retryButton.setOnClickListener(new BoutiqueRetryListener(this));
	}

	/**
	 * 请求服务器，获取精品集信息
	 * 
	 * @param category
	 * @param from
	 * @param topicLen
	 */
	private void requestRecommendList(String category, int from, int topicLen) {
		HashMap typeParam = new HashMap();
		typeParam.put("c", String.valueOf(category));
		typeParam.put("tfrom", String.valueOf(from));
		typeParam.put("tlen", String.valueOf(topicLen));
		// len is sent as 0 here, while requestMoreApps sends the page size under the same key.
		typeParam.put("len", String.valueOf(0));
		typeParam.put("flds", String.valueOf(5375998L));
		String url = ApiUrls.getTopicCatAppsUrl();
		url = ApiUrls.signUrl(url, typeParam);

		FormRequest request = new FormRequest(url,
				new RecommendResponseListener(this),
				new RecommendErrorListener2(this));
		RequestManager.getInstance().addRequest(request);
	}

	/**
	 * 请求服务器，获取精品集外的应用信息
	 * 
	 * @param category
	 * @param from
	 * @param limit
	 */
	void requestMoreApps(String category, int from, int limit) {
		// A call made while a page is still in flight is dropped, not queued. The more-apps
		// response or error listener clears the flag.
		if (!loading) {
			loading = true;
			HashMap typeParam = new HashMap();
			typeParam.put("cat", String.valueOf(category));
			typeParam.put("from", String.valueOf(from));
			typeParam.put("len", String.valueOf(limit));
			typeParam.put("flds", String.valueOf(5425150L));
			String url = ApiUrls.getBoutiqueAppsUrl();
			url = ApiUrls.signUrl(url, typeParam);
			FormRequest request = new FormRequest(url,
					new MoreAppsResponseListener(this),
					new MoreAppsErrorListener(this));
			RequestManager.getInstance().addRequest(request);
		}
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle args = getArguments();
		// Falls back to "A00" when the argument is absent.
		category = args.getString("arg_category_name", "A00");

		// The root view is kept across view recreation: it is detached from its old parent and
		// returned as is, so initViews and refresh run only on the first call.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.app_store_boutique_fragment,
					null);
			initViews(rootView);
			refresh();
			return rootView;
		}

	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setStatTag(String statTag) {
		this.statTag = statTag;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(statTag);
		// Redraws the list each time the fragment resumes.
		refreshAdapter();
		// Registers for auth callbacks only between onResume() and onPause(). onSuccess then triggers
		// refresh().
		AccountManager.getInstance().addListener(this);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(statTag);
		// Unregistered before super.onPause() so no auth callback reaches this fragment after onPause().
		AccountManager.getInstance().removeListener(this);
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroyView() {
		// Clears the in-flight flag so paging is not left blocked when the kept root view is shown
		// again.
		loading = false;
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// offset counts groups plus skipped duplicates, so the next page of 20 starts after
		// everything already received.
		requestMoreApps(category, offset, 20);
	}

	@Override
	public void onSuccess() {
		refresh();
	}
}
