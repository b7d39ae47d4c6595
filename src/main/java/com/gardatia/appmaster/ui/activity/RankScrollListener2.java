/*
 * Passes each scroll-state change of the ranked list to the adapter's setLayoutMode;
 * scroll-position callbacks are ignored.
 */
package com.gardatia.appmaster.ui.activity;

import android.widget.AbsListView;

class RankScrollListener2
  implements android.widget.AbsListView.OnScrollListener
{

  final AppStoreGameRankFragment2 host;

  RankScrollListener2(AppStoreGameRankFragment2 appstoregamerankfragment2)
  {
    host = appstoregamerankfragment2;
  }

  public void onScroll(AbsListView abslistview, int i, int j, int k)
  {
  }

  public void onScrollStateChanged(AbsListView abslistview, int i)
  {
    // i is the AbsListView scroll state: idle, touch scroll or fling.
    host.adapter.setLayoutMode(i);
  }
}
