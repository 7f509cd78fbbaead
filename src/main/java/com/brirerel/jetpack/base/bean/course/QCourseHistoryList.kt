package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseHistoryList
 */
data class QCourseHistoryList(val pageNum: Int, val pageSize: Int, val type: Int = 2)
