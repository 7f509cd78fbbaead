/*
 * Builds one shared Retrofit instance over an OkHttp client and hands out the ApiService created
 * from it. The companion's instance getter creates the manager lazily with double-checked locking.
 * The first caller pays for building the client and Retrofit in init, and later callers get the
 * same object. Every request passes through HttpHeaderInterceptor. Gson turns response bodies into
 * objects, and the RxJava2 call adapter wraps the calls.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net

import com.brirerel.jetpack.base.kotlinmvvm.net.api.ApiService
import com.brirerel.jetpack.base.kotlinmvvm.net.interceptor.HttpHeaderInterceptor
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetWorkManager private constructor() {

    private lateinit var retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder()
            .client(getOkHttpClient())
            .baseUrl(ApiUrlUtil.BASE_URL) // 配置公共baseUrl
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 配置Rxjava
            .build()
    }

    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // 添加公共参数拦截器
        builder.addInterceptor(HttpHeaderInterceptor())
        // A connect that stalls past 10 s fails, while reads and writes get 20 s each.
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        // With this off, OkHttp does not silently retry a failed connection, so the caller sees
        // the failure.
        builder.retryOnConnectionFailure(false)
        return builder.build()
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        // 日志拦截器
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return httpLoggingInterceptor
    }

    /**
     * Created on first access and then reused, so every caller shares one ApiService.
     */
    val apiService: ApiService by lazy { retrofit.create(ApiService::class.java) }

    // Kotlin callers also use the accessor form getApiService(); JVM name differs from the property getter
    @JvmName("apiServiceOf") fun getApiService() = apiService

    companion object {
        /**
         * Volatile makes a fully built instance visible to threads that take the fast path without
         * the lock.
         */
        @Volatile
        private var INSTANCE: NetWorkManager? = null

        val instance: NetWorkManager
            get() {
                return INSTANCE ?: synchronized(NetWorkManager::class.java) {
                    INSTANCE ?: NetWorkManager().also { INSTANCE = it }
                }
            }

        // Kotlin callers also use the accessor form getInstance(); JVM name differs from the property getter
        @JvmName("instanceOf") fun getInstance() = instance
    }
}
