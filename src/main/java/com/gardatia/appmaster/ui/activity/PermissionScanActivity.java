/*
 * Runs the main permission scan screen: onCreate sends a first launch to a ROM help page or runs a
 * periodic install-source check, then builds and places the views and, on devices
 * AppState.isArmDevice accepts, restarts the scan manager and asks for a scan whose results land
 * in AppScanResultState. The status text, summary and wave level come from two numbers: the
 * monitored app count and countTotalItems. The hasPurgeable flag, set by refreshStatus or
 * updateProgress, decides what the purge button does. The scan and result listeners added in
 * onCreate are removed in onDestroy.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.monitor.PermissionMonitor;
import com.gardatia.appmaster.AppMasterApplication;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.common.model.AppInfo;
import com.gardatia.appmaster.common.scan.ScanManager;
import com.gardatia.appmaster.common.scan.ScanEventListener;
import com.gardatia.appmaster.common.data.permission.PermissionDataManager;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.common.dialog.ConfirmDialogListener;
import com.gardatia.appmaster.common.monitor.MonitorManager;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.ScanLifecycle;
import com.gardatia.appmaster.control.task.ScanTask;
import com.gardatia.appmaster.control.task.TaskScheduler;
import com.gardatia.appmaster.control.ControlManager;
import com.gardatia.appmaster.control.permission.ProtectionMode;
import com.gardatia.appmaster.control.permission.PermissionManager;
import com.gardatia.appmaster.control.permission.purge.PurgeHelper;
import com.gardatia.appmaster.control.permission.purge.PurgeManager;
import com.gardatia.appmaster.control.permission.purge.PurgeStateListener;
import com.gardatia.appmaster.control.permission.purge.PurgeTask;
import com.gardatia.appmaster.control.tilebar.TitleBarMenu;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventType;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.stats.StatsReporter;
import com.gardatia.appmaster.common.image.ImageCache;
import com.gardatia.appmaster.util.ClickThrottle;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.util.ViewUtils;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.appmaster.ui.views.RippleBackground;
import com.gardatia.appmaster.ui.views.WaveView;

import java.io.File;
import java.util.List;

public class PermissionScanActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Page name given to the analytics page start and end calls in onResume and onPause.
	 */
	private final String tag = "PermissionScanActivity";
	
    final String logTag = null;

	/** 需要净化的标志 */
	private boolean hasPurgeable = true;
	
	/**
	 * initHelpers creates scanController and monitorHelper only on the supported-device path of
	 * onCreate, so both can stay null; onDestroy checks for null before releasing them.
	 */
	private Handler uiHandler = new ScanProgressHandler(this);
	private PermissionMonitor monitorHelper;
	private TaskScheduler scanController; 

	/**
	 * Shared scan result singleton, assigned near the end of initViews; refreshStatus,
	 * updateProgress and countTotalItems read its monitored set, so they must not run before
	 * initViews.
	 */
	private AppScanResultState scanState;

	private TextView summaryText;

	private RippleBackground rippleView;

	private WaveView waveView;

	private ImageView purgeIcon;

	private ImageView centerIcon;

	private TextView statusText;

	private FrameLayout centerContainer;
	private RelativeLayout bottomContainer;
	/** 项的排列 */
	LinearLayout firstItemLayout, purgeCategoryLayout;

	/**
	 * Each pair is an outer column that layoutItems positions and an inner clickable item that
	 * opens PermissionCategoryActivity for one protection mode.
	 */
	LinearLayout secondItemLayout, privacyCategoryLayout;

	LinearLayout thirdItemLayout, disguiseCategoryLayout;

	LinearLayout scanInfoLayout;
	
	PopupWindow moreMenu;
	/**
	 * Set by refreshStatus and cleared in onDestroy; onResume skips one status refresh while it is
	 * set and clears it, so resumes alternate between refreshing and skipping.
	 */
	boolean scanning;

	/** 标题栏的所有应用button */
	private ImageView allAppsButton;
	
	/** 标题栏的menu button */
	private ImageView menuButton;
	
	/**
	 * Only one scan dialog and one alert dialog exist at a time, because each show method cancels
	 * and drops the previous one before building a new one.
	 */
	ConfirmDialog scanDialog;

	private ConfirmDialog alertDialog;

	private PurgeStateListener purgeListener = new ScanPurgeStateListener(this);

	private View.OnClickListener dialogClickListener = new ScanClickListener(this);

	@Override
	public void onSuccess() {
		super.onSuccess();
		Logger.debug("test", "onSuccess");
	}

	/**
	 * Called only from onResume with a positive total. count is the unfiltered apps plus the
	 * monitored apps; the screen is purgeable when count is at least 1 and either nothing is
	 * monitored or the monitored size differs from count. E.g. 4 remaining apps plus 2 monitored
	 * give count 6, and 2 != 6, so it is purgeable and total appears in the summary. When monitor
	 * equals count, the safe texts are shown.
	 */
	private void refreshStatus(int total) {
		if (total > 0) {
			scanning = true;
			int monitor = scanState.getMonitoredApps().size();
			int count = countTotalItems();
			if (count >= 1 && (monitor <= 0 || monitor != count)) {
				statusText.setText(R.string.scan_status_tip_clean_now);
				hasPurgeable = true;
				summaryText.setText(getResources().getString(
						R.string.scan_summary_tip_total_clean, total));
			} else {
				statusText.setText(R.string.scan_status_tip_safe);
				hasPurgeable = false;
				summaryText.setText(getResources().getString(
						R.string.scan_summary_tip_total));
			}
		}
	}

	/**
	 * Scans the installed apps; resultListener hears when the result is ready.
	 */
	private void startScan() {
		// Also called from the update dialog's confirm, after the scan manager has been restarted
		// there.
		AppScanResultState.startScan(resultListener);
	}

	/**
	 * scanController must already exist; initHelpers creates it just before its only call here.
	 */
	private void attachTask(ScanTask task) {
		scanController.schedule(task);
	}
	
	/**
	 * Added to ScanManager on the supported-device path and removed in onDestroy outside the try
	 * block, so the removal still runs if a cleanup step throws.
	 */
	private ScanEventListener scanListener = new ScanEventHandler(this);

	/**
	 * Binds every view and click handler, places them through layoutItems, may show the update
	 * prompt, and then initialises ControlManager, which onDestroy releases.
	 */
	private void initViews() {
		TextView summaryTitle = (TextView) findViewById(R.id.permission_scan_summary_title);
		summaryTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		firstItemLayout = (LinearLayout) findViewById(R.id.scan_category_layout_1);
		purgeCategoryLayout = (LinearLayout) findViewById(R.id.scan_category_item_1);
		purgeCategoryLayout.setOnClickListener(this);
		secondItemLayout = (LinearLayout) findViewById(R.id.scan_category_layout_2);
		privacyCategoryLayout = (LinearLayout) findViewById(R.id.scan_category_item_2);
		privacyCategoryLayout.setOnClickListener(this);

		thirdItemLayout = (LinearLayout) findViewById(R.id.scan_category_layout_3);
		disguiseCategoryLayout = (LinearLayout) findViewById(R.id.scan_category_item_3);
		disguiseCategoryLayout.setOnClickListener(this);

		scanInfoLayout = (LinearLayout) findViewById(R.id.scan_info_layout);

		allAppsButton = (ImageView) findViewById(R.id.permission_scan_all_app);
		allAppsButton.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.permission_scan_menu_show);
		menuButton.setOnClickListener(this);

		summaryText = (TextView) findViewById(R.id.permission_scan_status_summary);

		rippleView = (RippleBackground) findViewById(R.id.ripple_bg);

		waveView = (WaveView) findViewById(R.id.permission_scan_waveview);
		purgeIcon = (ImageView) findViewById(R.id.permission_scan_purge_bt);
		purgeIcon.setOnClickListener(this);

		centerIcon = (ImageView) findViewById(R.id.permission_scan_center_icon);

		statusText = (TextView) findViewById(R.id.permission_scan_status_text);
		centerContainer = (FrameLayout) findViewById(R.id.permission_scan_center_container);
		bottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);

		// Runs after all columns and containers are bound, because it measures and repositions
		// them.
		layoutItems();
		// The update prompt appears only when permission data is loaded and no purge is running.
		if (PermissionDataManager.getInstance().getPermissionData() != null 
				&& !PurgeManager.getInstance().isPurging() ) {
			showScanDialog();
		}
		scanState = AppScanResultState.getInstance();
		ControlManager.getInstance().init();
	}

	/**
	 * Spreads the three category columns evenly: with screen width W and column width w the gap is
	 * (W - 3w)/4, and the columns start at gap, 2·gap + w and 3·gap + 2w. E.g. W = 1080 and w =
	 * 240 give a gap of 90 and left margins of 90, 420 and 750.
	 */
	private void layoutItems() {
		// measure(0, 0) passes UNSPECIFIED specs, so the sizes read below are the column's natural
		// content size before any layout pass.
		firstItemLayout.measure(0, 0);
		int height = getResources().getDimensionPixelOffset(
				R.dimen.bottom_item_height);
		int width = firstItemLayout.getMeasuredWidth();
		int iHeight = firstItemLayout.getMeasuredHeight();
		int margin = 0;

		int sWidth = ViewUtils.getScreenWidth(this);
		ViewUtils.getDisplayHeight(this);

		margin = (sWidth - width * 3) / 4;

		LayoutParams p = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.leftMargin = margin;
		firstItemLayout.setLayoutParams(p);

		p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.leftMargin = margin * 2 + width;
		secondItemLayout.setLayoutParams(p);

		p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.leftMargin = margin * 3 + width * 2;
		thirdItemLayout.setLayoutParams(p);

		// The touch area is in each column's own coordinates and covers its whole measured size,
		// so a tap anywhere in a column is routed to its first child.
		final Rect iconRect = new Rect(0, 0, width, iHeight);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				firstItemLayout.setTouchDelegate(new TouchDelegate(iconRect,
						(View) firstItemLayout.getChildAt(0)));
				secondItemLayout.setTouchDelegate(new TouchDelegate(iconRect,
						(View) secondItemLayout.getChildAt(0)));
				thirdItemLayout.setTouchDelegate(new TouchDelegate(iconRect,
						(View) thirdItemLayout.getChildAt(0)));
			}
		});

		// Picks the bottom container's height from screen density d: 60·d when d is at least 3,
		// 40·d when d is below 2, and the bottom_item_height dimension from 2 up to 3. E.g. d = 3
		// gives 180 px and d = 1.5 gives 60 px.
		float d = ViewUtils.getDensity(this);
		p = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		if (d >= 3) {
			height = (int) (d * 60);
		} else if (d >= 2) {
		} else {
			height = (int) (d * 40);
		}
        
		int nHeight = (int) ViewUtils.getNavigationBarHeight(this);
		// The same height is used as both the top and the bottom margin of the bottom-aligned
		// container.
		p.topMargin = height;
		p.bottomMargin = height;
		
		bottomContainer.setLayoutParams(p);
		// The info block is measured and then hidden, so its natural size is known and it only
		// becomes visible after it has been placed.
		scanInfoLayout.measure(0, 0);
		scanInfoLayout.setVisibility(View.INVISIBLE);
		int infoWidth = scanInfoLayout.getMeasuredWidth();
		int infoHeight = scanInfoLayout.getMeasuredHeight();
		final int bottomHeight = height;
		// 扫描信息放在底部区域上方
		firstItemLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				LayoutParams p = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				p.leftMargin = (sWidth - infoWidth) / 2;
				p.bottomMargin = bottomHeight + nHeight - infoHeight / 2
						+ (int) (d * 10);
				scanInfoLayout.setLayoutParams(p);
				scanInfoLayout.setVisibility(View.VISIBLE);
			}
		}, 0);

		layoutScanViews();
	}

	/**
	 * Sizes the centre views from the purge icon's natural width P: the wave is 0.6P wide and 0.5P
	 * tall at 0.2P from the top, and the status text sits 0.75P down. E.g. P = 400 gives a 240×200
	 * wave at 80 px and the text at 300 px.
	 */
	private void layoutScanViews() {
		purgeIcon.measure(0, 0);
		int purgeWidth = purgeIcon.getMeasuredWidth();
		purgeIcon.getMeasuredHeight();

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = (int) (purgeWidth * 0.2);
		p.width = (int) (purgeWidth * .6);
		p.height = (int) (purgeWidth * .5);
		p.gravity = Gravity.CENTER_HORIZONTAL;
		waveView.setLayoutParams(p);

		p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER;
		// The purge icon and the centre icon share one centred params object, so they stack in the
		// same spot of the frame.
		purgeIcon.setLayoutParams(p);
		centerIcon.setLayoutParams(p);

		p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = (int) (purgeWidth * 0.75);
		p.gravity = Gravity.CENTER_HORIZONTAL;
		statusText.setLayoutParams(p);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerContainer.setLayoutParams(params);

	}

	/**
	 * The scheduler is created before the purge task is attached, because attachTask calls into
	 * scanController.
	 */
	private void initHelpers() {
		scanController = new TaskScheduler();
		attachTask(new PurgeTask());
		monitorHelper = new PermissionMonitor(this);
	}

	/**
	 * Maps monitored apps m against countTotalItems t to a wave level of at least 20: m > 0 with t
	 * = 0 gives 100, m = 0 gives 20, and otherwise the level is m·100/t in integer division. E.g.
	 * m = 3 and t = 10 give 30, while m = 1 and t = 10 give 10, raised to 20.
	 */
	final void updateProgress() {
		int min = 20;
		int monitor = scanState.getMonitoredApps().size();
		int totalItems = countTotalItems();
		int progress = 0;
		if (monitor > 0 && totalItems == 0) {
			progress = 100;
		} else if (monitor == 0 && totalItems > 0) {
			progress = min;
		} else if (monitor == 0 && totalItems == 0) {
			progress = min;
		} else {
			progress = (monitor * 100) / totalItems;
		}
		if (progress < min) {
			progress = min;
		}
		waveView.setProgress(progress);
		// Safe when t is below 1, when m exceeds t, or when m is positive and equals t; otherwise
		// the screen is purgeable and the summary shows t - m, e.g. 10 - 3 = 7.
		if (monitor > totalItems || totalItems < 1 || (monitor > 0
				&& monitor == totalItems)) {
			statusText.setText(R.string.scan_status_tip_safe);
			hasPurgeable = false;
			summaryText.setText(getResources().getString(
					R.string.scan_summary_tip_total));
		} else {
			hasPurgeable = true;
			if (monitor > totalItems / 2) {
				statusText.setText(R.string.scan_status_tip_clean);
			} else if (monitor == Math.round(totalItems / 2.0f)) {
				statusText.setText(R.string.scan_status_tip_clean);
			} else {
				statusText.setText(R.string.scan_status_tip_clean);
			}
		    summaryText.setText(getResources().getString(
					R.string.scan_summary_tip, (totalItems - monitor)));
		}
	}
	
	/**
	 * Returns the apps that are neither whitelisted nor purged, plus the size of the monitored
	 * set; e.g. 8 apps with 2 whitelisted and 1 purged, plus 3 monitored, give 5 + 3 = 8. Unlike
	 * the tip screen's count, system apps are included here.
	 */
	private int countTotalItems() {
		int count = 0;
		List<AppInfo> appInfos = AppScanResultState.getInstance().getAppInfos();
		for (int i = 0; i < appInfos.size(); i++) {
			AppInfo appInfo = appInfos.get(i);
			if (appInfo.isWhitelisted() || appInfo.isPurged()) {
				continue;
			}
			count++;
		}
		Logger.debug(logTag, "count:" + count);
		Logger.debug(logTag, "monitor:" + scanState.getMonitoredApps().size());
		return count + scanState.getMonitoredApps().size();
	}

	/**
	 * Builds a prompt that Back and outside touches cannot dismiss: cancel closes the screen, and
	 * confirm stops, resets and restarts the scan manager, sets the shared enabledFlag that
	 * onDestroy clears, and asks for a new scan.
	 */
	private void showScanDialog() {
		if (scanDialog != null) {
			scanDialog.cancel();
			scanDialog = null;
		}
		scanDialog = new ConfirmDialog(this);
		Resources r = getResources();
		scanDialog.setTitle(r.getString(R.string.scan_update_tip_title));
		scanDialog.setMessage(r.getString(R.string.scan_update_tip_message));
		scanDialog.setCanceledOnTouchOutside(false);
		scanDialog.setCancelable(false);
		scanDialog.setCancelListener(new ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				finish();
			}
		});
		scanDialog.setConfirmListener(new ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				ScanManager sManager = ScanManager.getInstance();
				sManager.stop();
				sManager.reset();
				sManager.start();
				com.gardatia.appmaster.AppInfo.enabledFlag = true;
				ScanManager.getInstance().start();
				startScan();
			}
		});
		scanDialog.show();
	}

	/**
	 * Shown instead of a scan when AppState.isArmDevice is false. It has no cancel button and
	 * ignores outside touches, and its key listener consumes every key including Back, so the only
	 * way out is confirm, which finishes the screen.
	 */
	private void showPermissionDialog() {
		if (alertDialog != null) {
			alertDialog.cancel();
			alertDialog = null;
		}
		alertDialog = new ConfirmDialog(this);
		Resources r = getResources();
		alertDialog.setTitle(r.getString(R.string.roll_update_dialog_title));
		alertDialog.setMessage(r.getString(
				R.string.tip_no_scan_enterance_for_1_0));
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelButtonVisible(false);
		alertDialog.setConfirmText(r.getString(R.string.continue_text));
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		alertDialog.setConfirmListener(new ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				finish();
			}
		});
		alertDialog.show();
	}

	/**
	 * The purge listener is added first. A first launch may start a ROM help screen, clears the
	 * first-launch flag and reports the launch; later launches run the install-source check
	 * instead. setContentView must come before initViews, which looks up every view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppMasterApplication.getInstance().addPurgeListener(purgeListener);
		if (AppPrefs.isFirstLaunch()) {
	        boolean needShowHelpPage;
			if (DeviceUtils.isMiuiRom(this)) {
                startActivity(new Intent(this, Help4MiUIActivity.class));
            } else if (DeviceUtils.isHuaweiRom(this)) {
                needShowHelpPage = false;
                // The help page is shown only when one of two system manager activities exists;
                // getActivityInfo throws NameNotFoundException for a missing component, which
                // leaves the flag false and moves on to the second component.
                try {
                    ComponentName component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");
                    PackageManager pm = getPackageManager();
                    pm.getActivityInfo(component, PackageManager.GET_META_DATA);
                    needShowHelpPage = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                
                if (!needShowHelpPage) {
                    try {
                        ComponentName component = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                        PackageManager pm = getPackageManager();
                        pm.getActivityInfo(component, PackageManager.GET_META_DATA);
                        needShowHelpPage = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        needShowHelpPage = false;
                    }
                }
                
                if (needShowHelpPage) {
                    startActivity(new Intent(this, Help4HuaweiActivity.class));
                }
            }
		    
			AppPrefs.setFirstLaunch(false);
			StatsReporter.reportLaunch(this);
		} else {
			checkInstallSource();
		}
		setContentView(R.layout.permission_scan_layout);

		TitleBarMenu.getInstance(this);
        // resultListener is registered here and removed in onDestroy; startScan also passes it
        // straight to AppScanResultState.
        AppScanResultState.addListener(resultListener);
		initViews();
		// On devices AppState.isArmDevice rejects, only the blocking dialog appears. Otherwise the
		// scan manager is reset, given scanListener and started, then the helpers are created and
		// a scan is requested, in that order.
		if (!AppState.isArmDevice()) {
			showPermissionDialog();
		} else {
			ScanManager sManager = ScanManager.getInstance();
			sManager.reset();
			sManager.addListener(scanListener);
			sManager.start();
			initHelpers();
			startScan();
		}
	}

	/**
	 * Tears down the shared state this screen uses: scanning and enabledFlag, the title bar menu,
	 * ControlManager, monitoring, the image cache, helpers that exist, the backup folder if
	 * present, and the event bus. An exception in any of these steps is swallowed, so scanListener
	 * removal and super.onDestroy still run.
	 */
	@Override
	protected void onDestroy() {
		try {
			scanning = false;
			com.gardatia.appmaster.AppInfo.enabledFlag = false;
			TitleBarMenu.getInstance(this).clearInstance();
			ControlManager.getInstance().release();
			MonitorManager.getInstance().stop();
			ImageCache.getInstance().clear();
			if (scanController != null) {
				scanController.release();
			}
            //清除备份文件夹
			File file = new File(DeviceUtils.getExternalStoragePath()+"/acmesoft/appmaster/permission/back/");
            if (file.exists()) {
                PurgeHelper.deleteFileSafely(file.getAbsolutePath());
            }
			EventBus.getInstance().reset();
			if (monitorHelper != null) {
				monitorHelper.stop();
			}
        	AppScanResultState.removeListener(resultListener);
		} catch (Exception e) {

		}
		ScanManager.getInstance().removeListener(scanListener);
		super.onDestroy();
	}

	/**
	 * The hardware Menu key opens the popup and is reported as handled; other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean volume = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showMenuPopup();
			volume = true;
		} else {
			volume = super.onKeyDown(keyCode, event);
		}
		return volume;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The ripple animation runs only while the screen is in the foreground: it stops here and
		// restarts in onResume.
		rippleView.stopRipple();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rippleView.startRipple();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		try {
			if (!scanning) {
				// Posting to purgeIcon delays the refresh to a later turn of the main looper; the
				// total is read at that moment, and an empty result list leaves the status
				// untouched.
				purgeIcon.post(new Runnable() {

					@Override
					public void run() {
						final int total = scanState.getAppInfos().size();
						if (total > 0) {
							refreshStatus(total);
						}
					}
				});
			} else {
				scanning = false;
			}
			allAppsButton.setBackgroundResource(R.drawable.ic_menu_b_all_app_normal);
		} catch (Exception e) {

		}
	}

	/**
	 * 显示浮动menu界面
	 */
	private void showMenuPopup() {
		// The popup is built once and reused, so the help entry set up below is decided only on
		// the first opening; later calls just show it again below the menu button.
		if (moreMenu == null) {
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.permission_scan_menu_layout, null);
			// The focusable flag lets the popup receive key events, which its key listener needs
			// so that a second Menu press can close it.
			moreMenu = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			moreMenu.setBackgroundDrawable(getResources().getDrawable(
					android.R.color.transparent));
			moreMenu.setAnimationStyle(R.style.menuAnimationStyle);
			moreMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			moreMenu.setTouchable(true);
			moreMenu.setOutsideTouchable(true);
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU
							&& event.getAction() == KeyEvent.ACTION_DOWN
							&& moreMenu.isShowing()) {
						moreMenu.dismiss();
						return true;
					}
					return false;
				}
			});
			// 动作历史记录
			view.findViewById(R.id.menu_action_history).setOnClickListener(
					this);
			// 设置
			view.findViewById(R.id.menu_settings).setOnClickListener(this);
			// 帮助
			view.findViewById(R.id.menu_help).setOnClickListener(this);
			
            // The help entry is decided only while the stored flag is false. The first ROM check
            // shows the entry linked to its help screen. The second shows it only when one of two
            // system manager activities exists. Any other ROM sets the flag to true, so later
            // popups never offer the entry.
            if (!DefaultPrefs.getBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", false)) {
    			// MIUI 温馨提示
    			if (DeviceUtils.isMiuiRom(this)) {
    				view.findViewById(R.id.menu_miui_tip).setVisibility(
    						View.VISIBLE);
    				view.findViewById(R.id.menu_miui_tip).setOnClickListener(
    						new View.OnClickListener() {

    							@Override
    							public void onClick(View v) {
    							   Intent intent = new Intent(PermissionScanActivity.this, Help4MiUIActivity.class);
    							   startActivity(intent);
    							}
    						});
    			} else if (DeviceUtils.isHuaweiRom(this)) {
    			     boolean needShowHelpPage = false;
    	             try {
                         ComponentName component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");
                         PackageManager pm = getPackageManager();
                         pm.getActivityInfo(component, PackageManager.GET_META_DATA);
                         needShowHelpPage = true;
                     } catch (PackageManager.NameNotFoundException e) {
                     }
    	             
    	             if (!needShowHelpPage) {
    	                 try {
                             ComponentName component = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                             PackageManager pm = getPackageManager();
                             pm.getActivityInfo(component, PackageManager.GET_META_DATA);
                             needShowHelpPage = true;
                         } catch (PackageManager.NameNotFoundException e) {
                             needShowHelpPage = false;
                         }
    	             }
                     
                     if (needShowHelpPage) {
                         view.findViewById(R.id.menu_miui_tip).setVisibility(View.VISIBLE);
                         view.findViewById(R.id.menu_miui_tip).setOnClickListener(new View.OnClickListener() {
    
                             @Override
                             public void onClick(View v)
                             {
                                 Intent intent = new Intent(PermissionScanActivity.this, Help4HuaweiActivity.class);
                                 startActivity(intent);
                             }
                         });
                     }
                 } else {
                     DefaultPrefs.setBoolean("IS_SHOW_HELP_WINDOW_ACTIVITY", true);
                 }
    		}
		}
		moreMenu.showAsDropDown(menuButton);
		moreMenu.update();
	}

	/**
	 * 关闭浮动menu界面
	 */
	final void dismissMenuPopup() {
		if (moreMenu != null && moreMenu.isShowing()) {
			moreMenu.dismiss();
		}
	}

	/**
	 * Once the default Back handling has finished this screen, the home screen is launched, so
	 * leaving this screen returns to the launcher.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isFinishing()) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
	}

	/**
	 * Each category item opens PermissionCategoryActivity with a title and the ordinal of a
	 * ProtectionMode; the receiver has to map the ordinal back in the same enum order.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.scan_category_item_1:
			intent = new Intent(PermissionScanActivity.this,
					PermissionCategoryActivity.class);
			intent.putExtra("permission-cat-title", getResources().getString(
					R.string.anquan_title));
			intent.putExtra("permission-cat-type",
					ProtectionMode.SAVINGSPEED.ordinal());
			startActivity(intent);
			break;
		case R.id.scan_category_item_2:
			intent = new Intent(PermissionScanActivity.this,
					PermissionCategoryActivity.class);
			intent.putExtra("permission-cat-title", getResources().getString(
					R.string.lengxue_title));
			intent.putExtra("permission-cat-type",
					ProtectionMode.PRIVACYPROTECTION.ordinal());
			startActivity(intent);
			break;
		case R.id.scan_category_item_3:
			intent = new Intent(PermissionScanActivity.this,
					PermissionCategoryActivity.class);
			intent.putExtra("permission-cat-title", getResources().getString(
					R.string.tanxin_title));
			intent.putExtra("permission-cat-type",
					ProtectionMode.SOFTDISGUISE.ordinal());
			startActivity(intent);
			break;
		case R.id.permission_scan_menu_show:
			showMenuPopup();
			break;
		// With nothing to purge only a toast appears. Otherwise the tip screen is used while the
		// stored tip count is 3 or less, and the batch screen opens directly after that; this
		// screen only reads the count.
		case R.id.permission_scan_purge_bt:
            if (!hasPurgeable) {
                Toast.makeText(this, R.string.scan_no_purge_item, Toast.LENGTH_SHORT).show();
                return;
            }
		    if (AppPrefs.getPermissionPurgeShowTipCount() <= 3) {
		        intent = new Intent(PermissionScanActivity.this, PermissionPurgeTipActivity.class);
		    } else {
		        intent = new Intent(PermissionScanActivity.this,
	                    PermissionBatchPurgeActivity.class);
		    }
			startActivity(intent);
			break;
		case R.id.permission_scan_all_app:
		    // ClickThrottle drops rapid repeat taps. The monitor tab flag is true only when
		    // PermissionManager holds at least one permission entry.
		    if (!ClickThrottle.isRapidClick()) {
        		boolean hasRules = PermissionManager.getInstance().getPermissionList().size() > 0;
        		intent = new Intent(PermissionScanActivity.this, AllAppActivity.class);
        		intent.putExtra("isShowMonitorFragment", hasRules);
        		startActivity(intent);
		    }
			break;
		// Help is sent as an event bus event rather than started here; every menu action closes
		// the popup after it acts.
		case R.id.menu_help:
			EventBus.getInstance().dispatch(EventType.Title_bar_menu_item_permission_remind_selected);
			dismissMenuPopup();
			break;
		case R.id.menu_settings:
			intent = new Intent(PermissionScanActivity.this,
					AppStoreSettingActivity.class);
			startActivity(intent);
			dismissMenuPopup();
			break;
		case R.id.menu_action_history:
			intent = new Intent(PermissionScanActivity.this,
					AppMointorRecordActivity.class);
			startActivity(intent);
			dismissMenuPopup();
			break;
		}
	}

	/**
	 * Runs at most once per three days (3·24·60·60·1000 = 259,200,000 ms, compared as an absolute
	 * difference, so a clock set back also triggers it). When the installer package is empty or
	 * differs from this app's package, it logs the installers and offers the reset dialog. The
	 * stored time is updated each time the window has passed, whatever the outcome.
	 */
	private void checkInstallSource() {
		long lastCheckTime = AppPrefs.getNextCheckPackageInstallTime();
		long currentTime = System.currentTimeMillis();
		if (Math.abs(currentTime - lastCheckTime) >= 3 * 24 * 60 * 60 * 1000) {
			String packageName = InstallUtils.getInstallerPackage(this);
			if (TextUtils.isEmpty(packageName)) {
				InstallUtils.logInstallers(this);
				showInstallSourceDialog();
			} else if (!this.getPackageName().equals(packageName)) {
				InstallUtils.logInstallers(this);
				showInstallSourceDialog();
			}
			AppPrefs.setNextCheckPackageInstallTime(currentTime);
		}
	}

	/**
	 * The confirm and cancel handlers each receive this screen and the dialog instance.
	 */
	private void showInstallSourceDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(getString(R.string.reset_package_source_title));
		dialog.setMessage(getString(R.string.reset_package_source_message));
		dialog.setCancelButtonVisible(true);
		dialog.setConfirmListener(new InstallSourceConfirm(this, dialog));
		dialog.setConfirmText(R.string.reset_package_source_btn);
		dialog.setCancelListener(new InstallSourceCancel(this, dialog));
		dialog.show();
	}

	/**
	 * Opens a package-archive viewer with the isSettingDefaultInstall extra under request code
	 * 100. When the vendor ROM check in DeviceUtils matches, the system picks the handler;
	 * elsewhere the platform resolver component is set explicitly. Any exception, such as no
	 * matching activity, shows the not-found toast.
	 */
	final void launchPackageInstaller() {
		try {
			Toast.makeText(this,
                    R.string.please_select_appmaster_install_tip, Toast.LENGTH_LONG).show();
            if (DeviceUtils.isHuaweiRom(this)) {
                Intent startIntent = new Intent(Intent.ACTION_VIEW);
                startIntent.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
                startIntent.putExtra("isSettingDefaultInstall", true);
                startActivityForResult(startIntent, 100); 
            } else {
                Intent startIntent = new Intent(Intent.ACTION_VIEW);
                startIntent.setDataAndType(Uri.fromFile(new File("")), "application/vnd.android.package-archive");
                startIntent.putExtra("isSettingDefaultInstall", true);
                startIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                startActivityForResult(startIntent, 100);                
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.package_install_not_found_tip, Toast.LENGTH_LONG).show();
            Logger.debug(logTag, e.toString());
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 from launchPackageInstaller is handled; a null result intent and a
		// false or missing isSettingDefaultInstall extra both show the not-found toast.
		if (100 == requestCode) {
			boolean isSettingDefaultInstall = false;
	        if (data != null) {
	            isSettingDefaultInstall = data.getBooleanExtra("isSettingDefaultInstall", false);
	        }

	        if (isSettingDefaultInstall) {
	            Toast.makeText(this,
	                    R.string.appmaster_set_install_tip,
	                    Toast.LENGTH_SHORT).show();
            } else {
	            Toast.makeText(this,
                        R.string.package_install_not_found_tip,
                        Toast.LENGTH_SHORT).show();
	        }
		}
	}

    /**
     * Like the other listener fields, this is set during construction, so it is non-null by the
     * time onCreate registers it.
     */
    private ScanLifecycle resultListener = new ScanResultHandler(this);
	
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
}
