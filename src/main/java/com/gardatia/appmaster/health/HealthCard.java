/*
 * Builds a health card's scores and texts from memory stats, the apps provider and
 * permission-monitor records, and drives the card's shortcut and scan dialogs. The context field
 * is null after construction, so setContext must run before nearly every other method. Two levels
 * steer the figures: getBatteryRiskLevel, from the used share of memory, picks the score curve,
 * the title and the battery score. getScanRiskLevel, from the share of uuvc>0 apps over the
 * process count, drives the scan score and the subtitle. The dialog fields are shared with the
 * listener classes, which dismiss whatever dialog the field holds at click time.
 */
package com.gardatia.appmaster.health;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.history.AppInfoStore;
import com.gardatia.appmaster.common.history.MonitorRecord;
import com.gardatia.appmaster.common.history.RecordDao;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.common.service.MemoryMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.LauncherShortcutHelper;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.presentation.mapper.PermissionCategory;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.provider.AppsContract;
import com.gardatia.appmaster.provider.ConfigAppContract;
import com.gardatia.appmaster.provider.RowCounter;
import com.gardatia.appmaster.stats.StatsReporter;
import com.gardatia.appmaster.ui.activity.Help4MiUIActivity;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.util.DialogUtils;
import com.gardatia.appmaster.util.NotificationStack;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HealthCard implements HealthCardApi {
    /**
     * Set only through setContext; used for dialogs, provider queries and resource strings.
     */
    Context context;
    /**
     * Read by ConfirmClickListener, ShortcutClickListener and KeyDismissListener, which dismiss
     * it; replaced on each showShortcutDialog call.
     */
    ConfirmDialog shortcutDialog;
    /**
     * Read by ScanReportClickListener and PurgeClickListener; replaced on each showScanDialog
     * call.
     */
    ConfirmDialog scanDialog;

    /**
     * Leaves context null; HealthCardFactory creates instances through this package-private
     * constructor.
     */
    HealthCard() {
    }

    /**
     * Formats one card line with a flow value of 0; the line is empty for any state other than
     * Allow or Forbidden.
     */
    private static String buildEntryText(Context context, String appName, PermissionType permissionType, PermissionState permissionState, long timestamp) {
        return buildEntryTextFull(context, appName, permissionType, permissionState, timestamp, 0);
    }

    /**
     * Non-internet types get elapsed time, state text, app name and a category label. The two
     * internet types wrap their network label in card_item_flow as the last argument instead.
     */
    private static String buildEntryTextFull(Context context, String appName, PermissionType permissionType, PermissionState permissionState, long timestamp, int flowValue) {
        // Any state other than Allow or Forbidden leaves 0, which the next line turns into an
        // empty result that getCardItems drops.
        int stateRes = permissionState == PermissionState.Allow ? R.string.card_state_allow : (permissionState == PermissionState.Forbidden ? R.string.card_state_forbidden : 0);
        if (stateRes <= 0) return "";
        if (permissionType != PermissionType.INTERNET_MOBILE && permissionType != PermissionType.INTERNET_WIFI) {
            // The duration passed is now minus the record time, e.g. 90000 ms for a record made 90
            // seconds earlier.
            return context.getString(R.string.card_item_responese, TimeFormatter.formatDurationShort(context, System.currentTimeMillis() - timestamp), context.getString(stateRes), appName, permissionLabel(context, permissionType, permissionState));
        }
        String flowValueStr = "";
        if (permissionType == PermissionType.INTERNET_WIFI) {
            flowValueStr = context.getString(R.string.card_type_internet_wifi);
        } else if (permissionType == PermissionType.INTERNET_MOBILE) {
            flowValueStr = context.getString(R.string.card_type_internet_mobile);
        }
        if (TextUtils.isEmpty(flowValueStr)) return "";
        return context.getString(R.string.card_item_responese, TimeFormatter.formatDurationShort(context, System.currentTimeMillis() - timestamp), context.getString(stateRes), appName, context.getString(R.string.card_item_flow, flowValueStr));
    }

    /**
     * Picks a label by category. Notification types share one short label, and all network types
     * show the INTERNET type's label. Boost and other types show their own label.
     */
    private static String permissionLabel(Context context, PermissionType permissionType, PermissionState permissionState) {
        int textRes = permissionType.getLabelRes();
        if (PermissionCategory.fromPermission(permissionType) == PermissionCategory.BOOST) {
            return context.getString(textRes);
        } else if (PermissionCategory.fromPermission(permissionType) == PermissionCategory.NOTIFICATION) {
            return context.getString(R.string.card_type_notification_short);
        } else if (PermissionCategory.fromPermission(permissionType) == PermissionCategory.NETWORK) {
            return context.getString(PermissionType.INTERNET.getLabelRes());
        } else {
            return context.getString(textRes);
        }
    }

    /**
     * Piecewise integer curve over the app share: 75 to 90 from 50 up, 40 to 49 from 10 to 49, and
     * 10 plus the share below 10. For 70 it gives 75 + 20*15/50 = 81; for 30 it gives 40 +
     * 20*10/40 = 45.
     */
    private int scoreForNormalRisk(int percent) {
        return percent >= 50 ? (int) (75 + (percent - 50) * (90 - 75) / 50)
                : (percent >= 10 ? (int) (40 + (percent - 10) * (50 - 40) / 40)
                : 10 + percent * (40 - 10) / 30);
    }

    // The score curve is chosen by the memory risk level; the caps keep lower levels below the higher ones
    private int computeScore() {
        // Starts at 100, so a share above 100 percent, or an infinite ratio when apps exist but
        // the process count is 0, ends up as 100.
        float percent = 100.0F;
        RiskLevel batteryRiskLevel = getBatteryRiskLevel();
        // Float division of rows with uuvc>0 and not deleted by the process count, e.g. 12 apps
        // over 40 processes gives 30.0.
        float appPercent = AppsContract.countApps(context, "uuvc>0 AND deleted=0") * 100.0F / MemoryMonitor.getProcessCount();
        // The negated test also accepts a NaN share (0 apps over 0 processes); the int casts below
        // turn it into 0.
        if (!(appPercent > 100.0F)) {
            percent = appPercent;
        }
        int score;
        // The level comes from memory use, not from the app share that feeds the curve.
        if (batteryRiskLevel.equals(RiskLevel.HIGHT)) {
            score = scoreForHighRisk((int) percent);
        } else if (batteryRiskLevel.equals(RiskLevel.LOW)) {
            score = scoreForLowRisk((int) percent);
            // 100 - 26 is 74, the value the low curve reaches at a share of 100.
            if (score > 100 - 26) {
                score = 100 - 26;
            }
        } else {
            score = scoreForNormalRisk((int) percent);
            // 100 - 10 is 90, the value the normal curve reaches at a share of 100.
            if (score > 100 - 10) {
                score = 100 - 10;
            }
        }
        // Only the high curve reaches 100, at a share of 97 or more, so this bound holds the
        // result at 100.
        return score > 100 ? 100 : score;
    }

    /**
     * High-risk curve: 100 from 97 up, 90 plus (share-50)*7/47 from 50, 50 to 59 from 10 to 49,
     * and 20 plus the share below 10. For 70 it gives 90 + 140/47 = 92.
     */
    private int scoreForHighRisk(int percent) {
        return percent >= 50 ?
                (percent >= 97 ? 100 : (int) (90 + (percent - 50) * (10 - 3) / 47))
                : percent >= 10 ?
                (int) (50 + (percent - 10) * (30 - 20) / 40)
                : (int) (20 + percent * 10 / 10);
    }

    /**
     * Latest network record as a card line; empty when there is no record.
     */
    private String getSummaryItem() {
        MonitorRecord rec = RecordDao.getLatestNetworkRecord();
        if (rec != null) {
            String appName = getAppLabel(context, rec.packageName);
            return buildEntryText(context, appName, rec.type, rec.control, rec.timestamp);
        }
        return "";
    }

    /**
     * First record whose type is one of the NOTIFICATION category's permissions, as a card line,
     * or empty.
     */
    private String getNotificationItem() {
        MonitorRecord rec = RecordDao.findFirstByTypes(Arrays.asList(PermissionCategory.NOTIFICATION.getPermissions()));
        if (rec != null) {
            String appName = getAppLabel(context, rec.packageName);
            return buildEntryText(context, appName, rec.type, rec.control, rec.timestamp);
        }
        return "";
    }

    /**
     * Same as getNotificationItem, but for the PRIVACY category.
     */
    private String getPrivacyItem() {
        MonitorRecord rec = RecordDao.findFirstByTypes(Arrays.asList(PermissionCategory.PRIVACY.getPermissions()));
        if (rec != null) {
            String appName = getAppLabel(context, rec.packageName);
            return buildEntryText(context, appName, rec.type, rec.control, rec.timestamp);
        }
        return "";
    }

    /**
     * Returns null rather than an empty string when no boost record exists; getCardItems treats
     * both as empty.
     */
    private String getBoostItem() {
        String item = null;
        MonitorRecord rec = RecordDao.findFirstByTypes(Arrays.asList(PermissionCategory.BOOST.getPermissions()));
        if (item == null && rec != null) {
            String appName = getAppLabel(context, rec.packageName);
            item = buildEntryText(context, appName, rec.type, rec.control, rec.timestamp);
        }
        return item;
    }

    /**
     * Counts provider rows with uuvc not above zero, not deleted, and with bit 0 of flags clear.
     */
    private int countUncheckedApps() {
        return AppsContract.countApps(context, "uuvc<=0 AND deleted=0 AND flags&1=0");
    }

    /**
     * Same filter as countUncheckedApps, narrowed to config rows of item type 1 whose int1 is one
     * of seven permission codes, counted in ConfigAppContract.CONTENT_URI2.
     */
    private int countRiskyPermissionApps() {
        String riskPermissionSelection = "uuvc<=0 AND deleted=0 AND flags&1=0 AND configItemType=1 AND int1 IN ("
                + PermissionType.READ_SMS.getCode() + ","
                + PermissionType.SEND_SMS.getCode() + ","
                + PermissionType.CALL_PHONE.getCode() + ","
                + PermissionType.READ_CALLLOG.getCode() + ","
                + PermissionType.READ_CONTACTS.getCode() + ","
                + PermissionType.READ_PHONE_STATE.getCode() + ","
                + PermissionType.ACCESS_FINE_LOCATION.getCode() + ")";
        return RowCounter.countRows(context, ConfigAppContract.CONTENT_URI2, riskPermissionSelection, null);
    }

    /**
     * Reads the label column for the package from the apps provider. Falls back to the package
     * name when the cursor is null or has no row. The finally block closes the cursor even after
     * the early return.
     */
    private static String getAppLabel(Context context, String packageName) {
        Cursor appCursor = context.getContentResolver().query(AppsContract.APPS_URI,
                new String[]{"label"}, "pkgName=?", new String[]{packageName}, null);

        try {
            if (appCursor != null) {
                if (appCursor.moveToFirst()) {
                    return appCursor.getString(0);
                }
            }
        } finally {
            if (appCursor != null) {
                appCursor.close();
            }
        }

        return packageName;
    }

    /**
     * Low-risk curve: 60 to 74 from a share of 50 up, 30 to 39 from 10 to 49, and a flat 9 below
     * 10. For 75 it gives 60 + 25*14/50 = 67.
     */
    private int scoreForLowRisk(int percent) {
        return percent >= 50 ?
                (int) (60 + (percent - 50) * (74 - 60) / 50)
                : (percent >= 10 ?
                (int) (30 + (percent - 10) * (40 - 30) / 40)
                : 9);
    }

    @Override
    public int getScore() {
        // Each call queries the provider and the memory stats again.
        return computeScore();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Scores the used memory share inside the band that getBatteryRiskLevel picks. The high level
     * gives 100 under 60 percent, otherwise 70 plus 3 per point under 70. The normal level gives
     * 30 plus 2 per point under 90. The low level gives 3 per point under 100.
     */
    @Override
    public int getBatteryScore() {
        int score = 0;
        RiskLevel batteryRiskLevel = getBatteryRiskLevel();
        try {
            long availableMemory = MemoryMonitor.getAvailableMemory();
            long totalMemory = MemoryMonitor.getTotalMemory();
            // Long division truncates before the float conversion, e.g. 4000 total with 1000
            // available gives 75. A zero total throws ArithmeticException, which the catch turns
            // into a score of 0.
            float percent = (totalMemory - availableMemory) * 100L / totalMemory;

            if (percent > 100.0F) {
                percent = 99.0F;
            }
            if (batteryRiskLevel.equals(RiskLevel.HIGHT)) {
                if (percent < 60.0F) {
                    score = 100;
                } else {
                    // E.g. 65 percent gives (70-65)/10*30 + 70 = 85.
                    score = (int) ((70.0F - percent) / 10.0F * 30.0F + 70.0F);
                }
            } else if (batteryRiskLevel.equals(RiskLevel.NORMAL)) {
                // E.g. 80 percent gives (90-80)/20*40 + 30 = 50.
                score = (int) ((90.0F - percent) / 20.0F * 40.0F + 30.0F);
            } else {
                // E.g. 95 percent gives (100-95)/10*30 = 15.
                score = (int) ((100.0F - percent) / 10.0F * 30.0F);
            }
        } catch (Exception e) {
        }
        return score;
    }

    @Override
    public int getScanScore() {
        // The process count is integral (getScanRiskLevel stores the same quotient in an int), so
        // the share truncates. A zero count throws ArithmeticException, which the catch turns into
        // 0.
        int score = 0;
        try {
            float percent = 100.0F;
            RiskLevel riskLevel = getScanRiskLevel();
            float appPercent = AppsContract.countApps(context, "uuvc>0 AND deleted=0") * 100 / MemoryMonitor.getProcessCount();
            if (!(appPercent > 100.0F)) {
                percent = appPercent;
            }
            if (riskLevel.equals(RiskLevel.HIGHT)) {
            }
            if (riskLevel.equals(RiskLevel.HIGHT)) {
                // E.g. a share of 60 gives (60-50)/47*30 + 70 = 76 after truncation. Shares of 97
                // and above reach 100 or more and are held at 100.
                score = (int) ((percent - 50.0F) / 47.0F * 30.0F + 70.0F);
                if (score > 100) {
                    score = 100;
                }
            } else if (riskLevel.equals(RiskLevel.NORMAL)) {
                // Adds 20 to the share, e.g. 30 gives 50.
                score = (int) (percent + 30.0F - 10.0F);
            } else {
                // Three points per percent, e.g. 5 gives 15; with no uuvc>0 apps the level is LOW
                // and the score 0.
                score = (int) (percent / 10.0F * 30.0F);
            }
        } catch (Exception e) {
        }
        return score;
    }

    @Override
    public boolean shouldShowShortcut(Context context) {
        // True only when at least one uuvc>0 app exists, the parameter context reports no launcher
        // shortcut, and the dialog-shown flag is unset. The count uses the context field, not the
        // parameter.
        int approvedAppsCount = AppsContract.countApps(this.context, "uuvc>0 AND deleted=0");
        return approvedAppsCount > 0 && !LauncherShortcutHelper.hasLauncherShortcut(context)
                && !DefaultPrefs.getBoolean("check_one_tap_shortcut_showed", false);
    }

    @Override
    public void showShortcutDialog(Context context) {
        // Cancels a dialog left from an earlier call before the field is reused, because the
        // listeners dismiss whatever the field holds.
        if (shortcutDialog != null) {
            shortcutDialog.cancel();
            shortcutDialog = null;
        }
        // The dialog is built on the context field, while the listeners get the parameter context
        // for their toast and shortcut work.
        shortcutDialog = new ConfirmDialog(this.context);
        final Resources resources = this.context.getResources();
        shortcutDialog.setTitle(resources.getString(R.string.one_tap_shortcut_tip));
        shortcutDialog.setMessage(resources.getString(R.string.one_tap_shortcut_hint));
        shortcutDialog.setCanceledOnTouchOutside(false);
        shortcutDialog.setOnKeyListener(new KeyDismissListener(this, context, resources));
        // With outside touches and cancel both disabled, only the buttons and the back-key
        // listener close the dialog.
        shortcutDialog.setCancelable(false);
        shortcutDialog.setCancelListener(new ShortcutClickListener(this, context, resources));
        shortcutDialog.setConfirmListener(new ConfirmClickListener(this, context));
        // Set before showing, so later shouldShowShortcut calls return false whatever the user
        // picks.
        DefaultPrefs.setBoolean("check_one_tap_shortcut_showed", true);
        DialogUtils.showDialogSafely(shortcutDialog);
    }

    // Level from the used share of total memory
    public RiskLevel getBatteryRiskLevel() {
        // Stays NORMAL when the memory read or the division throws, e.g. on a zero total.
        RiskLevel riskLevel = RiskLevel.NORMAL;
        try {
            long availableMemory = MemoryMonitor.getAvailableMemory();
            long totalMemory = MemoryMonitor.getTotalMemory();
            float percent = (totalMemory - availableMemory) * 100L / totalMemory;
            if (percent > 100) {
                percent = 99;
            }
            // A used share of 70 or less is HIGHT and one of 90 or more is LOW, so more free
            // memory means a higher level; 75 is NORMAL.
            if (percent <= 70) {
                riskLevel = RiskLevel.HIGHT;
            } else if (percent >= 90) {
                riskLevel = RiskLevel.LOW;
            } else {
                riskLevel = RiskLevel.NORMAL;
            }
        } catch (Exception e) {
        }
        return riskLevel;
    }

    /**
     * Level from the share of uuvc>0, not-deleted apps over the process count. No such apps gives
     * LOW without dividing; 50 percent or more gives HIGHT; 10 or less gives LOW; anything else
     * gives NORMAL. E.g. 3 apps over 20 processes is 15, which is NORMAL. A failing query or a
     * zero process count leaves NORMAL.
     */
    public RiskLevel getScanRiskLevel() {
        RiskLevel riskLevel = RiskLevel.NORMAL;
        try {
            int count = AppsContract.countApps(context, "uuvc>0 AND deleted=0");
            int percent = 0;
            if (count == 0) {
                riskLevel = RiskLevel.LOW;
            } else {
                percent = 100 * count / MemoryMonitor.getProcessCount();
                if (percent > 100) {
                    percent = 100;
                }
                if (percent >= 50) {
                    riskLevel = RiskLevel.HIGHT;
                } else if (percent <= 10) {
                    riskLevel = RiskLevel.LOW;
                } else {
                    riskLevel = RiskLevel.NORMAL;
                }
            }
        } catch (Exception e) {
        }
        return riskLevel;
    }

    @Override
    public String getTitle() {
        // Puts the memory level into curr_battery_level as a grade: resource words under a Chinese
        // locale, otherwise A+, B or C- for HIGHT, NORMAL and LOW.
        Resources res = context.getResources();
        RiskLevel riskLevel = getBatteryRiskLevel();
        if (DeviceUtils.isChineseLocale()) {
            if (riskLevel.equals(RiskLevel.HIGHT)) {
                return res.getString(R.string.curr_battery_level, res.getString(R.string.battery_short));
            } else if (riskLevel.equals(RiskLevel.NORMAL)) {
                return res.getString(R.string.curr_battery_level, res.getString(R.string.normal_risk));
            } else {
                return res.getString(R.string.curr_battery_level, res.getString(R.string.suggest));
            }
        } else {
            if (riskLevel.equals(RiskLevel.HIGHT)) {
                return res.getString(R.string.curr_battery_level, "A+");
            } else if (riskLevel.equals(RiskLevel.NORMAL)) {
                return res.getString(R.string.curr_battery_level, "B");
            } else {
                return res.getString(R.string.curr_battery_level, "C-");
            }
        }
    }

    @Override
    public String getSubtitle() {
        // Same mapping as getTitle, but from the scan level and into curr_safe_level.
        Resources res = context.getResources();
        RiskLevel riskLevel = getScanRiskLevel();
        if (DeviceUtils.isChineseLocale()) {
            if (riskLevel.equals(RiskLevel.HIGHT)) {
                return res.getString(R.string.curr_safe_level, res.getString(R.string.battery_short));
            } else if (riskLevel.equals(RiskLevel.NORMAL)) {
                return res.getString(R.string.curr_safe_level, res.getString(R.string.normal_risk));
            } else {
                return res.getString(R.string.curr_safe_level, res.getString(R.string.suggest));
            }
        } else {
            if (riskLevel.equals(RiskLevel.HIGHT)) {
                return res.getString(R.string.curr_safe_level, "A+");
            } else if (riskLevel.equals(RiskLevel.NORMAL)) {
                return res.getString(R.string.curr_safe_level, "B");
            } else {
                return res.getString(R.string.curr_safe_level, "C-");
            }
        }
    }

    @Override
    public void openHelpScreen() {
        // Runs only on first launch. It starts Help4MiUIActivity on one ROM check, or posts the
        // settings-launcher runnable after 500 ms on the other. Either way it then clears the
        // first-launch flag and reports the launch.
        if (AppPrefs.isFirstLaunch()) {
            if (DeviceUtils.isMiuiRom(context)) {
                Intent intent = new Intent(context, Help4MiUIActivity.class);
                context.startActivity(intent);
            } else if (DeviceUtils.isHuaweiRom(context)) {
                // new Handler() binds to the calling thread's Looper, so this needs a thread that
                // has one; the runnable reads the context field when it fires.
                new Handler().postDelayed(new HuaweiSettingsLauncher(this), 500L);
            }
            AppPrefs.setFirstLaunch(false);
            StatsReporter.reportLaunch(context);
        }
    }

    @Override
    public boolean showScanDialogIfReady() {
        // Needs a network. With one, it shows the scan dialog and returns true if AppInfoStore
        // holds any app, and otherwise clears the notification stack. It returns false when there
        // is no network or no app.
        if (HttpUtil.isNetworkAvailable(context)) {
            if (AppInfoStore.queryFirstApp() != null) {
                showScanDialog();
                return true;
            } else {
                NotificationStack.clearAll();
            }
        }
        return false;
    }

    @Override
    public boolean hasScanResult() {
        return AppScanResultState.hasResult();
    }

    /**
     * Non-cancelable dialog. Its cancel button reports the scanned apps through
     * ScanReportClickListener, and its confirm button continues the purge through
     * PurgeClickListener.
     */
    public void showScanDialog() {
        // Same replacement as in showShortcutDialog: both listeners dismiss whatever the field
        // holds.
        if (scanDialog != null) {
            scanDialog.cancel();
            scanDialog = null;
        }
        scanDialog = new ConfirmDialog(this.context);
        final Resources resources = context.getResources();
        scanDialog.setTitle(resources.getString(R.string.scan_completed_tip));
        scanDialog.setMessage(resources.getString(R.string.scan_completed_hint));
        scanDialog.setCanceledOnTouchOutside(false);
        scanDialog.setCancelable(false);
        scanDialog.setCancelListener(new ScanReportClickListener(this));
        scanDialog.setConfirmListener(new PurgeClickListener(this));
        DialogUtils.showDialogSafely(scanDialog);
    }

    @Override
    public void createLogsDirAsync() {
        try {
            // Only a failure to submit is swallowed here; the runnable itself runs later on the
            // executor.
            TaskExecutor.getInstance().execute(new LogDirCreator(this));
        } catch (Exception ex) {
        }
    }

    @Override
    public List getCardItems() {
        // Collects up to four lines in a fixed order: boost, privacy, notification, then latest
        // network. Any null or empty line is skipped. Each line costs a provider lookup for the
        // app label.
        List list = new ArrayList();
        String text = getBoostItem();
        if (!TextUtils.isEmpty(text)) {
            list.add(text);
        }
        text = getPrivacyItem();
        if (!TextUtils.isEmpty(text)) {
            list.add(text);
        }
        text = getNotificationItem();
        if (!TextUtils.isEmpty(text)) {
            list.add(text);
        }
        text = getSummaryItem();
        if (!TextUtils.isEmpty(text)) {
            list.add(text);
        }
        return list;
    }

    @Override
    public String getSummaryText() {
        int processCount = MemoryMonitor.getProcessMap().size();
        long availableMemory = MemoryMonitor.getAvailableMemory();
        long totalMemory = MemoryMonitor.getTotalMemory();
        // No catch here, so a zero total memory throws ArithmeticException out of this method.
        float percent = (totalMemory - availableMemory) * 100L / totalMemory;
        if (percent > 100) {
            percent = 100;
        }
        // The share is a float, so a share of 75 prints as 75.0%.
        String text = context.getResources().getString(R.string.current_memory_info, Integer.valueOf(processCount), percent + "%");
        return text;
    }

    @Override
    public String getDetailText() {
        int uncheckedAppsCount = countUncheckedApps();
        int riskyPermissionsCount = countRiskyPermissionApps();
        // The unchecked app count comes first and the risky-permission app count second.
        String text = context.getString(R.string.scanned_reult, Integer.valueOf(uncheckedAppsCount), Integer.valueOf(riskyPermissionsCount));
        return text;
    }
}
