/*
 * Paging parameters, page number and page size, for a banner list query.
 */
package com.brirerel.jetpack.base.bean.home

data class QBannerList(
    val pageNum: Int,
    val pageSize: Int
)
