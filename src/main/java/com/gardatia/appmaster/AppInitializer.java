/*
 * Drives application start-up. attach stores the Application, subscribes a listener so that every
 * event from the injected registry prepares the log directory and uploads logs, then builds and
 * runs the start-up task queue. Before queueing, the process type is read from the process name
 * into AppInfo.appType, which later tasks check to choose main-only or daemon-only work. Language,
 * native, module, common-service and core-service tasks are queued in every process; third-party
 * setup, update initialisation, background services and the package receiver are added only in the
 * main process.
 */
package com.gardatia.appmaster;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.gardatia.appmaster.common.account.AccountManager;
import com.gardatia.appmaster.common.channel.ChannelConfigManager;
import com.gardatia.appmaster.common.network.AppLogUploader;
import com.gardatia.appmaster.common.network.ReportUtil;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.control.AppMonitor;
import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.control.CheckAppUpdateService;
import com.gardatia.appmaster.control.LibVersionChecker;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.infrastructure.services.EventBus;
import com.gardatia.appmaster.infrastructure.services.TaskQueue;
import com.gardatia.appmaster.infrastructure.services.TimedServiceManager;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.provider.UUCoreService;
import com.gardatia.appmaster.util.DeviceUtils;
import com.gardatia.installer.InstallerResolver;
import com.gardatia.purge.PurgeInstallHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AppInitializer {
	private static final String TAG = AppInitializer.class.getSimpleName();
	private TimedServiceManager eventBus;
	private TaskQueue taskRunner;
	private EventBus eventRegistry;
	/**
	 * Null until attach; every method that uses it relies on attach having run.
	 */
	Application application = null;

	AppInitializer(TimedServiceManager eventBus, TaskQueue taskRunner, EventBus eventRegistry) {
		this.eventBus = eventBus;
		this.taskRunner = taskRunner;
		this.eventRegistry = eventRegistry;
	}

	/**
	 * Uses local broadcasts, so only install and remove actions sent within this process reach the
	 * receiver.
	 */
	private static void registerReceiver(Context ctx, AppPackageReceiver receiver) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gardatia.appmaster.action.AppInstalled");
		intentFilter.addAction("com.gardatia.appmaster.action.AppRemoved");
		LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, intentFilter);
	}

	void onEvent(Object event) {
		prepareLogDirectory();
	}

	/**
	 * The package name reaches the service as the "package" extra.
	 */
	public static void startAppUpdateCheck(String packageName) {
		Context host = AppState.getAppContext();
		Intent intent = new Intent(host, CheckAppUpdateService.class);
		intent.putExtra("package", packageName);
		host.startService(intent);
	}

	private void registerEvents() {
		eventRegistry.subscribe(InstallEventListener.create(this));
		eventRegistry.register();
	}

	/**
	 * The logs folder is created only when missing, then made readable by the owner and writable
	 * and executable by all. Log upload runs on every call either way.
	 */
	private void prepareLogDirectory() {
		File file = new File(application.getFilesDir(), "logs");
		if(!file.exists()) {
			file.mkdirs();
			file.setReadable(true);
			file.setWritable(true, false);
			file.setExecutable(true, false);
		}
		AppLogUploader.uploadAppLogs(application);
	}

	private void initTasks() {
		// Must run first, because the queued tasks read AppInfo.appType through isMainProcess and
		// isDaemonProcess.
		this.detectProcessType();
		taskRunner.addTask(NativeSetupTask.create(this));
		taskRunner.addTask(LanguageInitTask.getInstance());
		if (DeviceUtils.isMainProcess()) {
			taskRunner.addTask(ThirdPartyInitTask.create(this));
			taskRunner.addDeferredTask(ComponentInitTask.getInstance());
		}
		taskRunner.addTask(ModuleInitTask.create(this));
		taskRunner.addDeferredTask(CommonServicesTask.create(this));
		taskRunner.addTask(CoreServiceTask.create(this));
		if (DeviceUtils.isMainProcess()) {
			taskRunner.addTask(StartupTask.create(this));
			registerReceiver(application, new AppPackageReceiver(this));
			if (PurgeInstallHelper.enabled) {
				PurgeInstallHelper.reset();
			}
		}
		taskRunner.run();
	}
	
	private void configureLogger() {
		// Analytics options: a 5000 ms (5 second) session continuation window, uncaught exception
		// capture and activity duration tracking, with debug output off.
		MobclickAgent.setSessionContinueMillis(5000L);
		MobclickAgent.setCatchUncaughtExceptions(true);
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.setDebugMode(false);
		// Options are set before init, and encryption is turned off only after init.
		MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.enableEncrypt(false);
	}

	private void startStartupService() {
		Intent intent = new Intent("ACTION_StartupService");
		// The explicit component means only AppScanResultState receives this intent.
		intent.setComponent(new ComponentName(application, AppScanResultState.class));
		application.startService(intent);
	}

	private void placeholderInit() {
	}

	final void startBackgroundServices() {
		startStartupService();
		AppMonitor.init(application);
	}

	final void startCoreServiceIfDaemon() {
		if (AppInfo.isDaemonProcess()) {
			UUCoreService.bindCoreService(application);
		}
	}

	/**
	 * Main process only: channel assets load before the refresh, then the account report and crash
	 * log upload follow.
	 */
	final void initCommonComponents() {
		if (AppInfo.isMainProcess()) {
			ChannelConfigManager.getInstance().loadAssets();
			ChannelConfigManager.getInstance().refresh();
			AccountManager.getInstance().reportNow();
			ReportUtil.uploadCrashLogs(application);
		}
	}

	final void initModules() {
		CrashLogManager.getInstance().init(application);
	}

	public static void runComponentInit() {
		UpdateManager.getInstance().initUpdate();
	}

	final void initThirdParty() {
		InstallerResolver.checkSystemVersion(application);
		new LibVersionChecker();
	}

	/**
	 * Static so the shared LanguageInitTask can call it. LOCAL_LANGUAGE is seeded only when empty,
	 * so a stored choice survives; device "en" and "US" store "en-US".
	 */
	static void initLanguage() {
		AppInfo.setLanguage(DeviceUtils.getLanguage());
		AppInfo.setCountry(DeviceUtils.getCountry());
		if(TextUtils.isEmpty(DefaultPrefs.getString("LOCAL_LANGUAGE", ""))) {
			DefaultPrefs.setString("LOCAL_LANGUAGE", AppInfo.getLocaleTag());
		}
	}

	final void initNativeLibrary() {
		// Analytics is configured before the native call runs.
		configureLogger();
		ZNativeCall.z0(application);
	}

	/**
	 * A name ending ":UUDaemon" gives 2 and one ending ":UUUpload" gives 3; a null or other name
	 * leaves appType unchanged, which is 1 by default.
	 */
	private final void detectProcessType() {
		String processName = DeviceUtils.getCurrentProcessName();
		if(processName != null) {
			if(processName.endsWith(":UUDaemon")) {
				AppInfo.appType = 2;
			} else if(processName.endsWith(":UUUpload")) {
				AppInfo.appType = 3;
			}
		}
	}

	public void attach(Application application) {
		this.application = application;
		// The listener uses application, so the field is assigned before events are subscribed.
		registerEvents();
		initTasks();
		placeholderInit();
	}
}
