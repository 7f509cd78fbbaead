/*
 * Callback that the base screens' requestPermission runs when every requested permission is
 * granted.
 */
package com.brirerel.jetpack.base.callback

interface OnRequestPermissionCB {
    fun onGranted()
}
