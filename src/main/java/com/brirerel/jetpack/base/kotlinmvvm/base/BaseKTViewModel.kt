/*
 * Runs subclass work in viewModelScope, so it is cancelled along with the ViewModel, and sends
 * every failure through one private onError that turns exception types into a login redirect or a
 * toast. launch catches exceptions inside the coroutine and keeps cancellation apart from other
 * errors. async leaves any exception inside the Deferred until awaitWithCatchException reads it,
 * reports it and returns null. cancelJob stops a Job that a caller kept from launch.
 */
package com.brirerel.jetpack.base.kotlinmvvm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.kotlinmvvm.net.util.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * ViewModel基类, 提供框架能力的封装, 子类无需关注协程取消, 错误异常处理
 */
open class BaseKTViewModel : ViewModel() {

    /**
     * 运行协程
     */
    protected fun launch(
        block: suspend () -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        cancel: (suspend (Exception) -> Unit)? = null,
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Cancellation goes only to cancel and skips onError, so stopping a job shows no
                // toast. Any other exception first gets the shared handling, then the caller's
                // error callback. Neither case rethrows.
                if (e is CancellationException) {
                    cancel?.invoke(e)
                } else {
                    onError(e)
                    error?.invoke(e)
                }
            }
        }
    }

    /** A block alone, as a trailing lambda: `launch { ... }`. */
    protected fun launch(block: suspend () -> Unit): Job = launch(block, null)

    /**
     * There is no try here: a failure in block stays in the Deferred and is rethrown by await, so
     * read it through awaitWithCatchException to get the shared handling.
     */
    fun <T> async(block: suspend () -> T): Deferred<T> {
        return viewModelScope.async { block() }
    }

    /**
     * 创建async后，需要获取数据，在wait时捕捉异常 以免应用崩溃
     */
    suspend fun <T> Deferred<T>.awaitWithCatchException(): T? {
        return try {
            // await rethrows whatever the block threw; apart from cancellation, which propagates,
            // it turns into null after onError, so callers must treat null as failure.
            await()
        } catch (e: Exception) {
            // Rethrowing keeps cancellation from being reported as an error or turned into null.
            if (e is CancellationException) throw e
            onError(e)
            null
        }
    }

    /**
     * 取消
     */
    protected fun cancelJob(job: Job?) {
        // With these checks, a null, finished or already cancelled job is left alone.
        if (job != null && job.isActive && !job.isCompleted && !job.isCancelled) {
            job.cancel()
        }
    }


    /**
     * 错误的统一处理
     */
    private fun onError(e: Exception) {
        if (e is ApiException) {
            // ApiException code -3 and HTTP 401 both lead to the login screen. Other ApiExceptions
            // show their message. HTTP errors with any other code show nothing.
            if (e.code == -3) {
                BaseApplication.goLoginActivity()
            } else {
                ToastUtils.showShort(e.message)
            }
        } else if (e is HttpException) {
            if (e.code() == 401) {
                BaseApplication.goLoginActivity()
            }
        } else if (e is ConnectException) {
            // A refused connection and an unknown host show the same message.
            ToastUtils.showShort(BaseApplication.getsApplication().getString(R.string.network_connection_failed))
        } else if (e is UnknownHostException) {
            ToastUtils.showShort(BaseApplication.getsApplication().getString(R.string.network_connection_failed))
        } else if (e is SocketTimeoutException) {
            ToastUtils.showShort(BaseApplication.getsApplication().getString(R.string.network_request_timeout))
        } else if (e is JsonParseException) {
            ToastUtils.showShort(BaseApplication.getsApplication().getString(R.string.api_data_parse_error))
        } else {
            // Any other exception shows its own message, and shows nothing when the message is
            // null.
            e.message?.let { ToastUtils.showShort(it) }
        }
    }
}
