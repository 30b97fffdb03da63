/*
 * Shows chat list rows in a RecyclerView by finding, for each item class, a cell registered with
 * the KIM service and letting that cell create and bind the row view. Cells are gathered once at
 * construction into a map keyed by view type, and getItemViewType and onCreateViewHolder both
 * derive view types through getBindingItemViewType, so the two stay in step. Each bind refreshes
 * the info provider on the view and installs click and long-click handlers that offer the event to
 * the row view first and then to the listener group. The update and refresh methods find an item
 * in currentList, change it in place and notify a partial change with a payload. setListenerGroup
 * must be called before any row is clicked, since the group is lateinit.
 */
package app.chat.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.getBindingClass
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.ChatFooter
import com.velberia.kim.kit.ui.chat.list.adapter.cell.UnsupportedChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KChatListListenerGroup
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KEChatMeatViewHolder
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import java.lang.reflect.ParameterizedType
import java.util.LinkedHashMap

open class BaseChatListAdapter<BaseCell : KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>>(
    diffCallback: DiffUtil.ItemCallback<KChatListItem>
): LifeCycleListAdapter<KChatListItem, KEChatMeatViewHolder>(diffCallback) {

    /**
     * View type to cell; if two cells yield the same view type, the later one overwrites the
     * earlier.
     */
    private val cellsByViewType = LinkedHashMap<Int, BaseCell>()

    private lateinit var listenerGroup: KChatListListenerGroup

    private var infoProvider: KIMChatInfoProvider? = null

    /**
     * cellClass is a getter, so it is safe to read here even though it is declared below this
     * block.
     */
    init {
        KIM.getService()
            .getMeatsOnBone(cellClass)
            .forEach {
                // The key comes from the cell's binding class, so it equals the value
                // getItemViewType computes for items of that class.
                cellsByViewType[getBindingItemViewType(getBindingClass(it))] = it as BaseCell
            }
    }

    /**
     * Reads the first type argument of the runtime class's direct generic superclass, which must
     * itself be parameterized or the cast throws ClassCastException; for DefaultChatListAdapter
     * this resolves to KIMExpChatBaseCell.
     */
    val cellClass: Class<BaseCell>
        get() {
            val tClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as ParameterizedType
            @Suppress("UNCHECKED_CAST")
            return tClass.rawType as Class<BaseCell>
        }

    /**
     * Keyed by the item's runtime class, matching the keys built in init.
     */
    override fun getItemViewType(position: Int): Int = getBindingItemViewType(getItem(position).javaClass)

    fun setListenerGroup(listenerGroup: KChatListListenerGroup) {
        this.listenerGroup = listenerGroup
    }

    /**
     * Throws UninitializedPropertyAccessException if setListenerGroup was never called.
     */
    protected fun getListenerGroup(): KChatListListenerGroup {
        return this.listenerGroup
    }

    fun getCell(viewType: Int): BaseCell? {
        return cellsByViewType[viewType]
    }

    fun getInfoProvider(): KIMChatInfoProvider? {
        return infoProvider
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KEChatMeatViewHolder {
        // Unknown view types fall back to the UnsupportedChatItem cell, which must be registered or
        // !! throws; its provider is set later at bind time.
        val cell = cellsByViewType[viewType] ?: run {
            // Unknown view type, use unsupported cell
            val unsupportedCell = cellsByViewType[getBindingItemViewType(UnsupportedChatItem::class.java)]!!
            val iv = unsupportedCell.onCreateView(parent)
            @Suppress("UNCHECKED_CAST")
            return KEChatMeatViewHolder(unsupportedCell, iv as KIMExpChatListItemView<KChatListItem>)
        }
        val iv = cell.onCreateView(parent)
        // Set at creation as well as at bind, so new rows have a provider before their first bind.
        iv.infoProvider = infoProvider
        @Suppress("UNCHECKED_CAST")
        return KEChatMeatViewHolder(cell, iv as KIMExpChatListItemView<KChatListItem>)
    }

    override fun onBindViewHolder(holder: KEChatMeatViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A plain bind is passed on as a full-refresh payload, so the holder always receives a
        // non-empty payload list from this path.
        bindHolder(position, holder, mutableListOf(
            KIMExpChatListItemView.FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF
        ))
    }

    override fun onBindViewHolder(
        holder: KEChatMeatViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // The payload list is passed on unchanged, including the empty list RecyclerView sends for
        // a full rebind.
        bindHolder(position, holder, payloads)
    }

    private fun bindHolder(position: Int, holder: KEChatMeatViewHolder, list: MutableList<Any>) {
        // Update infoProvider before binding
        holder.iv.infoProvider = getInfoProvider()

        val item = getItem(position) as KChatListItem
        if (item is ChatFooter) {
            // footer items get no click handling and no data binding
            return
        }
        // Holders are recycled, so the highlight from an earlier tap would otherwise show on a
        // different chat.
        holder.iv.itemView.isSelected = false
        holder.iv.itemView.debounceClickListener {
            val chatHolder = holder
            // The fast-click guard only gates the highlight; onItemClick and the listener below
            // still run on a quick second tap.
            if (!KFastClick.isFastDoubleClick("ChatListItemClick")) {
                // highlight the tapped item, except for box type 2 and chat type 4
                chatHolder.iv.itemView.isSelected = true
                if (item is BaseBoxItem) {
                    if ((item as BaseBoxItem).item.box.boxType == 2) {
                        chatHolder.iv.itemView.isSelected = false
                    }
                } else if (item is BaseChatItem) {
                    if ((item as BaseChatItem).item.chat.chatType == 4) {
                        chatHolder.iv.itemView.isSelected = false
                    }
                }
            }
            // The row view gets first refusal; only when it returns false does the click reach the
            // listener group.
            if (!(chatHolder.iv as KIMExpChatListItemView<KChatListItem>).onItemClick(item)) {
                getListenerGroup().chatClickListener.onClick(item)
            }
        }
        // Returns the listener's result, or true when the row view already consumed the long
        // click.
        holder.iv.itemView.setOnLongClickListener { itemView ->
            val chatHolder = holder
            if (!(chatHolder.iv as KIMExpChatListItemView<KChatListItem>).onItemLongClick(item)) {
                getListenerGroup().chatLongClickListener.onLongClick(item)
            } else {
                true
            }
        }
        holder.onBindData(item, list)
    }

    /**
     * Only the first item with a matching chatId is updated. Its extra map is merged in place, and
     * the row is notified even when extra is null. For example, extra {"pin": true} on chat "a" at
     * index 3 puts "pin" and then rebinds index 3 with the extra payload.
     */
    fun updateChatExtra(chatId: String, extra: HashMap<String, Any>?) {
        val index = currentList.indexOfFirst {
            it is BaseChatItem && it.item.chat.chatId == chatId
        }
        if (index >= 0) {
            val item = currentList[index]
            if (item is BaseChatItem) {
                extra?.forEach { (key, value) ->
                    item.item?.extra?.put(key, value)
                }
            }
            notifyItemChanged(index, KIMExpChatListItemView.EXTRA_CHANGED_PAYLOAD_DIFF)
        }
    }

    fun updateBoxExtra(boxId: String, extra: HashMap<String, Any>?) {
        val index = currentList.indexOfFirst {
            // Box items are matched by the string form of selectId(), not by boxId directly.
            it is BaseBoxItem && it.selectId().toString() == boxId
        }
        if (index >= 0) {
            val item = currentList[index]
            if (item is BaseBoxItem) {
                extra?.forEach { (key, value) ->
                    item.item?.extra?.put(key, value)
                }
            }
            notifyItemChanged(index, KIMExpChatListItemView.EXTRA_CHANGED_PAYLOAD_DIFF)
        }
    }

    /**
     * When isBox is true, chatId is compared with the box type. For example, isBox true and chatId
     * "2" updates the first box whose boxType is 2.
     */
    fun updateItemExtra(isBox: Boolean, chatId: String, extra: HashMap<String, Any>?) {
        if (isBox) {
            val index = currentList.indexOfFirst {
                it is BaseBoxItem && it.item.box.boxType.toString() == chatId
            }
            if (index >= 0) {
                val item = currentList[index]
                if (item is BaseBoxItem) {
                    extra?.forEach { (key, value) ->
                        item.item?.extra?.put(key, value)
                    }
                }
                notifyItemChanged(index, KIMExpChatListItemView.EXTRA_CHANGED_PAYLOAD_DIFF)
            }
        } else {
            updateChatExtra(chatId, extra)
        }
    }

    /**
     * The item is not modified here; only the row at the matching stableId is rebound with the
     * given payload.
     */
    fun refreshExtItem(chatItem: KExtChatItem, payload: Any?) {
        val index = currentList.indexOfFirst {
            it is KExtChatItem && it.stableId == chatItem.stableId
        }
        if (index >= 0) {
            notifyItemChanged(index, payload)
        }
    }

    /**
     * Items that are not BaseChatItem are ignored. Otherwise the stored entry's inner item is
     * swapped for the new one, so the list keeps the same object while its data changes.
     */
    fun refreshChatItem(chat: KChatListItem) {
        val chatItem = chat as? BaseChatItem ?: return
        val chatId = chatItem.item.chat.chatId
        val index = currentList.indexOfFirst {
            it is BaseChatItem && it.item.chat.chatId == chatId
        }
        if (index >= 0) {
            val item = currentList[index]
            if (item is BaseChatItem) {
                item.item = chatItem.item
            }
            notifyItemChanged(index, KIMExpChatListItemView.CHAT_UNREAD_CHANGED_PAYLOAD_DIFF)
        }
    }

    /**
     * Rows pick up the new provider only on their next bind.
     */
    fun setInfoProvider(provider: KIMChatInfoProvider?) {
        infoProvider = provider
    }
}
