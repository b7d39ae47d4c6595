/*
 * Base list fragment that shows apps in two groups and lets the user move an app between them
 * through a popup menu. onCreateView builds the list and an AppListPresenter. onActivityCreated
 * attaches the presenter and starts loading, presenter init and release follow resume and pause,
 * and onDestroyView stops it. Presenter callbacks toggle the loading and empty views and push
 * grouped data into the adapter. Popup buttons call back into the on...Clicked methods, which
 * update the adapter at once and persist the change on a background thread through AddRecordTask
 * or RemoveRecordTask. Subclasses supply the adapter and the list mode.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.applist.AppListRepository;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.convert.EntryConverter;
import com.gardatia.appmaster.model.AppInfo;
import com.gardatia.appmaster.presenter.AppListPresenter;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.view.ItemListView;
import com.gardatia.appmaster.view.adapter.AdapterListener;
import com.gardatia.appmaster.view.adapter.AppListAdapter;

public abstract class AppListFragment2 extends Fragment implements ItemListView {
    private ListView listView;
    private AppListAdapter adapter;
    /**
     * Created during field initialization, before the presenter exists; the forwarder checks the
     * presenter for null on each callback.
     */
    private AdapterListener adapterListener = new AdapterListenerForwarder(this);
    private View loadingView;
    private View emptyView;
    /**
     * Stays null until setCountListener is called; until then count updates are skipped.
     */
    private CountListener countListener;
    /**
     * Package-visible so the forwarder in this package can reach it; a new one is created in
     * initViews each time the view is built.
     */
    AppListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on initViews having created the presenter during onCreateView; the view is
        // attached before loading starts.
        bindPresenter();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // init and release are paired with resume and pause, so they may run several times over
        // one view's life.
        presenter.init();
    }

    @Override
    public void onPause() {
        presenter.release();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped when the view is torn down, not in the fragment's own onStop.
        presenter.onStop();
        super.onDestroyView();
    }

    private void initViews(View root) {
        loadingView = root.findViewById(R.id.framgnet_loading);
        emptyView = root.findViewById(R.id.empty_layout);
        presenter = new AppListPresenter(AppListRepository.getInstance(), new EntryConverter());
        listView = (ListView) root.findViewById(R.id.app_list);
        //增加footer
        View footer = getActivity().getLayoutInflater().inflate(R.layout.app_list_footer, listView, false);
        listView.addFooterView(footer);
        adapter = createAdapter();
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
    }

    protected abstract AppListAdapter createAdapter();

    protected abstract int getListMode();

    private void bindPresenter() {
        presenter.attachView(this);
    }

    private void loadData() {
        presenter.onStart();
    }

    @Override
    public int getItemCount() {
        // Returns the list mode mapped to a state, not a count: mode 0 gives 0, mode 1 gives 1,
        // and any other mode gives -1.
        return toState(getListMode());
    }

    private static int toState(int type) {
        int state;
        switch (type) {
            case 0:
                state = 0;
                break;
            case 1:
                state = 1;
                break;
            default:
                state = -1;
        }
        return state;
    }

    @Override
    public void onLoadStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSuccess() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(final int id, final AppInfo item, View view) {
        // A null item opens no popup.
        if (null != item) {
            View popupView = getActivity().getLayoutInflater().inflate(R.layout.app_status_popup, null);
            Button restoreBtn = (Button) popupView.findViewById(R.id.restore);
            Button createBtn = (Button) popupView.findViewById(R.id.add);
            Button removeBtn = (Button) popupView.findViewById(R.id.remove);
            Button openBtn = (Button) popupView.findViewById(R.id.open);
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            final Resources resources = getActivity().getResources();
            // A background drawable is set because older Android versions dismiss on an outside
            // touch only when the popup has one.
            popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Lets the content view hold focus in touch mode so its key listener receives the menu
            // key while the popup is open.
            popupView.setFocusableInTouchMode(true);
            popupView.setOnKeyListener(PopupKeyListener.create(popupWindow));
            restoreBtn.setOnClickListener(RestoreClickListener.create(this, item, popupWindow));
            createBtn.setOnClickListener(AddClickListener.create(this, item, popupWindow));
            removeBtn.setOnClickListener(RemoveClickListener.create(this, item, popupWindow));
            openBtn.setOnClickListener(OpenClickListener.create(this, item, popupWindow));

            // The item id picks the buttons. Id 1 shows restore, add and open; id 3 shows remove
            // and open. Any other id leaves the visibility set in the layout.
            if (id == 1) {
                restoreBtn.setVisibility(View.VISIBLE);
                createBtn.setVisibility(View.VISIBLE);
                removeBtn.setVisibility(View.GONE);
                openBtn.setVisibility(View.VISIBLE);
            } else if (id == 3) {
                restoreBtn.setVisibility(View.GONE);
                createBtn.setVisibility(View.GONE);
                removeBtn.setVisibility(View.VISIBLE);
                openBtn.setVisibility(View.VISIBLE);
            }
            // runOnUiThread runs the task at once when already on the UI thread, and posts it
            // otherwise.
            getActivity().runOnUiThread(ShowPopupTask.create(resources, popupWindow, view));
        }
    }

    @Override
    public void restoreState(SparseArray array) {
        // A null array is ignored. Otherwise the adapter takes the grouped data, and the listener,
        // if set, gets the first group's size.
        if (null != array) {
            adapter.updateData(array);
            if (countListener != null) {
                countListener.onCountChanged(adapter.getFirstCount());
            }
        }
    }

    /**
     * 注册计数监听
     *
     * @param listener
     */
    public void setCountListener(CountListener listener) {
        countListener = listener;
    }

    static void showPopup(Resources resources, PopupWindow popupWindow, View view) {
        // Shifts the popup left of the anchor by four button widths, plus the bottom margin, plus
        // a raw 48 pixels. For example, a 60 px width and a 10 px margin give an x offset of -(240
        // + 10 + 48) = -298.
        popupWindow.showAsDropDown(view, -(resources.getDimensionPixelOffset(R.dimen.app_status_width) * 4 + resources.getDimensionPixelOffset(R.dimen.app_status_bottom_margin) + 48), 0);
        popupWindow.update();
    }

    static boolean onPopupKey(PopupWindow popupWindow, View view, int code, KeyEvent event) {
        boolean catchIt = false;
        // Only a menu key press going down while the popup shows is consumed and closes it; key-up
        // and all other keys pass through.
        if (code == KeyEvent.KEYCODE_MENU && popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            popupWindow.dismiss();
            catchIt = true;
        }
        return catchIt;
    }

    final void onRestoreClicked(AppInfo item, PopupWindow popupWindow, View view) {
        InstallUtils.launchApp(item.packageName, false);
        // Records the tap with package, version, current time and whether the package is
        // sandboxed.
        BuryingPointManager.recordEvent("500213000", item.packageName, String.valueOf(item.versionCode), System.currentTimeMillis(),
                String.valueOf(DeviceUtils.isPackageSandboxed(getActivity(), item.packageName)));
        popupWindow.dismiss();
    }

    final void onAddClicked(AppInfo item, PopupWindow popupWindow, View view) {
        // The steps run in order inside the try. An exception silently skips the remaining steps,
        // but the popup is still dismissed after the block.
        try {
            adapter.clearChecked();
            adapter.moveToSecondGroup(item);
            AsyncTask.execute(new AddRecordTask(this, item));
            // Also cancels any local purify and the download task tied to item.data.
            LocalPurifyLauncher.cancelLocalPurify(getActivity(), item.packageName, item.data);
            AppStoreHelper.getInstance().getDownloadManager().deleteTask(item.data);
            BuryingPointManager.recordEvent("500215000", item.packageName, String.valueOf(item.versionCode), System.currentTimeMillis(),
                    String.valueOf(DeviceUtils.isPackageSandboxed(getActivity(), item.packageName)));
        } catch (Exception e) {
        }
        popupWindow.dismiss();
    }

    /**
     * Counterpart of onAddClicked: the item goes back to the first group, and RemoveRecordTask
     * undoes the stored record. No try block guards these steps.
     */
    void onRemoveClicked(AppInfo item, PopupWindow popupWindow, View view) {
        adapter.clearChecked();
        adapter.moveToFirstGroup(item);
        AsyncTask.execute(new RemoveRecordTask(this, item));
        popupWindow.dismiss();
    }

    void onItemOpened(AppInfo item, PopupWindow popupWindow, View view) {
        openPackage(item.packageName);
        // The event is recorded and the popup closed even when the package is not installed and
        // nothing launches.
        BuryingPointManager.recordEvent("500214000", item.packageName, String.valueOf(item.versionCode), System.currentTimeMillis(),
                String.valueOf(DeviceUtils.isPackageSandboxed(getActivity(), item.packageName)));
        popupWindow.dismiss();
    }

    /**
     * Launches the package only when it is installed; otherwise this does nothing.
     */
    private void openPackage(String pkgName) {
        if (DeviceUtils.isPackageInstalledAny(getActivity(), pkgName)) {
            InstallUtils.launchApp(pkgName, false);
        }
    }
}
