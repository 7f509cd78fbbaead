/*
 * Carries the fields of a new answer to submit; status starts at 1 unless set.
 */
package com.brirerel.jetpack.base.bean.answer

data class QAddAnswer(
    var title: String? = null,
    var content: String? = null,
    var pictureUrl: String? = null,
    var courseId: String? = null,
    var score: Int? = null,
    var status: Int = 1
)
