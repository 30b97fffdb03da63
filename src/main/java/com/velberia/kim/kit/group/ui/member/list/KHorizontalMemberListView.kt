/*
 * Displays member list items in a horizontal RecyclerView, with item spacing taken from a style
 * read from XML attributes at construction. The adapter and its view holder factory are created
 * lazily by the first setMemberList call, which copies assumerId into both, so assumerId must be
 * set before the first list is submitted.
 */
package com.velberia.kim.kit.group.ui.member.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.common.ui.KSimpleHorizontalListDivider
import com.velberia.kim.kit.group.ui.member.list.adapter.KMemberListItemViewHolderFactory
import com.velberia.kim.kit.group.ui.member.list.adapter.internal.KMemberListItemAdapter
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem

class KHorizontalMemberListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context,
    attrs,
    defStyleAttr
) {

    var assumerId: String = ""

    private var memberListViewStyle: KHorizontalMemberListViewStyle? = null
    private var adapter: KMemberListItemAdapter? = null
    private var viewHolderFactory: KMemberListItemViewHolderFactory? = null

    init {
        init(attrs)
    }

    private fun init(attr: AttributeSet?) {
        memberListViewStyle = KHorizontalMemberListViewStyle(context, attr)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setHasFixedSize(true)
        setItemViewCacheSize(10)
        // The gap between items is the style's horizontalSpace, so the style has to be built on
        // the line before this one, or requireStyle throws.
        addItemDecoration(KSimpleHorizontalListDivider(requireStyle().horizontalSpace))
    }

    private fun requireStyle(): KHorizontalMemberListViewStyle {
        return checkNotNull(memberListViewStyle) { "View must be initialized first to obtain style!" }
    }

    private fun requireAdapter(): KMemberListItemAdapter {
        if (adapter == null) {
            initAdapter()
        }
        return adapter ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
    }

    private fun initAdapter() {
        if (viewHolderFactory == null) {
            viewHolderFactory = KMemberListItemViewHolderFactory()
        }
        viewHolderFactory!!.apply {
            assumerId = this@KHorizontalMemberListView.assumerId
            setHorizontalStyle(requireStyle())
        }.also {
            adapter = KMemberListItemAdapter(it).apply {
                assumerId = this@KHorizontalMemberListView.assumerId
                // setHasStableIds is called before the adapter is attached because RecyclerView
                // rejects it once the adapter has observers.
                setHasStableIds(true)
                setMemberListItemAdapter(this)
            }
        }
    }

    /**
     * Inside this class the name adapter means the private field, so super.setAdapter is what
     * actually attaches the adapter to the RecyclerView.
     */
    private fun setMemberListItemAdapter(adapter: KMemberListItemAdapter) {
        super.setAdapter(adapter)
    }

    /**
     * The first call builds and attaches the adapter. Later calls reuse it and only pass the new
     * list on.
     */
    fun setMemberList(list: List<KMemberListItem>) {
        requireAdapter().submitList(list)
    }
}
