/*
 * Stamps each outgoing request with User-Agent, Origin and token headers, and on a 401 reply logs
 * in again and repeats the request once. intercept builds the request through getRequest and
 * proceeds. If isTokenExpired sees 401, it calls getNewToken, which runs a blocking login through
 * NetWorkManager's ApiService and passes the result to ACacheUtil.login. The retried request is
 * rebuilt by getRequest, so its header reads ACacheUtil.Account.token again after the login.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.interceptor

import com.brirerel.jetpack.base.bean.login.QLogin
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.des.DESUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 *
 * 添加请求头拦截器
 */
class HttpHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(getRequest(chain))
        if (isTokenExpired(response)) {//如果token过期
            if (getNewToken()) {
                //添加新的token
                val request = getRequest(chain)
                // The 401 response is closed before the second proceed so that its body and
                // connection are released.
                response.close()
                return chain.proceed(request)
            }
        }
        return response
    }


    private fun getRequest(chain: Interceptor.Chain): Request {
        val request = chain.request()
        return request.newBuilder()
            .addHeader(HEAD_KEY_USER_AGENT, "Android")//header固定写法
            .addHeader(HEAD_KEY_ORIGIN, ACacheUtil.getHomeUrl())//header固定写法
            .addHeader(HEAD_KEY_AUTHENTICATION, ACacheUtil.Account.token)//header固定写法
            .method(request.method, request.body)
            .build()
    }

    private fun isTokenExpired(response: Response): Boolean {
        return response.code == 401
    }

    companion object {
        const val HEAD_KEY_USER_AGENT = "User-Agent"
        const val HEAD_KEY_ORIGIN = "Origin"
        const val HEAD_KEY_AUTHENTICATION = "Authentication"

        /**
         * Synchronized on the companion, so threads that hit 401 at once log in one after another
         * rather than together.
         */
        @Synchronized
        private fun getNewToken(): Boolean {
            try {
                val result =
                    NetWorkManager.instance.apiService.syncLogin(
                        QLogin(
                            ACacheUtil.Account.phone,
                            DESUtil.encrypt(ACacheUtil.Account.password),
                            ACacheUtil.getCompanyId(),
                            "ttyjy"
                        )
                    ).execute().body()
                val login = result?.apiData()
                if (login != null) {
                    ACacheUtil.login(login)
                }
                // Returns true once the login call comes back without throwing, and any exception
                // is swallowed and gives false.
                return true
            } catch (e: Exception) {
            }
            return false
        }
    }
}
