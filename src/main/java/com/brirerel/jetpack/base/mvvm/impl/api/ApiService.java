/*
 * Declares two GET test endpoints on the same server script, told apart by the fixed do query
 * parameter; each call returns an RxJava Flowable that emits the parsed value object.
 */
package com.brirerel.jetpack.base.mvvm.impl.api;

import com.brirerel.jetpack.base.bean.test.DemoVo;
import com.brirerel.jetpack.base.bean.test.HomeTitleVo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    //获取测试数据
    @GET("hjms/desktop/test.php?do=banner")
    Flowable<DemoVo> getDemoData(@Query("id") final String id);

    //获取测试数据
    @GET("hjms/desktop/test.php?do=hometitle")
    Flowable<HomeTitleVo> getHomeTitleData(@Query("isSeven") final String isSeven);

}
