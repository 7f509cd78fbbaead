/*
 * Holds one sign-up activity record as Gson maps it from JSON. Each @SerializedName key matches
 * its property name, and every property is nullable with a null default, so a key missing from the
 * JSON simply leaves that property null. Implementing Serializable lets the whole object be
 * written through Java serialization, which succeeds only if every field's value is itself
 * serializable.
 */
package com.brirerel.jetpack.base.bean.signup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can call before setting fields by reflection. The data-class equals, hashCode and
 * copy cover every property, including the paging, sorting and search fields that sit beside the
 * record's own fields. The two Any? properties hold whatever structure Gson builds for their JSON
 * values, such as a map, list, string, number or boolean.
 */
data class SignUpBean(
    @SerializedName("activitiesStatusDict")
    val activitiesStatusDict: Int? = null,
    @SerializedName("activitiesStatusDictName")
    val activitiesStatusDictName: String? = null,
    @SerializedName("activitiesTypeDict")
    val activitiesTypeDict: Int? = null,
    @SerializedName("activitiesTypeDictName")
    val activitiesTypeDictName: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("attachFile")
    val attachFile: String? = null,
    @SerializedName("attachFileFileList")
    val attachFileFileList: Any? = null,
    @SerializedName("companyId")
    val companyId: String? = null,
    @SerializedName("conductModeDict")
    val conductModeDict: Int? = null,
    @SerializedName("conductModeDictName")
    val conductModeDictName: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: String? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("deptId")
    val deptId: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null,
    @SerializedName("fromIndex")
    val fromIndex: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("invitationCode")
    val invitationCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("openFlag")
    val openFlag: Int? = null,
    @SerializedName("orderNum")
    val orderNum: Int? = null,
    @SerializedName("pageNum")
    val pageNum: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("params")
    val params: Any? = null,
    @SerializedName("participantsCount")
    val participantsCount: Int? = null,
    @SerializedName("picture")
    val picture: String? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("searchValue")
    val searchValue: String? = null,
    @SerializedName("sortField")
    val sortField: String? = null,
    @SerializedName("sortOrder")
    val sortOrder: String? = null,
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("ticketFlag")
    val ticketFlag: Int? = null,
    @SerializedName("updateBy")
    val updateBy: String? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null
) :Serializable
