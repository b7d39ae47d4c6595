package com.gardatia.appmaster.ui.activity;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.gardatia.appmaster.ServerSetup;
import com.gardatia.appmaster.R;

import com.gardatia.appmaster.common.history.SearchHistory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: a store search against the replacement server lists the matching apps and keeps the word; one that finds none says so. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {
    @Rule
    public final ServerSetup setup = new ServerSetup();

    @Test
    public void aSearchListsTheMatchingAppsAndIsKept() throws Exception {
        AppStoreSearchActivity activity = Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get();
        activity.search("tools", 0, 10); // Pocket Torch and File Box
        for (int i = 0; i < 200 && activity.resultItems.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, activity.resultItems.size());
        assertTrue(SearchHistory.getAll().toString(), SearchHistory.getAll().toString().contains("tools"));
    }

    @Test
    public void aSearchThatFindsNoneShowsTheEmptyView() throws Exception {
        AppStoreSearchActivity activity = Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get();
        activity.searchInput.setText("spreadsheet");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = activity.findViewById(R.id.appstore_search_empty);
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(activity.resultItems.isEmpty());
        assertTrue(setup.server.calls().stream().anyMatch(c -> c.path.equals("/store/search")
                && "spreadsheet".equals(c.query.get("kw"))));
    }
}
