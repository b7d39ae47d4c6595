package com.gardatia.appmaster;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the host: the Application comes from the manifest, then the activity that
 * -Dstart.activity names (SplashActivity by default) with the extras of -Dstart.extras ("key=value;key2=value2"),
 * and each activity that one starts, up to -Dstart.hops of them. After each, for -Dstart.millis of real time, the
 * main looper's clock follows real time a frame at a time and runs the tasks then due (at most a frame's worth, so
 * that an animation that re-posts itself can't hold it), while the app's threads run; as the system would, each
 * service that the app starts is created (once, until it stops itself) and handed the app's intent.
 * Draws at a phone's size, 360x640 dp, as the app is laid out for. Prints the texts on the last screen and writes a
 * PNG of it to -Dstart.png (target/screen.png).
 * Not a test of its own (run by name): see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.gardatia.appmaster.ui.activity.SplashActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long millis = Long.getLong("start.millis", 3000L);
        int hops = Integer.getInteger("start.hops", 3);
        Activity activity = launch(intent, millis);
        for (int i = 0; i < hops; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next, millis);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(root);
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent, long millis) throws Exception {
        System.out.println("== starting " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        // What the controller's visible() does, without its unbounded idle of the looper: the loop below draws it.
        Activity activity = controller.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            startServices();
            ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            Thread.sleep(FRAME_MILLIS);
        }
        return activity;
    }

    private static final long FRAME_MILLIS = 16;
    private static final Map<String, Service> services = new HashMap<>();
    private static int startId;

    @SuppressWarnings("unchecked")
    private static void startServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            String name = next.getComponent() != null ? next.getComponent().getClassName() : null;
            if (name == null) {
                ResolveInfo info = app.getPackageManager().resolveService(next, 0);
                if (info == null) {
                    System.out.println("== no service for " + next);
                    continue;
                }
                name = info.serviceInfo.name;
            }
            // Called directly: the controller's create() and startCommand() idle the looper unbounded.
            Service service = services.get(name);
            if (service == null || shadowOf(service).isStoppedBySelf()) {
                System.out.println("== service " + name);
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).get();
                service.onCreate();
                services.put(name, service);
            }
            service.onStartCommand(next, 0, ++startId);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
