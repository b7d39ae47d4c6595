package com.gardatia.appmaster.common.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.gardatia.appmaster.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Auto-install: while the installer shows the app named by the label given to
 * {@link #startLabelWork}, the installer's buttons (install, next, done, …) are pressed for the
 * user. {@link #scheduleLabel} ends that work a little later (the installer's last screen), by the
 * action {@code com.gardatia.appmaster.ACTION.SLEEP} sent through SleepTask.
 */
public class AppMasterAccessibilityService extends AccessibilityService {

    static final String ACTION_SLEEP = "com.gardatia.appmaster.ACTION.SLEEP";
    static final String EXTRA_LABEL = "com.gardatia.appmaster.EXT.LABEL";

    private static final long SLEEP_DELAY = 3000L;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** The label of the app being installed, null while there is nothing to do. */
    static volatile String workLabel;

    static WeakReference<Activity> attached;

    public static boolean isServiceSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** Whether the user turned this service on in the system's accessibility settings. */
    public static boolean isAccessibilityEnabled(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        ComponentName self = new ComponentName(context, AppMasterAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            ComponentName name = ComponentName.unflattenFromString(splitter.next());
            if (self.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Remembers the screen that waits for the service. */
    public static void attach(Activity activity) {
        attached = new WeakReference<Activity>(activity);
    }

    /** From now on the installer's buttons are pressed for the app with this label. */
    public static void startLabelWork(String label, Context context) {
        handler.removeCallbacksAndMessages(null);
        workLabel = label;
    }

    /** Ends the work for the label after a short delay. */
    public static void scheduleLabel(String label, Context context) {
        scheduleLabelDelayed(label, context, SLEEP_DELAY);
    }

    public static void scheduleLabelDelayed(String label, Context context, long delay) {
        handler.postDelayed(new SleepTask(context.getApplicationContext(), label), delay);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SLEEP.equals(intent.getAction())) {
            String label = intent.getStringExtra(EXTRA_LABEL);
            if (label == null || label.equals(workLabel)) {
                workLabel = null;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        String label = workLabel;
        if (label == null || event == null) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        // Only the installer's window for this app: it shows the app's label.
        List<AccessibilityNodeInfo> labelNodes = root.findAccessibilityNodeInfosByText(label);
        if (labelNodes == null || labelNodes.isEmpty()) {
            return;
        }
        String[] texts = getResources().getStringArray(R.array.common_accessibility_click_texts);
        for (String text : texts) {
            List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
            if (nodes == null) {
                continue;
            }
            for (AccessibilityNodeInfo node : nodes) {
                if (node.isClickable() && node.isEnabled() && node.getText() != null
                        && text.equalsIgnoreCase(node.getText().toString())) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    return;
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
