package com.brirerel.jetpack.base.bean.login

/**
 * Called positionally as (name, password, companyId, appCode), or by name with phone and channel;
 * fields left out default to null; only appCode is reassignable.
 */
data class QLogin(val name: String? = null,
                  val password: String,
                  val companyId: String?=null,
                  var appCode: String? = null,
                  val phone: String? = null,
                  val channel: String? = null)
