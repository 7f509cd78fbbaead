/*
 * Holds the lessonId of a lesson; type defaults to 1 when omitted.
 */
package com.brirerel.jetpack.base.bean.course

data class QAddCourseCollection(
    val lessonId: String,
    val type: Int=1

)
