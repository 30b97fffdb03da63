/*
 * Shows the chat list for one box, identified by an int type and a display name passed in the
 * fragment arguments, inside a slide-back wrapper under a title bar. A view model built from the
 * box type supplies the list view's data. A click goes first to an optional extension page, then
 * to an optional config hook, and finally either shows a disband dialog or opens the message list.
 * The view binding exists only between onCreateView and onDestroyView, so notifyItemChanged checks
 * it before touching the list. While resumed, the page is registered with the talk helper so it
 * receives message events, and when its view is torn down it sends a box-type event to the default
 * chat fragment.
 */
package com.velberia.kim.kit.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.databinding.KimUiChatListInBoxFragmentBinding
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMChatItem
import app.event.BoxTypeEvent
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatListInBoxViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindView
import com.velberia.kim.kit.ui.chat.viewmodel.factory.KChatListInBoxViewModelFactory
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.velberia.kim.widgets.SlideBackLayout
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.sdk.apm.WApmStatManager

open class KIMChatListInBoxFragment : BaseFragment(), KIMPage, KIMChatInfoProvider {
    companion object {
        const val ARG_BOX_TYPE = "box_type"
        const val ARG_BOX_NAME = "box_name"

        /**
         * Builds the bundle that the lazy properties read. A missing name makes boxName fail in
         * requireNotNull, while a missing type silently reads as 0 because getInt defaults to 0.
         */
        @JvmStatic
        fun defaultArguments(
            boxType: Int, boxName: String
        ) = bundleOf(
            ARG_BOX_TYPE to boxType, ARG_BOX_NAME to boxName
        )

    }

    private var _binding: KimUiChatListInBoxFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; code that may run outside that
     * span checks destroyed() first.
     */
    private val binding get() = _binding!!

    private val TAG = "KIMChatListInBoxFragment"
    /**
     * LazyThreadSafetyMode.NONE means there is no locking, so the first access must not race
     * across threads.
     */
    protected val boxType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getInt(ARG_BOX_TYPE)
    }

    protected val boxName by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getString(ARG_BOX_NAME)) { "Box name must not be null" }
    }

    protected val viewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        // The factory gets the box type and an empty second argument; the viewModels delegate uses
        // it only when it first creates the view model.
        KChatListInBoxViewModelFactory(boxType, "")
    }

    protected val viewModel: KChatListInBoxViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Holds the first registered KIMExpPageChatList extension, or null when none is registered; it
     * is resolved once and then cached.
     */
    private val customChatListConfig by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageChatList::class.java).firstOrNull()
    }

    private val customChatListPage by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    protected open fun onBackButtonPressed() {
        finishFragment()
    }


    /**
     * Records the click stats, then routes the click. With no extension page it goes straight to
     * didClickedChatItem. Otherwise the extension receives the click plus a callback that
     * continues with didClickedChatItem, so the extension decides whether default handling runs.
     */
    protected open fun onChatItemClicked(chat: KIMCoreChat) {
        ApmLogger.log("chat_list_click")
        WApmStatManager.sceneStart(
            WApmStatManager.SceneType.MIX_MSG_LIST_SHOW,
            WApmStatManager.SceneType.MIX_MSG_IMAGE_SHOW
        )
        KStatUtil.chatItemClickedStat(false, chat, -1)

        if (customChatListPage == null) {
            didClickedChatItem(chat)
            return
        }

        // The extension call needs a live activity, so a detached or finishing activity drops the
        // click here.
        val context = activity
        if (context == null || context.isFinishing) {
            WLog.logError(TAG, "onChatItemClicked, BUT context is null, ignore!")
            return
        }

        customChatListPage?.onClickedChatItem(
            context,
            KIMChatItem(chat)
        ) {
            didClickedChatItem(chat)
        }
    }

    /**
     * A config hook returning true consumes the click; false or no config falls through. A
     * disbanded chat shows the dialog instead of opening, and any other chat opens the message
     * list with its assumerId in the extras bundle.
     */
    private fun didClickedChatItem(chat: KIMCoreChat) {
        if (customChatListConfig?.onChatItemClicked(chat) == true) {
            return
        }

        if (chat.isDisband()) {
            showDisbandDialog(chat.chatId)
        } else {
            KitNavigator.openMessageList(
                activity,
                chat.chatId,
                chat.chatName,
                null,
                bundleOf("assumerId" to chat.assumerId),
                "chat_from_assistant"
            )
        }
    }


    /**
     * Returns the config's answer, or true when no config is registered; the list view receives
     * this as the long-click result.
     */
    protected open fun onChatItemLongClicked(chat: KIMCoreChat): Boolean {
        return customChatListConfig?.onChatItemLongClicked(chat) ?: true
    }

    override fun selectChatId(): Long {
        return KChatSelectHighlightUtil.getSelectChatId(this)
    }

    fun getViewModel(): KBaseChatListViewModel {
        return viewModel
    }

    /**
     * Does nothing when the fragment has no activity or the activity is finishing. The dialog's
     * single positive button deletes the chat through DisbandDialogListener.
     */
    private fun showDisbandDialog(chatId: String) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        val dialog = KConfirmDialog(activity)
        dialog.setTitle(R.string.kim_ui_common_prompt)
        dialog.setMessage(R.string.kim_ui_group_disbanded)
        dialog.setSingleButton(true)
        dialog.setPositiveText(R.string.kim_ui_common_i_know)
        dialog.setOnSelectedListener(DisbandDialogListener(chatId))
        dialog.show()
    }

    /**
     * Keeps only the chat id, not the fragment. On confirm it asks the core to apply the "delete"
     * prop to that chat.
     */
    class DisbandDialogListener(private val chatId: String) : KConfirmDialog.OnSelectedListener {
        override fun onPositive() {
            KIMCore.instance().setChatProps("delete", chatId, null)
        }
    }

    /**
     * Passes every event to the linkup chat service, when one exists, and to the highlight util,
     * then always reports the event as handled.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)?.onMsgEvent(this, event)
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = KimUiChatListInBoxFragmentBinding.inflate(
            inflater, container, false
        )
        // The returned view is the slide-back wrapper around binding.root, not the root itself.
        return SlideBackLayout.wrap(binding.root)
    }

    /**
     * The highlight event is sent while the view still exists, and _binding is cleared last so
     * that destroyed() reports true afterwards.
     */
    override fun onDestroyView() {
        notifyUpdateHighlightStatus()
        super.onDestroyView()
        _binding = null
    }

    override fun fromPage(): String {
        return "-1001"
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    private fun notifyUpdateHighlightStatus() {
        // Targets KIMChatDefaultFragment with this box type so that page can update its highlight
        // state.
        KIMTalkHelper.sendEvent2Page(KIMChatDefaultFragment::class.java, BoxTypeEvent(boxType))
    }

    override fun onPause() {
        super.onPause()
        // Pairing this with registerPage in onResume means onMsgEvent gets events only while the
        // page is resumed.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChatListView(binding.chatsView)
        setupTitleBarView(binding.chatTitleBarView)

        // Closes the page once the view model reports robotDisabled; observing with
        // viewLifecycleOwner stops this when the view is destroyed.
        viewModel.robotDisabled.observe(viewLifecycleOwner) {
            finishFragment()
        }
    }

    private fun setupChatListView(view: KChatListView) {
        view.setChatInfoProvider(this)
        viewModel.bindView(view, null, true, false, null, viewLifecycleOwner)
        // Only BaseChatItem rows carry a chat. Other rows ignore clicks and return false for long
        // clicks.
        view.setChatItemClickListener {
            if (it is BaseChatItem) {
                onChatItemClicked(it.item.chat)
            }
        }

        view.setChatItemLongClickListener {
            if (it is BaseChatItem) {
                onChatItemLongClicked(it.item.chat)
            } else {
                false
            }
        }
    }

    private fun setupTitleBarView(view: KCommonTitleBarView) {
        view.setTitleText(boxName)
        view.setOnBackButtonClickedListener {
            onBackButtonPressed()
        }
        PageGlobalUtil.configTitlebar(this, view)
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
    }

    /**
     * Refreshes a single row by chat id. It does nothing once the view is destroyed, so callers
     * may invoke it at any point in the lifecycle.
     */
    fun notifyItemChanged(chatId: String) {
        if (destroyed()) return

        binding.chatsView.notifyItemChanged(chatId, null)
    }

    private fun destroyed(): Boolean {
        return _binding == null
    }

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_LEFT

    override fun getTabIndex(): TabIndex = KIM.getService().tabIndex.messageIndex()
}
