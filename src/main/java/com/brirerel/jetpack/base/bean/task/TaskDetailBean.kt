/*
 * Holds a task and its lessons as Gson maps them from JSON, with every field nullable and
 * defaulting to null. It derives a status and a remaining-day count from the availability dates,
 * each parsed as "yyyy-MM-dd". Both derived values add one day to the end date, so the whole end
 * day counts as available. The task and its nested lesson type are both Serializable.
 */
package com.brirerel.jetpack.base.bean.task

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TaskDetailBean(
    @SerializedName("arrLesson")
    val arrLesson: List<ArrLesson>? = null,
    @SerializedName("availableBegain")
    val availableBegain: String? = null,
    @SerializedName("availableEnd")
    val availableEnd: String? = null,
    @SerializedName("completedProgress")
    val completedProgress: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("finishClassNum")
    val finishClassNum: String? =null,
    @SerializedName("finishPlanNum")
    val finishPlanNum: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lastPlayLessonId")
    val lastPlayLessonId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("remainDayNum")
    val remainDayNum: Int? = null
): Serializable{


    /**
     * 任务状态
     */
    val taskStatus: Int
        get() {
            // Parsing a date-only string gives the first millisecond of that day, so the task
            // starts at midnight of the begin date.
            val utc = TimeUtils.string2Millis(availableBegain,"yyyy-MM-dd")
            // Adding 86400000 ms (24 h) moves the end date's midnight to the next midnight,
            // keeping the end date itself inside the window.
            val expire = TimeUtils.string2Millis(availableEnd,"yyyy-MM-dd")+86400000
            val now = TimeUtils.getNowMills()
            // Expiry is checked first, then not-started, so any time inside the window falls
            // through to 2.
            return when {
                now > expire -> 3 //已结束
                now < utc -> 1 //未开始
                else -> 2 //进行中
            }
        }

    val remainDay:Long
        get() {
            // The library returns (end + one day − now) divided by 86400000 in whole days,
            // truncated, so 1.5 days left gives 1, and the value goes negative once the window has
            // passed.
            return TimeUtils.getTimeSpanByNow(TimeUtils.string2Millis(availableEnd,"yyyy-MM-dd")+ 86400000,86400000)
        }

    /**
     * isLastPlayLesson is the only var field and has no SerializedName, unlike the JSON-mapped
     * fields after it.
     */
    data class ArrLesson(
        /**
         * 是否为上次播放的课程
         */
        var isLastPlayLesson:Boolean = false,

        @SerializedName("collectNum")
        val collectNum: Int? = null,

        @SerializedName("finishClassNum")
        val finishClassNum: String? = null,

        /**
         * 是否学习完
         */
        @SerializedName("finished")
        val finished: Int? = null,

        /**
         * 课程ID
         */
        @SerializedName("id")
        val id: String? = null,

        /**
         * 是否学习
         */
        @SerializedName("learned")
        val learned: Int? = null,

        /**
         * 课程分类
         */
        @SerializedName("lessonTypeCN")
        val lessonTypeCN: String? = null,

        /**
         * 学习时分
         */
        @SerializedName("logTime")
        val logTime: String? = null,

        /**
         * 课程名称
         */
        @SerializedName("name")
        val name: String? = null,

        /**
         * 课程图片
         */
        @SerializedName("picture")
        val picture: String? = null,

        /**
         * 课程是否必修
         */
        @SerializedName("required")
        val required: String? = null,

        /**
         * 课程老师
         */
        @SerializedName("teacher")
        val teacher: String? = null,

        @SerializedName("totalClassNum")
        val totalClassNum: String? = null,

        /**
         * 课程人数
         */
        @SerializedName("userNum")
        val userNum: Int? = null
    ):Serializable
}
