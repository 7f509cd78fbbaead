/*
 * Holds the application Context, set once through init, and a lazily created single instance whose
 * getsAppContext returns that shared Context. init must run first, or getsAppContext returns null.
 */
package com.brirerel.jetpack.common;

import android.content.Context;

/**
 * @desc  通用初始化操作
 */
public class CommonModule {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CommonModule singleton = null;

    private CommonModule(){ }

    private static Context sAppContext;

    public Context getsAppContext(){
        return sAppContext;
    }
    public static void init(Context applicationContext){
       if (sAppContext == null){
           sAppContext = applicationContext.getApplicationContext();
       }
    }
    public static CommonModule getInstance(){
        if (singleton == null){
            synchronized (CommonModule.class){
                if (singleton == null){
                    singleton = new CommonModule();
                }
            }
        }
        return singleton;
    }
}
