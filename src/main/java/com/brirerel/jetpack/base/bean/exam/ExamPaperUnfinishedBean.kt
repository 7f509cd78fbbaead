/*
 * Holds one unfinished exam paper record as Gson reads it from JSON, with each property bound to
 * the JSON key named in its @SerializedName annotation. Fields typed Any? take whatever JSON value
 * arrives, so Gson's generic mapping gives a number as Double, an object as a map and a list as a
 * list. The nullable String score fields and updateTime may be absent. The doTime default of 0
 * applies only when the class is built from Kotlin code; Gson does not call the constructor.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

//未完成试卷
data class ExamPaperUnfinishedBean(
        @SerializedName("companyId")
        val companyId: String,
        @SerializedName("createBy")
        val createBy: String,
        @SerializedName("createTime")
        val createTime: String,
        @SerializedName("createTimeTo")
        val createTimeTo: Any?,
        @SerializedName("deleteFlag")
        val deleteFlag: Int,
        @SerializedName("deptId")
        val deptId: Any?,
        @SerializedName("doTime")
        val doTime: Int? = 0, //用时
        @SerializedName("examId")
        val examId: String,
        @SerializedName("examPaperId")
        val examPaperId: String,
        @SerializedName("examTime")
        val examTime: Int,//考试用时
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
        val paperName: String,//试卷名称
        @SerializedName("paperScore")
        val paperScore: String?,
        @SerializedName("paperType")
        val paperType: Int,//试卷类型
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
        val systemScore: String?,
        @SerializedName("updateBy")
        val updateBy: Any?,
        @SerializedName("updateTime")
        val updateTime: String?,
        @SerializedName("userScore")
        val userScore: String?
) {
    // Has no properties, so Gson reads the "params" JSON object but keeps none of its keys, and
    // any content sent there is dropped.
    class Params
}
