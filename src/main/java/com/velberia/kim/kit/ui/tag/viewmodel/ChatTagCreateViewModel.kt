/*
 * Creates a chat tag on the server, copies it into the local database, and reports the outcome
 * through createTagResult. On success, createTag queues saveTag on the disk executor and then
 * posts the new item. On failure it posts null, and showCreateTagError maps the server's result
 * string to a toast. traceAddTagFromChatSettings works on its own: it looks up the chat on a small
 * background executor and records a statistics event.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.NewTag
import com.velberia.kim.kit.api.model.NewTagInfo
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.info.KChatTagRepository
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagModel.ChatTagItem
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class ChatTagCreateViewModel : ViewModel() {
    /**
     * Holds a ChatTagItem with the server id after a successful creation, and null when the
     * network is down or the request fails.
     */
    val createTagResult = MediatorLiveData<ChatTagItem?>()

    fun createTag(name: String, chatId: String?) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            createTagResult.postValue(null)
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        val chatTagService = WWebServiceManager.getService(ChatTagService::class.java)
        val newTag = NewTag(name)
        // A chat id that is not a number is sent as null, but saveTag2 still links the tag to the
        // original string id.
        newTag.chatId = chatId?.toLongOrNull()
        chatTagService.createTag(newTag).subscribe(object : WResult.Callback<NewTagInfo> {
            override fun onSuccess(t: NewTagInfo) {
                // saveTag only queues the database write, so observers may receive the posted item
                // before the tag row exists locally.
                saveTag(chatId, ChatTagEntity(t.id, name, 0))
                createTagResult.postValue(ChatTagItem(t.id, name))
            }

            override fun onFailure(e: WCommonError) {
                createTagResult.postValue(null)
                showCreateTagError(e)
            }
        })
    }

    fun traceAddTagFromChatSettings(assumerId: String, chatId: String?) {
        // A null or empty chat id records no event.
        if (chatId.isNullOrEmpty()) return
        ThreadManager.getInstance().smallEx().execute {
            traceAddTagFromChat(assumerId, chatId)
        }
    }

    private fun traceAddTagFromChat(assumerId: String, chatId: String) {
        KIMCore.instance().getChat(assumerId, chatId, object : IResultCallback<KIMCoreChat> {
            override fun onSuccess(result: KIMCoreChat?) {
                // Only chat types 1, 2 and 3 are traced; the chat info is read synchronously here
                // to learn whether it is a help desk chat.
                if (result.isNotNull() && result?.chatType != null && result.chatType in 1..3) {
                    val kimChatInfo =
                        KIMChatInfoManager.getInstance().blockingGetChatInfo(assumerId, chatId)
                    KStatUtil.traceOpAddTagFromChatSettingPage(
                        chatId,
                        result.chatType,
                        kimChatInfo.isHelpDeskChat
                    )
                }
            }

            // Lookup errors are ignored, so no event is recorded.
            override fun onError(error: ErrorCode) {
            }
        })
    }

    private fun saveTag(chatId: String?, chatTagEntity: ChatTagEntity) {
        ThreadManager.getInstance().diskIO().execute {
            saveTag2(chatId, chatTagEntity)
        }
    }

    companion object {
        private fun saveTag2(chatId: String?, chatTagEntity: ChatTagEntity) {
            val database = KitDatabase.getInstance(WAppRuntime.getApplication())
            // The tag save and the optional relation save run as one transaction.
            database.runInTransaction {
                database.chatTagDao().saveTag(chatTagEntity)
                if (chatId != null) {
                    database.chatTagRelationDao().saveTagRelation(
                        ChatTagRelationEntity(
                            chatTagEntity.id,
                            chatId
                        )
                    )
                }
            }
            // Unread counts are refreshed only when the tag was attached to a chat, and only after
            // the transaction has finished.
            if (chatId != null) {
                KChatTagRepository.getInstance().updateUnreadCount()
            }
        }

        fun showCreateTagError(e: WCommonError) {
            // The result is trimmed before matching, so surrounding whitespace does not stop the
            // exceedLimited prefix or the InvalidArgument match.
            val result = e.result.trim().toString()
            if (result.startsWith("exceedLimited")) {

                WToastUtil.show(
                    WResourcesUtil.getString(
                        R.string.kim_ui_chat_tag_exceed_limit,
                        parseLimitFromError(e).toString()
                    )
                )

            } else if (result == "InvalidArgument") {

                // A message from the server is shown as it is; an empty one falls back to the
                // generic creation failure text.
                if (!TextUtils.isEmpty(e.message)) {
                    WToastUtil.show(e.message)
                } else {
                    WToastUtil.show(R.string.kim_ui_chat_tag_create_tag_failed)
                }

            } else {
                WToastUtil.show(R.string.kim_ui_chat_tag_create_tag_failed)
            }
        }


        // Reads the number between the last '{' and the last '}' of the error result
        private fun parseLimitFromError(e: WCommonError): Int {
            val json = e.result.trim().toString()
            var exceedLimit = 0

            // Example: for exceedLimited{20}, '{' is at 13, so a is 14, and '}' is at 16, giving
            // the text 20 and a limit of 20.
            val a = json.lastIndexOf("{") + 1
            val b = json.lastIndexOf("}")
            // The product is positive only when both braces exist: a missing '{' makes a 0, a
            // missing '}' makes b -1, and either way the result is 0.
            if (a * b > 0) {
                try {
                    val substring = json.substring(a, b)
                    exceedLimit = substring.toInt()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return exceedLimit
        }
    }
}
