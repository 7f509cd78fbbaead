/*
 * Holds a signature and file id that Gson reads, plus a settable video path, and supports Java
 * serialization.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson maps the unannotated videoPath by its own field name.
 */
data class TencentCloudSignatureBean(
    var videoPath: String? = null,
    @SerializedName("signature")
    val signature: String? = null,
    @SerializedName("fileId")
    val fileId: String? = null
): Serializable
