/*
 * Holds the login form's state as LiveData and runs the login request. Phone and password feed the
 * clear-icon mediators set up in init, and verifyInput recomputes enableLogin from both. login
 * checks the input locally, then in a coroutine sends the credentials through LoginRepository. On
 * success it caches the account and fetches the user info, and it reports the outcome through
 * uIStateEvent and loginBeanLiveData.
 */
package com.brirerel.jetpack.login.model.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.des.DESUtil
import com.brirerel.jetpack.login.R
import com.brirerel.jetpack.login.model.repository.LoginRepository

class LoginViewModel : BaseKTViewModel() {
    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()

    val showPhoneClear = MediatorLiveData<Boolean>()

    val showPasswordClear = MediatorLiveData<Boolean>()

    val enableLogin = MutableLiveData<Boolean>()
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val loginBeanLiveData = MutableLiveData<LoginBean>()
    val hideInput = MutableLiveData<Boolean>()
    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    /**
     * The text argument is ignored, and both fields are re-read instead, so this must be called
     * after phone or password already holds the new value.
     */
    val verifyInput: (String) -> Unit = {
        enableLoginChanged()
    }

    fun clearPhone() {
        phone.value = ""
    }

    fun clearPassword() {
        password.value = ""
    }

    fun login() {
        // Returns at once when Utils reports a rapid repeat tap, so one press starts only one
        // request.
        if (Utils.isFastDoubleClick()) {
            return
        }
        // This is set before validation, so the input is hidden even when the checks below reject
        // it.
        hideInput.value = true
        var strPhone = phone.value?.trim() ?: ""
        var strPassword = password.value?.trim() ?: ""
        // After trimming, the phone must be exactly 11 ASCII digits. For example, " 13800000000 "
        // passes, while a 10-digit string shows the toast and stops.
        if (strPhone.matches("^[0-9]{11}$".toRegex()).not()) {
            ToastUtils.showShort(BaseApplication.getsApplication().getText(R.string.str_phone_input_error))
            return
        }
        // A whitespace-only password trims to "" and is rejected here.
        if (strPassword.isEmpty()) {
            ToastUtils.showShort(BaseApplication.getsApplication().getText(R.string.str_password_empty))
            return

        }
        launch({
            // Awaiting right away keeps the calls sequential; any exception goes to the error
            // block below.
            var it = async {
                loginRepository.login(
                    QLogin(
                        strPhone,
                        DESUtil.encrypt(strPassword),
                        ACacheUtil.Account.platformBean.id,
                        "ttyjy"
                    )
                )
            }.await()
            val token = it.token
            // A null or empty token counts as a failure, and nothing is cached.
            if (token.isNullOrEmpty()) {
                uIStateEvent.value =
                    UIStateEvent.ShowError(message = "登录失败")
            } else {
                ACacheUtil.login(it)
                ACacheUtil.Account.password = strPassword
                ACacheUtil.Account.phone = strPhone
                // If this call throws, the error block runs after the token and credentials above
                // are already stored.
                ACacheUtil.Account.userBean = async { loginRepository.getUserInfo(QCommonEmpty()) }.await()
                // This is emitted only after the user info is cached.
                loginBeanLiveData.value = it
                uIStateEvent.value = UIStateEvent.ShowSuccess
            }


        }, {
            // An ApiException keeps its server code; any other error keeps only its message, or ""
            // when that is null.
            uIStateEvent.value = when (it) {
                // 1.有可能是ApiException
                is ApiException -> UIStateEvent.ShowError(message = it.message, code = it.code)
                // 2.也有可能是请求超时，或者解析异常等其他异常
                else -> UIStateEvent.ShowError(message = it.message ?: "")
            }

        })
    }

    private fun enableLoginChanged() {
        // A null field counts as empty, so login stays disabled until both fields are set.
        enableLogin.value = isEnableLogin(phone.value.orEmpty(), password.value.orEmpty())
    }

    private fun isEnableLogin(phone: String, password: String): Boolean {
        // Whitespace-only text keeps login disabled.
        return phone.isNotBlank() && password.isNotBlank()
    }

    init {
        // Null or "" hides the icon, but whitespace-only text still shows it.
        showPhoneClear.addSource(phone) {
            // 当it不为空的时候才应该显示清除图标
            showPhoneClear.value = !it.isNullOrEmpty()
        }
        showPasswordClear.addSource(password) {
            // 当it不为空的时候才应该显示清除图标
            showPasswordClear.value = !it.isNullOrEmpty()
        }

    }


}
