package com.brirerel.jetpack.base.bean

/**
 * 通用详情请求体
 * @param id 详情id
 */
data class QCommonDetail(
    val id: String
)
