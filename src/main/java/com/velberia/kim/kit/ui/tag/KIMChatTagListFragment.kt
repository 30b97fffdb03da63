/*
 * onViewCreated wires the list, the two buttons and an observer on the view model's tag LiveData,
 * then asks the view model for the tags. Each emission replaces the adapter's data and toggles the
 * empty view. onPageSelected repeats the fetch whenever the tab is chosen again. The binding lives
 * only between onCreateView and onDestroyView, and every use goes through the nullable field.
 */
package com.velberia.kim.kit.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.databinding.KimUiChatTagListFragmentBinding
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.tag.adapter.ChatTagListAdapter
import com.velberia.kim.kit.ui.tag.viewmodel.KChatTagListViewModel
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

/**
 * The chat-tag page of the chat list: the user's tags with their unread counts; a tag opens the chats under
 * it, the buttons above create a tag or change the order.
 */
class KIMChatTagListFragment : BaseFragment(), KIMPage {

    /**
     * Nulled in onDestroyView so the fragment does not keep the old view hierarchy while it
     * outlives its view.
     */
    private var binding: KimUiChatTagListFragmentBinding? = null
    private val adapter = ChatTagListAdapter()
    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel: KChatTagListViewModel by lazy {
        ViewModelProvider(this)[KChatTagListViewModel::class.java]
    }

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_LEFT

    override fun getTabIndex(): TabIndex = KIM.getService().tabIndex.messageIndex()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return KimUiChatTagListFragmentBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the field into a non-null local, which the observer below captures.
        val binding = binding ?: return
        binding.tagList.layoutManager = LinearLayoutManager(view.context)
        binding.tagList.adapter = adapter
        adapter.setOnItemClickListener(object : ChatTagListAdapter.OnTagClickListener {
            override fun onItemClick(fastClickView: View, position: Int, item: ChatTagEntity) {
                // The tag's id travels under the key TagID to the page listing the chats of that
                // tag.
                KIM.getService().goPage(
                    KIMChatListOfTagFragment::class.java.getPageName(), context,
                    Bundle().apply { putLong("TagID", item.id) }
                )
            }

            override fun onItemLongClick(fastClickView: View, position: Int, item: ChatTagEntity, event: MotionEvent) {
            }
        })
        binding.createTag.setOnClickListener { v -> KIMCreateChatTagFragment.launch(v.context) }
        binding.orderTag.setOnClickListener {
            KIM.getService().goPage(KIMChatTagSortFragment::class.java.getPageName(), context, Bundle())
        }
        // Tied to viewLifecycleOwner so updates stop with the view; a null list also shows the
        // empty view.
        viewModel.chatTags2.observe(viewLifecycleOwner) { tags ->
            adapter.setData(tags)
            binding.emptyView.visibility = if (tags.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        // First load; later loads come from onPageSelected.
        viewModel.refreshChatTags()
    }

    /**
     * Called when the tag tab is chosen: the tags are fetched again and the visit is counted.
     */
    fun onPageSelected() {
        viewModel.refreshChatTags()
        viewModel.statEnterGroupTag()
    }

    /**
     * false is returned for every event, whatever the helper does with it.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
