/*
 * Holds only the lessonId whose collection is being cancelled.
 */
package com.brirerel.jetpack.base.bean.course

data class QCancelCourseCollection(
    val lessonId: String

)
