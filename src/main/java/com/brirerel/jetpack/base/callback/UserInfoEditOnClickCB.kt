/*
 * Click callback that passes the clicked View, an integer type code and optional data, which
 * defaults to null.
 */
package com.brirerel.jetpack.base.callback

import android.view.View

interface UserInfoEditOnClickCB<in T> {
    fun onClick(v: View, type: Int, data: T? = null)
}
