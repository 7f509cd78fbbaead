package com.brirerel.jetpack.base.bean.share

import com.google.gson.annotations.SerializedName
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import java.io.Serializable

/**
 * 信息分享
 */
data class ShareBean(
    @SerializedName("attachFileList")
    val attachFileList: List<CourseAttachBean>? = null,
    @SerializedName("attachPictureList")
    val attachPictureList: List<CourseAttachBean>? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("createByName")
    val createByName: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("userProfile")
    val userProfile: String? = null
) : Serializable
