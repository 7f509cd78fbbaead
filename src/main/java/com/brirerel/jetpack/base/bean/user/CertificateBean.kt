/*
 * Holds one certificate record read from JSON through Gson, mapping each JSON key to a nullable
 * property by @SerializedName. It is Serializable so it can be passed on through Java
 * serialization. Properties typed Any? keep whatever Gson builds for that key, such as a String,
 * Double, map or list, so callers must check the runtime type before use.
 */
package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With Gson, a JSON number in an Any? field such as orderNum arrives as a Double, so 5 reads as
 * 5.0. createTime and updateTime stay raw strings with no date parsing.
 */
data class CertificateBean(
    @SerializedName("certId")
    val certId: String? = null,
    @SerializedName("certName")
    val certName: String? = null,
    @SerializedName("companyId")
    val companyId: Any? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: Any? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("deptId")
    val deptId: Any? = null,
    @SerializedName("id")
    val id: String? = null,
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
    @SerializedName("pdf")
    val pdf: String? = null,
    @SerializedName("png")
    val png: String? = null,
    @SerializedName("remark")
    val remark: Any? = null,
    @SerializedName("searchValue")
    val searchValue: Any? = null,
    @SerializedName("sortField")
    val sortField: Any? = null,
    @SerializedName("sortOrder")
    val sortOrder: Any? = null,
    @SerializedName("status")
    val status: Any? = null,
    @SerializedName("updateBy")
    val updateBy: Any? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userName")
    val userName: String? = null
) : Serializable
