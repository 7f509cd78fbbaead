package com.brirerel.jetpack.base.bean.teacher

/**
 * @Note: 学生list 请求参数
 */
data class QStudentList(
    val pageNum: Int,
    val pageSize: Int,
    val type: String = "0",
    val lessonId: String
)
