/*
 * Holds one score log record read from JSON by Gson, where each @SerializedName key matches its
 * property name, so renaming a property keeps the wire key. Every property is nullable and
 * defaults to null, so absent keys stay null. The Any? fields take whatever JSON value arrives,
 * untyped.
 */
package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can call before filling fields. Serializable lets instances pass through Java
 * serialization, which throws at runtime if an Any? field holds a value that is not serializable.
 */
data class ScoreLogBean(
    @SerializedName("companyId")
    val companyId: String? = null,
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
    @SerializedName("fromIndex")
    val fromIndex: Int? = null,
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
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("score")
    val score: Int? = null,
    @SerializedName("scoreName")
    val scoreName: String? = null,
    @SerializedName("scoreType")
    val scoreType: String? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("status")
    val status: Any? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userName")
    val userName: String? = null
) : Serializable
