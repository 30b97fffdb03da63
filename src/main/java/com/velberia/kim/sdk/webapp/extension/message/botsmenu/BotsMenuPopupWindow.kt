/*
 * Shows a bubble popup that lists a bot menu's sub-menus above an anchor view. showBotsSubMenu
 * builds a RecyclerView with a divider and a BotsSubMenuAdapter, and sizes it from the longest
 * item name. It centres the popup on the anchor, clamped to the screen, and places it above the
 * anchor. A touch interceptor writes to the static sDoubleHit whether an outside touch landed on
 * the anchor, and the next showBotsSubMenu call clears that flag and returns without showing
 * anything. dismiss closes the current popup and drops the reference.
 */
package com.velberia.kim.sdk.webapp.extension.message.botsmenu

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.webapp.api.model.RobotMenu
import com.velberia.kim.sdk.webapp.extension.message.CHAT_BOTS_MENU_POPUP_WINDOW
import com.velberia.kim.sdk.webapp.extension.message.botsmenu.adapter.BotsSubMenuAdapter
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.decoration.DividerItemDecoration
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import kotlin.math.max
import kotlin.math.min

class BotsMenuPopupWindow {
    private var mPopupWindow: WPopupWindow? = null

    /**
     * 双击命中锚点区域，连续展现popupmenu的情况
     */
    companion object {
        /**
         * This flag is shared by all instances. It is set by an outside touch inside the anchor's
         * visible rect, and it is cleared by any other intercepted touch or by the show call it
         * suppresses.
         */
        private var sDoubleHit = false
    }

    fun showBotsSubMenu(
        context: Context,
        menuList: List<RobotMenu.SubMenu>?,
        anchorView: View,
        menuHeight: Int,
        listener: BotsSubMenuAdapter.OnSubMenuClickedListener?
    ) {
        // When the last outside touch hit the anchor, this call is consumed, so that tap closes
        // the menu instead of reopening it at once.
        if (sDoubleHit) {
            sDoubleHit = false
            return
        }
        if (menuList.isNullOrEmpty()) {
            return
        }
        // This array receives the anchor's screen x and y, which drive both the centring and the
        // vertical offset.
        val intArray = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(intArray)
        val recyclerView = RecyclerView(context)
        UiModeHelper.setBackgroundResource(recyclerView, R.drawable.kim_ui_shape_bots_menu_rectangle_bg)
        val layoutManager = RecyclerViewNoBugLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val decoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL, false)
        decoration.setDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.kim_ui_shape_bots_sub_menu_divder
            )
        )
        recyclerView.addItemDecoration(decoration)

        val subMenuAdapter = BotsSubMenuAdapter()
        // The same menuHeight sets each row's height and also lifts the popup's y per extra item.
        subMenuAdapter.setItemHeight(menuHeight)
        subMenuAdapter.setOnSubMenuClickedListener(listener)
        subMenuAdapter.bindData(menuList)
        recyclerView.adapter = subMenuAdapter

        val subMenuWidth = calculateSubmenuWidth(menuList, context)
        // The width is capped at 65% of the screen. For example, a 1080px screen gives a cap of
        // 702px.
        val maxSubMenuWidth = (WDisplayUtil.getScreenWidth() * 0.65F).toInt()
        val containerWidth = if (subMenuWidth > maxSubMenuWidth) {
            maxSubMenuWidth
        } else {
            subMenuWidth
        }
        // For example, an anchor at x=900 with width 200 and a container of 300 gives
        // 900+100-150=850. With a 1080px screen, maxX is 780, so x becomes 780. Because the
        // container is at most 65% of the screen, maxX stays positive.
        val desiredX = intArray[0] + anchorView.width / 2 - containerWidth / 2
        val maxX = WDisplayUtil.getScreenWidth() - containerWidth
        val x = min(max(desiredX, 0), maxX)// 将X限制在屏幕范围内
        // The top sits 72dp above the anchor's top, raised one more row for each item after the
        // first. For example, with three 120px rows and 72dp equal to 216px, y is anchorY-216-240.
        val y = intArray[1] - WDisplayUtil.dip2px(72F) - (menuList.size - 1) * menuHeight

        mPopupWindow = WPopupWindow.PopupWindowBuilder(context)
            .setView(recyclerView)
            .size(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)// 气泡菜单的view的宽度由子菜单计算得到
            .enableOutsideTouchableDismiss(true)
            .setFocusable(false)
            .create()
        mPopupWindow?.popupWindow?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.kim_ui_shadow_bot_submenu_popup
            )
        )
        mPopupWindow?.popupWindow?.setOnDismissListener {
            WLog.debugLog(CHAT_BOTS_MENU_POPUP_WINDOW, "onDismiss")
        }
        // Returning false leaves every event to the popup's normal handling, including the
        // outside-touch dismissal. The interceptor only records the flag.
        mPopupWindow?.popupWindow?.setTouchInterceptor { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_OUTSIDE -> {
                    val x: Int = event.rawX.toInt()
                    val y: Int = event.rawY.toInt()
                    val anchorViewRect = Rect()
                    anchorView.getGlobalVisibleRect(anchorViewRect)
                    // Raw event coordinates are compared with the anchor's global visible rect, so
                    // both are in screen terms.
                    sDoubleHit = anchorViewRect.contains(x, y)
                    WLog.debugLog(
                        CHAT_BOTS_MENU_POPUP_WINDOW,
                        "x = $x, y = $y, anchor rect = $anchorViewRect, double hit = $sDoubleHit"
                    )
                }
                else -> {
                    sDoubleHit = false
                    WLog.debugLog(CHAT_BOTS_MENU_POPUP_WINDOW, "double hit = false")
                }
            }
            false
        }
        // START|TOP gravity makes x and y offsets from the top-left corner.
        mPopupWindow?.showAtLocation(anchorView, Gravity.START or Gravity.TOP, x, y)
    }

    fun dismiss() {
        mPopupWindow?.dismiss()
        // Clearing the reference makes a second dismiss call a no-op.
        mPopupWindow = null
    }

    /**
     * 根据菜单项文本长度动态计算PopupWindow宽度
     */
    private fun calculateSubmenuWidth(subMenuList: List<RobotMenu.SubMenu>, context: Context): Int {
        val minWidth = WDisplayUtil.dip2px(52F)
        val subTextSize = 14F
        val size = subMenuList.size
        var maxLength = 0
        for (index in 0 until size) {
            val subMenu = subMenuList[index] ?: continue
            subMenu.name ?: continue
            maxLength = max(maxLength, subMenu.name.length)
        }
        // Names longer than 8 characters count as 8, so the computed width is at most 8×14sp plus
        // 52dp.
        maxLength = min(maxLength, 8)
        // This returns 0, without the 52dp padding, when every entry or name is null or every name
        // is empty.
        if (maxLength == 0) return 0
        // For example, a longest name of 5 characters at 3x density gives 5×42=210px, plus 156px,
        // for 366px in total.
        val textWidth = maxLength * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, subTextSize, context.resources.displayMetrics)
        return textWidth.toInt() + minWidth
    }
}
