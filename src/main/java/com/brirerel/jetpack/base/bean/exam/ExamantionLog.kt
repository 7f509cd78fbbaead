/*
 * Maps one exam paper record from JSON via Gson, matching each property to its SerializedName key.
 * Any? properties hold whatever Gson builds: null, a String, a Double for any number, or a map for
 * an object. Gson sets properties by reflection, so non-null Kotlin types are not checked against
 * the JSON.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * Data-class equals and hashCode cover every constructor property, so two logs differing only in
 * an Any? value compare unequal.
 */
data class ExamantionLog(
    @SerializedName("companyId")
    val companyId: String,
    @SerializedName("createBy")
    val createBy: String,
    @SerializedName("createTime")
    val createTime: Any?,
    @SerializedName("createTimeTo")
    val createTimeTo: Any?,
    @SerializedName("deleteFlag")
    val deleteFlag: Any?,
    @SerializedName("deptId")
    val deptId: Any?,
    @SerializedName("doTime")
    val doTime: Any?,
    @SerializedName("examId")
    val examId: String,
    @SerializedName("examPaperId")
    val examPaperId: String,
    @SerializedName("examTime")
    val examTime: Int,
    @SerializedName("fromIndex")
    val fromIndex: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("markPaperUser")
    val markPaperUser: Any?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("paperIndex")
    val paperIndex: Int,
    @SerializedName("paperName")
    val paperName: String,
    @SerializedName("paperScore")
    val paperScore: String,
    @SerializedName("paperType")
    val paperType: Int,
    @SerializedName("params")
    val params: Params,
    @SerializedName("questionCorrect")
    val questionCorrect: Any?,
    @SerializedName("questionCount")
    val questionCount: Any?,
    @SerializedName("remark")
    val remark: Any?,
    @SerializedName("searchValue")
    val searchValue: Any?,
    @SerializedName("sortField")
    val sortField: Any?,
    @SerializedName("sortOrder")
    val sortOrder: Any?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("systemScore")
    val systemScore: String,
    @SerializedName("updateBy")
    val updateBy: Any?,
    @SerializedName("updateTime")
    val updateTime: Any?,
    @SerializedName("userScore")
    val userScore: String
) {
    // Having no fields, Params absorbs the params JSON object and discards every key it holds.
    class Params
}
