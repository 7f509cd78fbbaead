// Stand-in for RxDownload4 (the fork this app used): only the members this app calls.
package zlc.season.rxdownload4.recorder

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.Task
import zlc.season.rxdownload4.clarityPotion
import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Pending
import zlc.season.rxdownload4.manager.Started
import zlc.season.rxdownload4.manager.Status

object RxDownloadRecorder {

    val taskDataBase: TaskDataBase by lazy { TaskDataBase(clarityPotion) }

    /** The records of these urls (those that have one). */
    fun getTaskList(vararg url: String): Maybe<List<TaskEntity>> =
        Maybe.fromCallable { taskDataBase.taskDao().getTaskList(url.toList()) }
            .subscribeOn(Schedulers.io())
}

/** One table of task records, keyed by url. */
class TaskDataBase internal constructor(context: Context) :
    SQLiteOpenHelper(context, "rxdownload4_record.db", null, 1) {

    private val dao by lazy { TaskDao(this) }

    fun taskDao(): TaskDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE task_record (url TEXT PRIMARY KEY NOT NULL, task_name TEXT, save_name TEXT, " +
                "save_path TEXT, extra_info TEXT, status INTEGER NOT NULL, download_size INTEGER NOT NULL, " +
                "total_size INTEGER NOT NULL, is_chunked INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

class TaskDao internal constructor(private val helper: SQLiteOpenHelper) {

    /** Records whose url matches the SQL LIKE pattern and whose status is of the given kind. */
    fun getDownloadMaterialListByUrlAndStatus(url: String, status: Status): List<TaskEntity> =
        query("url LIKE ? AND status = ?", arrayOf(url, flagOf(status).toString()))

    /** Records whose url matches the SQL LIKE pattern and whose status is of another kind. */
    fun getDownloadMaterialListByUrlAndNotStatus(url: String, status: Status): List<TaskEntity> =
        query("url LIKE ? AND status != ?", arrayOf(url, flagOf(status).toString()))

    internal fun get(url: String): TaskEntity? = query("url = ?", arrayOf(url)).firstOrNull()

    internal fun getTaskList(urls: List<String>): List<TaskEntity> =
        if (urls.isEmpty()) emptyList()
        else query("url IN (${urls.joinToString(",") { "?" }})", urls.toTypedArray())

    internal fun update(task: Task, status: Status) {
        val values = ContentValues().apply {
            put("url", task.url)
            put("task_name", task.taskName)
            put("save_name", task.saveName)
            put("save_path", task.savePath)
            put("extra_info", task.extraInfo)
            put("status", flagOf(status))
            put("download_size", status.progress.downloadSize)
            put("total_size", status.progress.totalSize)
            put("is_chunked", if (status.progress.isChunked) 1 else 0)
        }
        helper.writableDatabase.insertWithOnConflict("task_record", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    internal fun delete(url: String) {
        helper.writableDatabase.delete("task_record", "url = ?", arrayOf(url))
    }

    private fun query(selection: String, args: Array<String>): List<TaskEntity> {
        val list = ArrayList<TaskEntity>()
        helper.readableDatabase.query("task_record", null, selection, args, null, null, null).use { c ->
            while (c.moveToNext()) list.add(c.toEntity())
        }
        return list
    }

    private fun Cursor.toEntity(): TaskEntity {
        val task = Task(
            url = getString(getColumnIndexOrThrow("url")),
            taskName = getString(getColumnIndexOrThrow("task_name")),
            saveName = getString(getColumnIndexOrThrow("save_name")),
            savePath = getString(getColumnIndexOrThrow("save_path")),
            extraInfo = getString(getColumnIndexOrThrow("extra_info"))
        )
        val progress = Progress(
            getLong(getColumnIndexOrThrow("download_size")),
            getLong(getColumnIndexOrThrow("total_size")),
            getInt(getColumnIndexOrThrow("is_chunked")) == 1
        )
        val status = statusOf(getInt(getColumnIndexOrThrow("status"))).also { it.progress = progress }
        return TaskEntity(task.hashCode(), task, status, progress)
    }

    private fun flagOf(status: Status): Int = when (status) {
        is Pending -> 1
        is Started -> 2
        is Downloading -> 3
        is Paused -> 4
        is Completed -> 5
        is Failed -> 6
        is Deleted -> 7
        else -> 0
    }

    private fun statusOf(flag: Int): Status = when (flag) {
        1 -> Pending()
        2 -> Started()
        3 -> Downloading()
        4 -> Paused()
        5 -> Completed()
        6 -> Failed()
        7 -> Deleted()
        else -> Normal()
    }
}
