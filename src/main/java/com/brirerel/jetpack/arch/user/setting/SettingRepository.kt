/*
 * Sends the logout request through the shared NetWorkManager API service and returns the message
 * given by apiMsg().
 */
package com.brirerel.jetpack.arch.user.setting

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mvvm.impl.repository.BaseRepository

class SettingRepository: BaseRepository() {
    suspend fun logout( qCommonEmpty: QCommonEmpty): String{
        return NetWorkManager.instance.apiService.logout( qCommonEmpty).apiMsg()
    }
}
