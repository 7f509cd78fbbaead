package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * 知识点练习提交
 * @property questionBankId String?
 * @property questionId String?
 * @property answerUrl List<String>?
 * @property customAnswer String?
 * @property doRight String?
 * @property completed String?
 * @property tag String?
 */
data class QKnowledgePracticeSubmit(
        @SerializedName("questionBankId")
        val questionBankId: String? = null,
        @SerializedName("questionId")
        val questionId: String? = null,
        @SerializedName("answerUrl")
        val answerUrl: List<String>? = null,
        @SerializedName("customAnswer")
        val customAnswer: String? = null,
        @SerializedName("doRight")
        val doRight: String? = null,
        @SerializedName("completed")
        val completed: String? = null,
        @SerializedName("tag")
        val tag: String? = null
)
