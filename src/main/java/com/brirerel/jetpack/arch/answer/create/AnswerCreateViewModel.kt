/*
 * Publishes a new answer and uploads its images. Each image file goes out in its own OkGo request.
 * Every successful upload replaces imageFilePathLiveData with that file's path and id, so
 * observers see one value per uploaded file. Publishing shows a waiting state and calls the
 * repository. On success it hides the waiting state, shows a toast and sets publishAnswerLiveData
 * to true; on failure it hides the waiting state and passes the error message.
 */
package com.brirerel.jetpack.arch.answer.create

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.brirerel.jetpack.base.bean.RAttachBean
import com.brirerel.jetpack.base.bean.answer.QAddAnswer
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File

/**
 * Describe: 发布答疑 ViewModel
 */
class AnswerCreateViewModel : BaseKTViewModel() {

    val uIStateEvent: MutableLiveData<UIStateEvent> = MutableLiveData()

    private val answerCreateRepository: AnswerCreateRepository by lazy {
        AnswerCreateRepository()
    }

    val imageFilePathLiveData: MutableLiveData<CourseAttachBean> = MutableLiveData()

    fun uploadImage(files: List<File>) {
        // Each file is posted separately under the field name file and tagged with this ViewModel,
        // so the replies may arrive in any order.
        files.forEach { file->
            OkGo.post<String>(ApiUrlUtil.getUploadMultipleImageUrl())
                .tag(this@AnswerCreateViewModel)
                .params("file", file)
                .execute(
                    object :StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            response?.run {
                                try {
                                    // The body is parsed as RAttachBean. A code of 0 means the
                                    // upload succeeded; any other code shows the server message
                                    // when there is one.
                                    val rAttachBean = Gson().fromJson(body(), RAttachBean::class.java)
                                    rAttachBean.run {
                                        if (code == 0) {
                                            imageFilePathLiveData.value =
                                                CourseAttachBean(filePath = filePath, id = id)
                                        } else {
                                            if (!msg.isNullOrEmpty()) {
                                                ToastUtils.showShort(msg)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A body that cannot be parsed is logged and reported with a
                                    // generic failure toast.
                                    e.printStackTrace()
                                    ToastUtils.showShort("图片添加失败")
                                }
                            }
                        }

                        override fun uploadProgress(progress: Progress?) {
                            super.uploadProgress(progress)
                        }

                        override fun onError(response: Response<String>?) {
                            // When the request itself fails, the response's message text is shown
                            // as a toast.
                            super.onError(response)
                            response?.run {
                                ToastUtils.showShort(message())
                            }
                        }
                    })
        }
    }

    /**
     * Set to true only after a successful publish; this class never sets it to false.
     */
    val publishAnswerLiveData = MutableLiveData<Boolean>()

    fun publishAnswer(qAddAnswer: QAddAnswer) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        launch({
            // The returned string is ignored, and success means only that the call did not throw.
            answerCreateRepository.publishAnswer(qAddAnswer)

            uIStateEvent.value = UIStateEvent.ShowWaiting(false)
            //展示吐司
            ToastUtils.showShort("发布成功")
            publishAnswerLiveData.value = true
        }, {
            // On failure the waiting state is closed and carries the error message; no separate
            // error event is sent.
            uIStateEvent.value = UIStateEvent.ShowWaiting(showLoading = false, msg = it.message)
        })
    }
}
