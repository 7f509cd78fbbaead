/*
 * Registration mode selection screen, marked deprecated, built on the same view model and binding
 * base as the login screen. Its setup sets a transparent status bar and attaches click handlers to
 * three options.
 */
package com.brirerel.jetpack.login.ui

import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.login.R
import com.brirerel.jetpack.login.databinding.ActivityRegisterModeSelectBinding
import com.brirerel.jetpack.login.model.viewmodel.RegisterModeSelectViewModel

@Deprecated("废弃")
class RegisterModeSelectActivity :
    BaseKTVMActivity<RegisterModeSelectViewModel, ActivityRegisterModeSelectBinding>() {

    override fun getViewModelClass() = RegisterModeSelectViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.activity_register_mode_select
    }

    override fun init() {
        // This lets the layout draw behind the status bar, as the login screen does.
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun initView() {
        mBinding.tvGo1.setOnClickListener {
        }
        mBinding.tvGo2.setOnClickListener {
        }
        mBinding.tvGo3.setOnClickListener {
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
