/*
 * Holds one question bank's practice data: its id, name, last question id, questions grouped by
 * part, and a flat question list that parse fills from those parts.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnowledgePracticeDetailBean(

        var initializeStatus: Boolean = false,

        var questionBasePoList: MutableList<QuestionBasePo?>? = mutableListOf(),

        @SerializedName("bankId")
        val bankId: String? = null,

        @SerializedName("bankName")
        val bankName: String? = null,

        @SerializedName("lastQuestionId")
        val lastQuestionId: String? = null,

        @SerializedName("questionBankPartPoList")
        var questionBankPartPoList: MutableList<QuestionBankPartPo?>? = null
) : Serializable
