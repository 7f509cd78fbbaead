/*
 * Wraps two suspend API calls, login and user-info lookup, each getting the service from the
 * NetWorkManager singleton and unwrapping the response with apiData into a typed bean.
 */
package com.brirerel.jetpack.login.model.repository

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class LoginRepository:BaseKTRepository() {
    suspend fun login(qLogin: QLogin): LoginBean {
        return NetWorkManager.instance.getApiService().login(qLogin).apiData()
    }

    /**
     * The request is a QCommonEmpty, so no user identifier is passed from here.
     */
    suspend fun getUserInfo(qCommonEmpty: QCommonEmpty): UserBean {
        return NetWorkManager.instance.getApiService().getUserInfo(qCommonEmpty).apiData()
    }
}
