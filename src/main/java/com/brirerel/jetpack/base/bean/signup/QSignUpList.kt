/*
 * Carries a page number and page size; neither has a default.
 */
package com.brirerel.jetpack.base.bean.signup

data class QSignUpList(
    val pageNum: Int,
    val pageSize: Int
)
