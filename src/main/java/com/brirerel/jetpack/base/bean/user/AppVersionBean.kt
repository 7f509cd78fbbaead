/*
 * Holds one app version record read from JSON through Gson, with each property bound to its JSON
 * key by @SerializedName.
 */
package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON stays null;
 * versionCode and minVersionCode are strings, so they must be parsed before any numeric
 * comparison.
 */
data class AppVersionBean(
    @SerializedName("apk_name")
    val apkName: String? = null,
    @SerializedName("appType")
    val appType: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("md5_check_code")
    val md5CheckCode: String? = null,
    @SerializedName("min_version_code")
    val minVersionCode: String? = null,
    @SerializedName("result")
    val result: Int? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("update_url")
    val updateUrl: String? = null,
    @SerializedName("version_code")
    val versionCode: String? = null,
    @SerializedName("version_info")
    val versionInfo: String? = null,
    @SerializedName("version_name")
    val versionName: String? = null
) : Serializable
