/*
 * Holds one knowledge-practice record as parsed from JSON by Gson, with each property bound to its
 * JSON key through @SerializedName. Every property is nullable and defaults to null, so Kotlin
 * emits a no-argument constructor and keys missing from the JSON stay null. Implementing
 * Serializable lets the whole record, including its nested Params, go through Java serialization.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties typed Any? take whatever JSON value arrives without a declared type. The counts
 * completedNum and totalNum are Strings, so values such as "3" and "10" must be parsed before any
 * arithmetic.
 */
data class KnowledgePracticeRecordBean(
    @SerializedName("answerUrl")
    val answerUrl: Any? = null,
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("completed")
    val completed: Any? = null,
    @SerializedName("completedNum")
    val completedNum: String? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: Any? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("customAnswer")
    val customAnswer: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Any? = null,
    @SerializedName("doRight")
    val doRight: Any? = null,
    @SerializedName("exerciseName")
    val exerciseName: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Params? = null,
    @SerializedName("questionBankId")
    val questionBankId: String? = null,
    @SerializedName("questionId")
    val questionId: Any? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("systemUser")
    val systemUser: Any? = null,
    @SerializedName("tag")
    val tag: Any? = null,
    @SerializedName("totalNum")
    val totalNum: String? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null,
    @SerializedName("userId")
    val userId: Any? = null
) : Serializable {
    // Params declares no fields, so Gson drops every key inside the JSON "params" object and keeps
    // only an empty instance.
    class Params : Serializable
}
