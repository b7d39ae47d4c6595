/*
 * Lists stored monitor records for one permission category and keeps the list current. onCreate
 * reads the category and title from the intent; for a usable category it builds the toolbar and
 * list, calls reloadData and registers a content observer on RECORD_URI. reloadData shows the
 * loading view and runs RefreshRecordTask on the shared executor. queryCursor stores a new cursor
 * and posts message 2 to refreshHandler, and showResults swaps the cursor into the adapter. The
 * destroyed flag and the cursor are guarded by the activity's lock, so a query that finishes after
 * onDestroy cannot leave a cursor open.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.data.provider.RecordSchema;
import com.gardatia.appmaster.presentation.mapper.PermissionCategory;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.TaskExecutor;

import java.util.Arrays;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

/**
 * Lists monitor records for one PermissionCategory. Without a usable category the activity finishes
 * in onCreate before any views, cursor or observer are set up.
 */
public class AppMonitorRecordActivity extends BaseActivity {
    private static final String TAG = AppMonitorRecordActivity.class.getSimpleName();

    private static final String EXTRA_RECORD_TYPE= "categoryType";
    private static final String TITILE_RES_TYPE = "titleRes";

    private final String logTag = "AppMointorRecordActivity";

    ListView recordList;

    private RecordCursorAdapter adapter;

    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private RecordChangeObserver observer;
    private ConfirmDialog dialog;
    private int titleRes;

    ImageLoader iconLoader;
    PackageManager packageManager;

    int lastPosition = -1;
    long lastId = 0;
    private Cursor cursor;
    private boolean destroyed;

    private PermissionCategory category = PermissionCategory.NONE;

    /**
     * Builds the launching intent: the category travels as its int value under categoryType and
     * the title resource under titleRes, the two extras onCreate reads back.
     */
    public static Intent createIntent(Context context, int titleRes, PermissionCategory mode) {
        Intent intent = new Intent(context, AppMonitorRecordActivity.class);
        intent.putExtra(EXTRA_RECORD_TYPE, mode.getValue());
        intent.putExtra(TITILE_RES_TYPE, titleRes);
        return intent;
    }

    void dismissDialog(View v) {
        dialog.dismiss();
    }

    /**
     * Logs an analytics event, then deletes the stored records of every permission in the current
     * category before closing the dialog.
     */
    void onClearConfirmed(View v) {
        BuryingPointManager.recordEvent("500104002", null);
        List permList = Arrays.asList(category.getPermissions());
        RecordDao.removeRecords(permList);
        dialog.dismiss();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // A titleRes of 0 or below, including a missing extra, falls back to the default
        // monitoring title.
        if (titleRes > 0) {
            mToolbar.setTitle(titleRes);
        } else {
            mToolbar.setTitle(R.string.string_monitoring_title);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        iconLoader = ImageLoader.getInstance(R.drawable.error_img);
        packageManager = getPackageManager();
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        recordList = (ListView) findViewById(R.id.list);
        // With the empty view set, the ListView shows emptyLayout by itself whenever the adapter
        // has no rows.
        recordList.setEmptyView(emptyLayout);
        adapter = new RecordCursorAdapter(this);
        recordList.setAdapter(adapter);
    }

    private final Handler refreshHandler = new WeakMonitorHandler(this);

    private void reloadData() {
        showLoading();
        TaskExecutor.getInstance().execute(RefreshRecordTask.create(this));
    }

    /**
     * Builds the record cursor for the category's permissions and registers it for change
     * notifications on RECORD_URI. The destroyed check and the assignment happen under the same
     * lock that onDestroy takes. A cursor made after destruction is therefore closed at once
     * instead of being kept; otherwise message 2 goes to refreshHandler.
     */
    final void queryCursor() {
        List permList = Arrays.asList(category.getPermissions());
        Cursor newCursor = RecordDao.getRecordCursorByTypes(permList);
        newCursor.setNotificationUri(getContentResolver(), RecordSchema.RECORD_URI);
        synchronized (this) {
            if (destroyed) {
                newCursor.close();
                return;
            }
            cursor = newCursor;
        }
        refreshHandler.sendEmptyMessage(2);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * A closed cursor is detached from the adapter and the empty view is shown. A null cursor
     * takes the else branch: changeCursor(null) leaves 0 rows, so the empty view is shown then
     * too.
     */
    public void showResults() {
        loadingLayout.setVisibility(View.GONE);
        if (cursor != null && cursor.isClosed()) {
            adapter.changeCursor(null);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.changeCursor(cursor);
            int count = adapter.getCount();
            if (count > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showConfirmDialog() {
        // The dialog is built once and reused; only its message is set on each show.
        if (dialog == null) {
            dialog = new ConfirmDialog(this);
            dialog.setTitle(getResources().getString(R.string.string_dialog_failed_title));
            dialog.setConfirmListener(this::onClearConfirmed);
            dialog.setCancelListener(this::dismissDialog);
        }
        dialog.setMessage(getString(R.string.string_clear_record_message));
        DialogUtils.showDialogSafely(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mointor_record);
        Intent intent = getIntent();
        if (intent != null) {
            category = PermissionCategory.fromValue(intent.getIntExtra(EXTRA_RECORD_TYPE, PermissionCategory.NONE.getValue()));
            titleRes = intent.getIntExtra(TITILE_RES_TYPE, 0);
        }
        // NONE also results when the intent is null or lacks the extra, since NONE's value is the
        // default passed to getIntExtra.
        if (category == PermissionCategory.NONE) {
            finish();
        } else {
            initToolbar();
            reloadData();
            observer = new RecordChangeObserver(this);
            // notifyForDescendants is true, so changes under any child URI of RECORD_URI also
            // reach the observer.
            getContentResolver().registerContentObserver(RecordSchema.RECORD_URI, true, observer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_monitor_record_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Setting destroyed under the lock pairs with queryCursor, so no cursor stored after this
        // point escapes closing.
        synchronized (this) {
            destroyed = true;
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // the observer is only registered when a category was given
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_record_item:
                // The clear dialog is offered only while a live cursor exists; before the first
                // query or after close, the item does nothing.
                if (cursor != null && !cursor.isClosed()) {
                    showConfirmDialog();
                }
                break;
            case android.R.id.home:
                if (!isFinishing()) {
                    onBackPressed();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // adapter is null when onCreate finished early for a missing category, so no reload runs
        // then; otherwise the records are queried again each time the activity stops.
        if (adapter != null) {
            reloadData();
        }
    }
}
