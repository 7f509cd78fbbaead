package com.brirerel.jetpack.base.bean.teacher

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 老师信息
 */
data class TeacherBean(
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("companyId")
    val companyId: String? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: Any? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("qq")
    val qq: Any? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: Any? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userIdName")
    val userIdName: String? = null,
    @SerializedName("lessonNum")
    val lessonNum: Int? = null
):Serializable
