/*
 * Fetches platform, login and user data from the API service obtained through
 * NetWorkManager.getInstance(). Each call suspends until its response arrives and returns the
 * result of apiData() on it, so callers must run it inside a coroutine.
 */
package com.brirerel.jetpack.arch.user.platform

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.LoginBean
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.system.QPlatformList
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.response.Pagination

class PlatformSwitchRepository : BaseKTRepository() {

    /**
     * Returns one page of platforms wrapped in a Pagination, for the request described by
     * qPlatformList.
     */
    suspend fun getPlatformList(qPlatformList: QPlatformList): Pagination<PlatformBean> {
        return NetWorkManager.getInstance()
            .getApiService()
            .getPlatformList(qPlatformList)
            .apiData()
    }

    suspend fun login(qLogin: QLogin): LoginBean {
        return NetWorkManager.getInstance().getApiService().login(qLogin).apiData()
    }

    suspend fun getUserInfo(qCommonEmpty: QCommonEmpty): UserBean {
        return NetWorkManager.getInstance().getApiService().getUserInfo(qCommonEmpty).apiData()
    }
}
