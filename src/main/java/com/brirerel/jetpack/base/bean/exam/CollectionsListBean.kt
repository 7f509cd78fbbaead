/*
 * Holds one entry of a collections list as parsed by Gson, with each property tied to its JSON key
 * through @SerializedName so Kotlin names can change without breaking parsing. Fields typed Any?
 * accept whatever JSON type arrives: a string, a number (Gson reads it as Double), an object (a
 * map) or null.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without running the constructor, so a String or Params field whose key is
 * missing stays null despite its non-null type, and a missing fromIndex stays 0.
 */
data class CollectionsListBean(
    @SerializedName("answerUrl")
    val answerUrl: Any?,
    @SerializedName("collectionsNum")
    val collectionsNum: String, // 收藏次数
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
    @SerializedName("fromIndex")
    val fromIndex: Int,
    @SerializedName("id")
    val id: Any?,
    @SerializedName("mistakesNum")
    val mistakesNum: Any?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("params")
    val params: Params,
    @SerializedName("parentId")
    val parentId: String,
    @SerializedName("questionBankId")
    val questionBankId: String, // 题库id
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
    val totalNum: String, // 试题总数
    @SerializedName("updateBy")
    val updateBy: Any?,
    @SerializedName("updateTime")
    val updateTime: String,
    @SerializedName("userId")
    val userId: Any?
) {
    // Has no fields, so Gson skips every key inside the "params" object and yields an empty
    // instance.
    class Params
}
