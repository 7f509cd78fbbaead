/*
 * Groups mobile, password and captcha strings; all are required, non-null and reassignable.
 */
package com.brirerel.jetpack.base.bean.login

data class QResetPassword(
        var mobile: String,
        var password: String,
        var captcha: String
)
