package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store home topic's full list, and the market: links the splash screen takes, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static List<String> names(List<?> apps) {
        List<String> names = new ArrayList<>();
        for (Object app : apps) names.add(((AppSettings) app).getDataDir());
        return names;
    }

    private static Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The splash screen opened with a link, as another app's market: link opens it. */
    private static void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void aHomeTopicListsAllItsApps() throws Exception {
        ActivityController<AppStoreActivity> home = Robolectric.buildActivity(AppStoreActivity.class).setup();
        AppStoreActivity store = home.get();
        waitFor(() -> store.adapter.getCount() > 0);
        int row = 0;
        while (!"T0002".equals(((ConfigRecord) store.adapter.getItem(row)).getType())) row++;
        View topic = store.adapter.getView(row, null, store.listView);
        assertEquals("Hottest", ((TextView) topic.findViewById(R.id.category_title)).getText().toString());
        topic.findViewById(R.id.category_more).performClick();
        home.pause().stop();  // covered by the topic's list (its banner stops scrolling)

        AppShowAllActivity all = (AppShowAllActivity) next(AppShowAllActivity.class);
        waitFor(() -> !all.items.isEmpty());
        assertEquals(List.of("Chatter", "Block Drop", "Pocket Torch", "Sky Weather"), names(all.items));
        assertEquals("Hottest", ((TextView) all.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aDetailsLinkOpensTheAppsDetail() throws Exception {
        openLink("market://details?id=org.sample.chat");
        AppDetailActivity2 detail = (AppDetailActivity2) next(AppDetailActivity2.class);
        waitFor(() -> detail.cloudAppInfo != null);
        assertEquals("org.sample.chat", detail.cloudAppInfo.getPackageName());
        assertTrue(setup.server.calls().stream().anyMatch(c -> c.path.equals("/store/app/detail")
                && "org.sample.chat".equals(c.query.get("pkg"))));
    }

    @Test
    public void aSearchLinkSearchesItsWord() throws Exception {
        openLink("market://search?q=notes");
        AppStoreSearchActivity search = (AppStoreSearchActivity) next(AppStoreSearchActivity.class);
        assertEquals("notes", search.searchInput.getText().toString());
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !search.resultItems.isEmpty());
        assertEquals(List.of("Quick Notes"), names(search.resultItems));
    }
}
