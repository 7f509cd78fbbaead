/*
 * Builds the body for submitting one question's answer within an exam record. It holds the record
 * id and a nested answer object, and each @SerializedName fixes the JSON key Gson uses.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * @desc: 试卷答题提交
 */
data class QExamPaperSubmit(

    //试卷答题记录id
    @SerializedName("examLogId")
    val examLogId: String,

    @SerializedName("questionBasePo")
    val questionBasePo: QuestionBasePo

) {


    /**
     * Only questionId is required; every other field defaults to null.
     */
    data class QuestionBasePo(

        @SerializedName("answerUrl")
        val answerUrl: List<String>? = null,  //简答答案url

        @SerializedName("completed")
        val completed: Boolean? = null, //是否完成单个题目

        @SerializedName("customAnswer")
        val customAnswer: String? = null, //答案

        @SerializedName("questionId")
        val questionId: String, //题目id

        @SerializedName("tag")
        val tag: Boolean? = null ,// 是否标记
    )
}
