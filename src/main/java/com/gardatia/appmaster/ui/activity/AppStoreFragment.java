/*
 * Hosts three child pages in a ViewPager: categories at 0, recommendations at 1 and ranking at 2,
 * opening on recommendations. Three tab labels switch pages on click. A tab bar view from the
 * layout, either ViewPager3Tab or ViewPagerTab, follows the pager and recolours the labels through
 * its page listener. The pages list is read by AppPagerAdapter, so it is filled before the adapter
 * is attached. The view is built once and kept in rootView for later onCreateView() calls.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.ViewPager3Tab;
import com.gardatia.appmaster.ui.views.ViewPagerTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppStoreFragment extends Fragment implements View.OnClickListener {

    private final String logTag = "AppStoreAppFragment";

    private View rootView;
    private ViewPager viewPager;
    private ViewGroup tabBar;
    /**
     * Package-visible so the tab page listeners can recolour them.
     */
    TextView tabCat, tabRecommend, tabRank;
    private AppPagerAdapter pagerAdapter;
    /**
     * The order of this list defines the pager positions used by onClick() and by the tab
     * listeners.
     */
    final List<Fragment> pages = new ArrayList<Fragment>();
    private AppStoreBoutiqueFragment recommendFragment;
    private AppStoreCatFragment catFragment;
    private AppRankFragment rankFragment;

    private void initViews(View rootView) {
        tabCat = (TextView) rootView.findViewById(R.id.app_store_tab_cat);
        tabRecommend = (TextView) rootView.findViewById(R.id.app_store_tab_recommend);
        tabRank = (TextView) rootView.findViewById(R.id.app_store_tab_rank);
        tabCat.setOnClickListener(this);
        tabRecommend.setOnClickListener(this);
        tabRank.setOnClickListener(this);
        // The pager must be found before initTabBar(), which binds the tab bar to it.
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        initTabBar(rootView);

        recommendFragment = new AppStoreBoutiqueFragment();
        Bundle bundle = new Bundle();
        // The recommendation page is set up through arguments for category A02 with no banner,
        // plus a filter string.
        bundle.putString("arg_category_name", "A02");
        bundle.putBoolean("arg_show_barnner", false);
        recommendFragment.setArguments(bundle);
        recommendFragment.setFilter("500202001");

        catFragment = new AppStoreCatFragment();

        rankFragment = new AppRankFragment();

        // Clearing first keeps the list at exactly three pages even if setup runs again.
        pages.clear();
        pages.add(catFragment);
        pages.add(recommendFragment);
        pages.add(rankFragment);

        pagerAdapter = new AppPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_app_store_app, null);
            initViews(rootView);
        }
        return rootView;
    }

    protected void initTabBar(View rootView) {
        tabBar = (ViewGroup) rootView.findViewById(R.id.pager_tab_layout);
        // The layout decides the tab bar class. Anything that is not a ViewPager3Tab is cast to
        // ViewPagerTab, and a view of neither type fails that cast with ClassCastException.
        if (tabBar instanceof ViewPager3Tab) {
            ViewPager3Tab tab3 = (ViewPager3Tab) tabBar;
            tab3.setViewPager(viewPager);
            tab3.setOnPageListener(new Tab3PageListener(this));
        } else {
            ViewPagerTab tab2 = (ViewPagerTab) tabBar;
            tab2.setViewPager(viewPager);
            tab2.setOnPageListener(new TabPageListener(this));
        }

        View divLine = new View(getActivity());
        // The zero width and weight 1 let this dark gray view take the leftover width when the bar
        // lays out its children as a horizontal LinearLayout.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        divLine.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        divLine.setLayoutParams(param);

        tabBar.addView(divLine);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(logTag);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(logTag);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Tab views are matched by identity to the page positions set in initViews().
        if (v.equals(tabCat)) {
            viewPager.setCurrentItem(0);
        } else if (v.equals(tabRecommend)) {
            viewPager.setCurrentItem(1);
        } else if (v.equals(tabRank)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the Fragment's field "mChildFragmentManager" through reflection
        try {
            // A missing or inaccessible field is rethrown as a RuntimeException, so detaching
            // crashes if the support library Fragment lacks this private field.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
