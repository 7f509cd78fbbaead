/*
 * Holds one teaching record as Gson reads it from JSON, covering course details, review state,
 * teacher data, counters and paging or sorting fields. Every property is nullable with a null
 * default, so a key missing from the JSON simply stays null. Since every constructor parameter has
 * a default, Kotlin also generates a no-argument constructor. Properties typed Any? take whatever
 * shape the JSON has: Gson gives a map for an object, a list for an array, a Double for a number
 * and a String for text. The class is Serializable so a whole record can be written out with Java
 * serialization. No serialVersionUID is declared, so the JVM computes one from the class shape.
 * Adding, removing or retyping a property therefore stops older serialized copies from reading
 * back. Java serialization also only succeeds if every Any? property holds null or a Serializable
 * object.
 */
package com.brirerel.jetpack.base.bean.teacher

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * - TeachingRecordBean
 * - @constructor 教学记录
 */
data class TeachingRecordBean(

    @SerializedName("approved")
    val approved: String? = null,//审核是否通过
    @SerializedName("approveteacherId")
    val approveteacherId: String? = null,//审核老师id
    @SerializedName("arrBankId")
    val arrBankId: Any? = null,//银行id列表
    @SerializedName("arrDept")
    val arrDept: Any? = null,//部门列表
    @SerializedName("arrLessonCertificate")
    val arrLessonCertificate: Any? = null,//证书ID列表
    @SerializedName("arrLessonType")
    val arrLessonType: Any? = null,//课程类型id列表
    @SerializedName("attachFile")
    val attachFile: Any? = null,//附件
    @SerializedName("availableBegain")
    val availableBegain: String? = null,//课程开课时间
    @SerializedName("availableEnd")
    val availableEnd: String? = null,//课程结束时间
    @SerializedName("buyLesson")
    val buyLesson: Boolean? = null,//是否开通购买
    @SerializedName("certificates")
    val certificates: Int? = null,//课程是否关联证书
    @SerializedName("colLesson")
    val colLesson: Boolean? = null,//老师是否收藏
    @SerializedName("collectNum")
    val collectNum: Int? = null,//课程收藏数
    @SerializedName("companyId")
    val companyId: String? = null,//公司id
    @SerializedName("courseTypeId")
    val courseTypeId: Any? = null,//课程类型
    @SerializedName("createBy")
    val createBy: String? = null,//创建者名称
    @SerializedName("createTime")
    val createTime: String? = null,//创建时间
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("decription")
    val decription: String? = null,//课程描述
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,//删除标记
    @SerializedName("deptId")
    val deptId: String? = null,//部门id
    @SerializedName("enabled")
    val enabled: Int? = null,//是否上架
    @SerializedName("id")
    val id: String? = null,//课程id
    @SerializedName("labelstr")
    val labelstr: String? = null,//标签
    @SerializedName("lessonTypeCn")
    val lessonTypeCn: String? = null,//课程类型中文名称
    @SerializedName("lessonTypeStr")
    val lessonTypeStr: String? = null,//课程类型字符串
    @SerializedName("microLesson")
    val microLesson: Int? = null,
    @SerializedName("name")
    val name: String? = null,//课程名称
    @SerializedName("orderColumn")
    val orderColumn: Any? = null,
    @SerializedName("orderNum")
    val orderNum: String? = null,//排序
    @SerializedName("orderWay")
    val orderWay: Any? = null,//排序方式
    @SerializedName("pageNum")
    val pageNum: Any? = null,
    @SerializedName("pageSize")
    val pageSize: Any? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("picture")
    val picture: String? = null,//课程封面
    @SerializedName("practiceNum")
    val practiceNum: Int? = null,
    @SerializedName("present")
    val present: String? = null,//简介
    @SerializedName("price")
    val price: String? = null,//课程金额
    @SerializedName("reason")
    val reason: String? = null,//审核不通过原因
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("required")
    val required: Int? = null,//是否必修
    @SerializedName("resourceTree")
    val resourceTree: Any? = null,//所选资源树
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("secreted")
    val secreted: Int? = null,//是否保密
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("teacherAvatar")
    val teacherAvatar: Any? = null,//老师头像
    @SerializedName("teacherDecription")
    val teacherDecription: Any? = null,//老师描述
    @SerializedName("teacherId")
    val teacherId: String? = null,//老师id
    @SerializedName("teacherIdName")
    val teacherIdName: String? = null,//老师名称
    @SerializedName("topFlag")
    val topFlag: String? = null,//置顶标记
    @SerializedName("totalClassNum")
    val totalClassNum: String? = null,//课程课时
    @SerializedName("totalTime")
    val totalTime: String? = null,//总时长
    @SerializedName("totalscorepaid")
    val totalscorepaid: String? = null,//总分数
    @SerializedName("updateBy")
    val updateBy: String? = null,//更新人
    @SerializedName("updateTime")
    val updateTime: String? = null,//更新时间
    @SerializedName("userId")
    val userId: Any? = null,
    @SerializedName("userNum")
    val userNum: Int? = null,//学习人数
    @SerializedName("version")
    val version: Int? = null
) : Serializable {
    // Overriding toString replaces the text the data class would generate, while equals, hashCode,
    // copy and componentN stay generated from the constructor properties. The string below is
    // written by hand, so a property added to the constructor will not appear in it until it is
    // typed in here as well. It names every property in declaration order, and that order matches
    // the constructor.
    override fun toString(): String {
        // Each value goes through string templates, so a null prints as null and a String prints
        // without quotes. An Any? value prints through its own toString. For example, an arrDept
        // that was absent from the JSON and a name of Math appear as "arrDept=null" and
        // "name=Math". A JSON number 3 held in pageNum prints as "pageNum=3.0", because Gson
        // stored it as a Double.
        return "TeachingRecordBean(approved=$approved, approveteacherId=$approveteacherId, arrBankId=$arrBankId, arrDept=$arrDept, arrLessonCertificate=$arrLessonCertificate, arrLessonType=$arrLessonType, attachFile=$attachFile, availableBegain=$availableBegain, availableEnd=$availableEnd, buyLesson=$buyLesson, certificates=$certificates, colLesson=$colLesson, collectNum=$collectNum, companyId=$companyId, courseTypeId=$courseTypeId, createBy=$createBy, createTime=$createTime, createTimeTo=$createTimeTo, decription=$decription, deleteFlag=$deleteFlag, deptId=$deptId, enabled=$enabled, id=$id, labelstr=$labelstr, lessonTypeCn=$lessonTypeCn, lessonTypeStr=$lessonTypeStr, microLesson=$microLesson, name=$name, orderColumn=$orderColumn, orderNum=$orderNum, orderWay=$orderWay, pageNum=$pageNum, pageSize=$pageSize, params=$params, picture=$picture, practiceNum=$practiceNum, present=$present, price=$price, reason=$reason, remark=$remark, required=$required, resourceTree=$resourceTree, searchValue=$searchValue, secreted=$secreted, sortField=$sortField, sortOrder=$sortOrder, teacherAvatar=$teacherAvatar, teacherDecription=$teacherDecription, teacherId=$teacherId, teacherIdName=$teacherIdName, topFlag=$topFlag, totalClassNum=$totalClassNum, totalTime=$totalTime, totalscorepaid=$totalscorepaid, updateBy=$updateBy, updateTime=$updateTime, userId=$userId, userNum=$userNum, version=$version)"
    }
}
