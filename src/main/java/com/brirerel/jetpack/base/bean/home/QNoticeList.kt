/*
 * Paging query for notices, where typeId defaults to 1 when omitted.
 */
package com.brirerel.jetpack.base.bean.home

data class QNoticeList(
    val pageNum: Int,
    val pageSize: Int,
    val typeId: Int = 1
)
