/*
 * Signs the user out: it sends a logout request through the repository, then clears the local
 * cache and posts true to logout in both the success and the failure branch.
 */
package com.brirerel.jetpack.arch.user.setting

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.Utils

class SettingViewModel : BaseKTViewModel() {

    val logout: MutableLiveData<Boolean> = MutableLiveData()

    private val settingRepository by lazy {
        SettingRepository()
    }
    fun logout() {
        // A repeat tap caught by the fast double-click check returns before any request is
        // launched.
        if (Utils.isFastDoubleClick()) return
        launch({
            settingRepository.logout(QCommonEmpty())
            ACacheUtil.logout()
            logout.value = true
        }, {
            // Local logout still happens when the request fails
            ACacheUtil.logout()
            logout.value = true
        })
    }
}
