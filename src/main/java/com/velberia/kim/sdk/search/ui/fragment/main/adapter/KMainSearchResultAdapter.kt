/*
 * Feeds search results to a RecyclerView by pairing each result item with a cell obtained from the
 * KIM service, and reports clicks to SearchStatUtil. The constructor builds a map from view type
 * to cell. getItemViewType derives the same key from each item's class, and onCreateViewHolder
 * uses it to build the item view and wire its listeners, provider and click handling; types with
 * no cell fall back to KEMainSearchUnSupportCell. Binding hands the item and payloads to
 * KSearchItemViewHolder. A click goes to the listener group first, then to the view, then to
 * statClick, which picks a tab, sub-tab and position for the statistic.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.search.ex.ISearchItemNewGroup
import com.velberia.kim.api.search.ex.KIMBaseSearchResultItem
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.search.ex.KIMSearchCommonItem
import com.velberia.kim.api.search.ex.base.KIMExpBaseCell
import com.velberia.kim.api.search.ex.base.KSearchListInfoProvider
import com.velberia.kim.api.search.ex.base.KSearchListListenerGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.extension.getBindingItemViewType
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchUnSupportCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchChatFileResultItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchCloudDocItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchContactResultItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchDivMoreItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchDivTitleItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchGroupResultItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KSearchRobotItem
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.viewholder.KSearchItemViewHolder
import com.velberia.kim.sdk.search.ui.fragment.main.sub.KSearchShareViewModel
import com.velberia.kim.sdk.search.ui.model.stat.SearchStatUtil
import com.velberia.kim.widgets.rv.LifeCycleListAdapter
import java.lang.reflect.ParameterizedType

class KMainSearchResultAdapter(private val shareViewModel: KSearchShareViewModel) :
    LifeCycleListAdapter<KIMBaseSearchResultItem, KSearchItemViewHolder>(
        MAIN_SEARCH_ITEM_DIFF
    ) {
    /**
     * Two results are the same entry only when they have the same runtime class and the same
     * stableId, so items of different types never match even with equal ids; content equality is
     * left to each item's own areContentSame.
     */
    object MAIN_SEARCH_ITEM_DIFF : DiffUtil.ItemCallback<KIMBaseSearchResultItem>() {
        override fun areItemsTheSame(
            oldItem: KIMBaseSearchResultItem,
            newItem: KIMBaseSearchResultItem
        ): Boolean {
            return oldItem::class == newItem::class && oldItem.stableId == newItem.stableId
        }

        override fun areContentsTheSame(
            oldItem: KIMBaseSearchResultItem,
            newItem: KIMBaseSearchResultItem
        ): Boolean {
            return oldItem.areContentSame(newItem)
        }
    }

    /**
     * infoProvider, listenerGroup and assumerId are copied into an item view only when that view
     * is created, so they must be set before the list first shows items; later changes reach only
     * views created afterwards.
     */
    var infoProvider: KSearchListInfoProvider? = null
    var listenerGroup: KSearchListListenerGroup? = null
    /**
     * Cells keyed by the view type derived from their data class; when two cells yield the same
     * key, the one seen later replaces the earlier one.
     */
    private val cellMap = HashMap<Int, KIMExpSearchBaseCell<*, *>>()
    private val unSupportCell: KIMExpSearchBaseCell<KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, KIMBaseSearchResultItem>

    var assumerId = ""

    init {
        // Cells whose second generic argument can't be read as a Class are skipped, so their items
        // fall back to the unsupported cell.
        KIM.getService().getMeatsOnBone(KIMExpSearchBaseCell::class.java).forEach {
            val dataClass = it.getDataClass()
            if (dataClass != null) {
                cellMap[getBindingItemViewType(dataClass)] = it
            }
        }
        unSupportCell = KEMainSearchUnSupportCell() as KIMExpSearchBaseCell<KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, KIMBaseSearchResultItem>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KSearchItemViewHolder {
        // A view type with no registered cell gets the unsupported cell's view, without the
        // assumerId, listeners, provider or click handler set below.
        val cell = cellMap[viewType] ?: return KSearchItemViewHolder(
            unSupportCell,
            unSupportCell.createView(parent)
        )

        val view = cell.createView(parent) as KIMExpSearchBaseItemView<KIMBaseSearchResultItem>
        view.assumerId = assumerId
        view.listeners = listenerGroup
        view.infoProvider = infoProvider
        view.onCreated()
        // The handler reads view.data at click time, so it acts on whatever item the holder is
        // bound to at that moment.
        view.itemView.debounceClickListener { v ->
            if (!view.isDataInitialized) {
                return@debounceClickListener
            }
            // If the view doesn't disallow interception, the group's item listener runs first, and
            // a true result consumes the click so neither onItemClicked nor the statistic runs.
            if (!view.disallowInterceptItemClick(v, view.data) &&
                listenerGroup?.getItemClickListener()?.onItemClick(v, view.data) == true
            ) {
                return@debounceClickListener
            }
            view.onItemClicked(v, view.data)
            // The position comes from the holder's current adapter position, or from the tag set in
            // the payload bind when the holder can't be found.
            val pos = (view.itemView.parent as? RecyclerView)?.findContainingViewHolder(view.itemView)
                ?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
            statClick(if (pos != RecyclerView.NO_POSITION) pos else getPosition(view.itemView.tag), view.data)
        }
        @Suppress("UNCHECKED_CAST")
        return KSearchItemViewHolder(cell as KIMExpSearchBaseCell<KIMExpSearchBaseItemView<KIMBaseSearchResultItem>, KIMBaseSearchResultItem>, view)
    }

    /**
     * The tag holds the position written by the payload bind; any other value counts as position
     * 0.
     */
    private fun getPosition(tag:Any):Int{
        return if(tag is Int) tag else 0
    }

    /**
     * 获取当前类型在列表中的位置
     */
    fun getSubTypePosition(data: Any): Int {
        // Finds the index of data among items of the same runtime class using equals: for [title,
        // contactA, group, contactB], contactB gives 1; a missing item gives -1, and duplicates
        // give the first match.
        val dataList = mutableListOf<Any>()
        for (i in 0 until itemCount) {
            val tmp = getItem(i)
            if (tmp::class == data::class) {
                dataList.add(tmp)
            }
        }
        return dataList.indexOf(data)
    }

    /**
     * Title rows log nothing and "more" rows log an operation name; other rows log a main click,
     * but on the kim-all tab only when a sub-tab can be found.
     */
    private fun statClick(position: Int, data: Any) {
        var subTab: String? = null
        when (data) {
            is KSearchDivTitleItem -> {

            }
            is KSearchDivMoreItem -> {
                getStatMoreType(data.type)?.let {
                    SearchStatUtil.dwMainOperation(it)
                }
            }
            else -> {
                if (shareViewModel.currentTab == "kim-all") {
                    // Known result types map to fixed sub-tab names, and common items supply their
                    // own type.
                    subTab = when (data) {
                        is KSearchChatFileResultItem -> "kim-message-file"
                        is KSearchCloudDocItem -> "kim-cloud-doc"
                        is KSearchContactResultItem -> "kim-contact"
                        is KSearchGroupResultItem -> "kim-group"
                        is KSearchRobotItem -> "kim-robot"
                        is KIMSearchCommonItem -> data.type
                        else -> {
                            // Other items take the type of the nearest header above them: the last
                            // ISearchItemNewGroup before position, used only if it is a
                            // KSearchDivTitleItem; position 0 has nothing above it.
                            if (position > 0) {
                                currentList.take(position).findLast { it is ISearchItemNewGroup }
                                    ?.let { group ->
                                        if (group is KSearchDivTitleItem) {
                                            group.type
                                        } else {
                                            null
                                        }
                                    }
                            } else {
                                null
                            }
                        }
                    }

                    if (!subTab.isNullOrBlank()) {
                        // On the kim-all tab the logged position is the item's index within its
                        // own type, not its row in the list.
                        statMainClick(getSubTypePosition(data), data, shareViewModel.currentTab, subTab)
                    }
                } else {
                    // Other tabs log the adapter position with an empty sub-tab.
                    statMainClick(position, data, shareViewModel.currentTab, "")
                }
            }
        }
    }

    /**
     * 搜索主界面条目点击统计
     */
    private fun statMainClick(position: Int, data: Any, tab: String, subTab: String) {
        // Only contact results report whether the match hit the remark name or the email; every
        // other type reports false for both.
        if (data is KSearchContactResultItem) {
            SearchStatUtil.dwMainClick(
                data.hitRemarkName,
                data.hitEmail,
                position,
                tab,
                subTab
            )
        } else {
            SearchStatUtil.dwMainClick(false, false, position, tab, subTab)
        }
    }

    /**
     * Maps a "more" row type to its operation name, e.g. kim_more_kim-group gives more_group;
     * blank, null or unlisted types give null, and then nothing is logged.
     */
    private fun getStatMoreType(type: String?): String? {
        if (!type.isNullOrBlank()) {
            if (type == "kim_more_kim-group") {
                return "more_group"
            }
            if (type == "kim_more_kim-robot") {
                return "more_robot"
            }
            if (type == "kim_more_kim-contact") {
                return "more_contacts"
            }
            if (type == "kim_more_kim-message-file") {
                return "more_file"
            }
            if (type == "kim_more_kim-cloud-doc") {
                return "more_cloudfile"
            }
            if (type == "kim_more_kim-message-history") {
                return "more_chathistory"
            }
        }
        return null
    }


    override fun onBindViewHolder(holder: KSearchItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        bind(holder, position, arrayListOf())
    }

    override fun onBindViewHolder(
        holder: KSearchItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Stores the position for the click handler's fallback when the holder's adapter position
        // can't be found.
        holder.itemView.tag = position
        bind(holder, position, payloads)
    }

    private fun bind(holder: KSearchItemViewHolder, position: Int, payloads: MutableList<Any>) {
        val iv = holder.iv as KIMExpSearchBaseItemView<KIMBaseSearchResultItem>
        holder.bind(iv, getItem(position), payloads)
    }

    override fun getItemViewType(position: Int): Int {
        // The key comes from the item's runtime class, computed by the same function the
        // constructor applied to each cell's data class, which is how items are matched to their
        // cell.
        return getBindingItemViewType(getItem(position)::class.java)
    }

    /**
     * 获取泛型参数，第一个是View，第二个是data
     */
    private fun KIMExpBaseCell<*, *>.getDataClass(): Class<*>? {
        // Reads the second type argument of the cell's direct superclass, e.g. a cell extending a
        // base with <SomeView, SomeItem> yields SomeItem's class; the result is null when the
        // superclass isn't parameterized or the argument is itself generic rather than a plain
        // Class.
        val parametrizedType = this::class.java.genericSuperclass as? ParameterizedType

        return parametrizedType?.actualTypeArguments?.getOrNull(1) as? Class<*>
    }
}
