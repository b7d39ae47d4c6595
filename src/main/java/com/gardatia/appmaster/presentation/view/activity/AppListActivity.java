/*
 * Opens on the update tab or the first tab depending on the launch extra, wires a tab strip to a
 * pager of app lists, and builds a fragment component during onCreate. Views are bound first. Then
 * the fragment, count listener and adapter are set up, the component is built, and
 * AppListRefresher is queued on TaskExecutor. Analytics pause and resume follow the activity
 * lifecycle.
 */
package com.gardatia.appmaster.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.applist.AppListRepository;
import com.gardatia.appmaster.presentation.internal.di.HasComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponentBuilder;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment;
import com.gardatia.appmaster.ui.activity.ProcIgnoreTabActivity;
import com.gardatia.appmaster.util.TaskExecutor;

/**
 * Hosts the app list pager and builds the fragment component that getComponent hands out.
 */
public class AppListActivity extends BaseAppActivity implements HasComponent {
    @Bind(R.id.tabstrip)
    PagerSlidingTabStrip mTabBar;
    @Bind(R.id.pager)
    ViewPager mPager;
    private AppListPagerAdapter pagerAdapter;
    AppListFragment appListFragment;
    /**
     * Created in onCreate with a count listener bound to this activity.
     */
    ProcIgnoreTabActivity eventBus;

    private FragmentComponent presenter2;
    /**
     * Set by showTab and highlightTab just before the tab strip redraws.
     */
    int currentTab;
    int pendingTab;

    /**
     * Stores the position and redraws the tab strip only if the views are bound.
     */
    void showTab(int position) {
        currentTab = position;
        if (mTabBar != null) {
            mTabBar.notifyDataSetChanged();
        }
    }

    public static void start(Context context) {
        launch(context, true);
    }

    /**
     * The flag is read in onCreate; true opens the pager on item 1.
     */
    private static void launch(Context context, boolean showUpdate) {
        Intent intent = new Intent(context, AppListActivity.class);
        intent.putExtra("extra_has_update", showUpdate);
        context.startActivity(intent);
    }

    void highlightTab(int position) {
        currentTab = position;
        if (mTabBar != null) {
            mTabBar.notifyDataSetChanged();
        }
    }

    public static void startWithoutUpdate(Context context) {
        launch(context, false);
    }

    /**
     * Carries no flag, so onCreate opens item 0.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AppListActivity.class);
        return intent;
    }

    /**
     * getComponent returns null until this runs near the end of onCreate.
     */
    private void initPresenter() {
        presenter2 = FragmentComponentBuilder.builder()
                .appComponent(getAppComponent())
                .viewModule(createViewModule())
                .build();
    }

    final void refreshOnUiThread(){
        // The count is read on the calling thread; only the built task runs on the UI thread.
        runOnUiThread(AppListIndexTask.create(AppListActivity.this, AppListRepository.getInstance().getCount(true)));
    }

    @Override
    public Object getComponent() {
        return getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903078);
        // Binding must come before any use of mPager and mTabBar below.
        ButterKnife.bind(this);
        boolean showUpdate = false;
        Intent intent = getIntent();
        // A missing intent or extra defaults to false, which means the first tab.
        if (intent != null) {
            showUpdate = intent.getBooleanExtra("extra_has_update", false);
        }

        getSupportActionBar().setTitle(2131230997);
        appListFragment = new AppListFragment();
        appListFragment.setSortChangeListener(new AppListFragmentListener(this));
        eventBus = new ProcIgnoreTabActivity();
        eventBus.setCountListener(AppListCountListener.create(this));

        pagerAdapter = new AppListPagerAdapter(this, getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mTabBar.setViewPager(mPager);
        // Example: start passes true and opens item 1; startWithoutUpdate passes false and opens
        // item 0.
        if (showUpdate) {
            mPager.setCurrentItem(1);
        } else {
            mPager.setCurrentItem(0);
        }
        initPresenter();
        TaskExecutor.getInstance().execute(AppListRefresher.create(this));
    }

    public FragmentComponent getPresenter() {
        return presenter2;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
