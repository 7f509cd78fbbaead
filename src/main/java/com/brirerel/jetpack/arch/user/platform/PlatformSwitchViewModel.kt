/*
 * Loads a paged list of platforms into LiveData and reports loading, empty, error and load-more
 * states through uIStateEvent. It also switches the account to another platform by logging in
 * again with the cached phone and encrypted password. Then it stores the new session and user
 * info, and signals success through platformSwitchLiveData. A failed switch restores the
 * previously cached platform.
 */
package com.brirerel.jetpack.arch.user.platform

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.bean.system.QPlatformList
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.des.DESUtil

class PlatformSwitchViewModel : BaseKTViewModel() {
    private val platformSwitchRepository: PlatformSwitchRepository by lazy {
        PlatformSwitchRepository()
    }

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val platformListLiveData = MutableLiveData<MutableList<PlatformBean>>()
    val platformSwitchLiveData = MutableLiveData<Boolean>()

    /**
     * Next page to request: reset to 1 on refresh, and advanced only after a successful load.
     */
    private var currentPage = 1

    fun getPlatformList(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
        }
        if (isRefresh && platformListLiveData.value.isNullOrEmpty()) {
            uIStateEvent.value = UIStateEvent.ShowLoading(true)
        }
        // The requested page is captured so that success advances from the page actually fetched
        // (page 2 loads, then the next call asks for 3).
        val page = currentPage
        launch({
            val result = platformSwitchRepository.getPlatformList(
                QPlatformList(page, 15, "ttyjy")
            )
            // A refresh replaces the list; a load-more appends to the current list, or to a new
            // one if none exists.
            platformListLiveData.value =
                (if (isRefresh) mutableListOf() else platformListLiveData.value ?: mutableListOf()).apply {
                    addAll(result.list)
                }
            uIStateEvent.value =
                if (platformListLiveData.value.isNullOrEmpty()) UIStateEvent.ShowEmpty else UIStateEvent.ShowSuccess
            // Each assignment reaches active observers in turn, so they see the content state and
            // then the paging state, e.g. currPage 3 of totalPage 3 gives LoadMoreEnd.
            uIStateEvent.value =
                if (result.currPage >= result.totalPage) UIStateEvent.LoadMoreEnd else UIStateEvent.LoadMoreCompleted
            currentPage = page + 1
        }, {
            // A failed refresh shows an error screen, while a failed load-more only flags the
            // footer and keeps the loaded items.
            if (isRefresh) {
                uIStateEvent.value = if (it is ApiException) {
                    UIStateEvent.ShowError(it.message, it.code)
                } else {
                    UIStateEvent.ShowError(it.message ?: "")
                }
            } else {
                uIStateEvent.value = UIStateEvent.LoadMoreError
            }
        })
    }

    fun platformSwitch(platformBean: PlatformBean) {
        // The new platform is cached before the request, and the old one is kept for rollback.
        val oldPlatformBean = ACacheUtil.Account.platformBean
        ACacheUtil.Account.platformBean = platformBean
        // Set once the session is stored, so that a later user-info failure keeps the new
        // platform.
        var loggedIn = false
        launch({
            val loginBean = async {
                platformSwitchRepository.login(
                    QLogin(ACacheUtil.Account.phone, DESUtil.encrypt(ACacheUtil.Account.password), platformBean.id, "ttyjy")
                )
            }.await()
            // An empty token counts as a rejected login, so the old platform is restored.
            if (loginBean.token.isNullOrEmpty()) {
                ACacheUtil.Account.platformBean = oldPlatformBean
                ToastUtils.showShort("切换平台失败")
            } else {
                ACacheUtil.login(loginBean)
                loggedIn = true
                ACacheUtil.Account.userBean = async {
                    platformSwitchRepository.getUserInfo(QCommonEmpty())
                }.await()
                platformSwitchLiveData.value = true
            }
        }, {
            // The old platform is restored unless login already succeeded or the error is an
            // ApiException with code -3.
            if (!loggedIn && (it !is ApiException || it.code != -3)) {
                ACacheUtil.Account.platformBean = oldPlatformBean
            }
        })
    }
}
