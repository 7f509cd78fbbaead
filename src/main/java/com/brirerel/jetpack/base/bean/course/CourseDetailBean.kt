/*
 * Holds one course's detail as parsed from JSON by Gson, with each @SerializedName key mapped onto
 * a nullable constructor parameter. The nested ResourceTree carries the course's material items in
 * its children list, and CourseCategoryBean items fill the lesson type list. Both classes
 * implement Serializable, so Java serialization of an instance also needs every field value it
 * reaches, including MaterialBean and CourseCategoryBean, to be serializable.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CourseDetailBean(
    var isChangeMaterialSelected: Boolean? = true,
    @SerializedName("approved") val approved: Int? = null,
    @SerializedName("approveteacherId") val approveteacherId: String? = null,
    @SerializedName("arrBankId") val arrBankId: Any? = null,
    @SerializedName("arrDept") val arrDept: Any? = null,
    @SerializedName("arrLessonCertificate") val arrLessonCertificate: Any? = null,
    @SerializedName("arrLessonType") val arrLessonType: List<CourseCategoryBean>? = null,
    @SerializedName("attachFile") val attachFile: String? = null,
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
    @SerializedName("genTime") val genTime: Any? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("labelstr") val labelstr: String? = null,
    @SerializedName("lastPlayResourceId") var lastPlayResourceId: String? = null,
    @SerializedName("lessonTypeCn") val lessonTypeCn: String? = null,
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
    @SerializedName("practiceNum") val practiceNum: Int? = null,
    @SerializedName("present") val present: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("remark") val remark: Any? = null,
    @SerializedName("required") val required: Int? = null,
    @SerializedName("resourceTree") val resourceTree: ResourceTree? = null,
    @SerializedName("searchValue") val searchValue: Any? = null,
    @SerializedName("secreted") val secreted: Int? = null,
    @SerializedName("sortField") val sortField: Any? = null,
    @SerializedName("sortOrder") val sortOrder: Any? = null,
    @SerializedName("teacherAvatar") val teacherAvatar: String? = null,
    @SerializedName("teacherDecription") val teacherDecription: String? = null,
    @SerializedName("teacherId") val teacherId: String? = null,
    @SerializedName("teacherIdName") val teacherIdName: String? = null,
    @SerializedName("topFlag") val topFlag: String? = null,
    @SerializedName("totalClassNum") val totalClassNum: String? = null,
    @SerializedName("totalTime") val totalTime: Int? = null,
    @SerializedName("totalscorepaid") val totalscorepaid: Int? = null,
    @SerializedName("updateBy") val updateBy: String? = null,
    @SerializedName("updateTime") val updateTime: String? = null,
    @SerializedName("userId") val userId: Any? = null,
    @SerializedName("userNum") val userNum: Int? = null,
    @SerializedName("version") val version: Int? = null
) : Serializable {
    // The hasChildren and hasParent flags are read as sent and are never checked against children.
    // A tree can say it has children while its list is null or empty. The children field is a var,
    // so the whole list can be swapped for another after parsing.
    data class ResourceTree(
        @SerializedName("children") var children: List<MaterialBean>? = null,
        @SerializedName("hasChildren") val hasChildren: Boolean? = null,
        @SerializedName("hasParent") val hasParent: Boolean? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("parentId") val parentId: String? = null,
        @SerializedName("text") val text: String? = null
    ) : Serializable
}
