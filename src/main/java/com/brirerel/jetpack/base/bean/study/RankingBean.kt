/*
 * Holds one ranking record read by Gson, with each property bound to the JSON key named in its
 * SerializedName annotation. Every property is nullable and defaults to null, so a record can be
 * built with no arguments. Only name, pic and time are typed String, and ranking is typed Int; the
 * rest are Any, so Gson fills them with whatever it parsed, such as Double for numbers.
 */
package com.brirerel.jetpack.base.bean.study

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance works only while every non-null Any value is itself
 * serializable; otherwise writing throws NotSerializableException.
 */
data class RankingBean(
    @SerializedName("companyId")
    val companyId: Any?=null,
    @SerializedName("createBy")
    val createBy: Any?=null,
    @SerializedName("createTime")
    val createTime: Any?=null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any?=null,
    @SerializedName("id")
    val id: Any?=null,
    @SerializedName("monthTime")
    val monthTime: Any?=null,
    @SerializedName("name")
    val name: String?=null,
    @SerializedName("pageNum")
    val pageNum: Any?=null,
    @SerializedName("pageSize")
    val pageSize: Any?=null,
    @SerializedName("params")
    val params: Any?=null,
    @SerializedName("pic")
    val pic: String?=null,
    @SerializedName("rankType")
    val rankType: Any?=null,
    @SerializedName("rankUnit")
    val rankUnit: Any?=null,
    @SerializedName("ranking")
    val ranking: Int?=null,

    @SerializedName("remark")
    val remark: Any?=null,
    @SerializedName("searchValue")
    val searchValue: Any?=null,
    @SerializedName("sortField")
    val sortField: Any?=null,
    @SerializedName("sortOrder")
    val sortOrder:Any?=null,
    @SerializedName("time")
    val time: String?=null,
    @SerializedName("totalTime")
    val totalTime: Any?=null,
    @SerializedName("updateBy")
    val updateBy: Any?=null,
    @SerializedName("updateTime")
    val updateTime: Any?=null,
    @SerializedName("yearTime")
    val yearTime: Any?=null
) : Serializable
