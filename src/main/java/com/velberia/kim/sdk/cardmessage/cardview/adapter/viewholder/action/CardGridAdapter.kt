/*
 * Renders a card's action elements for both the grid and the flow layout of CardActionLayout. The
 * element's tag picks an action layout class, which builds its views inside a horizontal,
 * vertically centred root layout and is connected to the shared listener. The grid reaches this
 * through onCreateViewHolder and onBindViewHolder, while the flow layout calls generateRootLayout
 * and setLayoutUI directly. Border style and callback are read while binding, so they must be set
 * before the items are rendered.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.widget.KMaxWidthLinearLayout
import com.norvavio.woa.lib.wrecycler.base.BaseRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder

/**
 * The message is handed to every action layout that is created.
 */
class CardGridAdapter (private val mListener: LayoutListener,
                       private var mCoreMsg: KIMCoreMessage?) : BaseRecyclerAdapter<CardMsg.CardMsgActionElement, RecyclerViewHolder>() {
    private var mSplitCount = 1 // 默认分行1
    /**
     * Only read when a button layout is created, so a change affects later renders only.
     */
    private var mIsBorderlessStyle = false
    private var mCallback: LayoutCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val rootLayout = generateRootLayout(parent.context)
        return RecyclerViewHolder(rootLayout)
    }

    /**
     * The callback runs before setLayoutUI, so sizing is applied before the content is built; item
     * views that are not LinearLayouts, or positions without an item, are left alone.
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val layout = holder.itemView

        if (layout is LinearLayout) {
            getItem(position)?.let {
                mCallback?.updateLinearLayoutParams(layout, it)
                setLayoutUI(layout, it)
            }
        }
    }

    /**
     * If a known tag lacks its matching payload, the method returns without rendering. An unknown
     * tag yields no action layout, so the root layout stays as it was and no listener is set.
     */
    fun setLayoutUI(layout: LinearLayout, actionElement: CardMsg.CardMsgActionElement) {
        //create ui
        val baseActionLayout: BaseActionLayout? = when (actionElement.tag) {
            "button" -> {
                val button = actionElement.button?: return
                ButtonActionLayout(layout, button,mCoreMsg).apply { setBorderlessStyle(mIsBorderlessStyle) }
            }
            "link" -> {
                val link = actionElement.link ?: return
                LinkActionLayout(layout, link ,mCoreMsg)
            }
            "dropdown" -> {
                val dropdown = actionElement.dropdown ?: return
                DropdownActionLayout(layout, dropdown,mCoreMsg)
            }
            "input" -> {
                val input = actionElement.input ?: return
                InputActionLayout(layout, input ,mCoreMsg)
            }
            "datePicker" -> {
                val datePicker = actionElement.datePicker ?: return
                DatePickerActionLayout(layout, datePicker,mCoreMsg)
            }
            "selection" -> {
                val selection = actionElement.selection ?: return
                SelectionActionLayout(layout, selection ,mCoreMsg)
            }
            else -> null
        }

        baseActionLayout?.initLayout()

        //交互
        baseActionLayout?.setLayoutListener(mListener)
    }

    /**
     * The flow layout needs this max-width layout type, because it sets maxWidth on buttons.
     */
    fun generateRootLayout(context: Context): KMaxWidthLinearLayout =
        KMaxWidthLinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

    fun onDestroy() {
    }

    fun setSplitCount(splitCount: Int) {
        mSplitCount = splitCount
    }


    /**
     * 设置无边框样式
     */
    fun setBorderlessStyle(isBorderlessStyle: Boolean) {
        mIsBorderlessStyle = isBorderlessStyle
    }

    fun setCallback(callback: LayoutCallback) {
        mCallback = callback
    }

}
