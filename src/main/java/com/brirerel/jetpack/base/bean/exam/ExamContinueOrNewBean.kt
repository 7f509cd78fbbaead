package com.brirerel.jetpack.base.bean.exam

/**
 * 描述：练习：继续练习或重新开始
 */
class ExamContinueOrNewBean(val examPaperUnfinishedBean: ExamPaperUnfinishedBean?, val paperId: String ,var action:Int = 1)
