// Stand-in for Anko commons: only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var message: CharSequence

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun neutralButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)

    fun cancellable(value: Boolean)

    fun build(): D
    fun show(): D
}
