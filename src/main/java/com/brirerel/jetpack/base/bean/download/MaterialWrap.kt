/*
 * Pairs a MaterialTable row with its download TaskEntity and Status, plus selection and edit-mode
 * flags.
 */
package com.brirerel.jetpack.base.bean.download

import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable

import zlc.season.rxdownload4.manager.Status
import zlc.season.rxdownload4.recorder.TaskEntity

/**
 * Every field is mutable, and tag is typed Any?, so readers must cast it back themselves.
 */
data class MaterialWrap(var selectedCustom: Boolean = false,
                        var editModeCustom: Boolean = false,
                        var taskEntity: TaskEntity? = null,
                        var tag:Any? = null,
                        var status: Status? = null,
                        var materialTable: MaterialTable? = null)
