package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatia.appmaster.MainLooper;
import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.model.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's category page, a rank's second page and an app's detail, from the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {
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

    /** The store's app screen with its category, recommend and rank pages. */
    private static AppStoreFragment storeFragment() {
        StoreAppActivity store = Robolectric.buildActivity(StoreAppActivity.class).setup().get();
        return (AppStoreFragment) store.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private static Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aCategoryPageListsTheAppsOfThatCategory() throws Exception {
        AppStoreFragment store = storeFragment();
        store.tabCat.performClick();
        AppStoreCatFragment cats = (AppStoreCatFragment) store.pages.get(0);
        waitFor(() -> !cats.catItems.isEmpty());
        GridView grid = cats.getView().findViewById(R.id.grid_view);
        assertEquals("Tools", cats.catItems.get(0).getName());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        AppStoreCatActivity page = (AppStoreCatActivity) next(AppStoreCatActivity.class);
        waitFor(() -> !page.items.isEmpty());
        assertEquals("Tools", page.titleView.getText().toString());
        assertEquals(List.of("Quick Notes", "Pocket Torch", "File Box", "Sky Weather"), names(page.items));

        // a row shows the app's name beside its download button
        MainLooper.idleUntil(() -> page.listView.getChildCount() > page.listView.getHeaderViewsCount());
        View row = page.listView.getChildAt(page.listView.getHeaderViewsCount());
        View title = row.findViewById(R.id.rank_list_item_title), button = row.findViewById(R.id.buttonContainer);
        int[] titleAt = new int[2], buttonAt = new int[2];
        title.getLocationOnScreen(titleAt);
        button.getLocationOnScreen(buttonAt);
        assertTrue(title.isShown() && button.isShown() && title.getWidth() > 0);
        assertTrue(titleAt[0] + title.getWidth() <= buttonAt[0]);
    }

    @Test
    public void theRankLoadsItsSecondPage() throws Exception {
        for (int i = 1; i <= 15; i++) setup.server.addApp("org.sample.notes" + i, "Notes " + i, "org.sample.notepad");
        AppRankFragment rank = (AppRankFragment) storeFragment().pages.get(2);
        waitFor(() -> !rank.items.isEmpty());
        assertEquals(20, rank.items.size());

        ListView list = rank.listView;
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        findText(footer, list.getContext().getString(R.string.util_ptr_load_more)).performClick();
        waitFor(() -> rank.items.size() > 20);
        assertEquals(21, rank.items.size());
        assertEquals("Notes 15", names(rank.items).get(20));
        assertTrue(setup.server.calls().stream().anyMatch(c -> c.path.equals("/store/category/apps")
                && "20".equals(c.query.get("from")) && "A02".equals(c.query.get("cat"))));
    }

    @Test
    public void aRankedAppOpensItsDetail() throws Exception {
        AppRankFragment rank = (AppRankFragment) storeFragment().pages.get(2);
        waitFor(() -> !rank.items.isEmpty());
        ListView list = rank.listView;
        int row = list.getHeaderViewsCount() + names(rank.items).indexOf("Chatter");
        list.getAdapter().getView(row, null, list).performClick();

        AppDetailActivity2 detail = (AppDetailActivity2) next(AppDetailActivity2.class);
        waitFor(() -> detail.cloudAppInfo != null);
        assertEquals("org.sample.chat", detail.cloudAppInfo.getPackageName());
        assertEquals("Chatter", ((TextView) detail.findViewById(2131689617)).getText().toString());
        assertTrue(setup.server.calls().stream().anyMatch(c -> c.path.equals("/store/app/detail")
                && "org.sample.chat".equals(c.query.get("pkg"))));
    }
}
