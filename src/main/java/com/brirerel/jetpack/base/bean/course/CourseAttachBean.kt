/*
 * Models one course attachment record as Gson reads it from JSON, each property tied to its JSON
 * key by @SerializedName, so renaming a Kotlin property does not change parsing. Implementing
 * Serializable lets an instance go through Java serialization, so every property type must stay
 * serializable.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and keys
 * absent from the JSON stay null. Any? fields keep whatever JSON type arrives: strings, numbers or
 * nested objects.
 */
data class CourseAttachBean (
    @SerializedName("busiId")
    val busiId: String? = null,
    @SerializedName("busiType")
    val busiType: String? = null,
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("filePath")
    val filePath: String? = null,
    @SerializedName("fileSize")
    val fileSize: String? = null,
    @SerializedName("fileType")
    val fileType: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("orderNum")
    val orderNum: Int? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("timeLength")
    val timeLength: Any? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null
): Serializable
