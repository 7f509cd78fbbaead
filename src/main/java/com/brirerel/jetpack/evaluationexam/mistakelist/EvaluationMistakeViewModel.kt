/*
 * ViewModel of EvaluationMistakeActivity, adding nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class EvaluationMistakeViewModel: BaseKTViewModel() {


}
