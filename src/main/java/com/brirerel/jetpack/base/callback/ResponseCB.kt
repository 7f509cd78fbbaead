/*
 * Listener that receives a file path on success, an error message, or OkGo progress updates.
 */
package com.brirerel.jetpack.base.callback

import com.lzy.okgo.model.Progress

interface ResponseCB {
    fun onSuccess(filePath: String?)
    fun onError(msg: String?)
    fun uploadProgress(progress: Progress?)
}
