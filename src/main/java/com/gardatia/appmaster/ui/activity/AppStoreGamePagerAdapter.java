/*
 * Serves the host fragment's pages list to a ViewPager through the host's child fragment manager.
 * Page count and order follow that list, so it must be filled before this adapter is attached.
 */
package com.gardatia.appmaster.ui.activity;

class AppStoreGamePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{

  final AppStoreGameFragment host;

  public AppStoreGamePagerAdapter(AppStoreGameFragment appstoregamefragment)
  {
    super(appstoregamefragment.getChildFragmentManager());
    host = appstoregamefragment;
  }

  public android.support.v4.app.Fragment getItem(int i)
  {
    return (android.support.v4.app.Fragment)host.pages.get(i);
  }

  public int getCount()
  {
    return host.pages.size();
  }
}
