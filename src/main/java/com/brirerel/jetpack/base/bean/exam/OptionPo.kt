package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 选项
 */
data class OptionPo(
        @SerializedName("content")
        val content: String? = null, // 选择内容
        @SerializedName("option")
        val option: String? = null,
        @SerializedName("optionId")
        val optionId: String? = null, //	选择id
        @SerializedName("optionIndex")
        val optionIndex: Int? = null //	序号
) : Serializable
