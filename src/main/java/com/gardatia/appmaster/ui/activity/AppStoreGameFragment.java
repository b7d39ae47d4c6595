/*
 * Hosts three child pages in a ViewPager, with three tab labels above it. Tapping a label selects
 * its page, and a page listener attached to the tab strip recolors the labels. The root view is
 * inflated once and kept, so initViews runs only on the first onCreateView; later calls detach the
 * cached view from its old parent and return it. AppStoreGamePagerAdapter reads the pages list by
 * index, and onClick maps the first, second and third labels to indexes 0, 1 and 2. onResume and
 * onPause bracket an analytics page session named after this fragment.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.ui.views.ViewPager3Tab;
import com.gardatia.appmaster.ui.views.ViewPagerTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppStoreGameFragment extends Fragment implements View.OnClickListener
{

  private final String tag = "AppStoreGameFragment";
  TextView firstTab;
  TextView secondTab;
  TextView thirdTab;
  private AppStoreBoutiqueFragment categoryFragment;
  private AppStoreGamePagerAdapter pagerAdapter;
  /**
   * Holds the three page fragments in tab order. The pager adapter reads this list directly, so
   * filling it defines both the page count and the order.
   */
  final List pages = new ArrayList();
  private AppStoreGameRankFragment recommendFragment;
  private AppStoreGameRankFragment2 rankFragment;
  private View rootView;
  private ViewGroup tabContainer;
  private ViewPager viewPager;

  private void initViews(View view)
  {
    firstTab = (TextView)view.findViewById(2131690597);
    secondTab = (TextView)view.findViewById(2131690598);
    thirdTab = (TextView)view.findViewById(2131690599);
    firstTab.setOnClickListener(this);
    secondTab.setOnClickListener(this);
    thirdTab.setOnClickListener(this);
    // The pager has to be found before initTabs, because initTabs hands it to the tab strip.
    viewPager = (ViewPager)view.findViewById(2131690601);
    initTabs(view);
    // The middle page receives its category name and banner flag through its arguments bundle, and
    // its filter through a separate setter.
    categoryFragment = new AppStoreBoutiqueFragment();
    Bundle bundle = new Bundle();
    bundle.putString("arg_category_name", "A01");
    bundle.putBoolean("arg_show_barnner", false);
    categoryFragment.setArguments(bundle);
    categoryFragment.setFilter("500201001");
    recommendFragment = new AppStoreGameRankFragment();
    rankFragment = new AppStoreGameRankFragment2();
    // Clearing first keeps the list at exactly three entries if initViews ever runs again.
    pages.clear();
    pages.add(recommendFragment);
    pages.add(categoryFragment);
    pages.add(rankFragment);
    // The adapter is created only after pages is filled, because setAdapter asks it for the page
    // count.
    pagerAdapter = new AppStoreGamePagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);
    // Starts on index 1, the boutique page, rather than the first tab.
    viewPager.setCurrentItem(1);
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
      rootView = layoutinflater.inflate(2130903300, null);
      initViews(rootView);
    }
    return rootView;
  }

  /**
   * The container's runtime type picks the listener: a ViewPager3Tab gets ThreeTabPageListener.
   * Anything else is cast to ViewPagerTab, so a container of a third type throws
   * ClassCastException here.
   */
  protected void initTabs(View view)
  {
    tabContainer = (ViewGroup)view.findViewById(2131690600);
    if (tabContainer instanceof ViewPager3Tab)
    {
      ViewPager3Tab viewpager3tab = (ViewPager3Tab)tabContainer;
      viewpager3tab.setViewPager(viewPager);
      viewpager3tab.setOnPageListener(new ThreeTabPageListener(this));
    } else
    {
      ViewPagerTab viewpagertab = (ViewPagerTab)tabContainer;
      viewpagertab.setViewPager(viewPager);
      viewpagertab.setOnPageListener(new TwoTabPageListener(this));
    }
    View view1 = new View(getActivity());
    // Zero width with weight 1 and WRAP_CONTENT height makes the appended spacer take up whatever
    // width the tabs leave free.
    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(0, -2, 1.0F);
    view1.setBackgroundColor(getResources().getColor(2131624120));
    view1.setLayoutParams(layoutparams);
    tabContainer.addView(view1);
  }

  public void onClick(View view)
  {
    if (view.equals(firstTab))
      viewPager.setCurrentItem(0);
    else if (view.equals(secondTab))
      viewPager.setCurrentItem(1);
    else if (view.equals(thirdTab))
      viewPager.setCurrentItem(2);
  }

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public void onPause()
  {
    // The page session is ended before the superclass pause runs; onResume starts it again.
    MobclickAgent.onPageEnd("AppStoreGameFragment");
    super.onPause();
  }

  @Override
  public void onResume()
  {
    MobclickAgent.onPageStart("AppStoreGameFragment");
    super.onResume();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    // Resets Fragment's field "mChildFragmentManager" through reflection.
    try
    {
      // Sets the support Fragment's private child-manager field to null after detach. If the
      // library has no field of that name, the lookup fails and onDetach throws a
      // RuntimeException.
      Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
      field.setAccessible(true);
      field.set(this, null);
      return;
    }
    catch (NoSuchFieldException nosuchfieldexception)
    {
      throw new RuntimeException(nosuchfieldexception);
    }
    catch (IllegalAccessException illegalaccessexception)
    {
      throw new RuntimeException(illegalaccessexception);
    }
  }
}
