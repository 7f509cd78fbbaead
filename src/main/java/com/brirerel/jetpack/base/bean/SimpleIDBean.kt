/*
 * Holds one non-null String id; data class gives value equality.
 */
package com.brirerel.jetpack.base.bean

data class SimpleIDBean(
    val id: String
)
