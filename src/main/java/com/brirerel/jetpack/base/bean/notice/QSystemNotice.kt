/*
 * Paging query for notices, where typeId falls back to 1 when not given.
 */
package com.brirerel.jetpack.base.bean.notice

data class QSystemNotice(
    val pageNum: Int,
    val pageSize: Int,
    val typeId: Int = 1 // 分类id
)
