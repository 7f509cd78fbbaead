/*
 * Dialog fragment that shows one line of message text. The custom show overload stores the message
 * resource and the cancelable flag, then calls DialogFragment.show. When the view is created,
 * onViewCreated writes the stored message into tvMessage and uses R.string.loading when no message
 * was set.
 */
package com.brirerel.jetpack.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.brirerel.jetpack.base.R

class ProgressDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

    /**
     * Null until the custom show runs. It is a plain field and not saved state, so a recreated
     * dialog falls back to the loading text.
     */
    private var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = getString(messageResId ?: R.string.loading)
    }

    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        // Every instance uses this same fixed tag.
        show(fragmentManager, "progressDialogFragment")
    }
}
