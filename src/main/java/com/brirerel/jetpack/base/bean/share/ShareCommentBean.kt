package com.brirerel.jetpack.base.bean.share

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 信息分享评论
 */
data class ShareCommentBean(
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("picUrl")
    val picUrl: String? = null,
    @SerializedName("userName")
    val userName: String? = null
) : Serializable
