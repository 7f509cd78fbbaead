/*
 * Holds one mock exam entry as read by Gson under the SerializedName keys and passed along as Java
 * Serializable; every field is nullable with a null default, so any key missing from the JSON
 * stays null.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Types follow the wire format: passMark is a String while totalScore is an Int.
 */
data class ExamMockBean(
    @SerializedName("availableBegain") val availableBegain: String? = null,
    @SerializedName("availableEnd") val availableEnd: String? = null,
    @SerializedName("examProcessStatus") val examProcessStatus: String? = null,
    @SerializedName("examUserNum") val examUserNum: Int? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("img") val img: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("paperId") val paperId: String? = null,
    @SerializedName("passMark") val passMark: String? = null,
    @SerializedName("remainExamTimes") val remainExamTimes: Int? = null,
    @SerializedName("timeLen") val timeLen: Int? = null,
    @SerializedName("totalScore") val totalScore: Int? = null
): Serializable
