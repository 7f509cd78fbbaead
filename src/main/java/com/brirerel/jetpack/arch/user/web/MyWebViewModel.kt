/*
 * View model behind the web screen; it adds nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.arch.user.web

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class MyWebViewModel : BaseKTViewModel() {

}
