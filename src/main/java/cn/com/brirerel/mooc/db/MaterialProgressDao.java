/*
 * Stores and reads the playback position of each material in a SQLite table keyed by material id.
 * Each call opens the database through open, which also creates the table if needed. It then runs
 * one query or write and closes the database, so no connection is kept between calls. A null
 * material id makes both calls do nothing, and the query returns 0.
 */
package cn.com.brirerel.mooc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Where the user stopped in each audio or video material (table material_progress of user_data.db). */
public class MaterialProgressDao {

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user_data.db"), null);
        // The table is created on every open, so the first query works even before anything has
        // been saved.
        db.execSQL("CREATE TABLE IF NOT EXISTS material_progress (material_id TEXT PRIMARY KEY, type TEXT, "
                + "position INTEGER, url TEXT, update_time INTEGER)");
        return db;
    }

    /** The saved position in milliseconds, 0 when none is saved; type null matches any type. */
    public static long queryPosition(Context context, String type, String materialId) {
        if (materialId == null) {
            return 0;
        }
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            if (type == null) {
                cursor = db.rawQuery("SELECT position FROM material_progress WHERE material_id = ?", new String[]{materialId});
            } else {
                cursor = db.rawQuery("SELECT position FROM material_progress WHERE material_id = ? AND type = ?",
                        new String[]{materialId, type});
            }
            // material_id is the primary key, so at most one row matches. Having no row returns 0,
            // the same value as a saved position of 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
    }

    public static void savePosition(Context context, String type, String materialId, long position, String url) {
        if (materialId == null) {
            return;
        }
        SQLiteDatabase db = open(context);
        try {
            ContentValues values = new ContentValues();
            values.put("material_id", materialId);
            values.put("type", type);
            values.put("position", position);
            values.put("url", url);
            values.put("update_time", System.currentTimeMillis());
            // CONFLICT_REPLACE turns this into an upsert. Saving again for the same material id
            // replaces the whole row, including type, url and update_time.
            db.insertWithOnConflict("material_progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }
}
