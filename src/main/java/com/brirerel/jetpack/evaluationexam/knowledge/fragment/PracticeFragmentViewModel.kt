/*
 * Empty view model that PracticeCalkFragment obtains scoped to its hosting activity.
 */
package com.brirerel.jetpack.evaluationexam.knowledge.fragment

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class PracticeFragmentViewModel : BaseKTViewModel() {
}
