/*
 * Provides shared logic for handlers that share or forward content to selected contacts. It splits
 * selected ContactUser entries into chat ids and user ids, checks a send before posting, and turns
 * a forward response into toasts, a result dialog or an exit. After a post, handleAfterPostSuc
 * drops the chats whose forward failed and sends the leave message to the rest through leaveMsg.
 * It then routes to forwardFinish or forwardAndLeaveMsgFinish, while failures go through
 * handleAfterPostFail. Exits run through mContactable, and exitContact dismisses the dialog that
 * configDialogUI stored, so both must be set for those steps to take effect.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.IShareHandler
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.contacts.share.ShareStatUtil
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp
import com.velberia.kim.kit.contacts.share.dialog.BaseDialogFragment
import com.velberia.kim.kit.contacts.share.dialog.DialogCustomConfig
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Generic over the share model. The host activity supplies strings and the fragment manager for
 * the result dialog, and extData may carry a DialogCustomConfig.
 */
abstract class BaseShareHandler<T : BaseShareModel>(
    host: FragmentActivity,
    fragment: Fragment,
    extData: Any?
) : IShareHandler<T, ContactUser> {
    companion object {
        const val TYPE_COMMON = 0
        const val TYPE_RECALL = 1
        /**
         * Upper bound checked in preCheck: a 5000-character leave message passes, and 5001 is
         * rejected with a toast.
         */
        const val LEAVE_MSG_MAX_LENGTH = 5000

        @JvmStatic
        fun getChatIdList(users: List<ContactUser>?) = mutableListOf<Long>().apply {
            users?.forEach { user ->
                if (user.chatModelType) {
                    add(user.userId)
                }
            }
        }

        @JvmStatic
        fun getChatIds(users: List<ContactUser>?): String {
            return turn2Str(getChatIdList(users))
        }

        @JvmStatic
        fun getUserIdList(users: List<ContactUser>?) = mutableListOf<Long>().apply {
            users?.forEach { user ->
                if (!user.chatModelType) {
                    add(user.userId)
                }
            }
        }

        @JvmStatic
        fun getUserIds(users: List<ContactUser>?): String {
            return turn2Str(getUserIdList(users))
        }

        @JvmStatic
        fun turn2Str(items: List<Long>?): String {
            if (items.isNullOrEmpty()) {
                return ""
            }

            val build = StringBuilder()
            items.forEach {
                build.append(it)
                build.append(",")
            }

            return build.substring(0, build.length - 1)
        }

        /**
         * String form of turn2Str. An empty element still adds a comma, so ["a", ""] builds "a,,"
         * and returns "a,".
         */
        fun strList2Str(items: List<String>?): String {
            if (items.isNullOrEmpty()) {
                return ""
            }

            val build = StringBuilder()
            items.forEach {
                build.append(it)
                build.append(",")
            }

            return build.substring(0, build.length - 1)
        }

        /**
         * Filters whole ContactUser objects rather than ids and returns a fresh mutable list the
         * caller may change.
         */
        fun getChatList(contactUserList: List<ContactUser>?): MutableList<ContactUser> {
            val result = mutableListOf<ContactUser>()
            contactUserList?.forEach {
                if (it.chatModelType) {
                    result.add(it)
                }
            }
            return result
        }

        /**
         * Counterpart of getChatList, keeping entries whose chatModelType is false; null input
         * gives an empty list.
         */
        fun getUserList(contactUserList: List<ContactUser>?): MutableList<ContactUser> {
            val result = mutableListOf<ContactUser>()
            contactUserList?.forEach {
                if (!it.chatModelType) {
                    result.add(it)
                }
            }
            return result
        }

        /**
         * Converts each id with a string template; null input gives an empty list.
         */
        fun turnStrList(items: List<Long>?): List<String> {
            val list = mutableListOf<String>()

            items?.forEach {
                list.add("$it")
            }
            return list
        }
    }

    @JvmField
    protected var mModel: T? = null
    /**
     * Held weakly so the handler does not keep a dismissed dialog alive; exitContact dismisses it
     * only if it is still reachable.
     */
    private  var dialogRef: WeakReference<BaseDialogFragment<*>>? = null
    @JvmField
    protected var mContactable: IContactable? = null
    protected var mOnShareDialogInterface: BaseDialogFragment.OnShareDialogInterface? = null

    protected var host: FragmentActivity = host
    var fragment: Fragment = fragment
        set

    protected var extData: Any? = extData
    /**
     * When false, success paths skip the success toast but still exit.
     */
    var isShowSussToast: Boolean = true
    @JvmField
    var assumerId: String = ""

    /*********************************************public 方法**********************************/
    override fun setContactable(contactable: IContactable) {
        mContactable = contactable
    }

    override fun setModel(t: T) {
        mModel = t
    }

    fun setOnShareDialogInterface(onShareDialogInterface: BaseDialogFragment.OnShareDialogInterface) {
        mOnShareDialogInterface = onShareDialogInterface
    }

    private var handlerDataType: Type? = null
    /**
     * Reads the first generic argument of the concrete class's direct superclass and caches it. It
     * throws when that superclass is not parameterized, for example a subclass of a subclass whose
     * parent already fixed T, since genericSuperclass is then a plain Class.
     */
    fun getHandlerDataType(): Type? {
        if (handlerDataType == null) {
            var type = javaClass.genericSuperclass
            if (type is Class<*>) {
                throw  RuntimeException("Missing type parameter.")
            }
            type = type as ParameterizedType
            handlerDataType = type.actualTypeArguments[0]
        }
        return handlerDataType
    }

    fun getString(@StringRes stringId: Int): String {
        return host.getString(stringId)
    }

    fun showToast(@StringRes stringId: Int) {
        WToastUtil.show(stringId)
    }

    fun showToast(text: String?) {
        WToastUtil.show(text)
    }

    /**
     * 向选中的联系人/会话发送分享内容
     */
    abstract fun handleShare(users: List<ContactUser>)

    /**
     * Dismisses the stored dialog and ignores any exception, then exits the contact flow. Above
     * Android Q the exit is posted with a 10 ms delay on the main thread handler; at or below Q it
     * runs inline.
     */
    open fun exitContact() {
        try {
            dialogRef?.get()?.dismissAllowingStateLoss()
        } catch (e: Exception) {
            // 关闭弹窗失败时忽略，继续退出
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ThreadManager.getInstance().mainThreadHandler().postDelayed({
                mContactable?.exit()
            }, 10)
        } else {
            mContactable?.exit()
        }
    }

    /**
     * Stores the dialog for exitContact. When extData is a DialogCustomConfig with non-empty
     * positive text, that text replaces the dialog's positive button text; otherwise the dialog
     * keeps its own.
     */
    fun configDialogUI(dialogFragment: BaseDialogFragment<*>?) {
        dialogRef = WeakReference<BaseDialogFragment<*>>(dialogFragment)
        if (extData is DialogCustomConfig) {
            // An explicit cast is needed because extData is a mutable property and cannot be
            // smart-cast.
            val dialogCustomConfig = extData as DialogCustomConfig
            if (!TextUtils.isEmpty(dialogCustomConfig.positiveButtonText)) {
                dialogFragment?.positiveButtonText = dialogCustomConfig.positiveButtonText
            }
        }
    }

    /**
     * Checks in a fixed order: network, then a non-empty selection, then message length, and only
     * the first failing check acts. Only the network and length failures show a toast, so an empty
     * selection returns false silently. A null dialog counts as a zero-length message.
     */
    fun preCheck(users: List<ContactUser>?, dialogFragment: BaseDialogFragment<*>?): Boolean {
        var isCanPost = true
        if (!WNetworkUtil.isNetworkAvailable()) {
            // 无网络
            WToastUtil.show(R.string.contact_network_error)
            isCanPost = false
        } else if (users == null || users.isEmpty()) {
            // 其他异常处理
            isCanPost = false
        } else if ((dialogFragment?.leaveMessage?.length ?: 0) > LEAVE_MSG_MAX_LENGTH) {
            WToastUtil.show(R.string.leave_msg_length_warm)
            isCanPost = false
        }
        return isCanPost
    }

    //将身份id与用户id转换为会话id
    fun resolveChatIds(users: List<ContactUser>, callback: WResult.Callback<List<SelectChat>>) {
        // Delegates to BatchCreateChatHelper with assumerId; the callback receives the resolved
        // SelectChat list or the error.
        BatchCreateChatHelper.resolveChatIds(assumerId, users, callback)
    }

    //转发、分享网络请求失败的处理
    fun handleAfterPostFail(
        dialogFragment: BaseDialogFragment<*>?,
        forwardChats: List<SelectChat>?, errorResult: String?, postExt: PostExt, isShare: Boolean = false
    ) {
        // Dismisses the dialog first, then chooses a message by target count. No chats gives a
        // generic forward or share toast by postType, one chat is decoded by the server error
        // code, and several mark every chat failed. Both trace calls run on every path, with 0 for
        // a null list.
        dialogFragment?.dismissAllowingStateLoss()

        if (forwardChats.isNullOrEmpty()) {
            if (postExt.postType == PostType.FORWARD_TYPE) {
                showToast(R.string.multi_select_forward_failed)
            } else if (postExt.postType == PostType.SHARE_TYPE) {
                showToast(R.string.kim_contacts_share_fail)
            }
        } else if (forwardChats.size == 1) {
            //转发到单人或群失败
            when (errorResult) {
                "DisableSendMsg", "permissionDenied" -> {
                    // Every chat is marked failed with the error code as its message. With one
                    // chat this yields one FailChat whose name getFailNames looks up.
                    val failedChats = ArrayList<FailChat>()
                    forwardChats.forEach {
                        val failChat = FailChat(it.chatId, errorResult)
                        failedChats.add(failChat)
                    }

                    val failNames = getFailNames(forwardChats, failedChats)

                    if (postExt.postType == PostType.FORWARD_TYPE) {
                        // permissionDenied gets the generic failure text, while DisableSendMsg
                        // names the chat in the message.
                        if ("permissionDenied" == errorResult) {
                            showToast(R.string.forward_fail) //返回失败原因是 permissionDenied的情况，输出通用的错误
                        } else {
                            showToast(
                                WResourcesUtil.getString(
                                    R.string.forbidden_to_forward_message_error,
                                    failNames
                                )
                            )
                        }
                    } else {
                        if ("permissionDenied" == errorResult) {
                            showToast(R.string.share_fail) //返回失败原因是 permissionDenied的情况，输出通用的错误
                        } else {
                            showToast(
                                WResourcesUtil.getString(
                                    R.string.forbidden_to_share_message_error,
                                    failNames
                                )
                            )
                        }
                    }
                }
                "notInContacts" -> {
                    showToast(WCommonError.getString(R.string.result_notInContacts))
                }
                "fileCloudDeleted" -> {
                    showToast(R.string.result_fileCloudDeleted)
                }
                "disableChatMsg" -> {
                    //无法在该群发消息的错误提示
                    showToast(
                        WResourcesUtil.getString(
                            R.string.message_group_mute_forward_error
                        )
                    )
                    // Unlike the other single-chat codes, the mute and basic-package errors also
                    // end the contact flow after the toast.
                    mContactable?.exit()
                }
                "CorpPackageIsBasicAndUncertified" -> {
                    WToastUtil.show(R.string.corp_package_is_basic_and_uncertified)
                    mContactable?.exit()
                }
                else -> {
                    // 其它错误，输出某chat失败
                    val failedChats = ArrayList<FailChat>()
                    forwardChats.forEach {
                        failedChats.add(FailChat(it.chatId, it.chatName))
                    }

                    forwardFinish(dialogFragment, forwardChats, failedChats, isShare)
                }
            }
        } else {
            //转发到多群失败，通过failedChats 提取发送失败群名
            val failedChats = ArrayList<FailChat>()
            forwardChats.forEach {
                failedChats.add(FailChat(it.chatId, it.chatName))
            }

            forwardFinish(dialogFragment, forwardChats, failedChats, isShare)
        }
        ShareStatUtil.traceForwardFail("1")
        ShareStatUtil.traceForwardAndLeaveResult(forwardChats?.size ?: 0, "non", null)
    }

    // 转发网络请求成功的处理
    fun handleAfterPostSuc(
        dialogFragment: BaseDialogFragment<*>?,
        forwardChats: List<SelectChat>?,
        forwardRsp: MessageRsp.Forward, leaveMessage: String?, postExt: PostExt, isShare: Boolean = false
    ) {
        // Turns the server's failed chats into FailChat by id and counts returned messages as
        // successes; a missing block counts as none. E.g. 3 msgs and 1 failed chat give
        // successSize 3 and one FailChat.
        val list = forwardRsp.failed?.chats?.mapTo(mutableListOf()) { FailChat(it.id.toString(), it.msg) } ?: mutableListOf()
        val successSize = forwardRsp.msgs?.size ?: 0
        handleAfterPostSuc(dialogFragment, forwardChats, list, leaveMessage, successSize, postExt, isShare)
    }

    fun handleAfterPostSuc(
        dialogFragment: BaseDialogFragment<*>?,
        forwardChats: List<SelectChat>?,
        failedChats: List<FailChat>?,
        message: String?,
        successSize: Int,
        postExt: PostExt,
        isShare: Boolean
    ) {
        // Posts from outside record whether a leave message was included.
        if (postExt.isFromOutSide) {
            ShareStatUtil.traceShareFromOutSide(!message.isNullOrEmpty())
        }

        var forwardChatsCopy = forwardChats ?: mutableListOf()

        // With no success and exactly one failure, the error code goes to handleAfterPostFail.
        // That method still branches on the number of selected chats, so the code-specific toasts
        // apply only when one chat was selected.
        if (successSize == 0 && failedChats?.size == 1) {
            handleAfterPostFail(dialogFragment, forwardChatsCopy, failedChats[0].errorMsg, postExt, isShare)
            return
        }

        val forwardFailedChats = failedChats ?: mutableListOf()
        val leaveMsgChats = forwardChatsCopy.toMutableList()

        // Keyed by chatId so the removal loop does one lookup per selected chat; repeated failures
        // for one chat collapse into one entry.
        val failedMap = forwardFailedChats.associateBy { it.chatId }
        // 从留言列表中去除转发失败的会话
        val i = leaveMsgChats.iterator()
        while (i.hasNext()) {
            val selectedChat = i.next()
            if (failedMap.containsKey(selectedChat.chatId)) {
                i.remove()
            }
        }

        // 使用 Kotlin 库函数来简化条件判断
        if (message.isNullOrBlank() || leaveMsgChats.isEmpty()) {
            forwardFinish(dialogFragment, forwardChatsCopy, forwardFailedChats, isShare)
            ShareStatUtil.traceForwardAndLeaveResult(forwardChatsCopy.size, "success", "without_reference")
            return
        }

        leaveMsg(leaveMsgChats, message, object : WResult.Callback<MessageRsp.Forward> {
            override fun onFailure(error: WCommonError) {
                // A failed leave-message call marks every remaining chat as failed, with the
                // error's result code as the message.
                val leaveMsgFailedChats = leaveMsgChats.map { FailChat(it.chatId, error.result) }
                forwardAndLeaveMsgFinish(
                    dialogFragment,
                    forwardChatsCopy,
                    forwardFailedChats,
                    leaveMsgFailedChats,
                )
                ShareStatUtil.traceForwardAndLeaveResult(forwardChatsCopy.size, "success", "non")
            }

            override fun onSuccess(result: MessageRsp.Forward) {
                val failedChatList = result.failed?.chats?.map {
                    FailChat(it.id.toString(), it.msg)
                } ?: mutableListOf()

                // The leave-message result counts as "false" only when every leave-message target
                // came back failed.
                if ((result.failed?.chats?.size ?: 0) == leaveMsgChats.size) {
                    ShareStatUtil.traceForwardAndLeaveResult(forwardChatsCopy.size, "success", "false")
                } else {
                    ShareStatUtil.traceForwardAndLeaveResult(forwardChatsCopy.size, "success", "success")
                }

                // Forward failures and leave-message failures stay in separate lists so the final
                // dialog can describe each in its own paragraph.
                forwardAndLeaveMsgFinish(dialogFragment, forwardChatsCopy, forwardFailedChats, failedChatList)
            }
        })
    }

    /**
     * Sends one batch request carrying the message to all chat ids joined by commas and passes the
     * result straight to the optional callback. Null or empty chats or message return without
     * invoking the callback at all.
     */
    fun leaveMsg(
        leaveMsgChats: List<SelectChat>?,
        leaveMessage: String?,
        callback: WResult.Callback<MessageRsp.Forward>?
    ) {
        //消息Records批量创建
        if (leaveMsgChats.isNullOrEmpty() || leaveMessage.isNullOrEmpty()) {
            return
        }

        val batchNewReq = MessageRsp.MsgBatchNewReq.create(leaveMessage, false)

        WWebServiceManager.getService(IMChatService::class.java).batchNew(
            assumerId,
            "",
            strList2Str(leaveMsgChats.map { it.chatId }),
            "",
            0,
            batchNewReq
        ).subscribe(object : WResult.Callback<MessageRsp.Forward> {
            override fun onFailure(error: WCommonError) {
                callback?.onFailure(error)
            }

            override fun onSuccess(result: MessageRsp.Forward) {
                callback?.onSuccess(result)
            }
        })
    }

    /**
     * Decides by the combined failure count. Zero toasts success if enabled and exits. One toasts
     * that chat's name with forward or leave-message wording and stays open. More shows a dialog,
     * e.g. 1 forward failure plus 2 leave failures give a 3-failure dialog.
     */
    private fun forwardAndLeaveMsgFinish(
        dialogFragment: BaseDialogFragment<*>?,
        forwardChats: List<SelectChat>?,
        forwardFailedChats: List<FailChat>,
        leaveMsgFailFailedChats: List<FailChat>
    ) {
        dialogFragment?.dismissAllowingStateLoss()
        if (forwardFailedChats.size + leaveMsgFailFailedChats.size == 0) {
            if (isShowSussToast) {
                showToast(R.string.forward_suss)
            }
            mContactable?.exit()
        } else if (forwardFailedChats.size + leaveMsgFailFailedChats.size == 1) {
            if (forwardFailedChats.size == 1) {
                showToast(host.getString(R.string.forward_fail_toast,
                    getFailNames(forwardChats, forwardFailedChats)
                ))
            } else {
                showToast(host.getString(R.string.leave_msg_fail_toast,
                    getFailNames(forwardChats, leaveMsgFailFailedChats)
                ))
            }
        } else {
            val builder = StringBuilder()
            var hasAppend = false
            val forwardFailDialogContent = getForwardFailDialogContent(forwardChats, forwardFailedChats)
            val leaveMsgFailDialogContent = getLeaveMsgFailDialogContent(forwardChats, leaveMsgFailFailedChats)
            if (forwardFailDialogContent.isNotEmpty()) {
                builder.append(forwardFailDialogContent)
                hasAppend = true
            }
            if (leaveMsgFailDialogContent.isNotEmpty()) {
                // A newline goes only between two non-empty paragraphs, so a dialog with one kind
                // of failure has no blank line.
                if (hasAppend) {
                    builder.append("\n")
                }
                builder.append(leaveMsgFailDialogContent)
            }
            // If no failed chat has a known name, both paragraphs are empty and no dialog appears.
            if (builder.isNotEmpty()) {
                showFailResultDialog(host, dialogFragment, mContactable, builder.toString())
            }
        }
    }

    /**
     * No failures shows a share or forward success toast and exits. A single target that failed
     * gets the generic failure toast and exits. Otherwise the failed names go into a result dialog
     * whose button exits, which also covers partial failures on a multi-chat send.
     */
    private fun forwardFinish(
        dialogFragment: BaseDialogFragment<*>?,
        forwardChats: List<SelectChat>?, failedChats: List<FailChat>, isShare: Boolean
    ) {
        dialogFragment?.dismissAllowingStateLoss()
        if (failedChats.isEmpty()) {
            if (isShowSussToast) {
                showToast(if (isShare) R.string.contact_share_suss else R.string.forward_suss)
            }
            mContactable?.exit()
        } else if (forwardChats != null && forwardChats.size == 1 && failedChats.size == 1) {
            //防止空指针
            showToast(if (isShare) R.string.contact_share_fail else R.string.forward_fail)
            mContactable?.exit()
        } else {
            val content = getForwardFailDialogContent(forwardChats, failedChats)
            if (content.isNotEmpty()) {
                showFailResultDialog(host, dialogFragment, mContactable, content)
            }
        }
    }

    /**
     * Wraps the names in the forward-failure template, or returns empty when no name was found,
     * which callers use to skip that paragraph.
     */
    private fun getForwardFailDialogContent(
        forwardChats: List<SelectChat>?, failedChats: List<FailChat>
    ): String {
        val failedNames = getFailNames(forwardChats, failedChats)
        return if (failedNames.isNotEmpty()) WAppRuntime.getApplication().getString(R.string.forward_fail_content, failedNames) else ""
    }

    private fun getLeaveMsgFailDialogContent(
        forwardChats: List<SelectChat>?, failedChats: List<FailChat>
    ): String {
        val failedNames = getFailNames(forwardChats, failedChats)
        return if (failedNames.isNotEmpty()) WAppRuntime.getApplication().getString(R.string.leave_msg_fail_content, failedNames) else ""
    }

    /**
     * Looks up each failed chatId among the selected chats and joins the known names as 「A」、「B」,
     * following failedChats order. Failures with no matching chat or a null name are skipped, but
     * an empty name still prints as 「」.
     */
    private fun getFailNames(
        allChats: List<SelectChat>?,
        failedChats: List<FailChat>
    ): String = buildString {
        val chatMap = allChats?.associateBy { it.chatId } ?: emptyMap()
        failedChats.forEach { failChat ->
            val chat = chatMap[failChat.chatId]
            chat?.chatName?.let {
                if (isNotEmpty()) {
                    append("、")
                }
                append("「$it」")
            }
        }
    }

    /**
     * The prompt cannot be cancelled; only its positive button closes the share dialog and exits.
     * Each dialog shown also records a forward failure trace.
     */
    private fun showFailResultDialog(
        host: FragmentActivity,
        dialogFragment: BaseDialogFragment<*>?,
        contactable: IContactable?,
        contentString: String
    ) {
        CommonDialogFragment.Builder().setTitle(host.getString(R.string.public_prompt))
                .setCancelable(false).setContent((contentString))
                .setPositiveButton(null, DialogInterface.BUTTON_POSITIVE
                ) { _, _ ->
                    dialogFragment?.dismissAllowingStateLoss()
                    contactable?.exit()
                }
                .create().show(host.supportFragmentManager, "")
        ShareStatUtil.traceForwardFail("1")
    }

    /**
     * Base callback for chat-id resolution that handles only failure: an exception shows the
     * network error toast, otherwise the server's localized message. Subclasses supply onSuccess.
     */
    abstract class UserId2ChatIdWResultCallback : WResult.Callback<List<SelectChat>> {
        override fun onFailure(error: WCommonError) {
            if (error.exception != null) {
                WToastUtil.show(R.string.network_error)
            } else {
                WToastUtil.show(error.localString)
            }
        }
    }

    /**
     * chatName may be null, in which case getFailNames leaves the chat out of failure messages.
     */
    class SelectChat(val chatId: String, val chatName: String? = "", val userId: String? = null)
    /**
     * errorMsg holds either a server error code or, in handleAfterPostFail's fallback branch, the
     * chat name.
     */
    class FailChat(val chatId: String, val errorMsg: String? = "")
    class PostExt(@PostType val postType: Int, val isFromOutSide:Boolean)


    /**
     * Kept as Int constants for IntDef checking; PostExt.postType carries this annotation.
     */
    @IntDef(PostType.FORWARD_TYPE, PostType.SHARE_TYPE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PostType {
        companion object {
            //转发
            const val FORWARD_TYPE = 2

            // 分享
            const val SHARE_TYPE = 1
        }
    }
}
