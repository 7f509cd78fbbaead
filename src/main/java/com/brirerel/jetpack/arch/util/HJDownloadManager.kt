/*
 * Starts a download task for each URL in the list in order, then starts the download service once.
 * An empty list still starts the service.
 */
package com.brirerel.jetpack.arch.util

import com.brirerel.jetpack.arch.service.DownLoadServiceUtils
import com.brirerel.jetpack.base.util.createTaskManager
import zlc.season.rxdownload4.manager.start

object HJDownloadManager {

    /**
     * 批量下载
     */
    fun startBatchDownload(urlList: List<String>) {
        for (url: String in urlList) {
            createTaskManager(url).start()
        }
        DownLoadServiceUtils.startDownLoadService()
    }

}
