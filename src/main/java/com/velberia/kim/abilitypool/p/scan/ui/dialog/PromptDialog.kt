/*
 * Shows a modal dialog with a title, a text input and two buttons, and reports the pressed button
 * to a registered listener. The init block inflates the layout, looks up the views and wires their
 * listeners, so every setter works right after construction. Each button calls its listener method
 * first and then dismisses the dialog, so the input is still there when onPositive runs. A text
 * watcher enables the positive button only while the input holds text.
 */
package com.velberia.kim.abilitypool.p.scan.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.velberia.kim.sdk.abilitypool.R

class PromptDialog(context: Context) :
    AppCompatDialog(context) {
    private var mTitleTv: TextView? = null
    private var mContentEt: EditText? = null
    private var mNegativeTv: TextView? = null
    private var mPositiveTv: TextView? = null

    private var mListener: OnSelectedListener? = null

    interface OnSelectedListener {
        fun onPositive()

        /**
         * This has an empty default, so implementers only need to supply onPositive.
         */
        fun onNegative() {}
    }

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog)
        setContentView(R.layout.kim_ui_dialog_prompt)
        // Only outside touches are blocked; the back key still cancels the dialog, and that path
        // calls neither listener method.
        setCanceledOnTouchOutside(false)
        initView()
        initEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initView() {
        mTitleTv = findViewById(R.id.title)
        mContentEt = findViewById(R.id.et_content)
        mNegativeTv = findViewById(R.id.tv_negative)
        mPositiveTv = findViewById(R.id.tv_positive)
        // The positive button is only enabled while there is some input
        mContentEt?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This runs only on later edits, so the button's starting enabled state comes from
                // the layout rather than from here.
                if (s.isNotEmpty()) {
                    mPositiveTv?.isEnabled = true
                } else {
                    mPositiveTv?.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun initEvent() {
        mNegativeTv?.setOnClickListener {
            // The listener runs before dismiss; with no listener set, the button still closes the
            // dialog.
            mListener?.onNegative()
            dismiss()
        }
        mPositiveTv?.setOnClickListener {
            mListener?.onPositive()
            dismiss()
        }
    }

    override fun setTitle(resId: Int) {
        mTitleTv?.setText(resId)
    }

    fun setLines(lines: Int) {
        mContentEt?.setLines(lines)
    }

    fun setHint(resId: Int) {
        mContentEt?.setHint(resId)
    }

    fun setHint(string: CharSequence?) {
        mContentEt?.hint = string
    }


    fun setPositiveText(resId: Int) {
        mPositiveTv?.setText(resId)
    }

    fun setPositiveText(text: CharSequence?) {
        mPositiveTv?.text = text
    }


    fun setNegativeText(resId: Int) {
        mNegativeTv?.setText(resId)
    }

    fun setNegativeText(text: CharSequence?) {
        mNegativeTv?.text = text
    }

    fun setPositiveColor(resId: Int) {
        mPositiveTv?.setTextColor(context.resources.getColor(resId))
    }

    /**
     * The text is returned as typed, without trimming, so a whitespace-only entry is non-empty
     * here and also enables the positive button.
     */
    val input: String
        get() = mContentEt?.text.toString()

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        mListener = listener
    }
}
