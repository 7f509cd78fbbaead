package com.brirerel.jetpack.base.bean.exam

/**
 * 作答情况查询参数
 */
class QUnfinishedExam(val examId: String, val status: String = "0")
