/*
 * Paging query for live sessions, with a required type and no defaults.
 */
package com.brirerel.jetpack.base.bean.live

data class QLiveList(
    val pageNum: Int,
    val pageSize: Int,
    val type: Int
)
