/*
 * Asks for one page of comments on a question, by page number and size.
 */
package com.brirerel.jetpack.base.bean.answer

data class QAnswerComment(
    val pageNum: Int,
    val pageSize: Int,
    val questionId: String
)
