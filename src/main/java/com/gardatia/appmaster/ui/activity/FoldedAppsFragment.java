/*
 * Lists apps from an AppListLoader in an AppListAdapter4, lets the user select them and starts a
 * purge for the selection. The loader calls back through the LoadingStateView methods, and row
 * events return through AppSelectionHandler, which keeps selectAllBox in sync and may start a
 * backup activity whose result onActivityResult handles. onCreateView must build the views before
 * onActivityCreated reads the fragment type and starts the loader; onResume, onPause and onDestroy
 * then drive that loader. A FoldedAppsListener, when set, gets footer, count and filter notices.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.PurgeRequestBuilder;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ToastUtil;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.PurgeReporter;
import com.gardatia.appmaster.control.permission.purge.PurgeService;
import com.gardatia.appmaster.loader.AppListLoader;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;
import com.gardatia.appmaster.ui.views.AlphaButton;
import com.gardatia.appmaster.ui.views.LoadingStateView;
import com.gardatia.appmaster.util.AppActionUtils;
import com.gardatia.appmaster.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FoldedAppsFragment extends BaseFragment implements View.OnClickListener, LoadingStateView {
    private static final String TAG = FoldedAppsFragment.class.getSimpleName();
    /**
     * Package-visible so AppSelectionHandler can read the selected and total counts.
     */
    AppListAdapter4 adapter;
    CheckBox selectAllBox;

    private ListView listView;
    private AlphaButton actionButton;
    private RelativeLayout loadingLayout;
    private RelativeLayout footerLayout;
    private ImageLoader imageLoader;

    private int fragmentType;
    private FoldedAppsListener listener;
    AppListLoader dataLoader;
    private final String logTag = "OtherAppFragment";

    /**
     * Package of the last backup started by AppSelectionHandler; onActivityResult deselects it on
     * failure.
     */
    String pendingPackageName = "";

    private ConfirmDialog dialog;
    /**
     * Created with the fragment itself and given to the adapter in initViews.
     */
    private AppSelectionCallback selectionCallback = new AppSelectionHandler(this);

    /**
     * The type is stored in the arguments bundle under "fragment_type" and read back in onActivityCreated.
     */
    public static FoldedAppsFragment newInstance(int type) {
        FoldedAppsFragment fragment = new FoldedAppsFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static FoldedAppsFragment create() {
        return newInstance(0);
    }

    private void initLoader() {
        dataLoader = new AppListLoader();
        // The loader calls this fragment back, so the callback is set before start.
        dataLoader.setCallback(this);
        dataLoader.start();
    }

    private void initViews(View view) {
        footerLayout = (RelativeLayout) view.findViewById(R.id.footer_layout);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        actionButton = (AlphaButton) view.findViewById(R.id.one_action_btn);
        selectAllBox = (CheckBox) view.findViewById(R.id.select_all_cb);
        actionButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        imageLoader = ImageLoader.getInstance(R.drawable.app_default_icon);
        listView = (ListView) view.findViewById(R.id.apps_list);
        adapter = new AppListAdapter4(appContext);
        adapter.setHostActivity(getActivity());
        adapter.setCallback(selectionCallback);
        adapter.setImageLoader(imageLoader);
        listView.setAdapter(adapter);
    }

    /**
     * Clears the selection and the select-all box. Any exception is swallowed, so a call before
     * initViews has created adapter and selectAllBox does nothing.
     */
    public void refreshList() {
        try {
            adapter.deselectAll();
            selectAllBox.setChecked(false);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private boolean isListSmall() {
        // Three or fewer rows count as small, the same limit AppCheckClickListener enforces during
        // the first purge, so select-all stays allowed in that case.
        return adapter != null && adapter.getCount() <= 3;
    }

    @Override
    public int getState() {
        // Types 1 and 2 map to themselves; any other type, including the default 0, gives 0.
        int mode = 0;
        switch (fragmentType) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
        }

        return mode;
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearItems() {
        footerLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFooterShown();
        }
    }

    @Override
    public void dismissLoading() {
        footerLayout.setVisibility(View.GONE);
    }

    public Context getAppContext() {
        return AppState.getAppContext();
    }

    private void showPermissionDialog(Activity activity) {
        // The current dialog is passed in and the returned one replaces it; both its listeners
        // close it through dismissDialog.
        dialog = AppActionUtils.createDialog(activity, dialog, new DialogCancelListener(this),
                new SecuritySettingsClickListener(this, activity));
    }

    /**
     * Does nothing with an empty selection or when detached from an activity. One selected package
     * sends its request without the count report, and two or more also report the count.
     */
    private void launchPurge() {
        int count = adapter.getSelectedCount();
        if (count >= 1) {
            Activity host = getActivity();
            if (host != null) {
                ArrayList packages = collectAppInfos();
                if (packages.size() > 1) {
                    PurgeReporter.reportPurgeAdd(host, packages.size());
                }

                PurgeService.sendPurgeRequests(host, packages, 0);
                host.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
    }

    /**
     * Builds one request per selected package, reusing one builder and setting its apk path to
     * each package name before build.
     */
    private ArrayList collectAppInfos() {
        ArrayList<String> packages = new ArrayList<String>();
        packages.addAll(adapter.getSelectedPackages());

        ArrayList requests = new ArrayList();
        PurgeRequestBuilder builder = new PurgeRequestBuilder();
        for (String r: packages) {
            requests.add(builder.setApkPath(r).build());
        }

        return requests;
    }

    /**
     * The checks run in order, empty selection first and then network; only when both pass is the
     * purge launched and the selection cleared.
     */
    private void startPurge() {
        if (adapter.getSelectedCount() < 1) {
            Toast.makeText(this.appContext, R.string.purge_select_tip, Toast.LENGTH_SHORT).show();
        } else if (!HttpUtil.isNetworkAvailable(appContext)){
            Toast.makeText(appContext, R.string.need_online, Toast.LENGTH_SHORT).show();
        } else {
            launchPurge();
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_folded_apps, null);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the backup started by AppSelectionHandler, is handled. Any result
        // other than RESULT_OK, including a cancel, undoes that package's selection and unchecks
        // select-all.
        if (1 == requestCode && resultCode != Activity.RESULT_OK) {
            adapter.deselectPackage(pendingPackageName);
            selectAllBox.setChecked(false);
        }
    }

    public void addHeaderView(View view) {
        // Before KitKat, headers and footers can only be changed while no adapter is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            listView.setAdapter(null);
            listView.addHeaderView(view);
            listView.setAdapter(adapter);
        } else {
            listView.addHeaderView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_action_btn:
                // When DeviceUtils.isAvailable is false, the permission dialog is shown instead of
                // a purge.
                if (!DeviceUtils.isAvailable(appContext)) {
                    showPermissionDialog(getActivity());
                } else {
                    startPurge();
                }
                break;
            case R.id.select_all_cb:
                // During the first purge, select-all works only on lists of three or fewer;
                // otherwise the box is reset and a toast shown.
                if (AppInfo.isFirstPurge() && !isListSmall()) {
                    selectAllBox.setChecked(false);
                    ToastUtil.showToast(getActivity());
                } else {
                    // The click has already toggled the box, so isChecked gives its new state.
                    if (selectAllBox.isChecked()) {
                        adapter.selectAll();
                    } else {
                        adapter.deselectAll();
                    }
                }
                break;
        }
    }

    @Override
    public void addItem(AppRecord item) {
        AppDetailActivity2.startWithTypeTwo(getActivity(), item.getPackageName());
    }

    public void notifyPermissionChanged(PermissionType permissionType) {
        // The new filter goes to the loader first, then the listener is told.
        if (this.dataLoader != null) {
            this.dataLoader.setFilter(permissionType);
        }
        if (listener != null) {
            listener.onPermissionChanged(permissionType);
        }
    }

    public void setListener(FoldedAppsListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateData(Collection items, int elapse, int total) {
        // setItems also prunes selections for packages that left the list.
        adapter.setItems(items);
        if (this.listener != null) {
            listener.onCountChanged(elapse, total);
        }
    }

    @Override
    public void onDestroy() {
        // The loader is stopped before the selection is cleared and the fragment is destroyed.
        dataLoader.stop();
        refreshList();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A missing argument gives type 0, the only type that shows the select-all box.
        fragmentType = getArguments().getInt("fragment_type", 0);
        if (fragmentType != 0) {
            selectAllBox.setVisibility(View.GONE);
        } else {
            selectAllBox.setVisibility(View.VISIBLE);
        }

        // Started last, after the views from onCreateView exist and the type is known, because the
        // loader calls back into them.
        initLoader();
    }

    /**
     * Cancels and forgets the dialog; once dialog is null, further calls do nothing.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void removeHeaderView(View view) {
        // Same pre-KitKat detach and reattach of the adapter as in addHeaderView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            listView.setAdapter(null);
            listView.removeHeaderView(view);
            listView.setAdapter(adapter);
        } else {
            listView.removeHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            listView.setAdapter(null);
            listView.addFooterView(view);
            listView.setAdapter(adapter);
        } else {
            listView.addFooterView(view);
        }
    }

    public void removeFooterView(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            listView.setAdapter(null);
            listView.removeFooterView(view);
            listView.setAdapter(adapter);
        } else {
            listView.removeFooterView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dataLoader.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        dataLoader.onPause();
        MobclickAgent.onPageEnd(logTag);
    }
}
