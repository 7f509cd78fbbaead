package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 考试待办请求
 */
data class QExamTodoList (
    //页码
    var  pageNum:Int,

    //每页数量
    var pageSize: Int
)
