/*
 * Holds two nullable lists of download task records, doing and done.
 */
package com.brirerel.jetpack.base.bean.download

import zlc.season.rxdownload4.recorder.TaskEntity

data class DeleteTaskPark(
    var doingTaskList: List<TaskEntity>? = null,
    var doneTaskList: List<TaskEntity>? = null
)
