package cn.com.brirerel.mooc.download.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;

/** The download tasks, kept in table download_task of user_data.db so they survive a restart. */
public class DownloadTaskDao {

    private static final String COLUMNS = "task_id, url, save_path, file_name, course_id, resource_name, "
            + "resource_type, platform_id, status, total_size, downloaded_size";

    private final Context context;

    public DownloadTaskDao(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user_data.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS download_task (task_id TEXT PRIMARY KEY, url TEXT, save_path TEXT, "
                + "file_name TEXT, course_id TEXT, resource_name TEXT, resource_type INTEGER, platform_id TEXT, "
                + "status INTEGER, total_size INTEGER, downloaded_size INTEGER)");
        return db;
    }

    /** The tasks of platformId saved under the folder downloadPath (any folder when null). */
    public List<DownloadTask> queryTasks(String platformId, String downloadPath) {
        List<DownloadTask> tasks = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT " + COLUMNS + " FROM download_task WHERE platform_id = ? AND save_path LIKE ?",
                    new String[]{platformId == null ? "" : platformId, (downloadPath == null ? "" : downloadPath) + "%"});
            while (cursor.moveToNext()) {
                DownloadTask task = new DownloadTask();
                task.setTaskId(cursor.getString(0));
                task.setUrl(cursor.getString(1));
                task.setSavePath(cursor.getString(2));
                task.setFileName(cursor.getString(3));
                task.setCourseId(cursor.getString(4));
                task.setResourceName(cursor.getString(5));
                task.setResourceType(cursor.getInt(6));
                task.setPlatformId(cursor.getString(7));
                task.setStatus(cursor.getInt(8));
                task.setTotalSize(cursor.getLong(9));
                task.setDownloadedSize(cursor.getLong(10));
                tasks.add(task);
            }
        } finally {
            if (cursor != null) cursor.close();
            db.close();
        }
        return tasks;
    }

    /** Inserts the task or replaces the stored one with the same id. */
    public void update(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("task_id", task.getTaskId());
        values.put("url", task.getUrl());
        values.put("save_path", task.getSavePath());
        values.put("file_name", task.getFileName());
        values.put("course_id", task.getCourseId());
        values.put("resource_name", task.getResourceName());
        values.put("resource_type", task.getResourceType());
        values.put("platform_id", task.getPlatformId());
        values.put("status", task.getStatus());
        values.put("total_size", task.getTotalSize());
        values.put("downloaded_size", task.getDownloadedSize());
        SQLiteDatabase db = open();
        try {
            db.insertWithOnConflict("download_task", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    public void delete(String taskId) {
        SQLiteDatabase db = open();
        try {
            db.delete("download_task", "task_id = ?", new String[]{taskId});
        } finally {
            db.close();
        }
    }
}
