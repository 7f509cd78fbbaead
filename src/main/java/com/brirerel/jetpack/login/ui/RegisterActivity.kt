/*
 * Drives one screen that serves both new-account registration and password reset, picked by an int
 * intent extra. init stores that choice in the activity and in the view model. initView and
 * initData read it, so they rely on init having set it first. initView shows or hides input rows
 * and wires the click handlers. initObserve reacts to the view model's LiveData: it shows error
 * toasts, hides the keyboard, runs the send-code countdown and routes the user after a successful
 * submit. The mode picked in the popup is kept in registerMode, sent to register, and read again
 * when deciding where to go on success.
 */
package com.brirerel.jetpack.login.ui

import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.billy.cc.core.component.CC
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.RxCountDown
import com.brirerel.jetpack.login.R
import com.brirerel.jetpack.login.databinding.ActivityRegisterBinding
import com.brirerel.jetpack.login.model.viewmodel.RegisterViewModel
import com.zyyoona7.popup.EasyPopup
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity

/**
 * @Description 注册界面
 */
class RegisterActivity :
    BaseKTVMActivity<RegisterViewModel, ActivityRegisterBinding>() {

    /**
     * Replaced in init by the intent extra. Any value other than FROM_FORGET_PWD is handled as
     * registration, both in initView and in the success observer.
     */
    private var actionFrom = FROM_REGISTER//来源
    /**
     * Used as is if the user never opens the mode popup. The register click sends the value held
     * at that moment, and the success observer switches on the same field.
     */
    private var registerMode = REGISTER_MODE_JOIN_TT//进入注册的方式

    //----------------------------------生命周期-------------------------------------

    override fun getLayoutResId(): Int =
        R.layout.activity_register

    override fun getViewModelClass(): Class<RegisterViewModel> =
        RegisterViewModel::class.java

    override fun init() {
        ImmersionBar.with(this).transparentStatusBar().init()
        // Binds the layout's viewModel variable so its expressions read from and write to
        // mViewModel.
        mBinding.viewModel = mViewModel
        //从哪进来这个页面
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_REGISTER)
        //传给viewModel用
        mViewModel.actionFrom = actionFrom
    }


    override fun initView() {
        // Both branches set every shared row explicitly, so the screen does not depend on the
        // layout's default visibility. Reset shows the code row and hides the username and mode
        // selector.
        if (actionFrom == FROM_FORGET_PWD) {
            //忘记密码
            mBinding.tvTitle.text = getString(R.string.str_forget_pwd)
            // INVISIBLE rather than GONE, so the agreement row still takes up its space while
            // hidden.
            mBinding.llAgreementContainer.visibility = View.INVISIBLE
            mBinding.btnRegister.text = getString(R.string.str_change_pwd)
            mBinding.rlUserName.visibility = View.GONE
            mBinding.rlCode.visibility = View.VISIBLE
            mBinding.rlModeSelect.visibility = View.GONE
            mBinding.tvModeSelectTip.visibility = View.GONE
            mBinding.rlPassword.visibility = View.VISIBLE
            mBinding.tvPasswordTip.visibility = View.VISIBLE
        } else {
            //注册新用户
            mBinding.tvTitle.text = getString(R.string.str_register_new_account)
            mBinding.llAgreementContainer.visibility = View.VISIBLE
            mBinding.btnRegister.text = getString(R.string.str_register_now)
            // Registration starts with the agreement checked. Setting this value also fires the
            // checkedAgreement observer, which re-runs input validation.
            mViewModel.checkedAgreement.value = true
            mBinding.rlUserName.visibility = View.VISIBLE
            mBinding.rlCode.visibility = View.GONE
            mBinding.rlModeSelect.visibility = View.VISIBLE
            mBinding.tvModeSelectTip.visibility = View.VISIBLE
            mBinding.rlPassword.visibility = View.VISIBLE
            mBinding.tvPasswordTip.visibility = View.VISIBLE
        }

        //返回
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        //隐藏密码
        mBinding.ivPasswordHide.setOnClickListener {
            isShowPassword(false)
        }

        //显示密码
        mBinding.ivPasswordShow.setOnClickListener {
            isShowPassword(true)
        }

        //隐藏确认密码
        mBinding.ivPasswordConfirmHide.setOnClickListener {
            isShowPasswordConfirm(false)
        }

        //显示确认密码
        mBinding.ivPasswordConfirmShow.setOnClickListener {
            isShowPasswordConfirm(true)
        }

        mBinding.llAgreement.setOnClickListener {
            // Opens the web page through a CC component call by action name and ignores the
            // result. Only the KEY_ACTION_FROM param tells the pages apart: 1 here, 2 for the
            // privacy link.
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam(KEY_ACTION_FROM, 1)
                .build()
                .callAsyncCallbackOnMainThread { _, _ -> }
        }

        mBinding.llprivate.setOnClickListener {
            CC.obtainBuilder("IArchComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY")
                .addParam(KEY_ACTION_FROM, 2)
                .build()
                .callAsyncCallbackOnMainThread { _, _ -> }
        }

        //选择注册模式
        mBinding.ctvModeSelect.setOnClickListener {
            // Toggles first and opens the popup only when the new state is checked. The popup's
            // dismiss listener unchecks it again, so each later click opens the popup once more.
            mBinding.ctvModeSelect.toggle()

            if (mBinding.ctvModeSelect.isChecked) {
                showRegisterModeSelectDialog()
            }
        }

        //注册按钮
        mBinding.btnRegister.setOnClickListener {
            // Sends the current registerMode. Validation and the request itself happen in the view
            // model, which reports back through registerLiveData and uIStateEvent.
            mViewModel.register(registerMode)
        }
    }

    /**
     * 选择注册身份
     */
    @SuppressLint("SetTextI18n")
    private fun showRegisterModeSelectDialog() {
        // The popup is as wide as the selector it drops down from and wraps its content height.
        val easyPopup = EasyPopup.create()
            .setContentView(this, R.layout.register_mode_select_dialog, mBinding.ctvModeSelect.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .setFocusAndOutsideEnable(true)
            .apply()
        easyPopup.findViewById<TextView>(R.id.tvJoinTT).setOnClickListener {
            easyPopup.dismiss()
            // Each choice updates registerMode, the selector label, the tip text and the extra
            // rows together, so they always match. Joining the default platform shows neither the
            // company-name row nor the invitation-code row.
            registerMode = REGISTER_MODE_JOIN_TT
            mBinding.ctvModeSelect.text = (it as TextView).text
            mBinding.tvModeSelectTip.text = "申请在演示平台-天天云教育注册新账号"
            mBinding.rlCompanyName.visibility = View.GONE
            mBinding.rlInvitationCode.visibility = View.GONE
            //账号注册才输入密码
            mBinding.rlPassword.visibility = View.VISIBLE
            mBinding.tvPasswordTip.visibility = View.VISIBLE
        }
        easyPopup.findViewById<TextView>(R.id.tvOpenCompany).setOnClickListener {
            easyPopup.dismiss()
            // Opening a company shows the company-name row and hides the password row along with
            // its tip.
            registerMode = REGISTER_MODE_OPEN_COMPANY
            mBinding.ctvModeSelect.text = (it as TextView).text
            mBinding.tvModeSelectTip.text = "申请开通企业独享的云教育平台"
            mBinding.rlCompanyName.visibility = View.VISIBLE
            mBinding.rlInvitationCode.visibility = View.GONE
            //企业注册不需要输入密码
            mBinding.rlPassword.visibility = View.GONE
            mBinding.tvPasswordTip.visibility = View.GONE
        }
        easyPopup.findViewById<TextView>(R.id.tvJoinCompany).setOnClickListener {
            easyPopup.dismiss()
            // Joining a company shows the invitation-code row and keeps the password row.
            registerMode = REGISTER_MODE_JOIN_COMPANY
            mBinding.ctvModeSelect.text = (it as TextView).text
            mBinding.tvModeSelectTip.text = "申请在已有企业云教育平台中注册新账号"
            mBinding.rlCompanyName.visibility = View.GONE
            mBinding.rlInvitationCode.visibility = View.VISIBLE
            //账号注册才输入密码
            mBinding.rlPassword.visibility = View.VISIBLE
            mBinding.tvPasswordTip.visibility = View.VISIBLE
        }
        easyPopup.setOnDismissListener {
            // Runs on every close, whether an option was tapped or the user touched outside. It
            // resets the selector so the next click opens the popup again.
            mBinding.ctvModeSelect.isChecked = false
        }
        //注册身份选择PopupWindow，显示在选择框下方
        easyPopup.showAtAnchorView(mBinding.ctvModeSelect, 2, 0, 0, 0)
    }

    //----------------------------------初始化监听事件-------------------------------------
    /**
     * 初始化监听事件
     */
    override fun initObserve() {
        //是否勾选了服务协议
        mViewModel.checkedAgreement.observe(this, Observer {
            // Any change to the agreement flag re-runs validation, passing an empty string.
            mViewModel.verifyInput.invoke("")
        })
        //结果类型
        mViewModel.uIStateEvent.observe(this, Observer {
            when (it) {
                is UIStateEvent.ShowSuccess -> {
                }
                is UIStateEvent.ShowError -> {
                    // Null or blank error messages are skipped, so no empty toast appears.
                    if (!it.message.isNullOrBlank()) {
                        ToastUtils.showLong(it.message)
                    }
                }
            }
        })
        //收起键盘
        mViewModel.hideInput.observe(this, Observer {
            if (it) {
                KeyboardUtils.hideSoftInput(this)
            }

        })
        //倒计时
        mViewModel.sendCodeLiveData.observe(this, Observer {
            // Only a true value starts the countdown; null or false do nothing.
            if (it != null && it) {
                countDown()
            }
        })

        //发送验证码出错时提示
        mViewModel.sendCodeErrorLiveData.observe(this, Observer {
            if (it != null) {
                // The only button's listener is empty, so the dialog just closes. The final false
                // argument is passed to DialogUtil as given.
                DialogUtil.showAlert(
                    this,
                    "警告",
                    R.drawable.popup_icon_hint,
                    it,
                    null,
                    "确定",
                    null,
                    View.OnClickListener {

                    },
                    false)
            }
        })

        //注册结果回调
        mViewModel.registerLiveData.observe(this, Observer {
            if (it != null && it) {
                // Reset success toasts, opens the home activity through CC, then closes this
                // screen.
                if (actionFrom == FROM_FORGET_PWD) {
                    //忘记密码
                    ToastUtils.showShort("密码修改成功")
                    CC.obtainBuilder("IArchComponent")
                        .setActionName("OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY")
                        .build()
                        .callAsyncCallbackOnMainThread { _, _ -> }
                    finish()
                } else {
                    // Plain registration goes home at once. The two company modes show a review
                    // dialog and go to LoginActivity only when its button is pressed. A
                    // registerMode outside these three constants does nothing.
                    when (registerMode) {
                        REGISTER_MODE_JOIN_TT -> {
                            //普通注册
                            ToastUtils.showShort("注册成功")
                            CC.obtainBuilder("IArchComponent")
                                .setActionName("OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY")
                                .build()
                                .callAsyncCallbackOnMainThread { _, _ -> }
                            finish()
                        }

                        REGISTER_MODE_OPEN_COMPANY -> {
                            //开通企业
                            DialogUtil.showAlert2(
                                this,
                                null,
                                R.drawable.ic_register_popup_icon_hint,
                                "提交申请成功\n请等待平台管理员审核！",
                                null,
                                getString(R.string.str_sure),
                                null,
                                View.OnClickListener {
                                    // Opens LoginActivity through Anko's startActivity, then
                                    // closes this screen, so back does not return here.
                                    startActivity<LoginActivity>()
                                    finish()
                                },
                                false)
                        }

                        REGISTER_MODE_JOIN_COMPANY -> {
                            //进入企业
                            DialogUtil.showAlert2(
                                this,
                                null,
                                R.drawable.ic_register_popup_icon_hint,
                                "提交申请成功\n请等待企业管理员审核！",
                                null,
                                getString(R.string.str_sure),
                                null,
                                View.OnClickListener {
                                    startActivity<LoginActivity>()
                                    finish()
                                },
                                false)
                        }
                    }
                }
            }
        })
    }


    //----------------------------------内部方法-------------------------------------
    /**
     * 发送验证码后倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun countDown() {
        // Counts down from 120 using RxCountDown. The subscription is added to
        // compositeDisposable, and sending is disabled the moment it subscribes.
        RxCountDown.countdown(120)
            .subscribe(object : io.reactivex.Observer<Int> {
                override fun onSubscribe(disposable: Disposable) {
                    compositeDisposable.add(disposable)
                    mViewModel.enableSendCode.value = false
                }

                override fun onNext(integer: Int) {
                    // The button text shows each value as it is emitted.
                    mBinding.btnSendCode.text = integer.toString()

                }

                override fun onError(e: Throwable) {
                    // Error and completion both restore the label and re-enable sending, so the
                    // button is not left disabled after a failure.
                    mBinding.btnSendCode.text = "再次获取"
                    mViewModel.enableSendCode.value = true
                }

                override fun onComplete() {
                    mBinding.btnSendCode.text = "再次获取"
                    mViewModel.enableSendCode.value = true
                }
            })

    }

    override fun initData() {
        if (actionFrom == FROM_FORGET_PWD) {
            // In reset mode only, fills in the phone field from the cached account phone, unless
            // that cached value is empty.
            if (ACacheUtil.Account.phone.isNotEmpty()) {
                mViewModel.phone.value = ACacheUtil.Account.phone
            }
        }
    }

    /**
     * 显示隐藏密码
     */
    private fun isShowPassword(isShow: Boolean) {
        // The cursor position is read before the transformation method is swapped and restored
        // afterwards. This keeps the cursor where the user left it.
        val lastPosition = mBinding.etPassword.selectionStart
        // When isShow is true, the hide icon appears and the show icon disappears. The icon on
        // screen is therefore always the one that reverses the current state.
        mBinding.ivPasswordHide.visibility = if (isShow) View.VISIBLE else View.GONE
        mBinding.ivPasswordShow.visibility = if (isShow) View.GONE else View.VISIBLE
        mBinding.etPassword.transformationMethod = if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etPassword.setSelection(lastPosition)
    }

    /**
     * 显示隐藏确认密码
     */
    private fun isShowPasswordConfirm(isShow: Boolean) {
        // Does the same for the confirm field, using the same cursor-restore steps and icon swap.
        val lastPosition = mBinding.etPasswordConfirm.selectionStart
        mBinding.ivPasswordConfirmHide.visibility = if (isShow) View.VISIBLE else View.GONE
        mBinding.ivPasswordConfirmShow.visibility = if (isShow) View.GONE else View.VISIBLE
        mBinding.etPasswordConfirm.transformationMethod = if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etPasswordConfirm.setSelection(lastPosition)
    }


    companion object {
        /**
         * The FROM_* values are read from the KEY_ACTION_FROM intent extra. The REGISTER_MODE_*
         * values, 11 to 13, are what register receives and what the success observer switches on.
         */
        const val KEY_ACTION_FROM = "key_action_from"
        const val FROM_REGISTER = 1
        const val FROM_FORGET_PWD = 2
        const val REGISTER_MODE_JOIN_TT = 11
        const val REGISTER_MODE_OPEN_COMPANY = 12
        const val REGISTER_MODE_JOIN_COMPANY = 13
    }


}
