package com.brirerel.jetpack.base.bean.teacher

/**
 * @Note: 老师列表请求参数
 */
data class QTeacherList(
    val pageNum: Int,
    val pageSize: Int,
    val name: String,
    val sortField: String,
    val sortOrder: String,
    val lessonNum: Int = 0
)
