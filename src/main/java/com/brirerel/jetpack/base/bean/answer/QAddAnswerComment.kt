/*
 * Pairs a comment's text with its question id; neither field may be null.
 */
package com.brirerel.jetpack.base.bean.answer

data class QAddAnswerComment(
    val content: String,
    val questionId: String
)
