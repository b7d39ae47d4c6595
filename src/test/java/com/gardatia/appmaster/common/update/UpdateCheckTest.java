package com.gardatia.appmaster.common.update;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.config.UpdateManager;
import com.gardatia.appmaster.ui.activity.AppStoreSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store settings' manual update check, against the version the server offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    private static String messageOf(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(R.id.confirm_dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Clicks the settings' update item; returns the message of the dialog that answers, or "" after a toast. */
    private static String check() throws InterruptedException {
        AppStoreSettingActivity settings = Robolectric.buildActivity(AppStoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.option_update).performClick();
        String progress = settings.getString(R.string.check_update_text);
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null
                && List.of("", progress).contains(messageOf(ShadowDialog.getLatestDialog())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowToast.getLatestToast() == null ? messageOf(ShadowDialog.getLatestDialog()) : "";
    }

    private static int installedVersion() throws Exception {
        return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.gardatia.appmaster", 0).versionCode;
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        setup.server.setVersion("com.gardatia.appmaster", installedVersion() + 1, "9.0");
        assertEquals("Faster store pages and fixes.", check());
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        setup.server.setVersion("com.gardatia.appmaster", installedVersion(), "3.0.1");
        assertEquals("", check());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_latest_version),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theConfirmedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setup.server.setVersion("com.gardatia.appmaster", installedVersion() + 1, "9.0");
        assertEquals("Faster store pages and fixes.", check());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        Intent start;
        do start = shadowOf(app).getNextStartedService(); while (!UpdateService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        // the reply's db (the safety library, not installed yet) is fetched too and installed under its version
        Intent install = null;
        for (int i = 0; i < 400 && (install == null || UpdateManager.getInstance().getVersion() != 1); i++) {
            Intent next = install == null ? shadowOf(app).getNextStartedActivity() : null;
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install = next;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = new URL(setup.server.url() + "/upgrade/file/app").openStream()) {
            assertTrue(Arrays.equals(served.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        }
        assertEquals(1, UpdateManager.getInstance().getVersion());
    }
}
