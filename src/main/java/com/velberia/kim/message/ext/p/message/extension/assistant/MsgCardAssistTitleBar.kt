/*
 * Builds and drives a title-bar menu with a to-do toggle icon and a filter icon, and keeps the two
 * mutually exclusive: pressing one while the other is active resets the other and tells the
 * listener to clear its data. getAssistantView must run first, because every icon method works on
 * the views it inflates and does nothing while they are null. Filters arrive through
 * setMsgCardFilter, and clicks flow through changeTodoStatus or changeFilterStatus to
 * AssistActionListener. Before each change, the prior state is copied into mLastState so that
 * changeToLastState can roll the icons back.
 */
package com.velberia.kim.message.ext.p.message.extension.assistant

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.window.pop.FilterMenuPopupWindow
import com.norvavio.woa.lib.wui.widget.window.pop.MenuSelectPopWindow

class MsgCardAssistTitleBar(mAssistActionListener: AssistActionListener) :
    MenuSelectPopWindow.OnMenuItemClickListener {

    companion object {
        /**
         * The fully qualified class name is used as the key of the prepended "all" entry and as
         * the starting filterKey, which means no filter is active.
         */
        val KEY_ALL = MsgCardAssistTitleBar::class.java.name
    }

    private val mAssistActionListener: AssistActionListener = mAssistActionListener
    private var mPopupWindow: FilterMenuPopupWindow? = null
    private var mIvTodo: ImageView? = null
    private var mIvFilter: ImageView? = null
    /**
     * Holds the entries as shown in the popup; with more than one, index 0 is the added "all"
     * entry, so popup item indices map straight onto this list.
     */
    private val mMsgCardFilter: MutableList<MsgCardFilter.Filter> = ArrayList()
    /**
     * Snapshot of the state before the last user action, read only by changeToLastState.
     */
    private val mLastState = LastState()

    private var filterKey: String? = KEY_ALL
    private var isTodoPressed = false

    fun getAssistantView(titleBar: CommonTitleBar): View {
        val root = LayoutInflater.from(titleBar.context).inflate(
            R.layout.kim_ui_msg_card_assistant_title_menu,
            titleBar, false
        )

        mIvTodo = root.findViewById(R.id.action_msg_todo)
        mIvTodo?.setOnClickListener {
            if (XClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            changeTodoStatus(!isTodoPressed)
        }
        mIvFilter = root.findViewById(R.id.action_filter)
        mIvFilter?.setOnClickListener {
            if (XClickUtil.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (mMsgCardFilter.size == 1) { // 只有一条时也可过滤，筛选中再点击回到全部
                // From KEY_ALL this applies the single filter's key, with null becoming an empty
                // string; otherwise it returns to KEY_ALL with the localized "all" label.
                val key = if (KEY_ALL == filterKey) mMsgCardFilter[0].key ?: "" else KEY_ALL
                val filterValue = if (KEY_ALL == filterKey) {
                    mMsgCardFilter[0].`val` ?: ""
                } else {
                    WResourcesUtil.getString(R.string.chat_msg_card_filter_all)
                }
                changeFilterStatus(key, filterValue)
            } else if (mMsgCardFilter.size > 1) {
                showFilterMenu(it.context, root)
            }
        }
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return root
    }

    /**
     * The popup is built once from mMsgCardFilter, with this class as its listener; later calls
     * only offset it by the view's height and show it.
     */
    private fun showFilterMenu(context: Context, view: View) {
        if (mPopupWindow == null) {
            mPopupWindow = FilterMenuPopupWindow(context)
            val list = ArrayList<Pair<String?, String?>>()
            for (i in 0 until mMsgCardFilter.size) {
                val key = mMsgCardFilter[i].key
                val value = mMsgCardFilter[i].`val`
                list.add(Pair(key, value))
            }
            mPopupWindow?.setData(list, KEY_ALL)
            mPopupWindow?.setMenuItemClickListener(this)
        }
        mPopupWindow?.setYOffset(view.height)
        // While to-do is pressed, the pop is shown through showAllUnSelectedPop rather than
        // showPop.
        if (isTodoPressed) {
            mPopupWindow?.showAllUnSelectedPop(view)
        } else {
            mPopupWindow?.showPop(view)
        }
    }

    /**
     * A null or empty list only hides the filter icon and keeps the previous entries; otherwise
     * the list is replaced, so two filters become three entries with "all" first.
     */
    fun setMsgCardFilter(filterList: List<MsgCardFilter.Filter>?) {
        if (filterList.isNullOrEmpty()) {
            changeFilterViewVisible(false)
            return
        }

        changeFilterViewVisible(true)
        mMsgCardFilter.clear()
        mMsgCardFilter.addAll(filterList)
        if (filterList.size > 1) {
            addAllItem()
        }
    }

    private fun addAllItem() {
        val filter = MsgCardFilter.Filter().apply {
            this.key = KEY_ALL
            this.`val` = WResourcesUtil.getString(R.string.chat_msg_card_filter_all)
        }
        mMsgCardFilter.add(0, filter)
    }

    /**
     * Returns false if the popup was never created or the index is outside mMsgCardFilter.
     * Re-selecting the current key is ignored unless to-do is pressed, because then the same key
     * must still clear the to-do state.
     */
    override fun onMenuItemClick(itemData: MenuSelectPopWindow.ItemData): Boolean {
        mPopupWindow ?: return false
        val index = itemData.index
        if (index < 0 || index >= mMsgCardFilter.size) {
            return false
        }
        val filter = mMsgCardFilter[index]
        if (isTodoPressed || filterKey != filter.key) {
            val filterKey = filter.key ?: ""
            val filterValue = filter.`val` ?: ""
            changeFilterStatus(filterKey, filterValue)
        }

        return true
    }

    private fun changeFilterStatus(filterKey: String, filterValue: String) {
        val pressed = isTodoPressed
        mLastState.isClear = pressed
        mLastState.lastState = if (pressed) LastState.TODO else LastState.FILTER
        mLastState.filterKey = this.filterKey

        changeFilterViewPressed(filterKey)
        if (pressed) {
            mLastState.todoPressed = isTodoPressed
            changeTodoViewPressed(false)
        }
        mAssistActionListener.clickFilterBtn(pressed, filterKey, filterValue)
    }

    private fun changeTodoStatus(pressed: Boolean) {
        val isPressedBeforeClick = KEY_ALL != filterKey
        mLastState.isClear = isPressedBeforeClick
        mLastState.lastState = if (isPressedBeforeClick) LastState.FILTER else LastState.TODO
        mLastState.todoPressed = isTodoPressed

        changeTodoViewPressed(pressed)
        if (isPressedBeforeClick) {
            mLastState.filterKey = this.filterKey

            changeFilterUI(KEY_ALL)
        }
        mAssistActionListener.clickTodoBtn(isPressedBeforeClick, pressed)
    }

    /**
     * Updates the icon, filterKey and the popup's selected item, whereas changeFilterViewPressed
     * leaves the popup alone.
     */
    fun changeFilterUI(filterKey: String?) {
        changeFilterViewPressed(filterKey)
        mPopupWindow?.changeSelected(filterKey)
    }

    fun changeFilterViewVisible(isVisible: Boolean) {
        mIvFilter?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun changeTodoViewVisible(isVisible: Boolean) {
        mIvTodo?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun changeFilterViewPressed(key: String?) {
        this.filterKey = key
        mIvFilter?.setImageResource(
            if (KEY_ALL == key) {
                R.drawable.kim_ui_ic_doc_assistant_filter_n
            } else {
                R.drawable.kim_ui_ic_doc_assistant_filter_s
            }
        )
    }

    /**
     * Always restores the part named by lastState, and restores the other part only when isClear
     * shows it was reset. Only the icons change; the listener is not called.
     */
    fun changeToLastState() {
        if (mLastState.lastState == LastState.FILTER) {
            changeFilterUI(mLastState.filterKey)
            if (mLastState.isClear) {
                changeTodoViewPressed(mLastState.todoPressed)
            }
        } else if (mLastState.lastState == LastState.TODO) {
            changeTodoViewPressed(mLastState.todoPressed)
            if (mLastState.isClear) {
                changeFilterUI(mLastState.filterKey)
            }
        }
    }

    fun changeTodoViewIsEnable(isEnable: Boolean) {
        // Disabled icons are dimmed to alpha 25 of 255 and stop taking clicks.
        mIvTodo?.imageAlpha = if (isEnable) 255 else 25
        mIvTodo?.isEnabled = isEnable
    }

    fun changeFilterViewIsEnable(isEnable: Boolean) {
        mIvFilter?.imageAlpha = if (isEnable) 255 else 25
        mIvFilter?.isEnabled = isEnable
    }

    fun changeTodoViewPressed(isTodo: Boolean) {
        isTodoPressed = isTodo
        mIvTodo?.setImageResource(
            if (isTodo) {
                R.drawable.kim_ui_ic_assistant_process_s
            } else {
                R.drawable.kim_ui_ic_assistant_process_n
            }
        )
    }

    fun isTodoPressed(): Boolean {
        return isTodoPressed
    }

    fun isTodoViewVisible(): Boolean {
        return mIvTodo != null && mIvTodo?.visibility == View.VISIBLE
    }

    fun isFilterViewVisible(): Boolean {
        return mIvFilter != null && mIvFilter?.visibility == View.VISIBLE
    }

    fun getFilterKey(): String? {
        return filterKey
    }

    interface AssistActionListener {
        fun clickTodoBtn(isClearData: Boolean, isPressed: Boolean)
        fun clickFilterBtn(isClearData: Boolean, filterStat: String, value: String)
    }

    fun clear() {
        mMsgCardFilter.clear()
    }

    class LastState {
        /**
         * Stays 0 until the first action, and with 0 changeToLastState does nothing.
         */
        var lastState: Int = 0
        var isClear: Boolean = false
        var filterKey: String? = null
        var todoPressed = false

        companion object {
            const val FILTER = 1
            val TODO = 2
        }
    }
}
