package com.gardatia.appmaster;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gardatia.appmaster.control.permission.purge.PurgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat purify choice sends PurgeService the installer purge; cancel sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPurifyChoiceTest {

    private static BackupActivity open(Application app) {
        Intent intent = new Intent("com.gardatia.appmaster.BACKUP")
                .putExtra("pkgName", "com.tencent.mm").putExtra("pkgPath", "/data/app/com.tencent.mm.apk");
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class, intent).setup().get();
        shadowOf(app).clearStartedServices(); // the app's own start-up services
        return activity;
    }

    @Test
    public void purifyAsksPurgeServiceAndCancelClosesWithoutARequest() {
        Application app = RuntimeEnvironment.getApplication();
        BackupActivity activity = open(app);
        activity.findViewById(R.id.advanced_rl).performClick();
        assertTrue(activity.isFinishing());
        Intent purge = shadowOf(app).getNextStartedService();
        assertEquals("com.gardatia.appmaster.action.REQ_INSTALLER_PURGE", purge.getAction());
        assertEquals(PurgeService.class.getName(), purge.getComponent().getClassName());
        assertEquals("/data/app/com.tencent.mm.apk", purge.getStringExtra("pkgPath"));

        activity = open(app);
        activity.findViewById(R.id.cancel_rl).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
