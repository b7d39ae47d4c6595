/*
 * Hosts the all-apps list screen. It builds a FragmentComponent from the application component,
 * then adds an AppListFragment into R.id.fl_all_app, and that fragment reaches the component
 * through getComponent(). Sorting runs through a dialog of three radio buttons whose click
 * listeners live in separate classes. sendSortChanged posts a chosen type to the handler, while
 * applySortType forwards a type to the fragment. The EventType.Sort listener is registered in
 * onResume and unregistered in onDestroy, and the analytics session is paired across onResume and
 * onPause.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.config.ConfigCache;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.control.eventbus.EventType;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBar;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.presentation.internal.di.HasComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponent;
import com.gardatia.appmaster.presentation.internal.di.components.FragmentComponentBuilder;
import com.gardatia.appmaster.presentation.internal.di.modules.ViewModule;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment;
import com.gardatia.appmaster.state.StateManager;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;

public class AllAppActivity extends BaseActivity implements HasComponent {

    private static final String TAG = AllAppActivity.class.getSimpleName();

    Dialog sortDialog;
    private AppListFragment appListFragment;
    TitleBar titleBar;
    /**
     * Nothing here assigns it, so initViews always dispatches false with the monitor event.
     */
    private boolean monitorState = false;
    /**
     * Receives the what=200 messages built by sendSortChanged.
     */
    final Handler handler = new AllAppHandler(this);
    /**
     * Looked up by the hosted AppListFragment through HasComponent; built before the fragment is
     * added.
     */
    private FragmentComponent component;
    EventCallback sortListener = new SortSelectedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_app);
        initViews();

        // ConfigCache is filled only when the StateManager singleton exists; otherwise it keeps
        // whatever it already held.
        StateManager state = StateManager.getInstance();
        if (state != null) {
            ConfigCache.set(state.getConfig());
        }
    }

    void applySortType(int sortType) {
        appListFragment.setSortType(sortType);
    }

    /**
     * Carries the sort type in arg1 under message code 200 and delivers it through the handler
     * rather than calling applySortType directly; Message.obtain takes the message from the shared
     * pool instead of allocating one.
     */
    final void sendSortChanged(int sortType) {
        Message message = Message.obtain();
        message.what = 200;
        message.arg1 = sortType;
        handler.sendMessage(message);
    }

    private void initViews() {
        MainTitleBarLayout mainTitleBarLayout = (MainTitleBarLayout) findViewById(R.id.tbBar_all_app);

        titleBar = new TitleBar(mainTitleBarLayout, this);
        // The right-hand text is formatted with a count of 0 and then hidden further down.
        String string = getResources().getString(R.string.titlebar_right_text_allapp, 0);
        titleBar.setRightText(string);

        component = FragmentComponentBuilder.builder()
                .appComponent(((AppMasterApplication) getApplication()).getComponent())
                .viewModule(new ViewModule(this))
                .build();
        appListFragment = new AppListFragment();
        appListFragment.setSortChangeListener(new AllAppListCallback(this));
        // replace, rather than add, leaves a single list fragment in the container. commit only
        // schedules the transaction, so the fragment is not yet attached when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_all_app, appListFragment).commit();

        EventBus.getInstance().dispatch(EventType.Enter_permission_all_state_monitor, monitorState);

        // 8 is the value of View.GONE, so the right-hand text is hidden.
        titleBar.setRightVisibility(8);

    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(EventType.Sort,
                sortListener);
        // Dismissing here keeps a showing dialog from outliving its window once the activity is
        // destroyed.
        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.dismiss();
            sortDialog = null;
        }
        super.onDestroy();
    }

    final void showSortDialog() {
        try {
            // A dialog left over from an earlier call is dismissed first, so only one sort dialog
            // is shown at a time.
            if (sortDialog != null && sortDialog.isShowing()) {
                sortDialog.dismiss();
                sortDialog = null;

            }

            sortDialog = new Dialog(AllAppActivity.this, R.style.alert_dialog);
            sortDialog.setContentView(R.layout.dialog_sort_list_item);
            sortDialog.setCancelable(true);
            sortDialog.setCanceledOnTouchOutside(true);

            // Showing a dialog for a finishing activity can fail, so in that case the dialog is
            // built and wired but left hidden.
            if (!isFinishing()) {
                sortDialog.show();
            }
            // Listeners are attached after show(). Any lookup failure, such as a null button,
            // lands in the catch below and is only logged.
            sortDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new SortCancelClickListener(this));

            final RadioButton sortType1 = (RadioButton) sortDialog
                    .findViewById(R.id.sort_by_name);
            sortType1.setOnClickListener(new SortByNameClickListener(this, sortType1));

            final RadioButton sortType2 = (RadioButton) sortDialog
                    .findViewById(R.id.sort_by_risk_level);
            sortType2.setOnClickListener(new SortByRiskClickListener(this, sortType2));

            final RadioButton sortType3 = (RadioButton) sortDialog
                    .findViewById(R.id.sort_by_recent_use);
            sortType3.setOnClickListener(new SortByRecentClickListener(this, sortType3));

            // The stored sort type is AppListFragment's (0 risk score, 1 recent install, 2 name)
            // and defaults to 2 (name); any other value leaves no button checked.
            int sortConfig = DefaultPrefs.getInt("ALL_APP_SORT_TYPE", 2);
            if (sortConfig == 2) {
                sortType1.setChecked(true);
            } else if (sortConfig == 0) {
                sortType2.setChecked(true);
            } else if (sortConfig == 1) {
                sortType3.setChecked(true);
            }

        } catch (Exception ex) {
            Logger.error(TAG, "show dialog error: " + ex.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus dispatcher = EventBus.getInstance();
        if (dispatcher != null) {
            dispatcher.register(EventType.Sort, sortListener);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The menu key is consumed here and rebroadcast with the title bar layout, so the
        // framework's default menu handling never runs.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            EventBus.getInstance()
                    .dispatch(EventType.Click_device_key_menu, titleBar.getTitleBarLayout());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
