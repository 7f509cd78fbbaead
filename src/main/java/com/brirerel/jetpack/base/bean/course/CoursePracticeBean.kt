/*
 * Holds one course practice record that Gson reads from JSON, matching each key to the property
 * under its @SerializedName. Only id and name are typed String?; every other mapped field is Any?,
 * so Gson fills it with whatever JSON type arrives, such as a Double for a number.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep their defaults; positionFlag is mutable and unannotated, yet it still
 * counts in equals and hashCode.
 */
data class CoursePracticeBean(
    var positionFlag: Int = 0,
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: Any? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("decription")
    val decription: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Any? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("orderNum")
    val orderNum: Any? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("parentId")
    val parentId: Any? = null,
    @SerializedName("parentIdName")
    val parentIdName: Any? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("show")
    val show: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: Any? = null
) : Serializable
