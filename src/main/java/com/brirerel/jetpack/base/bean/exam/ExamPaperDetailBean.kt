package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson builds this without running the constructor, because initializeStatus and examantionLog
 * have no defaults. The empty-list default and non-null types therefore hold only when the bean is
 * built in code.
 */
data class ExamPaperDetailBean(
    var initializeStatus: Boolean,
    var questionBasePoList: List<QuestionBasePo>? = arrayListOf(),
    @SerializedName("essayScore") val essayScore: Double? = null,
    @SerializedName("estimatedTime") val estimatedTime: String? = null,
    @SerializedName("examName") val examName: String? = null,
    @SerializedName("examPaperPartPoList") var examPaperPartPoList: List<ExamPaperPartPo>? = null,
    @SerializedName("fillScore") val fillScore: Double? = null,
    @SerializedName("paperId") val paperId: String? = null,
    @SerializedName("paperIndex") val paperIndex: Int? = null,
    @SerializedName("paperName") val paperName: String? = null,
    @SerializedName("systemScore") val systemScore: Double? = null,
    @SerializedName("totalScore") val totalScore: String? = null,
    @SerializedName("userName") val userName: Any? = null,
    @SerializedName("userScore") val userScore: String? = null,
    @SerializedName("examantionLog")  val examantionLog: ExamantionLog
): Serializable
