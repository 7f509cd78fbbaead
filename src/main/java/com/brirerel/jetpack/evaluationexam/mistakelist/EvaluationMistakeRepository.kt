/*
 * Repository for the mistake list, adding nothing to BaseKTRepository.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

class EvaluationMistakeRepository: BaseKTRepository() {
}
