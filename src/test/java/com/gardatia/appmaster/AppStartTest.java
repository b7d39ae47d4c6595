package com.gardatia.appmaster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardatia.appmaster.control.AppScanResultState;
import com.gardatia.appmaster.crash.CrashLogManager;
import com.gardatia.appmaster.ui.activity.AppMasterProtoclActivity;
import com.gardatia.appmaster.ui.activity.GuideActivity1;
import com.gardatia.appmaster.ui.activity.HomeActivity;
import com.gardatia.appmaster.ui.activity.SplashActivity;
import com.gardatia.appmaster.view.seekcircle.SeekCircle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts and reaches home; its start-up tasks keep their rules. */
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

    private static Intent nextActivity(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return next;
    }

    @Test
    public void theFirstStartGoesThroughTheGuideToHomeWithTheAppsScore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppMasterApplication);
        PurgedApps.install(app, "com.example.notes", 10100, null, 1); // what the purge writes in the manifest
        for (int i = 1; i <= 3; i++) PurgedApps.install(app, "com.example.app" + i, 10100 + i, null, 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo(); // half the memory in use
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity1.class.getName(), intent.getComponent().getClassName());

        Intent startup = null; // the scan that the start-up tasks start, run as the system runs it
        for (int i = 0; i < 200 && (startup == null || !"ACTION_StartupService".equals(startup.getAction())); i++) {
            startup = shadowOf(app).getNextStartedService();
            Thread.sleep(startup == null ? 25 : 0);
        }
        Robolectric.buildService(AppScanResultState.class, startup).create().startCommand(0, 1);

        GuideActivity1 guide = Robolectric.buildActivity(GuideActivity1.class, intent).setup().get();
        ((ViewGroup) guide.findViewById(R.id.guide_dots_container)).getChildAt(3).performClick(); // the agreement page
        shadowOf(Looper.getMainLooper()).idle();
        View next = guide.findViewById(R.id.next_button);
        int[] ids = {R.id.guide_agreement_image, R.id.guide_agreement_title, R.id.guide_agreement_layout, R.id.next_button};
        for (int i = 0, bottom = 0; i < ids.length; i++) { // one under the other, none covering another
            View v = guide.findViewById(ids[i]);
            int[] xy = new int[2];
            v.getLocationOnScreen(xy);
            assertTrue(v.isShown() && v.getHeight() > 0 && xy[1] >= bottom);
            bottom = xy[1] + v.getHeight();
        }
        assertFalse(next.isEnabled());
        guide.findViewById(R.id.guide_agreement_check).performClick();
        next.performClick(); // home opens once the scan is done
        intent = nextActivity(guide);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        SeekCircle circle = (SeekCircle) home.findViewById(R.id.seek_circle);
        for (int i = 0; i < 200 && circle.getTotalScore() != 53; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(53, circle.getTotalScore()); // 1 app of 4 purged, memory fine: 50 + (25 - 10) * 10 / 40
    }

    /** The agreement page's link opens the agreement: its page is a file that the app ships. */
    @Test
    public void theAgreementLinkShowsTheShippedAgreement() throws Exception {
        GuideActivity1 guide = Robolectric.buildActivity(GuideActivity1.class).setup().get();
        ((ViewGroup) guide.findViewById(R.id.guide_dots_container)).getChildAt(3).performClick(); // the agreement page
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.skip_text).performClick();
        Activity agreement = Robolectric.buildActivity(AppMasterProtoclActivity.class, nextActivity(guide)).setup().get();
        WebView page = (WebView) agreement.findViewById(R.id.web_view);
        assertTrue(page.isShown());
        String[] file = shadowOf(page).getLastLoadedUrl().replace("file:///android_res/", "").split("[/.]"); // type, name
        Resources res = agreement.getResources();
        try (InputStream in = res.openRawResource(res.getIdentifier(file[1], file[0], agreement.getPackageName()))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>AppMaster user agreement</h1>"));
        }
    }
}
