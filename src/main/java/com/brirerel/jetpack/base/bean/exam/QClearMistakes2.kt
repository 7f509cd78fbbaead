/*
 * Clear-mistakes request body; questionId alone is var, so it can change after construction.
 */
package com.brirerel.jetpack.base.bean.exam

class QClearMistakes2(//0全部类型，1题库，2试题
        val questionBankId: String?,
        var questionId: String?,
        val doRight: Int = 0
)
