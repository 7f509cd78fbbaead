/*
 * Groups a drawable id, a text id, an index and a last-entry flag as mutable fields.
 */
package com.brirerel.jetpack.base.bean.user

data class GuideBean(
    var drawableId: Int,
    var textId: Int,
    var index: Int,
    var isLast: Boolean = false
)
