package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 知识点列表请求参数
 */
data class QKnowledgePracticeList(
    //页码
    var pageNum:Int,
    //每页数量
    var pageSize: Int
)
