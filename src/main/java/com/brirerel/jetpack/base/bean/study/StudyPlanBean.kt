/*
 * Holds one study plan read from JSON with Gson, each property filled from the key named in its
 * @SerializedName annotation. It is Serializable so an instance can be written and read back
 * whole. Only remainDay is computed, and it depends only on availableEnd and the current clock, so
 * it can change between reads.
 */
package com.brirerel.jetpack.base.bean.study

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * remainDay parses availableEnd as yyyy-MM-dd, which gives that date's local midnight. It adds
 * 86,400,000 ms so the whole end day counts, subtracts the current time and divides by a day with
 * TimeUtils. For example, if availableEnd is today and it is now noon, the span is 12 hours, which
 * gives 0. If availableEnd is tomorrow, the span is 36 hours, which gives 1.
 */
data class StudyPlanBean(

    @SerializedName("arrLesson")
    val arrLesson: Any?,
    @SerializedName("arrUser")
    val arrUser: Any?,
    @SerializedName("availableBegain")
    val availableBegain: String?,
    @SerializedName("availableEnd")
    val availableEnd: String?,
    @SerializedName("companyId")
    val companyId: Any?,
    @SerializedName("completedProgress")
    val completedProgress: String?,
    @SerializedName("courseNum")
    val courseNum: Any?,
    @SerializedName("createBy")
    val createBy: Any?,
    @SerializedName("createTime")
    val createTime: Any?,
    @SerializedName("createTimeTo")
    val createTimeTo: Any?,
    @SerializedName("deleteFlag")
    val deleteFlag: Any?,
    @SerializedName("deptId")
    val deptId: Any?,
    @SerializedName("description")
    val description: Any?,
    @SerializedName("finishClassNum")
    val finishClassNum: String?,
    @SerializedName("finishExam")
    val finishExam: Any?,
    @SerializedName("finishNum")
    val finishNum: Any?,
    @SerializedName("finishPlanNum")
    val finishPlanNum: Any?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("minClassNum")
    val minClassNum: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("orderNum")
    val orderNum: Any?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("params")
    val params: Any?,
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("planTotalNum")
    val planTotalNum: Any?,
    @SerializedName("remainTime")
    val remainTime: String?,
    @SerializedName("remark")
    val remark: Any?,
    @SerializedName("requiredCourseNum")
    val requiredCourseNum: Any?,
    @SerializedName("requiredExamNum")
    val requiredExamNum: Any?,
    @SerializedName("searchValue")
    val searchValue: Any?,
    @SerializedName("sortField")
    val sortField: Any?,
    @SerializedName("sortOrder")
    val sortOrder: Any?,
    @SerializedName("type")
    val type: Any?,
    @SerializedName("updateBy")
    val updateBy: Any?,
    @SerializedName("updateTime")
    val updateTime: Any?,
    @SerializedName("userNum")
    val userNum: Any?
) : Serializable {
    /**
     * 结束日期+1天 转化为时间戳，返回距今剩余的天数
     */
    val remainDay: Long get() = TimeUtils.getTimeSpanByNow(TimeUtils.string2Millis(availableEnd, "yyyy-MM-dd") + 1000 * 60 * 60 * 24, TimeConstants.DAY)
}
