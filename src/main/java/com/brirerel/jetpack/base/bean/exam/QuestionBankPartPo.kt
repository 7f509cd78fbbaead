/*
 * Groups a list of question entries under one question type and its part name, mapped to JSON by
 * Gson and Java-serializable.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null when its key is absent.
 */
data class QuestionBankPartPo(

	@field:SerializedName("questionBasePoList")
	val questionBasePoList: List<QuestionBasePo>? = null,

	@field:SerializedName("questionType")
	val questionType: String? = null,

	@field:SerializedName("questionTypePartName")
	val questionTypePartName: String? = null
):Serializable
