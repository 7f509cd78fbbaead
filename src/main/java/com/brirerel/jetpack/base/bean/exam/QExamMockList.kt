package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 模拟考试列表请求实体类
 */
data class QExamMockList(
    var  pageNum:Int,
    var pageSize: Int
)
