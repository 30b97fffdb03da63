/*
 * Lets the user choose which tags are marked on one chat and save that choice. The chat id comes
 * from the fragment arguments. On every resume the page reloads the chat's tags through the view
 * model, whose tags LiveData fills the list adapter. While resumed, the page is registered with
 * KIMTalkHelper, so tag-creation events add a new checked tag to the list. Checking or unchecking
 * a tag sets the save action's enabled state from the view model's change check. Saving disables
 * that action, and markResult then closes the page on success or re-enables the action.
 */
package com.velberia.kim.kit.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiAppendTagFragmentBinding
import com.velberia.kim.kit.extension.chat.KChatTagEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.tag.adapter.TagListAdapter
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagSelectViewModel
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import app.chat.tag.ChatTagItem
import app.chat.tag.MarkTagItem

class KIMChatTagManageFragment : BaseFragment(), KIMPage {
    private val appendTagViewModel : ChatTagSelectViewModel by viewModels()
    private lateinit var binding: KimUiAppendTagFragmentBinding
    private var tagAdapter: TagListAdapter? = null
    private var chatId: String? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        // The service's tab index is queried but the message tab is always used
        KIM.getService().tabIndex
        return KIMTabIndex.messageIndex()
    }

    override fun watermarkGroup(): String = "group_chat"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatId = arguments?.getString(KEY_CHAT_ID)
        // Closing here on a missing id is what the later chatId!! uses in the add and save
        // handlers depend on.
        if (chatId == null) finishFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KimUiAppendTagFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        if (event is KChatTagEvent) {
            val id = event.id
            val name = event.name
            // Events with id -1 or an empty or null name are ignored.
            if (id != -1L && !name.isNullOrEmpty()) {
                // A valid tag is added already checked, and the list scrolls to its first
                // position.
                val markTagItem = MarkTagItem(ChatTagItem(id, name), true)
                tagAdapter?.addTag(markTagItem)
                binding.tagList.scrollToPosition(0)
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so tag events arrive only while the page is
        // resumed.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onResume() {
        super.onResume()
        // The tags are reloaded on every resume, not only the first, so returning to this page
        // refreshes the list.
        chatId?.let { appendTagViewModel.loadChatTags(it) }
        KIMTalkHelper.registerPage(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupButton()
        setupTagList()
        appendTagViewModel.markResult.observe(viewLifecycleOwner) {
            // On success the page closes; on failure the save action is enabled again so the user
            // can retry.
            if (it) {
                this.finishFragment()
            } else {
                binding.titleBar.setActionRightTextEnabled(true)
            }
        }
    }

    private fun setupButton() {
        binding.tvAddTag.setOnClickListener {
            activity?.run {
                KIMCreateChatTagFragment.launch(this, chatId!!)
            }
        }
    }

    private fun setupTagList() {
        val adapter = TagListAdapter()
        adapter.setOnTagCheckedListener(object : TagListAdapter.OnTagCheckedListener {
            override fun onTagChecked(tagItem: MarkTagItem, checked: Boolean) {
                // Compares the adapter's current tags with the view model's state, so undoing a
                // change disables saving again.
                binding.titleBar.setActionRightTextEnabled(appendTagViewModel.hasTagChanges(adapter.getTags()))
            }
        })
        // Stored in a nullable field because onMsgEvent and the save handler may run before the
        // list is set up.
        tagAdapter = adapter
        binding.tagList.layoutManager = LinearLayoutManager(binding.tagList.context)
        binding.tagList.adapter = adapter
        // Each emission replaces the adapter's whole tag list.
        appendTagViewModel.tags.observe(viewLifecycleOwner) { tags ->
            tagAdapter?.setTags(tags)
        }
    }

    private fun setupTitleBar() {
        PageGlobalUtil.configTitlebar(this, binding.titleBar)
        // Saving stays disabled until a tag's checked state changes.
        binding.titleBar.setActionRightTextEnabled(false)
        binding.titleBar.setOnActionTextClickListener {
            // Disabled before saving so repeated taps cannot start a second save before markResult
            // reports.
            binding.titleBar.setActionRightTextEnabled(false)
            tagAdapter?.getTags()?.run {
                appendTagViewModel.saveChatTags(chatId!!, this)
                appendTagViewModel.traceConfirmTagAsync(chatId)
            }

        }
        binding.titleBar.setOnBackButtonClickedListener { this.finishFragment() }
    }

    companion object {
        const val KEY_CHAT_ID = "ChatID"
    }

}
