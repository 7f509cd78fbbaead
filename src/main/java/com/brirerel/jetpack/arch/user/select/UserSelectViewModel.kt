/*
 * Loads the department tree and the user list through UserSelectRepository and publishes the
 * results as LiveData for the view to observe. getDepList is the entry point: it drives
 * uIStateEvent and selects the first top-level department as both depLiveData and
 * currentDepLiveData. The view can then call changeCurrentDep or getUserList to pick another
 * department or to filter users. Failures in getDepList become ShowError states, but failures in
 * getUserList only publish an empty list.
 */
package com.brirerel.jetpack.arch.user.select

import androidx.lifecycle.MutableLiveData

import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.DepBean
import com.brirerel.jetpack.base.bean.user.QUserList
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException

class UserSelectViewModel : BaseKTViewModel() {
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val depLiveData = MutableLiveData<DepBean>()
    val currentDepLiveData = MutableLiveData<DepBean>()
    val userListLiveData = MutableLiveData<MutableList<UserBean>>()
    val showSearchView = MutableLiveData<Boolean>()

    private val userSelectRepository by lazy { UserSelectRepository() }

    fun getDepList() {
        // Loading is posted before the request starts, so the view shows progress for the whole
        // call.
        uIStateEvent.value = UIStateEvent.ShowLoading(true)
        launch({
            val response = userSelectRepository.getDepList(QCommonEmpty())
            // The first top-level department becomes the selected one
            if (!response.children.isNullOrEmpty()) {
                val item = response.children!![0]
                // Elements of children can be null: a list like [null, dep] selects nothing, yet
                // the state below still becomes ShowSuccess because the list is not empty.
                if (item != null) {
                    depLiveData.value = item
                    changeCurrentDep(item)
                }
            }

            uIStateEvent.value = if (!response.children.isNullOrEmpty()) {
                UIStateEvent.ShowSuccess
            } else {
                UIStateEvent.ShowEmpty
            }
        }, { e ->
            uIStateEvent.value = if (e is ApiException) {
                UIStateEvent.ShowError(e.message, e.code)
            } else {
                UIStateEvent.ShowError(e.message ?: "")
            }
        })
    }

    fun changeCurrentDep(depBean: DepBean) {
        currentDepLiveData.value = depBean
    }

    fun getUserList(filterName: String? = null, depId: String? = null) {
        launch({
            // The fixed values 1 and 150 are always sent, and filterName and depId are forwarded
            // as given, null included.
            val response = userSelectRepository.getUserList(
                QUserList(
                    1,
                    150,
                    filterName,
                    depId
                )
            )
            userListLiveData.value = response.list.toMutableList()
        },
            {
                // Any failure publishes an empty list and leaves uIStateEvent unchanged, so the
                // view cannot tell an error from an empty result.
                userListLiveData.value = mutableListOf()
            })
    }

}
