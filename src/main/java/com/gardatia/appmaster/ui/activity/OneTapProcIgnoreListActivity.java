/*
 * Shows the user's one-tap ignore list as exactly one of three panels (loading, empty, list) over
 * a ListView with swipe handling. onCreate lays out the views, shows the loading panel and
 * registers controlListener with the ControlManager singleton, initializing the manager first if
 * needed. The adapter, swipe helper, listeners and the CLOSE_SYSTEM_DIALOGS receiver all get a
 * reference to this activity. The isActive flag, cleared in onPause, makes onResume post a refresh
 * only after the activity has been paused. onDestroy detaches both ControlManager callbacks and
 * saves the white list only when the manager reports a change.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

import java.util.ArrayList;
import java.util.List;

public class OneTapProcIgnoreListActivity extends FragmentActivity implements View.OnClickListener {
    com.gardatia.appmaster.ui.views.ListStateView swipeHelper;
    OneTapProcIgnoreAdapter ignoreAdapter;
    com.gardatia.appmaster.control.ControlManager controlManager;

    private RelativeLayout backLayout;
    Button addButton;
    ListView listView;
    private TextView hintText;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;

    private boolean isActive;
    /**
     * Raw, initially empty lists, left package-private so the helper objects built with this
     * activity can reach them.
     */
    List ignoreList = new ArrayList();
    List candidateList = new ArrayList();

    private com.gardatia.appmaster.control.ControlListener controlListener = new OneTapProcIgnoreCallback(this);
    /**
     * Removed from ControlManager in onDestroy together with controlListener.
     */
    com.gardatia.appmaster.control.ControlObserver controlObserver = new OneTapProcIgnoreEmptyCallback(this);

    private BroadcastReceiver systemDialogReceiver = new OneTapHomeKeyReceiver(this);

    private void initViews() {
        controlManager = com.gardatia.appmaster.control.ControlManager.getInstance();
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.scan_start_range);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_range);
        addButton = (Button) findViewById(R.id.nav_right_btn);
        addButton.setOnClickListener(this);
        // Starts disabled; nothing in this class enables it again.
        addButton.setEnabled(false);
        hintText = (TextView) findViewById(R.id.proc_ignore_title);
        listView = (ListView) findViewById(R.id.proc_ignore_list);
        ignoreAdapter = new OneTapProcIgnoreAdapter(this);
        listView.setAdapter(ignoreAdapter);

        // Wraps the list so rows can be swiped; the dimension resource sets the swipe width in
        // pixels.
        swipeHelper = new com.gardatia.appmaster.ui.views.ListStateView(
                listView, new OneTapProcIgnoreDismissListener(this),
                getResources().getDimensionPixelSize(R.dimen.list_slider_width)
        );
        // The loading panel stays up until another panel is chosen.
        showLoadingState();
    }

    /**
     * Both branches register the same listener; init() runs only when the manager reports it is
     * not initialized, so it is never called twice from here.
     */
    private void startLoading() {
        if (controlManager.isInitialized()) {
            controlManager.addListener(controlListener);
        } else {
            controlManager.init();
            controlManager.addListener(controlListener);
        }
    }

    /**
     * runOnUiThread runs the task at once if already on the UI thread, otherwise posts it, so
     * callbacks from any thread can call this.
     */
    final void scheduleRefresh() {
        runOnUiThread(new OneTapProcIgnoreRefreshTask(this));
    }

    /**
     * The three show methods each set all four views, so exactly one panel is visible; the hint
     * appears only with the list.
     */
    final void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
    }

    final void showListState() {
        hintText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View paramView) {
        // Clicks from any other view fall through and do nothing.
        switch (paramView.getId()) {
            case R.id.nav_right_btn:
                startActivity(new Intent(OneTapProcIgnoreListActivity.this, AddOneTapProcIgnoreListActivity.class));
                return;
            case R.id.back_layout:
                finish();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_onetap_proc_ignore_list);
        initViews();
        startLoading();
        // Set after setup so the first onResume does not refresh; onPause clears it, so coming
        // back from AddOneTapProcIgnoreListActivity triggers a refresh.
        isActive = true;
        // Registered here and unregistered in onDestroy; the pair must stay matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(systemDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlManager.removeChangeListener(controlObserver);
        controlManager.removeListener(controlListener);
        // Writes the white list only when it was changed, so closing the screen without edits
        // costs no save.
        if (controlManager.isChanged()) {
            controlManager.saveWhiteList();
        }
        unregisterReceiver(systemDialogReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isActive) {
            scheduleRefresh();
        }
    }
}
