/*
 * Clear-mistakes request body adding a nullable question bank id to doRight.
 */
package com.brirerel.jetpack.base.bean.exam

class QClearMistakes1(//0全部类型，1题库，2试题
        val questionBankId: String?,
        val doRight: Int = 0
)
