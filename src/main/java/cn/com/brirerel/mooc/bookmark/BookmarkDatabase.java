package cn.com.brirerel.mooc.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The bookmarks of the EPUB books, per book file (table bookmark of user_data.db). */
public class BookmarkDatabase {

    private static BookmarkDatabase instance;

    private final Context context;

    private BookmarkDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BookmarkDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkDatabase(context);
        }
        return instance;
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user_data.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark (container TEXT, book_name TEXT, idref TEXT, cfi TEXT, "
                + "create_time TEXT, read_mark TEXT)");
        return db;
    }

    /** Adds a bookmark of the book file; readMark "true" marks the last reading place. */
    public void insert(String container, String bookName, String idref, String cfi, String createTime, String readMark) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            values.put("container", container);
            values.put("book_name", bookName);
            values.put("idref", idref);
            values.put("cfi", cfi);
            values.put("create_time", createTime);
            values.put("read_mark", readMark);
            db.insert("bookmark", null, values);
        } finally {
            db.close();
        }
    }

    public List<Bookmark> getBookmarks(String container) {
        List<Bookmark> bookmarks = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT book_name, idref, cfi, create_time FROM bookmark WHERE container = ? "
                    + "ORDER BY rowid", new String[]{container == null ? "" : container});
            while (cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return bookmarks;
    }

    /** Replaces the book file's bookmarks with these (e.g. after some were deleted). */
    public void saveBookmarks(String container, List<Bookmark> bookmarks) {
        SQLiteDatabase db = open();
        try {
            db.beginTransaction();
            Set<String> readMarks = new HashSet<>();
            Cursor cursor = db.rawQuery("SELECT idref, cfi, create_time FROM bookmark WHERE container = ? "
                    + "AND read_mark = 'true'", new String[]{container == null ? "" : container});
            try {
                while (cursor.moveToNext()) {
                    readMarks.add(markKey(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
            db.delete("bookmark", "container = ?", new String[]{container == null ? "" : container});
            for (Bookmark b : bookmarks) {
                ContentValues values = new ContentValues();
                values.put("container", container);
                values.put("book_name", b.getBookName());
                values.put("idref", b.getIdref());
                values.put("cfi", b.getCfi());
                values.put("create_time", b.getCreateTime());
                values.put("read_mark",
                        readMarks.contains(markKey(b.getIdref(), b.getCfi(), b.getCreateTime())) ? "true" : "false");
                db.insert("bookmark", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private static String markKey(String idref, String cfi, String createTime) {
        return idref + "\u0000" + cfi + "\u0000" + createTime;
    }
}
