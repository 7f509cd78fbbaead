/*
 * Callback that RxTimer calls with its stored value on every tick.
 */
package com.brirerel.jetpack.base.util.rxtimer

interface RxAction<in T> {
    fun action(t: T)
}
