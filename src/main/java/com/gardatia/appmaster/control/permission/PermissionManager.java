package com.gardatia.appmaster.control.permission;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.provider.ConfigsColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission rules saved for apps: the configs rows of type 1 (UUProvider).
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public List<ContentValues> getPermissionList() {
        List<ContentValues> rules = new ArrayList<>();
        Cursor cursor = AppState.getAppContext().getContentResolver().query(ConfigsColumns.CONTENT_URI, null,
                ConfigsColumns.CONFIG_ITEM_TYPE + "=?", new String[]{"1"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ContentValues rule = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, rule);
                    rules.add(rule);
                }
            } finally {
                cursor.close();
            }
        }
        return rules;
    }
}
