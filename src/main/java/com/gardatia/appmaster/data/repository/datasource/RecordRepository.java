package com.gardatia.appmaster.data.repository.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.data.model.PermissionEntry;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecordRepository implements StatsRepository {

    private final Context appContext;

    public RecordRepository(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public rx.Observable query() {
        return rx.Observable.create(RecordRepositoryEmitter.create(this));
    }

    /**
     * Counts today's forbidden records per sType and passes them to callback.onNext as a list. The
     * count is stored in the entry's state field. callback.onCompleted() always follows, and gets an empty
     * list when the cursor is null or has no rows.
     */
    final void queryCategoryStats(rx.Subscriber callback) {
        List<PermissionEntry> permissions = new ArrayList<>();

        ContentResolver contentResolver = appContext.getContentResolver();

        // Forbidden records since the start of today, counted per sType
        StringBuilder sb = new StringBuilder();
        sb.append("rType");
        sb.append("=").append(PermissionState.Forbidden.getValue()).append(" AND ");
        sb.append("ts").append(" >= ").append(TimeFormatter.getTodayStartMillis());

        // ContentResolver.query has no group-by argument, so GROUP BY is appended to the
        // selection. The provider uses the selection as the WHERE clause, so SQLite receives
        // "WHERE ... GROUP BY sType".
        sb.append(" GROUP BY ").append("sType");

        Cursor cursor = contentResolver.query(RecordProvider.CATEGORY_DETAIL_URI,
                new String[]{"sType", "COUNT(*)"},
                sb.toString(),
                null, null);

        if(null != cursor) {
            try {
                while(cursor.moveToNext()) {
                    PermissionEntry entry = new PermissionEntry();
                    // Column 0 is sType and column 1 is COUNT(*), following the projection order.
                    entry.setPermission(PermissionType.fromCode(cursor.getInt(0)));
                    entry.setState(cursor.getInt(1));
                    permissions.add(entry);
                }
            } finally {
                cursor.close();
            }
        }
        callback.onNext(permissions);
        callback.onCompleted();
    }
}
