package com.brirerel.jetpack.base.bean.user

/**
 * 添加反馈(意见)建议bean
 */
data class QAddSuggestion(
    var feedbackTypeDict:Int,
    var message:String?=null,
    var picImg:String?=null
    )
