/*
 * Holds one exam registration record that Gson fills from JSON, with each field bound to its key
 * by @SerializedName; every field is nullable and defaults to null when the key is absent.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * applyState is the only var, so it can be changed after parsing while the other fields stay
 * fixed.
 */
data class ExamRegisterBean(
    //提交时间
    @SerializedName("applyDate")
    val applyDate: String? = null,

    //报名结束时间
    @SerializedName("applyDeadline")
    val applyDeadline: String? = null,

    //"0"： 报名未开始；"1"： 报名中；"2"： 已报名；"3"： 报名失败
    @SerializedName("applyState")
    var applyState: Int? = null,

    @SerializedName("examId")
    val examId: String? = null,

    //报名权限:"0"：有权限; "1"： 无权限
    @SerializedName("expire")
    val expire: Int? = null,

    //考试简章相对地址
    @SerializedName("filePath")
    val filePath: String? = null,

    @SerializedName("noticeTitle")
    val noticeTitle: String? = null
) : Serializable
