/*
 * Keeps the course tag tree in table tag of user_data.db, opening and closing the database on each
 * call. saveAll rewrites the table in list order and records each tag's position in a sort column.
 * Every read goes through query, which orders by that column and maps the six selected columns
 * onto TagBean. Tags link to their parents through father_id, and the short alias methods forward
 * to the same lookups.
 */
package cn.com.brirerel.mooc.tags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;

/** The course categories (tags) as last loaded from the server (table tag of user_data.db). */
public class TagDao {

    /**
     * The column order here fixes the cursor indices that query reads.
     */
    private static final String COLUMNS = "tag_id, tag_name, father_id, hassons, level, picture";

    private static SQLiteDatabase open(Context context) {
        Context ctx = context != null ? context : HJApplication.getAppContext();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("user_data.db"), null);
        // The sort column is written by saveAll but never selected; it only drives ORDER BY.
        db.execSQL("CREATE TABLE IF NOT EXISTS tag (tag_id TEXT PRIMARY KEY, tag_name TEXT, father_id TEXT, "
                + "hassons TEXT, level INTEGER, picture TEXT, sort INTEGER)");
        return db;
    }

    /** Replaces the stored tags with the loaded ones, keeping their order. */
    public static void saveAll(Context context, List<TagBean> tags) {
        SQLiteDatabase db = open(context);
        try {
            // The delete and the inserts form one transaction. If an insert throws, endTransaction
            // runs without success and the old tags stay.
            db.beginTransaction();
            db.delete("tag", null, null);
            int sort = 0;
            for (TagBean tag : tags) {
                ContentValues values = new ContentValues();
                values.put("tag_id", tag.tag_id);
                values.put("tag_name", tag.tag_name);
                values.put("father_id", tag.father_id);
                values.put("hassons", tag.hassons);
                values.put("level", tag.level);
                values.put("picture", tag.picture);
                // Records the list position, 0 for the first tag, so reads return tags in the
                // order they were passed in.
                values.put("sort", sort++);
                // A repeated tag_id replaces the earlier row, so the later tag and its later
                // position win.
                db.insertWithOnConflict("tag", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public static List<TagBean> loadAll(Context context) {
        return query(context, "SELECT " + COLUMNS + " FROM tag ORDER BY sort");
    }

    /** The tags without a parent. */
    public static List<TagBean> getTopLevelTags() {
        // A null, empty or '0' father_id each count as having no parent. The null context makes
        // open use the application context.
        return query(null, "SELECT " + COLUMNS + " FROM tag WHERE father_id IS NULL OR father_id = '' "
                + "OR father_id = '0' ORDER BY sort");
    }

    public static List<TagBean> getChildTags(Context context, String parentId) {
        // A null parent is searched as the empty string, which matches tags whose father_id is
        // empty.
        return query(context, "SELECT " + COLUMNS + " FROM tag WHERE father_id = ? ORDER BY sort",
                parentId == null ? "" : parentId);
    }

    public static TagBean getTagById(Context context, String tagId) {
        List<TagBean> tags = query(context, "SELECT " + COLUMNS + " FROM tag WHERE tag_id = ?",
                tagId == null ? "" : tagId);
        // tag_id is the primary key, so at most one row matches; when none does the result is
        // null.
        return tags.isEmpty() ? null : tags.get(0);
    }

    public static List<TagBean> getTopTags() {
        return getTopLevelTags();
    }

    public static List<TagBean> getSubTags(Context context, String parentId) {
        return getChildTags(context, parentId);
    }

    public static TagBean getTag(Context context, String tagId) {
        return getTagById(context, tagId);
    }

    private static List<TagBean> query(Context context, String sql, String... args) {
        List<TagBean> tags = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            // Arguments are bound to the ? placeholders; when there are none, the varargs array is
            // empty.
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                TagBean tag = new TagBean();
                tag.tag_id = cursor.getString(0);
                tag.tag_name = cursor.getString(1);
                tag.father_id = cursor.getString(2);
                tag.hassons = cursor.getString(3);
                tag.level = cursor.getInt(4);
                tag.picture = cursor.getString(5);
                tags.add(tag);
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return tags;
    }
}
