// Stand-in for Anko commons: only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View

/** dp to px */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)
