/*
 * Stores the user's search keywords in table search_history of user_data.db, opening and closing
 * the database on each call. Each keyword is kept once and newest first: insert removes any
 * earlier row of the same keyword before adding a new one, and query reads rows in descending _id
 * order. The extra names such as save, getAll, deleteKeyword and clearAll only forward to insert,
 * query, delete and clear.
 */
package cn.com.brirerel.mooc.searchhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;

/**
 * The search keywords the user has entered, newest first, each once (table search_history of
 * user_data.db). The search screens call it under several names: insert/save/saveKeyword,
 * query/getAll/getSearchHistory, delete/deleteKeyword, clear/clearAll/clearHistory.
 * A null context means the application context.
 */
public class SearchHistoryDao {

    /**
     * Takes the given context, or the application context when it is null, and creates the table
     * on first use so every method works on a fresh install; the caller must close the returned
     * database.
     */
    private static SQLiteDatabase open(Context context) {
        Context c = context != null ? context : HJApplication.getAppContext();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(c.getDatabasePath("user_data.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "keyword TEXT, timestamp TEXT, token TEXT, type TEXT)");
        return db;
    }

    public static void insert(Context context, String keyword) {
        // Null or blank keywords are ignored. A keyword is stored as given, untrimmed, so " java"
        // and "java" are two entries.
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        SQLiteDatabase db = open(context);
        try {
            // Deleting first keeps each keyword once. After searching java, sql, then java again,
            // the rows are sql and a new java row with the highest _id, so query returns java,
            // sql.
            db.delete("search_history", "keyword = ?", new String[]{keyword});
            ContentValues values = new ContentValues();
            values.put("keyword", keyword);
            // Token and type are left unset here, so query reads them back as null.
            values.put("timestamp", String.valueOf(System.currentTimeMillis()));
            db.insert("search_history", null, values);
        } finally {
            db.close();
        }
    }

    public static void save(Context context, String keyword) {
        insert(context, keyword);
    }

    public static void saveKeyword(Context context, String keyword) {
        insert(context, keyword);
    }

    public static List<SearchBean> query(Context context) {
        List<SearchBean> list = new ArrayList<>();
        SQLiteDatabase db = open(context);
        Cursor cursor = null;
        try {
            // Columns are read by position in this SELECT order, so the column list and the cursor
            // indices below must change together.
            cursor = db.rawQuery("SELECT _id, keyword, timestamp, token, type FROM search_history ORDER BY _id DESC", null);
            while (cursor.moveToNext()) {
                SearchBean bean = new SearchBean();
                bean._id = cursor.getInt(0);
                bean.keyword = cursor.getString(1);
                bean.timestamp = cursor.getString(2);
                bean.token = cursor.getString(3);
                bean.type = cursor.getString(4);
                list.add(bean);
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return list;
    }

    public static List<SearchBean> getAll(Context context) {
        return query(context);
    }

    public static List<SearchBean> getSearchHistory(Context context) {
        return query(context);
    }

    public static void delete(Context context, String keyword) {
        SQLiteDatabase db = open(context);
        try {
            // A null keyword is matched as the empty string, which insert never stores.
            db.delete("search_history", "keyword = ?", new String[]{keyword == null ? "" : keyword});
        } finally {
            db.close();
        }
    }

    public static void deleteKeyword(Context context, String keyword) {
        delete(context, keyword);
    }

    public static void clear(Context context) {
        SQLiteDatabase db = open(context);
        try {
            // A null where clause removes every row.
            db.delete("search_history", null, null);
        } finally {
            db.close();
        }
    }

    public static void clearAll(Context context) {
        clear(context);
    }

    public static void clearHistory(Context context) {
        clear(context);
    }
}
