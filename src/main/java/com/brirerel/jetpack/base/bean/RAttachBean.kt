/*
 * Gson fills code, filePath, id and msg from matching JSON keys; absent keys leave fields null.
 */
package com.brirerel.jetpack.base.bean

import com.google.gson.annotations.SerializedName

data class RAttachBean(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("filePath")
    val filePath: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("msg")
    val msg: String? = null
)
