/*
 * A ConstraintLayout that shows chat members in a RecyclerView, with optional multi-select, a
 * select-all row, a loading overlay and an empty-state view. Construction inflates the binding,
 * reads the style from the attributes, then sets up the list, the bottom-scroll helper, the
 * loading and empty views and the divider, in that order, because the later steps read the binding
 * and the style. The adapter and its view holder factory are created lazily by the first call that
 * needs them, so assumerId must be set before then to reach them. Selection state lives both in
 * the items' isSelected flags and in selectedItemList; updateSelectedList and removeSelectAllItem
 * change both together.
 */
package com.velberia.kim.kit.group.ui.member.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.common.internal.KCommonListScrollHelper
import com.velberia.kim.kit.group.common.ui.KSimpleVerticalListDivider
import com.velberia.kim.kit.group.databinding.KimUiMemberListViewBinding
import com.velberia.kim.kit.group.ui.member.list.adapter.KBaseMemberItemViewHolder
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemPayloadDiff
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemViewHolderFactory
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListListenerGroupImpl
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KMemberListItemAdapter
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.KOnItemLongPressListener

class KMemberListView : ConstraintLayout {

    private lateinit var binding: KimUiMemberListViewBinding
    /**
     * Chat ids that setMultiSelectMode marks as default on matching RecentChatItem rows; they are
     * read only when the mode is applied or reapplied.
     */
    private var defaultChatId: Array<String> = emptyArray()
    private var memberListViewStyle: KMemberListViewStyle? = null
    private var viewHolderFactory: KMemberListItemViewHolderFactory? = null
    private lateinit var adapter: KMemberListItemAdapter
    private var scrollHelper: KCommonListScrollHelper<KMemberListItem, KBaseMemberItemViewHolder<KMemberListItem>>? =
        null
    private var dividerDecoration: KSimpleVerticalListDivider? = null
    /**
     * Kept so that setMemberList can reapply the current mode to newly submitted items.
     */
    private var multiSelectMode = false

    /**
     * Selected SelectItem rows in the order they were checked, capped at 10 by updateSelectedList.
     */
    private val selectedItemList = arrayListOf<KMemberListItem>()
    private lateinit var loadingViewContainer: ViewGroup
    private lateinit var loadingView: View
    private lateinit var emptyStateViewContainer: ViewGroup
    private lateinit var emptyStateView: View

    /**
     * 断言对象
     */
    var assumerId = ""

    /**
     * 默认item被选中事件
     * @param item KMemberListItem 数据列表项
     * @param isChecked Boolean 是否选中，true选中，false 不选中
     * @return Boolean true消费item被选中事件，false不消费，继续分发
     */
    private val defaultItemSelectedListener = OnItemSelectedListener { item, isChecked ->
        this.updateSelectedList(item, isChecked)
        // Returning false leaves the event unconsumed; the only work done here is recording the
        // selection.
        return@OnItemSelectedListener false
    }

    /**
     * Until setReachTheEdgeHandler is called, a bottom event from the scroll helper reaches this
     * handler and throws.
     */
    private var reachTheEdgeHandler = ReachTheEdgeHandler {
        throw IllegalStateException("loadMoreHandler must be set!")
    }

    /**
     * Wrap-content and centred; used when a custom loading view is added without its own layout
     * params.
     */
    private val defaultChildLayoutParams: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }
    /**
     * Initialised after defaultItemSelectedListener, so the default selection handler is already
     * non-null here; the group is later shared with the view holder factory in initAdapter.
     */
    internal val listenerGroup = KMemberListListenerGroupImpl(
        itemSelectedListener = defaultItemSelectedListener
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Runs after all property initialisers, so listenerGroup and the default listeners already
        // exist.
        init(attrs)
    }

    private fun init(attr: AttributeSet?) {
        // Inflated with this view as the parent; every later init step reads views from the
        // binding.
        binding = KimUiMemberListViewBinding.inflate(inflater, this)
        // Must come before initLoadingView and configureStyle, which both read the style.
        memberListViewStyle = KMemberListViewStyle(context, attr)
        initRecyclerView()
        initScrollHelper()
        initLoadingView()
        initEmptyStateView()
        configureStyle()
    }

    private fun initRecyclerView() = binding.membersRecyclerView.apply {
        this.layoutManager = LinearLayoutManager(context)
        // Fixed size lets RecyclerView skip relayout of itself when the adapter contents change.
        this.setHasFixedSize(true)
        // Keeps up to 10 off-screen rows bound so they can be shown again without rebinding.
        this.setItemViewCacheSize(10)
    }

    private fun initLoadingView() = binding.run {
        this@KMemberListView.loadingViewContainer = loadingViewContainer
        // The layout's built-in loading view is dropped and replaced by the layout named in the
        // style, added visible; after this, showLoadingView and hideLoadingView toggle only the
        // container.
        loadingViewContainer.removeView(binding.defaultLoadingView)
        memberListViewStyle?.let {
            loadingView = inflater.inflate(it.loadingView, loadingViewContainer, false)
            loadingView.visibility = View.VISIBLE
            loadingViewContainer.addView(this@KMemberListView.loadingView)
        }
    }

    private fun initEmptyStateView() = binding.run {
        // The layout's default empty-state view is kept; setDefaultEmptyViewResource styles it
        // only when it is a TextView.
        emptyStateView = defaultEmptyStateView
        this@KMemberListView.emptyStateViewContainer = emptyStateViewContainer
    }

    private fun configureStyle() {
        // A background already set from XML or code is kept; the style colour is only a fallback.
        if (this.background == null) {
            setBackgroundColor(requireStyle().backgroundColor)
        }
        val divider = requireStyle().itemSeparator
        // No divider decoration is created when the style has no separator, so the padding changes
        // in setMultiSelectMode then do nothing.
        if (divider != null) {
            dividerDecoration = KSimpleVerticalListDivider(context).apply {
                binding.membersRecyclerView.addItemDecoration(this)
                drawable = divider
                startPadding = requireStyle().itemSeparatorStartPadding
                endPadding = requireStyle().itemSeparatorEndPadding
            }
        }
    }

    private fun initScrollHelper() {
        scrollHelper =
            KCommonListScrollHelper<KMemberListItem, KBaseMemberItemViewHolder<KMemberListItem>>(
                binding.membersRecyclerView
            ).apply {
                // reachTheEdgeHandler is read inside the lambda, so each bottom event goes to
                // whichever handler is current at that moment, always with BOTTOM.
                this.onScrollToBottomListener =
                    KCommonListScrollHelper.OnScrollToBottomListener {
                        reachTheEdgeHandler.onReachTheEdge(ReachTheEdgeHandler.BOTTOM)
                    }
            }
    }

    private fun requireStyle(): KMemberListViewStyle {
        // The style is assigned in init, so this throws only if called before construction has
        // finished.
        return memberListViewStyle
            ?: throw IllegalStateException("View must be initialized first to obtain style!")
    }

    private fun requireAdapter(): KMemberListItemAdapter {
        // Lazy creation lets callers set assumerId and the factory before the adapter exists.
        if (!::adapter.isInitialized) {
            initAdapter()
        }
        return adapter
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // Reuses an existing factory or creates the default one, then pushes the current
        // assumerId, listener group and style into it.
        if (viewHolderFactory == null)
            viewHolderFactory = KMemberListItemViewHolderFactory()
        val factory = viewHolderFactory!!
        factory.assumerId = assumerId
        factory.setListenerGroup(listenerGroup)
        factory.setStyle(requireStyle())

        adapter = KMemberListItemAdapter(factory).apply {
            assumerId = this@KMemberListView.assumerId
            // Stable ids let RecyclerView keep row identity across updates.
            setHasStableIds(true)
            setMemberListItemAdapter(this)
        }
        // Attached once together with the adapter; on each press it calls whichever long-click
        // listener listenerGroup holds at that time.
        binding.membersRecyclerView.addOnItemTouchListener(object :
            KOnItemLongPressListener<KMemberListItem, KBaseMemberItemViewHolder<out KMemberListItem>>(
                this@KMemberListView.binding.membersRecyclerView, adapter
            ) {
            override fun onLongClick(
                v: View,
                e: MotionEvent,
                data: KMemberListItem
            ) {
                listenerGroup.memberLongClickListener.onLongClick(v, e, data)
            }
        })
    }

    private fun setMemberListItemAdapter(adapter: KMemberListItemAdapter) {
        binding.membersRecyclerView.adapter = adapter
    }

    /**
     * 设置成员列表数据（已入群）
     */
    fun setMemberList(list: List<KMemberListItem>) {
        // Sorting happens only when both the info provider and its role permission are present;
        // with no provider the list is shown in the given order.
        val result = KIM.control.infoProvider?.chatRolePermission()?.let {
            list.sortedWith(KMemberListItemSortCompare(it))
        } ?: list
        // The callback runs after the diff is committed and reapplies the current multi-select
        // mode, so new items get the mode flag and the default marks.
        requireAdapter().submitList(addAtAllItem(result)) {
            this.setMultiSelectMode(this.multiSelectMode)
        }
    }

    private fun addAtAllItem(list: List<KMemberListItem>): ArrayList<KMemberListItem> {
        val listAddAtAllItem = arrayListOf<KMemberListItem>().apply {
            addAll(list)
        }
        // A list that already holds a SelectAllItem is used as given. Otherwise any SelectAllItem
        // in the displayed list is inserted at index 0, so a refresh keeps an existing select-all
        // row; e.g. current [All, A, B] with new [C, D] gives [All, C, D].
        val hasAtAllItem = list.any { it is KMemberListItem.SelectAllItem }
        if (hasAtAllItem) return listAddAtAllItem
        requireAdapter().currentList.takeIf { it.isNotEmpty() }
            ?.forEach {
                if (it is KMemberListItem.SelectAllItem) {
                    listAddAtAllItem.add(0, it)
                }
            }
        return listAddAtAllItem
    }

    /**
     * Set the empty view hint information
     */
    fun setDefaultEmptyViewResource(contentRes: Int, hintIcon: Int) {
        // The container is made visible before the text and icon are applied; the icon is drawn
        // above the text.
        setEmptyViewVisibility(View.VISIBLE)
        (emptyStateView as? TextView)?.run {
            text = context.getString(contentRes)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(context, hintIcon),
                null,
                null
            )
        }
    }

    /**
     * Controls the visibility of the special display when the data of the member list is empty.
     *
     * @param visibility Int will set to this view's visibility
     */
    fun setEmptyViewVisibility(visibility: Int) {
        emptyStateViewContainer.visibility = visibility
    }


    /**
     * 删除@所有人Item
     */
    fun removeSelectAllItem() {
        // Every remaining SelectItem is unchecked and dropped from selectedItemList, so removing
        // the select-all row also clears the whole selection; the SelectAllItem itself is left out
        // of the new list.
        val currentList = adapter.currentList
        var afterList = arrayListOf<KMemberListItem>()
        currentList.forEach {
            if (it is KMemberListItem.SelectAllItem)
                return@forEach
            (it as? KMemberListItem.SelectItem)?.isSelected = false
            selectedItemList.remove(it)
            afterList.add(it)
        }
        adapter.submitList(afterList)
    }

    /**
     * 添加@所有人Item
     */
    fun addSelectAllItem() {
        var afterList = arrayListOf<KMemberListItem>()
            .apply {
                // SelectAllItem is one shared instance, so its flag is reset before it is placed
                // at the top of a copy of the current list.
                KMemberListItem.SelectAllItem.isSelected = false
                add(KMemberListItem.SelectAllItem)
            }
        afterList.addAll(adapter.currentList)
        adapter.submitList(afterList)
    }

    /**
     * 开启/关闭多选模式
     * @param mode Boolean true开启多选模式，false关闭多选模式
     */
    fun setMultiSelectMode(mode: Boolean) {
        this.multiSelectMode = mode
        val adapter = requireAdapter()
        // Flags are changed in place on the existing item objects, so a list diff would see no
        // change; this is why notifyDataSetChanged runs at the end.
        adapter.currentList.forEach {
            if (it is KMemberListItem.SelectItem) {
                it.isMultiSelectMode = mode
                // Recent chats whose chatId appears in defaultChatId get default set to true; this
                // loop only ever sets it to true.
                if (it is KMemberListItem.RecentChatItem)
                    for (chatId in defaultChatId) {
                        if (chatId == it.recentChat.chatId) {
                            it.default = true
                        }
                    }
            }
        }
        // Divider insets switch between the multi-select and the normal paddings from the style.
        if (mode) {
            dividerDecoration?.apply {
                startPadding = requireStyle().itemSeparatorMultipleSelectStartPadding
                endPadding = requireStyle().itemSeparatorMultipleSelectEndPadding
            }
        } else {
            dividerDecoration?.apply {
                startPadding = requireStyle().itemSeparatorStartPadding
                endPadding = requireStyle().itemSeparatorEndPadding
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 将选中的item存入或移除选中列表
     * @param item 列表项
     * @param isChecked 是否选中
     */
    fun updateSelectedList(item: KMemberListItem, isChecked: Boolean) {
        // The limit is checked before anything else and applies to every check, select-all
        // included; e.g. with 10 items selected, checking another shows the toast formatted with
        // "10" and changes nothing. Unchecking is never blocked.
        if (selectedItemList.size >= 10 && isChecked) {
            WToastUtil.show(
                String.format(
                    context.getString(R.string.kim_ui_recent_contact_list_forward_exceed_max),
                    selectedItemList.size.toString()
                )
            )
            return
        }
        // The select-all row only toggles its own flag and is never stored in selectedItemList, so
        // it does not count towards the limit.
        if (item is KMemberListItem.SelectAllItem) {
            item.isSelected = isChecked
        } else if (item is KMemberListItem.SelectItem) {
            item.isSelected = isChecked
            if (isChecked) {
                this.selectedItemList.add(item)
            } else {
                this.selectedItemList.remove(item)
            }
        }
        // Rebinds only this row with a payload rather than the whole list.
        requireAdapter().notifyItemChanged(item, KMemberListItemPayloadDiff(false))
    }

    /**
     * 获取选中列表
     * @return List<KMemberListItem> 选中列表
     */
    fun getSelectedList(): List<KMemberListItem> {
        // Returns the backing list itself, so it reflects later selection changes.
        return this.selectedItemList
    }

    /**
     * 全选/取消全选
     * @param isSelected Boolean true选中所有，false取消所有选中
     */
    fun setAllMemberSelected(isSelected: Boolean) {
        // Each item goes through updateSelectedList, so the 10-item limit still holds: selecting
        // all of 15 unselected members adds the first 10 and shows the toast for each of the other
        // 5. Already selected items are skipped only when selecting.
        adapter.currentList.forEach {
            if (isSelected && selectedItemList.contains(it)) return@forEach
            this.updateSelectedList(it, isSelected)
        }
    }

    /**
     * 获取member_list视图
     * @return RecyclerView
     */
    fun getRecyclerView() = binding.membersRecyclerView

    /**
     * 根据userId获取已加入的组员信息
     * @param userId String
     * @return KIMCoreChatMember?
     */
    fun getMember(userId: String): KIMCoreChatMember? {
        // The lookup is done by the adapter.
        return adapter.getMember(userId)
    }

    /**
     * 成员数量
     */
    fun getMemberSize(): Int {
        // Counts every displayed row, including a select-all row if one is present.
        return adapter.currentList.size
    }

    fun addDecorator(decorator: RecyclerView.ItemDecoration) {
        binding.membersRecyclerView.addItemDecoration(decorator)
    }

    /**
     * 设置数据加载状态
     *
     * @param view the data state flag view
     */
    fun setLoadingView(
        view: View,
        layoutParams: FrameLayout.LayoutParams = defaultChildLayoutParams
    ) {
        // The previous view is removed first so that the container holds one loading view.
        loadingViewContainer.removeView(loadingView)
        loadingView = view
        loadingViewContainer.addView(loadingView, layoutParams)
    }

    /**
     * 展示加载中状态
     */
    fun showLoadingView() {
        loadingViewContainer.visibility = View.VISIBLE
    }

    /**
     * 隐藏加载中状态
     */
    fun hideLoadingView() {
        loadingViewContainer.visibility = View.GONE
    }

    /**
     * 成员单击回调
     * @param listener MemberClickListener
     */
    fun setMemberClickListener(listener: MemberClickListener?) {
        // Null restores a no-op listener rather than clearing it.
        listenerGroup.memberClickListener = listener ?: MemberClickListener.DEFAULT
    }

    /**
     * 成员长按回调
     * @param listener MemberLongClickListener
     */
    fun setMemeberLongClickListener(listener: MemberLongClickListener?) {
        // Null restores the no-op long-click listener that the touch listener otherwise calls.
        listenerGroup.memberLongClickListener = listener ?: MemberLongClickListener.DEFAULT
    }

    /**
     * item被选中事件
     * @param listener OnItemSelectedListener
     */
    fun setItemSelectedListener(listener: OnItemSelectedListener?) {
        // Null restores the default handler; a custom listener takes the place of the one that
        // calls updateSelectedList.
        listenerGroup.itemSelectedListener = listener ?: defaultItemSelectedListener
    }

    /**
     * 成员点击回调
     */
    fun interface MemberClickListener {
        fun onClick(item: KMemberListItem)

        companion object {
            // No-op listener used when null is passed to setMemberClickListener.
            @JvmField
            val DEFAULT = MemberClickListener {}
        }
    }

    /**
     * 成员长按回调
     */
    fun interface MemberLongClickListener {
        fun onLongClick(v: View, e: MotionEvent, data: KMemberListItem)

        companion object {
            @JvmField
            val DEFAULT = MemberLongClickListener { _, _, _ -> }
        }
    }

    /**
     * item被选中事件
     */
    fun interface OnItemSelectedListener {
        fun onItemSelected(item: KMemberListItem, isChecked: Boolean): Boolean

        companion object {
            /**
             * Records nothing and returns false.
             */
            @JvmField
            val DEFAULT = OnItemSelectedListener { _, _ -> false }
        }
    }

    /**
     * 是否开启多选模式
     */
    fun isMultiSelectMode(): Boolean {
        return this.multiSelectMode
    }

    /**
     * 添加默认选中
     * @param chatIds 群组id列表
     */
    fun setDefaultChats(chatIds: Array<String>) {
        // Takes effect the next time setMultiSelectMode runs, which includes after each
        // setMemberList.
        this.defaultChatId = chatIds
    }

    fun setLoadingView(view: View) {
        // Same as the two-argument form with the centred wrap-content params.
        setLoadingView(view, defaultChildLayoutParams)
    }

    /**
     * 设置边缘回调
     *
     * @param reachTheEdgeHandler ReachTheEdgeHandler
     */
    fun setReachTheEdgeHandler(reachTheEdgeHandler: ReachTheEdgeHandler) {
        this.reachTheEdgeHandler = reachTheEdgeHandler
    }

    fun interface ReachTheEdgeHandler {
        /**
         * Limits direction arguments to TOP or BOTTOM for lint checks; this view itself sends only
         * BOTTOM.
         */
        @IntDef(value = [TOP, BOTTOM])
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Direction

        fun onReachTheEdge(@Direction direction: Int)

        companion object {
            const val TOP = 1
            const val BOTTOM = -1
        }
    }
}
