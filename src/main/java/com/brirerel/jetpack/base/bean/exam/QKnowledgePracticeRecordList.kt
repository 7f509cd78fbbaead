package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 知识点专项练习中，某个知识点练习的记录列表请求参数
 */
data class QKnowledgePracticeRecordList(
    //页码
    var pageNum:Int,
    //每页数量
    var pageSize: Int
)
