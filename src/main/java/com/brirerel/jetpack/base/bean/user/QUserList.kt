/*
 * Requests one page of users, optionally filtered by name and deptId.
 */
package com.brirerel.jetpack.base.bean.user

data class QUserList(
    val pageNum: Int,
    val pageSize: Int,
    val name: String? = null,
    val deptId: String? = null,
)
