/*
 * Reads and deletes permission monitoring history held by RecordProvider in two linked tables.
 * Category rows are keyed by _id and carry pkgName, sType and rType; detail rows point back
 * through categoryId and carry a timestamp ts. Several "latest" lookups run in three steps:
 * collect matching category ids into a comma list, take the newest detail among them, then read
 * that category's sType and pkgName into a MonitorRecord. Deletes remove details before their
 * categories and then notify observers. Methods that return a Cursor leave it open for the caller
 * to close, and each public method works through a lazily built singleton holding the app context.
 */
package com.gardatia.appmaster.common.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;
import android.util.SparseArray;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.data.provider.RecordSchema;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.presentation.mapper.PermissionCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RecordDao {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RecordDao instance = null;

    /**
     * App context captured once in getInstance; every query uses its resolver.
     */
    private Context context = null;

    private RecordDao(Context context) {
        this.context = context;
    }

    private static final String TAG = RecordDao.class.getSimpleName();

    /**
     * Category columns plus two aggregate expressions over detailId, exposed under the aliases
     * count and maxDetailId.
     */
    public static final String[] projection = {
            "_id",
            "pkgName",
            "sType",
            "rType",
            "desc",
            "latestDetail",
            "COUNT(detailId) AS count",
            "MAX(detailId) AS maxDetailId",
            "cType"
    };

    public static int removeRecord(long recodeId) {
        return getInstance().deleteRecord(recodeId);
    }

    /**
     * Counts detail rows at or after time whose category is forbidden and matches targetType. With
     * a null type, or a code of zero or less, it instead counts every type except the four codes
     * excluded below. Returns 0 when no category matches or a cursor is null.
     */
    public static int countSince(long time, PermissionType targetType) {
        ContentResolver resolver = getInstance().context.getContentResolver();
        int count = 0;
        Cursor cursor = null;
        StringBuilder builder = new StringBuilder();
        // Only the low four bits of rType are compared, so a stored rType of 0x21 is tested as 1.
        builder.append("(rType & 15) =")
                .append(PermissionState.Forbidden.getValue());
        // A positive code filters on that one type; anything else falls through to the exclusion
        // list.
        if (targetType != null && targetType.getCode() > 0) {
            // Masking makes a stored sType of 0x105 match code 5.
            builder.append(" AND (sType & 255) = ")
                    .append(targetType.getCode());
        } else {
            // This branch also compares only the low 8 bits of sType against the excluded codes.
            builder.append(" AND ((sType & 255) NOT IN (");
            builder.append(PermissionType.RECEIVE_BOOT_COMPLETED.getCode()).append(", ")
                    .append(PermissionType.BACKGROUND_SERVICE.getCode()).append(", ")
                    .append(PermissionType.SHOW_NOTIFICATION.getCode()).append(", ")
                    .append(PermissionType.INTERNET.getCode());
            builder.append("))");
        }

        // The first pass builds a comma-separated id list, so ids 3, 8 and 12 give "3,8,12".
        cursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"}, builder.toString(), null, null);
        boolean isFirst = true;
        builder = new StringBuilder();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        cursor = null;
        // An empty list means no forbidden category matched, so the count stays 0 and details are
        // never queried.
        if (builder.length() > 0) {
            // ts is compared inclusively, so a detail stamped exactly at time is counted.
            cursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"COUNT(*)"}, "ts>=" + time + " AND categoryId IN (" + builder.toString() + ")", null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return count;
    }

    /**
     * Returns (sType, ts) of the most recently inserted detail among the package's forbidden
     * categories with sType 4 to 10. Returns null when no such category exists, and (0, 0) when
     * categories exist but the detail cursor is null or empty.
     */
    public static Pair getLatestByPackage(String packageName) {
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor cursor = null;
        StringBuilder builder = new StringBuilder();
        // rType is compared whole here, unlike the masked test in countSince.
        builder.append("pkgName = ? AND rType = ")
                .append(PermissionState.Forbidden.getValue())
                .append(" AND sType IN (4, 5, 6, 7, 8, 9, 10)");

        cursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id", "sType"}, builder.toString(), new String[]{String.valueOf(packageName)}, null);
        boolean isFirst = true;
        final LinkedList<Pair<Integer, Integer>> pairs = new LinkedList<>();
        pairs.clear();

        builder = new StringBuilder();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            builder.append(",");
                        }
                        builder.append(cursor.getLong(0));
                        // Each pair stores first = sType and second = category _id, later used to
                        // map the chosen detail back to its type.
                        pairs.add(new Pair<Integer, Integer>(cursor.getInt(1), cursor.getInt(0)));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        cursor = null;
        if (builder.length() > 0) {
            // Ordering by detail _id rather than ts makes the newest insert win, even if its ts is
            // older.
            cursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"categoryId", "ts"}, "categoryId IN (" + builder.toString() + ")", null, "_id DESC LIMIT 1");
            long timestamp = 0;
            int detailType = 0;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int categoryId = cursor.getInt(0);    // 确定categoryID
                        timestamp = cursor.getLong(1);
                        // If no pair matches, detailType stays 0; if several matched, the last one
                        // would win.
                        for (Pair<Integer, Integer> pair : pairs) {
                            detailType = categoryId == pair.second ? pair.first : detailType;   // 确定详情类型
                        }
                        // Logged at error level on every lookup that finds a detail.
                        Logger.error(TAG, "here move to first. " + categoryId);
                    }
                } finally {
                    cursor.close();
                }
            }
            return new Pair(detailType, timestamp);
        }
        return null;
    }

    /**
     * Latest forbidden record among the NETWORK category's permission types, or null.
     */
    public static MonitorRecord getLatestNetworkRecord() {
        return getInstance().findLatestNetwork();
    }

    public static void updateLatestDetail(long categoryId, long detailId) {
        getInstance().setLatestDetail(categoryId, detailId);
    }

    public static void removeRecords(List<PermissionType> types) {
        getInstance().deleteByTypes(types);
    }

    /**
     * The caller owns the returned cursor, which may be null, and must close it.
     */
    public static Cursor getRecordCursor(long ownerId) {
        return getInstance().queryRecord(ownerId);
    }

    /**
     * Returns null for a null or empty list; otherwise returns rows from ALL_URI whose sType is
     * exactly one of the codes.
     */
    public static Cursor getRecordCursorByTypes(List<PermissionType> types) {
        return getInstance().queryRecordsByTypes(types);
    }

    /**
     * Maps each sType to that type's forbidden events for the package, newest first, with one
     * detail query per category. Categories without details are left out, and a later category
     * with the same sType replaces the earlier list.
     */
    public static SparseArray getCategoriesByPackage(String packageName) {
        SparseArray<List<MonitorRecord>> array = new SparseArray<>();
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"*"},
                "rType=" + PermissionState.Forbidden.getValue() + " AND pkgName=?",
                new String[]{packageName}, null);
        if (categoryCursor != null) {
            try {
                while (categoryCursor.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the "*" projection
                    // does not return _id or sType.
                    final long ownerId = categoryCursor.getLong(categoryCursor.getColumnIndexOrThrow("_id"));
                    final int type = categoryCursor.getInt(categoryCursor.getColumnIndexOrThrow("sType"));
                    Cursor detailCursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"ts"}, "categoryId=" + ownerId,
                            null, "ts DESC");

                    if (detailCursor != null) {
                        try {
                            List<MonitorRecord> records = new ArrayList<>();
                            while (detailCursor.moveToNext()) {
                                MonitorRecord record = new MonitorRecord();
                                record.packageName = packageName;
                                record.type = PermissionType.fromCode(type);
                                record.control = PermissionState.Forbidden;
                                // Every record reuses the category's package and type and differs
                                // only in the detail's ts.
                                record.timestamp = detailCursor.getLong(0);
                                records.add(record);
                            }
                            if (records.size() > 0) {
                                array.put(type, records);
                            }
                        } finally {
                            detailCursor.close();
                        }
                    }
                }
            } finally {
                categoryCursor.close();
            }
        }

        return array;
    }

    /**
     * Finds the newest forbidden SHOW_NOTIFICATION event: collect the matching category ids, take
     * the detail with the largest ts, then read that category's sType and pkgName. Returns null
     * when there is no category or no detail, when the categoryId is not positive, or when the
     * category row cannot be read back.
     */
    public static MonitorRecord getNotificationRecord() {
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"},
                "rType=" + PermissionState.Forbidden.getValue() + " AND sType=" + PermissionType.SHOW_NOTIFICATION.getCode(),
                null, null);

        boolean isFirst = true;
        StringBuilder builder = new StringBuilder();
        if (categoryCursor != null) {
            try {
                while (categoryCursor.moveToNext()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(categoryCursor.getLong(0));
                }
            } finally {
                categoryCursor.close();
            }
        }
        Cursor detailCursor = null;
        if (builder.length() > 0) {
            MonitorRecord record = null;
            long ownerId = 0;
            detailCursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"categoryId", "ts"}, "categoryId IN (" + builder.toString() + ")", null, "ts DESC");
            if (detailCursor != null) {
                try {
                    if (detailCursor.moveToFirst()) {
                        ownerId = detailCursor.getLong(0);
                        // A categoryId of 0 or less counts as no result and leaves record null.
                        if (ownerId > 0) {
                            record = new MonitorRecord();
                            record.control = PermissionState.Forbidden;
                            record.timestamp = detailCursor.getLong(1);
                        }
                    }
                } finally {
                    detailCursor.close();
                }
            }
            if (ownerId > 0 && record != null) {
                // The second lookup on CATEGORY_URI fills in type and package; the finally block
                // closes the cursor even on the early return.
                categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"sType", "pkgName"}, "_id=" + ownerId, null, null);
                if (categoryCursor != null) {
                    try {
                        if (categoryCursor.moveToFirst()) {
                            record.type = PermissionType.fromCode(categoryCursor.getInt(0));
                            record.packageName = categoryCursor.getString(1);
                            return record;
                        }
                    } finally {
                        categoryCursor.close();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Sets the category's latestDetail to detailId; an unknown categoryId matches no row and
     * changes nothing.
     */
    private void setLatestDetail(long categoryId, long detailId) {
        ContentValues values = new ContentValues();
        values.put("latestDetail", detailId);
        String selection = "_id=" + categoryId;
        context.getContentResolver().update(RecordProvider.CATEGORY_URI, values, selection, null);
    }

    /**
     * Returns the detail rows (not category rows) whose categoryId matches, using
     * DETAIL_PROJECTION; the caller closes the cursor.
     */
    public static Cursor getCategoryCursor(long categoryId) {
        return getInstance().queryCategories(categoryId);
    }

    /**
     * Follows the same three steps as getNotificationRecord for INTERNET and matches the low 8
     * bits of sType. It copies cType into categoryType and does not set control, so control is
     * null on the returned record.
     */
    public static MonitorRecord getInternetRecord() {
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"},
                "(sType & 255) =" + PermissionType.INTERNET.getCode() + " AND rType=" + PermissionState.Forbidden.getValue(),
                null, null);

        boolean isFirst = true;
        StringBuilder builder = new StringBuilder();
        if (categoryCursor != null) {
            try {
                while (categoryCursor.moveToNext()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(categoryCursor.getLong(0));
                }
            } finally {
                categoryCursor.close();
            }
        }
        Cursor detailCursor = null;
        if (builder.length() > 0) {
            MonitorRecord record = null;
            long ownerId = 0;
            // cType is read from the detail row, not from the category.
            detailCursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"categoryId", "ts", "cType"}, "categoryId IN (" + builder.toString() + ")", null, "ts DESC");
            if (detailCursor != null) {
                try {
                    if (detailCursor.moveToFirst()) {
                        ownerId = detailCursor.getLong(0);
                        if (ownerId > 0) {
                            record = new MonitorRecord();
                            record.categoryType = detailCursor.getInt(2);
                            record.timestamp = detailCursor.getLong(1);
                        }
                    }
                } finally {
                    detailCursor.close();
                }
            }
            if (ownerId > 0 && record != null) {
                categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"sType", "pkgName"}, "_id=" + ownerId, null, null);
                if (categoryCursor != null) {
                    try {
                        if (categoryCursor.moveToFirst()) {
                            record.type = PermissionType.fromCode(categoryCursor.getInt(0));
                            record.packageName = categoryCursor.getString(1);
                            return record;
                        }
                    } finally {
                        categoryCursor.close();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Newest forbidden event among the given types, taken from the joined category-detail view, or
     * null.
     */
    public static MonitorRecord findFirstByTypes(List<PermissionType> types) {
        return getInstance().queryFirstRecord(types);
    }

    /**
     * Passes PermissionType.None, so countSince uses the exclusion list unless None's code is
     * positive.
     */
    public static int countAllSince(long time) {
        return countSince(time, PermissionType.None);
    }

    /**
     * Latest forbidden event whose sType is one of the fixed codes 4 to 10, found the same way as
     * getNotificationRecord; sType is compared unmasked here.
     */
    public static MonitorRecord getLatestRestrictedRecord() {
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"},
                "rType=" + PermissionState.Forbidden.getValue() + " AND sType IN (" +
                        "4, 5, 6, 7, 8, 9, 10" +
                        ")",
                null, null);

        boolean isFirst = true;
        StringBuilder builder = new StringBuilder();
        if (categoryCursor != null) {
            try {
                while (categoryCursor.moveToNext()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(categoryCursor.getLong(0));
                }
            } finally {
                categoryCursor.close();
            }
        }
        Cursor detailCursor = null;
        if (builder.length() > 0) {
            MonitorRecord record = null;
            long ownerId = 0;
            // Taking the first row of a ts DESC sort selects the newest detail across all listed
            // categories.
            detailCursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"categoryId", "ts"}, "categoryId IN (" + builder.toString() + ")", null, "ts DESC");
            if (detailCursor != null) {
                try {
                    if (detailCursor.moveToFirst()) {
                        ownerId = detailCursor.getLong(0);
                        if (ownerId > 0) {
                            record = new MonitorRecord();
                            record.control = PermissionState.Forbidden;
                            record.timestamp = detailCursor.getLong(1);
                        }
                    }
                } finally {
                    detailCursor.close();
                }
            }
            if (ownerId > 0 && record != null) {
                categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"sType", "pkgName"}, "_id=" + ownerId, null, null);
                if (categoryCursor != null) {
                    try {
                        if (categoryCursor.moveToFirst()) {
                            record.type = PermissionType.fromCode(categoryCursor.getInt(0));
                            record.packageName = categoryCursor.getString(1);
                            return record;
                        }
                    } finally {
                        categoryCursor.close();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same as getLatestRestrictedRecord, except the code list also includes 2 and 3.
     */
    public static MonitorRecord getLatestAnyRecord() {
        ContentResolver resolver = getInstance().context.getContentResolver();

        Cursor categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"},
                "rType=" + PermissionState.Forbidden.getValue() + " AND sType IN (" +
                        "2, 3, 4, 5, 6, 7, 8, 9, 10" +
                        ")",
                null, null);

        boolean isFirst = true;
        StringBuilder builder = new StringBuilder();
        if (categoryCursor != null) {
            try {
                while (categoryCursor.moveToNext()) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        builder.append(",");
                    }
                    builder.append(categoryCursor.getLong(0));
                }
            } finally {
                categoryCursor.close();
            }
        }
        Cursor detailCursor = null;
        if (builder.length() > 0) {
            MonitorRecord record = null;
            long ownerId = 0;
            detailCursor = resolver.query(RecordProvider.DETAIL_URI, new String[]{"categoryId", "ts"}, "categoryId IN (" + builder.toString() + ")", null, "ts DESC");
            if (detailCursor != null) {
                try {
                    if (detailCursor.moveToFirst()) {
                        ownerId = detailCursor.getLong(0);
                        if (ownerId > 0) {
                            record = new MonitorRecord();
                            record.control = PermissionState.Forbidden;
                            record.timestamp = detailCursor.getLong(1);
                        }
                    }
                } finally {
                    detailCursor.close();
                }
            }
            if (ownerId > 0 && record != null) {
                categoryCursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"sType", "pkgName"}, "_id=" + ownerId, null, null);
                if (categoryCursor != null) {
                    try {
                        if (categoryCursor.moveToFirst()) {
                            record.type = PermissionType.fromCode(categoryCursor.getInt(0));
                            record.packageName = categoryCursor.getString(1);
                            return record;
                        }
                    } finally {
                        categoryCursor.close();
                    }
                }
            }
        }

        return null;
    }

    /**
     * The first caller builds the instance with the app context; later callers skip the lock once
     * instance is set.
     */
    private static RecordDao getInstance() {
        if (instance == null) {
            synchronized (RecordDao.class) {
                if (instance == null) {
                    instance = new RecordDao(AppState.getAppContext());
                }
            }
        }
        return instance;
    }

    private MonitorRecord queryFirstRecord(List<PermissionType> types) {

        // Types with codes 5 and 7 give "sType IN (5,7) AND rType=" followed by the forbidden
        // value.
        String selection = "sType IN (" + joinTypes(types) + ")" + " AND "
                + "rType=" + PermissionState.Forbidden.getValue();
        Cursor cursor = context.getContentResolver().query(RecordProvider.CATEGORY_DETAIL_URI,
                new String[]{
                        "pkgName",
                        "sType",
                        "rType",
                        "ts"
                },
                selection,
                null,
                "ts DESC");
        // Sorting by ts DESC makes the first row the newest event; an empty result leaves record
        // null.
        MonitorRecord record = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    record = new MonitorRecord();
                    record.packageName = cursor.getString(0);
                    record.type = PermissionType.fromCode(cursor.getInt(1));
                    // control is decoded from the stored rType, which the selection already limits
                    // to the forbidden value.
                    record.control = PermissionState.fromValue(cursor.getInt(2));
                    record.timestamp = cursor.getLong(3);
                }
            } finally {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * Returns the single category row with this _id using CATEGORY_PROJECTION; the caller closes
     * the cursor.
     */
    private Cursor queryRecord(long ownerId) {
        String selection = "_id=" + ownerId;
        return context.getContentResolver().query(RecordProvider.CATEGORY_URI,
                RecordSchema.CATEGORY_PROJECTION,
                selection,
                null,
                null);
    }

    private Cursor queryRecordsByTypes(List<PermissionType> types) {
        if (types == null || types.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (PermissionType type : types) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append(type.getCode());
        }

        String selection = "sType IN (" + builder.toString() + ")";
        return context.getContentResolver().query(RecordProvider.ALL_URI, null, selection, null, null);
    }

    private Cursor queryCategories(long categoryId) {
        return context.getContentResolver().query(RecordProvider.DETAIL_URI,
                RecordSchema.DETAIL_PROJECTION,
                "categoryId=" + categoryId,
                null,
                null);
    }

    /**
     * Details are found and deleted through their category ids before the categories go, because
     * once the category rows are deleted their ids can no longer be looked up by sType. Observers
     * of AUTHORITY_URI are notified afterwards. A null or empty list deletes nothing.
     */
    private void deleteByTypes(List<PermissionType> types) {
        if (types == null || types.isEmpty()) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        String typesSelection = "sType IN (" + joinTypes(types) + ")";
        List<Long> categoryIds = new ArrayList<>();
        Cursor cursor = resolver.query(RecordProvider.CATEGORY_URI, new String[]{"_id"},
                typesSelection, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    categoryIds.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }

        if (!categoryIds.isEmpty()) {
            String detailSelection = "categoryId IN (" + joinIds(categoryIds)
                    + ")";
            resolver.delete(RecordProvider.DETAIL_URI, detailSelection, null);
        }

        // Category deletion matches the exact sType codes, with no masking.
        resolver.delete(RecordProvider.CATEGORY_URI, typesSelection, null);
        resolver.notifyChange(RecordProvider.AUTHORITY_URI, null);
    }

    /**
     * Deletes the category's details first, then the category itself, notifies RECORD_URI
     * observers, and returns only the number of category rows removed.
     */
    private int deleteRecord(long ownerId) {
        ContentResolver resolver = context.getContentResolver();
        String detailSelection = "categoryId=" + ownerId;
        resolver.delete(RecordProvider.DETAIL_URI, detailSelection, null);
        String selection = "_id=" + ownerId;
        int affected = resolver.delete(RecordProvider.CATEGORY_URI, selection, null);
        context.getContentResolver().notifyChange(RecordSchema.RECORD_URI, null);
        return affected;
    }

    private MonitorRecord findLatestNetwork() {
        // The NETWORK array is copied into a new list before querying.
        PermissionType[] types = PermissionCategory.NETWORK.getPermissions();
        List<PermissionType> targetTypes = new ArrayList<PermissionType>();
        targetTypes.addAll(Arrays.<PermissionType>asList(types));
        return queryFirstRecord(targetTypes);
    }

    /**
     * Joins codes with commas, so [5, 7] gives "5,7"; a null or empty list gives an empty string.
     */
    private static String joinTypes(List<PermissionType> types) {
        if (types == null || types.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (PermissionType type : types) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append(type.getCode());
        }
        return builder.toString();
    }

    /**
     * Joins row ids the same way, so 3, 8 and 12 give "3,8,12".
     */
    private static String joinIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (long id : ids) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }
}
