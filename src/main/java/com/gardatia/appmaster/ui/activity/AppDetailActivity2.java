/*
 * Shows one package's detail page: a header with icon, name, rating, size, version summary and
 * download button, above a tab pager of introduction, permission and monitoring-log fragments. The
 * static start helpers put pkgName and extra_type into the intent. onCreate loads the local record
 * and builds the fragments, then either sends a store detail request (extra_type 0) or calls
 * showAppInfo(null) to render from local data alone. showAppInfo feeds updateViews, which picks
 * the three-tab or two-tab set, selects a tab, fills the header and sets menuState, which
 * onCreateOptionsMenu turns into visible actions. scanResultListener is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.toolbox.ImageLoader;
import com.astuetz.PagerSlidingTabStrip;
import com.gardatia.appmaster.common.download.DownloadButtonBinder;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.network.BuryingPointManager;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.network.JsonRequest;
import com.gardatia.appmaster.common.network.RequestManager;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.PackageEventListener;
import com.gardatia.appmaster.net.ApiUrls;
import com.gardatia.appmaster.ui.views.DownloadButtonLayout;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.appstorebase.AppInfoContract;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.purge.PurgeOperationsImpl;
import com.gardatia.appmaster.control.permission.purge.PurgeTask;

import java.util.HashMap;
import java.util.List;

public class AppDetailActivity2 extends android.support.v7.app.AppCompatActivity {

    private static final String TAG = AppDetailActivity2.class.getSimpleName();
    /**
     * Tab title resources in pager order: three tabs when store data is present and two when only
     * the local record is known. They pair with fragmentsWithIntro and fragmentsWithoutIntro.
     */
    private static final int[] tabTitlesWithIntro = new int[]{2131230762, 2131230764, 2131230763};
    private static final int[] tabTitlesWithoutIntro = new int[]{2131230764, 2131230763};
    private final String logTag = "AppDetailActivity2";
    /**
     * Starts true and is cleared only by loadDetail, so onResume re-renders only on pages that
     * never sent the detail request.
     */
    private boolean needsReload = true;
    private PackageEventListener scanResultListener;
    /**
     * Store-side details from the last updateViews call. While this is null, updateViews uses the
     * local-only layout.
     */
    AppSettings cloudAppInfo;
    /**
     * Local record for pkgName, reloaded in onCreate and on every onResume; null when
     * AppInfoLoader finds no record.
     */
    AppRecord localAppInfo;
    private RequestManager requestManager;
    private ImageLoader imageLoader;
    private RelativeLayout emptyLayout;
    private DownloadButtonLayout downloadButtonLayout;
    private ImageView iconView;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView sizeView;
    private TextView summaryView;
    private TextView updateView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private AppDetailPagerAdapter pagerAdapter;
    private Fragment[] fragmentsWithIntro;
    private Fragment[] fragmentsWithoutIntro;
    PermissionDetailFragment permissionFragment;
    private MonitoringLogFragment privacyFragment;
    AppIntroduceFragment introduceFragment;
    String pkgName;
    /**
     * 0 makes onCreate send the network detail request; any other value renders from local data
     * only.
     */
    private int extraType;
    String searchKey;
    // Selects which options menu items are shown, see onCreateOptionsMenu()
    private int menuState = 0;
    /**
     * Titles and fragments for the pager's current mode, swapped together in updateViews before
     * notifyDataSetChanged. The constructor starts currentFragments as an empty array, so the
     * pager has nothing to show before the first render.
     */
    int[] currentTabTitles;
    Fragment[] currentFragments;

    public AppDetailActivity2() {
        // The listener is created with this activity at construction, so it already exists when
        // onCreate registers it.
        scanResultListener = new AppDetailHost(this);
        currentFragments = new Fragment[0];
    }

    /**
     * Builds "old -> new" with the new version coloured. label is formatted with oldVersion, and
     * the colour string resource and newVersion fill a font tag that Html.fromHtml turns into
     * spans. For old 1.2 and new 1.3 the markup is "<label with 1.2> -> <font
     * color=...>1.3</font>".
     */
    private CharSequence buildSummaryText(int label, String oldVersion, String newVersion) {
        String html = String.format("%s -> <font color=\"%s\">%s</font>", getString(label, oldVersion), getString(2131231599), newVersion);
        return Html.fromHtml(html);
    }

    public static void start(Context context, String pkgName) {
        // extra_type 1 skips the detail request and shows local data only.
        startWithType(context, pkgName, 1);
    }

    private static void startWithType(Context context, String pkgName, int type) {
        startWithTypeAndSearchKey(context, pkgName, type, "");
    }

    private static void startWithTypeAndSearchKey(Context context, String pkgName, int type, String searchKey) {
        Intent intent = new Intent(context, AppDetailActivity2.class);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("extra_type", type);
        // An empty or null searchKey is left out, so onCreate reads the extra back as null.
        if (!TextUtils.isEmpty(searchKey)) {
            intent.putExtra("extra_search_key", searchKey);
        }
        context.startActivity(intent);
    }

    public static void startWithSearchKey(Context context, String pkgName, String searchKey) {
        // extra_type 0 makes onCreate fetch store details for pkgName.
        startWithTypeAndSearchKey(context, pkgName, 0, searchKey);
    }

    void showAppInfo(AppSettings appInfo) {
        // Renders with tab selection on. A null appInfo gives the local-only layout, or the empty
        // state when there is no local record either.
        updateViews(appInfo, true);
    }

    /**
     * Renders one of three layouts: with appInfo it uses store data and three tabs; with only
     * localAppInfo it uses local data and two tabs; with neither it shows the empty state.
     * onResume passes selectTab false, so a re-render keeps the user's tab. Every branch ends by
     * recomputing the menu and setting the summary.
     */
    private void updateViews(AppSettings appInfo, boolean selectTab) {
        this.cloudAppInfo = appInfo;
        // The summary defaults to the local version name, or to empty text without a local record.
        CharSequence summary = "";
        if (localAppInfo != null) {
            summary = getString(2131231080, localAppInfo.getVersionName());
        }
        if (appInfo != null) {
            CharSequence appName = appInfo.getDataDir();
            this.nameView.setText(appName);
            this.iconView.setTag(this.cloudAppInfo.getInstallerName());
            this.imageLoader.get(ApiUrls.resolveStoreUrl(this.cloudAppInfo.getInstallerName()), ImageLoader.getImageListener(this.iconView, 2130837628, 2130837628));
            // Keeps two decimals of level, then divides by 20. For example, level 87.456 rounds to
            // 87.46 and gives 4.373 stars, and a level of 100 maps to 5.
            this.ratingBar.setRating(((float) Math.round(this.cloudAppInfo.getLevel() * 100)) / 100.0f / 20.0f);
            // getMode() is divided by 1024 twice before formatting, so 5242880 shows as 5.0.
            this.sizeView.setText(getString(2131231077, Float.valueOf(((float) appInfo.getMode()) / 1024.0f / 1024.0f)));
            // Without a local record, the store version fills the summary. System or whitelisted
            // packages hide updateView. Otherwise a higher store versionCode shows updateView and
            // the old -> new summary, and an equal or lower one leaves both unchanged.
            if (localAppInfo == null) {
                summary = getString(2131231080, this.cloudAppInfo.versionName);
            } else if (localAppInfo.hasSystemFlag() || isInWhitelist(localAppInfo.getPackageName())) {
                this.updateView.setVisibility(8);
            } else if (this.cloudAppInfo.versionCode > localAppInfo.getVersionCode()) {
                this.updateView.setVisibility(0);
                summary = buildSummaryText(2131231080, localAppInfo.getVersionName(), this.cloudAppInfo.getVersionName());
            }
            this.updateView.setText(getString(2131231079, appInfo.getDateString()));
            DownloadButtonBinder.bind(this.downloadButtonLayout, appInfo, "500206000");
            // Switches to the three-tab set and refreshes the adapter before reattaching the
            // strip, which builds its tabs from the pager's adapter.
            this.currentTabTitles = tabTitlesWithIntro;
            this.currentFragments = this.fragmentsWithIntro;
            this.pagerAdapter.notifyDataSetChanged();
            this.tabStrip.setVisibility(0);
            this.tabStrip.setViewPager(this.viewPager);
            // Tab choice with a local record: a different versionCode opens the intro tab (0). The
            // same version opens the monitoring-log tab (2) when hasLevel() is true, otherwise the
            // permission tab (1). Without a local record the pager is left where it is.
            if (localAppInfo != null && selectTab) {
                if (this.cloudAppInfo.versionCode != localAppInfo.getVersionCode()) {
                    this.viewPager.setCurrentItem(0);
                } else if (localAppInfo.hasLevel()) {
                    this.viewPager.setCurrentItem(2);
                } else {
                    this.viewPager.setCurrentItem(1);
                }
            }
            showContent();
        } else if (localAppInfo != null) {
            // Local-only mode hides rating, size and updateView, and loads the icon by package
            // name through the app's own ImageLoader, not Volley's.
            this.nameView.setText(localAppInfo.getTitle());
            this.iconView.setTag(this.pkgName);
            com.gardatia.appmaster.common.image.ImageLoader.getInstance(2130837623).loadImage(this.iconView, this.pkgName, localAppInfo.getCategory());
            this.ratingBar.setVisibility(8);
            this.sizeView.setVisibility(8);
            this.updateView.setVisibility(8);
            // The download button still needs an AppSettings: the stored row if AppInfoContract
            // has one, otherwise a stub holding just the package name and the local versionCode.
            // The old -> new summary appears only for a stored row with a higher versionCode on a
            // package that is neither system nor whitelisted.
            AppSettings storeAppInfo = AppInfoContract.queryByPackageName(this, localAppInfo.getPackageName());
            if (storeAppInfo == null) {
                storeAppInfo = new AppSettings();
                storeAppInfo.packageName = localAppInfo.getPackageName();
                storeAppInfo.versionCode = localAppInfo.getVersionCode();
            } else if (!(localAppInfo.hasSystemFlag() || isInWhitelist(localAppInfo.getPackageName()) || storeAppInfo.versionCode <= localAppInfo.getVersionCode())) {
                summary = buildSummaryText(2131231080, localAppInfo.getVersionName(), storeAppInfo.getVersionName());
            }
            DownloadButtonBinder.bind(this.downloadButtonLayout, storeAppInfo, "500206000");
            this.currentTabTitles = tabTitlesWithoutIntro;
            this.currentFragments = this.fragmentsWithoutIntro;
            this.pagerAdapter.notifyDataSetChanged();
            this.tabStrip.setViewPager(this.viewPager);
            // In the two-tab set, 0 is permissions and 1 is the monitoring log. hasLevel() records
            // open the log unless the intent set extra_goto_permissions; other records open
            // permissions.
            if (selectTab) {
                if (localAppInfo.hasLevel()) {
                    Intent intent = getIntent();
                    if (intent == null || !intent.getBooleanExtra("extra_goto_permissions", false)) {
                        this.viewPager.setCurrentItem(1);
                    } else {
                        this.viewPager.setCurrentItem(0);
                    }
                } else {
                    this.viewPager.setCurrentItem(0);
                }
            }
            showContent();
        } else {
            showEmpty();
        }
        updateMenuState();
        this.summaryView.setText(summary);
    }

    /**
     * Like start, but adds extra_goto_permissions, which makes the local-only layout open the
     * permission tab for hasLevel() records.
     */
    public static void startWithPermissions(Context context, String pkgName) {
        Intent intent = new Intent(context, AppDetailActivity2.class);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_goto_permissions", true);
        context.startActivity(intent);
    }

    /**
     * Ignores other packages. For this one it shows the loading state and requests the details
     * again.
     */
    void onPackageChanged(String pkgName) {
        if (TextUtils.equals(this.pkgName, pkgName)) {
            showLoading();
            loadDetail(this.pkgName);
        }
    }

    /**
     * Must run after pkgName and localAppInfo are set, because both go into fragment arguments.
     * Existing fragment fields are reused and both arrays are rebuilt around the same instances,
     * so the permission and log fragments are shared by the two tab sets.
     */
    private void setupFragments(boolean isRestored) {
        if (isRestored) {
            // Drop fragments restored by the system so fresh ones are created below
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment f2 : fragments) {
                    if ((f2 instanceof AppIntroduceFragment) || (f2 instanceof PermissionDetailFragment) || (f2 instanceof MonitoringLogFragment)) {
                        ft.remove(f2);
                    }
                }
            }
            ft.commit();
        }
        if (this.introduceFragment == null) {
            this.introduceFragment = new AppIntroduceFragment();
        }
        if (this.permissionFragment == null) {
            this.permissionFragment = new PermissionDetailFragment();
            Bundle args = new Bundle();
            args.putString("pkgName", this.pkgName);
            this.permissionFragment.setArguments(args);
        }
        if (this.privacyFragment == null) {
            this.privacyFragment = new MonitoringLogFragment();
            Bundle args = new Bundle();
            args.putString("pkgName", this.pkgName);
            // isUUApp is false when there is no local record.
            args.putBoolean("isUUApp", this.localAppInfo == null ? false : this.localAppInfo.hasLevel());
            this.privacyFragment.setArguments(args);
        }
        this.fragmentsWithIntro = new Fragment[]{this.introduceFragment, this.permissionFragment, this.privacyFragment};
        this.fragmentsWithoutIntro = new Fragment[]{this.permissionFragment, this.privacyFragment};
    }

    public static void startWithTypeTwo(Context context, String pkgName) {
        startWithType(context, pkgName, 2);
    }

    private void loadDetail(String pkgName) {
        showLoading();
        // Cleared before sending, so no later onResume re-renders this page through updateViews.
        this.needsReload = false;
        HashMap<String, String> params = new HashMap<>();
        // banner_position defaults to -1, meaning absent, and only a real position is sent. For
        // example, 3 becomes banner=3.
        int bannerPosition = getIntent().getIntExtra("banner_position", -1);
        params.put("pkg", pkgName);
        if (bannerPosition != -1) {
            params.put("banner", bannerPosition + "");
        }
        // The parameters are signed into the detail URL and sent with Volley method 0 (GET).
        // Success and failure go to the two listener objects bound to this activity.
        String url = ApiUrls.signUrl(ApiUrls.getAppDetailUrl(), params);
        JsonRequest response = new JsonRequest(0, url, null, new AppDetailResponseListener(this), new AppDetailErrorListener(this));
        this.requestManager.addRequest(response);
    }

    /**
     * A package in the preinstalled-app list is handled like a system app: updateViews gives it no
     * update prompt and updateMenuState gives it no menu actions.
     */
    private static boolean isInWhitelist(String pkgName) {
        return AppPrefs.getPreinstalledApps().contains(pkgName);
    }

    /**
     * showLoading, showContent and showEmpty each make a different subset of the same four views
     * visible and hide the rest. The pair shown by showContent includes the download button layout
     * bound in initViews.
     */
    private void showLoading() {
        findViewById(2131689609).setVisibility(8);
        findViewById(2131689607).setVisibility(0);
        findViewById(2131689623).setVisibility(8);
        findViewById(2131689614).setVisibility(8);
    }

    private void showContent() {
        findViewById(2131689609).setVisibility(8);
        findViewById(2131689607).setVisibility(8);
        findViewById(2131689623).setVisibility(0);
        findViewById(2131689614).setVisibility(0);
    }

    private void showEmpty() {
        findViewById(2131689609).setVisibility(0);
        findViewById(2131689607).setVisibility(8);
        findViewById(2131689623).setVisibility(8);
        findViewById(2131689614).setVisibility(8);
    }

    /**
     * Hides all four state views and shows emptyLayout, a separate view, in their place.
     */
    private void showNoNetwork() {
        findViewById(2131689609).setVisibility(8);
        findViewById(2131689607).setVisibility(8);
        findViewById(2131689623).setVisibility(8);
        findViewById(2131689614).setVisibility(8);
        this.emptyLayout.setVisibility(0);
    }

    /**
     * Binds the header views and fills them with placeholders: rating 0, size 0.0, and empty
     * summary and update text. The pager gets its adapter here, while currentFragments is still
     * the constructor's empty array.
     */
    private void initViews() {
        this.requestManager = RequestManager.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(2131689612);
        toolbar.setTitle(2131231078);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.iconView = (ImageView) findViewById(2131689616);
        this.nameView = (TextView) findViewById(2131689617);
        this.ratingBar = (RatingBar) findViewById(2131689619);
        this.ratingBar.setRating(0.0f);
        this.sizeView = (TextView) findViewById(2131689620);
        this.sizeView.setText(getString(2131231077, Float.valueOf(0.0f)));
        this.summaryView = (TextView) findViewById(2131689621);
        this.summaryView.setText(getString(2131231080, ""));
        this.updateView = (TextView) findViewById(2131689622);
        this.updateView.setText(getString(2131231079, ""));
        this.downloadButtonLayout = (DownloadButtonLayout) findViewById(2131689623);
        this.emptyLayout = (RelativeLayout) findViewById(2131689626);
        this.viewPager = (ViewPager) findViewById(2131689625);
        this.pagerAdapter = new AppDetailPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(2131689624);
        this.tabStrip.setOnPageChangeListener(new AppDetailPageChangeListener(this));
        this.downloadButtonLayout.setOnTouchListener(new AppDetailTouchListener(this));
    }

    /**
     * Maps the local record to a menu mode. 0 means no actions (no record, system or whitelisted).
     * For hasLevel() records, 1 is uninstall only and 2 is allow/forbid/uninstall when the current
     * tab holds a PermissionDetailFragment. For other records, 4 is used when isManaged() is true
     * and 3 otherwise. An out-of-range pager index returns without touching the menu.
     */
    final void updateMenuState() {
        int i;
        if (this.localAppInfo == null) {
            i = 0;
        } else {
            if (this.localAppInfo.hasSystemFlag() || isInWhitelist(this.localAppInfo.getPackageName())) {
                i = 0;
            } else if (this.localAppInfo.hasLevel()) {
                int index = this.viewPager.getCurrentItem();
                if (index >= 0 && index < this.pagerAdapter.getCount()) {
                    Fragment f = this.pagerAdapter.getItem(index);
                    if (f == null || !(f instanceof PermissionDetailFragment)) {
                        i = 1;
                    } else {
                        i = 2;
                    }
                } else {
                    return;
                }
            } else if (this.localAppInfo.isManaged()) {
                i = 4;
            } else {
                i = 3;
            }
        }
        this.menuState = i;
        invalidateOptionsMenu();
    }

    /**
     * The state-4 item and the state-3 toggle item both call toggleUuState, which flips isManaged
     * whichever way it stands.
     */
    private void onAllowClickFromMenu() {
        toggleUuState();
    }

    private void onToggleClickFromMenu() {
        toggleUuState();
    }

    private void onUninstallClick() {
        showUninstallDialog();
    }

    private void onForbiddenClick() {
        // Nothing happens unless the permission fragment exists and isAdded() holds. The permission
        // state is set before net access is toggled.
        if (this.permissionFragment != null && this.permissionFragment.isAdded()) {
            this.permissionFragment.setAppPermissionState(PermissionState.Forbidden);
            this.permissionFragment.toggleNetAccess(false);
        }
    }

    private void onAllowClick() {
        if (this.permissionFragment != null && this.permissionFragment.isAdded()) {
            this.permissionFragment.setAppPermissionState(PermissionState.Allow);
            this.permissionFragment.toggleNetAccess(true);
        }
    }

    private void showUninstallDialog() {
        ConfirmDialog dlg = new ConfirmDialog(this);
        dlg.setTitle(2131230991);
        dlg.setMessage(getResources().getString(2131230987));
        dlg.setCancelText(2131230986);
        dlg.setConfirmText(2131230990);
        dlg.setCancelListener(new DismissDialogClickListener(this, dlg));
        dlg.setConfirmListener(new OpenAndDismissClickListener(this, dlg));
        DialogUtils.showDialogSafely(dlg);
    }

    /**
     * Packs a PurgeTask (label, package, origin APK path from PurgeOperationsImpl, local
     * versionCode) for RecoverActivity. localAppInfo must be non-null here.
     */
    final Intent buildRecoverIntent() {
        Intent i = new Intent(this, RecoverActivity.class);
        PurgeTask purgeTask = new PurgeTask(DeviceUtils.getAppLabel(this.pkgName), this.pkgName, PurgeOperationsImpl.originApkPath(this.pkgName));
        purgeTask.setVersionCode(this.localAppInfo.getVersionCode());
        i.putExtra("task", purgeTask);
        return i;
    }

    /**
     * Acts only when hasLevel() is false. It clears flagged, inverts managed, sets menuState to 4
     * if the record is now managed or 3 if not, and shows the matching toast and event. It then
     * runs UpdateIgnoredFlagTask on TaskExecutor and sets result -1 (RESULT_OK) for the caller.
     * Any exception, including one from a null localAppInfo, is logged, not thrown.
     */
    private void toggleUuState() {
        boolean z = false;
        try {
            if (!this.localAppInfo.hasLevel()) {
                this.localAppInfo.flagged = false;
                AppRecord appRecord = this.localAppInfo;
                if (!this.localAppInfo.isManaged()) {
                    z = true;
                }
                appRecord.setManaged(z);
                int i = this.localAppInfo.isManaged() ? 4 : 3;
                this.menuState = i;
                invalidateOptionsMenu();
                if (this.localAppInfo.isManaged()) {
                    Toast.makeText(this, 2131230820, 0).show();
                    BuryingPointManager.recordEvent("500103001", this.localAppInfo.getPackageName(), this.localAppInfo.getVersionCode(), "");
                } else {
                    Toast.makeText(this, 2131230813, 0).show();
                    BuryingPointManager.recordEvent("500103002", this.localAppInfo.getPackageName(), this.localAppInfo.getVersionCode(), "");
                }
                TaskExecutor.getInstance().execute(new UpdateIgnoredFlagTask(this));
                setResult(-1);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903070);
        this.imageLoader = RequestManager.getInstance().getImageLoader();
        initViews();
        // Checked once here; the rest of onCreate runs whatever the result.
        if (!HttpUtil.isNetworkAvailable(this)) {
            showNoNetwork();
        }
        Intent intent = getIntent();
        if (intent != null) {
            this.extraType = intent.getIntExtra("extra_type", 0);
            this.searchKey = intent.getStringExtra("extra_search_key");
            // Setup runs only when the intent carries no serialized appInfo. With one present,
            // pkgName, localAppInfo and the fragments stay unset.
            if (((AppSettings) intent.getSerializableExtra("appInfo")) == null) {
                this.pkgName = intent.getStringExtra("pkgName");
                this.localAppInfo = AppInfoLoader.loadPackageRecord(this, this.pkgName, false);
                // A non-null savedInstanceState means restored fragments may exist and are dropped
                // before new ones are built.
                setupFragments(savedInstanceState != null);
                // start, startWithTypeTwo and startWithPermissions pass non-zero types and render
                // at once. startWithSearchKey passes 0 and waits for the request.
                if (this.extraType == 0) {
                    loadDetail(this.pkgName);
                } else {
                    showAppInfo(null);
                }
            }
        }
        AppScanResultState.registerListener(this.scanResultListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All five action items start hidden and menuState reveals a subset, while state 0 clears
        // the menu entirely. The invalidateOptionsMenu calls in updateMenuState and toggleUuState
        // make this run again with the new state.
        getMenuInflater().inflate(2131755009, menu);
        MenuItem allowMenuItem = menu.findItem(2131690690);
        allowMenuItem.setVisible(false);
        MenuItem forbiddenMenuItem = menu.findItem(2131690691);
        forbiddenMenuItem.setVisible(false);
        MenuItem uninstallMenuItem = menu.findItem(2131690692);
        uninstallMenuItem.setVisible(false);
        MenuItem toggleMenuItem = menu.findItem(2131690693);
        toggleMenuItem.setVisible(false);
        MenuItem allowMenuItem2 = menu.findItem(2131690694);
        allowMenuItem2.setVisible(false);
        switch (this.menuState) {
            case 0:
                menu.clear();
                break;
            case 1:
                uninstallMenuItem.setVisible(true);
                break;
            case 2:
                allowMenuItem.setVisible(true);
                forbiddenMenuItem.setVisible(true);
                uninstallMenuItem.setVisible(true);
                break;
            case 3:
                toggleMenuItem.setVisible(true);
                break;
            case 4:
                allowMenuItem2.setVisible(true);
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        AppScanResultState.unregisterListener(this.scanResultListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the hardware menu key
        if (keyCode == 82) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean z = true;
        switch (item.getItemId()) {
            // The platform home/up id (android.R.id.home) closes the page unless it is already
            // finishing.
            case 16908332:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case 2131690690:
                onAllowClick();
                break;
            case 2131690691:
                onForbiddenClick();
                break;
            case 2131690692:
                onUninstallClick();
                break;
            case 2131690693:
                onToggleClickFromMenu();
                break;
            case 2131690694:
                onAllowClickFromMenu();
                break;
            default:
                z = super.onOptionsItemSelected(item);
                break;
        }
        return z;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local record is reloaded on every resume, so changes made while the page was hidden
        // reach the next render. updateViews runs only while needsReload is still true, with
        // selectTab false so the current tab is kept.
        this.localAppInfo = AppInfoLoader.loadPackageRecord(this, this.pkgName, false);
        if (this.needsReload) {
            updateViews(this.cloudAppInfo, false);
        }
        MobclickAgent.onResume(this);
    }
}
