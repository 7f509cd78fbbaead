/*
 * Holds one part of an exam paper, with JSON keys mapped by Gson's SerializedName annotations and
 * Java serialization allowed through Serializable.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON stays null;
 * serializing an instance also needs each QuestionBasePo in the list to be Serializable.
 */
data class ExamPaperPartPo(
  @SerializedName("description") val description: String? = null,
  @SerializedName("paperPartId") val paperPartId: String? = null,
  @SerializedName("paperPartIndex") val paperPartIndex: Int? = null,
  @SerializedName("paperPartName") val paperPartName: String? = null,
  @SerializedName("questionBasePoList") val questionBasePoList: List<QuestionBasePo?>? = null,
  @SerializedName("questionType") val questionType: Int? = null
):Serializable {
}
