/*
 * Custom panel that inflates the AI summary context menu, lays out its items in a grid of at most
 * four columns and passes item taps to registered listeners. The setup order matters: the layout
 * is inflated first, and initViews must find menuRecyclerView before initMenusRecyclerView
 * dereferences it with !!. Callers fill the panel with setMenuDatas, then call updateTipState to
 * mark the like or unlike entry as selected. Each state change triggers a full rebind, so the
 * adapter redraws the icons.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.model.KIMMessageMenuStateType
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import kotlin.math.min

class KAIDocSummaryMenuPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        const val MSG_CONTEXT_MENU_PANEL_PADDING_TOPBOTTOM_WITH_DP = 8
        /**
         * Horizontal padding in dp, converted to pixels and applied to the panel in initViews.
         */
        private const val MSG_CONTEXT_MENU_PANEL_PADDING_STARTEND_WITH_DP = 16

        /**
         * 一排最多最大四等分显示
         * */
        private const val MENU_MAX_SPAN_COUNT = 4
    }

    /**
     * Receives the tapped view, its adapter position and the menu item for every tap on a menu
     * cell.
     */
    public interface IContextMenuPanelListener {

        fun onMenuItemClick(v: View?, index: Int, menuItem: KIMMessageMenuItem)

    }

    //====================================================== 布局模板 BEGIN =======================================================
    private lateinit var rootView: View
    //====================================================== 布局模板 END =======================================================

    //====================================================== 菜单组件 BEGIN =======================================================
    private var menuRecyclerView: RecyclerView? = null

    /**
     * Created in initMenusRecyclerView during construction, so it is non-null from then on.
     */
    private var msgMenuAdapter: KAIDocSummaryMenuAdapter? = null
    //====================================================== 菜单组件 END =======================================================

    private val panelListeners: MutableList<IContextMenuPanelListener> = mutableListOf()


    /**
     * Property initializers run in textual order, so this block runs after menuRecyclerView is set
     * to null and panelListeners is created. If the block were moved above those declarations, the
     * "= null" initializer would wipe out the view found during setup.
     */
    init {
        init()
    }

    private fun init() {
        // With attachToRoot set to true, inflate returns the root it was given, so rootView is
        // this panel itself and the padding in initViews applies to the whole panel.
        rootView = LayoutInflater.from(context).inflate(R.layout.kim_ui_ai_doc_summary_panel_context_menu, this, true)
        initLayoutTransition()
        initViews()
        initMenusRecyclerView()
        layoutDirection = LAYOUT_DIRECTION_LOCALE
    }

    private fun initLayoutTransition() {
        val rootContainer: ViewGroup = rootView.findViewById(R.id.rootContainer)
        // The container has a LayoutTransition only if its layout enables one; otherwise this is
        // null and the next step does nothing.
        val layoutTransition = rootContainer.layoutTransition
        // 关闭子视图消失动画
        layoutTransition?.setAnimator(LayoutTransition.DISAPPEARING, null)
    }

    /**
     * For TipType.LIKE, the like entry becomes Selected and the unlike entry becomes Enable;
     * TipType.UNLIKE does the reverse. Any other value leaves the states unchanged but still
     * triggers a rebind.
     */
    fun updateTipState(state: Int) {
        if (state == TipType.LIKE.value) {
            msgMenuAdapter?.items?.forEach {
                if (it.identifier == KAIDocSummaryLikeMenuItem.identifier()) {
                    it.state = KIMMessageMenuStateType.Selected
                }
                if (it.identifier == KAIDocSummaryUnlikeMenuItem.identifier()) {
                    it.state = KIMMessageMenuStateType.Enable
                }
            }
        } else if (state == TipType.UNLIKE.value) {
            msgMenuAdapter?.items?.forEach {
                if (it.identifier == KAIDocSummaryLikeMenuItem.identifier()) {
                    it.state = KIMMessageMenuStateType.Enable
                }
                if (it.identifier == KAIDocSummaryUnlikeMenuItem.identifier()) {
                    it.state = KIMMessageMenuStateType.Selected
                }
            }
        }
        msgMenuAdapter?.notifyDataSetChanged()
    }

    fun setMenuDatas(datas: List<KIMMessageMenuItem>) {
        msgMenuAdapter?.addItems(datas, true)
        // The column count follows the item count, up to the maximum. For example, 3 items give 3
        // equal columns, while 6 items give 4 columns spread over two rows.
        val spanCount = msgMenuAdapter?.let { min(it.itemCount, MENU_MAX_SPAN_COUNT) } ?: msgMenuAdapter!!.itemCount
        val layoutManager = menuRecyclerView!!.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The span count is reassigned only when it differs, so repeated calls with the same
            // number of items do not request a new layout.
            if (layoutManager.spanCount != spanCount) {
                layoutManager.spanCount = spanCount
            }
        }
        msgMenuAdapter?.notifyDataSetChanged()
    }

    fun addPanelListener(listener: IContextMenuPanelListener) {
        // Duplicate registrations are ignored, so each listener is called once per tap.
        if (!panelListeners.contains(listener)) {
            panelListeners.add(listener)
        }
    }

    fun removePanelListener(listener: IContextMenuPanelListener) {
        if (panelListeners.contains(listener)) {
            panelListeners.remove(listener)
        }
    }

    fun removeAllListener() {
        panelListeners.clear()
    }

    //============================================== 内部函数 BEGIN ===============================================
    private fun initViews() {
        val paddingStartEnd = WDisplayUtil.dip2px(MSG_CONTEXT_MENU_PANEL_PADDING_STARTEND_WITH_DP.toFloat())
        rootView.setPadding(paddingStartEnd, 0, paddingStartEnd, 0)

        menuRecyclerView = rootView.findViewById(R.id.menuRecyclerView)
    }
    //============================================== 内部函数 END ===============================================

    //============================================== 消息菜单组件初始化 BEGIN ===============================================
    private fun initMenusRecyclerView() {
        msgMenuAdapter = KAIDocSummaryMenuAdapter()
        // The grid starts at the maximum of four columns; setMenuDatas narrows it once the items
        // are known.
        menuRecyclerView!!.layoutManager = GridLayoutManager(context, MENU_MAX_SPAN_COUNT)
        menuRecyclerView!!.adapter = msgMenuAdapter
        msgMenuAdapter!!.setOnItemClickLitener { v, position, item ->
            onMenuItemClick(v, position, item)
        }
    }

    private fun onMenuItemClick(v: View, position: Int, item: KIMMessageMenuItem) {
        // Listeners are called in the order they were registered.
        for (listener in panelListeners) {
            listener.onMenuItemClick(v, position, item)
        }
    }
}
