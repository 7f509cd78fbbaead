package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 课程分类（树形，children 为下级分类）
 */
data class CourseCategoryBean(
    //====================用于RecyclerView使用============================
    var selected: Boolean = false,//是否被选中
    var showAllCustom: Boolean = false,//是否显示为“全部”
    //====================用于RecyclerView使用============================

    @SerializedName("children") val children: List<CourseCategoryBean>? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("item") val item: Item? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentId") val parentId: String? = null
) : Serializable {

    /**
     * 分类详情
     */
    data class Item(
        @SerializedName("picture") val picture: String? = null
    ) : Serializable
}
