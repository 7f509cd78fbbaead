/*
 * Holds a lessonId and a type, which every caller must supply.
 */
package com.brirerel.jetpack.base.bean.course

data class QAddUserCourse(
    val lessonId: String,
    val type: Int

)
