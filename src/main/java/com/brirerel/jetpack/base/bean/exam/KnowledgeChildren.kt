/*
 * Models one node of a recursive tree read by Gson, wrapping a KnowledgeItem and nesting child
 * nodes.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so absent keys stay null.
 */
data class KnowledgeChildren (
        @SerializedName("hasChildren")
        val hasChildren: Boolean? = null,

        @SerializedName("hasParent")
        val hasParent: Boolean? = null,

        @SerializedName("item")
        val knowledgeItem: KnowledgeItem? = null,

        @SerializedName("parentId")
        val parentId: String? = null,

        @SerializedName("children")
        val children: List<KnowledgeChildren>? = null
)
