/*
 * Creates and upgrades the SQLite database behind the permission record store. onCreate builds
 * three tables and the category-detail view, and onUpgrade brings an older database up to version
 * 3 one step at a time.
 */
package com.gardatia.appmaster.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = RecordDatabaseHelper.class.getSimpleName();

    public RecordDatabaseHelper(Context context){
        super(context, "permisson_record.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(RecordSchema.createRecordTableSql());
        db.execSQL(RecordSchema.createCategoryTableSql());
        db.execSQL(RecordSchema.createDetailTableSql());
        db.execSQL(RecordSchema.createCategoryDetailViewSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // There is no break between the cases, so a version 1 database adds int1 and then creates
        // the view, while a version 2 database only creates the view.
        switch(oldVer) {

            case 1:
                addInt1Column(db);

            case 2:
                db.execSQL(RecordSchema.createCategoryDetailViewSql());

            default:
                break;
        }
    }

    private void addInt1Column(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE permissionCategory ADD COLUMN int1 INTEGER");
    }
}
