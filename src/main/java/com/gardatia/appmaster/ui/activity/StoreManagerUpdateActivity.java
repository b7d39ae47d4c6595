package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ChangeListener;
import com.gardatia.appmaster.control.ScanLifecycle;

/**
 * Store manager's update screen: two tabs, the store's updates (list mode 0, as the apps screen's
 * Updates tab) and the installed apps (list mode 1). Each tab title carries the count its list
 * reports.
 */
public class StoreManagerUpdateActivity extends UnregisteringActivity
{
    /**
     * fragments and titleIds are read at the same position by StoreManagerUpdatePagerAdapter.
     */
    Fragment[] fragments;
    final int[] titleIds = new int[] {
            R.string.nz_update_tab_updates, R.string.nz_update_tab_installed
    };
    int firstTabCount;
    int secondTabCount;
    StoreManagerUpdatePagerAdapter panel;
    PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private TextView titleView;

    private ChangeListener panelListener = new StoreManagerUpdatePanelListener(this);
    private ScanLifecycle scanListener = new StoreManagerUpdateControlListener(this);

    /**
     * Clicks on the header's back button.
     */
    void onHeaderClick(View view)
    {
        finish();
    }

    /**
     * A new scan may change both lists, so the tab titles are redrawn.
     */
    void onScanStarted()
    {
        panel.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_manager_update_activity);

        titleView = (TextView) findViewById(R.id.update_title);
        titleView.setText(getResources().getString(R.string.manage_title_update));

        headerLayout = (RelativeLayout) findViewById(R.id.update_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.update_back_button);
        backButton.setOnClickListener(StoreManagerUpdateClickListener.create(this));

        ProcIgnoreTabActivity updateList = new ProcIgnoreTabActivity();
        updateList.setCountListener(count -> {
            firstTabCount = count;
            panel.refresh();
        });
        AppListFragment3 installedList = new AppListFragment3();
        installedList.setCountListener(count -> {
            secondTabCount = count;
            panel.refresh();
        });
        fragments = new Fragment[] { updateList, installedList };

        viewPager = (ViewPager) findViewById(R.id.update_pager);
        panel = new StoreManagerUpdatePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(panel);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.update_tabs);
        tabStrip.setViewPager(viewPager);

        // Both are removed again in onDestroy.
        AppMonitor.addListener(panelListener);
        AppScanResultState.addListener(scanListener);
    }

    @Override
    protected void onDestroy()
    {
        AppMonitor.removeListener(panelListener);
        AppScanResultState.removeListener(scanListener);
        super.onDestroy();
    }
}
