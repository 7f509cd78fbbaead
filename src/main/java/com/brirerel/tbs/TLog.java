package com.brirerel.tbs;

import com.brirerel.tbs.utils.LogUtil;

/**
 * Debug log of the tbs module, written through LogUtil (under DEBUG_TAG_TBS when no tag is given).
 */
public class TLog {

    public static void d(String message) {
        LogUtil.d(LogUtil.DEBUG_TAG_TBS, message);
    }

    public static void d(String tag, String message) {
        LogUtil.d(tag, message);
    }
}
