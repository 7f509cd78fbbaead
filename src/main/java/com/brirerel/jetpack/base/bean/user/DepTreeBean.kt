/*
 * Describes one node of a department tree read from JSON by Gson, holding its direct child
 * departments as DepBean items and its parent's id.
 */
package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class DepTreeBean(
    @SerializedName("children") val children: List<DepBean>? = null,
    @SerializedName("hasChildren") val hasChildren: Boolean? = null,// 树内有无子
    @SerializedName("hasParent") val hasParent: Boolean? = null, // 树内有无父
    @SerializedName("id") val id: String? = null, // id
    @SerializedName("parentId") val parentId: String? = null, // 父id
    @SerializedName("text") val text: String? = null // 部门名称
): Serializable
