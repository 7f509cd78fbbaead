/*
 * Event bus that hands out one MutableLiveData per owner and tag pair from a lazily created
 * process-wide instance. The LiveData is created on the first post for a pair, and data can be
 * posted to it from any thread.
 */
package com.brirerel.jetpack.base.mvvm.bus;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于 LiveData 的事件总线: 每个 宿主(owner) + 标识(tag) 对应一个 LiveData
 */
public class LiveBus {

    private static volatile LiveBus defaultInstance;

    /**
     * Keys are two-element lists compared element by element, so an equal owner and tag, including
     * a null tag, find the same LiveData.
     */
    private final ConcurrentHashMap<List<Object>, MutableLiveData<Object>> mLiveBus = new ConcurrentHashMap<>();

    private LiveBus() {
    }

    public static LiveBus getDefault() {
        if (defaultInstance == null) {
            synchronized (LiveBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LiveBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 推送数据, 可在任意线程调用
     * @param owner 宿主
     * @param tag 标识 用于过滤, 可为 null
     * @param data 推送data
     */
    public void postEvent(Object owner, String tag, Object data) {
        List<Object> key = Arrays.asList(owner, tag);
        MutableLiveData<Object> liveData = mLiveBus.get(key);
        if (liveData == null) {
            // putIfAbsent followed by a fresh get means two racing threads both end up with the
            // one stored instance.
            mLiveBus.putIfAbsent(key, new MutableLiveData<>());
            liveData = mLiveBus.get(key);
        }
        liveData.postValue(data);
    }
}
