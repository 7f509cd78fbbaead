/*
 * Provides the change-password screen. It reads the old, new and confirmation fields, checks them
 * locally, and passes the old and new passwords to ModifyPwdViewModel. The screen then closes when
 * the view model's modifyPwdLiveData becomes true. A toggle button switches all three fields
 * between readable and masked text. The base class calls initView to wire the title and input
 * widgets, and initObserve to subscribe to the result.
 */
package com.brirerel.jetpack.arch.user.modifypwd

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.util.RegexUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.demo.databinding.ActivityModifyPwdBinding
import com.brirerel.tbs.R

class ModifyPwdActivity : BaseKTVMActivity<ModifyPwdViewModel, ActivityModifyPwdBinding>() {
    
    override fun getViewModelClass(): Class<ModifyPwdViewModel> = ModifyPwdViewModel::class.java

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_modify_pwd

    override fun init() {
    }

    override fun initView() {
        initTitle()
        initContent()
    }

    private fun initContent() {
        mBinding.tbShow.setOnClickListener {
            isShowPassword(mBinding.tbShow.isChecked)
        }
        // Setting isChecked in code does not fire the click listener, so isShowPassword is also
        // called directly; the fields therefore open with their text readable.
        mBinding.tbShow.isChecked = true
        isShowPassword(true)

        mBinding.btnChangePwd.setOnClickListener {
            onSubmit()
        }
    }

    /**
     * 提交新密码
     */
    private fun onSubmit() {
        // Returns at once when Utils.isFastDoubleClick reports true, so a rapid second tap does
        // not send a second request.
        if (Utils.isFastDoubleClick()) return
        KeyboardUtils.hideSoftInput(this)
        // Values are trimmed before checking and sending; for example, " abc1 " is handled as
        // "abc1".
        val oldPassword = mBinding.etOldPassword.text.toString().trim()
        val newPassword = mBinding.etNewPassword.text.toString().trim()
        val confirmPassword = mBinding.etConfirmPassword.text.toString().trim()
        // The old password is only checked for being empty; it is not matched against
        // RegexUtil.isPassword.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort(getString(R.string.str_password_orig_error))
            return
        }

        // Both new fields must pass RegexUtil.isPassword before the emptiness and equality checks
        // run; otherwise the general password prompt is shown.
        if (RegexUtil.isPassword(newPassword) && RegexUtil.isPassword(confirmPassword)) {
            if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                ToastUtils.showShort(getString(R.string.str_password_not_same))
                return
            }
            if (newPassword != confirmPassword) {
                ToastUtils.showShort(getString(R.string.str_password_not_same))
                return
            }

            // No success message is shown here; the outcome comes back through modifyPwdLiveData,
            // which initObserve watches.
            mViewModel.modifyPwd(oldPassword, newPassword)

        } else {
            ToastUtils.showShort(getString(R.string.str_set_password_prompt))
        }

    }

    private fun initTitle() {

        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        mBinding.layoutTitle.tvTitle.text = getString(R.string.str_modify_pwd)
    }


    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.modifyPwdLiveData.observe(this, Observer {
            // The LiveData holds Boolean?, so this compares with true; null or false leaves the
            // screen open.
            if (it == true) {
                finish()
            }
        })
    }


    /**
     * 单击显示/隐藏文本
     */
    private fun isShowPassword(isShow: Boolean) {
        // The cursor position is saved before the transformation method is swapped and restored
        // afterwards, so the cursor stays where the user left it. With isShow set to true,
        // HideReturnsTransformationMethod shows the text; with false, it is masked.
        val start1 = mBinding.etOldPassword.selectionStart
        mBinding.etOldPassword.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etOldPassword.setSelection(start1)

        val start2 = mBinding.etNewPassword.selectionStart
        mBinding.etNewPassword.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etNewPassword.setSelection(start2)

        val start3 = mBinding.etConfirmPassword.selectionStart
        mBinding.etConfirmPassword.transformationMethod =
            if (isShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        mBinding.etConfirmPassword.setSelection(start3)
    }
}
