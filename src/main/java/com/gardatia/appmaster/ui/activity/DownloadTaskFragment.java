/*
 * Shows the download tasks stored in DownloadTable and lets the user remove one. A CursorLoader
 * from TaskLoaderCallbacks reads the table, and applyCursor filters the rows and sends the
 * resulting list to the handler as message 2. While the fragment is resumed, ProgressReceiver
 * posts removeTask calls for package broadcasts. TaskListAdapter reads the shared tasks list, and
 * the confirm dialog it opens is kept in dialog so refreshList can close it once its task is gone.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.appstorebase.DownloadTable;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.download.DownloadTask;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.util.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskFragment extends Fragment {
    private static final String TAG = DownloadTaskFragment.class.getSimpleName();
    /**
     * Reads tasks directly, so every change to tasks needs a following notifyDataSetChanged, as
     * refreshList and removeTask do.
     */
    final TaskListAdapter adapter = new TaskListAdapter(this);
    /**
     * Raw list of DownloadTask shared with the adapter; removeTask and ConfirmCancelClickListener
     * remove entries from it.
     */
    final List tasks = new ArrayList();
    /**
     * Receives messages 1, 2 and 3 from this fragment and its listeners; ProgressReceiver also
     * posts runnables to it.
     */
    final Handler handler = new ActivityHandler(this);
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new TaskLoaderCallbacks(this);
    private final BroadcastReceiver progressReceiver = new ProgressReceiver(this);
    private View rootView;
    private ListView listView;
    private RelativeLayout emptyLayout;
    ImageLoader imageLoader;
    /**
     * The confirm dialog most recently built by showConfirmDialog; its data holds the task's
     * package name.
     */
    ConfirmDialog dialog;

    /**
     * Sends message 1 first. It then starts loader 0 on first use, or calls forceLoad() on the existing
     * one.
     */
    final void loadTasks() {
        this.handler.sendEmptyMessage(1);
        LoaderManager loaderManager = this.getLoaderManager();
        Loader loader;
        if((loader = loaderManager.getLoader(0)) == null) {
            loaderManager.initLoader(0, (Bundle)null, this.loaderCallbacks);
        } else {
            loader.forceLoad();
        }

    }

    final void showEmptyView() {
        this.listView.setVisibility(8);
        this.emptyLayout.setVisibility(0);
    }

    final void refreshList() {
        this.emptyLayout.setVisibility(8);
        this.listView.setVisibility(0);
        this.adapter.notifyDataSetChanged();
        // Scans the refreshed tasks for the package name that showConfirmDialog stored;
        // TextUtils.equals treats two nulls as equal.
        if(this.dialog != null && this.dialog.isShowing()) {
            String dialogPackageName = (String)this.dialog.getData();
            Iterator iterator = this.tasks.iterator();

            boolean found;
            while(true) {
                if(!iterator.hasNext()) {
                    found = false;
                    break;
                }

                if(TextUtils.equals(((DownloadTask)iterator.next()).packageName, dialogPackageName)) {
                    found = true;
                    break;
                }
            }

            // Close the dialog once its task is no longer listed
            if(!found) {
                DialogUtils.dismissDialogSafely(this.dialog);
            }
        }

    }

    /**
     * Builds a fresh list instead of changing tasks, then sends it as message 2; a null cursor, as
     * onLoaderReset passes, yields an empty list.
     */
    void applyCursor(Cursor cursor) {
        ArrayList loadedTasks = new ArrayList();
        if(cursor != null) {
            while(cursor.moveToNext()) {
                DownloadTask task = DownloadTable.fromCursor(cursor);
                // A row is kept only if its task key differs from its package name and
                // isTaskActive holds for its package and version.
                if(!TextUtils.equals(task.getTaskKey(), task.getPackageName()) && this.isTaskActive(task.packageName, task.getVersionCode())) {
                    loadedTasks.add(task);
                }
            }
        }

        this.handler.obtainMessage(2, loadedTasks).sendToTarget();
    }

    /**
     * emptyLayout is the view toggled by showEmptyView and refreshList; the separate emptyView
     * given to the ListView starts hidden.
     */
    private void initViews(View view) {
        this.imageLoader = RequestManager.getInstance().getImageLoader();
        this.emptyLayout = (RelativeLayout)view.findViewById(2131689607);
        RelativeLayout emptyView = (RelativeLayout)view.findViewById(2131689609);
        this.listView = (ListView)view.findViewById(2131690121);
        this.listView.setAdapter(this.adapter);
        this.listView.setEmptyView(emptyView);
        emptyView.setVisibility(8);
    }

    /**
     * Drops each task for this package whose install state has become 2 or 4, and notifies the
     * adapter only if something was removed; a still-active task stays listed, and a null
     * packageName matches nothing.
     */
    void removeTask(String packageName) {
        boolean removed = false;
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            DownloadTask task;
            if((task = (DownloadTask)iterator.next()).getPackageName().equals(packageName) && !this.isTaskActive(packageName, task.getVersionCode())) {
                iterator.remove();
                removed = true;
            }
        }

        if(removed) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a new ConfirmDialog on each call. Its confirm button queues a StateCheckRunnable for
     * taskKey through ConfirmCancelClickListener, and its cancel button only dismisses.
     */
    void showConfirmDialog(String taskKey, DownloadTask task) {
        this.dialog = new ConfirmDialog(this.getActivity());
        Resources resources = this.getActivity().getResources();
        this.dialog.setTitle(resources.getString(2131231196));
        this.dialog.setMessage(resources.getString(2131231195));
        this.dialog.setData(task.packageName);
        Runnable stateCheck = new StateCheckRunnable(this, task, taskKey);
        this.dialog.setConfirmListener(new ConfirmCancelClickListener(this, stateCheck, task));
        this.dialog.setCancelListener(new DismissClickListener2(this));
        DialogUtils.showDialogSafely(this.dialog);
    }

    /**
     * True for any install state other than 2 and 4, so states such as 0 or 1 count as active.
     */
    private boolean isTaskActive(String packageName, int versionCode) {
        int state = DownloadPaths.getInstallState(this.getActivity(), packageName, versionCode);
        return state != 2 && state != 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // On later calls the saved rootView is detached from its old parent before it is returned,
        // since a view can have only one parent.
        if(this.rootView != null) {
            ViewGroup parent;
            if((parent = (ViewGroup)this.rootView.getParent()) != null) {
                parent.removeView(this.rootView);
            }

            view = this.rootView;
        } else {
            this.rootView = inflater.inflate(2130903163, container, false);
            this.initViews(this.rootView);
            view = this.rootView;
        }

        return view;
    }

    /**
     * Reloads the tasks and registers the progress receiver. onPause unregisters it, so the two
     * must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadTasks();
        IntentFilter filter = new IntentFilter("apk_changed_progress");
        LocalBroadcastManager.getInstance(AppState.getAppContext()).registerReceiver(this.progressReceiver, filter);
        MobclickAgent.onPageStart("AppStoreTaskManagerFragmentTask");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppStoreTaskManagerFragmentTask");
        LocalBroadcastManager.getInstance(AppState.getAppContext()).unregisterReceiver(this.progressReceiver);
    }

    @Override
    public void onDestroyView() {
        // With loader 0 destroyed, the next loadTasks finds no loader and calls initLoader again.
        this.getLoaderManager().destroyLoader(0);
        super.onDestroyView();
    }
}
