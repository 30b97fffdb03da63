/*
 * Sends a list of file Uris to a set of contacts and group chats. The send runs on the disk IO
 * executor and handles one file at a time. For each file it builds one Observable per recipient:
 * group chats are looked up directly, and single chats are created through IMChatService first.
 * combineLatest joins these into a recipient list, which goes to sendUri. sendUri copies the file
 * to the cache and sends it through MessageSender. After the last file it either opens the single
 * chat or shows a toast, then leaves the contact page. mShowProgress and mStorageAsked live on the
 * shared INSTANCE, so they carry over between calls.
 */
package com.velberia.kim.kit.contacts.share.util

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.ISendMediaMessageCallback
import com.velberia.kim.core.api.callback.ISendMessageCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.share.api.IMChatService
import com.velberia.kim.kit.contacts.share.api.model.ChatCreateResponse
import com.velberia.kim.kit.contacts.share.api.model.CreateChatInfo
import com.velberia.kim.kit.contacts.share.bean.ChatInfo
import com.norvavio.woa.lib.media.utils.image.IMMediaUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.File

/**
 * Has a private constructor; callers use the companion INSTANCE.
 */
class ShareFileUrisUtil private constructor() {
    /**
     * Makes the "sending" toast appear at most once per batch; it is reset to true at the start of
     * each permitted send.
     */
    private var mShowProgress = true
    // Set once the system has been asked for storage, so a later denial with no rationale is
    // known to be permanent.
    private var mStorageAsked = false
    /**
     * Without storage permission, it only starts the permission flow and returns; nothing is
     * queued, so the caller must call again after a grant. With permission, every file is sent to
     * every user in users, and the chat list is resolved again for each file.
     */
    fun sendMultipleFiles(mHost: FragmentActivity, assumerId: String, users: List<ContactUser>, files: List<Uri>, iContactable: IContactable) {
        //申请存储权限
        if (!AppUtil.isPermissionGranted(
                mHost, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            (mHost as Activity?)?.let {
                // If the user has denied the permission once, the rationale dialog is shown and
                // the system is asked again on confirm. If it was asked before and no rationale
                // is due, the user chose not to be asked again, so the settings dialog is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    mStorageAsked = true
                    // The dialog's confirm action asks the system again with the same request
                    // code.
                    PermissionDialog.requestPermissionRationale(
                        it, R.string.request_read_permission_send_file
                    ) {
                        ActivityCompat.requestPermissions(
                            it,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            Activity.RESULT_FIRST_USER
                        )
                    }
                } else if (mStorageAsked) {
                    // Reached only when the system was asked before and gives no rationale, which
                    // this code reads as a permanent denial.
                    PermissionDialog.requireDeniedPermission(
                        it, R.string.request_read_permission_send_file
                    )
                } else {
                    mStorageAsked = true
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        Activity.RESULT_FIRST_USER
                    )
                }
            }
            // Returns in every permission branch, including when the cast host is null.
            return
        }

        mShowProgress = true

        // The wrapped callback ignores all outcomes, so per-message success or failure does not
        // reach the user from here.
        val callback:ISendMediaMessageCallback =
            MessageSender.MsgSendCallbackWrapper(object : ISendMessageCallback{
                override fun onSuss(message: KIMCoreMessage?) {}
                override fun onAttached(message: KIMCoreMessage?) {}
                override fun onError(message: KIMCoreMessage?, code: ErrorCode) {}
            })

        // Chat lookups, chat creation and file copying all start from this background thread, not
        // the caller's.
        ThreadManager.getInstance().diskIO().execute {
            val size = files.size
            for (i in 0 until size) {
                try {
                    val uri = files[i]
                    //获取目标列表
                    val emitters: MutableList<Observable<ChatInfo>> = ArrayList<Observable<ChatInfo>>()
                    // A user with chatModelType set counts as a group, and its userId is used as
                    // the chatId; otherwise a one-to-one chat is created for that userId.
                    for (j in users.indices) {
                        val user = users[j]
                        if (user.chatModelType) { //群聊
                            emitters.add(shareToGroup(assumerId, user.userId))
                        } else {
                            //单聊，需要新建单聊的chatId
                            emitters.add(shareToChat(assumerId, user.userId))
                        }
                    }
                    // combineLatest emits only after every source has emitted at least once. If
                    // any recipient's lookup or creation never emits, this file is sent to nobody.
                    // With an empty users list, nothing is emitted at all.
                    Observable.combineLatest<Any, List<ChatInfo>>(
                        emitters
                    ) { objects ->
                        val recipientEntities = ArrayList<ChatInfo>()
                        for (`object` in objects) {
                            // Items that are not ChatInfo are dropped rather than failing the
                            // combined result.
                            val chatInfo = `object` as? ChatInfo?
                            if (chatInfo != null) recipientEntities.add(chatInfo)
                        }
                        recipientEntities
                    }
                        .subscribe({ recipientEntities ->
                                sendUri(assumerId, uri, true, mHost, files, iContactable, recipientEntities, i, callback)
                        }) { _ ->
                        }
                } catch (e: Exception) {
                    // Covers only exceptions thrown while building the streams; async failures
                    // inside the callbacks are swallowed by the empty error handler.
                    WLog.log(TAG, "sendMultipleFiles exception:" + e.message)
                }
            }
        }
    }

    /**
     * Called once per file with its index in files, which is how the last file is detected.
     */
    private fun sendUri(assumerId: String, uri: Uri, sendOriginFile: Boolean, mHost: FragmentActivity,
                        files: List<Uri>, iContactable: IContactable,
                        recipientEntities: List<ChatInfo>, finalPostion: Int,callback:ISendMediaMessageCallback) {

            //发送内容
            sendByCore(assumerId, uri, sendOriginFile,recipientEntities,callback)

            // The check uses the index, not completion order. With three files, the file at index
            // 2 triggers exit even if files 0 and 1 are still resolving or sending.
            if (finalPostion == files.size - 1) {
                ThreadManager.getInstance().mainThread().execute {
                        // A single recipient opens that chat directly. Several recipients only
                        // show a progress toast.
                        if (recipientEntities.size == 1) {
                            val chatInfo = recipientEntities[0]
                            //先退出联系人页面，延迟15ms后再打开聊天页面
                            iContactable.exit()
                            // Opening is delayed 15 ms so the contact page can exit before the
                            // chat page is launched.
                            ThreadManager.getInstance().mainThreadHandler().postDelayed({
                                val linkUpService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                                // A null chat name is passed as an empty string.
                                linkUpService?.openChat(mHost, assumerId, chatInfo.chatId.toString(), chatInfo.name ?: "")
                            }, 15)
                        } else {
                            // The flag is only set back to true at the start of the next
                            // sendMultipleFiles call.
                            if (mShowProgress) {
                                WToastUtil.show(R.string.sending)
                                mShowProgress = false
                            }
                            iContactable.exit()
                        }
                }
            }
    }

    /**
     * The file is copied once, and the copy is reused for every recipient. Images and videos go
     * through sendMedias; all other types go through sendFileMsg.
     */
    private fun sendByCore(assumerId: String, uri: Uri, sendOriginFile: Boolean, recipientEntities: List<ChatInfo>,callback:ISendMediaMessageCallback) {
        //文件需要先拷贝到缓存目录
        val copyPath =
            IMMediaUtil.copyFileToCache(uri, "file")
        // An empty or null copy path means the Uri could not be resolved, so this file is skipped
        // for all recipients after a toast.
        if (TextUtils.isEmpty(copyPath)) {
            WToastUtil.show(R.string.file_resolve_failed)
            return
        }

        val file = File(copyPath)
        // Guards against the copy path not existing on disk.
        if (!file.exists()) {
            WToastUtil.show(R.string.file_not_exists)
            return
        }

        // Messages reference the cached copy as a file Uri, not the source Uri.
        val contentUri = Uri.fromFile(file)

        val mediaInfo = IMMediaUtil.createMediaInfo(file,contentUri)
        val sender = MessageSender()
        // The content type is taken from the cached file's media info; any type that is neither
        // image nor video is sent as a plain file.
        if (IMMediaUtil.isImageType(mediaInfo.contentType)
            || IMMediaUtil.isVideo(mediaInfo.contentType)
        ) {
            val size = recipientEntities.size
            for (i in 0 until size) {
                val toChatId = recipientEntities[i].chatId
                // Each media send carries a one-element list, so recipients get separate messages.
                sender.sendMedias(
                    assumerId, toChatId,listOf(contentUri), sendOriginFile,callback
                )
            }
        } else {
            val size = recipientEntities.size
            for (i in 0 until size) {
                val toChatId = recipientEntities[i].chatId
                sender.sendFileMsg(assumerId, toChatId, contentUri,true, callback)
            }
        }
    }

    //群聊
    private fun shareToGroup(assumerId: String, chatId: Long): Observable<ChatInfo> {
        // The source emits once, from the async getChat callback, and never completes or errors.
        return Observable.create { emitter ->
            getChatAndEmitter(assumerId, chatId, emitter)
            return@create
        }
    }

    //单聊，需要新建单聊的chatId
    private fun shareToChat(assumerId: String, userId: Long): Observable<ChatInfo> {
        return Observable.create { emitter ->
            val userIds = longArrayOf(userId)
            val params = CreateChatInfo(null, userIds, false)
            // Chat creation runs for every single-chat recipient and for each file in the batch.
            IMChatService.INSTANCE.createChat(assumerId, params).subscribe(object : WResult.Callback<ChatCreateResponse> {
                override fun onSuccess(chatCreateResponse: ChatCreateResponse) {
                    val chatid = chatCreateResponse.chatid
                    getChatAndEmitter(assumerId, chatid, emitter)
                }

                // Only logs; no item is emitted, so the combined stream for this file never fires.
                override fun onFailure(wCommonError: WCommonError) {
                    WLog.log(TAG, "shareToChat createChat onFailure:$wCommonError")
                }
            })
            return@create
        }
    }

    /**
     * Builds a ChatInfo from the requested chatId and the core chat's name, then pushes it to
     * emitter.
     */
    private fun getChatAndEmitter(assumerId: String, chatId: Long, emitter: ObservableEmitter<ChatInfo>) {
        KIMCore.instance().getChat(
            assumerId,
            chatId.toString(),
            object : IResultCallback<KIMCoreChat?> {
                override fun onSuccess(coreChat: KIMCoreChat?) {
                    // A null chat emits nothing, which, like onError, leaves the combined stream
                    // waiting.
                    if (null != coreChat) {
                        val chatInfo = ChatInfo()
                        chatInfo.chatId = chatId
                        chatInfo.name = coreChat.chatName
                        emitter.onNext(chatInfo)
                        WLog.log(TAG, "getSingleChatByCore onSuccess")
                    }
                }

                override fun onError(error: ErrorCode) {
                    WLog.log(TAG, "getSingleChatByCore onError:$error")
                }
            })
    }

    companion object {
        val TAG = "ShareFileUrisUtil"
        /**
         * This is a mutable singleton, so every caller shares mShowProgress and mStorageAsked.
         */
        var INSTANCE = ShareFileUrisUtil()
    }
}
