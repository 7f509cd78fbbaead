/*
 * Holds one tree node read by Gson: its id, a parentId link, display text, flags for having a
 * parent or children, and its child entries.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

data class KnowledgeMistakeBean(
    @SerializedName("children")
    val children: List<KnowledgeChildren?>? = null,
    @SerializedName("hasChildren")
    val hasChildren: Boolean? = null,
    @SerializedName("hasParent")
    val hasParent: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("parentId")
    val parentId: String? = null,
    @SerializedName("text")
    val text: String? = null
)
