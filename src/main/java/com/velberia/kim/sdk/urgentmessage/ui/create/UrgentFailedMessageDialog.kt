/*
 * Shows a dialog about urgent-message failures, with either a single confirm button or a
 * positive/negative pair. The content view is inflated in init. Callers then fill the title,
 * message and member text. An optional OnSelectedListener hears which button of the pair was
 * tapped, before the dialog closes.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgFailedDialogBinding

class UrgentFailedMessageDialog(context: Context) : AppCompatDialog(context) {

    private val mBinding: UrgentMsgFailedDialogBinding
    private var mListener: OnSelectedListener? = null

    init {
        window?.setBackgroundDrawableResource(R.drawable.urgent_bg_upgrade_dialog)
        // The decor view is passed only to supply layout params; the view is not attached until
        // setContentView.
        mBinding = UrgentMsgFailedDialogBinding.inflate(
            layoutInflater, window!!.decorView as ViewGroup, false
        )
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(true)
        initEvent()
    }

    /**
     * Both setTitle overrides write into the layout's own title view, not the window title, and a
     * null text shows as empty.
     */
    override fun setTitle(title: Int) {
        mBinding.urgentTvTitle.setText(title)
    }

    override fun setTitle(text: CharSequence?) {
        mBinding.urgentTvTitle.text = text
            ?: ""
    }

    /**
     * Confirm only closes the dialog; positive and negative call the listener first, if one is
     * set, and then dismiss.
     */
    private fun initEvent() {
        mBinding.urgentFailedConfirm.setOnClickListener { dismiss() }
        mBinding.tvPositive.setOnClickListener {
            mListener?.onPositive()
            dismiss()
        }
        mBinding.tvNegative.setOnClickListener {
            mListener?.onNegative()
            dismiss()
        }
    }

    /**
     * Caps the items group's height by converting dp to px and setting its max constraint height;
     * the cast needs the group's parent to be a ConstraintLayout.
     */
    fun setMaxScrollViewHeight(heightInDp: Int) {
        val px = dpToPx(heightInDp)
        val params = mBinding.urgentItemsGroup.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxHeight = px
        mBinding.urgentItemsGroup.layoutParams = params
    }

    fun setFailedMessage(message: CharSequence?) {
        mBinding.urgentFailedMessage.text = message
            ?: ""
    }

    fun setFailedMember(member: CharSequence?) {
        mBinding.urgentFailedMember.text = member
            ?: ""
    }

    /**
     * True leaves only the confirm button visible; false changes nothing, so the layout's default
     * visibility stays.
     */
    fun showButton(isAllMemberCannotNotices: Boolean) {
        if (isAllMemberCannotNotices) {
            mBinding.urgentFailedConfirm.visibility = View.VISIBLE
            mBinding.tvNegative.visibility = View.GONE
            mBinding.vDivider.visibility = View.GONE
            mBinding.tvPositive.visibility = View.GONE
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        mListener = listener
    }

    interface OnSelectedListener {
        fun onPositive()
        /**
         * The empty default means implementers need only supply onPositive.
         */
        fun onNegative() {}
    }

    companion object {
        /**
         * Shows a dialog with no text and no listener set.
         */
        @JvmStatic
        fun showDialog(context: Context) {
            UrgentFailedMessageDialog(context).show()
        }
    }
}
