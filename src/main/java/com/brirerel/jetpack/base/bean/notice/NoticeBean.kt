/*
 * Holds one notice record as Gson reads it from JSON, where each SerializedName matches its own
 * property name, so keys map one to one. Every property is nullable, so a missing key leaves null
 * rather than failing. The Any? fields take whatever JSON value arrives, with no fixed shape
 * checked.
 */
package com.brirerel.jetpack.base.bean.notice

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets the whole record be written by Java serialization, which works only while
 * every non-null field value is itself serializable.
 */
data class NoticeBean(
    @SerializedName("attachFile")
    val attachFile: String?, // 附件
    @SerializedName("companyId")
    val companyId: String?, // 企业
    @SerializedName("content")
    val content: String?, // 内容
    @SerializedName("count")
    val count: Any?,
    @SerializedName("createBy")
    val createBy: String?,// 创建人
    @SerializedName("createTime")
    val createTime: String?,// 创建时间
    @SerializedName("createTimeTo")
    val createTimeTo: Any?,
    @SerializedName("deleteFlag")
    val deleteFlag: Int?,
    @SerializedName("deptId")
    val deptId: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("params")
    val params: Any?,
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("remark")
    val remark: Any?,
    @SerializedName("searchValue")
    val searchValue: Any?,
    @SerializedName("sendTarget")
    val sendTarget: String?,
    @SerializedName("sortField")
    val sortField: Any?,
    @SerializedName("sortOrder")
    val sortOrder: Any?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("typeId")
    val typeId: Int?, // 分类id
    @SerializedName("updateBy")
    val updateBy: String?,
    @SerializedName("updateTime")
    val updateTime: String? //更新时间
) : Serializable
