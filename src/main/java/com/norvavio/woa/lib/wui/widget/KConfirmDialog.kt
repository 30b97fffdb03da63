/*
 * Builds a confirmation dialog from an inflated binding that holds a title, a message, an optional
 * checkbox and two buttons, and reports the pressed button to a single OnSelectedListener. The
 * constructor sets up the background, content, click handlers and a UI mode callback, so the
 * setters only change text, colour, alignment and visibility on views that already exist. A button
 * click calls the matching listener method first and then dismisses the dialog. The checkbox state
 * is read afterwards through isChecked.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.databinding.WuiKDialogConfirmBinding
import com.norvavio.woa.lib.wui.dialog.KLifecycleAppCompatDialog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener

/**
 * Is another confirmation dialog with more controller
 */
class KConfirmDialog(context: Context) : KLifecycleAppCompatDialog(context) {

    /**
     * Inflated once in init. Its root is both the content view and the view handed to
     * UiModeHelper.
     */
    private val mDialogConfirmBinding: WuiKDialogConfirmBinding

    /**
     * Only one listener is kept, and each setOnSelectedListener call replaces it. When it is null,
     * the buttons still dismiss the dialog.
     */
    private var mListener: OnSelectedListener? = null

    init {
        // The same drawable is set again in the UI mode callback below, so the background is
        // loaded again when the mode changes.
        window?.setBackgroundDrawableResource(R.drawable.wui_bg_upgrade_dialog)
        mDialogConfirmBinding = WuiKDialogConfirmBinding.inflate(LayoutInflater.from(context))
        setContentView(mDialogConfirmBinding.root)
        // Outside taps do not cancel the dialog, so it is normally closed through one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
        // The handlers read mListener at click time, so a listener set after construction is still
        // called.
        initEvent()

        // The minimum width applies to the root view, not the window, and is whatever
        // KIMSdkDisplayUtils.standFontDpSize returns for 320 and true.
        mDialogConfirmBinding.root.minWidth = KIMSdkDisplayUtils.standFontDpSize(320, true)


        // The callback only resets the window background. The text colours of the views are left
        // to the layout.
        UiModeHelper.registerUiModeChangeListener(
            this,
            mDialogConfirmBinding.root,
            false,
            object : IOnUiModeChangeListener {
                override fun onUiModeChange(view: View) {
                    window?.setBackgroundDrawableResource(R.drawable.wui_bg_upgrade_dialog)
                }
            }
        )
    }

    private fun initEvent() {
        // The listener runs before dismiss, so it can still read isChecked and the views while the
        // dialog is showing.
        mDialogConfirmBinding.tvNegative.setOnClickListener {
            mListener?.onNegative()
            dismiss()
        }
        mDialogConfirmBinding.tvPositive.setOnClickListener {
            mListener?.onPositive()
            dismiss()
        }
    }

    /**
     * Writes into tvTitle inside the layout instead of the framework window title.
     */
    override fun setTitle(resId: Int) {
        mDialogConfirmBinding.tvTitle.setText(resId)
    }

    override fun setTitle(title: CharSequence?) {
        mDialogConfirmBinding.tvTitle.text = title
    }

    fun setDialogTitle(title: String?) {
        mDialogConfirmBinding.tvTitle.text = title ?: ""
    }

    fun setMessage(resId: Int) {
        mDialogConfirmBinding.tvMessage.setText(resId)
    }

    fun setMessage(message: CharSequence?) {
        mDialogConfirmBinding.tvMessage.text = message ?: ""
    }

    fun setMessageColor(color: Int) {
        mDialogConfirmBinding.tvMessage.setTextColor(color)
    }

    fun setMessageTextSize(size: Float) {
        mDialogConfirmBinding.tvMessage.textSize = size
    }

    fun setPositiveText(resId: Int) {
        mDialogConfirmBinding.tvPositive.setText(resId)
    }

    fun setPositiveText(positiveText: String?) {
        mDialogConfirmBinding.tvPositive.text = positiveText ?: ""
    }

    fun setNegativeText(resId: Int) {
        mDialogConfirmBinding.tvNegative.setText(resId)
    }

    fun setNegativeText(negativeText: CharSequence?) {
        mDialogConfirmBinding.tvNegative.text = negativeText ?: ""
    }

    /**
     * Expects a colour resource id, which is resolved through the context resources. An ARGB
     * value, as setMessageColor takes, would normally not match a resource and throw
     * Resources.NotFoundException.
     */
    fun setPositiveColor(colorResId: Int) {
        mDialogConfirmBinding.tvPositive.setTextColor(context.resources.getColor(colorResId))
    }

    fun setNegativeColor(colorResId: Int) {
        mDialogConfirmBinding.tvNegative.setTextColor(context.resources.getColor(colorResId))
    }

    /**
     * The checkbox becomes visible only through this call. Otherwise it keeps the visibility the
     * layout gives it.
     */
    fun setCheckText(resId: Int) {
        mDialogConfirmBinding.check.visibility = View.VISIBLE
        mDialogConfirmBinding.check.setText(resId)
    }

    fun setMaxLines(maxLines: Int) {
        mDialogConfirmBinding.tvMessage.maxLines = maxLines
    }

    /**
     * The checkbox is not reset between shows, so this keeps the last state.
     */
    val isChecked: Boolean
        get() = mDialogConfirmBinding.check.isChecked

    /**
     * true hides the negative button, and the divider becomes INVISIBLE, so it keeps its space.
     * false shows both again.
     */
    fun setSingleButton(isSingleButton: Boolean) {
        if (isSingleButton) {
            mDialogConfirmBinding.vDivider.visibility = View.INVISIBLE
            mDialogConfirmBinding.tvNegative.visibility = View.GONE
        } else {
            mDialogConfirmBinding.vDivider.visibility = View.VISIBLE
            mDialogConfirmBinding.tvNegative.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike setSingleButton(true), this forces the divider visible.
     */
    fun hidePositive() {
        mDialogConfirmBinding.vDivider.visibility = View.VISIBLE
        mDialogConfirmBinding.tvPositive.visibility = View.GONE
    }

    fun hideNegative() {
        mDialogConfirmBinding.vDivider.visibility = View.VISIBLE
        mDialogConfirmBinding.tvNegative.visibility = View.GONE
    }

    fun hideTitle() {
        mDialogConfirmBinding.tvTitle.visibility = View.GONE
    }

    /**
     * VIEW_START follows layout direction: left in left-to-right locales, right in right-to-left
     * ones.
     */
    fun setTitleCenter(isCenterHorizon: Boolean) {
        if (isCenterHorizon) {
            mDialogConfirmBinding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            mDialogConfirmBinding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    }

    fun setMessageCenter(isCenterHorizon: Boolean) {
        if (isCenterHorizon) {
            mDialogConfirmBinding.tvMessage.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            mDialogConfirmBinding.tvMessage.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        mListener = listener
    }

    /**
     * onNegative has an empty default, so an implementation only needs onPositive.
     */
    interface OnSelectedListener {
        fun onPositive()
        fun onNegative() {}
    }
}
