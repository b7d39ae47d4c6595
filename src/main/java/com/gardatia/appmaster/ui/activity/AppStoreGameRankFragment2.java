/*
 * Shows a ranked app list for category "A01", fetched 20 entries at a time. The first onCreateView
 * inflates and wires the views, shows the loading panel and calls refresh; later calls reuse the
 * cached root. requestPage signs a URL and queues a FormRequest. Its RankResponseListener or
 * RankErrorListener2 then reads and writes this fragment's package-visible fields and calls
 * updateList, showEmpty and finishRefresh. updateList moves offset to items.size(), so the next
 * load-more starts right after the last item received.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Response;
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

public class AppStoreGameRankFragment2 extends Fragment
  implements PullRefreshListener
{

  RankedAppAdapter adapter;
  PullToRefreshListView listView;
  /**
   * Blocks overlapping requests. It is cleared by the response and error listeners and in onDestroyView().
   */
  boolean loading;
  private RelativeLayout loadingView;
  private RelativeLayout emptyView;
  private int offset;
  private View rootView;
  private final String tag = "AppStoreGameRankFragment";
  /**
   * Zero means the total is not known yet. The response listener fills it from the first parsed
   * count that is nonzero.
   */
  int totalCount;
  /**
   * The same list is handed to the adapter and grown by the response listener, so notifying the
   * adapter is enough to show new entries.
   */
  final List items = new ArrayList();

  final void finishRefresh()
  {
    listView.stopRefresh();
    listView.stopLoadMore();
    // The label reads month-day hour:minute, for example "03-07 14:05".
    listView.setRefreshTime(getRefreshTime());
  }

  private String getRefreshTime()
  {
    return (new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)).format(new Date());
  }

  private void initViews(View view)
  {
    listView = (PullToRefreshListView)view.findViewById(2131690624);
    // Pull-to-refresh and load-more start switched off; updateList switches load-more on once
    // items exist.
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(false);
    listView.setAutoLoadEnable(false);
    listView.setXListViewListener(this);
    listView.setRefreshTime(getRefreshTime());
    adapter = new RankedAppAdapter(items, getActivity(), "500201003");
    adapter.setShowRank(true);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new RankScrollListener2(this));
    loadingView = (RelativeLayout)view.findViewById(2131690029);
    emptyView = (RelativeLayout)view.findViewById(2131690027);
    ((ImageView)view.findViewById(2131690028)).setOnClickListener(new RankRetryClickListener2(this));
    showLoading();
  }

  private void requestPage(String s, int i, int j)
  {
    // Only one page request at a time.
    if (!loading)
    {
      loading = true;
      HashMap hashmap = new HashMap();
      // The query carries the category, the start index, the page length and a fixed flds value.
      hashmap.put("cat", String.valueOf(s));
      hashmap.put("from", String.valueOf(i));
      hashmap.put("len", String.valueOf(j));
      hashmap.put("flds", String.valueOf(5244926L));
      String s1 = ApiUrls.signUrl(ApiUrls.getCategoryAppsUrl(), hashmap);
      Response.Listener listener = new RankResponseListener(this);
      Response.ErrorListener error = new RankErrorListener2(this);
      FormRequest formrequest = new FormRequest(s1, listener, error);
      // loading stays true until one of the two listeners, or onDestroyView, clears it.
      RequestManager.getInstance().addRequest(formrequest);
    }
  }

  private void showList()
  {
    // 8 is GONE and 0 is VISIBLE.
    emptyView.setVisibility(8);
    loadingView.setVisibility(8);
    listView.setVisibility(0);
  }

  private void showLoading()
  {
    loadingView.setVisibility(0);
    listView.setVisibility(8);
    // 4 is INVISIBLE, so while loading, the empty panel is hidden but still takes up its space.
    emptyView.setVisibility(4);
  }

  final void refresh()
  {
    showLoading();
    // Requests from the current offset, not from 0, so a retry continues from the end of the list.
    // For example, with 40 items loaded it sends from=40.
    requestPage("A01", offset, 20);
  }

  @Override
  public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
  {
    // Reuse the cached root view after detaching it from its previous parent.
    if (rootView != null)
    {
      ViewParent viewparent = rootView.getParent();
      if (viewparent != null)
        ((ViewGroup)viewparent).removeView(rootView);
    } else
    {
      rootView = layoutinflater.inflate(2130903302, null);
      initViews(rootView);
      refresh();
    }
    return rootView;
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
  }

  @Override
  public void onDestroyView()
  {
    // Clearing the flag lets a recreated view request again even if the previous request never
    // answered.
    loading = false;
    super.onDestroyView();
  }

  @Override
  public void onLoadMore()
  {
    requestPage("A01", offset, 20);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("AppStoreGameRankFragment");
  }

  /**
   * Left empty; pull-to-refresh is disabled in initViews.
   */
  @Override
  public void onRefresh()
  {
  }

  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("AppStoreGameRankFragment");
    super.onResume();
    // adapter is null until the first onCreateView, so an early resume skips the refresh.
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  final void showEmpty()
  {
    // Switches to the empty panel only when the adapter has no rows; otherwise the current panels
    // stay as they are.
    if (adapter.getCount() <= 0)
    {
      emptyView.setVisibility(0);
      loadingView.setVisibility(8);
      listView.setVisibility(8);
    }
  }

  final void updateList()
  {
    offset = items.size();
    // Only ever turns load-more on. For example, with 20 items and an unknown total it turns on;
    // with 60 items and totalCount 60 it stays as it was. The listeners are what turn it off.
    if (offset > 0 && (totalCount <= 0 || items.size() < totalCount))
    {
      listView.setPullLoadEnable(true);
      listView.setAutoLoadEnable(true);
    }
    showList();
    adapter.notifyDataSetChanged();
  }
}
