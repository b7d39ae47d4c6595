package com.gardatia.appmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the host: the Application comes from the manifest, then the activity that
 * -Dstart.activity names (SplashActivity by default) with the extras of -Dstart.extras ("key=value;key2=value2"),
 * and each activity that one starts, up to -Dstart.hops of them. The main looper runs -Dstart.millis after each.
 * Prints the texts on the last screen and writes a PNG of it to -Dstart.png (target/screen.png).
 * Not a test of its own (run by name): see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private static Activity launch(Intent intent, long millis) throws ClassNotFoundException {
        System.out.println("== starting " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return controller.get();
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
