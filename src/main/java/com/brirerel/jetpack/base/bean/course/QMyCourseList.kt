package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QMyCourseList
 */
data class QMyCourseList(val pageNum: Int,val  pageSize: Int,val  type: Int = 0)
