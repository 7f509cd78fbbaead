/*
 * Gets the rxdownload4 TaskManager for a URL or Task, to control and observe that download.
 */
package com.brirerel.jetpack.base.util

import zlc.season.rxdownload4.Task
import zlc.season.rxdownload4.manager.TaskManager
import zlc.season.rxdownload4.manager.manager

/**
 * 下载任务管理器：同一个 url（任务）始终得到同一个 TaskManager
 */
fun createTaskManager(url: String): TaskManager = url.manager()

fun Task.createTaskManager(): TaskManager = manager()
