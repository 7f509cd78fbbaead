// Stand-in for RxDownload4 (the fork this app used): only the members this app calls.
package zlc.season.rxdownload4

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/** The running Application, found without an explicit init. */
internal val clarityPotion: Context by lazy {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}

val DEFAULT_SAVE_PATH: String by lazy {
    (clarityPotion.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: clarityPotion.filesDir).path
}

/**
 * A download: the url, and where its file goes (savePath/saveName; saveName defaults to the last
 * path segment of the url). Two tasks are the same when their urls are.
 */
open class Task(
    var url: String,
    var taskName: String = nameFromUrl(url),
    var saveName: String = nameFromUrl(url),
    var savePath: String = DEFAULT_SAVE_PATH,
    var extraInfo: String = ""
) {
    open fun hash(): String = url

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Task && hash() == other.hash()
    }

    override fun hashCode(): Int = hash().hashCode()

    override fun toString(): String = "Task(url=$url, savePath=$savePath, saveName=$saveName)"
}

private fun nameFromUrl(url: String): String =
    url.substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/').ifEmpty { "download" }

/** The file the task downloads into. */
fun Task.file(): File = File(savePath, saveName)

class Progress(
    var downloadSize: Long = 0,
    var totalSize: Long = 0,
    /** true when the server did not tell the size */
    var isChunked: Boolean = false
) {
    fun totalSizeStr(): String = totalSize.formatSize()

    fun downloadSizeStr(): String = downloadSize.formatSize()
}

private fun Long.formatSize(): String {
    if (this < 1024) return "${if (this < 0) 0 else this} B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var size = this / 1024.0
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return String.format(Locale.US, "%.2f %s", size, units[unit])
}
