/*
 * Pairs the old password with the new one to set.
 */
package com.brirerel.jetpack.base.bean.user

data class QModifyPwd(
    var oldPassword:String,//旧密码
    var password:String//新密码
    )
