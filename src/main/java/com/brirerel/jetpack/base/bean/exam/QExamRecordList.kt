package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 练习中的答题记录列表请求参数
 */
data class QExamRecordList(
    //页码
    var pageNum:Int,

    //每页数量
    var pageSize: Int
)
