/*
 * Lists apps that a disguise can be applied to, and applies it to the one picked. The intent's
 * disguise_type picks the mode: 0 is the device disguise and also reads a dev_type string, and any
 * other value is the fake location mode. The handler, adapter and loader callbacks are created in
 * the constructor. handleMessage reacts to three codes: 0 shows the loading view, 1 swaps in a new
 * cursor and shows the list, and 2 applies the disguise to an AppRecord. createCursorLoader builds
 * the query for the current mode.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBarController;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.ui.views.ListStateView;
import com.gardatia.appmaster.util.PermissionHelper2;

import java.util.LinkedList;
import java.util.List;

public class DisguiseAddActivity extends BaseAppActivity implements Handler.Callback {
    /**
     * Created in the constructor so it already exists when initViews attaches it to the list.
     */
    private final CursorAdapter adapter;
    private View loadingView;
    private View emptyView;
    LayoutInflater inflater;
    private int disguiseType;
    private String devType;
    List items = new LinkedList<>();
    private ListView listView;
    Handler handler;
    ListStateView listHelper;
    private LoaderManager.LoaderCallbacks loaderCallbacks;

    public DisguiseAddActivity() {
        handler = new DisguiseHandler(this);
        adapter = new DisguiseCursorAdapter(this);
        loaderCallbacks = new DisguiseLoaderCallbacks(this);
    }

    void applyDisguise(AppRecord item) {
        // Any disguiseType other than 0 takes the location path and marks the app's location
        // permission as Fake.
        if (disguiseType == 0) {
            PermissionHelper2.updateDisguiseDevice(this, item, true);
        } else {
            PermissionHelper2.applyLocationPermission(this, item, PermissionState.Fake);
        }
    }

    private void initViews() {
        MainTitleBarLayout layout = (MainTitleBarLayout) findViewById(R.id.title_bar);
        TitleBarController controller = new TitleBarController(layout, this);
        controller.setTitle(getString(R.string.disguise_title_single));
        listView = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_message_container);
        loadingView = findViewById(R.id.loading_view);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listHelper = new ListStateView(listView, new PendingSelectionFlusher(this), getResources().getDimensionPixelSize(R.dimen.line_height));
        // All three views start hidden; the loading flow decides which one to show.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        initLoader2();
    }

    private void initLoader2() {
        // Message 0 shows the loading view only when no loader with id 1 exists yet. initLoader
        // then reuses an existing loader or creates a new one.
        Loader loader = getLoaderManager().getLoader(1);
        if (loader == null) {
            handler.sendEmptyMessage(0);
        }
        getLoaderManager().initLoader(1, null, loaderCallbacks);
    }

    final Loader createCursorLoader() {
        Loader l = null;
        // Device mode: rows of configItemType 4 whose text1 is not already devType. The isnull
        // branch is needed because in SQL text1!=? is not true when text1 is NULL, so
        // never-disguised rows would otherwise drop out.
        if (disguiseType == 0) {
            String[] params = {devType};
            l = new CursorLoader(this, ConfigAppContract.CONTENT_URI2, ConfigAppContract.PROJECTION_APP,
                    new StringBuilder().append("configItemType").append("=").append(4)
                            .append(" AND (").append("text1").append(" isnull").append(" OR ").append("text1").append("!=?)")
                            .append(" AND ").append("uuvc>0 AND deleted=0").toString(),
                    params, "label COLLATE LOCALIZED ASC");
        } else {
            // Location mode: configItemType 1 rows for the fine location permission whose state is
            // not already Fake, so apps that are already faked are not offered again. Both modes
            // keep only rows with uuvc>0 and deleted=0 and sort them by label in localized order.
            l = new CursorLoader(this,
                    ConfigAppContract.CONTENT_URI2,
                    ConfigAppContract.PROJECTION_APP,
                    "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
                            + PermissionType.ACCESS_FINE_LOCATION.getCode()
                            + " AND int2!=" + PermissionState.Fake.getValue(),
                    null,
                    "label COLLATE LOCALIZED ASC");
        }
        return l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disguise_fragment_list);
        inflater = getLayoutInflater();
        Intent intent = getIntent();
        // Defaults to 0, the device mode, when the extra is missing; devType is read only in that
        // mode and stays null otherwise.
        disguiseType = intent.getIntExtra("disguise_type", 0);
        if (disguiseType == 0) {
            devType = intent.getStringExtra("dev_type");
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DisguiseAddActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("DisguiseAddActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK, getIntent());
    }

    private void showEmpty() {
        // Shows the loading view and hides both the list and the empty view.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showList() {
        // The empty view is left to the ListView, which shows it on its own when the adapter has
        // no rows, because setEmptyView was called.
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x0000:
                showEmpty();
                break;
            case 0x0001:
                // msg.obj must be a Cursor for code 1 and an AppRecord for code 2; any other type
                // throws ClassCastException.
                adapter.swapCursor((Cursor) msg.obj);
                showList();
                break;
            case 0x0002:
                AppRecord item = (AppRecord) msg.obj;
                applyDisguise(item);
                break;
        }
        return false;
    }
}
