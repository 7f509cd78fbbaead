/*
 * Carries one knowledge-practice record mapped from JSON by Gson, and is Serializable, so the
 * whole object, including params, can be written with Java serialization.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable with a null default, so keys missing from the JSON stay null. Fields
 * typed Any take whatever JSON value arrives. The key "decription" must match the JSON spelling
 * exactly.
 */
data class KnowledgePracticeBean(
    @SerializedName("companyId")
    val companyId: String? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("decription")
    val decription: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("deptId")
    val deptId: String? = null,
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
    val params: Params? = null,
    @SerializedName("parentId")
    val parentId: String? = null,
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
    val updateTime: String? = null
):Serializable{

    /**
     * Params has no fields, so Gson ignores whatever the params object holds; it must be
     * Serializable, or serializing a record with non-null params fails.
     */
    class Params : Serializable
}
