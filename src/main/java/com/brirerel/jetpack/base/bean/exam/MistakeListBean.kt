/*
 * Holds one mistake-list entry parsed by Gson, with each field bound to the JSON key named in its
 * SerializedName. Most fields are typed Any?, so they take whatever JSON type arrives and callers
 * must check the type before use. For example, Gson reads a JSON 5 in completedNum as the Double
 * 5.0.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * Five fields are non-null String: exerciseName, mistakesNum, questionBankId, totalNum and
 * updateTime, so mistakesNum and totalNum must be parsed before numeric use. Gson skips Kotlin's
 * null checks, so a missing key can still leave them null.
 */
data class MistakeListBean(
        @SerializedName("answerUrl")
        val answerUrl: Any?,
        @SerializedName("companyId")
        val companyId: Any?,
        @SerializedName("completed")
        val completed: Any?,
        @SerializedName("completedNum")
        val completedNum: Any?,
        @SerializedName("createBy")
        val createBy: Any?,
        @SerializedName("createTime")
        val createTime: Any?,
        @SerializedName("createTimeTo")
        val createTimeTo: Any?,
        @SerializedName("customAnswer")
        val customAnswer: Any?,
        @SerializedName("deleteFlag")
        val deleteFlag: Any?,
        @SerializedName("doRight")
        val doRight: Any?,
        @SerializedName("exerciseName")
        val exerciseName: String,
        @SerializedName("id")
        val id: Any?,
        @SerializedName("mistakesNum")
        val mistakesNum: String,
        @SerializedName("pageNum")
        val pageNum: Any?,
        @SerializedName("pageSize")
        val pageSize: Any?,
        @SerializedName("params")
        val params: Params,
        @SerializedName("questionBankId")
        val questionBankId: String,
        @SerializedName("questionId")
        val questionId: Any?,
        @SerializedName("remark")
        val remark: Any?,
        @SerializedName("searchValue")
        val searchValue: Any?,
        @SerializedName("sortField")
        val sortField: Any?,
        @SerializedName("sortOrder")
        val sortOrder: Any?,
        @SerializedName("systemUser")
        val systemUser: Any?,
        @SerializedName("tag")
        val tag: Any?,
        @SerializedName("totalNum")
        val totalNum: String,
        @SerializedName("updateBy")
        val updateBy: Any?,
        @SerializedName("updateTime")
        val updateTime: String,
        @SerializedName("userId")
        val userId: Any?
) {
    // Has no fields, so Gson keeps an empty instance and drops every key inside params.
    class Params
}
