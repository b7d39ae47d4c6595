package com.gardatia.appmaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;

import com.gardatia.appmaster.control.LanguageChangeService;
import com.gardatia.appmaster.control.permission.purge.PurgeStateListener;
import com.gardatia.appmaster.net.UpgradeCheckPrefs;
import com.gardatia.appmaster.presentation.internal.di.components.AppComponent;
import com.gardatia.appmaster.presentation.internal.di.components.AppComponentBuilder;
import com.gardatia.appmaster.presentation.modules.AppModule;
import com.gardatia.appmaster.provider.FloatingPermissionWindow;
import com.gardatia.appmaster.provider.PermissionDialog;
import com.gardatia.appmaster.util.DeviceUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMasterApplication extends Application {
    private static final String TAG = AppMasterApplication.class.getSimpleName();

    private static AppMasterApplication instance;
    private static Handler handler = null;
    private static HandlerThread handlerThread = null;
    public static boolean debugMode = false;
    private AppComponent component;
    private RefWatcher imageManager;
    private final List purgeListeners = new CopyOnWriteArrayList();
    boolean configChanged;
    AppInitializer appLifecycle;


    public static RefWatcher getImageManager(Context context) {
        // The cast throws ClassCastException unless the application object is an
        // AppMasterApplication.
        AppMasterApplication app = (AppMasterApplication) context.getApplicationContext();
        // Returns this app's image manager only while upgradeCheckEnabled is set; otherwise
        // returns RefWatcher.DISABLED.
        return UpgradeCheckPrefs.upgradeCheckEnabled ? app.imageManager : RefWatcher.DISABLED;
    }


    /**
     * Creates the report thread and its handler on first use; later calls return the same handler.
     */
    public static Handler getReportHandler() {
        if(handlerThread == null) {
            handlerThread = new HandlerThread("report");
            handlerThread.start();
        }
        if(handler == null){
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    public static AppMasterApplication getInstance() {
        return instance;
    }

    public void addPurgeListener(PurgeStateListener listener) {
        purgeListeners.add(listener);
    }

    private static void startLanguageService(Context context) {
        context.startService(new Intent(context, LanguageChangeService.class));
    }

    public AppMasterApplication() {
        super();
        // Makes the instance reachable statically as soon as the process creates the application.
        instance = this;
    }

    private void initComponent() {
        component = AppComponentBuilder.builder().appModule(new AppModule(this)).build();
        component.inject(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Events are dropped while imageManager is not yet set, or when evt is null.
     */
    public void dispatchEvent(Object evt) {
        if (imageManager != null && evt != null){
            imageManager.watch(evt);
        }
    }


    public void setConfigChanged(boolean configChanged) {
        this.configChanged = configChanged;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate and before content providers are created, so AppState
        // already has a context.
        AppState.setAppContext(this);
    }

    public boolean isConfigChanged() {
        return configChanged;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes cached language and country, resets the permission dialog and floating window
        // so they are rebuilt for the new locale, then restarts the language service.
        AppInfo.setLanguage(DeviceUtils.getLanguage());
        AppInfo.setCountry(DeviceUtils.getCountry());
        PermissionDialog.reset();
        FloatingPermissionWindow.reset();
        startLanguageService(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The component is built and injected before the delegate and image manager are set.
        initComponent();
        AppState.setAppDelegate(new AppEventDispatcher(this));
        imageManager = LeakCanary.install(this);
        appLifecycle.attach(this);
    }


}
