/*
 * Bundles a page number and page size with the share id they apply to.
 */
package com.brirerel.jetpack.base.bean.share

data class QShareComment(
    val pageNum: Int,
    val pageSize: Int,
    val shareId: String
)
