/*
 * Holds one answer comment as read from JSON through Gson, matching keys by their SerializedName
 * values, and implements Serializable so the whole record can be written out as Java-serialized
 * bytes.
 */
package com.brirerel.jetpack.base.bean.answer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every JSON-mapped field is nullable and defaults to null, so a missing key leaves it null; the
 * two mutable flags start false and can be set after parsing.
 */
data class AnswerCommentBean(

    var hasSolvedCustom: Boolean = false,
    var isMyAnswerCustom: Boolean = false,
    @SerializedName("accept")
    val accept: Int? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("createByName")
    val createByName: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("picUrl")
    val picUrl: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Serializable
