/*
 * Repository for the practice screen that adds nothing to BaseKTRepository.
 */
package com.brirerel.jetpack.evaluationexam.practice

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

class EvaluationPracticeRepository :BaseKTRepository() {
}
