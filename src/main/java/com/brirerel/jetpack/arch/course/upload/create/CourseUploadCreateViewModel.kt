/*
 * Backs a course create/edit screen. It uploads a cover image through a direct OkGo multipart
 * post, fetches a Tencent Cloud signature for a chosen video, submits the course, and loads an
 * existing course's detail. uploadImage works through OkGo callbacks, while the other calls run
 * repository suspend calls inside launch, with a success block and a failure block. Results go out
 * through the LiveData fields. uIStateEvent shows a waiting indicator around every call except
 * getSignature.
 */
package com.brirerel.jetpack.arch.course.upload.create

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.brirerel.jetpack.arch.course.detail.CourseDetailRepository
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.bean.RAttachBean
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.QCourseUpload
import com.brirerel.jetpack.base.bean.course.TencentCloudSignatureBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.kotlinmvvm.repository.FileUploadRepository
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

import java.io.File

class CourseUploadCreateViewModel : BaseKTViewModel() {

    /**
     * Each path that posts ShowWaiting(true) also posts ShowWaiting(false) on success and on
     * failure, so the indicator is never left showing.
     */
    val uIStateEvent = MutableLiveData<UIStateEvent>()
    /**
     * Receives the server-side path only when the upload response has code 0.
     */
    val imageFilePathLiveData = MutableLiveData<String>()
    val uploadCourseLiveData = MutableLiveData<Boolean>()
    val tencentCloudSignatureLiveData = MutableLiveData<TencentCloudSignatureBean>()
    /**
     * The repositories are built on first use, so a screen that never calls a method does not
     * create its repository.
     */
    private val courseUploadCreateRepository by lazy { CourseUploadCreateRepository() }
    private val fileUploadRepository by lazy { FileUploadRepository() }
    private val courseDetailRepository by lazy { CourseDetailRepository() }
    val courseDetailLiveData = MutableLiveData<CourseDetailBean>()

    fun uploadImage(file: File) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        // Tagging the request with this ViewModel lets OkGo match it to this instance by tag.
        OkGo.post<String>(ApiUrlUtil.getUploadMultipleImageUrl())
                .tag(this)
                .params("file", file)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        response?.let {
                            try {
                                val attachBean = Gson().fromJson(it.body(), RAttachBean::class.java)
                                // A missing code counts as a failure, the same as any nonzero
                                // code. The failure toast appears only when the server sent a
                                // message, so an empty msg fails silently.
                                if (attachBean.code == null || attachBean.code != 0) {
                                    if (!attachBean.msg.isNullOrEmpty()) {
                                        ToastUtils.showShort(attachBean.msg)
                                    }
                                } else {
                                    imageFilePathLiveData.value = attachBean.filePath
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.showShort("图片上传失败")
                            }
                        }
                        // This runs even when the response is null, so the waiting indicator is
                        // cleared in every onSuccess call.
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    }

                    // This only delegates to the base callback, so no upload progress reaches the
                    // UI.
                    override fun uploadProgress(progress: Progress?) {
                        super.uploadProgress(progress)
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // The indicator is cleared before the error message is shown, and the
                        // message is skipped if the response is null.
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                        response?.let {
                            ToastUtils.showShort(it.message())
                        }
                    }
                })
    }

    /**
     * No waiting indicator is shown here. On failure only a toast appears, and
     * tencentCloudSignatureLiveData keeps its previous value.
     */
    fun getSignature(videoPath: String) {
        launch({
            val currentSignature = courseUploadCreateRepository.getTencentCloudSignature(QCommonEmpty())
            // The chosen video path is stored on the returned signature, so observers get the
            // signature and the file it belongs to in one value.
            currentSignature.videoPath = videoPath
            tencentCloudSignatureLiveData.value = currentSignature
        }, {
            ToastUtils.showShort("视频文件添加失败")
        })
    }

    fun uploadCourse(qCourseUpload: QCourseUpload) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            // The returned value is ignored. Success is reported whenever the call completes
            // without failing.
            courseUploadCreateRepository.uploadCourse(qCourseUpload)
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            ToastUtils.showShort("发布成功")
            uploadCourseLiveData.value = true
        }, {
            ToastUtils.showShort("发布失败")
            // The failure's message travels with the hide event, so the observer can display it.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
        })
    }

    fun getCourseDetail(courseId: String) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            courseDetailLiveData.value = courseDetailRepository.getCourseDetail(QCommonDetail(courseId))
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        }, {
            // A failed detail load only hides the indicator. No toast appears and
            // courseDetailLiveData is left unchanged.
            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
        })
    }
}
