/*
 * Holds one study record parsed from JSON by Gson, each property bound to its key through
 * SerializedName, and Serializable so it can be passed whole.
 */
package com.brirerel.jetpack.base.bean.study

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so absent keys stay null; counts and progress arrive as
 * strings, and only required is numeric.
 */
data class StudyRecordBean(
    @SerializedName("completedProgress")
    val completedProgress: String? = null,
    @SerializedName("coursePicture")
    val coursePicture: String? = null,
    @SerializedName("finishedClassNum")
    val finishedClassNum: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lessonName")
    val lessonName: String? = null,
    @SerializedName("playTime")
    val playTime: String? = null,
    @SerializedName("required")
    val required: Int? = null,
    @SerializedName("resourceName")
    val resourceName: String? = null,
    @SerializedName("totalClassNum")
    val totalClassNum: String? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null
) : Serializable
