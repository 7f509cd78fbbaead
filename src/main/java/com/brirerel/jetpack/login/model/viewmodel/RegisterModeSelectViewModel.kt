/*
 * Screen ViewModel that adds no state or behavior to BaseKTViewModel.
 */
package com.brirerel.jetpack.login.model.viewmodel

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class RegisterModeSelectViewModel : BaseKTViewModel()
