/*
 * Connects the app's contact picker and share flows to an optional KIMExpContacts implementation
 * taken from KIM's service registry. User ids exist in two forms: woa uids (Long) in the
 * caller-facing API, and third-party uid strings inside the picker. The converter from
 * KIMISdkUserInfoService translates them in both directions. openContactsPicker converts the
 * preselected ids, opens the picker, converts the result back and resolves profiles through
 * UserRepository before calling ContactsSelectCallback. share opens a single-select picker and
 * uses suspend wrappers around callback APIs to turn the chosen users and chats into ContactUser
 * lists, then hands them to ContactsPickerImpl with a headless ShareFragment attached to the
 * activity.
 */
package com.velberia.kim.kit.contacts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.model.Contact
import com.velberia.kim.kit.contacts.repository.UserRepository
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.KIMExpContacts
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.share.BaseForwardModel
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.contacts.share.ContactsPickerImpl
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object KEContactsHelper {

    /**
     * Used whenever openParams.maxSelectCount is null.
     */
    private const val DEFAULT_MAX_SELECT_USER_COUNT = 400

    /**
     * Resolved once, on first access. It is null when no KIMExpContacts is registered, and then
     * the picker and contacts calls do nothing. The lazy delegate caches that null as well, so a
     * service registered later is not picked up.
     */
    private val keContacts: KIMExpContacts? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpContacts::class.java).firstOrNull()
    }

    /**
     * Lets callers check for support before offering contacts features, since the other entry
     * points do nothing silently without an implementation.
     */
    fun enable(): Boolean {
        return keContacts != null
    }

    fun openContacts(context: Context) {
        keContacts?.openContacts(context)
    }

    fun openContactsPicker(
        context: Context,
        openParams: KIMISdkContactsService.OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        // If the user info service or its converter is missing, the method returns without opening
        // anything and without invoking the callback.
        val idConverter =
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)?.getThirdUidConverter()
                ?: return

        val pickedUsers = openParams.pickedUsers
        val defaultUsers = openParams.defaultUsers
        val includeDefaultUser = openParams.includeDefaultUser

        // Preselected woa uids are also passed here as strings; selectedThirdUids and
        // defaultThirdUids are filled in after conversion inside the coroutine.
        val param = KIMExpContacts.ContactsPickerParams(
            openParams.title,
            openParams.funcType,
            openParams.singleMode,
            openParams.pickedUsers?.map { it.toString() }?.toTypedArray(),
            openParams.defaultUsers?.map { it.toString() }?.toTypedArray(),
            //最多选择人数,默认400
            openParams.maxSelectCount ?: DEFAULT_MAX_SELECT_USER_COUNT,
            //按钮文案
            openParams.okButtonText,
            //是否显示最近联系
            openParams.showRecent,
            //显示哪类聊天记录
            openParams.recentChatType,
            //onselectFinish回调时当作id
            openParams.requestCode,
            assumerId = openParams.assumerId
        )
        // Converting the preselected ids suspends, so the picker opens only after both conversions
        // have finished.
        CoroutineScope(Dispatchers.Main).launch {
            if (pickedUsers != null && pickedUsers.isNotEmpty()) {
                val third = idConverter.convertWoaUidTo3rdUid(pickedUsers)
                // A null conversion cancels the whole open: the user sees a toast, the picker
                // never appears and the callback is not invoked.
                if (third == null) {
                    WToastUtil.show(R.string.kim_contacts_third_uid_error)
                    return@launch
                }
                param.selectedThirdUids = third
            }

            // Default users get the same conversion, and a failure here also cancels the open even
            // if the picked users converted.
            if (defaultUsers != null && defaultUsers.isNotEmpty()) {
                val third = idConverter.convertWoaUidTo3rdUid(defaultUsers)
                if (third == null) {
                    WToastUtil.show(R.string.kim_contacts_third_uid_error)
                    return@launch
                }
                param.defaultThirdUids = third
            }

            // The lambda receives third-party uids and chat ids. Chat ids are ignored in this
            // flow, and a null uid array produces no callback.
            keContacts?.openContactsPicker(
                context,
                param
            ) { selectedThirdUids, selectChatIds ->
                if (selectedThirdUids != null) {
                    var retUids: Array<String> = selectedThirdUids
                    val defaultSelectUid = param.defaultThirdUids
                    // Default users are appended only when includeDefaultUser is exactly true;
                    // null counts as false. Example: the picker returns [a] and the defaults are
                    // [b], so retUids becomes [a, b]. Nothing is de-duplicated, so an id present
                    // in both arrays appears twice.
                    if (includeDefaultUser == true) {
                        if (defaultSelectUid != null) {
                            retUids = retUids + defaultSelectUid
                        }
                    }
                    // 第三方id转woa id
                    if (retUids.isEmpty()) {
                        // An empty selection skips the lookups and reports RESULT_OK with no
                        // users.
                        invokeCallback(null, param, contactsSelectCallback)
                        return@openContactsPicker
                    }
                    // Converts back to woa uids asynchronously; profiles are then resolved in
                    // invokeCallback.
                    idConverter.convert3rdUidToWoaUid(retUids) { woaUids ->
                        invokeCallback(woaUids, param, contactsSelectCallback)
                    }
                }
            }
        }
    }

    /**
     * Resolves the woa uids to ContactUser objects through UserRepository and reports them under
     * the picker's requestCode.
     */
    private fun invokeCallback(
        selectedWoaUids: LongArray?,
        params: KIMExpContacts.ContactsPickerParams,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?,
    ) {
        // Null or empty means success with nothing chosen, which is distinct from a lookup
        // failure, reported below as RESULT_CANCELED.
        if (selectedWoaUids == null || selectedWoaUids.isEmpty()) {
            contactsSelectCallback?.onSelectedFinish(
                params.requestCode, Activity.RESULT_OK, null, null, null, null
            )
            return
        }
        UserRepository.getInstance().getUserInfo(selectedWoaUids.toList(),
            object : UserRepository.UserInfoCallback {
                override fun onSuss(contact: Contact?) {
                    // A null contact or a null users list ends the flow without calling the
                    // callback.
                    if (contact == null) {
                        return
                    }
                    val users = contact.users ?: return
                    // Copies userid, name and pic, sets companyid as corpid and clears absPath.
                    val contactsToArray = users.map { user ->
                        ContactUser(user.userid, user.name, user.pic).apply {
                            absPath = null
                            corpid = user.companyid
                        }
                    }.toTypedArray()
                    // The thread the repository calls back on is not assumed, so delivery is
                    // posted to the UI handler.
                    WAppRuntime.getUiHandler().post {
                        contactsSelectCallback?.onSelectedFinish(
                            params.requestCode,
                            Activity.RESULT_OK,
                            null,
                            contactsToArray,
                            null,
                            null
                        )
                    }
                }

                override fun onFail(error: WCommonError?) {
                    WAppRuntime.getUiHandler().post {
                        // Shows the error text, or a fixed message when the error is null, before
                        // reporting RESULT_CANCELED.
                        WToastUtil.show(error?.toString() ?: "getUserInfo error")
                        contactsSelectCallback?.onSelectedFinish(
                            params.requestCode, Activity.RESULT_CANCELED, null, null, null, null
                        )
                    }
                }
            })
    }

    /**
     * Needs a FragmentActivity context, a non-null model and the converter; if any is missing it
     * returns silently. withNoAnimationStart is never read, because the animation choice is
     * computed from the activity's frame state instead.
     */
    fun share(
        context: Context,
        shareModel: BaseShareModel?,
        withNoAnimationStart: Boolean?,
        shareCallback: ShareCallback?
    ) {
        val fragmentActivity = context as? FragmentActivity ?: return
        shareModel ?: return
        val idConverter =
            KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)?.getThirdUidConverter()
                ?: return
        // Only forward models carry an assumerId. Other models, or a null id, fall back to an
        // empty string, which is also used later for chat lookups.
        val assumerId = if (shareModel is BaseForwardModel) shareModel.assumerId ?: "" else ""
        // The third argument turns single mode on, and no picked or default users are passed;
        // assumerId goes last.
        val param = KIMExpContacts.ContactsPickerParams(
            null,
            0,
            true,
            null,
            null,
            1,
            null,
            true,
            0,
            0,
            2,
            assumerId
        )
        // Attached before the picker opens, so the host fragment already exists when results
        // arrive.
        val fragment = ShareFragment.get(fragmentActivity)
        keContacts?.openContactsPicker(
            fragmentActivity,
            param,
        ) { selectedThirdUids, selectChatIds ->
            if (selectedThirdUids.isNullOrEmpty() && selectChatIds.isNullOrEmpty()) {
                return@openContactsPicker
            }

            // Users and chats are resolved one after the other. A null from either lookup abandons
            // the whole share, even when the other part succeeded.
            CoroutineScope(Dispatchers.Main).launch {
                val contacts = mutableListOf<ContactUser>()
                if (!selectedThirdUids.isNullOrEmpty()) {
                    val woaUids =
                        idConverter.convert3rdUidToWoaUid(selectedThirdUids) ?: return@launch
                    val userContacts = getUserContacts(woaUids) ?: return@launch
                    contacts.addAll(userContacts)
                }

                if (!selectChatIds.isNullOrEmpty()) {
                    val chatContacts = getChatContacts(assumerId, selectChatIds) ?: return@launch
                    contacts.addAll(chatContacts)
                }
                // No-animation start is enabled only when the activity is neither a multi-frame
                // type nor hosting a sub-chat frame.
                val enableNoAnimationStart =
                    !(MultiFrameHelper.isMultiFrameType(fragmentActivity) || MultiFrameHelper.hasSubChatFrame(fragmentActivity))
                // ContactsPickerImpl receives the ShareFragment in two roles and then, straight
                // away, the combined list, with users first and chats after them.
                ContactsPickerImpl(shareModel, enableNoAnimationStart, shareCallback).run {
                    onContactPickerOpen(fragmentActivity, fragment, fragment, assumerId)
                    onSelectedFinish(fragment, contacts)
                }
            }
        }
    }

    /**
     * Wraps UserRepository's callback as a suspend call. Each path resumes once, on the UI
     * handler: null for a missing contact, a missing user list or an error, otherwise the mapped
     * users.
     */
    private suspend fun getUserContacts(woaUids: LongArray): List<ContactUser>? {
        return suspendCoroutine { continuation ->
            UserRepository.getInstance().getUserInfo(woaUids.toList(),
                object : UserRepository.UserInfoCallback {
                    override fun onSuss(contact: Contact?) {
                        if (contact == null) {
                            WAppRuntime.getUiHandler().post {
                                continuation.resume(null)
                            }
                            return
                        }
                        val users = contact.users
                        if (users == null) {
                            WAppRuntime.getUiHandler().post {
                                continuation.resume(null)
                            }
                            return
                        }
                        val userList = users.map { user ->
                            ContactUser(user.userid, user.name, user.pic).apply {
                                absPath = null
                                corpid = user.companyid
                            }
                        }
                        WAppRuntime.getUiHandler().post {
                            continuation.resume(userList)
                        }
                    }

                    override fun onFail(error: WCommonError?) {
                        WAppRuntime.getUiHandler().post {
                            // Shows a toast on failure and resumes with null, which makes share
                            // abort.
                            WToastUtil.show(error?.toString() ?: "getUserInfo error")
                            continuation.resume(null)
                        }
                    }
                })
        }
    }

    /**
     * Fetches chats by id and maps each one to a ContactUser so chats and users can travel in one
     * list. The chat id is parsed to Long, the avatar is left empty and chatType is passed as the
     * fourth argument.
     */
    private suspend fun getChatContacts(
        assumerId: String,
        chatIds: Array<String>
    ): List<ContactUser>? {
        return suspendCoroutine {
            KIMCoreChatGetDelegate.getBatchChat(assumerId, chatIds.toList(),
                object : IResultCallback<List<KIMCoreChat>> {
                    override fun onError(errorCode: ErrorCode) {
                        WAppRuntime.getUiHandler().post {
                            // Shows a toast and resumes with null, which also makes share abort.
                            WToastUtil.show(errorCode?.toString() ?: "getBatchChat error")
                            it.resume(null)
                        }
                    }

                    override fun onSuccess(chatList: List<KIMCoreChat>?) {
                        if (chatList == null) {
                            WAppRuntime.getUiHandler().post {
                                it.resume(null)
                            }
                            return
                        }
                        val chatContacts = chatList.map { chat ->
                            ContactUser(
                                chat.chatId.toLong(),
                                chat.chatName,
                                "",
                                chat.chatType
                            )
                        }
                        WAppRuntime.getUiHandler().post {
                            it.resume(chatContacts)
                        }
                    }
                })
        }
    }

    /**
     * A headless host that satisfies IContactable for ContactsPickerImpl; its view is a bare
     * TextView and exit does nothing.
     */
    class ShareFragment : Fragment(), IContactable {
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            return TextView(requireContext())
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
        }

        override fun exit() {}

        companion object {
            private const val TAG = "share-fragment"
            fun get(activity: FragmentActivity): ShareFragment {
                // Reuses the instance stored under TAG, so repeated shares in the same activity
                // don't stack up fragments.
                val fragment = activity.supportFragmentManager.findFragmentByTag(TAG) as? ShareFragment ?: let {
                    ShareFragment().apply {
                        // commitAllowingStateLoss lets the add go through even after state is
                        // saved. executePendingTransactions then applies it synchronously, so the
                        // fragment is attached before it is returned.
                        activity.supportFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
                        activity.supportFragmentManager.executePendingTransactions()
                    }
                }
                return fragment
            }
        }
    }
}
