package com.brirerel.jetpack.base.bean

/**
 * 通用列表请求体
 * @param pageNum 页码
 * @param pageSize 每页条数
 */
data class QCommonList(
    val pageNum: Int,
    val pageSize: Int
)
