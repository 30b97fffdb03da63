/*
 * Shows the pinned chats from a view model's chat list as a grid inside an AppBarLayout, with
 * either only the first row or the whole list visible. The mode changes when the expand cell is
 * tapped or when the content below is dragged past a threshold. setDatas filters the incoming
 * chats, inserts an expand cell at the last slot of the first row and stores the result in
 * chatItems. submitChats then gives the adapter either the first spanCount items or all of them,
 * depending on foldEnabled. The StickyBehaviorCallback methods move the dragged content with
 * damping, rotate the expand cell's badge, and on release either switch to the full list or
 * animate the content back, while a layout listener on the injected chat container slides its top
 * changes over 300 ms instead of letting them snap.
 */
package com.velberia.kim.kit.ui.chat.sticky

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.sticky.StickyBehaviorCallback
import app.chat.sticky.StickyChatAdapter
import app.chat.sticky.StickyFoldSettings
import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener
import com.google.android.material.appbar.AppBarLayout
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.cache.LocalCommonSettingListener
import com.velberia.kim.kit.databinding.KimUiChatFoldStickyBinding
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.listener.KIMSettingListener
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.ChatStickyExpandItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.velberia.kim.kit.ui.chat.list.adapter.cell.MentionDailyHeaderItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.UnsupportedChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KChatListListenerGroupImpl
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KEChatMeatViewHolder
import com.velberia.kim.kit.ui.chat.sticky.behavior.ContentBehavior
import com.velberia.kim.kit.ui.chat.sticky.viewmodel.KChatFoldStickyViewModelDelegate
import com.velberia.kim.kit.utils.AppUtil
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.decoration.GridWrapItemDecoration
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.recyclerview.KOnItemLongPressListener
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findRelativeLifecycleOwner
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Grid view of pinned chats. It is also the StickyBehaviorCallback that receives drag events for
 * the content view below it. The content view's behavior is installed by handleFoldStickyEnabled
 * only on a container already passed to setChatContainer.
 */
class ChatFoldStickyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes), StickyBehaviorCallback {

    /**
     * When true, submitChats shows every item in chatItems and the expand cell gets isExpand =
     * true. When false, only the first spanCount items are shown. It is read again inside
     * countUnread.
     */
    @Volatile
    private var foldEnabled: Boolean = false

    private var cacheSettingListener: LocalCommonSettingListener? = null
    private var settingListener: KIMSettingListener? = null

    private val chatItems: MutableList<KChatListItem> = mutableListOf()
    private val listenerGroup: KChatListListenerGroupImpl = KChatListListenerGroupImpl()
    private lateinit var adapter: StickyChatAdapter
    private lateinit var binding: KimUiChatFoldStickyBinding

    private var appBar: AppBarLayout? = null
    private var chatContainer: View? = null
    private var chatContainerListener: View.OnLayoutChangeListener? = null
    private var recyclerLayoutListener: View.OnLayoutChangeListener? = null
    private var viewModelDelegate: KChatFoldStickyViewModelDelegate? = null
    private var itemDecoration: GridWrapItemDecoration? = null
    private var chatAnimator: ValueAnimator? = null
    /**
     * Starts at 6 and is replaced by getExpectSpanCount on the first measure that yields a
     * positive width. setDatas, rotateBadge and the expand-cell notify all rely on it marking the
     * first row.
     */
    private var spanCount: Int = 6
    /**
     * The -1 start makes the first onMeasure always differ, so the span count is computed at least
     * once.
     */
    private var lastWidth: Int = -1

    @Volatile
    private var isDragging: Boolean = false

    @Volatile
    private var isScrolling: Boolean = false

    /**
     * Top of the dragged target as last set by onStickyUpdate or its animation. The chat container
     * listener reads it once to measure the real jump and then resets it to 0.
     */
    @Volatile
    private var lastTop: Int = 0

    /**
     * Keeps the vibration to once per crossing of foldDistance. onStickyAttachAt clears it when
     * the distance drops back below the threshold.
     */
    private var vibrated: Boolean = false


    init {
        inflateBinding(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (recyclerLayoutListener == null) {
            recyclerLayoutListener =
                View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                }
        }
        // The listener is created once and kept in a field, so onDetachedFromWindow can remove the
        // same instance on every detach.
        binding.rvSticky.addOnLayoutChangeListener(recyclerLayoutListener)
        val stickyFoldSettings = StickyFoldSettings
        // Applies the current setting right away, because the observer registered next only
        // reports later changes.
        handleFoldStickyEnabled(stickyFoldSettings.isChatFoldStickyEnabled)
        stickyFoldSettings.observeFoldSticky(ViewTreeLifecycleOwner.get(this),
            object : StickyFoldSettings.FoldStickyListener {
                override fun onFoldStickyChanged(isEnable: Boolean) {
                    handleFoldStickyEnabled(isEnable)
                }
            })
        WLog.debugLog(TAG, "onAttachedToWindow")
    }

    private fun handleFoldStickyEnabled(isEnable: Boolean) {
        WLog.debugLog(TAG, "handleChatFoldStickyEnabled, fold=$isEnable")
        // Scroll flags only apply when this view is a direct child of an AppBarLayout. With the
        // feature off, NO_SCROLL keeps the grid from collapsing with the app bar.
        if (layoutParams is AppBarLayout.LayoutParams) {
            (layoutParams as AppBarLayout.LayoutParams).run {
                if (isEnable) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                } else {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
            }
        }
        // The drag handling exists only while ContentBehavior is attached to the container.
        // Clearing it when disabled stops further sticky callbacks from that behavior.
        if (chatContainer?.layoutParams is CoordinatorLayout.LayoutParams) {
            val params = (chatContainer?.layoutParams as CoordinatorLayout.LayoutParams)
            params.behavior = if (isEnable) ContentBehavior(context, null) else null
        }
                // Turning the feature off always returns to the first-row-only state, so
                // re-enabling starts from one row.
                if (!isEnable) {
            setFolded(false, animate = false)
        }
                // Visibility is used as the record of the last applied state. A repeat call with
                // the same value leaves the view as is, after the layout params above are written
                // again.
                if (isEnable == (visibility == VISIBLE)) {
            WLog.log(TAG, "折叠置顶开关和当前展示吻合，无需再处理")
            return
        }
        this.visibility = if (isEnable) VISIBLE else GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recyclerLayoutListener?.let { binding.rvSticky.removeOnLayoutChangeListener(it) }
        cacheSettingListener?.let {
            KIM.getControl().removeCacheCommonSettingListener(it)
            cacheSettingListener = null
        }
        settingListener?.let {
            KIMSetting.getInstance().removeSettingListener(it)
            settingListener = null
        }
        chatContainerListener?.let {
            chatContainer?.removeOnLayoutChangeListener(it)
            chatContainerListener = null
        }
        WLog.debugLog(TAG, "onDetachedFromWindow")
        // Clears the adapter's cache on every detach, whether or not the listeners above were
        // registered.
        adapter.clearCache()
    }

    fun setDatas(chats: List<KChatListItem>) {
        // With the feature off, incoming data is dropped and chatItems keeps its old contents.
        if (!StickyFoldSettings.isChatFoldStickyEnabled) {
            return
        }
        val list: MutableList<KChatListItem> = mutableListOf()
        // Keeps only pinned chats, skipping footer, mention header and unsupported cells even when
        // they report isStick.
        chats.forEach { chatItem ->
            if (chatItem !is ChatFooter && chatItem !is MentionDailyHeaderItem && chatItem !is UnsupportedChatItem && chatItem.isStick()) {
                list.add(chatItem)
            }
        }
        WLog.debugLog(TAG, "setDatas size=${list.size}")

        // 置顶数超过一行时，在该行最后一格插入 ChatStickyExpandItem
        if (list.size > spanCount) {
            // Example with spanCount 6 and 8 pinned chats: the expand cell goes in at index 5, so
            // the first row shows 5 chats plus the expand cell, and 3 chats follow. With 6 or
            // fewer chats no expand cell is added.
            list.add(spanCount - 1, ChatStickyExpandItem())
        }
        replaceItems(list)
        submitChats(foldEnabled)
    }

    private fun countUnread(): Int {
        var unreadCount = 0
        var hasUnDisturb = false
        // Counts only the chats hidden behind the expand cell. When foldEnabled is false, the
        // first spanCount items (the visible row, including the expand cell) are dropped. When it
        // is true, everything is dropped and the result is 0.
        val newData = chatItems.drop(if (foldEnabled) Int.MAX_VALUE else spanCount)
        newData.forEach { item ->
            when (item) {
                is BaseChatItem -> {
                    // A do-not-disturb chat with unread messages only sets a flag. Its count is
                    // never added to the badge number.
                    val count = item.item.chat.unReadCount
                    if (item.item.chat.isUnDisturb() && count > 0) {
                        hasUnDisturb = true
                    } else {
                        unreadCount += count
                    }
                }

                is BaseBoxItem -> {
                    // Only boxes whose getType() is 2 or 4 contribute their unread count. Other
                    // box types are ignored.
                    when (item.getType()) {
                        2, 4 -> {
                            unreadCount += item.item.box.unReadCount
                        }
                    }
                }
            }
        }

        // Example: two muted chats with 3 and 5 unread and no other unread give -1. Add one
        // unmuted chat with 2 unread and the result is 2.
        return if (unreadCount == 0 && hasUnDisturb) {
            //未读消息无角标但有免打扰未读
            -1
        } else {
            unreadCount
        }
    }

    private fun postRefresh() {
        // Posted so it runs after the current measure pass. It re-runs setDatas so the expand cell
        // is reinserted at the slot for the new spanCount. It does nothing if no view model state
        // is available.
        post {
            setDatas(
                viewModelDelegate?.getState()?.value?.chats ?: return@post
            )
        }
    }

    private fun reportShowStat() {
        try {
            // Reports the number of pinned chats, so the expand cell is subtracted. Example: 9
            // items including the expand cell report 8. The full chatItems is counted whatever the
            // fold state.
            val itemsCount =
                chatItems.count { it is ChatStickyExpandItem }.let { if (it > 0) -1 else 0 }
                    .let { chatItems.size + it }
            StatManager.instance().event(
                showEventName, hashMapOf(
                    pinnedNumberKey to itemsCount.toString()
                )
            )
        } catch (_: Exception) {
        }
    }

    private fun subscribeDatas() {
        findRelativeLifecycleOwner { lifecycleOwner ->
            viewModelDelegate?.getState()?.observe(lifecycleOwner) { state ->
                WLog.debugLog(TAG, "state change")
                // setChats is used so state delivered off the main thread is still applied on the
                // main thread.
                setChats(state.chats)
            }
            // Reloads recent chats on each ON_RESUME of the owner found for this view.
            lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_RESUME) {
                WLog.log(TAG, "subscribeDatas, ON_RESUME loadRecentChats entry")
                viewModelDelegate?.loadRecentChats()
            }
        }
    }

    fun setInfoProvider(kimChatInfoProvider: KIMChatInfoProvider?) {
        if (::adapter.isInitialized) {
            adapter.setInfoProvider(kimChatInfoProvider)
        }
    }

    fun setViewModel(delegate: KChatFoldStickyViewModelDelegate) {
        viewModelDelegate = delegate
        // Starts the initial load before subscribing. The result then arrives through the observed
        // state.
        delegate.loadChats()
        subscribeDatas()
    }

    private fun updateDecoration() {
        // Removes the previous decoration first so repeated calls do not stack spacing.
        itemDecoration?.let { binding.rvSticky.removeItemDecoration(it) }
        itemDecoration = GridWrapItemDecoration(
            2, spanCount, KIMSdkDisplayUtils.standFontDpSize(3)
        )
        itemDecoration?.let {
            it.setItemWidth(ITEM_WIDTH)
            binding.rvSticky.addItemDecoration(it)
        }
    }

    fun hasCollapsedExpandItem(): Boolean {
        // With fewer than spanCount items the expand cell cannot be present, because setDatas only
        // inserts it when there are more than spanCount.
        if (adapter.currentList.size < spanCount) {
            return false
        }
        // True only while the adapter shows an expand cell whose isExpand is false, which
        // submitChats sets when only the first row is shown.
        return adapter.currentList.any { it is ChatStickyExpandItem && !it.isExpand }
    }

    /**
     * 设置折叠状态
     */
    fun setFolded(folded: Boolean, animate: Boolean) {
        foldEnabled = folded
        submitChats(foldEnabled, animate)
    }

    /**
     * 切换折叠/展开
     */
    fun toggleFold(animate: Boolean) {
        foldEnabled = !foldEnabled
        submitChats(foldEnabled, animate)
    }

    override fun onStickyDetach(coordinatorLayout: CoordinatorLayout, target: View) {
        isDragging = true
        isScrolling = true
        // Freezes the RecyclerView's layout while the content is dragged. onStickyUpdate releases
        // it when the drag ends.
        binding.rvSticky.suppressLayout(true)
    }

    fun setChatData(chatId: String, extra: HashMap<String, Any>?) {
        adapter.updateChatExtra(chatId, extra)
    }

    /**
     * 按折叠状态提交列表数据
     */
    fun submitChats(folded: Boolean, animate: Boolean = false) {
        // 刷新展开/收起 item
        updateExpandItems(folded, animate)
        // submitList
        val showItems = if (!folded) {
            // First-row mode: with an expand cell present, this is spanCount-1 chats plus the
            // expand cell.
            chatItems.take(spanCount)
        } else {
            // Copies the list so the adapter does not hold the mutable chatItems that replaceItems
            // clears later.
            chatItems.toList()
        }
        adapter.submitList(showItems)
        // When the feature is enabled, an empty pinned list hides the whole view.
        if (StickyFoldSettings.isChatFoldStickyEnabled) {
            visibility = if (showItems.isNotEmpty()) VISIBLE else GONE
        }
        reportShowStat()
    }

    fun updateExpandItems(folded: Boolean, animate: Boolean) {
        replaceItems(chatItems.map {
            if (it is ChatStickyExpandItem) {
                // A new instance replaces the expand cell rather than mutating it, so the
                // submitted list holds a different object from the adapter's current one.
                ChatStickyExpandItem().apply {
                    isExpand = folded
                    // countUnread runs while chatItems still holds the old list, because
                    // replaceItems is only called after map finishes.
                    unreadCount = if (folded) 0 else countUnread()
                    needAnim = animate
                }
            } else {
                it
            }
        })
    }

    // region sticky behavior callbacks
    override fun onStickyUpdate(coordinatorLayout: CoordinatorLayout, target: View) {
        // Saved before anything moves, so the container listener can measure the jump from the
        // dragged position rather than from the last laid-out top.
        lastTop = target.top

        WLog.debugLog(TAG, "onScrollExpandStop lastTop=$lastTop, target=$target")

        // onScrollExpandStop
        isDragging = false
        isScrolling = false
        binding.rvSticky.suppressLayout(false)

        // The injected app bar is preferred. Otherwise one is looked up by id in the coordinator.
        val header = appBar ?: coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)
        var dy = target.top - header.bottom
        // Releasing at least foldDistance below the header switches to the full list with no
        // animation, leaving the target where the new layout puts it.
        if (dy >= foldDistance) {
            setFolded(true, false)
            return
        }

        WLog.debugLog(TAG, "onScrollExpandStop dy=$dy")

        var tempDy = 0
        // Otherwise the target is animated up by dy back to the header. Each frame moves it by the
        // difference from the previous animated value.
        val animator = ValueAnimator.ofInt(0, dy)
        // Distance is recomputed every frame so the badge rotation follows the real position.
        // Movement stops once the target reaches the header.
        animator.addUpdateListener { anim ->
            val animatedValue = anim.animatedValue as Int
            val d = animatedValue - tempDy
            tempDy = animatedValue
            dy = target.top - header.bottom
            updateBadgeRotation(dy)
            if (dy > 0) {
                ViewCompat.offsetTopAndBottom(target, -d)
                lastTop = target.top
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                target.requestLayout()
                val expandItem =
                    adapter.currentList.find { it is ChatStickyExpandItem } as ChatStickyExpandItem?
                expandItem?.needAnim = false
                // The expand cell sits at index spanCount-1. The "ignoreUnread" payload lets the
                // adapter refresh it without recomputing its badge.
                adapter.notifyItemChanged(spanCount - 1, "ignoreUnread")
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        animator.start()
    }

    override fun onStickyAttachAt(coordinatorLayout: CoordinatorLayout, target: View, dy: Int) {
        if (abs(dy) > 100) {
            WLog.log(TAG, "onScrollExpand dy=$dy")
        }
        val header = appBar ?: coordinatorLayout.findViewById<AppBarLayout>(R.id.appbar)
        val currentDis = target.top - header.bottom
        // Positive dy passes through unchanged and moves the target up. Negative dy is damped and
        // moves it down.
        val calcDy = getDyAfterDamping(currentDis, dy)
        if (calcDy > 0) {
            ViewCompat.offsetTopAndBottom(target, -calcDy)
        } else if (currentDis < unlimitedDistance) {
            ViewCompat.offsetTopAndBottom(target, -calcDy)
        }

        // 震动
        if (currentDis > foldDistance && !vibrated) {
            AppUtil.performVibrate(this)
            vibrated = true
        }
        if (currentDis < foldDistance) {
            vibrated = false
        }

        updateBadgeRotation(currentDis)
    }

    override fun onStickyAttach(coordinatorLayout: CoordinatorLayout, target: View) {
        if (foldEnabled) {
            setFolded(false, animate = false)
        }
    }

    /**
     * 获取阻尼后的滑动距离
     * @param currentDis 当前位置
     * @param dy 预计滑动距离
     */
    private fun getDyAfterDamping(currentDis: Int, dy: Int): Int {
        // Damping applies only to downward drags (negative dy). It grows linearly with the current
        // distance.
        if (dy < 0) {
            // Example: dy = -30 at a distance of 3 × foldDistance gives factor 0.5, so newDy is
            // -15. At 6 × foldDistance the factor is 0 and newDy is 0.
            var newDy = (dy * (1 - abs(currentDis) / (6f * foldDistance))).toInt()
            // Beyond 6 × foldDistance the factor turns negative and would flip the direction. It
            // is clamped to -1, so the target keeps creeping downward by one step.
            if (newDy > 0) {
                newDy = -1
            }
            WLog.debugLog(TAG, "getDyAfterDamping currentDis=$currentDis,dy=$dy,newDy=$newDy")
            return newDy
        }
        return dy
    }

    private fun updateBadgeRotation(currentDis: Int) {
        // Distance is clamped to 0..foldDistance before mapping to 0..180 degrees. Example: half
        // of foldDistance gives 90, and anything at or past it gives 180.
        val dis = max(0, currentDis)
        rotateBadge((min(dis, foldDistance) * 1f / foldDistance) * 180f)
    }
    // endregion

    fun rotateBadge(rotate: Float) {
        if (adapter.currentList.size < spanCount) {
            return
        }
        // Looks up the view at position spanCount-1, where setDatas puts the expand cell. Nothing
        // rotates if that view is not laid out.
        val view =
            (binding.rvSticky.layoutManager as? GridLayoutManager)?.findViewByPosition(spanCount - 1)
        val badge = view?.findViewById<View>(R.id.badgeCenter)
        badge?.rotation = rotate
    }

    fun updateItem(chat: KChatListItem) {
        adapter.refreshChatItem(chat)
    }

    /**
     * 设置chat数据
     */
    fun setChatDataWithFlag(flagged: Boolean, chatId: String, extra: HashMap<String, Any>?) {
        adapter.updateItemExtra(flagged, chatId, extra)
    }

    /**
     * 更新 box 数据
     */
    fun updateBoxData(boxId: String, extra: HashMap<String, Any>?) {
        adapter.updateBoxExtra(boxId, extra)
    }

    // 供外部注入 AppBarLayout 引用
    fun setAppBar(appbar: AppBarLayout) {
        this.appBar = appbar
    }

    // 供外部注入Main list Container引用
    fun setChatContainer(chatContainer: View) {
        this.chatContainer = chatContainer
        // The listener is added only once. A later call swaps the stored container but leaves the
        // listener on the first one.
        if (chatContainerListener == null) {
            chatContainerListener =
                View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    if (!KIMSetting.getInstance().chatFoldStickyEnabled) {
                        return@OnLayoutChangeListener
                    }
                    WLog.debugLog(
                        TAG, "chatContainerLayoutChangeListener oldTop=$oldTop,top=$top"
                    )
                    // Positive dy means the container moved up. dy becomes its starting
                    // translation, so it first appears at its old place.
                    var dy = oldTop - top
                    // If a drag had moved the target further than the old laid-out top, the jump
                    // is measured from the dragged top. Example: lastTop 500, oldTop 450, top 300
                    // gives dy 200 instead of 150.
                    if (lastTop != 0 && lastTop >= oldTop) {
                        dy = lastTop - top
                        lastTop = 0
                    }

                    if (dy == 0) {
                        return@OnLayoutChangeListener
                    }

                    // While a drag is active, only the first layout change after it started is
                    // animated, consuming isDragging. Further changes before onStickyUpdate are
                    // ignored.
                    if (isScrolling) {
                        if (isDragging) {
                            isDragging = false
                        } else {
                            return@OnLayoutChangeListener
                        }
                    }

                    WLog.debugLog(
                        TAG, "chatContainerLayoutChangeListener enter oldTop=$oldTop,top=$top"
                    )

                    // Cancels a running slide so two animators never write translationY at the
                    // same time.
                    chatAnimator?.let {
                        it.removeAllUpdateListeners()
                        it.cancel()
                    }
                    // Set before the animator starts so the first frame does not show the
                    // container at its new position.
                    v.translationY = dy.toFloat()
                    // Example: oldTop 400, top 300 gives translationY 100. The animator then moves
                    // it to 0 over 300 ms, so the container slides up from 400 to 300.
                    chatAnimator = ValueAnimator.ofInt(dy, 0).apply {
                        addUpdateListener {
                            v.translationY = (this.animatedValue as Int).toFloat()
                            WLog.debugLog(
                                TAG, "chatContainerAnim, translationY:${v.translationY}"
                            )
                        }
                        duration = 300
                        start()
                    }
                }
            chatContainer.addOnLayoutChangeListener(chatContainerListener)
        }
    }

    private fun inflateBinding(context: Context) {
        binding = KimUiChatFoldStickyBinding.inflate(LayoutInflater.from(context), this, true)
        initRecyclerView(context)
    }

    private fun replaceItems(newItems: List<KChatListItem>) {
        chatItems.clear()
        chatItems.addAll(newItems)
    }

    fun setChats(chats: List<KChatListItem>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setDatas(chats)
        } else {
            // Calls from other threads are re-posted to the main thread, since setDatas touches
            // views and the adapter.
            ThreadManager.getInstance().mainThread().execute { setDatas(chats) }
        }
    }

    fun setChatDataFlagged(folded: Boolean) {

    }

    private fun initRecyclerView(context: Context) {
        // The grid layout manager recalculates its span count whenever the RecyclerView's measured
        // width changes.
        binding.rvSticky.layoutManager =
            object : GridLayoutManager(context, spanCount) {
                override fun onMeasure(
                    recycler: RecyclerView.Recycler,
                    state: RecyclerView.State,
                    widthSpec: Int,
                    heightSpec: Int
                ) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                    val measureWidth = binding.rvSticky.measuredWidth
                    // Returns early when the width has not changed, so the span count is not
                    // recomputed on every measure.
                    if (measureWidth == lastWidth) {
                        return
                    }
                    lastWidth = measureWidth
                    val expectSpanCount = getExpectSpanCount()
                    WLog.log(
                        TAG,
                        "layoutManager onMeasure measureWidth:$measureWidth, oldWidth:$lastWidth, current span count:${this@ChatFoldStickyView.spanCount}, expect:$expectSpanCount"
                    )
                    // A zero result from getExpectSpanCount is ignored, so the grid never gets
                    // zero columns.
                    if (this@ChatFoldStickyView.spanCount != expectSpanCount && expectSpanCount > 0) {
                        this@ChatFoldStickyView.spanCount = expectSpanCount
                        try {
                            setSpanCount(this@ChatFoldStickyView.spanCount)
                            itemDecoration?.setSpanCount(binding.rvSticky, spanCount)
                            // After a span change the expand cell's index is wrong for the new row
                            // length, so the data is rebuilt on the next frame.
                            postRefresh()
                        } catch (e: Exception) {
                            WLog.log(TAG, "update spanCount error:" + Log.getStackTraceString(e))
                        }
                    }
                }
            }

        // Item animations are disabled, so list changes after submitList are not animated by the
        // RecyclerView.
        binding.rvSticky.itemAnimator = null
        KIMSdkDisplayUtils.standFontDpMargin(binding.rvSticky)

        updateDecoration()

        adapter = StickyChatAdapter()
        adapter.setListenerGroup(listenerGroup)
        binding.rvSticky.adapter = adapter

        // Taps on the expand cell toggle between one row and the full list with animation. All
        // other taps go to the view model's click listener.
        listenerGroup.chatClickListener = ChatClickListener {
            if (it is ChatStickyExpandItem) {
                toggleFold(true)
            } else {
                viewModelDelegate?.getClickListener()?.onClick(it)
            }
        }

        listenerGroup.chatLongClickListener = ChatLongClickListener { item ->
            viewModelDelegate?.getLongClickListener()?.onLongClick(item) ?: false
        }

        // Long presses detected on grid items are forwarded with the touch event to the view
        // model's chat list.
        binding.rvSticky.addOnItemTouchListener(object :
            KOnItemLongPressListener<KChatListItem, KEChatMeatViewHolder>(
                binding.rvSticky, adapter
            ) {
            override fun onLongClick(v: View, e: MotionEvent, data: KChatListItem) {
                viewModelDelegate?.getChatList()?.onItemTouch(v, e, data)
            }
        })
    }

    private fun getExpectSpanCount(): Int {
        val recyclerViewWidth =
            binding.rvSticky.measuredWidth - binding.rvSticky.paddingEnd - binding.rvSticky.paddingStart
        val oneWidth = ITEM_WIDTH + ITEM_MIN_SPACE
        WLog.debugLog(
            TAG,
            "recyclerViewWidth=$recyclerViewWidth,ITEM_MIN_SPACE=$ITEM_MIN_SPACE,oneWidth=$oneWidth,spancount=$spanCount"
        )
        if (recyclerViewWidth > 0) {
            // n items fit when n·ITEM_WIDTH + (n-1)·ITEM_MIN_SPACE ≤ width, which gives this
            // integer division. Example: width 1100, item 180, space 3 gives 1103 / 183 = 6.
            return (recyclerViewWidth + ITEM_MIN_SPACE) / oneWidth
        }
        // can't calculate the span count... return current span count.
        return spanCount
    }

    companion object {
        private const val TAG = "ChatFoldStickyView"

        private const val pinnedNumberKey = "pinnednumber"
        private const val showEventName = "chat_chatlist_show"
        private val unlimitedDistance = Int.MAX_VALUE
        /**
         * Drag distance below the header at which a release switches to the full list. It also
         * sets the scale for damping, vibration and badge rotation.
         */
        private val foldDistance = KIMSdkDisplayUtils.standFontDpSize(64)
        private val ITEM_WIDTH = KIMSdkDisplayUtils.standFontDpSize(60)
        private val ITEM_MIN_SPACE = KIMSdkDisplayUtils.standFontDpSize(1)

        fun getFoldDistance() = foldDistance
    }

}
