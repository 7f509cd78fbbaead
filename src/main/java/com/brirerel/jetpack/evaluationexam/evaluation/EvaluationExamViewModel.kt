/*
 * Used as EvaluationExamActivity's view model type; it adds nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.evaluationexam.evaluation

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class EvaluationExamViewModel : BaseKTViewModel() {
}
