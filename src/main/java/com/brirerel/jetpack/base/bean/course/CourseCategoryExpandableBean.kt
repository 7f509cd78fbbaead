/*
 * Wraps a course category as a tree node for the adapter library: AbstractExpandableItem holds
 * child nodes of this same type, and the level and view type come from constructor values that the
 * setters can overwrite.
 */
package com.brirerel.jetpack.base.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 课程分类
 */
data class CourseCategoryExpandableBean(
    val courseCategoryBean: CourseCategoryBean? = null,
    private var itemLevel: Int = 0,
    private var itemType: Int = 0
) : AbstractExpandableItem<CourseCategoryExpandableBean>(), Serializable, MultiItemEntity {

    /**
     * itemType and itemLevel are primary-constructor properties, so data-class equals and hashCode
     * change whenever these setters run.
     */
    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    override fun getItemType(): Int = itemType

    fun setLevel(itemLevel: Int) {
        this.itemLevel = itemLevel
    }

    override fun getLevel(): Int = itemLevel

    companion object {
        const val Level0 = 0
        const val Level1 = 1
        const val Level2 = 2
    }

}
