/*
 * Holds one answer record as Gson reads it from JSON, with each property bound to the key in its
 * SerializedName annotation, and marked Serializable so the object can be written as a Java
 * serialized stream.
 */
package com.brirerel.jetpack.base.bean.answer

import com.google.gson.annotations.SerializedName
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin emits a no-argument constructor, so
 * Gson builds the object through it and any key missing from the JSON stays null. Properties typed
 * Any? hold whatever Gson's default object handling yields, such as Double for numbers, String for
 * text, lists for arrays and maps for nested objects, so callers must check the type before use.
 */
data class AnswerBean(
    @SerializedName("answerCount")
    val answerCount: Int? = null,
    @SerializedName("attachPictureList")
    val attachPictureList: List<CourseAttachBean>? = null,
    @SerializedName("companyId")
    val companyId: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("count")
    val count: Any? = null,
    @SerializedName("courseCount")
    val courseCount: Int? = null,
    @SerializedName("courseId")
    val courseId: String? = null,
    @SerializedName("courseIdName")
    val courseIdName: String? = null,
    @SerializedName("coursePicture")
    val coursePicture: String? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createByName")
    val createByName: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Any? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("hasSolved")
    val hasSolved: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("pictureUrl")
    val pictureUrl: Any? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("score")
    val score: Int? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("status")
    val status: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: Any? = null,
    @SerializedName("userProfile")
    val userProfile: String? = null
): Serializable
