/*
 * Holds two optional Int values, rankType and rankUnit, both defaulting to null.
 */
package com.brirerel.jetpack.base.bean.study

data class QRankingList(
    val rankType: Int? = null,
    val rankUnit: Int? = null
)
