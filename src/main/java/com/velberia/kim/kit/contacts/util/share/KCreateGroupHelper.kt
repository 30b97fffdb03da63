/*
 * Runs the create-group flow: it opens the contact selector, then takes the picked users to a page
 * that lists existing chats through a fresh KShareHelper. From there the flow goes one of two
 * ways. If the selection carries no sync messages, the user either creates a group through
 * KChatClient or jumps into an existing chat. If it does carry sync messages, they are bundled
 * into one merged ForwardMultiModel, which is either synced into a new chat or sent to the chosen
 * chat. Each step weakly records the fragment that reported back in openFragmentsRefList, and
 * clearAllFragment later walks that list to finish them, so a fragment is closed only if it was
 * recorded before that walk runs.
 */
package com.velberia.kim.kit.contacts.util.share

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.KIMISdkContactsServiceImpl
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService.OpenContactSelectParam
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.contacts.service.model.share.ForwardMultiModel
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WConvertUtil
import java.lang.ref.WeakReference

/**
 * @description 自建群逻辑
 */
class KCreateGroupHelper {
    /**
     * 保存一下当前界面用到的所有已打开的Fragment
     */
    private val openFragmentsRefList = mutableListOf<WeakReference<Fragment>>()

    /**
     * 新建群聊
     *
     * @param activity
     * @param assumserId 发起者id
     * @param openContactSelectParam 打开免登录组织架构/选人（建群）参数
     * @param createGroupCallback 选人结果回调
     */
    fun createGroup(
            activity: FragmentActivity,
            assumserId: String,
            openContactSelectParam: OpenContactSelectParam,
            createGroupCallback: CreateGroupCallback?
    ) {
        // A new service instance is made on every call. Both onSelectedFinish overloads of the
        // callback lead into selectUsersFinish.
        KIMISdkContactsServiceImpl().openContacts(activity, openContactSelectParam, object :
                ContactsSelectCallback<ContactUser, Department> {
            override fun onSelectedFinish(
                    requestCode: Int,
                    resultCode: Int,
                    fragment: Fragment?,
                    resultContactUsers: Array<out ContactUser>?,
                    resultDepartments: Array<out Department>?,
                    syncMessageData: SyncMessageData?
            ) {
                // Any result other than RESULT_OK, or a null fragment, ends the flow silently. The
                // let below also stops it when the fragment is detached and has no activity.
                // Downstream code gets the fragment's host activity, not the activity parameter.
                if (resultCode == Activity.RESULT_OK && fragment != null) {
                    fragment.activity?.let {
                        // The reference is weak, so the list never keeps a closed fragment alive.
                        // It is added before selectUsersFinish so that the snapshot taken there
                        // includes this selector fragment.
                        openFragmentsRefList.add(WeakReference(fragment))
                        selectUsersFinish(
                                activity = it,
                                assumserId,
                                syncMessageData,
                                resultContactUsers as Array<out ContactUser>?,
                                createGroupCallback
                        )
                    }
                }
            }

            override fun onSelectedFinish(
                fragment: Fragment,
                currentFragment: Fragment?,
                workSpaceClass: Class<out Fragment>?,
                resultContactUsers: Array<out ContactUser>?,
                resultDepartments: Array<out Department>?,
                syncMessageData: SyncMessageData?
            ) {
                // Runs the interface's own handling first. Unlike the other overload, this path
                // has no result-code check and always has a non-null fragment.
                super.onSelectedFinish(
                    fragment,
                    currentFragment,
                    workSpaceClass,
                    resultContactUsers,
                    resultDepartments,
                    syncMessageData
                )
                fragment.activity?.let {
                    openFragmentsRefList.add(WeakReference(fragment))
                    selectUsersFinish(
                            activity = it,
                            assumserId,
                            syncMessageData,
                            resultContactUsers,
                            createGroupCallback
                    )
                }
            }
        })
    }

    private fun selectUsersFinish(
            activity: FragmentActivity,
            assumserId: String,
            syncMessageData: SyncMessageData?,
            selectUsers: Array<out ContactUser>?,
            createGroupCallback: CreateGroupCallback?
    ) {
        // This is null when syncMessageData is null, and that case falls into the empty branch
        // below.
        val syncMessages = syncMessageData?.syncMessages
        // This value is always true here and becomes isMerge of the model built in the sync
        // branch.
        val mergeForward = true
        val shareHelper = KShareHelper()
        // Snapshot at this moment; fragments already collected are left out.
        // Fragments added to openFragmentsRefList later are not passed on to shareHelper.
        val openedActivityList = openFragmentsRefList.mapNotNull { it.get() }
        // The shareHelper only ever holds the fragments that were alive at this snapshot.
        shareHelper.addOpenedFragmentList(openedActivityList)
        // For example, a null syncMessageData or an empty syncMessages list leads to plain group
        // creation. One or more messages lead to the forwarding branch.
        if (syncMessages.isNullOrEmpty()) {
            // This branch passes 0 as the mode argument, and the sync branch passes 1.
            shareHelper.gotoExistedChatPage(
                activity,
                assumserId,
                selectUsers ?: emptyArray(),
                0,
                createGroupCallback,
                object : KExistedChatCallback {
                    override fun onCreateChat(
                        fragment: Fragment?,
                        selectUsers: Array<out ContactUser>?,
                        isOldChatExisted: Boolean
                    ) {
                        // When the selection is null, it returns before recording the fragment or
                        // creating anything.
                        selectUsers?: return
                        // The fragment may be null here. A WeakReference to null is then stored,
                        // and clearAllFragment skips it because get() returns null.
                        openFragmentsRefList.add(WeakReference(fragment))
                        KChatClient(activity).createGroupChat(
                                assumserId,
                                selectUsers,
                                object : CreateGroupCallback {
                                    override fun onResult(chatId: Long?) {
                                        // Posting makes the caller's onResult run on the main
                                        // thread. clearAllFragment posts once more, so the
                                        // fragments are finished in a later main-thread message,
                                        // after onResult has returned.
                                        ThreadManager.getInstance().mainThreadHandler().post {
                                            createGroupCallback?.onResult(chatId)
                                            //全部关掉
                                            clearAllFragment()
                                        }
                                    }
                                }
                        )
                    }

                    override fun onExistedChatSelected(
                        fragment: Fragment?,
                        assumerId: String,
                        chatId: String?
                    ) {
                        // If either value is null, nothing is opened and nothing is closed.
                        if (fragment != null && chatId != null) {
                            openFragmentsRefList.add(WeakReference(fragment))
                            // gotoChat receives the outer assumserId, not this callback's
                            // assumerId parameter.
                            fragment.activity?.let { mActivity ->
                                shareHelper.gotoChat(mActivity, assumserId, chatId)
                                //全部关掉
                                clearAllFragment()
                            }
                        }
                    }
                }
            )
        } else {
            // The chat id and each message id are parsed with 0L given as the default value.
            val chatId = WConvertUtil.parseLong(syncMessageData?.syncChatId, 0L)
            // Message order is kept, so the forwarded ids follow the order of syncMessages.
            val msgIds = syncMessages.map { WConvertUtil.parseLong(it.msgId, 0L) }
            // The model is built once and shared by both callback paths below.
            val mergeForwardModel = ForwardMultiModel(
                    assumerId = assumserId,
                    chatId = chatId,
                    msgIds = msgIds.toMutableList(),
                    isMerge = mergeForward
            )
            // users falls back to an empty array, so the page opens even with no selection.
            shareHelper.gotoExistedChatPage(
                activity,
                assumserId,
                users = selectUsers ?: emptyArray(),
                1,
                createGroupCallback,
                object : KExistedChatCallback {
                    override fun onCreateChat(
                        fragment: Fragment?,
                        selectUsers: Array<out ContactUser>?,
                        isOldChatExisted: Boolean
                    ) {
                        // In this branch the fragment goes to shareHelper, not to
                        // openFragmentsRefList, so clearAllFragment does not see it.
                        if (fragment != null) {
                            fragment.activity?.let {
                                shareHelper.addOpenedFragment(fragment)
                                // It passes mode 1 and a null callback, so this call does not
                                // report back to createGroupCallback.
                                shareHelper.createChatAndSyncMsg(
                                        it,
                                        assumserId,
                                        mergeForwardModel,
                                        selectUsers ?: emptyArray(),
                                        isOldChatExisted,
                                        1,
                                        null
                                )
                            }
                        }
                    }

                    override fun onExistedChatSelected(
                        fragment: Fragment?,
                        assumserId: String,
                        chatId: String?
                    ) {
                        // The tracking event fires before the null checks. It is therefore
                        // recorded even when the flow stops here.
                        ContactStatUtil.trackingChatCreateGroup("checkhistory")
                        if (fragment != null && chatId != null) {
                            fragment.activity?.let {
                                shareHelper.addOpenedFragment(fragment)
                                // Here assumserId is this override's parameter, which shadows the
                                // outer one.
                                shareHelper.gotoTargetChat(
                                    activity = it,
                                        shareModel = mergeForwardModel,
                                        assumerId = assumserId,
                                        targetChatId = chatId,
                                        // 是否给最近联系人回调
                                        funcType = 1,
                                        shareCallback = null
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 全部关掉
     */
    internal fun clearAllFragment() {
        // The post delays the finishing until after the current main-thread work. Only live
        // BaseFragment entries are finished; other fragment types and collected references are
        // skipped, and the entries remain in the list.
        ThreadManager.getInstance().mainThreadHandler().post {
            openFragmentsRefList.forEach { it.get()?.let { it as? BaseFragment }?.finishFragment() }
        }
    }
}
