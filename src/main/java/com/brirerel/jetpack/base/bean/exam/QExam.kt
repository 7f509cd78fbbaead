/*
 * Request body carrying one non-null exam id, which can be reassigned.
 */
package com.brirerel.jetpack.base.bean.exam

class QExam constructor(
        /**
         * examId 练习或考试id
         */
         var examId: String
)
