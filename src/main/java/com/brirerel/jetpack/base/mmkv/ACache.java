/*
 * Hands out MMKV stores by id, keeping each in one static map so an id is opened once. An empty or
 * null id gives the default store, which the constructor puts under its own key when the singleton
 * is built at class load, so MMKV must be usable before ACache is first touched.
 */
package com.brirerel.jetpack.base.mmkv;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final ACache OUR_INSTANCE = new ACache();


    private static Map<String, MMKV> mmkvHashMap = new HashMap<>();

    public interface Key {
        String ACCOUNT = "ACCOUNT";
        String USER_BEAN = "USER_BEAN";
    }

    private static final String DEFAULTMMKV = "DEFAULTMMKV";

    public static ACache getInstance() {
        return OUR_INSTANCE;
    }

    private MMKV init() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        mmkvHashMap.put(DEFAULTMMKV, defaultMMKV);
        return defaultMMKV;
    }

    private ACache() {
        init();
    }

    public MMKV with() {
        return with("");
    }

    public MMKV with(String id) {
        MMKV mmkv;
        if (TextUtils.isEmpty(id)) {
            mmkv = mmkvHashMap.get(DEFAULTMMKV);
        } else {
            mmkv = mmkvHashMap.get(id);
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID(id);
                mmkvHashMap.put(id, mmkv);
            }
        }
        // If the default entry is missing, init() fetches it and stores it again.
        return mmkv == null ? init() : mmkv;
    }
}
