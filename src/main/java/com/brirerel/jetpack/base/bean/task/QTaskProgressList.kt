/*
 * Holds a page number and page size, together with an id.
 */
package com.brirerel.jetpack.base.bean.task

data class QTaskProgressList(
    val pageNum:Int,
    val pageSize:Int,
    val id:String,
)
