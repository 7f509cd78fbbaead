/*
 * View model shared by the mistake fragments; it declares no members itself.
 */
package com.brirerel.jetpack.evaluationexam.mistake.fragment

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class MistakeFragmentViewModel : BaseKTViewModel() {


}
