/*
 * Base for repositories: it builds the Retrofit ApiService through the HttpHelper singleton at
 * construction, and sends page states and data to observers through the default LiveBus, addressed
 * by an owner object and an optional tag.
 */
package com.brirerel.jetpack.base.mvvm.impl.repository;

import com.brirerel.jetpack.base.mvvm.base.AbstractRepository;
import com.brirerel.jetpack.base.mvvm.bus.LiveBus;
import com.brirerel.jetpack.base.mvvm.http.HttpHelper;
import com.brirerel.jetpack.base.mvvm.impl.api.ApiService;

public class BaseRepository extends AbstractRepository {

    protected ApiService apiService = null;

    public BaseRepository(){

        // Field initializers run before this body, so apiService is still null here and every
        // construction calls HttpHelper.create.
        if(apiService == null){
            apiService = HttpHelper.getInstance().create(ApiService.class);
        }

    }

    protected void showPageState(Object owner,String pageState){

        // The page-state string is posted as the data with no tag; the three-argument overload
        // instead posts the state as the tag and the message as the data.
        postData(owner,pageState);

    }

    protected void showPageState(Object owner,String pageState,String message){

        postData(owner,pageState,message);

    }

    /**
     * 推送数据
     * @param owner 宿主,就是类名 即 this
     * @param data 推送data
     */
    protected void postData(Object owner,Object data){

        postData(owner,null,data);

    }

    /**
     * 推送数据
     * @param owner 宿主,就是类名 即 this
     * @param tag 标识 用于过滤
     * @param data 推送data
     */
    protected void postData(Object owner,String tag,Object data){

        LiveBus.getDefault().postEvent(owner,tag,data);

    }


}
