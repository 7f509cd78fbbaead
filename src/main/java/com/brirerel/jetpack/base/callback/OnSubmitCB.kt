/*
 * Generic callback that hands submitted data of type T to a listener.
 */
package com.brirerel.jetpack.base.callback

interface OnSubmitCB<in T> {
    fun onSubmit(data: T)
}
