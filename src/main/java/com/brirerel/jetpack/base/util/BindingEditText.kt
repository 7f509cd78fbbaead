/*
 * Binding adapter that forwards the EditText's whole current text to a callback on every edit,
 * called from onTextChanged, so the callback sees each change before any afterTextChanged handlers
 * run.
 */
package com.brirerel.jetpack.base.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.databinding.BindingAdapter

@BindingAdapter("afterTextChanged")
fun EditText.afterTextChanged(action: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            action(s.toString())
        }

    })
}
