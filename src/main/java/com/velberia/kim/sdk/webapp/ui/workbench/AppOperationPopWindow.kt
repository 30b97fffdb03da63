/*
 * Builds a small card-styled popup menu for a workbench app icon and shows it centred just above
 * that icon. The constructor stores both flags before building the content, because
 * initContentView reads them to decide which rows exist: a remove row only for non-official apps,
 * and a shortcut row only when MainTabUtil returns a non-empty more-tab title. Each row forwards
 * its click to the one OnDeleteClickListener and then dismisses the popup. mIsInitViews records
 * whether any row was added, and showBtn returns without showing anything when none was.
 */
package com.velberia.kim.sdk.webapp.ui.workbench

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.velberia.kim.sdk.webapp.util.MainTabUtil
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class AppOperationPopWindow(activity: Activity, isOfficialApp: Boolean, hasAddToInk: Boolean) :
    PopupWindow() {
    var mOnDeleteClickListener: OnDeleteClickListener? = null
    var mIsOfficalApp = false
    var mHasAddToInk = false
    /**
     * Set to true as soon as either row is added; showBtn checks it so an empty card is never
     * shown.
     */
    var mIsInitViews = false

    /**
     * The flags must be assigned before initContentView runs, because it branches on them; the
     * property initializers above run first, so these assignments replace their false defaults.
     */
    init {
        mIsOfficalApp = isOfficialApp
        mHasAddToInk = hasAddToInk
        contentView = initContentView(activity)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isClippingEnabled = true
    }

    private fun initContentView(activity: Activity): View? {
        val mContext: Context = activity
        val cardView = CardView(mContext)
        cardView.translationZ = WDisplayUtil.dip2px(6F).toFloat()
        val radius = WDisplayUtil.dip2px(2.5F)
        UiModeHelper.setCardBackgroundColor(cardView, R.color.kd_color_background_top)
        cardView.radius = radius.toFloat()
        cardView.preventCornerOverlap = false
        cardView.useCompatPadding = true
        val padding = WDisplayUtil.dip2px(12F)
        // Only the left and right padding are replaced; top and bottom keep whatever padding the
        // card already has.
        cardView.setContentPadding(padding, cardView.paddingTop, padding, cardView.paddingBottom)
        val layout = LinearLayout(mContext)
        layout.orientation = LinearLayout.VERTICAL
        cardView.addView(layout)
        if (!mIsOfficalApp) {
            // 不是官方应用才能删除
            val deleteItem = createItem(mContext)
            deleteItem.text = WResourcesUtil.getString(R.string.remove_app_from_common)
            deleteItem.setOnClickListener {
                mOnDeleteClickListener?.onDeleteClick()
                dismiss()
            }
            layout.addView(deleteItem)
            mIsInitViews = true
        }
        // The shortcut row depends only on the host activity's more-tab configuration, not on
        // whether the app is official, so an official app can still get a one-row menu.
        val moreTabTitle = MainTabUtil.getMoreTabTitle(activity)
        if (!moreTabTitle.isNullOrEmpty()) {
            val shortCutItem = createItem(mContext)
            // The hint text varies with mHasAddToInk, which is passed in from the constructor.
            shortCutItem.text = MainTabUtil.getMoreTabHint(mHasAddToInk, moreTabTitle)

            // This row reports through onShortcutClick on the same listener object that receives
            // removal clicks.
            shortCutItem.setOnClickListener {
                mOnDeleteClickListener?.onShortcutClick()
                dismiss()
            }
            layout.addView(shortCutItem)
            mIsInitViews = true
        }
        return cardView
    }

    private fun createItem(context: Context): TextView {
        val textView = TextView(context)
        UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary)
        textView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        textView.layoutParams =
            ViewGroup.LayoutParams(-1, WDisplayUtil.dip2px(40F))
        return textView
    }

    /**
     * Shows nothing when no row was built. Otherwise the popup is placed in window coordinates
     * with its horizontal centre over the anchor and its bottom edge slightly above the anchor's
     * top.
     */
    fun showBtn(parent: View, anchor: View) {
        if (!mIsInitViews) {
            // 说明不支持删除并且不支持添加到常用，就不显示
            return
        }
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The card has not been laid out yet because the popup uses WRAP_CONTENT, so it is
        // measured here with no constraints to get its natural size before positioning.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Example: an anchor 100 px wide and a card 160 px wide give (100 - 160) / 2 = -30, so the
        // card starts 30 px left of the anchor; with the anchor top at y 500 and a card 120 px
        // tall, y becomes 500 - 120 - 4 = 376.
        val parentMarginLeft = (anchor.measuredWidth - contentView.measuredWidth) / 2
        // 让气泡显示在图标上方
        showAtLocation(
            parent,
            Gravity.TOP or Gravity.LEFT,
            location[0] + parentMarginLeft,
            location[1] - contentView.measuredHeight - 4
        )
    }

    fun setOnDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener
    }

    /**
     * Both callbacks have empty default bodies, so a listener may override only the one it needs.
     */
    interface OnDeleteClickListener {
        fun onDeleteClick() {}
        fun onShortcutClick() {}
    }
}
