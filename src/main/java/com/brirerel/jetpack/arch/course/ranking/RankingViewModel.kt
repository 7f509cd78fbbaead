/*
 * ViewModel for the ranking screen. It adds nothing to its base class.
 */
package com.brirerel.jetpack.arch.course.ranking

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class RankingViewModel : BaseKTViewModel() {
}
