/*
 * Handles a failed page request: clears the loading flag so requests can resume, shows the empty
 * panel if nothing has loaded yet, and stops the refresh indicators. Once totalCount is reached,
 * it shows the footer and closes load-more.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RankErrorListener2
  implements Response.ErrorListener
{

  final AppStoreGameRankFragment2 host;

  RankErrorListener2(AppStoreGameRankFragment2 appstoregamerankfragment2)
  {
    host = appstoregamerankfragment2;
  }

  public void onErrorResponse(VolleyError error)
  {
    host.loading = false;
    if (host.items.size() == 0)
      host.showEmpty();
    host.finishRefresh();
    if (host.totalCount > 0 && host.items.size() >= host.totalCount)
    {
      host.adapter.setShowFooter(true);
      host.listView.setPullLoadEnable(false);
      host.listView.setAutoLoadEnable(false);
    }
  }
}
