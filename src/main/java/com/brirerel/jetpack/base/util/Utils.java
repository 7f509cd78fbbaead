/*
 * Static helpers. Storage paths are resolved once when the class loads and prefer the app's
 * external directories. A click throttle is shared by every caller, and readers return media
 * duration and file size in megabytes.
 */
package com.brirerel.jetpack.base.util;

import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 通用工具类: 防重复点击、下载与缓存目录、音视频时长和文件大小
 */
public class Utils {

    /**
     * 文档预览（TBS）下载目录
     */
    public static final String PATH_DOWNLOAD_TBS = appFilesPath() + "/tbs/";

    /**
     * 安装包下载目录与文件
     */
    public static final String APK_UPDATE_LOCAL_DIR = appFilesPath() + "/apk/";
    public static final String APK_UPDATE_LOCAL_PATH = APK_UPDATE_LOCAL_DIR + "ttedu.apk";

    /**
     * 图片缓存目录
     */
    public static final String IMAGE_CACHE_DIR = orInternal(PathUtils.getExternalAppCachePath(), PathUtils.getInternalAppCachePath()) + "/image/";

    /**
     * 应用的外部文件目录，外部存储不可用时为内部文件目录
     */
    private static String appFilesPath() {
        return orInternal(PathUtils.getExternalAppFilesPath(), PathUtils.getInternalAppFilesPath());
    }

    private static String orInternal(String externalPath, String internalPath) {
        // An empty external path means external storage is unavailable, so the internal one is
        // used.
        return externalPath.isEmpty() ? internalPath : externalPath;
    }

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime = 0;

    /**
     * 是否为快速重复点击（距上次点击不足 MIN_CLICK_DELAY_TIME）
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A first click at 1000 ms passes and stores 1000; a click at 1300 is rejected without
        // moving the mark; a click at 1600 passes. The mark starts at 0, so the first call passes.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 音视频文件时长（秒），读不到时为 0
     */
    public static long getFileDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and the integer division truncates, so 2999 ms
            // gives 2; unreadable files land in the catch and give 0.
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 文件大小（MB，保留两位小数）
     */
    public static String getSize(File file) {
        // Bytes are divided by 1048576 and rounded half up to two places, so 1572864 bytes gives
        // "1.50".
        return new BigDecimal(file.length()).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
