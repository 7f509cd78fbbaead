/*
 * Login screen that hands LoginViewModel to the layout binding, fills in the cached phone number
 * and reacts to the view model's LiveData. A login result opens the home component through CC and
 * closes this screen. Error events show a toast, and the hide-input flag dismisses the keyboard.
 * Two icons switch the password field between masked and plain text. Two links open
 * RegisterActivity with a value saying whether it came from forgot-password or register.
 */
package com.brirerel.jetpack.login.ui

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppManager
import com.brirerel.jetpack.login.R
import com.brirerel.jetpack.login.databinding.ActivityLoginBinding
import com.brirerel.jetpack.login.model.viewmodel.LoginViewModel
import org.jetbrains.anko.startActivity

/**
 * 内容: 登录
 */
class LoginActivity : BaseKTVMActivity<LoginViewModel, ActivityLoginBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().init()
        AppManager.getInstance().finishAllActivityButMe(this)

        mBinding.viewModel = mViewModel
    }

    override fun initView() {
        // The hide icon is visible while the password is plain and the show icon while it is
        // masked, so tapping one swaps to the other state.
        mBinding.ivRegPasswordHide.setOnClickListener { isShowPassword(false) }
        mBinding.ivRegPasswordShow.setOnClickListener { isShowPassword(true) }

        mBinding.tvPasswordForget.setOnClickListener {
            // FROM_FORGET_PWD marks the forgot-password entry and FROM_REGISTER the register
            // entry, so RegisterActivity can tell them apart.
            startActivity<RegisterActivity>(RegisterActivity.KEY_ACTION_FROM to RegisterActivity.FROM_FORGET_PWD)
        }
        mBinding.tvRegister.setOnClickListener {
            startActivity<RegisterActivity>(RegisterActivity.KEY_ACTION_FROM to RegisterActivity.FROM_REGISTER)
        }
    }

    override fun initObserve() {
        //登录成功
        mViewModel.loginBeanLiveData.observe(this) {
            //打开首页组件
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread { _, _ -> }
            // The screen finishes right after starting the async call, and the empty callback
            // ignores the call's result.
            finish()
        }

        mViewModel.uIStateEvent.observe(this) {
            // ShowSuccess does nothing here, and an error only reaches the user when its message
            // is not blank.
            when (it) {
                is UIStateEvent.ShowSuccess -> {
                }
                is UIStateEvent.ShowError -> {
                    if (!it.message.isNullOrBlank()) ToastUtils.showShort(it.message)
                }
            }
        }

        //隐藏输入框
        mViewModel.hideInput.observe(this) {
            if (it) KeyboardUtils.hideSoftInput(this@LoginActivity)
        }
    }

    override fun initData() {
        // The cached phone is copied only when non-empty, so an empty cache leaves the view
        // model's phone value as it was.
        if (ACacheUtil.Account.phone.isNotEmpty())
            mViewModel.phone.value = ACacheUtil.Account.phone
    }

    private fun isShowPassword(isShow: Boolean) {
        // Setting a new transformationMethod can move the caret, so its position is saved first
        // and restored after the switch; a caret at 4 stays at 4.
        val pos = mBinding.etPasswordInput.selectionStart
        mBinding.ivRegPasswordHide.visibility = if (isShow) View.VISIBLE else View.GONE
        mBinding.ivRegPasswordShow.visibility = if (isShow) View.GONE else View.VISIBLE
        mBinding.etPasswordInput.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etPasswordInput.setSelection(pos)
    }
}
