/*
 * Background service that owns a HandlerThread shared by a BackgroundController and an
 * AppAccessTracker and feeds them events. Other code calls the static helpers, which start the
 * service with an Intent whose event extra names the action. onStartCommand routes each event to
 * the matching controller and then sends message 1 to the maintenance handler. onCreate registers
 * a screen on/off receiver, and onDestroy unregisters it, removes the controller's settings
 * observer and stops the looper.
 */
package com.gardatia.appmaster.provider;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.LocationNotifier;
import com.gardatia.appmaster.util.MemoryUtils;

public class UUCoreService extends Service {
    private static final String logTag = UUCoreService.class.getSimpleName();

    /**
     * One shared connection for bindCoreService; binding with BIND_AUTO_CREATE creates the
     * service, and since onBind returns null no binder is delivered.
     */
    private static ServiceConnection coreConnection = new EmptyServiceConnection();

    /**
     * Built with the application context when the field is initialised; its handler exists only
     * after onCreate calls init.
     */
    BackgroundController backgroundController = new BackgroundController(AppState.getAppContext());

    private Looper looper;

    private AppAccessTracker wakeupController = new AppAccessTracker(AppState.getAppContext());

    Handler handler;

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * kill_m reaches BackgroundController.reset, which reloads the quit mode.
     */
    public static void sendKillMonitor() {
        Intent intent = new Intent(AppState.getAppContext(), UUCoreService.class);
        intent.putExtra("event", "kill_m");
        AppState.getAppContext().startService(intent);
    }

    public static void bindCoreService(Context context) {
        Intent intent = new Intent(context, UUCoreService.class);
        context.bindService(intent, coreConnection,
                Context.BIND_AUTO_CREATE);
    }

    public static void requestKillProcess(Context context, String packageName) {
        // Nothing is sent when the package's PSS is 0 or less, so only packages using memory reach
        // onKillRequest; the value travels as the memory extra.
        int memory = MemoryUtils.getPackagePss(context, packageName);
        if (memory > 0) {
            Intent intent = new Intent(AppState.getAppContext(), UUCoreService.class);
            intent.putExtra("event", "kill_s");
            intent.putExtra("pkg", packageName);
            intent.putExtra("memory", memory);
            AppState.getAppContext().startService(intent);
        }
    }

    public static void requestLaunch(String packageName) {
        Intent intent = new Intent(AppState.getAppContext(), UUCoreService.class);
        intent.putExtra("event", "launch");
        intent.putExtra("pkg", packageName);
        AppState.getAppContext().startService(intent);
    }

    public static void sendFocusChanged(String packageName, int uid,
                                        boolean fg) {
        Intent intent = new Intent(AppState.getAppContext(), UUCoreService.class);
        intent.putExtra("event", "focus");
        intent.putExtra("fg", fg);
        intent.putExtra("pkg", packageName);
        // The uid is sent under the pid key, and onStartCommand reads it back from that key with
        // default -1.
        intent.putExtra("pid", uid);
        AppState.getAppContext().startService(intent);
    }

    public static void sendWakeup(String caller, String target, int action) {
        Intent intent = new Intent(AppState.getAppContext(), UUCoreService.class);
        intent.putExtra("event", "wakeup");
        intent.putExtra("caller", caller);
        intent.putExtra("callee", target);
        intent.putExtra("type", action);
        AppState.getAppContext().startService(intent);
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        /** 后台监控控制器初始化 **/
        HandlerThread handlerThread = new HandlerThread("BackgroundController");
        handlerThread.start();
        // The looper is ready and both controllers get their handlers before the receiver is
        // registered, so no screen broadcast is delivered before that.
        looper = handlerThread.getLooper();
        backgroundController.init(looper);

        /** 唤醒监控控制器初始化 **/
        wakeupController.initHandler(looper);

        /** 注册Screen on/off监听器 **/
        registerScreenReceiver();

        /** 后台维护器 **/
        handler = new MaintenanceHandler(this);
        // Message 1 is sent at creation and again after every non-null start command.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        unregisterScreenReceiver();
        if (backgroundController != null) {
            backgroundController.unregisterObserver();
        }
        if (looper != null) {
            // Quitting ends the HandlerThread and drops any checks still queued on it.
            looper.quit();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, goes to the base class without routing and
        // without messaging the maintenance handler.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        String event = intent.getStringExtra("event");
        if ("focus".equals(event)) {
            String intentPkg = intent.getStringExtra("pkg");
            int uid = intent.getIntExtra("pid", -1);
            boolean fg = intent.getBooleanExtra("fg", false);
            backgroundController.onFocus(fg, uid, intentPkg);
        } else if ("launch".equals(event)) {
            String intentPkg = intent.getStringExtra("pkg");
            backgroundController.onLaunch(intentPkg);
        } else if ("wakeup".equals(event)) {
            String caller = intent.getStringExtra("caller");
            String callee = intent.getStringExtra("callee");
            int type = intent.getIntExtra("type", 0);
            wakeupController.recordAccess(caller, callee, type);
        } else if ("kill_s".equals(event)) {
            String packageName = intent.getStringExtra("pkg");
            int memory = intent.getIntExtra("memory", 0);
            backgroundController.onKillRequest(packageName, memory);
        } else if ("loc_fake_notif".equals(event)) {
            // No helper here sends loc_fake_notif; its pkg extra and the shared looper go to
            // LocationNotifier.start.
            LocationNotifier.start(intent.getStringExtra("pkg"), looper);
        } else if ("kill_m".equals(event)) {
            backgroundController.reset();
        }
        handler.sendEmptyMessage(1);
        // The base implementation supplies the default sticky restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
}
