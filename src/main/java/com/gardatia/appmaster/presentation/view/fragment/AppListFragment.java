/*
 * Lists apps in a ListView with a slide-down panel for choosing one of three sort orders. The sort
 * type is an int from 0 to 2, kept in sortType and persisted in DefaultPrefs; it drives both the
 * search sent to AppListPresenter and the sort header, reached through AppListListenerProxy. Views
 * are bound and set up in onCreateView, then onActivityCreated injects dependencies and starts the
 * first search. Tapping a sort button first animates the panel shut, passing an end listener whose
 * name carries that button's type number.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.presenter.AppListPresenter;
import com.gardatia.appmaster.presentation.view.RecordListView;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.ui.activity.SortOrders;

import java.util.List;

public class AppListFragment extends BaseFragment implements RecordListView, View.OnClickListener {

    private static final String TAG = AppListFragment.class.getSimpleName();

    @Inject
    AppListPresenter presenter;

    @Inject
    ImageLoader imageLoader;

    @Bind(R.id.list)
    ListView mListView;

    @Bind(R.id.loading)
    RelativeLayout mLoadingView;

    @Bind(R.id.empty)
    RelativeLayout mEmptyView;

    @Bind(R.id.goto_other_apps)
    TextView mAttemptClearBtn;

    @Bind(R.id.filter_panel)
    View mFilterPanel;

    @Bind(R.id.filter_by_name)
    TextView mSortByName;

    @Bind(R.id.filter_by_permission)
    TextView mSortByPermission;

    @Bind(R.id.filter_by_install_time)
    TextView mSortByInstallTime;

    @Bind(R.id.content_panel)
    View mContentArea;

    @Bind(R.id.mask)
    View mMask;

    @Bind(R.id.filter_header_text)
    TextView mFilterTextView;

    @Bind(R.id.filter_header)
    View mFilterHeader;

    @Bind(R.id.filter_expand_indicator)
    View mExpandIndicator;

    private AppListAdapter adapter;

    private int sortType;


    private final String screenName = "MonitorAppFragment";

    /**
     * Needs presenter, so it is only called after initDependencies.
     */
    private void loadApps() {
        presenter.search(SortOrders.getScoreOrder(sortType));
    }

    public AppListFragment() {
    }

    /**
     * Starts with no outside listener. setSortChangeListener swaps in a new proxy wrapping one, so
     * a listener set after initViews only sees the sort and count changes that follow.
     */
    AppListListenerProxy sortHeaderController = new AppListListenerProxy(this, null);

    /**
     * Shows the loading view until hideLoading runs, restores the last sort type (2 when nothing
     * is stored) and reports it to the header.
     */
    private void initViews() {
        mExpandIndicator.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);

        mAttemptClearBtn.setOnClickListener(this);
        sortType = DefaultPrefs.getInt("ALL_APP_SORT_TYPE", 2);
        sortHeaderController.onFilterChanged(sortType);
        adapter = new AppListAdapter(this);
        mListView.setAdapter(adapter);
    }

    private void initDependencies() {
        ((FragmentComponent) getService(FragmentComponent.class)).inject(this);
        presenter.attachView(this);
    }

    boolean filterExpanded = false;

    /**
     * Slides the content area's top edge to the filter panel's top over 300 ms. For example, with
     * a panel spanning 100 to 260, the content top moves to 100. MaskHideListener wraps
     * endListener, which may be null.
     */
    void collapseFilter(Animator.AnimatorListener endListener) {
        int maskTop = mFilterPanel.getTop();
        ObjectAnimator animation = ObjectAnimator.ofInt(mContentArea, "top", maskTop);
        animation.setDuration(300);
        Animator.AnimatorListener listener = new MaskHideListener(this, endListener);
        animation.addListener(listener);
        animation.start();
    }

    /**
     * The mirror of collapseFilter: the content top moves to the panel's bottom, 260 in the
     * example above, which uncovers the panel, and MaskShowListener wraps endListener.
     */
    private void expandFilter(Animator.AnimatorListener endListener) {
        int maskTop = mFilterPanel.getBottom();
        ObjectAnimator animation = ObjectAnimator.ofInt(mContentArea, "top", maskTop);
        animation.setDuration(300);
        Animator.AnimatorListener listener = new MaskShowListener(this, endListener);
        animation.addListener(listener);
        animation.start();

    }

    /**
     * Resets all three buttons to the normal background and gray text, then marks one as selected:
     * 2 picks name, 0 picks permission and 1 picks install time. Any other value leaves newView
     * null, so callers pass only 0, 1 or 2.
     */
    void updateSortHighlight(int newType) {
        mSortByName.setBackgroundResource(R.drawable.app_filter_normal);
        mSortByName.setTextColor(getResources().getColor(R.color.text_gray_color));
        mSortByPermission.setBackgroundResource(R.drawable.app_filter_normal);
        mSortByPermission.setTextColor(getResources().getColor(R.color.text_gray_color));
        mSortByInstallTime.setBackgroundResource(R.drawable.app_filter_normal);
        mSortByInstallTime.setTextColor(getResources().getColor(R.color.text_gray_color));

        TextView newView = null;
        if (newType == 2) {
            newView = mSortByName;
        } else if (newType == 0) {
            newView = mSortByPermission;
        } else if (newType == 1) {
            newView = mSortByInstallTime;
        }

        newView.setBackgroundResource(R.drawable.app_filter_selected);
        newView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applist, container, false);
        ButterKnife.bind(this, view);
        imageLoader = ImageLoader.getInstance(2131624049);
        // ButterKnife.bind must come before initViews, which touches the bound fields.
        initViews();
        return view;
    }

    public void setSortChangeListener(AppListListener listener) { this.sortHeaderController = new AppListListenerProxy(this, listener);}

    @Override
    public void showMessage(String message) {
    }

    /**
     * Reports the count to the header, counting null as 0, so 12 records give onCountChanged(12).
     * The list itself, null included, is then handed to the adapter, which is refreshed.
     */
    @Override
    public void showRecords(List records) {

        if (sortHeaderController != null) {
            if (records != null) {
                sortHeaderController.onCountChanged(records.size());
            } else {
                sortHeaderController.onCountChanged(0);
            }
        }
        adapter.items = records;
        adapter.notifyDataSetChanged();
    }

    /**
     * Only 0, 1 and 2 are accepted; any other value changes nothing. For setSortType(1), sortType
     * becomes 1 and is stored so the next initViews restores it, the header gets
     * onFilterChanged(1), and a search with getScoreOrder(1) starts. Case 2 falls through to
     * default, which only breaks.
     */
    public void setSortType(int sortType) {
        switch (sortType) {
            case 0:
            case 1:
            case 2:
                this.sortType = sortType;
                DefaultPrefs.setInt("ALL_APP_SORT_TYPE", this.sortType);
                if (sortHeaderController != null) {
                    sortHeaderController.onFilterChanged(this.sortType);
                }

                // Despite its name, this re-runs the search with the new order, and only while
                // isAdded() is true.
                showEmptyList();

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDependencies();
        loadApps();
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return AppState.getAppContext();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Also reports a count of 0, so the header agrees with the empty list.
     */
    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        if (sortHeaderController != null) {
            sortHeaderController.onCountChanged(0);
        }
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyList() {
        if (isAdded()) {
            presenter.search(SortOrders.getScoreOrder(sortType));// 开始拉取数据
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
        MobclickAgent.onPageStart(screenName);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
        MobclickAgent.onPageEnd(screenName);
    }

    /**
     * Only a view whose id is attempt_clear_btn is handled. It opens OtherAppsActivity and
     * finishes the current activity, so that activity leaves the back stack. Other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attempt_clear_btn:
                if (isAdded()) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, OtherAppsActivity.class));
                        activity.finish();
                    }
                }
                break;


            default:
                break;
        }
    }

    /**
     * Passes no end listener, so only the mask listener runs when the animation ends.
     */
    @OnClick(R.id.filter_header_text)
    public void onFilterHeaderClicked() {
        if (!filterExpanded) {
            expandFilter(null);
        } else {
            collapseFilter(null);
        }
    }

    /**
     * Each sort button only starts the collapse. Its end listener is given this fragment and is
     * wrapped by MaskHideListener inside collapseFilter.
     */
    @OnClick(R.id.filter_by_install_time)
    public void onSortByInstallTime() {
        collapseFilter(new AnimationEndListenerState1(this));
    }

    @OnClick(R.id.filter_by_name)
    public void onSortByName() {
        collapseFilter(new AnimationEndListenerState2(this));
    }

    @OnClick(R.id.filter_by_permission)
    public void onSortByPermission() {
        collapseFilter(new AnimationEndListenerState0(this));
    }

   @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached in onDestroy().
        presenter.detachView();
    }
}
