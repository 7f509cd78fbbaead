/*
 * Groups suspend API calls for code sending, password reset, registration and login, each getting
 * the service from the NetWorkManager singleton on every call. Calls that return a String unwrap
 * the response with apiMsg, and those returning LoginBean or UserBean use apiData. The class holds
 * no fields of its own, and each call must run inside a coroutine.
 */
package com.brirerel.jetpack.login.model.repository

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QCode
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.login.QMultiChannelRegister
import com.brirerel.jetpack.base.bean.login.QResetPassword
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class RegisterRepository:BaseKTRepository() {
    suspend fun sendCode(qCode: QCode):String {
        return NetWorkManager.instance.getApiService().sendCode(qCode).apiMsg()
    }
    suspend fun resetPassword(qResetPassword: QResetPassword):String{
        return NetWorkManager.instance.getApiService().resetPassword(qResetPassword).apiMsg()
    }
    /**
     * Registration reuses the QResetPassword request type and yields a LoginBean.
     */
    suspend fun registerUser(qResetPassword: QResetPassword):LoginBean{
        return NetWorkManager.instance.getApiService().registerUser(qResetPassword).apiData()
    }
    suspend fun multiChannelRegister(qMultiChannelRegister: QMultiChannelRegister):LoginBean {
        return NetWorkManager.instance.getApiService().multiChannelRegister(qMultiChannelRegister).apiData()
    }
    /**
     * Sends the same multiChannelRegister request as the method above but returns the apiMsg
     * String instead of a LoginBean.
     */
    suspend fun multiChannelRegister2(qMultiChannelRegister: QMultiChannelRegister): String {
        return NetWorkManager.instance.getApiService().multiChannelRegister(qMultiChannelRegister).apiMsg()
    }

    suspend fun getUserInfo(qCommonEmpty: QCommonEmpty):UserBean {
        return NetWorkManager.instance.getApiService().getUserInfo(qCommonEmpty).apiData()
    }
    suspend fun login(qLogin: QLogin):LoginBean {
        return NetWorkManager.instance.getApiService().login(qLogin).apiData()
    }
}
