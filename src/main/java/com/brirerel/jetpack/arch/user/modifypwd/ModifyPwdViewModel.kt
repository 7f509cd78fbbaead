/*
 * Runs the password change for the screen. It encrypts both passwords, sends them through the
 * lazily created repository, caches the new password, and then sets modifyPwdLiveData to true for
 * the activity.
 */
package com.brirerel.jetpack.arch.user.modifypwd

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.user.QModifyPwd
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.des.DESUtil

class ModifyPwdViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()

    val modifyPwdLiveData = MutableLiveData<Boolean?>()

    private val modifyPwdRepository: ModifyPwdRepository by lazy { ModifyPwdRepository() }

    fun modifyPwd(oldPassword: String, password: String) {
        launch {
            // Both values go through DESUtil.encrypt and are then passed to QModifyPwd, old first
            // and new second.
            val psw = DESUtil.encrypt(oldPassword)
            val newPassword = DESUtil.encrypt(password)
            val qModifyPassword = QModifyPwd(psw, newPassword)
            modifyPwdRepository.modifyPwd(qModifyPassword)
            // These lines run only if the repository call returns without throwing. The cache
            // receives the password as typed, not its DESUtil output.
            ACacheUtil.Account.setPassword(password)
            ToastUtils.showShort("修改密码成功")
            modifyPwdLiveData.value = true
        }
    }
}
