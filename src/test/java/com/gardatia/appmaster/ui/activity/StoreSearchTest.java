package com.gardatia.appmaster.ui.activity;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gardatia.appmaster.MainLooper;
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

/** A store search against the replacement server shows the matching apps and keeps the word; one that finds none says so; the hot words show. */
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
        MainLooper.idleUntil(() -> activity.resultList.getChildCount() > activity.resultList.getHeaderViewsCount());
        TextView title = activity.resultList.getChildAt(activity.resultList.getHeaderViewsCount())
                .findViewById(R.id.rank_list_item_title);
        assertEquals("Pocket Torch", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void aSearchThatFindsNoneShowsTheEmptyView() throws Exception {
        AppStoreSearchActivity activity = Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get();
        activity.searchInput.setText("spreadsheet");
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup empty = (ViewGroup) activity.findViewById(R.id.appstore_search_empty);
        MainLooper.idleUntil(empty::isShown);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.search_nothing_found),
                ((TextView) empty.getChildAt(0)).getText().toString());
        assertTrue(activity.resultItems.isEmpty());
        assertTrue(setup.server.calls().stream().anyMatch(c -> c.path.equals("/store/search")
                && "spreadsheet".equals(c.query.get("kw"))));
    }

    @Test
    public void theHotWordsShowInTheHotArea() throws Exception {
        AppStoreSearchActivity activity = Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get();
        MainLooper.idleUntil(() -> activity.hotFlow.getChildCount() > 0);
        TextView first = activity.hotFlow.getChildAt(0).findViewById(R.id.empty_label);
        assertEquals("puzzle", first.getText().toString());
        assertTrue(first.isShown());
    }
}
