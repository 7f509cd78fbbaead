/*
 * Drives the profile edit screen's two actions. Each raises a waiting state, runs its repository
 * calls one after another inside launch, then clears the waiting state, adding the failure's
 * message if a call fails. Field edits are sent, then the user is refetched, cached and published.
 * An image is uploaded, its returned path is saved as the avatar, then the path is published.
 */
package com.brirerel.jetpack.arch.user.userinfo

import androidx.lifecycle.MutableLiveData
import com.brirerel.jetpack.arch.home.user.UserFragmentRepository
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.user.QUpdateUserBean
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.repository.FileUploadRepository
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import java.io.File

class UserInfoEditViewModel : BaseKTViewModel() {

    val uIStateEvent = MutableLiveData<UIStateEvent>()
    val updateUserInfoLiveData = MutableLiveData<UserBean>()
    val imageFilePathLiveData = MutableLiveData<String>()

    /**
     * Built lazily, only when an action first needs it.
     */
    private val userInfoEditRepository by lazy { UserInfoEditRepository() }
    private val fileUploadRepository by lazy { FileUploadRepository() }
    private val userFragmentRepository by lazy { UserFragmentRepository() }

    fun updateUserInfo(qUpdateUserBean: QUpdateUserBean) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch(
            {
                // Each async is awaited at once, so the refetch starts only after the update
                // finishes and sees the new values.
                val updateLoginName = async {   userInfoEditRepository.updateUserInfo(qUpdateUserBean)  }.await()
                val userBean = async {  userFragmentRepository.getUserInfo(QCommonEmpty())  }.await()
                // The account cache is refreshed before observers are notified.
                ACacheUtil.Account.setUserBean(userBean)
                updateUserInfoLiveData.value = userBean
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            },
            {
                // A failure in either call ends here, so nothing is cached or published.
                uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            }
        )
    }

    fun uploadImage(file: File) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch(
            {
                // The returned path is the avatar value, so the profile update waits for the
                // upload to finish.
                val filePath = async {   fileUploadRepository.uploadImage(file)  }.await()
                val updateUserBean = async { userInfoEditRepository.updateUserInfo(QUpdateUserBean(avatar = filePath)) }.await()
                // The uploaded path is published only after the profile's avatar has been updated
                // with it.
                imageFilePathLiveData.value = filePath
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            },
            {
                uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            }
        )
    }

}
