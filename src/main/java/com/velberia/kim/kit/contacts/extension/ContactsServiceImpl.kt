/*
 * Routes contact sharing, message forwarding and group-chat creation to one of two contacts
 * backends. KEContactsHelper is used when its enable() check passes; otherwise a
 * KIMISdkContactsService is looked up from KIM's service registry. Share and forward wrap the
 * caller's callback in a local ShareCallback and convert kit-level share models into this module's
 * own model types. Group creation opens a contact picker seeded with the current user and any
 * invited ids. It then names the chat from the picked users and sends a create-chat request,
 * passing the new chat id, or null on failure, to the caller's lambda.
 */
package com.velberia.kim.kit.contacts.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.contacts.KEContactsHelper
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.activity.ContactsWrapperActivity
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel
import com.velberia.kim.kit.contacts.service.model.share.ForwardImageModel
import com.velberia.kim.kit.contacts.service.model.share.ForwardMultiModel
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.contacts.service.model.share.bean.PreviewImageInfo
import com.velberia.kim.kit.contacts.service.model.share.bean.ShareImageInfo
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.ActivityResultUtils
import com.velberia.kim.kit.contacts.util.KIMContactsUtils
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * Each public entry point runs the KEContactsHelper.enable() check on its own call, so the two
 * backends are never mixed within a single request.
 */
class ContactsServiceImpl : KIMKitLinkupService.ContactsService {


    override fun share(
        context: Context?,
        shareModel: KIMKitLinkupService.BaseShareModel,
        withNoAnimationStart: Boolean?,
        shareCallback: KIMKitLinkupService.ShareCallback?
    ) {
        // A context that is not an Activity ends the call without invoking any callback; only a
        // finishing Activity reports onCancel.
        val activity = context as? Activity ?: return
        if (activity.isFinishing) {
            shareCallback?.onCancel()
            return
        }
        // Adapter that discards the success and failure user lists, because the kit-level
        // callback's onShareResult takes no arguments.
        val callback = object : ShareCallback{
            override fun onShareResult(
                successList: List<ContactUser>,
                failedList: List<ContactUser>
            ) {
                shareCallback?.onShareResult()
            }

            override fun onCancel() {
                shareCallback?.onCancel()
            }

        }

        if (KEContactsHelper.enable()) {
            // Shadows the parameter with the converted model; an unsupported model type makes
            // transformShareModel return null, and the call then ends without any callback.
            val shareModel = transformShareModel(shareModel) ?: return
            KEContactsHelper.share(activity, shareModel, withNoAnimationStart, callback)
        } else {
            val contactService = KIM.getService().getLinkUpService(
                KIMISdkContactsService::class.java
            ) as? KIMISdkContactsService
            // If the registry has no KIMISdkContactsService, nothing happens and the caller's
            // callback is never invoked.
            contactService?.let {
                // let is inline, so this return exits share itself, not just the lambda.
                val baseShareModel = transformShareModel(shareModel) ?: return
                val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam()
                // assumerId comes from the original kit model, not the converted one, because the
                // converted types are built separately from it.
                openContactSelectParam.assumerId = shareModel.assumerId
                openContactSelectParam.shareModel = baseShareModel
                contactService.share(activity, openContactSelectParam, callback)
            }
        }
    }

    override fun forward(
        context: Context,
        assumerId: String,
        chatId: String,
        seletedMessages: List<KIMCoreMessage>,
        isMerge: Boolean,
        forwardCallback: KIMKitLinkupService.ShareCallback?
    ) {
        val activity = context as? Activity ?: return
        if (activity.isFinishing) {
            forwardCallback?.onCancel()
            return
        }
        val callback = object : ShareCallback {
            override fun onShareResult(
                successList: List<ContactUser>,
                failedList: List<ContactUser>
            ) {
                forwardCallback?.onShareResult()
            }

            override fun onCancel() {
                forwardCallback?.onCancel()
            }
        }
        if (KEContactsHelper.enable()) {
            // Ids that cannot be parsed fall back to 0: a chatId of "abc" becomes chat 0, and each
            // such msgId also becomes 0 in the list.
            val shareModel = ForwardMultiModel(
                assumerId,
                WConvertUtil.parseLong(chatId, 0),
                seletedMessages.map { WConvertUtil.parseLong(it.msgId, 0) }.toMutableList(),
                isMerge
            )
            // Forwarding always starts without the no-animation option, and it passes the raw
            // context rather than the checked activity.
            KEContactsHelper.share(context, shareModel, false, callback)
        } else {

            val contactService = KIM.getService().getLinkUpService(
                KIMISdkContactsService::class.java
            ) as? KIMISdkContactsService
            contactService?.let {
                // Here the select param carries only assumerId; the messages, chat id and merge
                // flag travel as separate forward arguments.
                val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam()
                openContactSelectParam.assumerId = assumerId
                contactService.forward(
                    context,
                    assumerId,
                    chatId,
                    seletedMessages.toMutableList(),
                    isMerge,
                    openContactSelectParam,
                    callback
                )
            }
        }
    }

    override fun createGroupChat(
        activity: FragmentActivity,
        assumerId: String,
        invited: List<String>?,
        callback: (Long?) -> Unit
    ) {
        // The logged-in user is always preselected. Invited ids that are not numeric are dropped:
        // with user 7 and invited ["12", "x"], defaultUsers becomes [7, 12].
        val userIdList = longArrayOf(LoginDataProvider.getUserId())
        // LongArray += allocates a new array, so userIdList itself is left unchanged.
        var defaultUsers = userIdList
        if (!invited.isNullOrEmpty()) {
            defaultUsers += invited.mapNotNull {
                it.toLongOrNull()
            }.toLongArray()
        }
        val param = KIMISdkContactsService.OpenContactSelectParam()
        param.assumerId = assumerId
        param.includeDefaultUser = true
        param.defaultUsers = defaultUsers
        param.requestCode = 1
        param.funcType = 1
        // The tag is passed on to ActivityResultUtils in the ContactsWrapperActivity fallback of
        // openContactsPicker.
        param.tag = KIMISdkContactsServiceImpl::class.java.simpleName
        openContactsPicker(activity, param, object :
            ContactsSelectCallback<ContactUser, Department> {
            override fun onSelectedFinish(
                requestCode: Int,
                resultCode: Int,
                fragment: Fragment?,
                contactUsers: Array<out ContactUser>?,
                departments: Array<out Department>?,
                syncMessageData: SyncMessageData?
            ) {
                // Request-code completion: only RESULT_OK with at least one user creates the chat.
                // A cancel or an empty pick leaves the caller's lambda uninvoked.
                if (resultCode == Activity.RESULT_OK && !contactUsers.isNullOrEmpty()) {
                    createGroupChat(
                        assumerId,
                        getChatName(contactUsers),
                        getUserIdArray(contactUsers),
                        callback
                    )
                }
            }

            // Fragment-based completion has no result code. It closes the picker fragment first
            // and then creates the chat whenever users were picked.
            override fun onSelectedFinish(
                fragment: Fragment,
                topFragment: Fragment?,
                clazz: Class<out Fragment>?,
                contactUsers: Array<out ContactUser>?,
                contactDepartments: Array<out Department>?,
                syncMessageData: SyncMessageData?
            ) {
                super.onSelectedFinish(
                    fragment,
                    topFragment,
                    clazz,
                    contactUsers,
                    contactDepartments,
                    syncMessageData
                )
                (fragment as? BaseFragment)?.run {
                    // Small-size layouts close the fragment with finishFragment(false); all others
                    // use the default overload.
                    if (isSmallSize()) {
                        finishFragment(false)
                    } else {
                        finishFragment()
                    }
                }
                if (!contactUsers.isNullOrEmpty()) {
                    createGroupChat(
                        assumerId,
                        getChatName(contactUsers),
                        getUserIdArray(contactUsers),
                        callback
                    )
                }
            }
        })
    }

    private fun openContactsPicker(
        fragmentActivity: FragmentActivity, openContactSelectParam: KIMISdkContactsService.OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        // Picker backend selection matches share and forward, with an added third path when
        // neither helper nor registry service is available.
        if (KEContactsHelper.enable()) {
            KEContactsHelper.openContactsPicker(
                fragmentActivity,
                openContactSelectParam,
                contactsSelectCallback
            )
        } else {
            val contactService = KIM.getService().getLinkUpService(
                KIMISdkContactsService::class.java
            ) as? KIMISdkContactsService

            if (contactService != null) {
                contactService.openContacts(
                    fragmentActivity,
                    openContactSelectParam,
                    contactsSelectCallback
                )
            } else {
                // Last resort: serialise the param into intent extras and start
                // ContactsWrapperActivity for a result keyed by the param's requestCode and tag.
                val bundle =
                    KIMISdkContactsServiceImpl.openContactParam2Bundle(openContactSelectParam)
                val intent =
                    Intent(fragmentActivity, ContactsWrapperActivity::class.java)
                intent.putExtras(bundle)
                // The result intent is decoded into users, departments and sync data, then
                // reported through the request-code overload with a null fragment.
                ActivityResultUtils.startActivityByFragment(
                    fragmentActivity, intent, openContactSelectParam.requestCode,
                    openContactSelectParam.tag
                ) { result ->
                    contactsSelectCallback?.onSelectedFinish(
                        result.requestCode,
                        result.resultCode,
                        null,
                        KIMContactsUtils.getResult(result.data),
                        KIMContactsUtils.getDepartment(result.data),
                        KIMContactsUtils.getSyncMessagesData(result.data)
                    )
                }
            }

        }
    }

    /**
     * Builds the chat title. A single picked user yields the single-chat string resource formatted
     * with that user's name.
     */
    private fun getChatName(users: Array<out ContactUser>): String {
        val numParticipants = users.size
        if (numParticipants == 1) {
            return WAppRuntime.getApplication().getString(
                R.string.kim_contacts_single_chat_name,
                users[0].name
            )
        }

        // With several users, the logged-in user must be among them; otherwise the title is an
        // empty string. If the id occurs twice, the later entry wins.
        val currentUserId: Long = LoginDataProvider.getUserId()
        var currentUser: ContactUser? = null
        users.forEach {
            if (it.userId == currentUserId) {
                currentUser = it
            }

        }
        if (currentUser == null) {
            return ""
        }

        // Starts with the current user's name and appends other members while the name stays within 16 chars
        val str = StringBuilder(currentUser!!.name ?: "")
        for (i in users.indices) {
            if (users[i].userId == currentUserId) {
                continue
            }
            // Members with a null or empty name are skipped and add nothing to the length.
            val name: String = users[i].name ?: ""
            if (TextUtils.isEmpty(name)) {
                continue
            }
            // The 1 accounts for the one-character separator. Example: "Alice" (5) plus "Bob"
            // gives 5+1+3 = 9, so it is appended; then "Christopher" gives 9+1+11 = 21 > 16.
            // Because the loop breaks there, any shorter names after that point are skipped too.
            if (str.length + 1 + name.length > 16) {
                break
            }
            str.append("、")
            str.append(users[i].name)
        }
        return str.toString()
    }

    /**
     * Ids keep the picker's order and include the current user whenever the picker returned them.
     */
    private fun getUserIdArray(users: Array<out ContactUser>): LongArray {
        return users.map {
            it.userId
        }.toLongArray()
    }

    private fun createGroupChat(
        assumerId: String,
        chatName: String,
        userIds: LongArray?,
        callback: (Long?) -> Unit
    ) {
        // A null or empty id array returns without calling the callback, so the caller gets
        // neither a chat id nor null.
        if (userIds == null || userIds.isEmpty()) {
            return
        }
        val createChatInfo = CreateChatInfo(
            chatName,
            userIds,
            true
        )
        // The request is asynchronous. Any service error is reported as null, and success returns
        // the response's chatid, which may itself be null.
        WWebServiceManager.getService(IMChatService::class.java)
            .createChat(assumerId, createChatInfo)
            .subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onFailure(error: WCommonError) {
                    callback.invoke(null)
                }

                override fun onSuccess(result: ChatCreateResponse) {
                    callback.invoke(result.chatid)
                }
            })
    }


    /**
     * Maps each kit share model onto its module-side counterpart field by field. A null or
     * unrecognised model yields null, which share treats as a signal to stop.
     */
    private fun transformShareModel(model: KIMKitLinkupService.BaseShareModel?): BaseShareModel? {
        return when (model) {
            is KIMKitLinkupService.ForwardMultiModel -> {
                ForwardMultiModel(
                    model.assumerId,
                    model.chatId,
                    model.msgIds.toMutableList(),
                    model.isMerge,
                    model.forwardByServer
                )
            }

            is KIMKitLinkupService.ForwardImageModel -> {
                ForwardImageModel(
                    model.assumerId,
                    model.chatId,
                    model.mergeMsgId,
                    model.msgId,
                    transformImageInfo(model.previewImageInfo)
                )
            }

            is KIMKitLinkupService.ForwardCommonModel -> {
                ForwardCommonModel(
                    model.assumerId,
                    model.chatId,
                    model.mergeMsgId,
                    model.msgId,
                    model.previewText,
                    model.forwardByServer
                )
            }

            is KIMKitLinkupService.ShareImageModel -> {
                // A kit ShareImageModel becomes a ShareImageInfo, and a null storeKey or mime
                // becomes an empty string.
                ShareImageInfo(
                    model.isCustomExpression,
                    model.storeKey?:"",
                    model.mime?:"",
                    model.width,
                    model.height,
                    model.size,
                    model.thumbnailKey
                )

            }

            is KIMKitLinkupService.ShareTextModel -> {
                ShareTextModel(model.text)
            }

            else -> null
        }
    }

    /**
     * Copies the preview fields one to one into a new PreviewImageInfo.
     */
    private fun transformImageInfo(info: KIMKitLinkupService.PreviewImageInfo<*>): PreviewImageInfo<*> {

        return PreviewImageInfo(
            info.type,
            info.width,
            info.height,
            info.source,
            info.mime,
            info.thumbnailKey
        )
    }

}
