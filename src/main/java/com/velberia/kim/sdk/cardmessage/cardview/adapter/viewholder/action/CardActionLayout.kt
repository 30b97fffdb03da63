/*
 * Lays out a card message's action elements inside a vertical, white LinearLayout. refreshUI
 * stores the parent width, makes a fresh CardGridAdapter and picks a layout style from that width,
 * the force flag, the element tags and the card's own layoutStyle string. The flow style asks the
 * adapter for one root layout per element and adds each to a wrapping FlexboxLayout. The row
 * styles add a RecyclerView with a 1, 2 or 3 column grid bound to the same adapter, plus a
 * callback that sizes single-column buttons and dropdowns.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.widget.KMaxWidthLinearLayout
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class CardActionLayout(
    context: Context,
    private var mLayoutStyle: String?,
    private var mActionStyle: CardMsg.ActionStyle?,
    private var mListData: List<CardMsg.CardMsgActionElement>?,
    private var mIsForceLayout: Boolean,
    private var mMsg: KIMCoreMessage?,
    private var mListener: LayoutListener
) : LinearLayout(context) {

    /**
     * Replaced on every refreshUI, so each refresh starts with default split count, border flag
     * and no callback; initLayout and splitLayout depend on it already being built.
     */
    private lateinit var mBtnGridAdapter: CardGridAdapter

    /**
     * 父View的宽度
     */
    private var mParentViewWidth = 0

    /**
     * Set by getLayoutSetting when the parent is narrower than mPadWidth, and read later to drop
     * the width caps on elements.
     */
    private var mIsSmallScreen = false

    /**
     * pad宽度
     */
    private var mPadWidth = WDisplayUtil.dip2px(300f)


    /**
     * 按钮最大宽度
     */
    private var mMaxButtonWidth = WDisplayUtil.dip2px(268f)

    /**
     * 按钮最小宽度
     */
    private var mMinButtonWidth = WDisplayUtil.dip2px(72f)


    init {
        orientation = VERTICAL
        setBackgroundColor(WResourcesUtil.getColor(R.color.kim_ui_white))
    }

    /**
     * Clearing comes first, so a repeated call replaces the old layout instead of stacking a
     * second one; with null or empty data the view is left empty.
     */
    fun refreshUI(parentViewWidth: Int) {
        removeAllViews()

        mParentViewWidth = parentViewWidth
        mBtnGridAdapter = CardGridAdapter(mListener, mMsg)

        val data = mListData
        if (data.isNullOrEmpty()) {
            return
        }

        val actionLayoutType = getLayoutSetting()
        initLayout(actionLayoutType, data)

    }

    /**
     * Example: a 250dp parent is small, so the card's layoutStyle is used, or exclusiveRow when it
     * is blank; a 400dp parent with only button and dropdown tags gives flow even if the card asks
     * for bisected, while one link among them falls back to the card's style.
     */
    private fun getLayoutSetting(): String {
        mIsSmallScreen = mParentViewWidth < mPadWidth

        return if (mIsSmallScreen) {
            layoutSettingTrim(EXCLUSIVE_ROW)
        } else {
            if (mIsForceLayout) {
                FLOW
            } else {
                val isAllButton = mListData?.all { it.tag == "button" || it.tag == "dropdown" } ?: false
                if (isAllButton) {
                    FLOW
                } else {
                    layoutSettingTrim(EXCLUSIVE_ROW)
                }
            }
        }
    }

    /**
     * Returns the untrimmed original string; initLayout matches it exactly, and any value it does
     * not know gets one column.
     */
    private fun layoutSettingTrim(defaultLayout: String): String {
        if ((!mLayoutStyle?.trim().isNullOrEmpty())) {
            return mLayoutStyle ?: defaultLayout
        }
        return defaultLayout
    }

    /**
     * The borderless flag must reach the adapter before any element is rendered, because it is
     * read when button layouts are created.
     */
    private fun initLayout(layoutStyle: String, listData: List<CardMsg.CardMsgActionElement>) {
        val borderStyle = mActionStyle?.button?.border
        mBtnGridAdapter.setBorderlessStyle(borderStyle == BORDER_STYLE_NONE)

        when (layoutStyle) {
            FLOW -> {
                val flexboxLayout = getFlexboxLayout()

                // Flow does not use the RecyclerView path: each element is rendered at once into
                // its own root layout, and the adapter's callback is never set here.
                listData.forEach { element ->
                    val layout = mBtnGridAdapter.generateRootLayout(context)
                    mBtnGridAdapter.setLayoutUI(layout, element)
                    val tag = element.tag
                    val lp = getFlexLayoutParams(layout, tag ?: "")
                    flexboxLayout.addView(layout, lp)
                }

                addView(flexboxLayout)
            }

            EXCLUSIVE_ROW -> {
                splitLayout(1, listData)
            }

            BISECTED -> {
                splitLayout(2, listData)
            }
            TRISECTION -> {
                splitLayout(3, listData)
            }

            else -> {
                splitLayout(1, listData)
            }
        }
    }

    /**
     * Example on a 400dp parent: a link gets a fixed 268dp width, while a button wraps its content
     * between 72dp and 268dp; on a small screen non-button elements fill the row and buttons keep
     * only the minimum width.
     */
    private fun getFlexLayoutParams(layout: KMaxWidthLinearLayout, tag: String): LayoutParams {
        //按钮最大宽度
        val maxWidth = if (!mIsSmallScreen && mParentViewWidth >= mMaxButtonWidth) {
            mMaxButtonWidth
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        return if (tag == "button" || tag == "dropdown") {
            if (!mIsSmallScreen) {
                layout.maxWidth = mMaxButtonWidth
            }
            layout.minimumWidth = mMinButtonWidth
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        } else {

            LayoutParams(
                if (mIsSmallScreen) { LayoutParams.MATCH_PARENT } else { maxWidth },
                LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Example: a 420dp parent with one column gives a 368dp-wide list; two or three columns, or a
     * small screen, fill the parent.
     */
    private fun splitLayout(splitCount: Int, listData: List<CardMsg.CardMsgActionElement>) {
        //layout
        val recyclerView = RecyclerView(context)

        val width = if (!mIsSmallScreen && splitCount == 1 && mParentViewWidth >= WDisplayUtil.dip2px(400f)) {
            WDisplayUtil.dip2px(368f)
        } else {
            LayoutParams.MATCH_PARENT
        }

        recyclerView.layoutParams = ViewGroup.LayoutParams(width, LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = GridLayoutManager(context, splitCount)

        //默认间隔
        val defSpace = WDisplayUtil.dip2px(16f)
        // Defaults are 16dp between columns and 14dp between lines; the card's space replaces the
        // first only when positive, while spaceline replaces the second whenever it is present,
        // zero included.
        val defSpaceLine = WDisplayUtil.dip2px(14f)

        val spaceItemDecoration = GridSpaceItemDecoration(splitCount, defSpace, defSpaceLine)
        mActionStyle?.apply {
            this.space?.apply {
                if (this > 0) {
                    spaceItemDecoration.setSpace(this)
                }
            }
            this.spaceline?.apply {
                spaceItemDecoration.setSpaceline(this)
            }
        }

        recyclerView.addItemDecoration(spaceItemDecoration)

        //adapter
        mBtnGridAdapter.setSplitCount(splitCount)
        // The adapter calls this on each bind before rendering the element; it only acts for one
        // column. There, buttons and dropdowns are capped at 268dp on wide screens and fill the
        // row otherwise, with a 72dp minimum.
        mBtnGridAdapter.setCallback(object: LayoutCallback {
            override fun updateLinearLayoutParams(layout: LinearLayout, element: CardMsg.CardMsgActionElement) {
                if (splitCount == 1) {
                    val tag = element.tag
                    if (tag == "button" || tag == "dropdown") {
                        //按钮最大宽度
                        val maxWidth = if (!mIsSmallScreen && mParentViewWidth >= mMaxButtonWidth) {
                            mMaxButtonWidth
                        } else {
                            ViewGroup.LayoutParams.MATCH_PARENT
                        }

                        layout.minimumWidth = mMinButtonWidth
                        val layoutParams = LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT)
                        layout.layoutParams = layoutParams
                    }
                }
            }
        })
        // The adapter is attached first and given its items afterwards.
        recyclerView.adapter = mBtnGridAdapter
        mBtnGridAdapter.setItems(listData)

        addView(recyclerView)
    }

    /**
     * Items wrap onto new lines, and transparent divider drawables stand in for the gaps between
     * items and between lines. A space of zero or none falls back to 16.
     */
    private fun getFlexboxLayout(): FlexboxLayout {
        val flexboxLayout = this.let { FlexboxLayout(it.context).apply {
            orientation = HORIZONTAL
            flexWrap = FlexWrap.WRAP
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            showDividerVertical = FlexboxLayout.SHOW_DIVIDER_MIDDLE
            showDividerHorizontal = FlexboxLayout.SHOW_DIVIDER_MIDDLE

            mActionStyle?.space?.let {
                //默认间隔
                if (it != 0L) {
                    setFlexboxSpace(this, it.toInt())
                }else{
                    setFlexboxSpace(this, 16)
                }
            } ?: setFlexboxSpace(this, 16)
        }}

        return flexboxLayout
    }

    /**
     * The drawable is fully transparent, so it only spaces items. Its width is the gap between
     * items in a line and its height is the gap between lines; for example, a space of 8 gives 8dp
     * between items and 16dp between lines.
     */
    private fun setFlexboxSpace(it: FlexboxLayout, space: Int) {
        val verticalDrawable = ShapeDrawable(RectShape())
        verticalDrawable.paint.color = 0
        verticalDrawable.intrinsicWidth = WDisplayUtil.dip2px(space.toFloat())
        verticalDrawable.intrinsicHeight = WDisplayUtil.dip2px(16f)
        it.dividerDrawableHorizontal = verticalDrawable
        it.dividerDrawableVertical = verticalDrawable
    }

    /**
     * Returns the width from the last refreshUI, or 0 before the first call.
     */
    fun getParentViewWidth(): Int {
        return mParentViewWidth
    }

    /**
     * These strings are compared exactly against the card's layoutStyle and its button border
     * value.
     */
    companion object {
        const val BISECTED = "bisected" // 每行分隔两个
        const val TRISECTION = "trisection" // 每行分隔三个
        const val EXCLUSIVE_ROW = "exclusiveRow" // 每行分隔一个
        const val FLOW = "flow"   //自由流式布局
        const val SPACELINE_STYLE_NORMAL = "normal"  //normal
        const val BORDER_STYLE_NONE = "none"   //boder-style  none
    }
}
