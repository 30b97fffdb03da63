/*
 * Shows a bottom sheet with one tappable row for each card operation and a cancel button.
 * onCreateView builds a row and a 1dp divider for each operation in list order. Tapping a row
 * passes the operation stored in its tag to mListener and then dismisses the sheet. After the rows
 * are added, updateListHeight posts a measurement so the sheet's peek height matches the whole
 * content. A null mListener means a tap only dismisses.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.core.service.model.CardMsg.CardMsgOperation
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.databinding.KimUiDropdownBottomSheetDialogBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class DropdownBottomSheetDialogFragment(
    private var mOperations: List<CardMsgOperation>,
    var mListener: SheetDialogListener?
) : BottomSheetDialogFragment() {

    private lateinit var mBinding: KimUiDropdownBottomSheetDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = KimUiDropdownBottomSheetDialogBinding.inflate(inflater, container, false)
        //获取限定上下文
        val context = context ?: return mBinding.root
        // Each operation adds two children, a row and then a divider, so three operations add six
        // views and the last divider sits under the final row.
        for (operation in mOperations) {
            mBinding.actionDropdownLl.addView(getAppCompatTextView(context, operation))
            mBinding.actionDropdownLl.addView(getSplitView(context))
        }
        mBinding.cancelTv.setOnClickListener {
            dismiss()
        }
        // This has to run after the rows are added, or the measurement would leave them out.
        updateListHeight()
        return mBinding.root
    }

    private fun getSplitView(context: Context): View {
        return View(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WDisplayUtil.dip2px(1f))
            setBackgroundColor(WResourcesUtil.getColor(R.color.kim_ui_card_head_bg_grey))
        }
    }

    /**
     * 获取[KimUiDropdownBottomSheetDialogBinding.actionDropdownLl]中显示的[AppCompatTextView]
     * @param context 限定上下文
     * @param operation 操作按钮和按钮文案
     */
    private fun getAppCompatTextView(context: Context, operation: CardMsgOperation): AppCompatTextView {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            WDisplayUtil.dip2px(56f)
        )

        return AppCompatTextView(context).apply {
            layoutParams = params
            gravity = Gravity.CENTER
            text = operation.name.text
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            textSize = 17f
            setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            // The click handler reads the operation back from this tag instead of capturing the
            // loop variable.
            tag = operation
            setOnClickListener {
                // The listener is optional, and dismiss runs whether or not it is set.
                mListener?.onClickButton(tag as CardMsgOperation)
                dismiss()
            }
        }
    }

    private fun updateListHeight() {
        mBinding.root.post{
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so measuredHeight is the
            // natural height of every row, divider and the cancel button, with no limit from the
            // screen.
            mBinding.root.measure(0, 0)
            val measuredHeight = mBinding.root.measuredHeight
            val layoutParams = mBinding.root.layoutParams
            layoutParams.height = measuredHeight
            mBinding.root.layoutParams = layoutParams
            // The root's parent is the view that holds the BottomSheetBehavior. Setting the peek
            // height to the content height makes the sheet open showing all rows instead of a
            // partial peek.
            val parent = view?.parent as View
            val behavior = (parent.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
            behavior?.peekHeight = measuredHeight
        }
    }

    interface SheetDialogListener{
        /**
         * 当点击 [operation] 对应的 [AppCompatTextView] 时，应在此回调中处理有关的逻辑
         * @param operation 操作按钮和按钮文案
         */
        fun onClickButton(operation: CardMsgOperation)
    }
}
