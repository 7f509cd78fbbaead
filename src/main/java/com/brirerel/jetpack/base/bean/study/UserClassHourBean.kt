/*
 * Carries month, year and total time as nullable strings bound to JSON keys by Gson; absent keys
 * stay null.
 */
package com.brirerel.jetpack.base.bean.study

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserClassHourBean(
    @SerializedName("monthTime")
    val monthTime: String? = null,
    @SerializedName("totalTime")
    val totalTime: String? = null,
    @SerializedName("yearTime")
    val yearTime: String? = null
) : Serializable
