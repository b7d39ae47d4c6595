/*
 * Retry tap on the empty panel: calls refresh, which shows the loading panel and requests from the
 * current offset.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class RankRetryClickListener2
  implements android.view.View.OnClickListener
{

  final AppStoreGameRankFragment2 host;

  RankRetryClickListener2(AppStoreGameRankFragment2 appstoregamerankfragment2)
  {
    host = appstoregamerankfragment2;
  }

  public void onClick(View view)
  {
    host.refresh();
  }
}
