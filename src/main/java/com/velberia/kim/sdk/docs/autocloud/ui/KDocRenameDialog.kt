/*
 * Shows a title, a message and two buttons from a fixed layout; each button calls the optional
 * listener and then dismisses the dialog. The setters write directly into the text views of the
 * inflated layout.
 */
package com.velberia.kim.sdk.docs.autocloud.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.velberia.kim.sdk.docs.R

class KDocRenameDialog (context: Context):AppCompatDialog(context) {

    private var mListener: OnActionClickListener? = null

    init {
        // The window may be null, in which case no background is set.
        window?.setBackgroundDrawableResource(R.drawable.kim_ui_bg_rename_dialog)
        setContentView(R.layout.kim_ui_doc_rename_dialog)
        setCanceledOnTouchOutside(false)
        // Handlers are attached after setContentView so that findViewById can find the buttons.
        initEvent()
    }

    private fun initEvent() {
        findViewById<View>(R.id.tv_negative)?.setOnClickListener {
            // The listener runs before dismiss; with no listener set, the button only dismisses.
            mListener?.onNegative()
            dismiss()
        }
        findViewById<View>(R.id.tv_positive)?.setOnClickListener {
            mListener?.onPositive()
            dismiss()
        }
    }

    override fun setTitle(stringRes: Int) {
        findViewById<TextView>(R.id.tv_title)?.setText(stringRes)
    }

    override fun setTitle(text: CharSequence?) {
        findViewById<TextView>(R.id.tv_title)?.text = text
    }

    fun setMessage(stringRes: Int) {
        findViewById<TextView>(R.id.tv_message)?.setText(stringRes)
    }

    fun setMessage(charSequence: CharSequence?) {
        findViewById<TextView>(R.id.tv_message)?.text = charSequence
    }

    /**
     * Replaces any earlier listener; passing null leaves both buttons only dismissing.
     */
    fun setButtonActionListener(listener: OnActionClickListener?) {
        mListener = listener
    }

    interface OnActionClickListener {
        fun onNegative()
        fun onPositive()
    }
}
