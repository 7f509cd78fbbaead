package com.brirerel.jetpack.base.bean.login

/**
 * companyId alone may be omitted, defaulting to null; only appCode is reassignable.
 */
data class QLogin(val name: String,
                  val password: String,
                  val companyId: String?=null,
                  var appCode: String)
