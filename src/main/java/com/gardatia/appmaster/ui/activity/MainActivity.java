/*
 * Runs the app's home screen: on creation it handles launch-time checks, binds the layout's views
 * and listeners, and starts the background components that feed the screen. Each refreshState
 * shows a spinning scanning layout, then fills the footer with the latest monitored event. A
 * delayed check later lets updateContent pick one of three states: the result layout for the
 * MemoryMonitor process map, a grid of purgeable apps counted from the config provider, or an
 * empty layout. Drawer and icon clicks open feature activities and send MobclickAgent events. The
 * listeners and observers registered in onCreate and onResume are removed in onDestroy and
 * onPause, and onDestroy also clears singletons and temporary files.
 */
package com.gardatia.appmaster.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.AppInfo;
import com.gardatia.appmaster.AppInitializer;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.appstorebase.AppStoreHelper;
import com.gardatia.appmaster.badge.BadgeController;
import com.gardatia.appmaster.badge.BadgeCounter;
import com.gardatia.appmaster.badge.CountListener;
import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.account.AuthStateListener;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.history.MonitorRecord;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.image.ImageCache;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.common.service.BoostInfoManager;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.common.service.PackageUsage;
import com.gardatia.appmaster.common.service.ServiceInfo;
import com.gardatia.appmaster.common.update.UpdatePrompter;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.ChangeListener;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.permission.purge.ApkSignHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeEligibility;
import com.gardatia.appmaster.control.permission.purge.PurgeHelper;
import com.gardatia.appmaster.control.permission.purge.TempDirCleaner;
import com.gardatia.appmaster.control.tilebar.TitleBarMenu;
import com.gardatia.appmaster.infrastructure.events.ActionEvent;
import com.gardatia.appmaster.infrastructure.events.StateChangeEvent;
import com.gardatia.appmaster.presentation.view.activity.AppListActivity;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.stats.StatsReporter;
import com.gardatia.appmaster.ui.views.materialmenu.MaterialMenuView;
import com.gardatia.appmaster.ui.views.phoneStatusGridView;
import com.gardatia.appmaster.util.AnimationCache;
import com.gardatia.appmaster.util.ByteFormatter;
import com.gardatia.appmaster.util.ClickThrottle;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.HookChecker;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.util.ProcessLifecycle;
import com.gardatia.appmaster.util.TimeFormatter;
import com.gardatia.appmaster.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Listens for clicks on every icon and button bound in initViews, and for account state while it
 * is resumed. Several fields are package-private, and helper objects built with this activity are
 * handed to views, handlers and the application.
 */
public class MainActivity extends UnregisteringActivity implements View.OnClickListener, AuthStateListener {

    private ImageView searchIcon;

    private FrameLayout menuContainer;

    private FrameLayout securityContainer;

    private ImageView boostIcon;

    private ImageView privacyIcon;

    private ImageView storeIcon;

    private ImageView notificationIcon;

    private ImageView softwareIcon;

    private ImageView disguiseIcon;

    private ImageView netPermissionButton;

    private TextView headerText;
    /* *********************** representative view ************************* */
    private RelativeLayout topContainer;

    private LinearLayout summaryLayout;

    private LinearLayout mainContentLayout;

    private LinearLayout mainContentBottomLayout;

    RelativeLayout emptyStateLayout;

    private RelativeLayout scanLayout;

    private LinearLayout scanHintLayout;

    private LinearLayout listLayout;

    private LinearLayout buttonLayout;

    private ImageView loadingIcon;

    Button emptySecurityButton;

    private Button securityButton;

    /* *********************** representative view content ************************* */
    MainActivityAppState scanResult;

    /**
     * Grid that receives the icon holders built by buildScanResult, through bindScanResult.
     */
    phoneStatusGridView statusGrid;

    /**
     * Number of icons per grid row, computed once in initViews. buildScanResult shows at most
     * twice this many icons, which is two rows.
     */
    int columnCount;

    TextView summaryText;

    TextView statusTitle;

    TextView statusSubtitle;

    TextView extraText;

    private ImageView eventIcon;

    private FrameLayout eventContainer;

    TextView lastEventText;

    TextView noEventText;

    /**
     * Raw list that queryPurgeableCount clears and refills with the non-empty names of eligible
     * purgeable packages each time it runs.
     */
    List pkgNames = new ArrayList();

    LinearLayout bannerLayout;

    TextView bannerText;

    /* *********************** drawer menu ************************* */

    private DrawerLayout drawerLayout;

    RelativeLayout drawerContent;

    MaterialMenuView menuButton;

    /**
     * Read by onClick to decide whether the menu container closes or opens the drawer.
     */
    boolean drawerOpen;

    private LinearLayout drawerList;

    MainMenuController drawerController;

    /**
     * Static, so one value is shared by every instance in the process. onClick clears it just
     * before starting the store activity.
     */
    static boolean sEnableTransition = true;

    /**
     * True from initViews until the else branch of loadUsageData clears it. While true, the first
     * refreshState posts its scan check with no delay, and onResume skips the refresh that
     * onCreate has already started.
     */
    boolean initialLoad;

    /**
     * Controller created from BadgeCounter in initComponents. onDestroy detaches scanCallback from
     * it, and onResume refreshes it once the first load is over.
     */
    BadgeController scanSubscription;

    /**
     * Added to AppMonitor in onCreate, removed in onDestroy, and also passed to the application in
     * initComponents.
     */
    private ChangeListener permissionListener = new MainActivityListener(this);

    /**
     * Badge count listener that initComponents registers through BadgeCounter and onDestroy
     * removes from scanSubscription.
     */
    private CountListener scanCallback = new BadgeUpdateListener(this);

    private RelativeLayout headerBar;

    /**
     * At most one dialog is held here. showConfirmDialog cancels any earlier one before building a
     * new one.
     */
    private ConfirmDialog progressDialog;

    /**
     * Created first in onCreate because initComponents dispatches it to the application. Each
     * onResume asks it to check for an update.
     */
    UpdatePrompter updateManager;

    /**
     * Registered with MemoryMonitor by loadUsageData. It is unregistered by updateContent once a
     * state is shown, and again in onDestroy.
     */
    Observer serviceObserver = new MainActivityObserver(this);

    ScanLifecycle statusListener = new MainActivityStateListener(this);

    private final Handler handler = new Handler();

    /**
     * The order of calls matters. The EventBus registration comes before the launch checks, which
     * may post a StateChangeEvent. initViews must run before initComponents, because
     * initComponents posts on headerBar and dispatches drawerController, and both are assigned in
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        updateManager = new UpdatePrompter();

        EventBus.getDefault().register(this);

        handleLaunchChecks();
        initViews();
        initComponents();

        AppMonitor.addListener(permissionListener);

        // The flag makes the delegate's onDone run only on the first creation after installation
        // is detected. Later creations find the flag set and skip it.
        if (!AppState.isInstallDetected()) {
            AppState.getAppDelegate().onDone();
            AppState.markInstallDetected();
        }
    }

    /**
     * Undoes what onCreate registered, then resets process-wide state and releases singletons
     * before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        AppMonitor.removeListener(permissionListener);
        MemoryMonitor.unregisterObserver(serviceObserver);
        RequestManager.getInstance().clearMemoryCache();
        // Any exception in this block skips its remaining steps, but the AppStoreHelper call and
        // super.onDestroy after the catch still run.
        try {
            // Both are static flags, so clearing them affects the whole process, not only this
            // activity.
            AppMasterApplication.debugMode = false;
            AppInfo.enabledFlag = false;

            TitleBarMenu.getInstance(this).clearInstance();
            ControlManager.getInstance().release();
            ImageCache.getInstance().clear();

            // The backup directory under external storage is deleted only when it exists.
            File file = new File(DeviceUtils.getExternalStoragePath() + "/gardatia/appmaster/permission/back/");

            if (file.exists()) {
                PurgeHelper.deleteFileSafely(file.getAbsolutePath());
            }

            // scanSubscription was assigned in initComponents. If it is null, the
            // NullPointerException is caught by the block's catch.
            scanSubscription.removeListener(this.scanCallback);

            new TempDirCleaner().run();
            DeviceUtils.runGc();
        } catch (Exception e) {
        }

        AppStoreHelper.getInstance().setEnabled(false);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess() {
    }

    /**
     * greenrobot EventBus delivers ActionEvent posts here on the main thread, because onCreate
     * registered this activity. The null check covers events that arrive between that registration
     * and initViews creating drawerController.
     */
    public void onEventMainThread(ActionEvent actionEvent) {
        if (drawerController != null) {
            drawerController.showHint();
        }
    }

    /**
     * Called when a view has been clicked.
     */
    @Override
    public void onClick(View view) {
        // Page tag for the main_page_transition event sent at the end. It stays empty for search,
        // the menu container, the security container and the net permission button, so those
        // clicks send no transition event.
        String hashStr = "";

        /* ******************** click listener ****************** */
        if (view.equals(searchIcon)) {
            openSearch();
        } else if (view.equals(securityContainer)) {
            // The security container and both security buttons send the same clickSecurityButton
            // event with bl=bl_tl and open OtherAppsActivity. Only the two buttons also set a
            // transition tag.
            HashMap analyticParameters = new HashMap<String, String>();
            analyticParameters.put("bl", "bl_tl");
            MobclickAgent.onEvent(MainActivity.this, "clickSecurityButton", analyticParameters);

            Intent intent = new Intent(this, OtherAppsActivity.class);
            startActivity(intent);
        } else if (view.equals(menuContainer)) {
            // Toggles the drawer. The current state is taken from drawerOpen, not from
            // DrawerLayout.
            if (drawerOpen) {
                drawerLayout.closeDrawer(drawerContent);
            } else {
                drawerLayout.openDrawer(drawerContent);
            }
        } else if (view.equals(emptySecurityButton)) {
            hashStr = "empty_security_btn";

            HashMap analyticParameters = new HashMap<String, String>();
            analyticParameters.put("bl", "bl_tl");
            MobclickAgent.onEvent(MainActivity.this, "clickSecurityButton", analyticParameters);
            Intent intent = new Intent(this, OtherAppsActivity.class);
            startActivity(intent);
        } else if (view.equals(securityButton)) {
            hashStr = "security_btn";

            HashMap analyticParameters = new HashMap<String, String>();
            analyticParameters.put("bl", "bl_tl");
            MobclickAgent.onEvent(MainActivity.this, "clickSecurityButton", analyticParameters);
            Intent intent = new Intent(this, OtherAppsActivity.class);
            startActivity(intent);
        }

        /* ******************** click listener ****************** */
        if (view.equals(boostIcon)) {
            // This chain is checked separately from the one above, so a view that matches neither
            // chain does nothing except the final tag check.
            hashStr = "boost";

            // The title is passed as a resolved string and the header tip as an int resource id,
            // so the receiver has to resolve the tip itself.
            Intent intent = new Intent(this, PermissionSpeedupActivity.class);
            intent.putExtra("permission-title", getString(R.string.feature_title_run_boost));
            intent.putExtra("permission-header_tip", R.string.boost_header_tip);
            startActivity(intent);
        } else if (view.equals(privacyIcon)) {
            hashStr = "privacy";

            Intent intent = new Intent(this, PrivacyPermissionsActivity.class);
            startActivity(intent);
        } else if (view.equals(storeIcon)) {
            hashStr = "store";
            // Cleared before the store starts, so the shared static flag already reads false when
            // the new activity comes up.
            MainActivity.sEnableTransition = false;
            Intent intent = new Intent(this, AppStoreActivity.class);
            startActivity(intent);
        } else if (view.equals(notificationIcon)) {
            hashStr = "notification";

            Intent intent = new Intent(this, NotifPermissionActivity.class);
            // The title comes from the permission type's label resource, and the type goes as its
            // numeric code together with a header tip resource id.
            intent.putExtra("permission-title", getString(PermissionType.SHOW_NOTIFICATION.getLabelRes()));
            intent.putExtra("permission-type", PermissionType.SHOW_NOTIFICATION.getCode());
            intent.putExtra("permission-header_tip", R.string.show_notification_header_tip);
            startActivity(intent);
        } else if (view.equals(softwareIcon)) {
            hashStr = "software";
            // This runs before the throttle check, so a rapid repeat click still clears the
            // notified flag even though it opens nothing.
            AppState.setInstallNotified(false);
            // A rapid click returns at once, skipping both the activity start and the analytics
            // event below.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            startActivity(AppListActivity.createIntent(this));
        } else if (view.equals(disguiseIcon)) {
            hashStr = "disguise";
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Intent intent = new Intent(this, DisguiseMainActivity.class);
            startActivity(intent);
        } else if (view.equals(netPermissionButton)) {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            Intent intent = new Intent(this, AppNetPermissionManagerActivity.class);
            startActivity(intent);
        }
        // Sends one transition event whose parameter transition_page is the tag chosen above, for
        // example "privacy".
        if (!TextUtils.isEmpty(hashStr)) {
            HashMap analyticParameters = new HashMap<String, String>();
            analyticParameters.put("transition_page", hashStr);
            MobclickAgent.onEvent(MainActivity.this, "main_page_transition", analyticParameters);
        }
    }

    /**
     * Maps a permission type to a background drawable for the footer icon. Any type without a
     * case, such as BACKGROUND_SERVICE or None, keeps the default drawable.
     */
    private int getEventIconRes(PermissionType type) {
        int res = R.drawable.ic_default_event_bg;
        switch (type) {
            case CALL_PHONE:
                res = R.drawable.ic_calll_event_bg;
                break;
            case READ_PHONE_STATE:
                res = R.drawable.ic_incoming_call_event_bg;
                break;
            case SEND_SMS:
                res = R.drawable.ic_send_sms_event_bg;
                break;
            case READ_SMS:
                res = R.drawable.ic_read_sms_event_bg;
                break;
            case READ_CALLLOG:
                res = R.drawable.ic_read_callog_event_bg;
                break;
            case READ_CONTACTS:
                res = R.drawable.ic_read_contact_event_bg;
                break;
            case ACCESS_FINE_LOCATION:
                res = R.drawable.ic_loc_event_bg;
                break;
            case SHOW_NOTIFICATION:
                res = R.drawable.ic_show_notification_event_bg;
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Looks up the stored label for a package in the apps provider, binding the package name as a
     * selection argument and reading only the first row. A null cursor or a missing row leaves the
     * label null. The cursor is closed in finally, even when reading fails.
     */
    private static String getAppLabel(Context context, String pkgName) {
        String label = null;
        Cursor cursor = context.getContentResolver().query(AppsContract.APPS_URI,
                new String[]{"label"},
                "pkgName=?",
                new String[]{pkgName}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    label = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }

        // fall back to the package name when no label is stored
        if (!TextUtils.isEmpty(label)) {
            return label;
        }

        return pkgName;
    }

    /**
     * Same as the two-argument fadeIn, with a 600 ms duration.
     */
    private void fadeIn(View view) {
        fadeIn(view, 600L);
    }

    /**
     * The view is made VISIBLE before the animation starts, because an alpha animation on a GONE
     * or INVISIBLE view would show nothing. The animator starts from alpha 0, so the view does not
     * flash at full opacity first. A null view is ignored.
     */
    void fadeIn(View view, long duration) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * The cast assumes the application object is an AppMasterApplication. Otherwise a
     * ClassCastException is thrown.
     */
    private void dispatchToApplication(Object o) {
        ((AppMasterApplication) getApplication()).dispatchEvent(o);
    }

    /**
     * Starts from the bundled default icon and replaces it only when the package is installed and
     * its sourceDir file exists. Any Throwable, such as NameNotFoundException for an uninstalled
     * package, leaves the default in place.
     */
    Drawable loadAppIcon(String pkName) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_default_apk_icon);
        try {
            PackageManager pm = AppState.getAppContext().getPackageManager();
            ApplicationInfo baseInfo = pm.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            if (new File(baseInfo.sourceDir).exists()) {
                drawable = baseInfo.loadIcon(pm);
            }
        } catch (Throwable ignored) {
        }
        return drawable;
    }

    /**
     * View-animation version of fadeIn. It makes the view visible and plays the show animation
     * from AnimationCache over 600 ms.
     */
    void playFadeInAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Animation alphaAnim = AnimationCache.getInstance().getShowAnimation();
            alphaAnim.setDuration(600);
            view.startAnimation(alphaAnim);
        }
    }

    /**
     * Runs once per creation, before any view is bound, so it must not touch fields that initViews
     * assigns.
     */
    private void handleLaunchChecks() {
        if (AppPrefs.isFirstLaunch()) {
            if (DeviceUtils.isMiuiRom(this)) {
                Intent intent = new Intent(this, Help4MiUIActivity.class);
                startActivity(intent);
            } else if (DeviceUtils.isHuaweiRom(this)) {
                // The help screen opens 500 ms later through a Handler created on the main thread,
                // whereas the other branch starts its help activity at once.
                new Handler().postDelayed(new HuaweiHelpLauncher(this), 500);
            }
            // The first-launch flag is cleared here, so this branch runs only once per
            // installation. That launch also records process start and reports the launch.
            AppPrefs.setFirstLaunch(false);
            ProcessLifecycle.onAppStart(this);
            StatsReporter.reportLaunch(this);
        } else {
            // The default-installer check runs only on launches after the first, and is throttled
            // further inside checkDefaultInstaller.
            checkDefaultInstaller();
        }

        // A one-shot flag: when set, the hook check runs with false and the flag is cleared, so
        // the next launch skips it.
        if (AppPrefs.isCheckedJavaHook()) {
            HookChecker.checkHookStatus(false);
            AppPrefs.setCheckedJavaHook(false);
        }

        // On devices that are not ARM, a dialog is shown instead of posting the StateChangeEvent.
        if (!AppState.isArmDevice()) {
            showConfirmDialog();
        } else {
            EventBus.getDefault().post(new StateChangeEvent());
        }
    }

    /**
     * Replaces any open dialog with a new ConfirmDialog that has no cancel button and cannot be
     * dismissed by an outside touch.
     */
    private void showConfirmDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        progressDialog = new ConfirmDialog(this);
        Resources resources = getResources();
        // The title, message and confirm text are looked up by numeric resource id.
        progressDialog.setTitle(resources.getString(2131230774));
        progressDialog.setMessage(resources.getString(2131231399));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelButtonVisible(false);
        progressDialog.setConfirmText(resources.getString(2131231400));
        // Key handling and the confirm action are delegated to the two listener objects. The
        // dialog is then shown through DialogUtils instead of calling show() directly.
        progressDialog.setOnKeyListener(new MainActivityBackKeyBlocker(this));
        progressDialog.setConfirmListener(new MainActivityFinishClickListener(this));
        DialogUtils.showDialogSafely(progressDialog);
    }

    /**
     * Binds every view, sets click and touch listeners, computes the grid's column count and runs
     * the first refreshState. It then sizes and hides the empty-state button.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Must be set before refreshState at the end of this method, which reads it to choose a
        // zero delay for the first scan check.
        initialLoad = true;
        headerBar = (RelativeLayout) findViewById(R.id.header_bar);
        headerBar.setOnTouchListener(new MainActivityTouchBlockerOne(this));

        searchIcon = (ImageView) findViewById(R.id.iv_button_search);
        searchIcon.setOnClickListener(this);

        menuContainer = (FrameLayout) findViewById(R.id.container_drawer_switch);
        menuContainer.setOnClickListener(this);

        securityContainer = (FrameLayout) findViewById(R.id.container_security_btn);
        securityContainer.setOnClickListener(this);

        drawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));

        drawerContent = ((RelativeLayout) findViewById(R.id.rl_drawer_content));
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_gn, Gravity.START);
        drawerLayout.setDrawerListener(new MainActivityDrawerListener(this));

        menuButton = ((MaterialMenuView) findViewById(R.id.iv_menu_switch));

        // The drawer always starts closed, and the activity is the click listener for every menu
        // icon.
        drawerLayout.closeDrawer(drawerContent);

        drawerList = ((LinearLayout) findViewById(R.id.left_drawer));
        drawerController = new MainMenuController(drawerList, this);

        drawerContent.setOnTouchListener(new MainActivityTouchBlockerTwo(this));

        boostIcon = (ImageView) findViewById(R.id.iv_menu_permission_boost);
        boostIcon.setOnClickListener(this);

        privacyIcon = (ImageView) findViewById(R.id.iv_menu_permission_privacy);
        privacyIcon.setOnClickListener(this);

        storeIcon = (ImageView) findViewById(R.id.iv_menu_permission_store);
        storeIcon.setOnClickListener(this);

        notificationIcon = (ImageView) findViewById(R.id.iv_menu_permission_show_notification);
        notificationIcon.setOnClickListener(this);

        softwareIcon = (ImageView) findViewById(R.id.iv_menu_interceptivertwareeey);
        softwareIcon.setOnClickListener(this);

        disguiseIcon = (ImageView) findViewById(R.id.iv_menu_permission_disguise);
        disguiseIcon.setOnClickListener(this);

        headerText = (TextView) findViewById(R.id.tv_drawer_header_text);

        netPermissionButton = (ImageView) findViewById(R.id.iv_menu_net_permission);
        netPermissionButton.setOnClickListener(this);

        topContainer = ((RelativeLayout) findViewById(R.id.rl_top_container));
        summaryLayout = ((LinearLayout) findViewById(R.id.ll_summary_layout));

        mainContentLayout = (LinearLayout) findViewById(R.id.main_content_layout);
        mainContentBottomLayout = (LinearLayout) findViewById(R.id.main_content_bottom_layout);
        emptyStateLayout = ((RelativeLayout) findViewById(R.id.rl_main_content_empty));

        scanLayout = ((RelativeLayout) findViewById(R.id.ll_scan_layout));
        listLayout = (LinearLayout) findViewById(R.id.ll_list_layout);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn_layout);

        scanHintLayout = ((LinearLayout) findViewById(R.id.ll_scan_layout_hint));
        loadingIcon = ((ImageView) findViewById(R.id.iv_scan_loadding));
        emptySecurityButton = ((Button) findViewById(R.id.btn_main_content_empty_action));
        emptySecurityButton.setOnClickListener(this);
        securityButton = ((Button) findViewById(R.id.btn_main_action));
        securityButton.setOnClickListener(this);

        statusGrid = (phoneStatusGridView) findViewById(R.id.persmission_gridview);
        // Column count is the usable width divided by one item's width, minus two columns on
        // density 1.5 or lower and minus one otherwise. Example: width 1080, padding 30, item 120
        // gives (1080 − 60) / 120 = 8 by integer division, so 7 columns at density 3.0.
        int screenWidth = ViewUtils.getScreenWidth(this);
        int itemWidth = (int) (getResources().getDimensionPixelSize(R.dimen.status_grid_image_size));
        int sidePadding = (int) (getResources().getDimensionPixelSize(R.dimen.status_grid_side_padding));
        float density = ViewUtils.getDensity(this);
        if (density <= 1.5) {
            columnCount = (screenWidth - 2 * sidePadding) / itemWidth - 2;
        } else {
            columnCount = (screenWidth - 2 * sidePadding) / itemWidth - 1;
        }

        summaryText = ((TextView) findViewById(R.id.tv_summary_main_info));
        extraText = ((TextView) findViewById(R.id.tv_summary_extra_info));
        eventIcon = ((ImageView) findViewById(R.id.iv_main_list_warning_icon));
        eventContainer = ((FrameLayout) findViewById(R.id.main_list_warning_icon_container));

        statusTitle = ((TextView) findViewById(R.id.tv_main_list_status));
        statusSubtitle = ((TextView) findViewById(R.id.tv_main_list_subtitle));

        lastEventText = ((TextView) findViewById(R.id.tv_main_list_warning));
        noEventText = ((TextView) findViewById(R.id.tv_main_list_warning_text));

        bannerLayout = ((LinearLayout) findViewById(R.id.banner_layout));
        bannerText = ((TextView) findViewById(R.id.tv_banner_text));
        // Runs only after every view above is bound, because it switches layouts and fills the
        // footer texts.
        refreshState();

        // scaledDensity converts the pixel heights below into sp for setTextSize.
        float textScale = getResources().getDisplayMetrics().scaledDensity;
        // The button size is scaled from 576 × 96 design units. On density 1.5 or lower the height
        // uses 110 units.
        int buttonWidth = ViewUtils.scaleWidth(this, 576);
        int buttonHeight = ViewUtils.scaleHeight(this, 96);

        if (density <= 1.5) {
            buttonHeight = ViewUtils.scaleHeight(this, 110);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Centers the button horizontally. Example: screen 1080 and button 720 give a left margin
        // of (1080 − 720) / 2 = 180.
        params.leftMargin = (screenWidth - buttonWidth) / 2;
        int offset = (int) (getResources().getDimensionPixelOffset(R.dimen.main_empty_content_button_offset));
        params.bottomMargin = offset;
        // setTextSize(float) takes sp, so the scaled pixel height is divided by scaledDensity.
        // Example: 96 px at scaledDensity 3 gives 32 sp.
        emptySecurityButton.setTextSize(ViewUtils.scaleHeight(this, 32) / textScale);
        emptySecurityButton.setGravity(Gravity.CENTER);
        emptySecurityButton.setLayoutParams(params);
        // The button stays hidden until the empty state is shown. measure(0, 0) uses UNSPECIFIED
        // specs, so a measured size exists before the first layout pass.
        emptySecurityButton.setVisibility(View.INVISIBLE);
        emptySecurityButton.measure(0, 0);
    }

    /**
     * Switches to the scan result state: stops the spinner, shows the content layouts, and sizes
     * the top container, buttons and lists. It ends by fading in the list.
     */
    final void showResultLayout() {
        stopLoadingAnimation();

        float density = ViewUtils.getDensity(this);
        float textScale = getResources().getDisplayMetrics().scaledDensity;
        mainContentLayout.setVisibility(View.VISIBLE);
        mainContentBottomLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout until fadeIn reveals it
        // at the end.
        listLayout.setVisibility(View.INVISIBLE);
        scanLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.GONE);

        // The summary is measured unconstrained so the top container can be given exactly its
        // height.
        summaryLayout.measure(0, 0);
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parmas.height = summaryLayout.getMeasuredHeight();
        topContainer.setLayoutParams(parmas);

        int buttonWidth = ViewUtils.scaleWidth(this, 576);
        int buttonHeight = ViewUtils.scaleHeight(this, 96);

        if (density <= 1.5) {
            buttonHeight = ViewUtils.scaleHeight(this, 110);
        }

        int topPadding = (int) getResources().getDimensionPixelOffset(R.dimen.main_content_button_offset);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = topPadding;
        // 20 dp converted to pixels through density, for example 60 px at density 3.
        int margin = (int) (density * 20);
        buttonParams.bottomMargin = margin;
        buttonLayout.setLayoutParams(buttonParams);
        LinearLayout.LayoutParams securityParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

        securityButton.setTextSize(ViewUtils.scaleHeight(this, 32) / textScale);

        securityButton.setLayoutParams(securityParams);
        listLayout.measure(0, 0);
        // emptyTopHeight is the screen height minus the bar, the footer margin and the summary.
        // Example: 1920 − 96 − 48 − 600 = 1176.
        int screenHeight = ViewUtils.getDisplayHeight(this);
        int barHeight = (int) ViewUtils.getTextBaseSize(this);
        int bottomMargin = getResources().getDimensionPixelOffset(R.dimen.footer_bar_margin);
        int listViewHeight = listLayout.getMeasuredHeight();
        int emptyTopHeight = screenHeight - barHeight - bottomMargin - summaryLayout.getMeasuredHeight();
        // A list of up to 15 px more than the free height still counts as fitting. With 1176 free,
        // a 1190 px list takes this branch and a 1200 px list takes the other.
        if (listViewHeight <= emptyTopHeight + 15) {
            // the list fits into the remaining screen height
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.height = emptyTopHeight;
            mainContentLayout.setLayoutParams(layoutParams);

            // This changes the same buttonParams object that was applied above. It is applied
            // again after the branch, so the zero margin takes effect.
            buttonParams.bottomMargin = 0;
            LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            summaryParams.height = emptyTopHeight;
            mainContentBottomLayout.setLayoutParams(summaryParams);
        } else {
            // The list does not fit, so the content wraps its content and the bottom layout is set
            // to the content's measured height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mainContentLayout.setLayoutParams(layoutParams);
            mainContentLayout.measure(0, 0);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, mainContentLayout.getMeasuredHeight());
            mainContentBottomLayout.setLayoutParams(layoutParams2);
        }

        // Applied again so any margin change made in the branch reaches the layout.
        buttonLayout.setLayoutParams(buttonParams);
        summaryText.measure(0, 0);
        fadeIn(listLayout);
    }

    /**
     * Switches to the scanning state: hides the content, shows the scan hint, gives the top
     * container nearly the full screen height and starts the spinner.
     */
    private void showScanningLayout() {
        mainContentLayout.setVisibility(View.INVISIBLE);
        mainContentBottomLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        scanHintLayout.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.INVISIBLE);

        summaryLayout.measure(0, 0);
        int screenHeight = ViewUtils.getDisplayHeight(this);
        int barHeight = (int) ViewUtils.getTextBaseSize(this);
        int footHeight = (int) getResources().getDimensionPixelOffset(R.dimen.footer_bar_margin);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The top container fills the display height less the bar and the footer margin.
        params.height = screenHeight - barHeight - footHeight;
        topContainer.setLayoutParams(params);

        RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The scan area gets what is left below the measured summary.
        summaryParams.height = screenHeight - barHeight - summaryLayout.getMeasuredHeight() - footHeight;
        scanLayout.setLayoutParams(summaryParams);

        int screenWidth = ViewUtils.getScreenWidth(this);

        float density = ViewUtils.getDensity(this);
        float textScale = getResources().getDisplayMetrics().scaledDensity;
        int buttonWidth = ViewUtils.scaleWidth(this, 576);
        int buttonHeight = ViewUtils.scaleHeight(this, 96);
        if (density <= 1.5) {
            buttonHeight = ViewUtils.scaleHeight(this, 110);
        }

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // The button row gets the button size with a centering left margin.
        int offset = (screenWidth - buttonWidth) / 2;
        buttonParams.leftMargin = offset;
        buttonLayout.setLayoutParams(buttonParams);

        // The security button gets fresh parameters of the same size with no margin, so it is not
        // offset twice inside its row.
        buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

        securityButton.setTextSize(ViewUtils.scaleHeight(this, 32) / textScale);
        securityButton.setLayoutParams(buttonParams);
        // The spinner keeps turning until showResultLayout or showEmptyLayout calls
        // stopLoadingAnimation.
        startLoadingAnimation();
    }

    /**
     * Rotates the loading icon using the rotate animation from AnimationCache, set to 500 ms with
     * a linear interpolator so the speed stays constant.
     */
    private void startLoadingAnimation() {
        Animation rotateAnim = AnimationCache.getInstance().getRotateAnimation();

        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(500L);

        loadingIcon.startAnimation(rotateAnim);
    }

    /**
     * The null check lets this run even when the loading icon was never bound.
     */
    private void stopLoadingAnimation() {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
    }

    /**
     * Shows the empty state: stops the spinner, keeps the scan area visible without its hint and
     * leaves the empty layout invisible. A runnable posted to the empty layout runs 100 ms later.
     */
    final void showEmptyLayout() {
        stopLoadingAnimation();

        mainContentLayout.setVisibility(View.INVISIBLE);
        mainContentBottomLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        scanHintLayout.setVisibility(View.GONE);
        emptyStateLayout.setVisibility(View.INVISIBLE);

        emptyStateLayout.postDelayed(new MainActivityDelayedRefresh(this), 100L);
    }

    /**
     * Checks purge items, runs component initialization and subscribes to badge counts before the
     * delayed work starts.
     */
    private void initComponents() {
        ApkSignHelper.checkPurgeItems(this);

        AppInitializer.runComponentInit();
        // The listener is added before the controller is created, so scanCallback is attached from
        // the start. onDestroy later removes it from this controller.
        scanSubscription = BadgeCounter.getInstance().addListener(this.scanCallback).createController();

        // Work posted on headerBar runs 800 ms after creation, once the view is attached.
        headerBar.postDelayed(new MainActivityTaskRunner(this), 800);

        // Four objects are handed to the application in this order. scanResult is passed with
        // whatever value it holds at this point.
        dispatchToApplication(updateManager);
        dispatchToApplication(scanResult);
        dispatchToApplication(permissionListener);
        dispatchToApplication(drawerController);
    }

    /**
     * Fills the header and grid from scanResult, so buildScanResult must have returned true first.
     * Example: 12 processes totalling 350 MB give a summary built from 12 and the size formatted
     * with 0 digits.
     */
    final void bindScanResult() {
        int warnSize = scanResult.selectedCount;
        statusTitle.setVisibility(View.VISIBLE);
        statusSubtitle.setVisibility(View.INVISIBLE);
        statusTitle.setText(getResources().getString(R.string.main_dangerous_status));
        summaryText.setText(getResources().getString(
                R.string.main_dangerous_header_summary_dangerous_new, warnSize,
                ByteFormatter.formatBytesWithDigits(scanResult.totalSize, 0)));

        int purgeSize;
        // This also refills pkgNames as a side effect of the query.
        purgeSize = queryPurgeableCount();
        // The extra line shows only when at least one eligible purgeable package exists. Otherwise
        // it is INVISIBLE, which keeps its space.
        if (purgeSize != 0) {
            extraText.setVisibility(View.VISIBLE);
            extraText.setText(getResources().getString(R.string.main_dangerous_header_extra, purgeSize));
        } else {
            extraText.setVisibility(View.INVISIBLE);
        }

        // Only the icons chosen by buildScanResult reach the grid, at most two rows.
        statusGrid.setGridItems(scanResult.items);
    }

    /**
     * Builds the footer text and sets the visibility of the event views as it goes, so it must run
     * on the UI thread. There are four cases: a record with a newer service event, a record alone,
     * a service event alone, and neither.
     */
    private String buildLastEventText() {

        MonitorRecord record
                = RecordDao.getLatestAnyRecord();

        ServiceInfo info = BoostInfoManager.getLatestService(this);

        String text = "";
        if (record != null) {
            eventContainer.setVisibility(View.VISIBLE);
            lastEventText.setVisibility(View.VISIBLE);
            noEventText.setVisibility(View.GONE);

            // a background service event newer than the last record takes precedence
            if (info != null && info.time > record.timestamp) {
                // The elapsed time since the event, in milliseconds, is formatted as a short
                // duration.
                String timeText = TimeFormatter.formatDurationShort(this, System.currentTimeMillis() - info.time);
                PermissionType type = PermissionType.BACKGROUND_SERVICE;
                int typeResId = type.getLabelRes();

                int icon = getEventIconRes(type);
                eventIcon.setBackgroundResource(icon);
                eventContainer.setVisibility(View.VISIBLE);
                text = getString(R.string.main_dangerous_footer_text,
                        timeText, info.appName, getString(typeResId), ByteFormatter.formatBytesWithDigits(info.size, 0));
            } else {
                String timeText = TimeFormatter.formatDurationShort(this, System.currentTimeMillis() - record.timestamp);
                String pkgName = getAppLabel(this, record.packageName);
                PermissionType type = record.type;
                String typeText = "";
                // typeText stays empty for None. That case never uses it, because it shows the
                // no-event text instead.
                if (type != PermissionType.None) {
                    typeText = getString(type.getLabelRes());
                }

                int icon = getEventIconRes(type);
                eventIcon.setBackgroundResource(icon);

                // A record of type None is treated like having no event: the icon container hides
                // and the no-danger text is returned.
                if (type == PermissionType.None) {
                    lastEventText.setVisibility(View.INVISIBLE);
                    noEventText.setVisibility(View.VISIBLE);
                    eventContainer.setVisibility(View.INVISIBLE);
                    text = getString(R.string.main_no_dangerous_footer_text);
                } else {
                    text = getString(R.string.main_dangerous_footer_text_new, timeText, pkgName, typeText);
                }
            }
        } else {
            // No stored record, so only the latest background service event can fill the footer.
            lastEventText.setVisibility(View.VISIBLE);
            noEventText.setVisibility(View.GONE);
            if (info != null) {
                long timeText = System.currentTimeMillis() - info.time;
                String text2Show = TimeFormatter.formatDurationShort(this, timeText);
                PermissionType type = PermissionType.BACKGROUND_SERVICE;
                int typeResId = type.getLabelRes();

                int icon = getEventIconRes(type);
                eventIcon.setBackgroundResource(icon);
                eventContainer.setVisibility(View.VISIBLE);
                text = getString(R.string.main_dangerous_footer_text,
                        text2Show, info.appName, getString(typeResId), ByteFormatter.formatBytesWithDigits(info.size, 0));
            } else {
                lastEventText.setVisibility(View.INVISIBLE);
                noEventText.setVisibility(View.VISIBLE);
                eventContainer.setVisibility(View.INVISIBLE);
                text = getString(R.string.main_no_dangerous_footer_text);
            }
        }

        return text;
    }

    /**
     * Counts packages that have purgeable configured permissions of the listed types. GROUP BY is
     * appended to the selection, so the cursor holds one row per package.
     */
    private int queryPurgeableCount() {
        String sql = "uuvc<=0 AND deleted=0 AND flags&1=0"
                + " AND ignored=0"
                + " AND purgeSupported!=0"
                + " AND configItemType=1 AND int1 in " + "(" + PermissionType.SEND_SMS.getCode() + "," +
                PermissionType.CALL_PHONE.getCode() + "," + PermissionType.READ_SMS.getCode() + "," +
                PermissionType.READ_CALLLOG.getCode() + "," + PermissionType.READ_CONTACTS.getCode() + "," +
                PermissionType.ACCESS_FINE_LOCATION.getCode() + "," + PermissionType.READ_PHONE_STATE.getCode() + ")"
                + " GROUP BY pkgName";

        Cursor cursor = getContentResolver().query(ConfigAppContract.CONTENT_URI2,
                new String[]{"_id", "pkgName"},
                sql, null, null
        );

        int total = 0;

        if (cursor != null) {
            try {
                // The total starts at the row count and drops by one for each package
                // PurgeEligibility rejects. Example: 5 packages with 2 rejected give 3.
                total = cursor.getCount();
                pkgNames.clear();
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("pkgName"));
                    if (!PurgeEligibility.isEligible(name)) {
                        total--;
                        continue;
                    }

                    // An eligible package with an empty name is still counted in the total but is
                    // not added to pkgNames.
                    if (!TextUtils.isEmpty(name)) {
                        pkgNames.add(name);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return total;
    }

    /**
     * Shows the scanning layout, schedules the scan check and fills the footer text. Any exception
     * is printed and not rethrown, so onCreate and onResume continue.
     */
    private void refreshState() {
        try {
            showScanningLayout();

            // The first load checks at once, and later refreshes wait 100 ms.
            int currTime = initialLoad ? 0 : 100;
            topContainer.postDelayed(new MainActivityScanCheck(this), currTime);

            // The text is built on the calling thread, which also sets view visibility, and the
            // string is applied through a runnable.
            String s = buildLastEventText();
            runOnUiThread(new MainActivityTextUpdater(this, s));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When MemoryMonitor has already checked during the first load, the state refresh runs on the
     * UI thread without a new scan. Otherwise it ends the initial load, asks MemoryMonitor to
     * refresh and registers the observer, which updateContent later removes.
     */
    final void loadUsageData() {
        if (MemoryMonitor.isChecked() && initialLoad) {
            runOnUiThread(new MainActivityStateRefresh(this));
        } else {
            initialLoad = false;
            MemoryMonitor.refresh();
            MemoryMonitor.registerObserver(serviceObserver);
        }
    }

    /**
     * Builds a new scanResult from the MemoryMonitor process map and returns whether the map had
     * entries. A null or empty map returns false and leaves the previous scanResult as it was.
     */
    final boolean buildScanResult() {
        boolean hasHistory = true;

        Map map = MemoryMonitor.getProcessMap();

        if (map != null && map.size() > 0) {
            if (scanResult != null) {
                scanResult = null;
            }

            scanResult = new MainActivityAppState(this);

            // selectedCount is the full number of processes, even when fewer icons are shown.
            scanResult.selectedCount = map.size();

            Set set = map.entrySet();

            Map trimMap = new HashMap();

            boolean bMore = false;

            // only the first two rows of icons are shown
            if (map.size() <= columnCount * 2) {
                // Everything fits in two rows, so the full map is kept and every entry gets an
                // icon.
                scanResult.resultMap = map;
                bMore = false;
            } else {
                bMore = true;
            }

            int index = 0;
            Iterator itor = set.iterator();
            while (itor.hasNext()) {
                Map.Entry e = (Map.Entry) itor.next();
                String key = (String) e.getKey();
                PackageUsage info = (PackageUsage) e.getValue();
                // totalSize adds the memory of every entry, including those beyond the two shown
                // rows.
                scanResult.totalSize += info.getMemory();

                index++;
                if (bMore) {
                    // Example: with 7 columns, a map of 20 entries keeps the first 14 in trimMap
                    // and as icons, while all 20 count toward the size. The order follows the
                    // map's iteration order.
                    if (index <= columnCount * 2) {
                        trimMap.put(key, info);
                        MainActivityDrawableHolder holder = new MainActivityDrawableHolder(this, loadAppIcon(key));
                        scanResult.items.add(holder);
                    }
                } else {
                    MainActivityDrawableHolder holder = new MainActivityDrawableHolder(this, loadAppIcon(key));
                    scanResult.items.add(holder);
                }
            }

            if (bMore) {
                scanResult.resultMap = trimMap;
            }
        } else {
            hasHistory = false;
        }

        return hasHistory;
    }

    /**
     * Posts the grid runnable to the UI thread, so it can be called from any thread.
     */
    final void showPurgeableState() {
        runOnUiThread(new GridPopulateRunnable(this));
    }

    /**
     * Returns the eligible purgeable package count. Like the query it calls, it refills pkgNames.
     */
    final int getPurgeableCount() {
        int purgeSize;
        purgeSize = queryPurgeableCount();
        if (pkgNames.size() > 0) {
        }
        return purgeSize;
    }

    /**
     * Chooses the screen state: scan results if any, then purgeable apps if any, otherwise the
     * empty layout.
     */
    final void updateContent() {
        if (buildScanResult()) {
            bindScanResult();
            showResultLayout();
        } else if (getPurgeableCount() > 0) {
            showPurgeableState();
        } else {
            showEmptyLayout();
        }
        // Runs in all three branches, so this activity gets no more MemoryMonitor updates until
        // loadUsageData registers the observer again.
        MemoryMonitor.unregisterObserver(serviceObserver);
    }

    private void openSearch() {
        Intent intent = new Intent(this, AppStoreSearchActivity.class);
        startActivity(intent);
    }

    /**
     * At most once per interval, compares the system's default package installer with this app and
     * opens the settings dialog activity when they differ or the installer is unknown.
     */
    private void checkDefaultInstaller() {
        long launchTime = AppPrefs.getNextCheckPackageInstallTime();

        long curr = System.currentTimeMillis();

        // Math.abs makes a stored time that lies in the future count by its distance as well.
        // Example: stored 2 days ago gives 172800000 ms, which is below the interval, so nothing
        // runs.
        long duration = Math.abs(curr - launchTime);

        boolean needCheck = false;

        // check at most once every three days
        long ckeckInterval = 259200000L;
        if (duration >= ckeckInterval) {
            needCheck = true;
        }

        if (needCheck) {
            String installerPkg = InstallUtils.getInstallerPackage(this);
            String selfPkg = getPackageName();

            // An empty installer name and one that differs from this package take the same path:
            // the installers are logged first, then the dialog activity opens.
            if (TextUtils.isEmpty(installerPkg)) {
                InstallUtils.logInstallers(this);

                Intent intent = new Intent(this, DefaultPackageInstallSettingDialogActivity.class);
                startActivity(intent);
            } else {
                if (!selfPkg.equals(installerPkg)) {
                    InstallUtils.logInstallers(this);
                    Intent intent = new Intent(this, DefaultPackageInstallSettingDialogActivity.class);
                    startActivity(intent);
                }
            }
            // The current time is stored whether or not the dialog opened, so the next check waits
            // a full interval.
            AppPrefs.setNextCheckPackageInstallTime(curr);
        }
    }

    /**
     * Undoes what onResume added: the account listener and the MobclickAgent session and page
     * tracking.
     */
    @Override
    public void onPause() {
        super.onPause();
        AccountManager.getInstance().removeListener((AuthStateListener) this);

        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MainActivity");
    }

    /**
     * Checks for updates, starts MobclickAgent page tracking and listens for account changes while
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateManager.checkForUpdate(this);

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainActivity");
        AccountManager.getInstance().addListener((AuthStateListener) this);

        // Skipped during the initial load, because initViews already ran refreshState during
        // onCreate.
        if (!initialLoad) {
            refreshState();
        }

        // The badge controller is refreshed only after the first load and only when initComponents
        // created it.
        if (scanSubscription != null && !initialLoad) {
            scanSubscription.refresh();
        }
    }


}
