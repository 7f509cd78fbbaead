/*
 * A view model for the notice screen that adds nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.arch.notice

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class NoticeViewModel : BaseKTViewModel()
