/*
 * Renders a dropdown card action as one centered, ellipsized button inside the given LinearLayout.
 * A tap opens a bottom-sheet fragment that lists the dropdown's operations. The chosen operation
 * is passed, together with the layout and the core message, to the listener's onDropdownItemClick.
 * The sheet is shown through the child fragment manager of the BaseFragment found from the layout,
 * so the layout must be hosted in such a fragment when it is clicked.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.findFragment

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView

class DropdownActionLayout(
    private val mLayout: LinearLayout,
    private val mDropdown: CardMsg.CardMsgDropdown,
    private val mCoreMsg: KIMCoreMessage?
) : BaseActionLayout() {

    companion object {
        /**
         * Shown as the button label whenever the dropdown has no usable plain-text name.
         */
        const val DEFAULT_NAME = "..."
    }

    override fun setLayoutListener(listener: LayoutListener?) {
        // Each click builds a new sheet from the operations list as it is at that moment.
        mLayout.setOnClickListener {
            val dialog = DropdownBottomSheetDialogFragment(mDropdown.operations, object : DropdownBottomSheetDialogFragment.SheetDialogListener {
                override fun onClickButton(operation: CardMsg.CardMsgOperation) {
                    listener?.onDropdownItemClick(mLayout, operation, mCoreMsg)
                }

            })
            // findFragment throws if the layout is not inside a fragment of this type. The sheet
            // is added with a null tag.
            dialog.show(mLayout.findFragment<BaseFragment>().childFragmentManager,null)
        }
    }

    override fun initLayout() {
        val button = generateButtonView(mLayout.context)
        button.text = getName(mDropdown.name)
        UiModeHelper.setBackgroundResource(mLayout, R.drawable.kim_ui_card_button_secondary)
        mLayout.addView(button)
    }

    private fun generateButtonView(context: Context): KMaxTextSizeTextView {
        val height = WDisplayUtil.dip2px(36F)
        val horizontalPadding = WDisplayUtil.dip2px(8F)
        val verticalPadding = WDisplayUtil.dip2px(6F)
        return KMaxTextSizeTextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 14F
            setMaxTextSize(maxTextSize)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            // Width 0 with weight 1 stretches the single button across the whole row.
            layoutParams = LinearLayout.LayoutParams(0, height).apply {
                weight = 1F
            }
            setSingleLine()
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun getName(name: CardMsg.CardMsgTextContent?): String {
        // Only a plainText name with non-empty text is used. For example, type "markdown" with
        // text "Pick" gives "...".
        return if (name == null || name.type != "plainText" || name.text.isNullOrEmpty()) {
            DEFAULT_NAME
        } else {
            name.text
        }
    }

    /**
     * Nothing is released here, because the views belong to the passed-in layout.
     */
    override fun onDestroy() {
        // 这里没有需要自己维护的对象
    }
}
