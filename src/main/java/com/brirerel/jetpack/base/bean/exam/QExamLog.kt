/*
 * Carries one exam answer-record id, which is null when omitted.
 */
package com.brirerel.jetpack.base.bean.exam

data class QExamLog (
    //试卷答题记录id
    val examLogId: String?=null
)
