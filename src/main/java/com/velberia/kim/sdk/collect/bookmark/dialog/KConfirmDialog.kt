/*
 * A confirmation dialog with a title, a message area, an optional checkbox, and negative and
 * positive buttons, all built from one layout when the dialog is constructed. Because the views
 * are looked up in the init block, every setter works as soon as the dialog exists, before it is
 * shown. Setters on a missing view do nothing through safe calls, except the checkbox and divider
 * ones, which use non-null assertions. The message area is either the text view or a custom
 * layout, and setting one hides the other. A button press first calls the registered
 * OnSelectedListener, then dismisses the dialog.
 */
package com.velberia.kim.sdk.collect.bookmark.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.MovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class KConfirmDialog(context: Context) : AppCompatDialog(context) {
    companion object {
        private const val TAG = "ConfirmDialog"
    }

    private var mTitleTv: TextView? = null
    private var mMessageTv: TextView? = null
    private var mMessageLayout: ViewGroup? = null
    private var mCheck: CheckBox? = null
    private var mNegativeTv: TextView? = null
    private var mPositiveTv: TextView? = null
    private var mListener: OnSelectedListener? = null


    init {
        // The window background and content view are set here rather than in onCreate, so initView
        // can find the views right away. Touching outside the dialog does not cancel it.
        window!!.setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog)
        setContentView(R.layout.dialog_confirm)
        setCanceledOnTouchOutside(false)
        initView()
        initEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * When the dialog gains focus while its decor view has zero width or height, a new layout pass
     * is requested and logged, so a dialog that came up unmeasured is measured again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window ?: return
        if (hasFocus && window != null) {
            val decorView = window!!.decorView
            if (decorView.height == 0 || decorView.width == 0) {
                decorView.requestLayout()
                WLog.log("ConfirmDialog", "布局异常，重新布局")
            }
        }
    }

    private fun initView() {
        mTitleTv = findViewById<View?>(R.id.tv_title) as TextView?
        mMessageTv = findViewById<View?>(R.id.tv_message) as TextView?
        mMessageLayout = findViewById(R.id.layout_message)
        mCheck = findViewById<View?>(R.id.check) as CheckBox?
        mNegativeTv = findViewById<View?>(R.id.tv_negative) as TextView?
        mPositiveTv = findViewById<View?>(R.id.tv_positive) as TextView?
        mMessageTv?.movementMethod = ScrollingMovementMethod.getInstance()
    }

    private fun initEvent() {
        mNegativeTv?.setOnClickListener {
            if (mListener != null) mListener!!.onNegative()
            dismiss()
        }
        mPositiveTv?.setOnClickListener {
            if (mListener != null) mListener!!.onPositive()
            dismiss()
        }
    }

    override fun setTitle(stringRes: Int) {
        mTitleTv?.setText(stringRes)
    }

    override fun setTitle(text: CharSequence?) {
        mTitleTv?.text = text
    }

    fun setDialogTitle(title: String?) {
        mTitleTv?.text = title
    }

    /**
     * Unlike the CharSequence overload, this changes only the text and leaves the visibility of
     * the text view and the custom layout as it is.
     */
    fun setMessage(stringRes: Int) {
        mMessageTv?.setText(stringRes)
    }

    fun setMessage(charSequence: CharSequence?) {
        mMessageTv?.text = charSequence
        mMessageTv?.visibility = View.VISIBLE
        mMessageLayout?.visibility = View.GONE
    }

    /**
     * Each call adds another child, so calling it twice stacks two views in the message area.
     */
    fun setMessageLayout(view: View?) {
        mMessageLayout?.addView(view)
        mMessageTv?.visibility = View.GONE
        mMessageLayout?.visibility = View.VISIBLE
    }

    fun setMessageMovementMethod(method: MovementMethod?) {
        mMessageTv?.movementMethod = method
    }

    fun setMessageIcon(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?,
        padding: Int
    ) {
        mMessageTv?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        mMessageTv?.compoundDrawablePadding = padding
    }

    fun setMessageColor(colorResId: Int) {
        UiModeHelper.setTextColor(mMessageTv, colorResId)
    }

    fun setMessageTextSize(size: Float) {
        mMessageTv?.textSize = size
    }

    fun setPositiveText(stringRes: Int) {
        mPositiveTv?.setText(stringRes)
    }

    fun setPositiveText(text: String?) {
        mPositiveTv?.text = text
    }

    fun setNegativeText(stringRes: Int) {
        mNegativeTv?.setText(stringRes)
    }

    fun setNegativeText(text: CharSequence?) {
        mNegativeTv?.text = text
    }

    fun setPositiveColor(colorRes: Int) {
        UiModeHelper.setTextColor(mPositiveTv, colorRes)
    }

    /**
     * The checkbox stays hidden until its text is set here; read the user's choice through
     * isChecked.
     */
    fun setCheckText(stringRes: Int) {
        mCheck!!.visibility = View.VISIBLE
        mCheck!!.setText(stringRes)
    }

    fun setMaxLines(maxLines: Int) {
        mMessageTv?.maxLines = maxLines
    }

    val isChecked: Boolean
        get() = mCheck!!.isChecked()

    /**
     * In single-button mode the divider is made INVISIBLE, which keeps its space, while the
     * negative button is removed with GONE.
     */
    fun setSingleButton(isSingleButton: Boolean) {
        if (isSingleButton) {
            findViewById<View>(R.id.v_divider)!!.visibility = View.INVISIBLE
            mNegativeTv?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.v_divider)!!.visibility = View.VISIBLE
            mNegativeTv?.visibility = View.VISIBLE
        }
    }

    fun hidePositive() {
        findViewById<View>(R.id.v_divider)!!.visibility = View.VISIBLE
        mPositiveTv?.visibility = View.GONE
    }

    fun hideNegative() {
        findViewById<View>(R.id.v_divider)!!.visibility = View.VISIBLE
        mNegativeTv?.visibility = View.GONE
    }

    fun hideTitle() {
        mTitleTv?.visibility = View.GONE
    }

    fun setTitleCenter(isCenterHorizon: Boolean) {
        if (isCenterHorizon)
            mTitleTv?.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        else
            mTitleTv?.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
    }

    fun setMessageCenter(isCenterHorizon: Boolean) {
        if (isCenterHorizon)
            mMessageTv?.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        else
            mMessageTv?.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        mListener = listener
    }

    /**
     * onNegative has an empty default body, so an implementation only has to supply onPositive;
     * either one runs just before the dialog dismisses.
     */
    interface OnSelectedListener {
        fun onNegative() {}

        fun onPositive()
    }
}
