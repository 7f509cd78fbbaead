/*
 * Carries one paper id; it may be null but has no default.
 */
package com.brirerel.jetpack.base.bean.exam

data class QExamPaperDetail (
    //试卷id
    val paperId: String?
)
