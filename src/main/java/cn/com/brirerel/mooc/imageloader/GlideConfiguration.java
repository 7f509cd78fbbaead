/*
 * A Glide module that sizes Glide's in-memory bitmap pool and resource cache from the process heap
 * limit, and puts the disk cache on external storage when the app has an external cache directory,
 * or on internal storage when it has none.
 */
package cn.com.brirerel.mooc.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide 配置
 * 
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // return bytes
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        // Both caches get the same budget of one eighth of the maximum heap, so a 256 MB heap
        // gives 32 MB each and 64 MB together.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is the fallback. Either way the disk cache is capped at 10 × 1024 × 1024 =
        // 10,485,760 bytes.
        if (context.getExternalCacheDir() == null) {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));
        } else {
            builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do.
    }
}
