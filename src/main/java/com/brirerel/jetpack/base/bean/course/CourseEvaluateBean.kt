/*
 * Holds one course evaluation as Gson reads it from JSON. Each property maps through
 * @SerializedName to the JSON key of the same name. Every property is nullable and defaults to
 * null, so any key missing from the JSON leaves its property null. Serializable lets the whole
 * object be passed where Java serialization is used.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties typed Any? take whatever Gson builds for their JSON value, such as a string, number,
 * map or list, so callers must check and cast them. rate and deleteFlag are the only Int?
 * properties.
 */
data class CourseEvaluateBean(
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lessonId")
    val lessonId: String? = null,
    @SerializedName("lessonName")
    val lessonName: String? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("rate")
    val rate: Int? = null,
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
    @SerializedName("userAvatar")
    val userAvatar: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userName")
    val userName: String? = null
):Serializable{}
