/*
 * Uploads share attachments with OkGo, parses each JSON reply into an RAttachBean with Gson, and
 * publishes the result through LiveData. It also publishes the finished share through
 * ShareCreateRepository. Image uploads send one request per file and show no waiting indicator.
 * Video upload and share publishing set uIStateEvent to waiting before the request and clear it
 * when a result or error arrives. Every OkGo request is tagged with this view model instance.
 */
package com.brirerel.jetpack.arch.share.create

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.brirerel.jetpack.base.bean.RAttachBean
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.share.QShareUpload
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

import java.io.File

class ShareCreateViewModel : BaseKTViewModel() {

    /**
     * Drives the waiting indicator. ShowWaiting(true) starts it, and ShowWaiting(false, message)
     * stops it and may carry an error text.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    /**
     * Gets one new value per image that uploads successfully, so an observer has to take each
     * emission before the next upload overwrites it.
     */
    val imageFilePathLiveData = MutableLiveData<CourseAttachBean>()
    val videoFilePathLiveData = MutableLiveData<CourseAttachBean>()
    /**
     * Set to true only after the repository call in uploadShare finishes without error. It is
     * never set to false here.
     */
    val uploadShareLiveData = MutableLiveData<Boolean>()

    private val shareCreateRepository: ShareCreateRepository by lazy {
        ShareCreateRepository()
    }

    /**
     * Each file goes out as its own POST to the multiple-image URL, so replies can arrive in any
     * order. An empty list sends nothing.
     */
    fun uploadImage(files: List<File>) {
        files.forEach { file ->
            val url = ApiUrlUtil.getUploadMultipleImageUrl()
            OkGo.post<String>(url)
                .tag(this)
                .params("file",file)
                .execute(object : StringCallback() {

                    override fun onSuccess(response: Response<String>?) {
                        response?.let {
                            try {
                                // A code of 0 counts as success. Any other code shows the server's
                                // msg, and shows nothing if msg is null or empty.
                                val result = Gson().fromJson(it.body(), RAttachBean::class.java)
                                if (result.code == 0) {
                                    imageFilePathLiveData.value = CourseAttachBean(filePath = result.filePath, id = result.id)
                                } else {
                                    if (!result.msg.isNullOrEmpty()) {
                                        ToastUtils.showShort(result.msg)
                                    }
                                }
                            } catch (ex: Exception) {
                                // A malformed or non-JSON body ends up here and shows a fixed
                                // failure toast instead of the server message.
                                ex.printStackTrace()
                                ToastUtils.showShort("图片添加失败")
                            }
                        }
                    }

                    override fun uploadProgress(progress: Progress) {
                        super.uploadProgress(progress)
                    }

                    // On a transport or HTTP error, the response's message is toasted. Nothing is
                    // shown when the response is null.
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        response?.run {
                            ToastUtils.showShort(message())
                        }
                    }
                })
        }
    }

    /**
     * Uploads a single file to the general file-upload URL and shows the waiting indicator until a
     * callback runs.
     */
    fun uploadVideo(file: File) {
        val url = ApiUrlUtil.getUploadFileUrl()
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        OkGo.post<String>(url)
            .tag(this)
            .params("file",file)
            .execute(object : StringCallback() {

                override fun onSuccess(response: Response<String>?) {
                    response?.let {
                        try {
                            val result = Gson().fromJson(it.body(), RAttachBean::class.java)
                            if (result.code == 0) {
                                videoFilePathLiveData.value = CourseAttachBean(filePath = result.filePath, id = result.id)
                                ToastUtils.showShort("视频添加成功")
                            } else {
                                if (!result.msg.isNullOrEmpty()) {
                                    ToastUtils.showShort(result.msg)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ToastUtils.showShort("视频添加失败")
                        }
                    }
                    // Runs after every outcome of onSuccess: a stored result, a nonzero code, or a
                    // parse failure. So the indicator is cleared in each of those cases.
                    uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                }

                override fun uploadProgress(progress: Progress) {
                    super.uploadProgress(progress)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    response?.run {
                        // Clears the indicator and passes the error message to the observer in the
                        // same event.
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false, message())
                    }
                }
            })
    }

    /**
     * launch takes the work block first and the failure handler second. If the repository call
     * fails, the remaining steps are skipped and the handler clears the indicator with the
     * exception's message.
     */
    fun uploadShare(qShareUpload: QShareUpload) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch ({
            shareCreateRepository.uploadShare(qShareUpload)
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            ToastUtils.showShort("发布成功")
            // Set last, after the indicator is cleared and the success toast is shown, so
            // observers react only once the publish has finished.
            uploadShareLiveData.value = true
        }, { ex ->
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, ex.message)
        })
    }
}
