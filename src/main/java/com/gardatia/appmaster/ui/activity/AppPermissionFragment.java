/*
 * Fills a dashboard of permission cards, each with a count line and a detail line, from
 * ConfigAppContract row counts, AppsContract app counts and today's monitor records. Each card has
 * a query step and a separate update Runnable that writes its TextViews. The query step is either
 * a fragment method wrapped by a small task class or a standalone Runnable. onResume reloads every
 * card through loadAllData, while boost changes reload only the background card. The app total
 * waits on AppScanResultState and only loads once showScanResult runs. The root view outlives view
 * recreation, so observer and listener registration follow onCreateView and onDestroyView, not the
 * fragment's whole life.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.MonitorRecord;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.service.BoostInfoListener;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.ClickThrottle;
import com.gardatia.appmaster.util.TimeFormatter;
import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.presentation.view.fragment.BaseFragment;

/**
 * Dashboard fragment with one card per permission category. Counts are queried on TaskExecutor or
 * AsyncTask threads and handed back through uiHandler or runOnUiThread, so views are only written
 * on the main thread.
 */
public class AppPermissionFragment extends BaseFragment implements View.OnClickListener, BoostInfoListener {
    /**
     * Matches configItemType=1 rows whose int1 is the notification permission code and whose int2
     * is the Forbidden state. The uuvc>0 AND deleted=0 prefix recurs in every selection built here
     * and in the card tasks.
     */
    private static final String NOTIFICATION_DENIED_QUERY = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
            + PermissionType.SHOW_NOTIFICATION.getCode() + " AND int2="
            + PermissionState.Forbidden.getValue();
    /**
     * Matches the same rows in the Allow or Prompt state. The parentheses around the OR matter:
     * SQL binds AND tighter, so without them any row with int2 equal to the Prompt value would
     * match whatever its other columns hold.
     */
    private static final String NOTIFICATION_ALLOWED_QUERY = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1="
            + PermissionType.SHOW_NOTIFICATION.getCode() + " AND (int2="
            + PermissionState.Allow.getValue() + " OR int2="
            + PermissionState.Prompt.getValue() + ")";
    /**
     * Matches forbidden rows for any of seven permission codes, joined into an IN list when the
     * class loads; its count decides which branch the privacy card takes.
     */
    private static final String SPECIAL_PERMISSION_QUERY = "uuvc>0 AND deleted=0 AND configItemType=1 AND int1 in ("
            + PermissionType.SEND_SMS.getCode() + "," + PermissionType.CALL_PHONE.getCode() + ","
            + PermissionType.READ_SMS.getCode() + "," + PermissionType.READ_CALLLOG.getCode() + ","
            + PermissionType.READ_CONTACTS.getCode() + "," + PermissionType.ACCESS_FINE_LOCATION.getCode() + ","
            + PermissionType.READ_PHONE_STATE.getCode() + ") AND int2=" + PermissionState.Forbidden.getValue();
    /**
     * Registered with AppScanResultState only while no scan result exists, and removed again in
     * onDestroyView.
     */
    ScanLifecycle scanStateListener = new ScanStateListener(this);
    private View rootView;
    private View emptyStateView;
    private View loadingView;
    private View contentView;
    private ChangeObserver appObserver;
    private Button otherAppsButton;
    // Header panel
    private View headerView;

    // Section A: total apps
    RelativeLayout allAppsCard;
    private TextView totalCountText;
    private TextView totalLabelText;

    // Section B: background running services
    private RelativeLayout speedupCard;
    TextView backgroundCountText;
    TextView backgroundDetailText;
    /**
     * Last count written to the background card. -1 differs from any non-negative count, so the
     * first BackgroundPanelUpdateTask always writes; later ones write only on change, e.g. -1 to 2
     * writes, 2 to 2 skips.
     */
    int lastBackgroundCount = -1;

    // Section C: private data permissions
    private RelativeLayout privacyCard;
    private TextView privacyCountText;
    private TextView privacyDetailText;

    // Section D: notification permissions
    private RelativeLayout notificationCard;
    private TextView notificationCountText;
    private TextView notificationDetailText;

    // Section E: network permissions
    private RelativeLayout networkCard;
    TextView networkCountText;
    TextView networkDetailText;

    // Section F: app masking
    private RelativeLayout disguiseCard;
    TextView fakeLocationCountText;
    TextView fakeLocationDetailText;

    /**
     * Page name for MobclickAgent; onPageStart in onResume and onPageEnd in onPause must pass the
     * same value.
     */
    private final String fragmentTag = "AppStorePermissionFragment";

    /**
     * Created in onCreate; every query that reports through it must run after onCreate, since
     * posting on a null handler throws.
     */
    Handler uiHandler;

    /**
     * Started in onResume and stopped in onPause with this fragment as listener, which makes
     * onBoostInfoChanged its callback.
     */
    private final BoostInfoManager permissionWatcher = new BoostInfoManager();

    /**
     * Called from bindViews, onCreateView and ShowScanResultTask, all on the main thread, because
     * it changes view visibility before queuing the app count.
     */
    final void showScanResult() {
        showContentView();
        loadScanResult();
    }

    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    private void showContentView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The count runs in refreshAppCount on TaskExecutor and comes back to refreshTotalCount
     * through TotalCountUpdateTask.
     */
    final void loadScanResult() {
        TaskExecutor.getInstance().execute(RefreshAppCountTask.create(this));
    }

    /**
     * Queues all six card loads at once; they run independently, so cards fill in whatever order
     * the threads finish. The catch covers only exceptions thrown while scheduling, since each
     * task's work runs later on another thread.
     */
    private void loadAllData() {
        try {
            scheduleForbiddenCount();
            loadBackgroundCount();
            scheduleSpecialPermissionStats();
            scheduleNotificationStats();
            loadFakeLocationCount();
            loadNetworkPermissionCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleNotificationStats() {
        TaskExecutor.getInstance().execute(NotificationStatsTask.create(this));
    }

    private void scheduleSpecialPermissionStats() {
        TaskExecutor.getInstance().execute(SpecialPermissionStatsTask.create(this));
    }

    private void scheduleForbiddenCount() {
        TaskExecutor.getInstance().execute(ForbiddenCountTask.create(this));
    }

    private void loadBackgroundCount() {
        TaskExecutor.getInstance().execute(new BackgroundCountTask(this));
    }

    private void loadFakeLocationCount() {
        FakeLocationCountTask c = new FakeLocationCountTask(this);
        TaskExecutor.getInstance().execute(c);
    }

    /**
     * Uses AsyncTask's shared serial executor instead of TaskExecutor.
     */
    private void loadNetworkPermissionCount() {
        AsyncTask.execute(new NetworkPermissionCountTask(this));
    }

    /**
     * Runs on a TaskExecutor thread through ForbiddenCountTask. It counts apps with uuvc>0 AND
     * deleted=0 and posts the number to updateTotalCount via BackgroundCountUpdateTask. The
     * isAttached check stops the query from reaching getHostActivity after detach.
     */
    final void queryForbiddenCount() {
        if (isAttached()) {
            int count = AppsContract.countApps(getHostActivity(), "uuvc>0 AND deleted=0");
            uiHandler.post(BackgroundCountUpdateTask.create(this, count));
        }
    }

    /**
     * Runs on a TaskExecutor thread. Record lookups happen only when some special permission is
     * forbidden and today has at least one record. For example, spCount 0 posts zeros and empty
     * strings, and spCount 3 with no records today posts 3 and 0 with empty strings. Only the
     * remaining case fills app, permission and time.
     */
    final void querySpecialPermissionStats() {
        if (!isAttached()) return;
        String timeText;
        int spCount = RowCounter.countRows(getHostActivity(), ConfigAppContract.CONTENT_URI2,
                SPECIAL_PERMISSION_QUERY, null);
        int todayTotal = 0;
        String appName = "";
        String permissionName = "";
        timeText = "";
        if (spCount > 0) {
            long todayStart = TimeFormatter.getTodayStartMillis();

            todayTotal = RecordDao.countAllSince(todayStart);

            if (todayTotal > 0) {
                MonitorRecord lastRecord = RecordDao.getLatestRestrictedRecord();
                // Elapsed time runs from the latest restricted record's timestamp to now,
                // formatted in the short form.
                timeText = TimeFormatter.formatDurationShort(getHostActivity(),
                        System.currentTimeMillis() - lastRecord.timestamp);
                String packageText = lastRecord.packageName;
                AppRecord app = AppInfoLoader.loadPackage(getHostActivity(), packageText);
                appName = app != null ? app.getTitle() : "";
                // For a None type no label is looked up, so the permission text stays empty.
                permissionName = lastRecord.type != PermissionType.None ? getString(lastRecord.type.getLabelRes()) : "";
            }
        }

        final int finalCount = spCount;
        final int finalTotal = todayTotal;
        final String finalApp = appName;
        final String finalName = permissionName;
        final String finalTime = timeText;
        uiHandler.post(SpecialPanelUpdateTask.create(this, finalCount, finalTotal, finalApp, finalName, finalTime));
    }

    /**
     * Runs on a TaskExecutor thread. Today's notification records are counted only when denied or
     * allowed rows exist. The latest record's time and app are read only when that count is also
     * positive. Results reach updateNotificationPanel through NotificationPanelUpdateTask.
     */
    final void queryNotificationStats() {
        if (!isAttached()) return;
        String appName;
        String timeText;
        int deniedCount = RowCounter.countRows(getHostActivity(), ConfigAppContract.CONTENT_URI2,
                NOTIFICATION_DENIED_QUERY, null);

        int allowedCount = RowCounter.countRows(getHostActivity(), ConfigAppContract.CONTENT_URI2,
                NOTIFICATION_ALLOWED_QUERY, null);

        int todayTotal = 0;
        String packageText = "";
        timeText = "";
        if (deniedCount > 0 || allowedCount > 0) {
            long todayStart = TimeFormatter.getTodayStartMillis();

            todayTotal = RecordDao.countSince(todayStart, PermissionType.SHOW_NOTIFICATION);

            if (todayTotal > 0) {
                MonitorRecord lastRecord = RecordDao.getNotificationRecord();
                timeText = TimeFormatter.formatDurationShort(getHostActivity(),
                        System.currentTimeMillis() - lastRecord.timestamp);
                packageText = lastRecord.packageName;
                AppRecord app = AppInfoLoader.loadPackage(getHostActivity(), packageText);
                // When the package no longer resolves to an AppRecord, the name is empty rather
                // than the package name.
                appName = app != null ? app.getTitle() : "";
            } else {
                appName = "";
            }
        } else {
            appName = "";
        }

        final int finalDenied = deniedCount;
        final int finalAllowed = allowedCount;
        final int finalTotal = todayTotal;
        final String finalName = appName;
        final String finalTime = timeText;
        uiHandler.post(NotificationPanelUpdateTask.create(this, finalDenied, finalAllowed,
                finalTotal, finalTime, finalName));
    }

    /**
     * Counts with the application context, so the query itself needs no host activity. If the
     * fragment has lost its activity by the time the count finishes, the result is dropped
     * silently.
     */
    final void refreshAppCount() {
        Context ctx = AppState.getAppContext();
        int count = AppsContract.countApps(ctx, "uuvc>0 AND deleted=0");
        Activity activity = getHostActivity();
        if (activity == null) return;
        activity.runOnUiThread(TotalCountUpdateTask.create(this, count));
    }

    /**
     * status1 and status2 are the denied and allowed counts. If either is positive, the count line
     * shows todayTotal and the detail line shows the last record's time and app, or stays empty
     * when todayTotal is 0; e.g. (2, 0, 0) gives a count of 0 and no detail. When both are zero,
     * the fixed none and summary strings show.
     */
    void updateNotificationPanel(int status1, int status2, int todayTotal, String timeText, String appName) {
        if (status1 > 0 || status2 > 0) {
            notificationCountText.setText(getString(R.string.notif_permission_count, todayTotal));
            if (todayTotal > 0) {
                notificationDetailText.setText(getString(R.string.notif_permission_last_info,
                        timeText, appName));
            } else {
                notificationDetailText.setText("");
            }
        } else {
            notificationCountText.setText(getString(R.string.notif_permission_none_text));
            notificationDetailText.setText(getString(R.string.notif_permission_summary));
        }
    }

    /**
     * status1 is the forbidden special-permission row count, and the outcomes mirror
     * updateNotificationPanel, with a detail line naming app, permission and elapsed time.
     */
    void updateSpecialPanel(int status1, int todayTotal, String appName, String permissionName, String timeText) {
        if (status1 > 0) {
            privacyCountText.setText(getString(R.string.special_permission_count, todayTotal));
            if (todayTotal > 0) {
                String detail = getString(R.string.special_permission_last_info,
                        appName, permissionName, timeText);
                privacyDetailText.setText(detail);
            } else {
                privacyDetailText.setText("");
            }
        } else {
            privacyCountText.setText(getString(R.string.special_permission_none_text));
            privacyDetailText.setText(getString(R.string.special_permission_summary));
        }
    }

    /**
     * One-time view lookup, called only on first inflation, with this fragment as click listener
     * for six cards and the other-apps button. loadingView and contentView must be found before
     * the scan-state check, since both of its branches set their visibility.
     */
    private void bindViews(View root) {
        emptyStateView = root.findViewById(R.id.state_empty);

        headerView = root.findViewById(R.id.panel_header);

        allAppsCard = (RelativeLayout) root.findViewById(R.id.card_view);
        allAppsCard.setOnClickListener(this);
        totalCountText = (TextView) root.findViewById(R.id.count_text);
        totalLabelText = (TextView) root.findViewById(R.id.label_text);

        speedupCard = (RelativeLayout) root.findViewById(R.id.card_speedup);
        speedupCard.setOnClickListener(this);
        backgroundCountText = (TextView) root.findViewById(R.id.speedup_count_text);
        backgroundDetailText = (TextView) root.findViewById(R.id.speedup_detail_text);

        privacyCard = (RelativeLayout) root.findViewById(R.id.card_privacy);
        privacyCard.setOnClickListener(this);
        privacyCountText = (TextView) root.findViewById(R.id.privacy_count_text);
        privacyDetailText = (TextView) root.findViewById(R.id.privacy_detail_text);

        notificationCard = (RelativeLayout) root.findViewById(R.id.card_notification);
        notificationCard.setOnClickListener(this);
        notificationCountText = (TextView) root.findViewById(R.id.notification_count_text);
        notificationDetailText = (TextView) root.findViewById(R.id.notification_detail_text);

        disguiseCard = (RelativeLayout) root.findViewById(R.id.card_disguise);
        disguiseCard.setOnClickListener(this);
        fakeLocationCountText = (TextView) root.findViewById(R.id.disguise_count_text);
        fakeLocationDetailText = (TextView) root.findViewById(R.id.disguise_detail_text);

        networkCard = (RelativeLayout) root.findViewById(R.id.card_network);
        networkCard.setOnClickListener(this);
        networkCountText = (TextView) root.findViewById(R.id.network_count_text);
        networkDetailText = (TextView) root.findViewById(R.id.network_detail_text);
        networkCard.setVisibility(View.VISIBLE);

        totalLabelText.setText(getString(R.string.applications));
        totalCountText.setText(getString(R.string.count_format, 0));

        loadingView = root.findViewById(R.id.progress_container);
        contentView = root.findViewById(R.id.content_view);

        // With a scan result the content shows and the count loads now. Otherwise the listener is
        // registered and the loading view stays until its start callback fires.
        if (AppScanResultState.hasScanResult()) {
            showScanResult();
        } else {
            AppScanResultState.addListener(scanStateListener);
            showLoadingView();
        }

        otherAppsButton = (Button) root.findViewById(R.id.check_other_apps_button);
        otherAppsButton.setOnClickListener(this);
    }

    /**
     * Main-thread update for queryForbiddenCount's result; the empty-state view shows for any
     * count of 0 or less.
     */
    void updateTotalCount(int totalCount) {
        if (totalCount > 0) {
            emptyStateView.setVisibility(View.GONE);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
        }
        totalLabelText.setText(R.string.applications);
        totalCountText.setText(getString(R.string.count_format, totalCount));
    }

    /**
     * Main-thread update for refreshAppCount's result. Unlike updateTotalCount, it checks
     * attachment first and also queues a fresh background-card count. Here only a count of exactly
     * 0 shows the empty-state view.
     */
    void refreshTotalCount(int totalCount) {
        if (isAttached()) {
            loadBackgroundCount();
            totalLabelText.setText(R.string.applications);
            totalCountText.setText(getString(R.string.count_format, totalCount));
            if (totalCount == 0) {
                emptyStateView.setVisibility(View.VISIBLE);
            } else {
                emptyStateView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept across view recreation. Detaching it from its old parent lets it be
        // returned again. Binding happens only on first inflation; the observers are registered
        // again each time the view is recreated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Re-registers the same appObserver created on first inflation, which onDestroyView
            // unregistered.
            appContext.getContentResolver().registerContentObserver(RowCounter.BASE_URI, true, appObserver);
            // Checked again because the scan result may have arrived while no view existed.
            if (AppScanResultState.hasScanResult()) {
                showScanResult();
            } else {
                AppScanResultState.addListener(scanStateListener);
            }
        } else {
            // Inflated without a parent; the fragment framework attaches the returned view to its
            // container.
            rootView = inflater.inflate(R.layout.fragment_permissions, null);
            bindViews(rootView);
            appObserver = new ChangeObserver(this);
            appContext.getContentResolver().registerContentObserver(RowCounter.BASE_URI, true, appObserver);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new RefreshHandler2(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(fragmentTag);
        super.onResume();
        // allAppsCard is null until the first view is bound; the alpha reset runs 100 ms later
        // through CardAlphaTask.
        if (allAppsCard != null) {
            Runnable r = new CardAlphaTask(this);
            allAppsCard.postDelayed(r, 100);
        }
        loadAllData();
        permissionWatcher.startListening(getHostActivity(), this);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(fragmentTag);
        super.onPause();
        permissionWatcher.stopListening(getHostActivity());
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so each branch is an identity check against the stored
        // views.
        if (v.equals(allAppsCard)) {
            // Cleared before the rapid-click check, so even a throttled click clears the
            // install-notified flag.
            AppState.setInstallNotified(false);
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Intent all = new Intent("com.gardatia.appmaster.ALL_APP_PAGE");
            startActivity(all);
        } else if (v.equals(speedupCard)) {
            Intent intent = new Intent(getHostActivity(), PermissionSpeedupActivity.class);
            intent.putExtra("permission-title", getString(R.string.background_running_services));
            // The tip is passed as a resource id, not as resolved text.
            intent.putExtra("permission-header_tip", R.string.speedup_tip);
            startActivity(intent);
        } else if (v.equals(privacyCard)) {
            Intent intent = new Intent(getHostActivity(), PrivacyPermissionsActivity.class);
            startActivity(intent);
        } else if (v.equals(notificationCard)) {
            Intent intent = new Intent(getHostActivity(), NotifPermissionActivity.class);
            intent.putExtra("permission-title", getString(PermissionType.SHOW_NOTIFICATION.getLabelRes()));
            intent.putExtra("permission-type", PermissionType.SHOW_NOTIFICATION.getCode());
            intent.putExtra("permission-header_tip", R.string.notification_permission_tip);
            startActivity(intent);
        } else if (v.equals(networkCard)) {
            Intent intent = new Intent(getHostActivity(), AppNetPermissionManagerActivity.class);
            startActivity(intent);
        } else if (v.equals(otherAppsButton)) {
            // The host activity is finished right after OtherAppsActivity starts; the isAttached
            // guard covers both getHostActivity calls.
            if (isAttached()) {
                Intent i = new Intent(getHostActivity(), OtherAppsActivity.class);
                startActivity(i);
                getHostActivity().finish();
            }
        } else if (v.equals(disguiseCard)) {
            Intent intent = new Intent(getHostActivity(), DisguiseMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // appObserver is null if no view was ever created.
        if (appObserver != null) {
            appContext.getContentResolver().unregisterContentObserver(appObserver);
        }
        AppScanResultState.removeListener(scanStateListener);
        super.onDestroyView();
    }

    @Override
    public void onBoostInfoChanged() {
        loadBackgroundCount();
    }
}
