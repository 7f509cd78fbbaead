package com.brirerel.jetpack.base.bean.teacher

/**
 * @Note: 上课记录list 请求参数
 */
data class QTeachingRecordList(
    val pageNum: Int,
    val pageSize: Int,
    val teacherId: String
)
