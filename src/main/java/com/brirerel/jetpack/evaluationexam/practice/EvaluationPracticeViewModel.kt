/*
 * View model for the practice screen; it adds nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.evaluationexam.practice

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class EvaluationPracticeViewModel : BaseKTViewModel() {
}
