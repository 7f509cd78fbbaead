/*
 * Fetches the current user's profile by sending the given QCommonEmpty through NetWorkManager's
 * api service and unwrapping the response with apiData.
 */
package com.brirerel.jetpack.arch.home.user

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class UserFragmentRepository : BaseKTRepository() {

    suspend fun getUserInfo(qCommonEmpty: QCommonEmpty): UserBean {
        return NetWorkManager.getInstance().apiService.getUserInfo(qCommonEmpty).apiData()
    }
}
