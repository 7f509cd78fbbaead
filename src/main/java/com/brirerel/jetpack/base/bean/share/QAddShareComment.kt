/*
 * Pairs a text content value with the id of the share it targets.
 */
package com.brirerel.jetpack.base.bean.share

data class QAddShareComment(
    val content: String,
    val shareId: String
)
