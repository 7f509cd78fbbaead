/*
 * Holds one task record decoded from JSON through Gson, with each field mapped by its
 * SerializedName key and every field nullable, so absent keys stay null. Two nested row types
 * carry the lesson and user lists, and the whole tree implements Serializable so a TaskBean can be
 * serialized as one object graph. Two computed properties turn the availableBegain and
 * availableEnd date strings into a status code and a remaining-day count, reading the current
 * clock on every access rather than caching a result.
 */
package com.brirerel.jetpack.base.bean.task

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @description:任务实体
 **/
data class TaskBean(
    @SerializedName("arrLesson")
    val arrLesson: List<ArrLesson?>? = null,
    @SerializedName("arrUser")
    val arrUser: List<ArrUser?>? = null,
    @SerializedName("availableBegain")
    val availableBegain: String? = null,
    @SerializedName("availableEnd")
    val availableEnd: String? = null,
    @SerializedName("companyId")
    val companyId: Any? = null,
    //完成百分比
    @SerializedName("completedProgress")
    val completedProgress: String? = null,
    @SerializedName("courseNum")
    val courseNum: Any? = null,
    @SerializedName("createBy")
    val createBy: Any? = null,
    @SerializedName("createTime")
    val createTime: Any? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Any? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("description")
    val description: String? = null,
    //完成训练次数
    @SerializedName("finishClassNum")
    val finishClassNum: String? = null,
    @SerializedName("finishExam")
    val finishExam: Any? = null,
    @SerializedName("finishNum")
    val finishNum: Any? = null,
    @SerializedName("finishPlanNum")
    val finishPlanNum: String? = null,
    @SerializedName("flowType")
    val flowType: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    //最低完成训练次数
    @SerializedName("minClassNum")
    val minClassNum: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("orderNum")
    val orderNum: Any? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    //任务封面
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("planTotalNum")
    val planTotalNum: Any? = null,
    //剩余天数
    @SerializedName("remainDayNum")
    val remainDayNum: Int? = null,
    //剩余时间
    @SerializedName("remainTime")
    val remainTime: String? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("requiredCourseNum")
    val requiredCourseNum: Any? = null,
    @SerializedName("requiredExamNum")
    val requiredExamNum: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: Any? = null,
    //参与训练人数
    @SerializedName("userNum")
    val userNum: Int? = null,
    //完成训练人数
    @SerializedName("finishUserNum")
    val finishUserNum: Int? = null,
    @SerializedName("userName")
    val userName: String? = null,
    //头像
    @SerializedName("avatar")
    val avatar: String? = null,
    //创建者
    @SerializedName("createByName")
    val createByName: String? = null,

    ) : Serializable {
    // Element type of arrLesson; it must be Serializable too, otherwise serializing a TaskBean
    // that holds lessons would fail at these elements. Unlike ArrUser, column2 and column3 are
    // typed as String here.
    data class ArrLesson(
        @SerializedName("column1")
        val column1: String? = null,
        @SerializedName("column2")
        val column2: String? = null,
        @SerializedName("column3")
        val column3: String? = null,
        @SerializedName("column4")
        val column4: Any? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("parentId")
        val parentId: Any? = null
    ) : Serializable

    // Element type of arrUser, Serializable for the same reason as ArrLesson; only column1 is
    // typed as String here.
    data class ArrUser(
        @SerializedName("column1")
        val column1: String? = null,
        @SerializedName("column2")
        val column2: Any? = null,
        @SerializedName("column3")
        val column3: Any? = null,
        @SerializedName("column4")
        val column4: Any? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("parentId")
        val parentId: Any? = null
    ) : Serializable

    // Returns 1, 2 or 3 by comparing now with the availability window; a now exactly equal to
    // either bound falls into 2.
    val taskStatusCustom: Int get() {
        // One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; the L suffix makes the
        // product a Long.
        val paramsMills: Long = 24 * 60 * 60 * 1000L
        val begainMills = TimeUtils.string2Millis(availableBegain, "yyyy-MM-dd")
        // Both strings parse to midnight at the start of their day, so adding one day moves the
        // cutoff to the midnight after the end date and keeps the whole last day inside the
        // window.
        val endMills = TimeUtils.string2Millis(availableEnd, "yyyy-MM-dd") + paramsMills
        val nowMills = TimeUtils.getNowMills()
        // The end check runs first, so a window whose end falls before its begin reports 3 rather
        // than 1.
        if (nowMills > endMills) {
            return 3//已结束
        } else if (nowMills < begainMills) {
            return 1//未开始
        } else {
            return 2//进行中
        }
    }

    // Measures the time left until the same end-of-day cutoff that taskStatusCustom uses,
    // expressed in days.
    val remainDayCustom: Long get() {
        val paramsMills: Long = 24 * 60 * 60 * 1000L
        val endMills = TimeUtils.string2Millis(availableEnd, "yyyy-MM-dd") + paramsMills
        // The unit argument is the day length as an Int; 86,400,000 is below Int's maximum, so
        // toInt does not overflow, and the span comes back in units of one day.
        return TimeUtils.getTimeSpanByNow(endMills, paramsMills.toInt())
    }
}
