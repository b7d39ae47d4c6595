package com.gardatia.appmaster.ui.activity;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.download.storage.DownloadPaths;
import com.gardatia.appmaster.control.permission.model.BlackListDb;
import com.gardatia.appmaster.common.download.InstallSysDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A downloaded store APK that needs no purify is offered to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class StoreInstallTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    /** Runs the services the app started, as the system would (one started by action: the manifest's), and returns the next activity it started. */
    @SuppressWarnings("unchecked")
    static Intent nextActivity(Application app) throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo to = app.getPackageManager().resolveService(next, 0);
            if (to == null) continue;
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(to.serviceInfo.name);
            Robolectric.buildService(type, next).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aDownloadThatNeedsNoPurifyGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the update files are kept there
        // the start's update check brings the server's blacklist: org.sample.photoshare 7 needs no purify
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 400 && BlackListDb.getInstance().findEntry("org.sample.photoshare") == null; i++) {
            nextActivity(app);
            Thread.sleep(25);
        }
        Intent detailIntent = new Intent(app, AppDetailActivity2.class).putExtra("pkgName", "org.sample.photoshare");
        AppDetailActivity2 detail = Robolectric.buildActivity(AppDetailActivity2.class, detailIntent).setup().get();
        for (int i = 0; i < 400 && detail.cloudAppInfo == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        while (shadowOf(app).getNextStartedActivity() != null) ; // the screens opened so far
        detail.findViewById(2131689623).findViewById(R.id.state_text_view).performClick();

        Intent dialog = null; // the download's end opens the install prompt
        for (int i = 0; i < 400 && (dialog == null || !dialog.filterEquals(new Intent(app, InstallSysDialog.class))); i++) {
            dialog = nextActivity(app);
            Thread.sleep(25);
        }
        assertEquals(new Intent(app, InstallSysDialog.class).getComponent(), dialog.getComponent());
        InstallSysDialog prompt = Robolectric.buildActivity(InstallSysDialog.class, dialog).setup().get();
        assertEquals("Photo Share is downloaded. Install it now?", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        prompt.findViewById(R.id.ll_file).performClick();

        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(DownloadPaths.getApkFile("org.sample.photoshare")), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
