/*
 * Parses a nullable HTML string into styled text in legacy mode and returns an empty string for
 * null or empty input.
 */
package com.brirerel.jetpack.base.util

import androidx.core.text.HtmlCompat

fun String?.htmlToSpanned(): CharSequence {
    return if (this.isNullOrEmpty()) {
        ""
    } else {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
