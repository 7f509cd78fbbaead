/*
 * Handles a feedback screen's network work. uploadImage posts one file through OkGo and, when the
 * server returns code 0, publishes the file path and id as an attachment. addSuggestion submits
 * the form through SuggestionRepository inside the base class's launch and sets a success flag.
 * Both methods show a waiting indicator on uIStateEvent before the request and hide it on the
 * paths that finish the request.
 */
package com.brirerel.jetpack.arch.user.suggestion

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.brirerel.jetpack.base.bean.RAttachBean
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.bean.user.QAddSuggestion
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File

class SuggestionViewModel :  BaseKTViewModel() {

    /**
     * Created the first time addSuggestion needs it.
     */
    private val suggestionRepository  by lazy { SuggestionRepository() }

    val addSuggestionLiveData = MutableLiveData<Boolean>()
    /**
     * Each successful upload posts a new attachment that has only filePath and id filled.
     */
    val imageFilePathLiveData = MutableLiveData<CourseAttachBean>()
    val uIStateEvent = MutableLiveData<UIStateEvent>()



    /*
     * 上传图片
     *
     */


    fun uploadImage(file: File) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        OkGo.post<String>(ApiUrlUtil.getUploadMultipleImageUrl())
            .tag(this)
            .params("file", file)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    try {
                        if (response != null) {
                            val pRicher = Gson().fromJson(response!!.body(), RAttachBean::class.java)
                            // A nonzero code counts as failure: the server message is shown if
                            // present, and imageFilePathLiveData is left unchanged.
                            if (pRicher.code != 0) {
                                if (!pRicher.msg.isNullOrEmpty()) {
                                    ToastUtils.showShort(pRicher.msg)
                                }
                            }else{
                                // filePath is the eighth argument and id is the last one; every
                                // other field stays null.
                                imageFilePathLiveData.value = CourseAttachBean(null,null,null,null,null,null,null,pRicher.filePath,null,null,pRicher.id)
                            }
                        }
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ToastUtils.showShort("图片添加失败")
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                    }

                }

                override fun uploadProgress(progress: Progress?) {
                    super.uploadProgress(progress)

                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    if (response != null) {
                        ToastUtils.showShort(response.message())
                        // The server message goes both to the toast and to the event, so the
                        // observer can show it too.
                        uIStateEvent.value = UIStateEvent.ShowWaiting(false, response.message())
                    }
                }

            })
    }

    //添加反馈
    fun addSuggestion(qAddSuggestion: QAddSuggestion) {
        uIStateEvent.value = UIStateEvent.ShowWaiting(true)
        // The error lambda receives the failure, and its message is passed along with the hidden
        // indicator.
        launch(
            block = {
                suggestionRepository.addSuggestion(qAddSuggestion)
                uIStateEvent.value = UIStateEvent.ShowWaiting(false)
                ToastUtils.showShort("提交成功")
                addSuggestionLiveData.value = true
            },
            error = {
                uIStateEvent.value = UIStateEvent.ShowWaiting(false, it.message)
            }
        )
    }
}
