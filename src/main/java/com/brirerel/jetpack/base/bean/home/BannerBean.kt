/*
 * Holds one banner record that Gson fills from JSON, binding each property to the JSON key named
 * in its SerializedName annotation. Every property is nullable, so a missing key or a JSON null
 * leaves it null instead of failing. Properties typed Any? keep whatever object Gson builds for
 * that JSON value. Serializable lets an instance travel through Java serialization, such as an
 * Intent extra.
 */
package com.brirerel.jetpack.base.bean.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all constructor properties, so two banners are
 * equal only when every field matches, including the Any? ones.
 */
data class BannerBean(
    @SerializedName("backgroundColor")
    val backgroundColor: Any?,
    @SerializedName("companyId")
    val companyId: String?,
    @SerializedName("createBy")
    val createBy: String?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("createTimeTo")
    val createTimeTo: Any?,
    @SerializedName("deleteFlag")
    val deleteFlag: Int?,
    @SerializedName("deptId")
    val deptId: Any?,
    @SerializedName("description")
    val description: Any?,
    @SerializedName("entryTime")
    val entryTime: Any?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("linkCourse")
    val linkCourse: String?,
    @SerializedName("linkCourseIdName")
    val linkCourseIdName: Any?,
    @SerializedName("linkCourseName")
    val linkCourseName: Any?,
    @SerializedName("linkMode")
    val linkMode: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("orderNum")
    val orderNum: Int?,
    @SerializedName("otherLink")
    val otherLink: String?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("params")
    val params: Any?,
    @SerializedName("remark")
    val remark: Any?,
    @SerializedName("searchValue")
    val searchValue: Any?,
    @SerializedName("sortField")
    val sortField: Any?,
    @SerializedName("sortOrder")
    val sortOrder: Any?,
    @SerializedName("updateBy")
    val updateBy: String?,
    @SerializedName("updateTime")
    val updateTime: String?,
    @SerializedName("url")
    val url: String?
):Serializable
