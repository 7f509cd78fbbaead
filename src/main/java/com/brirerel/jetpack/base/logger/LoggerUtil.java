/*
 * Static logging front end over android.util.Log. Each public i, d, v, w and e method passes its
 * tag to the private Logger, and the one-argument forms pass the fixed app tag instead. Logger
 * writes a call only when isDebug() is true and the shared static level allows that call. The
 * level is one static field changed through setLevel on the singleton instance, so every caller
 * shares the same threshold.
 */
package com.brirerel.jetpack.base.logger;

import android.util.Log;

public class LoggerUtil {

    private static volatile LoggerUtil singleton;

    private LoggerUtil() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two racing threads from each creating
     * one.
     */
    public static LoggerUtil getInstance() {
        if (singleton == null) {
            synchronized (LoggerUtil.class) {
                if (singleton == null) {
                    singleton = new LoggerUtil();
                }
            }
        }
        return singleton;
    }

    private static Level level = Level.I;

    public static boolean isDebug() {
        return false;
    }

    private static final String DEBUG_TAG_APP = "JATPARK_";

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void i(String msg) {
        Logger.i(DEBUG_TAG_APP, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void d(String msg) {
        Logger.d(DEBUG_TAG_APP, msg);
    }

    public static void v(String tag, String msg) {
        Logger.v(tag, msg);
    }

    public static void v(String msg) {
        Logger.v(DEBUG_TAG_APP, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void w(String msg) {
        Logger.w(DEBUG_TAG_APP, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void e(String msg) {
        Logger.e(DEBUG_TAG_APP, msg);
    }

    /**
     * Each method compares the shared level with its own constant by enum order I, D, V, W, E and
     * writes when the level is not later; after setLevel(Level.W), w and e pass while i, d and v
     * are skipped. Any exception from the check or the Log call is printed and not passed to the
     * caller.
     */
    private static class Logger {
        /**
         * 打印信息的级别
         *
         * @param tag
         * @param msg
         */
        static void i(String tag, String msg) {
            try {
                if (isDebug() && level.compareTo(Level.I) <= 0) {
                    Log.i(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static void d(String tag, String msg) {
            try {
                if (isDebug() && level.compareTo(Level.D) <= 0) {
                    Log.d(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static void v(String tag, String msg) {
            try {
                if (isDebug() && level.compareTo(Level.V) <= 0) {
                    Log.v(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        static void w(String tag, String msg) {
            try {
                if (isDebug() && level.compareTo(Level.W) <= 0) {
                    Log.w(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void e(String tag, String msg) {
            try {
                if (isDebug() && level.compareTo(Level.E) <= 0) {
                    Log.e(tag, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum Level {
        I, D, V, W, E
    }

    public void setLevel(Level level) {
        LoggerUtil.level = level;
    }

}
