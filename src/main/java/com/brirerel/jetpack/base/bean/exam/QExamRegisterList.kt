package com.brirerel.jetpack.base.bean.exam

/**
 * @desc: 考试报名列表请求实体类
 */
class QExamRegisterList
