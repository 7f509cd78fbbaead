/*
 * Binding adapter that maps a boolean to visibility, where false uses GONE so the view gives up
 * its layout space.
 */
package com.brirerel.jetpack.base.util

import android.view.View

import androidx.databinding.BindingAdapter

/**
 * 设置 View 的显示隐藏
 */
@BindingAdapter("isVisible")
fun View.isVisible(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}
