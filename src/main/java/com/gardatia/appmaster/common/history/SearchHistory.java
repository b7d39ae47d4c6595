/*
 * Keeps the app's search history in a content provider. add stores a query once and moves a
 * repeated query to the newest position. getAll returns the stored strings newest first, and
 * remove and clear delete one entry or all of them. Every public call goes through a lazily
 * created singleton and holds its lock, so the operations run one at a time.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.SearchHistoryContract;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
    private static final String TAG = SearchHistory.class.getSimpleName();

    private static volatile SearchHistory instance;

    /**
     * A zero-length array used only as a monitor.
     */
    private byte lock[] = new byte[0];

    private SearchHistory() {
    }

    private static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    public static long add(String queryFilter) {
        // insertContent calls remove, which takes this same lock again. Java monitors are
        // reentrant, so this does not block.
        synchronized (getInstance().lock) {
            return getInstance().insertContent(queryFilter);
        }
    }

    public static int remove(String queryFilter) {
        synchronized (getInstance().lock) {
            return getInstance().deleteContent(queryFilter);
        }
    }

    public static List getAll() {
        synchronized (getInstance().lock) {
            return getInstance().queryAll();
        }
    }

    public static int clear() {
        synchronized (getInstance().lock) {
            return getInstance().deleteAll();
        }
    }

    private List queryAll() {
        List contents = new ArrayList();
        // Sorting by _ID descending puts the most recently inserted query first. Column 1 of the
        // contract's projection is read as the text.
        Cursor cursor = AppState.getAppContext().getContentResolver().query(SearchHistoryContract.CONTENT_URI, SearchHistoryContract.PROJECTION, null, null, BaseColumns._ID + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contents.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return contents;
    }

    private int deleteAll() {
        return AppState.getAppContext().getContentResolver().delete(SearchHistoryContract.CONTENT_URI, null, null);
    }

    private long insertContent(String str) {
        long id = 0L;
        // A null or empty query returns 0 without touching the provider.
        if (str != null && !"".equals(str)) {
            // Deleting first keeps each query stored once, and the re-inserted row gets a higher
            // id, so it sorts as newest.
            remove(str);
            ContentResolver cr = AppState.getAppContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("content", str);
            Uri uri = cr.insert(SearchHistoryContract.CONTENT_URI, values);
            if (uri != null) {
                // parseId reads the id from the returned URI; a null URI leaves the result at 0.
                id = ContentUris.parseId(uri);
            }
        }
        return id;
    }

    private int deleteContent(String str) {
        // Deletes only rows whose content exactly equals the given string, and returns how many
        // were removed.
        return AppState.getAppContext().getContentResolver().delete(SearchHistoryContract.CONTENT_URI, "content=?", new String[] { str });
    }
}
