/*
 * Holds a lessonId, an integer rate and the comment's content text.
 */
package com.brirerel.jetpack.base.bean.course

data class QAddComment(
    val lessonId: String,
    val rate: Int,
    val content: String
)
