/*
 * Uploads files to the server in two ways. uploadImage and uploadFile are suspend calls: each
 * sends the file as a multipart body through the API service and turns the reply into a file path
 * with apiFilePath. uploadBigFile posts the file through OkGo instead. It parses the reply with
 * Gson into an RAttachBean and reports the path, upload progress or an error message to the
 * caller's ResponseCB.
 */
package com.brirerel.jetpack.base.kotlinmvvm.repository

import com.brirerel.jetpack.base.bean.RAttachBean
import com.brirerel.jetpack.base.callback.ResponseCB
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import java.io.File

class FileUploadRepository : BaseKTRepository() {

    //上传图片
    suspend fun uploadImage(file: File): String =
        NetWorkManager.getInstance().getApiService().uploadImage(
            AppKTUtils.getMultipartBody(file)
        ).apiFilePath()

    //上传文件
    suspend fun uploadFile(file: File): String =
        NetWorkManager.getInstance().getApiService().uploadFile(
            AppKTUtils.getMultipartBody(file)
        ).apiFilePath()

    //上传文件
    fun uploadBigFile(
        file: File,
        responseCB: ResponseCB
    ) {
        // The request is tagged with this repository instance, so OkGo can cancel it by that tag.
        // The file goes in a form field named file, and the whole body comes back as a String.
        OkGo
            .post<String>(ApiUrlUtil.getUploadFileUrl())
            .tag(this)
            .params("file", file)
            .execute(object : StringCallback() {
                // responseCB.onSuccess is called only when the code is 0; a null or non-zero code
                // goes to responseCB.onError. A null response gives no callback at all.
                override fun onSuccess(response: Response<String>?) {
                    if (response != null) {
                        // A new Gson instance parses the raw body on every successful response.
                        val rAttachBean = Gson().fromJson(
                            response.body(),
                            RAttachBean::class.java
                        )
                        if (0 == rAttachBean.code) {
                            responseCB.onSuccess(rAttachBean.filePath)
                        } else {
                            responseCB.onError(rAttachBean.msg)
                        }
                    }
                }

                // Calls the base implementation first, then passes each OkGo Progress object
                // straight to the caller unchanged.
                override fun uploadProgress(progress: Progress) {
                    super.uploadProgress(progress)
                    responseCB.uploadProgress(progress)
                }

                // Reports the HTTP response message rather than a server msg field. A null
                // response here also produces no callback.
                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    if (response != null) {
                        responseCB.onError(response.message())
                    }
                }
            })
    }
}
