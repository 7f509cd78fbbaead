package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 考试记录
 * */
data class ExamRecordBean(

    @SerializedName("availableBegain")
    val availableBegain: String? = null,
    @SerializedName("availableEnd")
    val availableEnd: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("examProcessStatus")
    val examProcessStatus: String? = null,
    @SerializedName("examReleaseStatus")
    val examReleaseStatus: String? = null,
    @SerializedName("examResultStatus")
    val examResultStatus: String? = null,
    @SerializedName("examStatus")
    val examStatus: Int? = null,
    @SerializedName("examUserNum")
    val examUserNum: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("img")
    val img: String? = null,
    @SerializedName("logId")
    val logId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("paperId")
    val paperId: String? = null,
    @SerializedName("paperIndex")
    val paperIndex: Int? = null,
    @SerializedName("passMark")
    val passMark: String? = null,
    @SerializedName("remainExamTimes")
    val remainExamTimes: Int? = null,
    @SerializedName("reviewStatus")
    val reviewStatus: Int? = null,
    @SerializedName("timeLen")
    val timeLen: Int? = null,
    @SerializedName("totalScore")
    val totalScore: String? = null,
    @SerializedName("userScore")
    val userScore: String? = null,
    @SerializedName("systemScore")
    val systemScore: String? = null,
    //考试耗时  单位秒
    @SerializedName("examTime")
    val examTime: Int? = null,

    ) : Serializable
