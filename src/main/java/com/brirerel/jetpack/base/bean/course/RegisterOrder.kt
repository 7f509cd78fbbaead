package com.brirerel.jetpack.base.bean.course

/**
 * Every field is nullable with a default, so a no-argument constructor exists. The request sets
 * payWay, lessons and payPrice; the answer carries the order's id.
 */
data class RegisterOrder(var id: String? = null, var orderType: Int? = null, var orderTypeId: String? = null, var amount: String? = null,
                         var payWay: Int? = null, var lessons: String? = null, var payPrice: String? = null)
