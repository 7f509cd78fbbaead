/*
 * Pairs a numeric type with an app code string.
 */
package com.brirerel.jetpack.base.bean.user

data class QAppVersion(var type:Int,
                       var appCode: String)
