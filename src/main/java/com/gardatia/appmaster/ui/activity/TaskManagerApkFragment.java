/*
 * Fragment that lists the APK files in the download directory and lets the user open one, or
 * delete the selected files or all of them. reloadApkList schedules a RefreshRunnable through
 * DaemonHandler. refreshApkList reads and sorts the file names and sends them to uiHandler as code
 * 2, and updateApkList applies a list to the views. Both the selection (selectedFileNames) and the
 * cached parse results (fileInfoMap) are keyed by file name and are cleared on every reload.
 * lastModified holds the directory time of the last applied list, so onCreateView reloads only
 * when the directory has changed.
 */
package com.gardatia.appmaster.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.download.InstallSysDialog;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.model.AppBundle;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.service.DaemonHandler;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.ui.views.AlphaButton;
import com.gardatia.appmaster.util.ApkInfoHelper;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.LocalPurifyLauncher;
import com.gardatia.appmaster.util.PurifyStatusProvider;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskManagerApkFragment extends Fragment implements View.OnClickListener {
    static final String TAG = TaskManagerApkFragment.class.getSimpleName();
    /**
     * Download directory, read once when the class loads. Every file path in this fragment is
     * resolved against it.
     */
    static final String apkDirPath;
    /**
     * An int id taken once per class from DaemonHandler.nextId(). reloadApkList cancels and posts
     * its refresh work under this id.
     */
    private static final int storageDirPath;
    private AlphaButton backButton;
    private CheckBox selectAllCheckBox;
    private ImageView deleteButton;
    private ConfirmDialog progressDialog;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private ListView listView;
    private AppListAdapter2 listAdapter;
    private View rootView;
    private ApkFileObserver apkDirObserver;
    volatile boolean loading;
    /**
     * The last list applied by updateApkList; it is null until the first list arrives.
     */
    String[] apkFileNames;
    private final String logTag;
    /**
     * Cached AppBundle per file name, so openApk can skip reparsing. deleteSelected drops the
     * entries for the files it deletes.
     */
    final Map fileInfoMap;
    /**
     * File names currently checked. The select-all click and deleteAll fill it from apkFileNames.
     */
    final ArrayList selectedFileNames;
    /**
     * Directory modification time when the list was last applied. -1 never equals a
     * File.lastModified() value, which is 0 when the directory is missing, so the first
     * onCreateView always reloads.
     */
    private long lastModified;
    final File apkDirFile;
    final Handler uiHandler;
    final ApkItemBinder workHandler;

    static {
        apkDirPath = DownloadPaths.getDownloadDir();
        storageDirPath = DaemonHandler.nextId();
    }

    public TaskManagerApkFragment() {
        this.logTag = "AppStoreTaskManagerFragmentApk";
        this.fileInfoMap = new HashMap();
        this.selectedFileNames = new ArrayList();
        this.lastModified = -1L;
        this.apkDirFile = new File(apkDirPath);
        this.uiHandler = new MessageHandler(this);
        this.workHandler = new ApkItemBinder(this);
    }

    /**
     * Reads the directory through ApkFilenameFilter, sorts the names with ModifiedTimeComparator
     * and posts the result as code 2. File.list returns null when the directory is missing or
     * unreadable; in that case an empty array is sent, so the receiver never gets null.
     */
    final void refreshApkList() {
        String[] fileNames = this.apkDirFile.list(new ApkFilenameFilter(this));
        if (fileNames != null) {
            Arrays.sort(fileNames, new ModifiedTimeComparator(this));
        }

        Message message = Message.obtain();
        message.what = 2;
        message.obj = fileNames == null ? new String[0] : fileNames;
        this.uiHandler.sendMessage(message);
    }

    /**
     * Sends code 1 first, then drops the selection and cached info, since either may name files
     * that no longer exist. Pending work under the same id is cancelled before the new post, so
     * the cancel cannot remove the refresh just scheduled.
     */
    final void reloadApkList() {
        this.uiHandler.sendEmptyMessage(1);
        this.selectedFileNames.clear();
        this.fileInfoMap.clear();
        DaemonHandler.cancelMessages(storageDirPath, null);
        DaemonHandler.postDelayedWithWhat(storageDirPath, null, new RefreshRunnable(this), 0L);
    }

    /**
     * The background task gets its own copy of the selection, because selectedFileNames is cleared
     * right afterwards on this thread. The cached info for each name is dropped immediately, while
     * the deletion itself runs in DeleteFilesTask on TaskExecutor.
     */
    final void deleteSelected() {
        ArrayList toDelete = new ArrayList(this.selectedFileNames);
        TaskExecutor.getInstance().execute(new DeleteFilesTask(this, toDelete));
        Iterator iterator = this.selectedFileNames.iterator();

        while (iterator.hasNext()) {
            String fileName = (String) iterator.next();
            this.fileInfoMap.remove(fileName);
        }

        this.selectedFileNames.clear();
    }

    /**
     * Dialog with no buttons that is neither cancellable nor closed by an outside touch, so it
     * stays up until dismissProgressDialog closes it.
     */
    final void showProgressDialog() {
        this.progressDialog = new ConfirmDialog(this.getActivity());
        this.progressDialog.setTitle(this.getString(2131231240));
        this.progressDialog.setMessage(this.getString(2131231539));
        this.progressDialog.setButtonsVisible(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialogSafely(this.progressDialog);
    }

    /**
     * Does nothing when no dialog was ever created or the dialog is no longer showing.
     */
    final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            DialogUtils.dismissDialogSafely(this.progressDialog);
        }

    }

    /**
     * Asks for confirmation before clearing. Both listeners receive the dialog instance, and what
     * confirm and cancel do is defined in ConfirmClickListener and CancelClickListener.
     */
    private void showClearDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this.getActivity());
        dialog.setTitle(this.getString(2131231538));
        dialog.setMessage(this.getString(2131231537));
        dialog.setButtonsVisible(true);
        dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
        dialog.setCancelListener(new CancelClickListener(this, dialog));
        DialogUtils.showDialogSafely(dialog);
    }

    /**
     * Selects every listed file and deletes it. With no list or an empty list, nothing happens,
     * and the code 4 message is not sent either.
     */
    final void deleteAll() {
        if (this.apkFileNames != null && this.apkFileNames.length != 0) {
            this.uiHandler.sendEmptyMessage(4);
            this.selectedFileNames.clear();
            this.selectedFileNames.addAll(Arrays.asList(this.apkFileNames));
            this.deleteSelected();
        }

    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE, so only the empty layout stays visible and the
     * select-all box is unchecked.
     */
    final void showEmptyView() {
        this.listView.setVisibility(8);
        this.emptyLayout.setVisibility(0);
        this.errorLayout.setVisibility(8);
        this.selectAllCheckBox.setChecked(false);
    }

    /**
     * Only errorLayout is visible, and the delete button is hidden.
     */
    private void showErrorView() {
        this.listView.setVisibility(8);
        this.emptyLayout.setVisibility(8);
        this.errorLayout.setVisibility(0);
        this.deleteButton.setVisibility(8);
    }

    /**
     * Runs only on the first inflate, so the ApkFileObserver on the download directory is started
     * once per fragment and stopped in onDestroy.
     */
    private void initViews(View view) {
        this.apkDirObserver = new ApkFileObserver(this, apkDirPath);
        this.apkDirObserver.startWatching();
        this.backButton = (AlphaButton) view.findViewById(2131690116);
        this.selectAllCheckBox = (CheckBox) view.findViewById(2131690118);
        this.backButton.setOnClickListener(this);
        view.findViewById(2131690117).setOnClickListener(this);
        this.listView = (ListView) view.findViewById(2131690119);
        this.emptyLayout = (RelativeLayout) view.findViewById(2131689607);
        this.errorLayout = (RelativeLayout) view.findViewById(2131689609);
        this.listAdapter = new AppListAdapter2(this);
        this.listView.setAdapter(this.listAdapter);
        // Looked up through getActivity(), not in this fragment's own view.
        this.deleteButton = (ImageView) this.getActivity().findViewById(2131690556);
        this.deleteButton.setOnClickListener(this);
    }

    // Accessors used by the helper classes of this fragment.
    static void openApkFile(TaskManagerApkFragment fragment, String fileName) {
        fragment.openApk(fileName);
    }

    static void applyApkList(TaskManagerApkFragment fragment, String[] fileNames) {
        fragment.updateApkList(fileNames);
    }

    /**
     * Handles a tapped APK: it uses the cached info or parses the file, then shows
     * InstallSysDialog, shows a toast, or starts local purification.
     */
    private void openApk(String fileName) {
        File apkFile = new File(apkDirPath, fileName);
        String absolutePath = apkFile.getAbsolutePath();
        AppBundle apkInfo = (AppBundle) this.fileInfoMap.get(fileName);
        if (apkInfo == null) {
            apkInfo = ApkInfoHelper.getApkInfo(this.getActivity(), apkFile);
        }

        String path = Uri.fromFile(apkFile).getPath();
        // InstallSysDialog is used when the APK has a package name and
        // PurgeEligibility.canEnterIdle returns false for its package, version code and path. A
        // file that cannot be parsed falls through to the branches below.
        if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPackageName()) && !PurgeEligibility.canEnterIdle(apkInfo.packageName, apkInfo.getVersionCode(), absolutePath)) {
            InstallSysDialog.show(apkInfo.getPackageName(), new File(apkDirPath, fileName), apkInfo.getLabel());
        } else {
            PurifyStatusProvider statusProvider = LocalPurifyLauncher.resolver;
            // A non-null status for this path shows a toast, and nothing is started.
            if (statusProvider != null && statusProvider.queryStatus(path) != null) {
                ToastUtils.showToast(this.getActivity(), this.getString(2131231250));
            } else if (!ZNativeCall.a2(absolutePath) && !HttpUtil.isNetworkAvailable(this.getActivity())) {
                Toast.makeText(this.getActivity(), 2131231052, 0).show();
            } else {
                LocalPurifyLauncher.startLocalPurify(this.getActivity(), null, absolutePath, path, true);
            }
        }

    }

    /**
     * An empty list shows the error layout and disables backButton, while a non-empty list shows
     * the list and the delete button. The directory time is recorded here, so later reloads depend
     * on changes made after this point.
     */
    private void updateApkList(String[] fileNames) {
        this.apkFileNames = fileNames;
        // fileNames must not be null; refreshApkList substitutes an empty array when the directory
        // listing fails.
        if (this.apkFileNames.length < 1) {
            this.showErrorView();
            this.backButton.setEnabled(false);
        } else {
            this.listView.setVisibility(0);
            this.emptyLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.GONE);
            this.backButton.setEnabled(true);
            this.deleteButton.setVisibility(View.VISIBLE);
        }

        this.lastModified = this.apkDirFile.lastModified();
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * The inflated view is kept across view recreation. On later calls it is detached from its old
     * parent and returned again, and initViews runs only on the first inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            this.rootView = inflater.inflate(2130903161, container, false);
            this.initViews(this.rootView);
        }

        // Reloads only when the directory's modification time differs from the one updateApkList
        // recorded.
        if (this.lastModified != this.apkDirFile.lastModified()) {
            this.reloadApkList();
        }

        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported to MobclickAgent under the same
        // name, so each visible period is paired.
        MobclickAgent.onPageStart("AppStoreTaskManagerFragmentApk");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppStoreTaskManagerFragmentApk");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // deleteButton is matched by reference, because it comes from the activity's layout, while
        // the select-all row is matched by its id.
        if (view == this.deleteButton) {
            this.showClearDialog();
        } else if (view.getId() == 2131690117) {
            // The checkbox is toggled by hand and the selection rebuilt: checking it selects every
            // listed file, and unchecking it clears the selection.
            boolean checked = !this.selectAllCheckBox.isChecked();
            this.selectAllCheckBox.setChecked(checked);
            this.selectedFileNames.clear();
            if (checked && this.apkFileNames != null) {
                this.selectedFileNames.addAll(Arrays.asList(this.apkFileNames));
            }
            this.listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        // Stops the observer started in initViews. The observer is null when the view was never
        // created.
        if (this.apkDirObserver != null) {
            this.apkDirObserver.stopWatching();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
