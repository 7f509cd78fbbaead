/*
 * Pairs a required score type with its required description text.
 */
package com.brirerel.jetpack.base.bean.user

data class QUserScore(
    val type: String,
    val description: String,

    )
