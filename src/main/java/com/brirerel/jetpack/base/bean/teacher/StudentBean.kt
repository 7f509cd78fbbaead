package com.brirerel.jetpack.base.bean.teacher

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Note:老师端 教学记录 学生
 */
data class StudentBean(
    @SerializedName("avatar" ) val avatar : String? = null,       // url
    @SerializedName("compleatedProgress") val compleatedProgress : String? = null,    // 学习进度
    @SerializedName("createTime") val createTime  : String? = null,
    @SerializedName("name") val name      : String? = null
) : Serializable
