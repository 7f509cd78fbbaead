package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 考试报名请求实体类
 */
data class QExamRegister (
    //考试id
    var examId: String?
)
