package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseCollectionList
 */
data class QCourseCollectionList(val pageNum: Int, val pageSize: Int, val type: Int = 1)
