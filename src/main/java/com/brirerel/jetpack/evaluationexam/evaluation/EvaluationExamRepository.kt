/*
 * An empty repository type that adds nothing to BaseKTRepository.
 */
package com.brirerel.jetpack.evaluationexam.evaluation

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository

class EvaluationExamRepository : BaseKTRepository() {
}
