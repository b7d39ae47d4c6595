/*
 * Recolors the host's three tab labels when the pager selects a page. The label at the selected
 * index gets one color resource and the other two get another, so exactly one label stands out.
 * Indexes outside 0 to 2 leave every color unchanged. Scroll callbacks do nothing.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.OnPageSelectedListener;

class ThreeTabPageListener
  implements OnPageSelectedListener
{

  final AppStoreGameFragment host;

  ThreeTabPageListener(AppStoreGameFragment appstoregamefragment)
  {
    host = appstoregamefragment;
  }

  public void onPageSelected(int i)
  {
    switch (i)
    {
    case 0:
      host.firstTab.setTextColor(host.getResources().getColor(2131624122));
      host.secondTab.setTextColor(host.getResources().getColor(2131624121));
      host.thirdTab.setTextColor(host.getResources().getColor(2131624121));
      break;
    case 1:
      host.firstTab.setTextColor(host.getResources().getColor(2131624121));
      host.secondTab.setTextColor(host.getResources().getColor(2131624122));
      host.thirdTab.setTextColor(host.getResources().getColor(2131624121));
      break;
    case 2:
      host.firstTab.setTextColor(host.getResources().getColor(2131624121));
      host.secondTab.setTextColor(host.getResources().getColor(2131624121));
      host.thirdTab.setTextColor(host.getResources().getColor(2131624122));
      break;
    default:
      break;
    }
  }

  public void onPageScrolled(int i, float f, int j)
  {
  }

  public void onPageScrollStateChanged(int i)
  {
  }
}
