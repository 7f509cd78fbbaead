/*
 * Pairs a code and message with an optional LoginBean that defaults to null.
 */
package com.brirerel.jetpack.base.bean.user

import com.brirerel.jetpack.base.bean.login.LoginBean
import java.io.Serializable

data class LoginResult(val code: Int, val msg: String, val data: LoginBean? = null) : Serializable
