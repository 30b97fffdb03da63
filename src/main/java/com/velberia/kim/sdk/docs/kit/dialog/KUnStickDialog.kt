/*
 * Shows a confirmation dialog with an item's icon and name, plus a negative and a positive button.
 * The init block inflates the layout, binds the views and then wires the clicks. Each button
 * reports to the current listener and then dismisses the dialog. Both the item and the listener
 * can be set at any time after construction.
 */
package com.velberia.kim.sdk.docs.kit.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.ImageUtils

/**
 *  描述：取消置顶弹框
 */
internal class KUnStickDialog(context: Context) : AppCompatDialog(context) {
    private var mIconIv: ImageView? = null
    private var mStickItemTv: TextView? = null
    private var mNegativeTv: TextView? = null
    private var mPositiveTv: TextView? = null

    private var mListener: OnSelectedListener? = null

    /**
     * The content view must be set before initView runs, or findViewById finds nothing and every
     * view field stays null.
     */
    init {
        window?.setBackgroundDrawableResource(R.drawable.kim_ui_bg_white_radius_8)
        setContentView(R.layout.docs_dialog_unsticked)

        setCanceledOnTouchOutside(false)

        initView()
        initEvent()
    }

    private fun initView() {
        mIconIv = findViewById(R.id.iv_icon)
        mStickItemTv = findViewById(R.id.tv_stick_item)
        mNegativeTv = findViewById(R.id.tv_negative)
        mPositiveTv = findViewById(R.id.tv_positive)
    }

    private fun initEvent() {
        // The listener is called before dismiss, and with no listener set the button only closes
        // the dialog.
        mNegativeTv?.setOnClickListener {
            mListener?.onNegative()
            dismiss()
        }

        mPositiveTv?.setOnClickListener {
            mListener?.onPositive()
            dismiss()
        }
    }

    fun setUnStickItem(fileType: String?, fileName: String?) {
        // The icon is skipped if the layout has no view with that id.
        mIconIv?.let {
            ImageUtils.yunPicInto(fileType, it, 32)
        }
        mStickItemTv?.text = fileName
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        mListener = listener
    }

    interface OnSelectedListener {
        /**
         * This has an empty default body, so implementers only have to supply onPositive.
         */
        fun onNegative() {
        }

        fun onPositive()
    }
}
