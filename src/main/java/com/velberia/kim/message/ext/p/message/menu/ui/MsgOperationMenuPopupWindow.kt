/*
 * Popup that shows the message context menu panel, with menu items and emoji rows, centered
 * horizontally on an anchor message view. The panel opens above the anchor when more of the root
 * view lies above it, and below it otherwise. show records the root size and the chosen side, then
 * reuses or lazily builds one MsgContextMenuPanel, measures it within the root bounds and places
 * it. updateUIMode changes the mode of that same panel and places it again, so it does nothing
 * before the first successful show. A listener must be set before show to be attached to the
 * panel.
 */
package com.velberia.kim.message.ext.p.message.menu.ui

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmotionData
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.widget.window.pop.FixVivoDismissPopupWindow

/**
 * 消息操作菜单弹窗
 */
class MsgOperationMenuPopupWindow : FixVivoDismissPopupWindow() {

    /**
     * Set by show and used as the upper bounds when measuring the panel; zero blocks measuring.
     */
    private var rootViewWidth: Int = 0
    private var rootViewHeight: Int = 0
    /**
     * Decided in show and reused by updateUIMode when it places the popup again.
     */
    var isUpOnAnchor: Boolean = false
    /**
     * Built on the first show and reused by every later show.
     */
    private var msgContextMenuPanel: MsgContextMenuPanel? = null

    /**
     * 菜单的锚点view
     */
    private var anchorView: View? = null

    private var listener: MsgContextMenuPanel.IMsgContextMenuPanelListener? = null

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
        isClippingEnabled = true
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        softInputMode = 0
    }

    /**
     * Takes effect only on the next show, when the panel's listeners are attached or replaced.
     */
    fun setListener(listener: MsgContextMenuPanel.IMsgContextMenuPanelListener?) {
        this.listener = listener
    }

    fun show(anchor: View, datas: List<KIMMessageMenuItem>): Boolean {
        // An empty list or a root view that is not laid out yet returns false without showing.
        if (datas.isEmpty()) return false
        val rootView = anchor.rootView
        rootViewWidth = rootView.getWidth()
        rootViewHeight = rootView.getHeight()
        if (rootViewWidth <= 0 || rootViewHeight <= 0) return false
        this.anchorView = anchor
        val location = IntArray(2)
        anchor.getLocationInWindow(location)

        // With root height 2000, anchor top 1200 and anchor height 300, the space below is 500,
        // which is less than the 1200 above, so the menu goes above.
        val height = anchor.measuredHeight
        val y = location[1]

        /**
         *  菜单是锚定在消息上方还是下方
         */
        this.isUpOnAnchor = y > rootViewHeight - (y + height)
        // The side passed here shapes the panel's emoji data only when the panel is first built;
        // reuse keeps the data from that first side.
        this.contentView = getOrCreateContentView(datas)
        return showOnAnchorView(anchor, isUpOnAnchor)
    }

    /**
     * Nothing happens until show has both created a panel and stored an anchor.
     */
    fun updateUIMode(@MsgContextMenuPanel.UIMode mode: Int) {
        msgContextMenuPanel?.let { msgContextMenuPanel ->
            anchorView?.let { anchorView ->
                msgContextMenuPanel.setUIMode(mode)
                showOnAnchorView(anchorView, isUpOnAnchor)
            }
        }


    }

    /**
     * 懒加载,创建菜单内容 view
     */
    private fun getOrCreateContentView(menus: List<KIMMessageMenuItem>): View? {

        // Reuse path: the items are replaced, and the old listeners are swapped out only when a
        // listener is set; otherwise they remain.
        msgContextMenuPanel?.let {
            it.setMenuDatas(menus)
            listener?.let { listener ->
                it.removeAllListener()
                it.addPanelListener(listener)
            }
            return it
        }


        // anchorView is assigned in show before this call, so it is non-null on that path.
        msgContextMenuPanel = MsgContextMenuPanel(anchorView!!.context, isUpOnAnchor).apply {
            this.isFocusableInTouchMode = true
            setMenuDatas(menus)
            setCommonlyEmojiDatas(EmotionData.getCommonlyEmotionsWithQuickReply(isUpOnAnchor))
            setPageDatas(EmotionData.getPageStaticEmotions(isUpOnAnchor))
            listener?.let { addPanelListener(it) }
        }
        return msgContextMenuPanel

    }

    /**
     * AT_MOST lets the panel wrap its content without exceeding the root view's size.
     */
    private fun measureContentView() {
        if (rootViewWidth <= 0 || rootViewHeight <= 0) return
        contentView?.measure(
            View.MeasureSpec.makeMeasureSpec(rootViewWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(rootViewHeight, View.MeasureSpec.AT_MOST)
        )
    }

    private fun showOnAnchorView(anchorView: View, isUpOnAnchor: Boolean): Boolean {
        val anchorViewWidth = anchorView.measuredWidth
        val anchorViewHeight = anchorView.measuredHeight
        // Returns false without showing if the anchor is unmeasured, the panel is missing, or the
        // activity is null, finishing or destroyed.
        if (anchorViewWidth <= 0 || anchorViewHeight <= 0) return false
        contentView ?: return false
        val activity = anchorView.findActivity()
        // A null activity also fails this test, because null is not equal to false.
        if (activity?.isFinishing != false) return false
        if (activity.isDestroyed) return false
        if (!anchorView.isAttachedToWindow) return false
        val margin = WDisplayUtil.dip2px(8f)
        measureContentView()
        val measuredWidth = contentView!!.measuredWidth
        val measuredHeight = contentView!!.measuredHeight
        // This centers the popup on the anchor: with a 600 content width and a 400 anchor width,
        // xoff is -100, which shifts the popup left.
        val xoff = 0 - (measuredWidth - anchorViewWidth) / 2
        // A drop-down is offset from the anchor's bottom, so going up subtracts the anchor height,
        // the content height and the margin. With anchor 300, content 500 and margin m, the
        // content bottom ends m above the anchor top.
        val yoff = if (isUpOnAnchor) 0 - (anchorViewHeight + measuredHeight + margin) else margin
        disallowScroll()
        if (!isShowing) {
            this.showAsDropDown(anchorView, xoff, yoff, Gravity.TOP or Gravity.LEFT)
            // Calling update right after the first show sizes the popup to the measured content;
            // later calls only move and resize it.
            this.update(anchorView, xoff, yoff, measuredWidth, measuredHeight)
        } else {
            this.update(anchorView, xoff, yoff, measuredWidth, measuredHeight)
        }
        return true
    }

    /**
     * Reflectively turns off the PopupWindow setting that lets the anchor's parent scroll; any
     * failure to find or call it is swallowed by runCatching.
     */
    private fun disallowScroll() {
        kotlin.runCatching {
            PopupWindow::class.java.getDeclaredMethod(
                "setAllowScrollingAnchorParent",
                Boolean::class.java
            )?.apply {
                this.isAccessible = true
                invoke(this@MsgOperationMenuPopupWindow, false)
            }
        }.getOrNull()
    }
}
