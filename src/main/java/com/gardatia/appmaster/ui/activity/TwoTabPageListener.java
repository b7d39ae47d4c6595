/*
 * Used when the host's tab container is a ViewPagerTab. Selecting index 0 or 1 highlights that
 * label and gives the other two labels, the third included, the other color. Index 2 or any other
 * value falls to default and leaves every color as it was.
 */
package com.gardatia.appmaster.ui.activity;

import com.gardatia.appmaster.ui.views.OnTabSwitchListener;

class TwoTabPageListener
  implements OnTabSwitchListener
{

  final AppStoreGameFragment host;

  TwoTabPageListener(AppStoreGameFragment appstoregamefragment)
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
