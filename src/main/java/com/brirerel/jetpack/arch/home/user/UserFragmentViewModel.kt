/*
 * Fetches the current user's profile through a lazily created repository, writes it to the account
 * cache, then publishes it to observers. Each call ends by clearing the refresh indicator and
 * setting either a success state or an error state.
 */
package com.brirerel.jetpack.arch.home.user

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import com.brirerel.jetpack.base.mmkv.ACacheUtil

class UserFragmentViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val userBeanLiveData = MutableLiveData<UserBean>()
    private val userFragmentRepository: UserFragmentRepository by lazy {
        UserFragmentRepository()
    }

    fun getUserInfo(){
        launch({
            val userBean = userFragmentRepository.getUserInfo(QCommonEmpty())
            ACacheUtil.Account.setUserBean(userBean)
            userBeanLiveData.value = userBean
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            uIStateEvent.value = UIStateEvent.ShowSuccess
        },{
            // On failure the refresh indicator is still cleared. ApiException errors carry their
            // code into ShowError, and other errors pass an empty message when they have none.
            uIStateEvent.value = UIStateEvent.ShowRefresh(false)
            if(it is ApiException){
                uIStateEvent.value = UIStateEvent.ShowError(it.message!!,it.code)
            }else{
                uIStateEvent.value = UIStateEvent.ShowError(it.message?:"")
            }

        })
    }
}
