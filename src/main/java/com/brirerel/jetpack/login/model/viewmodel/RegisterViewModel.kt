/*
 * Holds the state of a screen that either registers a new account or resets a forgotten password,
 * chosen by actionFrom. The view writes the text fields as MutableLiveData, and in init each
 * clear-button flag and the send-code flag follow their field through a MediatorLiveData source,
 * true only while the text is non-empty. sendCode and register both drop rapid repeat taps, check
 * the trimmed input locally and show a toast on the first rule that fails, then run their network
 * calls inside launch. Results come back through sendCodeLiveData, sendCodeErrorLiveData,
 * registerLiveData and uIStateEvent, and actionFrom should be set before these methods run because
 * both branch on it.
 */
package com.brirerel.jetpack.login.model.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QCode
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.login.QMultiChannelRegister
import com.brirerel.jetpack.base.bean.login.QResetPassword
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.RegexUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.util.des.DESUtil
import com.brirerel.jetpack.login.R
import com.brirerel.jetpack.login.model.repository.RegisterRepository
import com.brirerel.jetpack.login.ui.RegisterActivity

class RegisterViewModel : BaseKTViewModel() {
    /**
     * Compared only with RegisterActivity.FROM_REGISTER and FROM_FORGET_PWD; any value other than
     * FROM_REGISTER takes the reset path in sendCode and register.
     */
    var actionFrom: Int = RegisterActivity.FROM_REGISTER //1.注册，2.找回密码
    val invitationCode = MutableLiveData<String>() //邀请码
    val companyName = MutableLiveData<String>()    //企业名称
    val userName = MutableLiveData<String>()     //姓名
    val phone = MutableLiveData<String>()          //手机号
    val code = MutableLiveData<String>()           //验证码
    val password = MutableLiveData<String>()       //密码
    val showInvitationCodeClear = MediatorLiveData<Boolean>()            //显示清除按钮
    val showCompanyNameClear = MediatorLiveData<Boolean>()            //显示清除按钮
    val showUserNameClear = MediatorLiveData<Boolean>()            //显示清除按钮
    val showPhoneClear = MediatorLiveData<Boolean>()            //显示清除按钮
    val showCodeClear = MediatorLiveData<Boolean>()             //显示清除按钮
    val showPasswordClear = MediatorLiveData<Boolean>()          //显示清除按钮
    val enableSendCode = MediatorLiveData<Boolean>()              //是否可点击发送
    /**
     * Not a mediator: it changes only when verifyInput runs, so it can lag behind checkedAgreement
     * or actionFrom until the next call.
     */
    val enableRegister = MutableLiveData<Boolean>()              //是否可点击注册
    /**
     * Read with a false default when unset, so registration stays disabled until the view writes
     * true.
     */
    val checkedAgreement = MutableLiveData<Boolean>()              //是否同意协议

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val hideInput = MutableLiveData<Boolean>()
    /**
     * Set to true only after the send-code request returns without throwing.
     */
    val sendCodeLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the error message only when it contains both 短信 and 超出; other failures become a
     * toast instead.
     */
    val sendCodeErrorLiveData = MutableLiveData<String>()

    /**
     * Set to true once every request in register has succeeded and the token checks have not
     * returned early.
     */
    val registerLiveData = MutableLiveData<Boolean>()

    /**
     * Created on first use, so a view model that never sends or registers never builds it.
     */
    private val registerRepository: RegisterRepository by lazy {
        RegisterRepository()
    }

    init {

        // Each source fires on every new value, so the clear methods, which write an empty string,
        // flip the matching flag to false.
        showInvitationCodeClear.addSource(invitationCode) {
            showInvitationCodeClear.value = !it.isNullOrEmpty()
        }
        showCompanyNameClear.addSource(companyName) {
            showCompanyNameClear.value = !it.isNullOrEmpty()
        }
        showUserNameClear.addSource(userName) {
            showUserNameClear.value = !it.isNullOrEmpty()
        }
        // Only tests for a non-empty phone; the 11-digit format is checked later in sendCode.
        enableSendCode.addSource(phone) { enableSendCode.value = !it.isNullOrEmpty() }
        showPhoneClear.addSource(phone) { showPhoneClear.value = !it.isNullOrEmpty() }
        showCodeClear.addSource(code) { showCodeClear.value = !it.isNullOrEmpty() }
        showPasswordClear.addSource(password) { showPasswordClear.value = !it.isNullOrEmpty() }
    }

    /**
     * The typed text is ignored; any edit just recomputes enableRegister from actionFrom and the
     * agreement flag.
     */
    val verifyInput: (String) -> Unit =  { enableRegisterChanged() }

    fun clearInvitationCode() {
        invitationCode.value = ""
    }
    fun clearCompanyName() {
        companyName.value = ""
    }
    fun clearUserName() {
        userName.value = ""
    }
    fun clearPhone() {
        phone.value = ""
    }

    fun clearCode() {
        code.value = ""
    }


    fun clearPassword() {
        password.value = ""
    }


    fun sendCode() {
        // A second tap inside the Utils.isFastDoubleClick window is ignored.
        if (Utils.isFastDoubleClick()) {
            return
        }
        val strPhone = phone.value?.trim()?:""
        // After trimming, exactly 11 digits are required; a 10-digit entry or one with a dash
        // shows the toast and sends nothing.
        if (!strPhone.matches(Regex("^[0-9]{11}$"))) {
            ToastUtils.showLong(BaseApplication.getsApplication().getText(R.string.str_phone_input_error))
            return
        }
        launch({
            try {
                // The request type is 0 when registering and 2 for every other actionFrom.
                val type = if(actionFrom == RegisterActivity.FROM_REGISTER) { 0 } else { 2 }
                // The phone number is passed to QCode after DESUtil encryption, not as plain text.
                val code = QCode(type,DESUtil.encrypt(strPhone))
                registerRepository.sendCode(code)
                sendCodeLiveData.value = true
            }catch (e: Exception){
                // An exception with a null or empty message is dropped with no feedback; otherwise
                // only a message containing both 短信 and 超出 reaches sendCodeErrorLiveData and all
                // others become a long toast.
                if (!e.message.isNullOrEmpty()) {
                    if(e.message!!.contains("短信")) {
                        if(e.message!!.contains("超出")){
                            sendCodeErrorLiveData.value = e.message
                        }else {
                            ToastUtils.showLong(e.message)
                        }
                    }else {
                        ToastUtils.showLong(e.message)
                    }
                }
            }
        })
    }

    /**
     * Validates the form for the current actionFrom and registerMode, then either registers or
     * resets the password and logs in, ending with registerLiveData set to true.
     */
    fun register(registerMode: Int) {
        if (Utils.isFastDoubleClick()) {
            return
        }

        // Asks the view to hide the keyboard before validation, so it is hidden even when a check
        // fails.
        hideInput.value = true

        val strPhone = phone.value?.trim()?:""
        val strCode = code.value?.trim()?:""
        val strPassword = password.value?.trim()?:""
        val strUserName = userName.value?.trim()?:""
        val strCompanyName = companyName.value?.trim()?:""
        val strInvitationCode = invitationCode.value?.trim()?:""
        // Checks run in a fixed order and the first failure returns: name (register only), phone,
        // code length (reset only), password, then company name or invitation code.
        if(actionFrom == RegisterActivity.FROM_REGISTER && TextUtils.isEmpty(strUserName)){
            ToastUtils.showLong("姓名不能为空")
            return
        }
        if (!strPhone.matches(Regex("^[0-9]{11}$"))) {
            ToastUtils.showLong(BaseApplication.getsApplication().getText(R.string.str_phone_input_error))
            return
        }
        // In reset mode a code shorter than 4 characters, such as "123", is rejected; register
        // mode never checks the code, and its requests do not carry it.
        if(actionFrom == RegisterActivity.FROM_FORGET_PWD && (strCode.isEmpty() || strCode.length < 4)){
            ToastUtils.showLong(BaseApplication.getsApplication().getText(R.string.str_code_error))
            return
        }
        // Opening a company needs no password, so this branch is empty; every other combination
        // must pass RegexUtil.isPassword.
        if(actionFrom == RegisterActivity.FROM_REGISTER && registerMode == RegisterActivity.REGISTER_MODE_OPEN_COMPANY){

        }else if (TextUtils.isEmpty(strPassword)
            || !RegexUtil.isPassword(strPassword)
        ) {
            ToastUtils.showLong(BaseApplication.getsApplication().getText(R.string.str_set_password_prompt))
            return
        }
        if(actionFrom == RegisterActivity.FROM_REGISTER){
            if(registerMode == RegisterActivity.REGISTER_MODE_OPEN_COMPANY){
                if(TextUtils.isEmpty(strCompanyName)){
                    ToastUtils.showLong("企业名称不能为空")
                    return
                }
            }else if(registerMode == RegisterActivity.REGISTER_MODE_JOIN_COMPANY){
                if(TextUtils.isEmpty(strInvitationCode)){
                    ToastUtils.showLong("平台邀请码不能为空")
                    return
                }
            }
        }
        launch({
            if(actionFrom == RegisterActivity.FROM_REGISTER){
                val qMultiChannelRegister: QMultiChannelRegister
                // registerType is 2 for opening a company, 3 for joining one and 1 for any other
                // mode; only the open-company request omits the password and sets channel where
                // the others set channelName.
                when (registerMode) {
                    RegisterActivity.REGISTER_MODE_OPEN_COMPANY -> {
                        qMultiChannelRegister = QMultiChannelRegister(
                            userName = strUserName,
                            registerType = 2,
                            phone = strPhone,
                            companyName =  strCompanyName,
                            channel = "ttyjy",
                            appName = "示例学堂"
                        )
                    }
                    RegisterActivity.REGISTER_MODE_JOIN_COMPANY -> {
                        qMultiChannelRegister = QMultiChannelRegister(
                            userName = strUserName,
                            registerType = 3,
                            phone = strPhone,
                            password = DESUtil.encrypt(strPassword),
                            invitationCode =  strInvitationCode,
                            channelName = "ttyjy",
                            appName = "示例学堂"
                        )
                    }
                    else -> {
                        qMultiChannelRegister = QMultiChannelRegister(
                            userName = strUserName,
                            registerType = 1,
                            phone = strPhone,
                            password = DESUtil.encrypt(strPassword),
                            channelName = "ttyjy",
                            appName = "示例学堂"
                        )
                    }
                }
                // Only REGISTER_MODE_JOIN_TT expects a LoginBean and signs the user in; other
                // modes call multiChannelRegister2 and do not inspect its returned string.
                if(registerMode == RegisterActivity.REGISTER_MODE_JOIN_TT){
                    val loginBean: LoginBean = async {
                        registerRepository.multiChannelRegister(qMultiChannelRegister)
                    }.await()

                    // A blank token shows a toast and leaves registerLiveData unset; otherwise the
                    // login is cached, the unencrypted password and the phone are saved, and only
                    // then is user info fetched and stored.
                    if (!loginBean.token.isNullOrEmpty()) {
                        ACacheUtil.login(loginBean)
                        ACacheUtil.Account.setPassword(strPassword)
                        ACacheUtil.Account.setPhone(strPhone)
                        val userBean: UserBean = async { registerRepository.getUserInfo(QCommonEmpty()) }.await()
                        ACacheUtil.Account.setUserBean(userBean)
                    }else {
                        ToastUtils.showLong("注册失败")
                        return@launch
                    }
                }else {
                    val resultBean: String = registerRepository.multiChannelRegister2(qMultiChannelRegister)
                }
            }else {
                // The reset result string is not checked; success is judged by the login that
                // follows with the new password.
                val resetPasswordBean: String = async {
                    registerRepository.resetPassword(QResetPassword(strPhone,DESUtil.encrypt(strPassword),strCode))
                }.await()

                val loginBean: LoginBean = async {
                    registerRepository.login(
                        QLogin(
                            phone = strPhone,
                            password = DESUtil.encrypt(strPassword),
                            companyId = ACacheUtil.getCompanyId(),
                            channel = "ttyjy"
                        )
                    )
                }.await()


                // An empty token here is reported through uIStateEvent rather than a toast, and
                // registerLiveData is not set.
                if (loginBean.token.isNullOrEmpty()) {
                    uIStateEvent.value = UIStateEvent.ShowError("修改密码失败")
                    return@launch
                }else {
                    ACacheUtil.login(loginBean)
                    ACacheUtil.Account.setPassword(strPassword)
                    ACacheUtil.Account.setPhone(strPhone)
                    val userBean: UserBean = async { registerRepository.getUserInfo(QCommonEmpty()) }.await()
                    ACacheUtil.Account.setUserBean(userBean)
                }
            }
            registerLiveData.value = (true)
        }, {
            // The second block maps the throwable it receives: an ApiException keeps its code,
            // anything else becomes an error with its message or an empty string.
            uIStateEvent.value = if (it is ApiException) {
                UIStateEvent.ShowError(it.message, it.code)
            } else {
                UIStateEvent.ShowError(it.message?:"")
            }
        })
    }

    private fun enableRegisterChanged(){
        enableRegister.value = isEnableRegister()
    }

    /**
     * Registration needs the agreement checked, treating an unset value as false; the reset flow
     * is always enabled.
     */
    private fun isEnableRegister(): Boolean {
        return if(actionFrom == RegisterActivity.FROM_REGISTER){
            checkedAgreement.value?:false
        }else {
            true
        }
    }
}
