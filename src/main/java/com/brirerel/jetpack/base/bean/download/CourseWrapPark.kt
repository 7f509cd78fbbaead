/*
 * Wraps a CourseWrap as a multi-type adapter item with selection and edit-mode flags, and
 * getItemType returns the stored itemType.
 */
package com.brirerel.jetpack.base.bean.download

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brirerel.jetpack.base.bean.room.result.CourseWrap

import java.io.Serializable

data class CourseWrapPark(
    var selectedCustom: Boolean = false,
    var editModeCustom: Boolean = false,
    var courseWrap: CourseWrap? = null,
    private var itemType: Int = 0
) : MultiItemEntity, Serializable {

    /**
     * The default itemType of 0 matches neither TYPE_DOING nor TYPE_DONE.
     */
    override fun getItemType(): Int = itemType

    companion object {
        const val TYPE_DOING = 1
        const val TYPE_DONE = 2
    }
}
