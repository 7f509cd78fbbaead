/*
 * Holds one page of list items along with its page size, position and totals.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.response

data class Pagination<out T>(
    val totalCount: Int,
    val pageSize: Int,
    val totalPage: Int,
    val currPage: Int,
    val list: List<T>
)
