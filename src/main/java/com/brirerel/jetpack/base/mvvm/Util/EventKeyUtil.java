/*
 * Gives a fresh random UUID string on each call.
 */
package com.brirerel.jetpack.base.mvvm.Util;

import java.util.UUID;

public class EventKeyUtil {
    public static String getEventKey() {
        return UUID.randomUUID().toString();
    }
}
