/*
 * Clear-mistakes request body carrying only doRight, sent as 0 by default.
 */
package com.brirerel.jetpack.base.bean.exam

class QClearMistakes0(//0全部类型，1题库，2试题
        val doRight: Int = 0
)
