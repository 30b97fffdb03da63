/*
 * Shows the chats filed under one tag, lets the user add more chats to that tag through a contacts
 * picker, and routes taps on list items to navigation. onCreate reads the tag id and starts
 * watching the parent fragment manager. onViewCreated wires the title bar, the list and a
 * tag-existence observer to the view model, and onResume registers the page for events and starts
 * observing the tag's chats. The title action opens the picker with the current chats preselected,
 * its callbacks add the picked users to the tag, and the lifecycle watcher records a statistic and
 * clears the batch-add flags once the picker's view is destroyed. Item clicks go first to an
 * optional extension page, then to an optional config hook, and finally to the navigator.
 */
package com.velberia.kim.kit.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.contacts.service.ContactsSelectCallbackAbstract
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.databinding.KimUiChatListOfTagFragmentBinding
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindView
import com.velberia.kim.kit.ui.tag.viewmodel.ChatListOfTagViewModel
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog

class KIMChatListOfTagFragment : BaseFragment(), KIMPage, KIMChatInfoProvider {
    private val TAG = "KIMChatListOfTagFragment"

    private var mTagID: Long? = null
    private val assumerId: String = ""

    /**
     * Created through a factory that receives assumerId, and scoped to this fragment by
     * viewModels.
     */
    private val mChatListOfTagViewModel: ChatListOfTagViewModel by viewModels {
        ChatListOfTagViewModel.ChatListOfTagViewModelFactory(assumerId)
    }

    private lateinit var mBinding: KimUiChatListOfTagFragmentBinding

    /**
     * Set when the contacts picker is opened, and cleared by mFragmentLifecycles when that
     * picker's view goes away.
     */
    private var isOpBatchAddChat = false
    /**
     * Set by either selection callback, so the statistic can tell a completed selection from a
     * picker that was dismissed.
     */
    private var hasContactsCallback = false

    /**
     * Lazily takes the first registered extension of this type; null when none is registered, in
     * which case the click and long-click handlers use their defaults.
     */
    private val customChatListConfig: KIMExpPageChatList? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageChatList::class.java).firstOrNull()
    }

    private val customChatListPage: KIMExpChatListPage? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    /**
     * Sees every fragment in the manager it is registered with, and acts only on fragments whose
     * class the contacts service reports as a selectable-contacts picker.
     */
    private val mFragmentLifecycles = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            // Checks isVisible so that nothing is traced while this page itself is hidden.
            if (isOpBatchAddChat && isVisible) {
                val contactsService = KIM.getService().getLinkUpService(
                    KIMISdkContactsService::class.java
                ) ?: return
                val fragments = contactsService.getSelectableContactsFragmentClasses()
                // The comparison with true also covers a null class list, which counts as no
                // match.
                if (fragments?.contains(f.javaClass) == true) {
                    KStatUtil.traceBatchAddChat(hasContactsCallback)
                    // Both flags are reset so the next picker session starts from a clean state.
                    hasContactsCallback = false
                    isOpBatchAddChat = false
                }
            }
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_LEFT
    }

    override fun getTabIndex(): TabIndex {
        return KIM.getService().tabIndex.messageIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getLong returns 0 when the key is absent, so mTagID is null only when the
        // fragment has no arguments at all.
        mTagID = arguments?.getLong(KEY_TAG_ID)
        if (mTagID == null) {
            // Returning early also skips registering the lifecycle callbacks.
            finishFragment()
            return
        }
        // Passing false means fragments nested inside other fragments are not reported; onDestroy
        // unregisters the callbacks.
        fragmentManager?.registerFragmentLifecycleCallbacks(mFragmentLifecycles, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = KimUiChatListOfTagFragmentBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentManager?.unregisterFragmentLifecycleCallbacks(mFragmentLifecycles)

    }

    /**
     * Passes each event first to the chat link-up service, if one exists, and then to the
     * highlight helper. It always reports the event as handled.
     */
    override fun onMsgEvent(kimEvent: KIMEvent): Boolean {
        KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
            ?.onMsgEvent(this, kimEvent)

        KChatSelectHighlightUtil.onHighlightEvent(this, kimEvent)
        return true
    }

    override fun onPause() {
        super.onPause()
        // The page receives events only between onResume and onPause.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
        // Observation restarts on every resume. It relies on mTagID having been set in onCreate.
        mChatListOfTagViewModel.observeChatsOfTag(mTagID!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupChatList()
        bindListener()
    }

    private fun bindListener() {
        // The observer is tied to the view lifecycle. A false value means the tag no longer
        // exists, so the page shows a toast and closes.
        mChatListOfTagViewModel.isTagExist2(mTagID!!).observe(viewLifecycleOwner) {
            if (!it) {
                // 标签被删除
                WToastUtil.show(R.string.kim_ui_chat_tag_tag_already_delete)
                finishFragment()

            }
        }

    }

    private fun setupChatList() {
        // Connects the list widget to the view model's data for the lifetime of the view.
        mChatListOfTagViewModel.bindView(
            mBinding.chatList,
            null,
            true,
            false,
            null,
            viewLifecycleOwner,
        )
        // 设置空布局
        val emptyView = LayoutInflater.from(context).inflate(R.layout.kim_ui_chat_entry_empty, null)
        mBinding.chatList.setEmptyStateView(emptyView)
        mBinding.chatList.setChatInfoProvider(this)
        // Chats cannot be removed from this list.
        mBinding.chatList.setRemoveChatEnable(false)

        // Dispatches on the item type. Items that are neither chat nor box items are ignored on
        // click.
        mBinding.chatList.setChatItemClickListener {
            if (it is BaseChatItem) {
                onChatItemClicked(it.item.chat)
            } else if (it is BaseBoxItem) {
                onBoxItemClicked(it.item.box)
            }
        }
        mBinding.chatList.setChatItemLongClickListener {
            handleChatItemLongClick(it)
        }

    }

    /**
     * For chat and box items, the result comes from the config hook, or true when no config is
     * registered. Any other item type returns false.
     */
    private fun handleChatItemLongClick(item: KChatListItem): Boolean {
        return if (item is BaseChatItem) {
            onChatItemLongClicked(item.item.chat)
        } else if (item is BaseBoxItem) {
            onBoxItemLongClicked(item.item.box)
        } else {
            false
        }
    }

    private fun onChatItemClicked(chat: KIMCoreChat) {
        // 标签标签点击埋点
        KStatUtil.traceClickChatListUnderTag(chat.unReadCount == 0)
        KStatUtil.chatItemClickedStat(false, chat, 6)
        // Without an extension page the default handling runs at once. Otherwise the extension
        // receives the default handling as a continuation it may call.
        if (customChatListPage == null) {
            didClickedChatItem(chat)
        } else {
            // When the activity is missing or finishing, the click is logged and dropped, because
            // requireActivity would throw when there is no activity.
            if (activity == null || activity?.isFinishing == true) {
                WLog.logError(TAG, "onChatItemClicked, BUT context is null, ignore!")
                return
            }
            customChatListPage?.onClickedChatItem(requireActivity(), KIMChatItem(chat)) {
                didClickedChatItem(chat)
            }
        }
    }

    private fun onChatItemLongClicked(chat: KIMCoreChat): Boolean {
        // Defaults to true when no config extension is registered.
        return customChatListConfig?.onChatItemLongClicked(chat) ?: true
    }

    /**
     * Follows the same extension-page gating as onChatItemClicked, wrapping the box in a
     * KIMChatItem.
     */
    private fun onBoxItemClicked(box: KIMCoreBox) {
        if (customChatListPage == null) {
            didClickedBoxItem(box)
        } else {
            if (activity == null || activity?.isFinishing == true) {
                WLog.logError(TAG, "onBoxItemClicked, BUT context is null, ignore!")
                return
            }
            customChatListPage?.onClickedChatItem(requireActivity(), KIMChatItem(box = box)) {
                didClickedBoxItem(box)
            }
        }
    }

    private fun onBoxItemLongClicked(box: KIMCoreBox): Boolean {
        return customChatListConfig?.onBoxItemLongClicked(box) ?: true
    }

    private fun didClickedBoxItem(box: KIMCoreBox) {
        // CUSTOM ACTION
        customChatListConfig?.let {
            if (it.onBoxItemClicked(box)) {
                return
            }
        }
        // A null box name is passed as an empty string.
        KitNavigator.openChatListInBox(activity, box.boxType, box.name ?: "")
    }

    /**
     * A config hook that returns true consumes the click. Otherwise a disbanded chat shows a
     * notice, and any other chat opens its message list tagged with the "chat_from_tag" source.
     */
    private fun didClickedChatItem(chat: KIMCoreChat) {
        // 增加CUSTOM ACTION入口
        customChatListConfig?.let {
            if (it.onChatItemClicked(chat)) {
                return
            }
        }

        if (chat.isDisband()) {
            showDisbandDialog(chat.chatId)
        } else {
            KitNavigator.openMessageList(
                activity,
                chat.chatId,
                chat.chatName,
                null,
                bundleOf(
                    "assumerId" to assumerId
                ),
                "chat_from_tag"
            )
        }
    }

    /**
     * Does nothing when the activity is gone or finishing. The dialog has a single acknowledge
     * button, and pressing it triggers DisbandConfirmListener.
     */
    private fun showDisbandDialog(id: String) {
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        val confirmDialog = KConfirmDialog(activity)
        confirmDialog.setTitle(R.string.kim_ui_common_prompt)
        confirmDialog.setMessage(R.string.kim_ui_group_disbanded)
        confirmDialog.setSingleButton(true)
        confirmDialog.setPositiveText(R.string.kim_ui_common_i_know)
        confirmDialog.setOnSelectedListener(DisbandConfirmListener(id))
        confirmDialog.show()
    }

    override fun selectChatId() = KChatSelectHighlightUtil.getSelectChatId(this)

    override fun watermarkGroup(): String = "group_chat"


    /**
     * Public so that code outside this fragment can refresh a single row by chat id.
     */
    fun notifyItemChanged(chatId: String) {
        mBinding.chatList.notifyItemChanged(chatId, null)
    }

    private fun setupTitleBar() {
        PageGlobalUtil.configTitlebar(this, mBinding.titleBarView)
        // The current chat ids are passed as the picker's preselection. Only ids that parse as
        // Long are kept, so ["123","abc"] becomes [123], and a null list means nothing is
        // preselected.
        mBinding.titleBarView.setOnActionTextClickListener {
            // 选择好友、群组添加到标签
            val addChats =
                mChatListOfTagViewModel.getChatList()?.filter { it.toLongOrNull() != null }
                    ?.map { it.toLong() }
            selectedChatToAdd(addChats)
        }

        mBinding.titleBarView.setOnBackButtonClickedListener {
            this.finishFragment()
        }

        // 获取标签名
        mChatListOfTagViewModel.getTagName2(mTagID!!).observe(viewLifecycleOwner) {
            mBinding.titleBarView.setTitleText(it)
        }

    }

    private fun selectedChatToAdd(addChats: List<Long>?) {
        // The flag is set before the service lookup so the lifecycle watcher treats the next
        // picker view destruction as the end of this session.
        isOpBatchAddChat = true
        val contactsService =
            KIM.getService().getLinkUpService(KIMISdkContactsService::class.java) ?: return
        val param = KIMISdkContactsService.OpenContactSelectParam()
        param.title = WResourcesUtil.getString(R.string.kim_ui_chat_tag_add_chat_into_tag)
        param.singleMode = false
        param.includeDefaultUser = false
        param.funcType = 4
        // The user can pick at most 100 entries. defaultChats marks the chats that are already in
        // the tag.
        param.maxSelectCount = 100
        param.defaultUsers = null
        param.defaultChats = addChats?.toLongArray()
        param.okButtonText = R.string.button_sure
        param.recentChatType = 0
        param.searchType = 4
        param.showExternalContactEntrance = false
        param.fromFragmentClass = KIMChatListOfTagFragment::class.java
        contactsService.openContacts(this, param, object : ContactsSelectCallbackAbstract() {

            // Marks the selection as completed and adds each picked user id, as a string, to the
            // tag. Departments and sync data are ignored, and null users add nothing.
            override fun onSelectedFinish(
                requestCode: Int,
                resultCode: Int,
                fragment: Fragment?,
                users: Array<out ContactUser>?,
                departments: Array<out Department>?,
                syncMessageData: SyncMessageData?
            ) {

                hasContactsCallback = true
                users?.let {
                    mChatListOfTagViewModel.addChatsToTag(
                        mTagID!!,
                        it.map { u -> u.userId.toString() }
                    )
                }
            }

            // Closes the picker fragment first, choosing the finishFragment call by isSmallSize,
            // and then applies the same tag update as the other overload.
            override fun onSelectedFinish(
                fragment: Fragment,
                targetFragment: Fragment?,
                fragmentClass: Class<out Fragment>?,
                users: Array<out ContactUser>?,
                departments: Array<out Department>?,
                syncMessageData: SyncMessageData?
            ) {
                ((fragment as? BaseFragment)?.let {
                    if (it.isSmallSize()) {
                        it.finishFragment(false)
                    } else {
                        it.finishFragment()
                    }
                })
                hasContactsCallback = true
                users?.let {
                    mChatListOfTagViewModel.addChatsToTag(
                        mTagID!!,
                        it.map { u -> u.userId.toString() }
                    )
                }
            }

        })
    }


    /**
     * A nested class rather than an inner one, so it holds only the chat id and no reference to
     * the fragment. Confirming sets the "delete" property on that chat.
     */
    class DisbandConfirmListener(private val chatId: String) : KConfirmDialog.OnSelectedListener {
        override fun onPositive() {
            KIMCore.instance().setChatProps("delete", chatId, null)
        }

    }

    companion object {
        /**
         * Callers must store the tag id as a Long under this key.
         */
        private const val KEY_TAG_ID = "TagID"

    }


    /**
     * Exposes the tag view model through its base chat-list type.
     */
    val viewModel: KBaseChatListViewModel
        get() = mChatListOfTagViewModel

}
