/*
 * Holds the Bugly app ID and app key as compile-time string constants.
 */
package com.brirerel.jetpack.base.util

/**
 * Bugly
 */
object BuglyAccount {

    /**
     * Bugly 账号
     */
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
    const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"
}
