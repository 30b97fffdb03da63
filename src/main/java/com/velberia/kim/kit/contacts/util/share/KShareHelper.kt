/*
 * Drives sharing a message into a group chat, either an existing one or one created on the way.
 * share opens a contact picker, or hands off to KEContactsHelper when that is enabled. The
 * picker's sync-message listener opens a group-member selection, and the members are sent to a
 * server lookup for chats that already hold them. That lookup leads either to an existing-chat
 * page or straight to chat creation. Choosing an existing chat fetches it and opens the kit's
 * share page. Creating one posts a group-create request, passes the new chat to a share handler
 * and opens it. Fragments opened along the way are kept as weak references so clearAllFragment can
 * finish them once a share completes.
 */
package com.velberia.kim.kit.contacts.util.share

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMMessageShareListener
import com.velberia.kim.kit.contacts.KEContactsHelper
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.api.model.ChatExistResult
import com.velberia.kim.kit.contacts.api.model.GroupChatCreateInfo
import com.velberia.kim.kit.contacts.fragment.exist.ChatExistFragment
import com.velberia.kim.kit.contacts.model.chat.ChatBizData
import com.velberia.kim.kit.contacts.service.ContactsPickerCallback
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.contacts.service.KIMContactsOpenChatService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.contacts.share.ContactsPickerImpl
import com.velberia.kim.kit.contacts.share.ShareHandlerUtil
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.contacts.share.handler.BaseShareHandler
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.ui.KContactsLoadingHintPopupWindow
import com.velberia.kim.kit.contacts.util.request.RequestUtil
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KShareHelper {
    companion object {
        /**
         * Function types that choose the tip and button strings in gotoShareMessage and
         * launchExistedChatPage; FUNC_NONE falls to their else branches, which yield null strings.
         */
        const val FUNC_NONE = 0
        const val FUNC_CREATE_GROUP = 1
        const val FUNC_SHARE = 2
    }

    /**
     * Weak references let finished fragments be collected while still listed. An entry whose
     * fragment is gone yields null and is skipped by clearAllFragment.
     */
    private val openFragmentsRefList = mutableListOf<WeakReference<Fragment>>()

    /**
     * Appends one weak reference per fragment with no duplicate check, so the same fragment can be
     * listed more than once.
     */
    fun addOpenedFragmentList(existedFragmentList: List<Fragment>) {
        existedFragmentList.forEach {
            openFragmentsRefList.add(WeakReference(it))
        }
    }

    fun addOpenedFragment(existedFragment: Fragment) {
        openFragmentsRefList.add(WeakReference(existedFragment))
    }

    /**
     * Entry point for sharing. A finishing activity reports onCancel and stops. A null shareModel
     * returns without calling shareCallback at all. When KEContactsHelper is enabled, the whole
     * flow below is skipped.
     */
    fun share(
        activity: FragmentActivity,
        openContactSelectParam: KIMISdkContactsService.OpenContactSelectParam,
        fromDialog: Boolean,
        withNoAnimationStart: Boolean,
        shareCallback: ShareCallback?,
    ) {
        if (activity.isFinishing) {
            shareCallback?.onCancel()
            return
        }
        val shareModel = openContactSelectParam.shareModel ?: return

        // 使用KE通讯录
        if (KEContactsHelper.enable()) {
            KEContactsHelper.share(activity, shareModel, withNoAnimationStart, shareCallback)
            return
        }

        // Set on the parameter before openContactPage runs, so the picker is opened with this
        // sync-message data attached.
        openContactSelectParam.syncMessageData = SyncMessageData(
            2,
            emptyArray(),
            ""
        )
        // Wraps the nullable caller callback in a non-null one for the picker, forwarding results
        // and cancellation unchanged.
        val callback = object : ShareCallback {
            override fun onShareResult(
                successList: List<ContactUser>,
                failedList: List<ContactUser>
            ) {
                shareCallback?.onShareResult(successList, failedList)
            }

            override fun onCancel() {
                shareCallback?.onCancel()
            }
        }

        val impl = ContactsPickerImpl(shareModel, fromDialog, callback)

        // Runs when the picker asks to sync into a group. A null picker fragment or one detached
        // from its activity ends here silently. Otherwise the picker is recorded for
        // clearAllFragment, and group selection opens with the current login user's id as the only
        // preselected member.
        impl.setSyncMessageListener { contactPicker ->
            val topFragment = contactPicker ?: return@setSyncMessageListener
            val fragmentActivity = topFragment.activity ?: return@setSyncMessageListener
            addOpenedFragment(topFragment)
            createGroup(
                fragmentActivity,
                openContactSelectParam.assumerId,
                listOf(LoginDataProvider.getUserId().toString()),
                null,
                object :
                    KExistedChatCallback {
                    override fun onExistedChatSelected(
                        fragment: Fragment?,
                        assumerId: String,
                        chatId: String?,
                    ) {
                        // Tracked before the null checks, so the event is recorded even when the
                        // fragment, its activity or chatId is missing and nothing else happens.
                        ContactStatUtil.trackingChatCreateGroup("checkhistory")
                        fragment ?: return
                        val activity = fragment.activity ?: return
                        chatId ?: return
                        addOpenedFragment(fragment)
                        gotoTargetChat(
                            activity,
                            shareModel,
                            assumerId,
                            chatId,
                            FUNC_SHARE,
                            shareCallback
                        )
                    }

                    // Reached when no matching chat exists or the user chooses to create a new
                    // one. A null selection becomes an empty array, so createChatAndSyncMsg always
                    // gets a non-null member list.
                    override fun onCreateChat(
                        fragment: Fragment?,
                        selectUsers: Array<out ContactUser>?,
                        isOldChatExisted: Boolean,
                    ) {
                        fragment ?: return
                        val activity = fragment.activity ?: return
                        addOpenedFragment(fragment)
                        createChatAndSyncMsg(
                            activity,
                            openContactSelectParam.assumerId,
                            shareModel,
                            selectUsers ?: emptyArray(),
                            isOldChatExisted,
                            FUNC_SHARE,
                            shareCallback = shareCallback
                        )
                    }
                })
        }

        // The wrapper callback and the ContactsPickerImpl carrying the sync listener both go to
        // openContactPage; only the impl is handed on to the picker service.
        openContactPage(
            activity,
            openContactSelectParam,
            fromDialog,
            withNoAnimationStart,
            callback,
            impl
        )
    }

    /**
     * Opens a contact selection preset for group creation. The members chosen there are passed to
     * gotoExistedChatPage, which decides between an existing chat and a new one through
     * existedChatCallback.
     */
    private fun createGroup(
        activity: FragmentActivity,
        assumerId: String,
        invited: List<String>?,
        createGroupCallback: CreateGroupCallback?,
        existedChatCallback: KExistedChatCallback,
    ) {

        // Ids that do not parse as Long are dropped, and an empty result becomes null so nothing
        // is preselected. Example: ["12", "x"] gives [12], while ["x"] gives null.
        val ls = invited?.mapNotNull {
            it.toLongOrNull()
        }?.toLongArray()
            ?.takeIf { it.isNotEmpty() }

        val createGroupParam =
            KIMISdkContactsService.OpenContactSelectParam.defaultCreateGroupParam()
                .apply {
                    defaultUsers = ls
                    this.assumerId = assumerId
                }

        val callback =
            object :
                ContactsSelectCallback<ContactUser, Department> {

                override fun onSelectedFinish(
                    requestCode: Int,
                    resultCode: Int,
                    fragment: Fragment?,
                    contactUsers: Array<out ContactUser>?,
                    departments: Array<out Department>?,
                    syncMessageData: SyncMessageData?,
                ) {
                    // Any result other than RESULT_OK, such as the user backing out, ends the flow
                    // with no callback.
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    val fragmentActivity = fragment?.activity ?: return
                    addOpenedFragment(fragment)
                    gotoExistedChatPage(
                        fragmentActivity, assumerId,
                        contactUsers ?: emptyArray(), FUNC_SHARE,
                        createGroupCallback, existedChatCallback
                    )
                }

                // Second completion path with a fragment instead of codes. It runs the default
                // behaviour first, then does the same hand-off as the other overload.
                override fun onSelectedFinish(
                    fragment: Fragment,
                    topFragment: Fragment?,
                    clazz: Class<out Fragment>?,
                    contactUsers: Array<out ContactUser>?,
                    departments: Array<out Department>?,
                    syncMessageData: SyncMessageData?,
                ) {
                    super.onSelectedFinish(
                        fragment,
                        topFragment,
                        clazz,
                        contactUsers,
                        departments,
                        syncMessageData
                    )
                    val fragmentActivity = fragment.activity ?: return
                    addOpenedFragment(fragment)
                    gotoExistedChatPage(
                        fragmentActivity, assumerId,
                        contactUsers ?: emptyArray(), FUNC_SHARE,
                        createGroupCallback, existedChatCallback
                    )
                }
            }


        // A new service instance is created per call; nothing in this class keeps it.
        KIMISdkContactsServiceImpl()
            .openContacts(activity, createGroupParam, callback)
    }


    /**
     * Builds a fresh KIMISdkContactsServiceImpl and delegates to openContactPicker with the picker
     * callback.
     */
    private fun openContactPage(
        context: Context,
        openContactSelectParam: KIMISdkContactsService.OpenContactSelectParam,
        fromDialog: Boolean,
        withNoAnimationStart: Boolean,
        shareCallback: ShareCallback?,
        contactsPickerCallback: ContactsPickerCallback<ContactUser>,
    ) {
        val service = KIMISdkContactsServiceImpl()
        service.openContactPicker(
            context,
            openContactSelectParam,
            fromDialog,
            withNoAnimationStart,
            contactsPickerCallback
        )
    }

    /**
     * Runs in the activity's lifecycleScope, so the work is cancelled with the activity. The
     * loading hint is shown first, then the chat is fetched on the network IO dispatcher. On
     * return, control is back on the launching context before any UI is touched.
     */
    fun gotoTargetChat(
        activity: FragmentActivity,
        shareModel: BaseShareModel,
        assumerId: String,
        targetChatId: String,
        funcType: Int,
        shareCallback: ShareCallback?,
    ) {
        activity.lifecycleScope.launch {
            val loadingHint = KContactsLoadingHintPopupWindow(activity).apply {
                showHint(activity.window.decorView)
            }
            val syncRequestResult = withContext(
                ThreadManager.getInstance().networkIO().asCoroutineDispatcher()
            ) {
                // RequestUtil.syncRequest turns the callback-style getChat into a single result
                // that carries isSuc and result.
                RequestUtil.syncRequest {
                    KIMCore.instance().getChat(assumerId, targetChatId, it)
                }
            }

            // A failed fetch only dismisses the hint, with no toast and no shareCallback call.
            if (!syncRequestResult.isSuc) {
                loadingHint.dismiss()
                return@launch
            }
            loadingHint.dismiss()
            // A successful fetch with no chat and a deleted chat both show the same not-exists
            // toast and stop.
            val kimCoreChat = syncRequestResult.result ?: run {
                WToastUtil.show(R.string.result_msgNotExists)
                return@launch
            }

            if (kimCoreChat.isDeleted()) {
                WToastUtil.show(R.string.result_msgNotExists)
                return@launch
            }

            gotoShareMessage(activity, kimCoreChat, shareModel, funcType, shareCallback)
        }
    }

    /**
     * Registers a share listener on the activity first, then opens the kit's share-message page
     * for the chat. The listener is in place before the page can report a share. If the kit
     * service is missing, the listener stays registered but no page opens.
     */
    internal fun gotoShareMessage(
        activity: FragmentActivity,
        kimCoreChat: KIMCoreChat,
        shareModel: BaseShareModel,
        funcType: Int,
        shareCallback: ShareCallback?,
    ) {
        // FUNC_NONE gives null here, which becomes an empty string when the page is opened.
        val pageTips = when (funcType) {
            FUNC_CREATE_GROUP -> {
                activity.getString(R.string.exist_chat_sync_to_group)
            }

            FUNC_SHARE -> {
                activity.getString(R.string.exist_chat_forward_to_group)
            }

            else -> {
                null
            }
        }
        ShareMessageListenFragment.startListen(
            activity,
            object : KIMMessageShareListener {
                // Called when the user shares from the opened page. It builds a ContactUser
                // standing for the chat itself and feeds it to a share handler as if it were the
                // picked contact.
                override fun onMessageShare(fragment: Fragment) {
                    fragment ?: return
                    ContactStatUtil.trackingChatCreateGroup("sendtoexistgroup")
                    addOpenedFragment(fragment)

                    val contactUserFake = ContactUser().apply {
                        // Avatar is the chat's biz-data avatar list re-serialised to JSON. If the
                        // biz data does not parse, avatar stays unset. A non-numeric chatId gives
                        // userId 0 through parseLong's default.
                        val chatBizData =
                            WJsonUtil.fromJson(kimCoreChat.chatBizData, ChatBizData::class.java)
                        if (chatBizData != null) {
                            avatar = WJsonUtil.toJson(chatBizData.avatar?.list)
                        }
                        userId = WConvertUtil.parseLong(kimCoreChat.chatId, 0)
                        name = kimCoreChat.chatName
                        chatModelType = true
                    }

                    val activity = fragment.activity
                    val impl = ShareHandlerUtil.getHandler(
                        activity,
                        fragment,
                        shareModel,
                        IContactable {
                            shareCallback?.onShareResult(listOf(contactUserFake), listOf())
                            clearAllFragment()
                        },
                        true,
                        kimCoreChat.assumerId
                    )
                    (impl as? BaseShareHandler<*>)?.onSelectedFinish(listOf(contactUserFake))
                }
            },
            null
        )

        val service =
            KIM.service.getLinkUpService(KIMISdkKitService::class.java) ?: return
        service.gotoShareMessage(
            activity,
            kimCoreChat.assumerId,
            kimCoreChat.chatId,
            "",
            pageTips ?: "",
            FakeShareMessageListListener()
        )
    }

    /**
     * Two paths. If an old chat existed or this is a share, a handler is taken now and the group
     * is only created after the dialog's positive button. Otherwise the group is created at once,
     * shareHandler stays null, and the function returns at the null check below.
     */
    fun createChatAndSyncMsg(
        activity: FragmentActivity,
        assumerId: String,
        shareModel: BaseShareModel,
        targetUsers: Array<out ContactUser>,
        isOldChatExisted: Boolean,
        funcType: Int,
        shareCallback: ShareCallback?,
    ) {
        val shareHandler = if (isOldChatExisted || funcType == FUNC_SHARE) {
            ShareHandlerUtil.getHandler(
                activity,
                KEContactsHelper.ShareFragment.get(activity),
                shareModel,
                IContactable {
                    clearAllFragment()
                },
                true,
                assumerId
            )
        } else {
            // 创建群聊
            val loadingHint = KContactsLoadingHintPopupWindow(activity).apply {
                showHint(activity.window.decorView)
            }
            // The same generated name is used for the request and for the ContactUser built on
            // success.
            val name = KChatClient.genChatName(assumerId, targetUsers)
            val req = GroupChatCreateInfo(
                name,
                targetUsers.map {
                    it.userId
                }.toLongArray(),
                true
            )
            WWebServiceManager.getService(WoaWebService::class.java)
                .createGroupChat(assumerId, req)
                .subscribe(object : WResult.Callback<ChatCreateResponse> {
                    override fun onFailure(error: WCommonError) {
                        // Only the permission-denied error gets a toast; every failure dismisses
                        // the hint, and shareCallback is not called on this path.
                        if (error.isError("CreateGroupPermissionDenied")) { // 判断是否权限不足
                            WToastUtil.showLong(R.string.chat_no_permission_create_group)
                        }
                        loadingHint.dismiss()
                    }

                    // After creation, the new chat id becomes the target's userId. handleShare
                    // runs directly with the success toast flag cleared, the new chat is opened,
                    // and then the hint is dismissed.
                    override fun onSuccess(result: ChatCreateResponse) {
                        val impl = ShareHandlerUtil.getHandler(
                            activity,
                            KEContactsHelper.ShareFragment.get(activity),
                            shareModel,
                            IContactable {
                                clearAllFragment()
                            },
                            true,
                            assumerId
                        )

                        (impl as? BaseShareHandler<*>)?.let {
                            val contactUser = ContactUser().apply {
                                avatar = WJsonUtil.toJson(targetUsers.map { it.avatar })
                                userId = result.chatid
                                this.name = name
                                chatModelType = true
                            }
                            it.isShowSussToast = false
                            it.handleShare(listOf(contactUser))

                            gotoChat(activity, assumerId, result.chatid.toString())
                            loadingHint.dismiss()
                        }
                    }
                })
            null
        }
        shareHandler ?: return

        (shareHandler as? BaseShareHandler<*>)?.apply {
            val name = KChatClient.genChatName(assumerId, targetUsers)
            val contactUser = ContactUser().apply {
                avatar = WJsonUtil.toJson(targetUsers.map { it.avatar })
                this.userId = 0
                this.name = name
                chatModelType = true
            }
            isShowSussToast = false
            // The group is created only when the positive button is clicked, so cancelling the
            // dialog creates nothing.
            setOnShareDialogInterface(object : BaseDialogFragment.OnShareDialogInterface {
                override fun onPositiveBtnClick(): Boolean {
                    val loadingHint = KContactsLoadingHintPopupWindow(activity).apply {
                        showHint(activity.window.decorView)
                    }

                    val req = GroupChatCreateInfo(
                        name,
                        targetUsers.map {
                            it.userId
                        }.toLongArray(),
                        true
                    )
                    WWebServiceManager.getService(WoaWebService::class.java)
                        .createGroupChat(assumerId, req)
                        .subscribe(object : WResult.Callback<ChatCreateResponse> {
                            override fun onFailure(error: WCommonError) {
                                // The placeholder user, still with userId 0, is reported as failed
                                // before the permission toast check.
                                shareCallback?.onShareResult(emptyList(), listOf(contactUser))
                                if (error.isError("CreateGroupPermissionDenied")) { // 判断是否权限不足
                                    WToastUtil.showLong(R.string.chat_no_permission_create_group)
                                }
                                loadingHint.dismiss()
                            }

                            // Order matters here: the id is filled in before handleShare, so the
                            // share targets the new chat; the chat is opened and success reported
                            // afterwards.
                            override fun onSuccess(result: ChatCreateResponse) {
                                contactUser.userId = result.chatid
                                this@apply.handleShare(listOf(contactUser))
                                gotoChat(activity, assumerId, result.chatid.toString())
                                shareCallback?.onShareResult(listOf(contactUser), emptyList())
                                loadingHint.dismiss()
                            }
                        })
                    return true
                }

                override fun getPositiveBtnTextResId(): Int? {
                    return null
                }

                override fun onCancelBtnClick(): Boolean {
                    return false
                }
            })
            // Hands the placeholder to the handler. On this path, creation waits for the dialog
            // interface set above.
            onSelectedFinish(listOf(contactUser))
        }
    }

    /**
     * Asks the server for chats that already hold exactly these member ids. The request is tied to
     * the activity's lifecycle, and the loading hint covers it. A failed lookup only dismisses the
     * hint, so neither existedChatCallback method is called.
     */
    fun gotoExistedChatPage(
        activity: FragmentActivity,
        assumerId: String,
        users: Array<out ContactUser>,
        funcType: Int,
        createGroupCallback: CreateGroupCallback?,
        existedChatCallback: KExistedChatCallback,
    ) {
        val members = users.map {
            it.userId
        }

        val loadingHint = KContactsLoadingHintPopupWindow(activity).apply {
            showHint(activity.window.decorView)
        }

        WWebServiceManager.getService(WoaWebService::class.java)
            .findExistChat(
                assumerId, ChatExistResult.ChatExistReq().apply {
                    this.members = members
                }
            ).subscribe(activity.lifecycle, object : WResult.Callback<ChatExistResult> {
                override fun onFailure(error: WCommonError) {
                    loadingHint.dismiss()
                }

                override fun onSuccess(result: ChatExistResult) {
                    // A null or empty chat list skips the existing-chat page and calls
                    // onCreateChat with isOldChatExisted false. The hint is dismissed after that
                    // call.
                    if (result.chats.isNullOrEmpty()) {
                        activity.runOnUiThread {
                            existedChatCallback.onCreateChat(
                                KEContactsHelper.ShareFragment.get(activity), users, false
                            )
                            loadingHint.dismiss()
                        }
                    } else {
                        // Matches found: the hint is dismissed before the existing-chat page
                        // opens. Both branches post their UI work with runOnUiThread.
                        activity.runOnUiThread {
                            loadingHint.dismiss()
                            launchExistedChatPage(
                                activity,
                                assumerId,
                                users, result, funcType, existedChatCallback
                            )
                        }
                    }
                }
            })
    }

    /**
     * Opens ChatExistFragment with the lookup result. A finishing activity does nothing.
     */
    internal fun launchExistedChatPage(
        activity: FragmentActivity,
        assumerId: String,
        selectedUsers: Array<out ContactUser>,
        result: ChatExistResult,
        funcType: Int,
        existedChatCallback: KExistedChatCallback?,
    ) {
        if (activity.isFinishing) {
            return
        }
        val pageTips: String?
        val createGroupBtnText: String?
        when (funcType) {
            // Tips and button text depend on funcType; FUNC_NONE leaves both null.
            FUNC_CREATE_GROUP -> {
                pageTips = activity.getString(R.string.exist_chat_sync_tips)
                createGroupBtnText = activity.getString(R.string.exist_chat_create_group_and_sync)
            }

            FUNC_SHARE -> {
                pageTips = activity.getString(R.string.exist_chat_forward_tips)
                createGroupBtnText = activity.getString(R.string.exist_chat_create_group_and_forward)
            }

            else -> {
                pageTips = null
                createGroupBtnText = null
            }
        }

        // With a real callback, that callback is registered through ExistedChatListListenFragment
        // on the activity and the bundle gets a FakeExistedChatCallback. Without one, neither
        // happens and the bundle gets null.
        var callback: KExistedChatCallback? = null
        if (existedChatCallback != null) {
            callback = FakeExistedChatCallback()
            ExistedChatListListenFragment.startListen(
                activity,
                existedChatCallback,
                null
            )
        }

        val args = ChatExistFragment.createBundle(
            assumerId,
            selectedUsers,
            result,
            pageTips,
            createGroupBtnText,
            callback
        )
        // The page is opened by its page name through KIM.service rather than by a fragment
        // transaction here.
        KIM.service.goPage(ChatExistFragment::class.java.getPageName(), activity, args)
    }

    /**
     * Opens a chat using the application context. KIMContactsOpenChatService is tried first, and
     * the elvis falls through to the kit service's openChat when that lookup or its call yields
     * null. If neither service is available, nothing opens.
     */
    fun gotoChat(
        activity: FragmentActivity,
        assumerId: String,
        targetChatId: String,
    ) {
        KIM.service.getLinkUpService(KIMContactsOpenChatService::class.java)
            ?.contactsOpenChat(
                activity.applicationContext,
                assumerId,
                targetChatId,
                ""
            ) ?: run {
            KIM.service.getLinkUpService(KIMISdkKitService::class.java)
                ?.openChat(
                    activity.applicationContext,
                    assumerId,
                    targetChatId,
                    ""
                )
        }
    }

    /**
     * Posted to the main thread because it is also reached from network result callbacks.
     * Collected references and fragments that are not BaseFragment are skipped. The list is not
     * emptied, so later calls visit the same entries again.
     */
    internal fun clearAllFragment() {
        ThreadManager.getInstance().mainThreadHandler().post {
            openFragmentsRefList.forEach {
                (it.get() as? BaseFragment)?.finishFragment()
            }
        }
    }
}
