package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.views.ViewPager3Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * Store ranks, opened from the store home's rank button: three AppRankFragment2 pages, one per rank
 * category, under a three-tab bar and a header with back and search buttons.
 */
public class StoreRankManagerActivity extends UnregisteringActivity implements View.OnClickListener
{
    /**
     * The rank category of each page, in tab order.
     */
    private static final String[] rankCategories = new String[] { "A02", "A01", "A00" };

    List fragments = new ArrayList();
    TextView firstTabText;
    TextView secondTabText;
    TextView thirdTabText;

    private RelativeLayout headerLayout;
    private ImageView backButton;
    private ImageView searchButton;
    private ViewPager viewPager;
    private ViewPager3Tab tabBar;

    private void initTabs()
    {
        firstTabText = (TextView) findViewById(R.id.rank_tab_first);
        secondTabText = (TextView) findViewById(R.id.rank_tab_second);
        thirdTabText = (TextView) findViewById(R.id.rank_tab_third);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);
        thirdTabText.setOnClickListener(this);

        for (int i = 0; i < rankCategories.length; i++)
        {
            AppRankFragment2 fragment = new AppRankFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("rank_cat_type", rankCategories[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        viewPager = (ViewPager) findViewById(R.id.rank_pager);
        viewPager.setAdapter(new StoreRankPagerAdapter(this));
        tabBar = (ViewPager3Tab) findViewById(R.id.rank_tab_bar);
        tabBar.setViewPager(viewPager);
        StoreRankTabChangeListener tabListener = new StoreRankTabChangeListener(this);
        tabBar.setOnPageListener(tabListener);
        tabListener.onPageSelected(0);
    }

    @Override
    public void onClick(View v)
    {
        if (v == firstTabText)
        {
            viewPager.setCurrentItem(0);
        }
        else if (v == secondTabText)
        {
            viewPager.setCurrentItem(1);
        }
        else if (v == thirdTabText)
        {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_rank_manager_activity);

        headerLayout = (RelativeLayout) findViewById(R.id.rank_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.rank_back_button);
        backButton.setOnClickListener(new StoreRankManagerFinishListener(this));

        searchButton = (ImageView) findViewById(R.id.rank_search_button);
        searchButton.setOnClickListener(new StoreRankManagerSearchListener(this));

        initTabs();
    }
}
