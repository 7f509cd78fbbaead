/*
 * Empty view model, obtained by the decide fragment scoped to its host activity.
 */
package com.brirerel.jetpack.evaluationexam.examresult.fragment

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class ExamresultFragmentViewModel: BaseKTViewModel() {
}
