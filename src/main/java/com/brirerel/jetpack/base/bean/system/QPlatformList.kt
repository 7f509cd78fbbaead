/*
 * Groups a page number, a page size and a mutable appCode into one value.
 */
package com.brirerel.jetpack.base.bean.system

data class QPlatformList(
    val pageNum: Int,
    val pageSize: Int,
    var appCode: String
)
