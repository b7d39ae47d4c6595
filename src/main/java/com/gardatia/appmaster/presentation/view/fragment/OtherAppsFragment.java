/*
 * Shows the presenter's grouped app list in a RecyclerView with batch selection and purge.
 * onCreateView binds views and builds the adapter. onActivityCreated reads fragment_type and sets
 * batch mode, then injects AppListPresenter2, sets this fragment as its view and starts loading;
 * the presenter fills the list through the AppGroupView callbacks. Selection lives in the adapter:
 * select-all and the batch button change and read it, and every pause and every purge clear it.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ToastUtil;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.PurgeReporter;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.model.AppPermissionUsage;
import com.gardatia.appmaster.presentation.presenter.AppListPresenter2;
import com.gardatia.appmaster.presentation.view.AppGroupView;
import com.gardatia.appmaster.ui.views.AlphaButton;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class OtherAppsFragment extends BaseFragment implements AppGroupView {

    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd; the two calls must use the
     * same value to pair up.
     */
    private final String tag = "OtherAppFragment";
    @Inject
    AppListPresenter2 presenter;
    @Bind(R.id.hasNonePurgedView)
    View mHasNoPurgedView;
    @Bind(R.id.hasPurgedView)
    View mHasPurgedView;
    @Bind(R.id.kill_filter_empty_linear_layout)
    RelativeLayout mFilterEmptyView;
    @Bind(R.id.empty_view)
    RelativeLayout mEmptyView;
    @Bind(R.id.loading_view)
    RelativeLayout mLoadingView;
    @Bind(R.id.btn_selected_batch)
    AlphaButton mBtnBatchPruge;
    @Bind(R.id.cb_all)
    CheckBox mCbBatchPurge;
    /**
     * Set only in onAttach when the activity implements OtherAppsView; otherwise it stays null and
     * the forwarding methods do nothing.
     */
    OtherAppsView callbacks;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    OtherAppsAdapter adapter;
    private ImageLoader headerText;
    String searchKeyword = "";
    /**
     * Read from the fragment_type argument; 0 turns batch mode on, and 1 or 2 choose the presenter
     * mode returned by getMode.
     */
    int fragmentType;
    private ConfirmDialog dialog;
    /**
     * Returned by getPermission and pushed to the adapter before each batch in showGroupedApps.
     */
    private PermissionType permissionFilter = PermissionType.None;
    private AdapterCallback purgeCallback = new OtherAppsCallback(this);

    /**
     * Runs from onCreateView after binding. The adapter receives the application context, the
     * activity, the purge callback and a shared ImageLoader.
     */
    private void initRecyclerView() {
        headerText = ImageLoader.getInstance(2131624049);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new OtherAppsAdapter(getActivity().getApplicationContext());
        adapter.setActivity(getActivity());
        adapter.setListener(purgeCallback);
        adapter.setImageLoader(headerText);
        mRecyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        ((FragmentComponent) getService(FragmentComponent.class)).inject(this);
        // setView comes after injection because presenter is null until inject runs; loading then
        // starts through presenter.onResume.
        presenter.setView(this);
        loadData();
    }

    private void loadData() {
        presenter.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_other_apps, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with any result other than RESULT_OK removes the entry named by
        // searchKeyword from the adapter and unchecks select-all.
        if (1 == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                adapter.removePackage(searchKeyword);
                mCbBatchPurge.setChecked(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OtherAppsView) {
            callbacks = (OtherAppsView) activity;
        }
    }

    @Override
    public void showGroupedApps(SparseArray apps) {
        // The filter is pushed before the items, so the adapter already holds the current filter
        // when it receives them.
        adapter.setPermissionFilter(permissionFilter);
        adapter.setItems(apps);
    }

    @Override
    public void showAppDetail(AppPermissionUsage packageInfo) {
        if (callbacks != null) {
            callbacks.onItemRemoved(packageInfo);
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Returns the application context only while the fragment is added, and null before attach
        // or after detach.
        if (isAdded()) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void setCount(int checked) {
        if (callbacks != null) {
            callbacks.onSelectionCountChanged(checked);
        }
    }

    @Override
    public void showEmptyState() {
        mFilterEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public int getMode() {
        // Maps fragmentType to the presenter mode: 1 gives 1, 2 gives 2, and 0 or any other value
        // gives 0, so newInstance(5) yields mode 0.
        int mode = 0;
        if (fragmentType != 0) {
            if (fragmentType == 2) {
                mode = 2;
            } else if (fragmentType == 1) {
                mode = 1;
            }
        }
        return mode;
    }

    @Override
    public void showList() {
        mFilterEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public PermissionType getPermission() {
        return permissionFilter;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Always shows the empty view first, then exactly one of the two panels: true shows
        // mHasPurgedView and hides mHasNoPurgedView, and false does the reverse.
        showEmptyView();
        if (refreshing) {
            mHasPurgedView.setVisibility(View.VISIBLE);
            mHasNoPurgedView.setVisibility(View.GONE);
        } else {
            mHasPurgedView.setVisibility(View.GONE);
            mHasNoPurgedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMore() {
        // These three forward to differently named host methods: showLoadMore to showEmptyView,
        // showRetry to showProgress and hideRetry to hideEmptyView.
        if (callbacks != null) {
            callbacks.showEmptyView();
        }
    }

    @Override
    public void showRetry() {
        if (callbacks != null) {
            callbacks.showProgress();
        }
    }

    @Override
    public void hideRetry() {
        if (callbacks != null) {
            callbacks.hideEmptyView();
        }
    }

    public void applyPermissionFilter(PermissionType filter) {
        // The stored filter is what getPermission returns and what showGroupedApps passes to the
        // adapter during the refresh.
        permissionFilter = filter;
        presenter.onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so adapter and mCbBatchPurge exist. Type 0 turns batch mode on
        // and shows select-all; any other type turns it off and hides the checkbox. The presenter
        // starts only after the mode is set.
        fragmentType = getArguments().getInt("fragment_type", 0);
        if (fragmentType != 0) {
            adapter.setBatchMode(false);
            mCbBatchPurge.setVisibility(View.GONE);
        } else {
            adapter.setBatchMode(true);
            mCbBatchPurge.setVisibility(View.VISIBLE);
        }
        initPresenter();
    }

    private void purgeSelectedApps() {
        // Does nothing when nothing is selected or there is no activity. The add report is sent
        // only for more than one app, but purge requests are sent for one or more.
        if (adapter.getSelectedCount() >= 1) {
            Activity activity = getActivity();
            if (activity != null) {
                ArrayList list = collectSelectedPackages();
                if (list.size() > 1) {
                    PurgeReporter.reportPurgeAdd(activity, list.size());
                }
                PurgeService.sendPurgeRequests(activity, list, 0);
                activity.overridePendingTransition(R.anim.next_in, R.anim.main_out);
            }
        }
    }

    private ArrayList collectSelectedPackages() {
        // Copies the adapter's selected packages into a local list, then builds one request per
        // entry with a single reused PurgeRequestBuilder, setting the path before each build; two
        // selected packages give a two-element list.
        ArrayList list = new ArrayList<>();

        ArrayList<String> selectedList = new ArrayList<>();
        selectedList.addAll(adapter.getSelectedPackages());
        PurgeRequestBuilder builder = new PurgeRequestBuilder();
        for (String pkg : selectedList) {
            list.add(builder.setApkPath(pkg).build());
        }
        return list;
    }

    @OnClick(R.id.btn_selected_batch)
    void onBatchPurgeClicked() {
        Activity activity = getActivity();
        if (activity != null) {
            // When the DeviceUtils.isAvailable check fails, the permission dialog is shown instead
            // of purging.
            if (!DeviceUtils.isAvailable(activity)) {
                showPermissionDialog(getActivity());
            } else {
                onBatchPurgeAction(activity);
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    private void showPermissionDialog(Activity activity) {
        // The current dialog is passed to createDialog and replaced by its result. The first
        // handler runs onPurgeDialogCancelled and the second opens the security settings.
        dialog = AppActionUtils.createDialog(activity, dialog, view -> onPurgeDialogCancelled(view),
                view -> openSecuritySettings(activity, view));
    }

    public void resetSelection() {
        // Any exception from clearing is ignored, so callers such as onPause and
        // onBatchPurgeAction carry on.
        try {
            adapter.clearSelection();
            mCbBatchPurge.setChecked(false);
        } catch (Exception e) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // presenter.onStart runs after super.onStart and presenter.onStop before super.onStop, so
        // the presenter works only while the fragment is started.
        presenter.onStart();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onStop() {
        presenter.onStop();
        MobclickAgent.onPageEnd(tag);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_goto_uumarket)
    void onGoUUMarket() {
        presenter.onRetry();
    }

    public static OtherAppsFragment newInstance(int type) {
        OtherAppsFragment fragment = new OtherAppsFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static OtherAppsFragment newInstance(PermissionType filter) {
        // Creates a batch-mode fragment of type 0 and sets the filter field directly. Unlike the
        // type, the filter is not placed in the arguments.
        OtherAppsFragment fragment = newInstance(0);
        fragment.setPermissionFilter(filter);
        return fragment;
    }

    private void setPermissionFilter(PermissionType filter) {
        permissionFilter = filter;
    }

    @OnClick(R.id.cb_all)
    void onCheckAll() {
        // On a first purge with more than three app items, select-all is refused: the box is
        // unchecked again and a toast is shown. For example, 4 items makes isBatchSelectable
        // false.
        if (AppInfo.isFirstPurge() && !isBatchSelectable()) {
            mCbBatchPurge.setChecked(false);
            ToastUtil.showToast(getActivity());
        } else {
            // The checkbox has already toggled when its click handler runs, so checked means
            // select all and unchecked means clear.
            if (mCbBatchPurge.isChecked()) {
                adapter.refreshSelection();
            } else {
                adapter.clearSelection();
            }
            mRecyclerView.scrollBy(0, 1);
            mRecyclerView.scrollBy(0, -1);
        }

    }

    private boolean isBatchSelectable() {
        // True when the adapter exists and holds at most three app items; a null adapter gives
        // false.
        return adapter != null && adapter.countAppItems() <= 3;
    }

    private void onBatchPurgeAction(Context context) {
        if (context != null) {
            // Checks run in order, at least one selection and then network. The purge runs before
            // resetSelection because it reads the current selection.
            if (adapter.getSelectedCount() < 1) {
                Toast.makeText(context, R.string.select_at_least_one_to_purge, Toast.LENGTH_SHORT).show();
            } else if (!HttpUtil.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
            } else {
                purgeSelectedApps();
                resetSelection();
            }
        }
    }

    void openSecuritySettings(Activity activity, View view) {
        BuryingPointManager.recordEvent("500300002");
        Intent intent = new Intent();
        // API levels above 10 open the security settings screen, and level 10 and below open the
        // application settings.
        if (Build.VERSION.SDK_INT > 10) {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
        }
        activity.startActivity(intent);
        dismissDialog();
    }

    void onPurgeDialogCancelled(View view) {
        BuryingPointManager.recordEvent("500300003");
        dismissDialog();
    }

    @Override
    public void onPause() {
        // Selection is cleared on every pause, so the user returns to a list with nothing
        // selected.
        presenter.onPause();
        resetSelection();
        super.onPause();
    }
}
