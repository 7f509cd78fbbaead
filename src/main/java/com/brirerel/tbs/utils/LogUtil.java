/*
 * Forwards log calls to android.util.Log under fixed "PARTY_" tags, filtered by a level held in
 * the private Logger class. Each public method passes its tag and message to the matching Logger
 * method. That method writes only when Logger.LEVEL is below its threshold, and it swallows any
 * exception from the write. The tag constants group messages by feature so they can be filtered in
 * logcat. isDebug compares the current level with the debug level.
 */
package com.brirerel.tbs.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Tag used by log(String); every other tag below shares its "PARTY_" prefix.
     */
    public static final String DEBUG_TAG_APP = "PARTY_";
    public static final String DEBUG_TAG_SERVICE = "PARTY_服务信息__";
    public static final String DEBUG_TAG_TUISONG = "PARTY_推送_";
    public static final String DEBUG_TAG_USER = "PARTY_用户中心__";
    public static final String DEBUG_TAG_MAINFRAGMENT = "PARTY_主界面__";
    public static final String DEBUG_TAG_CACHE = "PARTY_缓存__";
    public static final String DEBUG_TAG_REALM = "PARTY_REALM__";
    public static final String DEBUG_TAG_FFMPEG = "PARTY_FFmpeg__";

    public static final String DEBUG_TAG_SQL = "PARTY_数据库__";
    public static final String DEBUG_TAG_INTERFACE = "PARTY_接口调用__";
    public static final String DEBUG_TAG_SCOROLL = "PARTY_滑动__";
    public static final String DEBUG_TAG_GLOBAL = "PARTY_全局调试信息__";
    public static final String DEBUG_TAG_DOWNLOAD_MSG = "PARTY_TASK_PROGESS消息__";
    public static final String DEBUG_TAG_DOWNLOAD_DETAIL = "PARTY_断点检测__";
    public static final String DEBUG_TAG_DOWNLOAD_CONNECT = "PARTY_重连接测试__";
    public static final String DEBUG_TAG_DOWNLOAD_SIZE = "PARTY_下载缓存大小和数量测试__";
    public static final String DEBUG_TAG_DOWNLOAD_BREAK_POINT = "PARTY_任务启动测试__";
    public static final String DEBUG_TAG_DOWNLOAD_SERVICE = "PARTY_下载服务心跳__";
    public static final String DEBUG_TAG_DOWNLOAD_LIST = "PARTY_下载列表管理__";
    public static final String DEBUG_TAG_DOWNLOAD_CTL = "PARTY_下载过程控制__";
    public static final String DEBUG_TAG_DOWNLOAD_SPEED = "PARTY_下载速度测试__";
    public static final String DEBUG_TAG_ANR = "PARTY_ANR__";
    public static final String DEBUG_TAG_PRACTICE = "PARTY_练习测试__";
    public static final String DEBUG_TAG_TIKU = "PARTY_题库__";
    public static final String DEBUG_TAG_QUESTION = "PARTY_题集__";

    public static final String DEBUG_TAG_DATABASE_PLATFORM = "PARTY_数据库平台相关测试__";

    public static final String DEBUG_TAG_CATEGORY = "PARTY_分类FRAGMENT__";
    public static final String DEBUG_TAG_DETAIL = "PARTY_课程详情页__";
    public static final String DEBUG_TAG_COMMAND = "PARTY_COMMAND__";

    public static final String DEBUG_TAG_PARTICULARS_UI = "PARTY_详情页UI__";

    public static final String DEBUG_TAG_CAROURSE = "PARTY_轮播图__";

    public static final String DEBUG_LOAD = "PARTY_加载更多__";
    public static final String DEBUG_TAG_WAKE = "PARTY_WAKE__";
    public static final String DEBUG_TAG_VIDEO = "PARTY_视频测试__";
    public static final String DEBUG_TAG_VIDEO_SELECT = "PARTY_视频选择测试__";
    public static final String DEBUG_TAG_VIDEO_CTL = "PARTY_视频控制__";
    public static final String DEBUG_TAG_SPLITTER = "PARTY_分割__";
    public static final String DEBUG_TAG_SYNCHRONIZE = "PARTY_同步模块__";
    public static final String DEBUG_TAG_TABLET = "PARTY_平板生命周期__";
    public static final String DEBUG_TAG_THEME = "PARTY_主题__";
    public static final String DEBUG_TAG_NETWORK = "PARTY_手机网络__";
    public static final String DEBUG_TAG_COMMIT = "PARTY_评价__";
    public static final String DEBUG_TAG_DOWNLOAD = "PARTY_下载功能模块__";
    public static final String DEBUG_TAG_AUDIO = "PARTY_音频__";
    public static final String DEBUG_TAG_TIME = "PARTY_时间测试__";
    public static final String DEBUG_TAG_WEBVIEW = "PARTY_WebReaderView__";
    public static final String DEBUG_TAG_SEARCH = "PARTY_搜索__";
    public static final String DEBUG_TAG_TEACHER = "PARTY_导师__";
    public static final String DEBUG_TAG_UPLOAD = "PARTY_文件上传测试__";
    public static final String DEBUG_TAG_ATTACHMENT = "PARTY_附件__";
    public static final String DEBUG_TAG_TBS = "PARTY_TBS_";

    /**
     * Holds the current level and the per-method thresholds; all fields are static, so one level
     * applies to the whole process.
     */
    private static class Logger {

        /**
         * Starts at 0, the int default, which is below every threshold, so every message is
         * written until LEVEL is raised.
         */
        public static int LEVEL;
        private static int BASE_LEVEL = 17;
        private static int EXTRA_LEVEL = BASE_LEVEL - 1;
        /**
         * Also 0 by default, so isDebug returns true while LEVEL keeps its default.
         */
        public static int DEBUG_LEVEL;
        /**
         * At 20, above every threshold, this level would silence all five methods.
         */
        public static int RELEASE_LEVEL = 20;


        /**
         * Thresholds work out to verbose 15, debug 14, info 13, warn 12 and error 11. A message is
         * written when LEVEL is below its threshold, so raising LEVEL silences error first: LEVEL
         * 12 still writes verbose, debug and info but drops warn and error.
         */
        private static int VERBOSE = EXTRA_LEVEL - 1;
        private static int DEBUG = EXTRA_LEVEL - 2;
        private static int INFO = EXTRA_LEVEL - 3;
        private static int WARN = BASE_LEVEL - 5;
        private static int ERROR = BASE_LEVEL - 6;

        public static void v(String s, String message) {
            // Any exception from the Log call is printed and swallowed, so a logging call never
            // throws into the caller; the other four methods do the same.
            try {
                if (LEVEL < VERBOSE) {
                    Log.v(s, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public static void d(String s, String message) {
            try {
                if (LEVEL < DEBUG) {
                    Log.d(s, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void i(String s, String message) {

            try {
                if (LEVEL < INFO) {
                    Log.i(s, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void w(String s, String message) {

            try {
                if (LEVEL < WARN) {
                    Log.w(s, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void e(String s, String message) {

            try {
                if (LEVEL < ERROR) {
                    Log.e(s, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes at info level under DEBUG_TAG_APP, so it is dropped once LEVEL reaches 13.
     */
    public static void log(String message) {
        Logger.i(DEBUG_TAG_APP, message);
    }

    public static void i(String tag, String message) {
        Logger.i(tag, message);
    }

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void v(String tag, String message) {
        Logger.v(tag, message);
    }

    public static void w(String tag, String message) {
        Logger.w(tag, message);
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }

    public static boolean isDebug() {
        // Compares the level values directly, not thresholds; any other LEVEL returns false, even
        // one such as 5 that still writes debug output.
        return Logger.LEVEL == Logger.DEBUG_LEVEL;
    }
}
