package com.brirerel.jetpack.base.bean.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 部门树的节点（与 DepTreeBean 同一结构）
 */
data class DepBean(
    @SerializedName("children") val children: List<DepBean>? = null,
    @SerializedName("hasChildren") val hasChildren: Boolean? = null,// 树内有无子
    @SerializedName("hasParent") val hasParent: Boolean? = null, // 树内有无父
    @SerializedName("id") val id: String? = null, // id
    @SerializedName("parentId") val parentId: String? = null, // 父id
    @SerializedName("text") val name: String? = null // 部门名称
): Serializable
