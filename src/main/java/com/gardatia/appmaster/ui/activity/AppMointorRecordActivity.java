/*
 * Shows monitor history records in a ListView backed by a Cursor. loadRecords hands a
 * LoadRecordsRunnable to TaskExecutor; the resulting cursor is kept in recordCursor, and
 * updateList passes it to the adapter. Reloads are triggered from onStop and through a content
 * observer on RecordSchema.RECORD_URI. A title-bar delete event and a reusable confirm dialog
 * drive deletion. The observer and the event listener are both registered in onCreate and removed
 * in onDestroy, which also closes the cursor under the activity's lock.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.control.eventbus.EventType;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBar;
import com.gardatia.appmaster.data.provider.RecordSchema;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.util.TaskExecutor;

/**
 * 应用监控历史记录
 */
public class AppMointorRecordActivity extends BaseActivity {

    private static final String TAG = AppMointorRecordActivity.class.getSimpleName();

    private final EventCallback deleteListener = new DeleteSelectedListener(this);

    /**
     * Starts at -1, which is not a valid list position.
     */
    int selectedPosition = -1;

    ListView recordList;
    /**
     * Page name passed to the analytics onPageStart and onPageEnd pair in onResume and onPause.
     */
    private final String tagName = "AppMointorRecordActivity";
    PackageManager packageManager;
    ImageLoader defaultIcon;
    long lastUpdateTime = 0;
    Cursor recordCursor;
    /**
     * Set under the activity's lock in onDestroy together with closing recordCursor, so code
     * holding the same lock can tell whether the cursor may still be used.
     */
    boolean destroyed;
    private RelativeLayout contentLayout, emptyLayout;
    private TitleBar titleBar;
    private RecordAdapter recordAdapter;
    ConfirmDialog deleteDialog;
    final Handler handler = new RecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_mointor_record_layout);

        initViews();
        EventBus.getInstance().register(EventType.Title_bar_delete_selected,
                deleteListener);
        // Loads only after initViews, so recordAdapter and the layouts already exist for
        // updateList.
        loadRecords();


        recordObserver = new RecordObserver(this);
        // Observes RecordSchema.RECORD_URI and its descendants. The record provider notifies this URI
        // when all records are deleted.
        getContentResolver().registerContentObserver(RecordSchema.RECORD_URI, true,
                recordObserver);
    }

    private void initViews() {
        MainTitleBarLayout mainTitleBarLayout = (MainTitleBarLayout) findViewById(R.id.tbBar_mointor_detail);

        titleBar = new TitleBar(mainTitleBarLayout, this);

        String string = getString(R.string.app_mointor_last_app_record);
        titleBar.setTitle(string);

        defaultIcon = ImageLoader.getInstance(R.drawable.ic_app_default);
        packageManager = getPackageManager();

        contentLayout = (RelativeLayout) findViewById(R.id.content);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_content);

        recordList = (ListView) findViewById(R.id.lv_details_list);
        // With the empty view set, the ListView itself switches emptyLayout and the list between
        // visible and gone, according to whether the adapter has rows.
        recordList.setEmptyView(emptyLayout);
        recordAdapter = new RecordAdapter(this);
        recordList.setAdapter(recordAdapter);

    }

// 更新列表//

    final void loadRecords() {
        LoadRecordsRunnable action = new LoadRecordsRunnable(this);
        TaskExecutor.getInstance().execute(action);
    }

// 数据更新监听//
    private RecordObserver recordObserver;

    public void showDeleteDialog(final int recordId) {
        // The dialog and its listeners are created once and reused; only the message is reset on
        // each call.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
            deleteDialog.setTitle(getResources()
                    .getString(R.string.app_mointor_delete_pp_dialog_title));

            deleteDialog.setConfirmListener(new DeleteConfirmClickListener(this));

            deleteDialog.setCancelListener(new DeleteCancelClickListener(this));
        }

        String message = getString(R.string.delete_detail_cancel_message);
        deleteDialog.setMessage(message);

        deleteDialog.show();
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void updateList() {
        // Hides the content layout before swapping in the cursor; showContent makes it visible
        // again.
        contentLayout.setVisibility(View.GONE);
        recordAdapter.setCursor(recordCursor);
    }

    @Override
    protected void onDestroy() {

        synchronized (this) {
            destroyed = true;
            // The cursor is closed only if it is still open, so a cursor already closed elsewhere
            // is not closed twice.
            if (recordCursor != null && !recordCursor.isClosed()) {
                recordCursor.close();
            }
        }

        getContentResolver().unregisterContentObserver(recordObserver);

        EventBus.getInstance().unregister(EventType.Title_bar_delete_selected,
                deleteListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tagName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tagName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {

        super.onStop();

        // recordAdapter is set in initViews, so after onCreate every stop starts a reload.
        if (recordAdapter != null) {
            loadRecords();
        }

    }
}
