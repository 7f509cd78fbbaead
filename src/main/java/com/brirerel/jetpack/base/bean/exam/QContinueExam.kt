package com.brirerel.jetpack.base.bean.exam

/**
 * 继续考试参数
 */
class QContinueExam(val paperId: String)
