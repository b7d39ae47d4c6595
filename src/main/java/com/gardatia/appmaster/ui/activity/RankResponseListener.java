/*
 * Handles a successful page response for AppStoreGameRankFragment2. It clears the loading flag,
 * parses the body with AppStoreParser, appends unseen entries to the host's items, then updates
 * the panels and the load-more state.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.gardatia.appmaster.appstorebase.AppStoreParser;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ScanResult;

import java.util.List;

class RankResponseListener
  implements Response.Listener
{

  final AppStoreGameRankFragment2 host;

  RankResponseListener(AppStoreGameRankFragment2 appstoregamerankfragment2)
  {
    host = appstoregamerankfragment2;
  }

  public void onResponse(Object obj)
  {
    // The response arrives as Object and is cast to String; a body of any other type throws
    // ClassCastException.
    handleResponse((String)obj);
  }

  public void handleResponse(String s)
  {
    host.loading = false;
    ScanResult scanresult = AppStoreParser.parseAppPageLogged(s);
    List list = scanresult.getItems();
    if (list != null && list.size() > 0)
    {
      for (int i = 0; i < list.size(); i++)
      {
        AppSettings appsettings = (AppSettings)list.get(i);
        // Entries the list already contains, by equals, are skipped. If a 20-entry page repeats
        // one earlier item, items grows by 19.
        if (!host.items.contains(appsettings))
          host.items.add(appsettings);
      }

      host.finishRefresh();
      if (host.totalCount == 0)
        host.totalCount = scanresult.getCount();
      if (host.totalCount > 0 && host.items.size() >= host.totalCount)
      {
        host.adapter.setShowFooter(true);
        host.listView.setPullLoadEnable(false);
        host.listView.setAutoLoadEnable(false);
      }
      host.updateList();
    } else
    {
      host.finishRefresh();
      if (host.items.size() == 0)
        host.showEmpty();
    }
    // Runs for empty pages too, so a count arriving with no entries can still close load-more once
    // it is met.
    if (host.totalCount == 0)
      host.totalCount = scanresult.getCount();
    if (host.totalCount > 0 && host.items.size() >= host.totalCount)
    {
      host.adapter.setShowFooter(true);
      host.listView.setPullLoadEnable(false);
      host.listView.setAutoLoadEnable(false);
    }
  }
}
