/*
 * Wraps an inner chat list (binding.chatListView) in a ConstraintLayout and overlays an
 * empty-state view and a loading view on it. The layout is inflated in the init block, and most
 * public methods just forward to the inner list. The notify* calls are posted to the view's
 * message queue, so they run later rather than right away. setChats decides whether the
 * empty-state view shows before it hands the list down, and the two view setters swap in caller
 * views and place them with a ConstraintSet.
 */
package com.velberia.kim.kit.ui.chat.list

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.AsyncListDiffer
import databinding.SimpleChatListBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.norvavio.woa.lib.meatframe.KIMFunConfig
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.HashMap

class KChatListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
) {
    private lateinit var binding: SimpleChatListBinding
    /**
     * Read lazily, first during init(). It uses the config registered under KIMCfgPageChatList's
     * class, and a registered entry of another type becomes null through as?. If nothing usable is
     * registered and the class is not abstract, a new instance is made by reflection. If the class
     * is abstract and nothing is registered, the !! below throws while the view is being
     * constructed.
     */
    private val deprecatedChatUiConfig: KIMCfgPageChatList by lazy {
        KIM.getService()
        // Use the registered config, or create a default one when none is registered
        var config: KIMFunConfig? = KIM.kFun.configMaps[KIMCfgPageChatList::class.java] as? KIMCfgPageChatList
        if (config == null && !KIMCfgPageChatList::class.isAbstract) {
            config = KIMCfgPageChatList::class.java.newInstance()
        }
        config!! as KIMCfgPageChatList
    }

    /**
     * Starts as the inflated binding.loadingView and is replaced by setLoadingView.
     */
    private lateinit var loadingView: View

    /**
     * Starts as the inflated binding.emptyView and is replaced by setEmptyStateView.
     */
    private lateinit var emptyStateView: View

    private fun hideEmptyStateView() {
        emptyStateView.visibility = View.GONE
    }

    init {
        init()
    }

    /**
     * Every forwarding method reads binding, so binding must be assigned here before any other
     * call. Otherwise the lateinit throws UninitializedPropertyAccessException. The item animator
     * is cleared before the adapter is set up.
     */
    private fun init() {
        binding = SimpleChatListBinding.inflate(inflater, this)
        emptyStateView = binding.emptyView
        loadingView = binding.loadingView
        if (deprecatedChatUiConfig.disableChatListAnimation) {
            binding.chatListView.itemAnimator = null
        }
        binding.chatListView.initAdapter()
    }

    /**
     * A list holding only a ChatFooter counts as empty. For example, [ChatFooter] gives true, but
     * [chat, ChatFooter] or [ChatFooter, ChatFooter] gives false.
     */
    private fun isChatsEmpty(list: List<KChatListItem>): Boolean {
        if (list.isEmpty()) {
            return true
        }

        if (list.size == 1 && list[0] is ChatFooter) {
            return true
        }

        return false
    }

    private fun showEmptyStateView() {
        emptyStateView.visibility = View.VISIBLE
    }

    fun getCell(viewType: Int): KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem> =
        binding.chatListView.getCell(viewType)

    fun getChats(): List<KChatListItem> = binding.chatListView.getChats()

    fun handleLongClick(data: KChatListItem, v: View, e: MotionEvent) =
        binding.chatListView.handleLongClick(data, v, e)

    fun hideLoadingMore() = binding.chatListView.setLoadingMore(false)

    fun hideLoadingView() {
        loadingView.visibility = View.GONE
    }

    /**
     * Checks ::binding.isInitialized first so this call never touches an unassigned lateinit. The
     * && then stops before the inner list is queried.
     */
    fun isAdapterInitialized() = ::binding.isInitialized && binding.chatListView.isAdapterInitialized()

    fun isCurrFinalScrollUnreadChatIndex() = binding.chatListView.isCurrFinalScrollUnreadChatIndex()

    /**
     * The work goes through post, so it runs on the view's thread after work already queued. The
     * caller gets nothing back and cannot tell when the item is updated.
     */
    fun notifyBoxItemChanged(boxId: String, data: HashMap<String, Any>?) {
        post {
            binding.chatListView.notifyBoxItemChanged(boxId, data)
        }
    }

    fun notifyDataSetChanged() {
        post {
            binding.chatListView.notifyDataSetChanged()
        }
    }

    fun notifyExtItemChanged(chatItem: KExtChatItem, payLoad: Any?) {
        post {
            binding.chatListView.notifyExtItemChanged(chatItem, payLoad)
        }
    }

    fun notifyItemChanged(chatId: String, data: HashMap<String, Any>?) {
        post {
            binding.chatListView.notifyItemChanged(chatId, data)
        }
    }

    fun scrollToTop() = binding.chatListView.scrollToTop()

    fun scrollToUnread() = binding.chatListView.scrollToUnread()

    fun setChatInfoProvider(chatInfoProvider: KIMChatInfoProvider?) =
        binding.chatListView.setChatInfoProvider(chatInfoProvider)

    fun setChatItemClickListener(l: ChatClickListener?) = binding.chatListView.setChatClickListener(l)

    fun setChatItemLongClickListener(l: ChatLongClickListener?) = binding.chatListView.setChatLongClickListener(l)

    /**
     * Only the empty-state view is toggled here, and the loading view keeps whatever visibility it
     * had. The toggle happens before the list reaches the inner view, which may diff it
     * asynchronously.
     */
    fun setChats(chats: List<KChatListItem>) {
        if (isChatsEmpty(chats)) {
            showEmptyStateView()
        } else {
            hideEmptyStateView()
        }
        WLog.log("[KIM], loadChats, setChats, ordered list size = ${chats.size} hashCode:${hashCode()}")
        binding.chatListView.setChats(chats)
    }

    /**
     * The old view is removed and the new one added as a child. ConstraintSet works by view id, so
     * an id is generated when the view has none. clone(this) copies the children's current
     * constraints. The new view is then wrapped to its content, pinned to the parent's top, start
     * and end, and pushed 80dp down from the top. The view keeps whatever visibility the caller
     * gave it and is not synced with the current list.
     */
    fun setEmptyStateView(view: View) {
        removeView(emptyStateView)

        emptyStateView = view
        addView(view)
        if (emptyStateView.id == NO_ID) {
            emptyStateView.id = generateViewId()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.constrainWidth(emptyStateView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(emptyStateView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(emptyStateView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(emptyStateView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(emptyStateView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.setMargin(emptyStateView.id, ConstraintSet.TOP, WDisplayUtil.dip2px(80f))
        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    /**
     * Constrained the same way as the empty-state view, but also to the parent's bottom and
     * without a margin, so it is centred in both directions.
     */
    fun setLoadingView(view: View) {
        removeView(loadingView)

        loadingView = view
        addView(view)
        if (loadingView.id == NO_ID) {
            loadingView.id = generateViewId()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.constrainWidth(loadingView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(loadingView.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(loadingView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(loadingView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(loadingView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(loadingView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    fun setOnBoxOperationListener(l: OnBoxOperationListener?) {
        binding.chatListView.setOnBoxOperationListener(l)
    }

    fun setOnChatOperationListener(l: OnChatOperationListener?) {
        binding.chatListView.setOnChatOperationListener(l)
    }

    fun setOnCurrListChangedListener(listener: AsyncListDiffer.ListListener<KChatListItem>?) {
        binding.chatListView.setOnCurrListChangedListener(listener)
    }

    fun setOnEndReachedListener(listener: OnEndReachedListener?) {
        binding.chatListView.setOnEndReachedListener(listener)
    }

    fun setPaginationEnabled(enabled: Boolean) {
        binding.chatListView.setPaginationEnabled(enabled)
    }

    fun setRemoveChatEnable(enable: Boolean) {
        binding.chatListView.setRemoveChatEnabled(enable)
    }

    fun setStickEnabled(enabled: Boolean) = binding.chatListView.setStickEnable(enabled)

    fun showLoadingMore() = binding.chatListView.setLoadingMore(true)

    /**
     * The empty-state view is hidden first so the two views never show together. hideLoadingView
     * does not bring it back, so the next setChats decides that.
     */
    fun showLoadingView() {
        hideEmptyStateView()
        loadingView.visibility = View.VISIBLE
    }

    /**
     * The skipIfStick flag is passed through unchanged to the inner list's overload.
     */
    fun notifyItemChanged(skipIfStick: Boolean, chatId: String, data: HashMap<String, Any>?) {
        post {
            binding.chatListView.notifyItemChanged(skipIfStick, chatId, data)
        }
    }

    fun notifyItemChanged(chat: KChatListItem) {
        post { binding.chatListView.notifyItemChanged(chat) }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnEndReachedListener {
        fun onEndReached()
    }

    /**
     * Boxes are identified by a Long id, while chats use a String id.
     */
    interface OnBoxOperationListener {
        fun onStickOnTop(value: Boolean, boxId: Long)
    }

    interface OnChatOperationListener {
        fun onStickOnTop(value: Boolean, chatId: String)

        fun onUnDisturbSet(value: Boolean, chatId: String)

        fun onMarkUnread(value: Boolean, chatId: String)

        fun onRemoveChat(chatId: String)

        /**
         * Box removal is reported through the chat listener, using the box's Long id.
         */
        fun onRemoveBox(boxId: Long)
    }
}
