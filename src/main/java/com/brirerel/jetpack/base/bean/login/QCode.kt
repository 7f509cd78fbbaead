/*
 * Pairs a phone string with an Int type; both are reassignable and non-null.
 */
package com.brirerel.jetpack.base.bean.login

data class QCode(var type: Int,
                 var phone:String)
