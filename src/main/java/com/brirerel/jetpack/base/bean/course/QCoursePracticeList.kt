package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCoursePracticeList
 */
data class QCoursePracticeList(val lessonId: String)
