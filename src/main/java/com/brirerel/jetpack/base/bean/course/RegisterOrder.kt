package com.brirerel.jetpack.base.bean.course

/**
 * Every field is nullable with a default, so a no-argument constructor exists.
 */
data class RegisterOrder(var id: String? = null, var orderType: Int? = null, var orderTypeId: String? = null, var amount: String? = null)
