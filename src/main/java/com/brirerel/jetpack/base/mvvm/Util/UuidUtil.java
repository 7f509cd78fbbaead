package com.brirerel.jetpack.base.mvvm.Util;

import java.util.UUID;

public class UuidUtil {
    /**
     * Returns a new random 36-character UUID string on each call, the same as
     * EventKeyUtil.getEventKey.
     */
    public static String getEventKey() {
        return UUID.randomUUID().toString();
    }
}
