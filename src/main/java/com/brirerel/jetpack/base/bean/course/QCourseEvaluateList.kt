package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseEvaluateList
 */
data class QCourseEvaluateList(val pageNum: Int,val  pageSize: Int,val  lessonId: String)
