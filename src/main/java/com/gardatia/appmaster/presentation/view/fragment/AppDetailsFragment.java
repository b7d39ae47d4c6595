/*
 * Shows one app's details: header text, icon, rating area, a download button and a two-tab pager
 * of permissions and reports. After the activity is created, the fragment injects a DataPresenter,
 * attaches itself, reads the app id from its arguments and asks the presenter to load it. It
 * implements SingleAppView, so results reach the screen through showApp, showLoading and
 * showMessage. The presenter's onStart and onStop follow onResume and onPause, its loading is
 * cancelled in onDestroy, and the bound views are released in onDestroyView.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.model.AppItem;
import com.gardatia.appmaster.presentation.presenter.DataPresenter;
import com.gardatia.appmaster.presentation.view.SingleAppView;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;

public class AppDetailsFragment extends BaseFragment implements SingleAppView {

    @Inject
    DataPresenter presenter;

    @Bind(R.id.app_label)
    TextView mAppLabel;

    @Bind(R.id.main_icon)
    ImageView mMainIcon;

    @Bind(R.id.score_bar)
    RatingBar mScoreBar;

    @Bind(R.id.apksize)
    TextView mSizeView;

    @Bind(R.id.version)
    TextView mVersionView;

    @Bind(R.id.update_date)
    TextView mUpdateDateView;

    @Bind(R.id.network_not_avaliable)
    RelativeLayout mNetworkNotAvaliable;

    @Bind(R.id.download_layout)
    DownloadButtonLayout mDownloadProgressLayout;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    @Bind(R.id.pager)
    ViewPager mPager;

    AppDetailsPagerAdapter pagerAdapter;

    private int appId;

    Fragment[] tabFragments;

    int[] tabTitles;

    public AppDetailsFragment() {
    }

    /**
     * Runs from onActivityCreated, after onCreateView has bound the views, so anything pushed back
     * through showApp lands on live fields. Injection must come first because presenter is null
     * until inject returns. The app id is read under the same key that
     * AppPermissionsFragment.newInstance writes, and getArguments() must not be null here. The
     * pager adapter gets the child fragment manager because its pages are fragments nested in this
     * one.
     */
    private void initComponents() {
        ((FragmentComponent) getService(FragmentComponent.class)).inject(this);
        presenter.attachView(this);
        appId = getArguments().getInt("org.gardatia.ARGUMENT_APP_ID");
        presenter.loadMode(appId);
        pagerAdapter = new AppDetailsPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appdetail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A null app is ignored, and the screen keeps what it had. The header text comes from
     * getPackageName, while the icon tag, image key and download settings package name all use
     * getLabel, and getForbidCount becomes the settings version code.
     */
    @Override
    public void showApp(AppItem app) {
        if (app != null) {
            mAppLabel.setText(app.getPackageName());
            mMainIcon.setTag(app.getLabel());
            ImageLoader.getInstance(R.drawable.default_app_bg).loadImage(mMainIcon, app.getLabel(), app.getPromptCount());
            final AppSettings appSettings = new AppSettings();
            appSettings.packageName = app.getLabel();
            appSettings.versionCode = app.getForbidCount();
            DownloadButtonBinder.bind(mDownloadProgressLayout, appSettings, "500206000");

            // Both arrays are rebuilt on every call, in matching order: page 0 is the permissions
            // fragment titled tab_sys_permission and page 1 the reports fragment titled
            // tab_reports, and both get the same appId. The arrays are filled before the adapter
            // is notified and attached. The tab strip is wired last because setViewPager needs the
            // pager to have an adapter already.
            tabFragments = new Fragment[]{AppPermissionsFragment.newInstance(appId), AppReportsFragment.newInstance(appId)};
            tabTitles = new int[]{R.string.tab_sys_permission, R.string.tab_reports};
            pagerAdapter.notifyDataSetChanged();
            mPager.setAdapter(pagerAdapter);
            mTabs.setViewPager(mPager);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            // The settings item is consumed without any action. Every other item goes to super.onOptionsItemSelected.
            case R.id.action_settings:
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected on this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponents();
    }

    /**
     * showLoading and hideLoading toggle the host activity's indeterminate progress indicator, so
     * both need the fragment attached; getActivity() returns null otherwise.
     */
    @Override
    public void showLoading() {
        getActivity().setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public Context getContext() {
        // Hands out the application context rather than the host returned by getActivity().
        return getActivity().getApplicationContext();
    }

    @Override
    public void hideLoading() {
        getActivity().setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    /**
     * After unbind every bound field is null, so showApp must not run past this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending loads are cancelled in onDestroy().
        presenter.cancelLoading();
    }


}
