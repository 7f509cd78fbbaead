/*
 * Releases Glide's in-memory cache on system memory signals: cleared fully on low memory or when
 * the UI is hidden, and otherwise trimmed by level.
 */
package com.brirerel.jetpack.arch.application;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;

public class MemoryTrim implements ComponentCallbacks2 {
    private Application application;

    public MemoryTrim(Application application) {
        this.application = application;
    }


    /**
     * 代表 app 即将进入后台
     */
    @Override
    public void onTrimMemory(int level) {
        // A hidden UI clears the cache fully; trimMemory still runs with the same level
        // afterwards.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(application.getApplicationContext()).clearMemory();
        }
        Glide.get(application.getApplicationContext()).trimMemory(level);

    }

    /**
     * 低内存处理
     */
    @Override
    public void onLowMemory() {
        Glide.get(application.getApplicationContext()).clearMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
