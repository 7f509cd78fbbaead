/*
 * Sends the edited user info through the shared network service's API and returns the string that
 * the response's apiMsg() yields. The call suspends, so it must run inside a coroutine.
 */
package com.brirerel.jetpack.arch.user.userinfo

import com.brirerel.jetpack.base.bean.user.QUpdateUserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class UserInfoEditRepository : BaseKTRepository() {

    suspend fun updateUserInfo(qUpdateUserBean: QUpdateUserBean): String {
        val service = NetWorkManager.getInstance().apiService
        val result = service.updateUserInfo(qUpdateUserBean)
        return result.apiMsg()
    }

}
