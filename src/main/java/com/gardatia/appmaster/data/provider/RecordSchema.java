/*
 * Holds the SQL that RecordDatabaseHelper runs to build the store: a flat permissionRecord table,
 * a permissionCategory table, a permissionDetail table that points at categories through
 * categoryId, and a view joining the last two. RecordStore.upsertRecord reuses one category row
 * per pkgName, sType and rType, and adds a detail row for each record. The projections list column
 * names of the category and detail tables.
 */
package com.gardatia.appmaster.data.provider;

import android.net.Uri;

public class RecordSchema {

    /**
     * The provider's delete path uses this as its notification URI when it clears all rows; it
     * shares the provider's authority.
     */
    public static final Uri RECORD_URI =
            Uri.parse("content://com.gardatia.appmaster.ppr/permissionRecord");

    public final static String[] CATEGORY_PROJECTION =
            new String[] {
                    "_id",
                    "pkgName",
                    "sType",
                    "rType",
                    "desc",
                    "latestDetail"
            };

    public final static String[] DETAIL_PROJECTION =
            new String[] {
                    "_id",
                    "categoryId",
                    "ts"
            };

    /**
     * int1 is in the fresh schema, so new installs match what onUpgrade adds to version 1
     * databases.
     */
    public static String createCategoryTableSql() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append("permissionCategory").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("pkgName").append(" TEXT, ")
                .append("sType").append(" INT, ")
                .append("rType").append(" INT, ")
                .append("desc").append(" TEXT, ")
                .append("latestDetail").append(" INT, ")
                .append("int1").append(" INT")
                .append(")");

        return sb.toString();
    }

    public static String createDetailTableSql() {
        StringBuilder sb = new StringBuilder();

        // Declaring ts as LONG gives the column numeric affinity in SQLite, so millisecond times
        // from RecordStore are stored as integers.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("permissionDetail").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("categoryId").append(" INTEGER, ")
                .append("ts").append(" LONG, ")
                .append("pType").append(" INT, ")
                .append("cType").append(" INT")
                .append(")");

        return sb.toString();
    }

    public static String createRecordTableSql() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append("permissionRecord").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append("pkgName").append(" TEXT,  ")
                .append("ts").append(" LONG, ")
                .append("pType").append(" INT, ")
                .append("cType").append(" INT, ")
                .append("rType").append(" INT, ")
                .append("sType").append(" INT, ")
                .append("desc").append(" TEXT,")
                .append("excess1 TEXT, excess2 TEXT, excess3 TEXT")
                .append(")");

        return sb.toString();
    }

    /**
     * The LEFT JOIN keeps categories with no details, whose detail columns are null. a._id is the
     * category id, and detailId is the detail row's own id.
     */
    public static String createCategoryDetailViewSql() {
        return "CREATE VIEW IF NOT EXISTS view_category_detail AS SELECT " +
                "a._id, pkgName, sType, rType, desc, latestDetail, int1, b._id AS detailId, categoryId, ts, pType, cType " +
                "FROM permissionCategory a LEFT JOIN permissionDetail b ON a._id=b.categoryId";
    }
}
