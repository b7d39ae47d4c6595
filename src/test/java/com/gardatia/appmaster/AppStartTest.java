package com.gardatia.appmaster;

import android.os.Looper;

import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.ui.activity.GuideActivity1;
import com.gardatia.appmaster.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the app starts; its start-up tasks keep their rules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void crashLogCleanKeepsTheNewestFour() throws Exception {
        File dir = new File(AppConstants.EXTERNAL_DIR, "/gardatia/appmaster/log");
        dir.mkdirs();
        for (int day = 11; day <= 16; day++) {
            new File(dir, "crash_202612" + day + "_101010.txt").createNewFile();
        }
        CrashLogManager.getInstance().cleanCrashLogs(false);
        List<String> left = new ArrayList<>();
        for (File f : CrashLogManager.getInstance().listCrashLogs()) {
            left.add(f.getName().substring(6, 14));
        }
        assertEquals("[20261216, 20261215, 20261214, 20261213]", left.toString());
    }

    @Test
    public void theFirstStartGoesFromSplashToTheGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppMasterApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(GuideActivity1.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
