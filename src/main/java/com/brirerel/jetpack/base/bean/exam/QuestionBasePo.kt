package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description    问题
 */

data class QuestionBasePo(
    var paperPartName: String? = null,
    var paperPartFirst: Boolean? = null,
    var questionType: Int?,
    var totalNumber: Int? = 0,
    var questionBankId: String? = "",
    var name: String? = "",
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("answerUrl") var answerUrl: MutableList<String>? = null,
    @SerializedName("completed") var completed: Boolean? = null,
    @SerializedName("curr") val curr: Boolean? = null,
    @SerializedName("customAnswer") var customAnswer: String? = null,
    @SerializedName("customScore") val customScore: Double? = null,
    @SerializedName("doRight") var doRight: Boolean? = null,
    @SerializedName("essayAnswer") val essayAnswer: String? = null,
    @SerializedName("markPaper") val markPaper: Boolean? = null,
    @SerializedName("markPaperTag") val markPaperTag: Boolean? = null,
    @SerializedName("optionPoList") val optionPoList: List<OptionPo?>? = null,
    @SerializedName("parsing") val parsing: String? = null,
    @SerializedName("questionBaseType") val questionBaseType: Any? = null,
    @SerializedName("questionId") val questionId: String? = null,
    @SerializedName("questionIndex") var questionIndex: Int? = null,
    @SerializedName("questionName") val questionName: String? = null,
    @SerializedName("tag") var tag: Boolean? = null,
    @SerializedName("type") val type: Int? = null,
) : Serializable
