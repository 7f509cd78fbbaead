/*
 * Activity-scoped view model shared by the exam paper question fragments.
 */
package com.brirerel.jetpack.evaluationexam.exampaper.fragment

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class ExamPaperFragmentViewModel :  BaseKTViewModel() {

}
