/*
 * Builds the settings screen for a chat from a chat id and name passed in the fragment arguments,
 * and wraps the inflated layout in a swipe-back container. Once the view exists, it sets up the
 * title bar and binds a view model built from the assumer id and chat id to the settings view. It
 * also registers for seat command events. Switch clicks become view model actions, while other
 * clicks open screens through services looked up at click time; when a service or the host is
 * missing, the click does nothing. Callers should build the arguments with defaultArguments so the
 * required keys exist.
 */
package com.velberia.kim.kit.group.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.group.ChatSettingServiceImpl
import com.velberia.kim.kit.group.GroupRouter
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiCommonSettingFragmentBinding
import com.velberia.kim.kit.group.ui.settings.viewmodel.KChatCommonSettingViewModel
import com.velberia.kim.kit.group.ui.settings.viewmodel.KChatCommonSettingViewModelFactory
import com.velberia.kim.kit.group.ui.settings.viewmodel.bindView
import com.velberia.kim.kit.group.util.WoaStatChatUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import kotlin.LazyThreadSafetyMode

/**
 * 群组/单聊通用的设置页面
 */
open class KIMCommonSettingsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not hold the old
     * view tree after its view is destroyed.
     */
    private var _binding: KimUiCommonSettingFragmentBinding? = null


    /**
     * Read from the arguments on first use and throws if the key is absent. The NONE mode is
     * unsynchronized, so first access must not race across threads.
     */
    protected val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID)
                ?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * Unlike chatId, a missing value becomes an empty string. onCreateGroupClicked then falls back
     * to the logged-in user id.
     */
    protected val assumerId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("assumerId","")
    }

    protected val chatName: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_NAME)
                ?: throw IllegalArgumentException("Chat name must not be null")
    }

    /**
     * Creating the factory reads assumerId and chatId, so the first access to the view model needs
     * valid arguments.
     */
    protected val factory: KChatCommonSettingViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KChatCommonSettingViewModelFactory(assumerId,chatId)
    }

    private val settingViewModel by viewModels<KChatCommonSettingViewModel>{
        factory
    }

    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    protected val binding: KimUiCommonSettingFragmentBinding
        get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KimUiCommonSettingFragmentBinding.inflate(inflater, container, false)
        // Returns the swipe-back wrapper rather than binding.root, so the view passed to
        // onViewCreated is the wrapper.
        return SlideBackLayout.wrap(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupCommonSettingsView()
        // Subscribes with this fragment as the owner; if the service lookup returns null, no
        // subscription is made.
        KIM.getService().getLinkUpService(KEIKitSeatService::class.java)
            ?.observeSeatCmdEvents(this,assumerId)
    }

    override fun getTabIndex(): TabIndex? {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex? {
        return ContainerIndex.INDEX_RIGHT
    }

    private fun setupTitleBar() {
        binding.kChatSettingTitleBarView.run {
            setTitleText(R.string.kim_ui_chat_setting_title)
            setOnBackButtonClickedListener { onBackButtonPressed() }
        }
        PageGlobalUtil.configTitlebar(this, binding.kChatSettingTitleBarView)
    }

    private fun setupCommonSettingsView() = binding.commonSettingsView.run {
        setUserName(chatName)
        // Reading the property here creates the view model through factory on first access, and
        // every listener below shares this instance.
        val settingViewModel = settingViewModel
        settingViewModel.bindView(this,this@KIMCommonSettingsFragment)
        setOnUserInfoClickedListener {
            (settingViewModel.chatState.value as? KIMCoreChat)?.let {
                onUserClicked(it.targetUid)
            }
        }
        setOnCreateGroupClickedListener {
            (settingViewModel.chatState.value as? KIMCoreChat)?.let {
                onCreateGroupClicked(it.targetUid,it.chatId)
            }
        }
        setOnChatTagClickedListener { onChatTagClicked() }
        setOnMessageHistoryClickedListener { onMessageHistoryClicked() }
        setOnStickSwitchClickedListener {
            settingViewModel.onAction(KChatCommonSettingViewModel.Action.StickOnTop(it))
        }
        setOnUnDisturbSwitchClickedListener {
            settingViewModel.onAction(KChatCommonSettingViewModel.Action.SetUnDisturb(it))
        }

        setOnInboxSwitchClickedListener {
            settingViewModel.onAction(KChatCommonSettingViewModel.Action.Inbox(it))
        }
        // Tip-off is hidden in kit mode or when reporting is disabled, and shown only when neither
        // holds.
        if (ChatSettingServiceImpl.operationCallback.isKit() || !ChatSettingServiceImpl.operationCallback.isReportEnable()) {
            setTipOffVisibility(View.GONE)
        } else {
            setTipOffVisibility(View.VISIBLE)
        }
        // The listener is attached even when the entry is hidden.
        setOnTipOffClickedListener { onTipOffClicked() }
    }

    /**
     * 点击头部的用户信息，进入「用户资料页」
     */
    protected open fun onUserClicked(targetId: String) {
        context?.let {
            GroupRouter.gotoUserProfile(it, assumerId, targetId)
        }
    }

     /**
      * 单聊模式下，点击创建群聊
      */
     protected open fun onCreateGroupClicked(targetId : String, chatId:String){
         activity?.let { activity ->
             WoaStatChatUtil.trackingCreateGroup("newgroup", "private", 2)
             WoaStatChatUtil.trackingChatConfigSettingPage("creategroup")
             KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)?.run {
                 val ownAssumerId = this@KIMCommonSettingsFragment.assumerId
                 // Seeds the contact picker to create a group tied to the current chat, with both
                 // participants preselected.
                 val p = KIMISdkContactsService.OpenContactSelectParam.defaultCreateGroupParam().apply {
                     assumerId = ownAssumerId
                     syncMessageData = SyncMessageData(1, emptyArray(), chatId)
                     // Example: with ownAssumerId empty, the logged-in id 42 and targetId "77",
                     // this yields [42, 77]; an id that fails to parse becomes 0.
                     defaultUsers = (
                         // 本人和对方
                         listOf(
                             if (ownAssumerId.isNotEmpty()) ownAssumerId else LoginDataProvider.getUserId().toString(),
                             targetId
                         ).map {
                             WConvertUtil.parseLong(it, 0L)
                         }.toLongArray()
                     )
                 }
                 // Runs only when both the activity and the contacts service are available.
                 createGroupChat(activity, p, null)
             }
         }
     }

    protected open fun onChatTagClicked() {
        context?.let {
            KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                ?.openChatTagManage(it, chatId)
        }
    }

    protected open fun onMessageHistoryClicked() {
        WoaStatChatUtil.trackingChatConfigSettingPage("chathistory")
        KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)?.run {
            // The null check keeps requireActivity from throwing once the fragment is detached.
            if (activity != null) {
                toSearchInChat(requireActivity(), assumerId,chatId, chatName, 1)
            }
        }
    }

    protected open fun onTipOffClicked() {
        // The host callback decides how the report screen is opened from this fragment.
        ChatSettingServiceImpl.operationCallback.gotoTipOffFragment(this)
    }

    protected open fun onBackButtonPressed() {
        finishFragment()
    }

    override fun watermarkGroup(): String = "group_chat"

    companion object {
        private const val ARG_CHAT_ID = "chatId"
        private const val ARG_CHAT_NAME = "chatName"

        /**
         * Produces exactly the two keys that chatId and chatName require, so a fragment built with
         * it does not throw on those reads.
         */
        @JvmStatic
        fun defaultArguments(chatId: String, chatName: String): Bundle = bundleOf(
            ARG_CHAT_ID to chatId,
            ARG_CHAT_NAME to chatName,
        )
    }
}
