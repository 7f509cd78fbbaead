/*
 * Declares an empty singleton object that holds no keys or values.
 */
package com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.constant

object EventKey
