/*
 * Runs a background watchdog that decides, after a delay, whether a managed app should be told to
 * quit. Static helpers package requests as intents to this service, and onStartCommand dispatches
 * them by the string stored under the empty-string extra key. Focus events and the scan in
 * checkRunningPackages both call scheduleCheck, which posts a delayed message to a lazily created
 * HandlerThread. handleMessage then runs checkBackgroundApp on that thread; when the native result
 * it gets is false and the app's stored policy does not allow background services, it sends
 * EProtocolType_u2a_QuitAll to the package. onCreate registers the screen receiver and onDestroy
 * unregisters it and stops the handler thread.
 */
package com.gardatia.appmaster.provider;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.gardatia.appmaster.AppContextHolder;
import com.gardatia.appmaster.common.data.app.ManagedAppList;
import com.gardatia.appmaster.common.policy.AppPolicy;
import com.gardatia.appmaster.common.policy.PermissionSetting;
import com.gardatia.appmaster.common.policy.PolicyStore;
import com.gardatia.appmaster.control.permission.PermissionAction;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.ProtocolClient;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.core.ZNativeCall;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.AppInfoUtils;

import java.util.HashMap;
import java.util.List;

public class AppStatusControlService extends Service implements Handler.Callback {

    private final static String logTag = AppStatusControlService.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; it maps each package name to the first String
     * instance seen for it. Handler.removeMessages matches msg.obj by reference, so reusing that
     * one instance lets a later call cancel a check posted earlier for an equal but distinct
     * string.
     */
    private static HashMap packageNames = new HashMap();

    /**
     * Created on first use by getHandler, and stays null until then; onDestroy checks for that.
     */
    private ControlHandler handler;

    private Context appContext;

    /**
     * One static connection is reused by every bindToService call.
     */
    private static ServiceConnection bindConnection = new StatusServiceConnection();

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * Handle app focus change
     *
     * @param context      Context for action.
     * @param gainfocus    mean gain focus if true.
     * @param pid          process id of the app.
     * @param packageName  package name of the app gain or lost focus.
     * @return 0=success, -1 in case of error.
     */
    private int handleFocusChange(Context context, boolean gainfocus, int pid, String packageName) {
        try {
            // A true result cancels any pending check for the package. A false result posts a
            // check 30000 ms later, and each further false result within that time restarts the 30
            // second delay.
            if (ZNativeCall.z8_p(pid)) {
                Logger.debug("pph", "sw 2 0");
                if (packageNames.containsKey(packageName)) {
                    packageName = (String) packageNames.get(packageName);
                } else {
                    packageNames.put(packageName, packageName);
                }
                getHandler().removeMessages(0, packageName);
            } else {
                Logger.debug("pph", "sw 2 1");
                scheduleCheck(pid, 0, packageName, 30000L);
            }
        } catch (Exception e) {
            Logger.error(logTag, e);
            return -1;
        }
        return 0;
    }

    /**
     *
     * @param packageName App Package which changes foreground state.
     * @param pid Process id.
     * @param gainfocus If the App gains foreground or not gain foreground(loses foreground or background).
     * @return 0, or -1 if pid is 0 or packageName is null.
     */
    public static int notifyBackground(String packageName, int pid, boolean gainfocus) {
        Logger.debug("pph", "do bg: " + pid);
        // A pid of 0 or a null name is rejected with -1 and no intent is sent.
        if (0 == pid || null == packageName) {
            return -1;
        }
        // skip my app
        String myPackageName = AppInfoUtils.getSelfPackageName(AppContextHolder.getContext());
        String myPkg2 = AppInfoUtils.getSelfAltPackageName(AppContextHolder.getContext());

        // The app's own package, under either of its two names, returns 0 without starting the
        // service.
        if (packageName.equals(myPackageName) || packageName.equals(myPkg2)) {
            return 0;
        }
        Intent intent = new Intent(AppContextHolder.getContext(), AppStatusControlService.class);
        // The empty-string key selects the branch in onStartCommand, which reads the "fg", "pkg"
        // and "pid" extras set here.
        intent.putExtra("", "focus");
        intent.putExtra("fg", gainfocus);
        intent.putExtra("pkg", packageName);
        intent.putExtra("pid", pid);
        AppContextHolder.getContext().startService(intent);
        return 0;
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(screenReceiver, intentFilter);
    }

    private void checkBackgroundApp(int pid, int uid, String packageName) {
        boolean isForeground;

        // With neither id known there is nothing to look up, so the check is dropped.
        if (0 == pid && 0 == uid) {
            return;
        }

        TelephonyManager tm = (TelephonyManager) AppContextHolder.getContext().getSystemService(this.TELEPHONY_SERVICE);
        // While a call is ringing or active the check is skipped, and it is not rescheduled.
        if (tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            return;
        }

        // The focus path always passes uid 0, so the uid is looked up here. If the package is not
        // found the uid stays 0 and the pid branch below is used.
        if (0 == uid) {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                uid = packageInfo.applicationInfo.uid;
                Logger.debug("pph", "uuu: " + uid);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Precedence is uid, then pid, then false. For example, checkRunningPackages passes pid 0
        // with a real uid, so z8_u(uid) decides.
        if (0 != uid) {
            isForeground = ZNativeCall.z8_u(uid);
        } else if (0 != pid) {
            isForeground = ZNativeCall.z8_p(pid);
        } else {
            isForeground = false;
        }
        Logger.debug("pph", "in fg: " + isForeground);
        if (!isForeground) {
            // A package with no stored policy is left alone.
            AppPolicy info = PolicyStore.getPolicy(AppContextHolder.getContext(), packageName);
            if (null != info) {
                PermissionSetting setting = info.getPermission(PermissionType.BACKGROUND_SERVICE);
                Logger.debug("pph", "k a a");
                // Only Allow keeps the app running; any other action sends QuitAll with a null
                // payload.
                if (setting.action == PermissionAction.Allow) {
                    return;
                }
                Logger.debug("pph", "k a");
                ProtocolClient.send(packageName, ProtocolType.EProtocolType_u2a_QuitAll, null);
            }
        }
    }

    private void scheduleCheck(int pid, int uid, String packageName, long time) {
        if (packageNames.containsKey(packageName)) {
            packageName = (String) packageNames.get(packageName);
        } else {
            packageNames.put(packageName, packageName);
        }
        // Removing before sending keeps at most one pending check per package, and the newest call
        // sets the delay.
        getHandler().removeMessages(0, packageName);
        Message msg = Message.obtain();
        // What 0 is the only value handleMessage handles.
        msg.what = 0;
        msg.arg1 = pid;
        msg.arg2 = uid;
        msg.obj = packageName;
        getHandler().sendMessageDelayed(msg, time);
    }

    public static void bindToService(Context context) {
        Intent intent = new Intent(context, AppStatusControlService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. onBind returns null, so the
        // binding exposes no interface.
        context.bindService(intent, bindConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 通知要打开的app
     * @param packagename package of the app to be launched
     */
    public static void notifyLaunch(String packagename) {
        Intent intent = new Intent(AppContextHolder.getContext(), AppStatusControlService.class);
        // This goes to the "launch" branch of onStartCommand, which passes the package name to
        // onLaunch.
        intent.putExtra("", "launch");
        intent.putExtra("pkg", packagename);
        AppContextHolder.getContext().startService(intent);
    }

    private void onLaunch(String packageName) {
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    final Handler getHandler() {
        // The thread starts on first call, and its looper runs until onDestroy calls quit.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("AppControlService");
            thread.start();
            handler = new ControlHandler(this, thread.getLooper());
        }
        return handler;
    }

    final void checkRunningPackages() {
        Logger.debug("pph", "do im");
        Context context = AppContextHolder.getContext();
        List<String> pkgs = ManagedAppList.getPackageNames();
        PackageManager pm = context.getPackageManager();
        // Each managed package for which z1(uid, 0) returns true gets a check in 10000 ms, keyed
        // by uid with pid 0. Exceptions are caught per package, so a missing package does not stop
        // the loop.
        for (String pkg : pkgs) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                if (ZNativeCall.z1(ai.uid, 0)) {
                    scheduleCheck(0, ai.uid, pkg, 10000L);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                checkBackgroundApp(msg.arg1, msg.arg2, (String) msg.obj);
                return true;
            default:
                return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Captured here so that focus handling in onStartCommand has a context.
        appContext = getApplicationContext();
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterScreenReceiver();
        // Quitting the looper ends the HandlerThread, and delayed checks that have not yet run are
        // dropped.
        if (null != handler)
            handler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no command, so nothing is dispatched.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        String key = intent.getStringExtra("");
        if ("focus".equals(key)) {
            String packageName = intent.getStringExtra("pkg");
            // A missing pid arrives here as -1.
            int pid = intent.getIntExtra("pid", -1);
            boolean gotFocus = intent.getBooleanExtra("fg", false);
            handleFocusChange(appContext, gotFocus, pid, packageName);
        }
        else if ("launch".equals(key)) {
            String packageName = intent.getStringExtra("pkg");
            onLaunch(packageName);
        }
        else if ("remove".equals(key)) {
            // no action for removal
        }
        // Every branch falls through to the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }
}
