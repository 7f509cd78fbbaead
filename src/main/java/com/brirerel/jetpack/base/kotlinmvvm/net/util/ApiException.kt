/*
 * Carries a numeric code and a message as an unchecked exception.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.util

class ApiException(var code: Int, override var message: String) :
    RuntimeException()
