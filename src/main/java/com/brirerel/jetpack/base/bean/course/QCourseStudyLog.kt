package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseStudyLog
 */
data class QCourseStudyLog(var resourceId: String, var studyTime: Int = 10, var playTime: Int)
