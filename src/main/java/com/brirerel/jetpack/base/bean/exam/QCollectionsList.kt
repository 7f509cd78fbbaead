/*
 * Paging request body; both values are var and can change between requests.
 */
package com.brirerel.jetpack.base.bean.exam

class QCollectionsList constructor(
        /**
         * 页
         */
        var pageNum: Int,
        /**
         * 显示条数
         */
        var pageSize: Int
)
