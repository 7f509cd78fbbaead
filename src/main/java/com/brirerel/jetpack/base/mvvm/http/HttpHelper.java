/*
 * Holds one process-wide Retrofit and turns service interfaces into implementations through
 * create. The nested Builder is called as initOkHttp, then createRetrofit with the base URL, then
 * build. build publishes the result as the instance that getInstance returns, and each build
 * replaces the earlier instance.
 */
package com.brirerel.jetpack.base.mvvm.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 网络请求帮助类: 在 Application 中用 Builder 构建一次, 之后通过 getInstance().create(Class) 获取接口
 */
public class HttpHelper {

    private static volatile HttpHelper sInstance;

    private final Retrofit mRetrofit;

    private HttpHelper(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * Builder.build() 之前为 null
     */
    public static HttpHelper getInstance() {
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public static class Builder {

        private OkHttpClient mOkHttpClient;
        private Retrofit mRetrofit;

        public Builder(Context context) {
        }

        public Builder initOkHttp() {
            // Connects time out after 10 seconds, and reads and writes after 20.
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            return this;
        }

        public Builder createRetrofit(String baseUrl) {
            // Uses the client from initOkHttp, so that call must come first; Gson converts bodies,
            // and the RxJava2 adapter lets service methods return Rx types.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return this;
        }

        public HttpHelper build() {
            sInstance = new HttpHelper(mRetrofit);
            return sInstance;
        }
    }
}
