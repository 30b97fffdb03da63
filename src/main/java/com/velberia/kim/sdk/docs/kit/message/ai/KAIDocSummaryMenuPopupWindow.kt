/*
 * Shows menu items in a popup centred on an anchor view, placed above it when the window has more
 * room there. show stores the anchor and root size, picks the side, and builds or reuses a single
 * KAIDocSummaryMenuPanel. showOnAnchorView then measures the panel within the root and shows or
 * moves the window. updateUIMode and updateTipState act on the last shown menu, so show must run
 * first.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.widget.window.pop.FixVivoDismissPopupWindow
import java.lang.reflect.Method

class KAIDocSummaryMenuPopupWindow : FixVivoDismissPopupWindow() {
    private var msgContextMenuPanel: KAIDocSummaryMenuPanel? = null

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isClippingEnabled = true

        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
    }

    /**
     * Forwards to the panel, and does nothing until show has created one.
     */
    fun updateTipState(state: Int){
        msgContextMenuPanel?.updateTipState(state)
    }

    var isUpOnAnchor: Boolean = false

    private var mListener: KAIDocSummaryMenuPanel.IContextMenuPanelListener? = null
    private var mAnchorView: View? = null
    private var rootViewWidth = 0
    private var rootViewHeight = 0

    /**
     * Returns false and shows nothing when the list is empty, the root view has no size yet, or
     * showOnAnchorView refuses.
     */
    fun show(anchor: View, datas: List<KIMMessageMenuItem>): Boolean {
        if (datas.isEmpty()) return false

        val rootView = anchor.rootView
        rootViewWidth = rootView.width
        rootViewHeight = rootView.height
        if (rootViewWidth <= 0 || rootViewHeight <= 0) {
            return false
        }

        // Must be set before getOrCreateContentView, which takes its context from this anchor when
        // no panel exists yet.
        mAnchorView = anchor

        // show above the anchor when there is more room above it than below it
        val coordinate = IntArray(2)
        val contentWidth = anchor.measuredWidth
        val contentHeight = anchor.measuredHeight
        anchor.getLocationInWindow(coordinate)
        // Example: root height 2000 and an anchor top at 1500 with height 100 leave 400 below
        // against 1500 above, so the menu goes up.
        isUpOnAnchor = (rootViewHeight - (coordinate[1] + contentHeight)) < coordinate[1]

        contentView = getOrCreateContentView(datas)

        return showOnAnchorView(anchor, isUpOnAnchor)
    }

    /**
     * Measures and places the existing popup again at the stored anchor and side, and does nothing
     * before the first show.
     */
    fun updateUIMode() {
        msgContextMenuPanel ?: return
        val anchor = mAnchorView ?: return
        showOnAnchorView(anchor, isUpOnAnchor)
    }

    /**
     * The one panel is reused across shows. Only its items are replaced, and its listeners are
     * swapped for mListener only when one is set.
     */
    private fun getOrCreateContentView(menus: List<KIMMessageMenuItem>): View {
        msgContextMenuPanel?.let {
            it.setMenuDatas(menus)
            mListener?.also { listener ->
                it.removeAllListener()
                it.addPanelListener(listener)
            }
            return it
        }

        val ctx = mAnchorView!!.context
        return KAIDocSummaryMenuPanel(ctx).also {
            it.isFocusableInTouchMode = true
            it.setMenuDatas(menus)
            mListener?.apply {
                it.addPanelListener(this)
            }
            msgContextMenuPanel = it
        }
    }

    private fun measureContentView() {
        if (rootViewWidth <= 0 || rootViewHeight <= 0) {
            return
        }
        // AT_MOST lets the panel size itself to its content, but never beyond the root view.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(rootViewWidth, SUPPORTED_MEASURE_MODE)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(rootViewHeight, SUPPORTED_MEASURE_MODE)
        contentView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun showOnAnchorView(anchor: View, isUpOnAnchor: Boolean): Boolean {
        val contentWidth = anchor.measuredWidth
        val contentHeight = anchor.measuredHeight
        if (contentWidth <= 0 || contentHeight <= 0) {
            return false
        }

        val mContentView = contentView ?: return false
        val activity: FragmentActivity? = anchor.findActivity()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        if(!anchor.isAttachedToWindow){
            return false
        }

        // the distance between anchor and popup menu.
        val paddingBy8dp = WDisplayUtil.dip2px(8f)

        measureContentView()

        val popupWidth = mContentView.measuredWidth
        val popupHeight = mContentView.measuredHeight

        // center the menu horizontally on the anchor and place it above or below it
        val offsetX: Int = -((popupWidth - contentWidth) / 2)
        // showAsDropDown starts below the anchor's bottom edge, so going up also subtracts the
        // anchor height: popup 300, anchor 100 and a 24px gap give -424.
        val offsetY: Int = if (isUpOnAnchor) -(popupHeight + contentHeight + paddingBy8dp) else paddingBy8dp

        // If the hidden method cannot be reached, the default scrolling stays and the popup is
        // still shown.
        disallowScroll()

        if (isShowing) {
            update(anchor, offsetX, offsetY, popupWidth, popupHeight)
        } else {
            showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP or Gravity.LEFT)
            // Applies the measured width and height to the window just after it is shown.
            update(anchor, offsetX, offsetY, popupWidth, popupHeight)
        }
        return true
    }

    private fun disallowScroll() {
        // stop the popup from scrolling the anchor's parent, through a hidden PopupWindow method
        try {
            val method: Method = PopupWindow::class.java.getDeclaredMethod("setAllowScrollingAnchorParent", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(this, false)
        } catch (e: Throwable) {
        }
    }

    /**
     * Takes effect on the next show, which hands the listener to the panel.
     */
    fun setListener(listener: KAIDocSummaryMenuPanel.IContextMenuPanelListener?) {
        mListener = listener
    }

    companion object {
        private const val SUPPORTED_MEASURE_MODE = View.MeasureSpec.AT_MOST
    }
}
