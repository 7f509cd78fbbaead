/*
 * Holds one score record read from JSON, with each property bound by Gson through its
 * @SerializedName key. Every property is nullable and defaults to null, so a key absent from the
 * JSON leaves that property null rather than failing.
 */
package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use. Only fromIndex and score are typed as Int?; every other property is Any?, so Gson
 * stores whatever JSON type arrives there, such as a Double for a number.
 */
data class MyScoreBean(
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: Any? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Any? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("fromIndex")
    val fromIndex: Int? = null,
    @SerializedName("id")
    val id: Any? = null,
    @SerializedName("name")
    val name: Any? = null,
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
    val scoreName: Any? = null,
    @SerializedName("scoreType")
    val scoreType: Any? = null,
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
    val updateTime: Any? = null,
    @SerializedName("userId")
    val userId: Any? = null,
    @SerializedName("userName")
    val userName: Any? = null
):Serializable
