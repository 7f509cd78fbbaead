/*
 * Holds one course record as Gson builds it from a JSON response, binding each backend key to a
 * property through @SerializedName. Because every constructor parameter has a default, Kotlin
 * emits a no-argument constructor, so Gson can create the object and any key missing from the JSON
 * leaves that property at its default, mostly null. Implementing java.io.Serializable lets the
 * whole object go through Java serialization.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CourseBean (
    var selected: Boolean = false,  //自定义
    @SerializedName("approved") val approved: Int? = null,
    @SerializedName("approveteacherId") val approveteacherId: String? = null,
    @SerializedName("arrDept") val arrDept: Any? = null,
    @SerializedName("arrLessonCertificate") val arrLessonCertificate: Any? = null,
    @SerializedName("arrLessonType") val arrLessonType: Any? = null,
    @SerializedName("availableBegain") val availableBegain: String? = null,
    @SerializedName("availableEnd") val availableEnd: String? = null,
    @SerializedName("buyLesson") val buyLesson: Boolean? = null,
    @SerializedName("certificates") val certificates: Int? = null,
    @SerializedName("colLesson") val colLesson: Boolean? = null,
    @SerializedName("collectNum") val collectNum: Int? = null,
    @SerializedName("companyId") val companyId: String? = null,
    @SerializedName("courseTypeId") val courseTypeId: Any? = null,
    @SerializedName("createBy") val createBy: String? = null,
    @SerializedName("createTime") val createTime: String? = null,
    @SerializedName("createTimeTo") val createTimeTo: Any? = null,
    @SerializedName("decription") val decription: String? = null,
    @SerializedName("deleteFlag") val deleteFlag: Int? = null,
    @SerializedName("deptId") val deptId: String? = null,
    @SerializedName("enabled") val enabled: Int? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("labelstr") val labelstr: String? = null,
    @SerializedName(value = "lessonTypeCn", alternate = ["lessonTypeCN"]) val lessonTypeCn: String? = null,
    @SerializedName("lessonTypeStr") val lessonTypeStr: String? = null,
    @SerializedName("microLesson") val microLesson: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("orderColumn") val orderColumn: Any? = null,
    @SerializedName("orderNum") val orderNum: Int? = null,
    @SerializedName("orderWay") val orderWay: Any? = null,
    @SerializedName("pageNum") val pageNum: Any? = null,
    @SerializedName("pageSize") val pageSize: Any? = null,
    @SerializedName("params") val params: Any? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("practiceNum") val practiceNum: Any? = null,
    @SerializedName("present") val present: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("remark") val remark: Any? = null,
    @SerializedName("required") val required: Int? = null,
    @SerializedName("resourceTree") val resourceTree: Any? = null,
    @SerializedName("searchValue") val searchValue: Any? = null,
    @SerializedName("secreted") val secreted: Int? = null,
    @SerializedName("sortField") val sortField: Any? = null,
    @SerializedName("sortOrder") val sortOrder: Any? = null,
    @SerializedName("teacherAvatar") val teacherAvatar: Any? = null,
    @SerializedName("teacherDecription") val teacherDecription: Any? = null,
    @SerializedName("teacherId") val teacherId: String? = null,
    @SerializedName("teacherIdName") val teacherIdName: String? = null,
    @SerializedName("topFlag") val topFlag: String? = null,
    @SerializedName("totalClassNum") val totalClassNum: String? = null,//总课时数
    @SerializedName("finishedClassNum") val finishedClassNum: String? = null,//完成课时数
    @SerializedName("totalTime") val totalTime: String? = null,//总时长
    @SerializedName("totalscorepaid") val totalscorepaid: String? = null,//总积分
    @SerializedName("updateBy") val updateBy: String? = null,
    @SerializedName("updateTime") val updateTime: String? = null,
    @SerializedName("userId") val userId: Any? = null,
    @SerializedName("userNum") val userNum: Int? = null,
    @SerializedName("teacher") val teacher: String? = null,
    @SerializedName("completedProgress") val completedProgress: String? = null,//完成进度
    @SerializedName("version") val version: Int? = null
):Serializable
