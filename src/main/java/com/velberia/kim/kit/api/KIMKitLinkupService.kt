package com.velberia.kim.kit.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import java.io.Serializable

/**
 * Has no members of its own and only groups the nested types, so code names them as
 * KIMKitLinkupService.X.
 */
interface KIMKitLinkupService {

    interface MessageRecalledService : KIMISdkLinkupService {

        fun onMessageRecalled(message: KIMCoreMessage)
    }

    interface ChatService : KIMISdkLinkupService {

        companion object {
            const val HIGHLIGHT_TYPE_CHAT_FILE = "chat_file"
        }

        fun goMainProcessChat(activity: Activity, bundle: Bundle): Boolean

        fun initChatDefaultRecyclerView(recyclerView: View)

        fun getWpsUserId(): String

        fun notifyMeFragmentEvent(fromPage: Int, event: Lifecycle.Event)

        fun sendListItemSelected(fragment: Fragment, selected: Boolean, type: String)

        /**
         * The event arrives untyped and may be null, so an implementation has to check its runtime
         * type before using it.
         */
        fun onMsgEvent(fragment: Fragment, event: Any?)

        fun onViewCreated(fragment: Fragment)
    }

    interface MessageExtService : KIMISdkLinkupService {

        fun showQuickReplyDetailPage(
            fragment: Fragment,
            data: List<KIMCoreMessageQuickReply.Item>,
            selectedEmojiId: Long,
            chatId: String,
            messageId: String,
            assumerId: String,
            container: Int
        )
    }

    interface KIMMediaMessageProcessService : KIMISdkLinkupService {

        fun onProcessMessageMedia(saveMediaParam: KSaveMediaParam)

        fun onRemoveMessageMedia(coreMessage: KIMCoreMessage)
    }

    /**
     * Marker interface with no members. onProcessMessageMedia receives it, and the concrete class
     * says which case applies: a chat message list, one collected message, a collected list, or
     * merged messages.
     */
    interface KSaveMediaParam

    /**
     * The list is nullable, so a receiver must handle both null and an empty list.
     */
    class KSaveChatMediaParam(val coreMessageList: List<KIMCoreMessage>?) : KSaveMediaParam

    class KSaveCollectDetailMediaParam(val coreMessage: KIMCoreMessage) : KSaveMediaParam

    class KSaveCollectListMediaParam(val coreMessageList: List<KIMCoreMessage>?) : KSaveMediaParam

    /**
     * Identifies the chat and the merged message with Strings, while the forward models below use
     * Long ids.
     */
    class KSaveMergeMsgMediaParam(
        val mergeMessages: KIMCoreMergeMessages,
        val chatId: String,
        val mergeMsgId: String,
        val isFromCollect: Boolean
    ) : KSaveMediaParam

    interface SearchService : KIMISdkLinkupService {

        fun toSearchInMain(activity: Activity)
        /**
         * Same entry point as the one-argument overload, with an extra Bundle for the caller's
         * arguments.
         */
        fun toSearchInMain(activity: Activity, bundle: Bundle)

    }

    interface GroupService : KIMISdkLinkupService {

        fun gotoCommonSettings(
            context: android.content.Context?,
            assumer: String,
            chatId: String,
            chatName: String
        )

        /**
         * The isHelpDeskChat default belongs to the interface. Overriding functions inherit it and
         * may not declare their own, and Java callers must pass all five arguments.
         */
        fun gotoGroupSettings(
            context: android.content.Context?, assumer: String,
            chatId: String,
            chatName: String,
            isHelpDeskChat: Boolean = false
        )

        /**
         * Unlike the two settings methods above, the context here is non-null.
         */
        fun gotoUnreadMemberListContainer(
            context: android.content.Context, chatId: String,
            message: KIMCoreMessage
        )

        fun isMentionAllDisabled(obj: String): Boolean

    }

    interface TodoService : KIMISdkLinkupService {

        fun jumpToDoHomeWithDeepLink(context: Context)

        fun startTodoListActivity(context: Context)

        /**
         * Registers an ICreationCallback<Bundle>. Its onCreated is a no-op unless overridden, so a
         * plain instance ignores every result.
         */
        fun addCreateTodoCallback(callback: ICreationCallback<Bundle>)

    }

    interface CollectService : KIMISdkLinkupService {

        fun collectImage(
            chatId: Long?,
            msgId: Long?,
            uploadImgWidth: Int,
            uploadImgHeight: Int,
            contentType: String,
            imgSize: Long?,
            storeKey: String?,
            callback: Runnable?
        )

        /**
         * The message ids come as one String rather than a list.
         */
        fun msgCollectMerge(
            chatId: Long,
            msgIds: String,
            callback: Runnable?
        )

        fun removeCollect(msgIds: String, callback: Runnable?)

    }

    interface ContactsService : KIMISdkLinkupService {

        fun forward(
            context: Context,
            myAssumerId: String,
            chatId: String,
            selectedMessages: List<KIMCoreMessage>,
            isMergeForward: Boolean,
            callback: ShareCallback?
        )

        /**
         * withNoAnimationStart is a nullable Boolean defaulting to false, so an implementation
         * sees three possible values: true, false and null.
         */
        fun share(
            context: Context?,
            shareModel: BaseShareModel,
            withNoAnimationStart: Boolean? = false,
            shareCallback: ShareCallback? = null
        )

        /**
         * The callback takes a nullable chat id, so a caller must handle null. As the last
         * parameter it can be written as a trailing lambda.
         */
        fun createGroupChat(
            activity: FragmentActivity,
            assumerId: String,
            invitedUidList: List<String>? = null,
            callBack: (chatId: Long?) -> Unit
        )
    }

    interface UrgentMsgService : KIMISdkLinkupService {

        fun registerUrgentMsgReadManager(lifecycleOwner: LifecycleOwner?)


        fun registerUrgentMsgObserver(originView: View, item: KIMCoreMessage)

        fun unRegisterUrgentMsgObserver(originView: View, item: KIMCoreMessage)

        /**
         * The answer is a Pair inside a MutableLiveData, so callers observe it rather than reading
         * a return value. The message in the second slot may be null.
         */
        fun isAbleToUrgentByMsgID(
            assumerId: String,
            chatId: String,
            msgId: String
        ): MutableLiveData<Pair<Boolean, KIMCoreMessage?>>

        /**
         * The uid list allows null entries, which an implementation has to skip or reject.
         */
        fun urgentMessageByID(
            assumerId: String,
            chatType: Int,
            chatId: Long,
            msgId: String,
            uidList: List<Long?>
        ): MutableLiveData<Pair<Boolean, String?>>

        fun isUrgentMsgByMsgExt(urgent: String): Boolean

        fun isUrgentStrongNoticeByType(type: String?): Boolean

        fun createUrgentDetailPage(
            activity: Activity,
            assumerId: String,
            chatId: Long?,
            chatType: Int,
            messageId: String
        )

        fun createUrgentDetailPageAndCheckValid(
            activity: Activity,
            assumerId: String,
            chatId: Long?,
            chatType: Int,
            sender: String,
            messageId: String
        )

        fun createUrgentRelationPage(
            activity: Activity,
            assumerId: String,
            chatId: Long?,
            chatType: Int,
            messageId: String
        )

        /**
         * Takes a concrete ArrayList, not a List, for the unread member ids.
         */
        fun createUrgentDetailPageFromUnreadGroup(
            activity: Activity,
            assumerId: String,
            chatId: Long?,
            chatType: Int,
            messageId: String,
            unReadUrgentMembers: ArrayList<Long>
        )

        fun getUrgentReadHintString(
            chatType: Int,
            finishedCount: Int,
            unfinishedCount: Int
        ): String


        fun isAbleToUrgentByMsgObject(item: KIMCoreMessage): Boolean

        fun closeAllUrgentFloatView()

        fun setIsKit(isKit: Boolean)
    }

    interface MeetingService : KIMISdkLinkupService {

        fun isInCalling(): Boolean

        /**
         * The no-argument overload answers synchronously. This overload returns LiveData for one
         * conversation, so callers observe later changes.
         */
        fun isInCalling(conversationId: String): LiveData<Boolean>
    }

    interface IEmailService : KIMISdkLinkupService {

        fun isSupportEmail(): Boolean

        fun gotoWriteEmailPage()

    }

    interface UserInfoService : KIMISdkLinkupService {

        fun openUserDetailPage(context: Context, assumerId: String, callingUid: Long, chatId: Long)
    }

    /**
     * Reports one of two outcomes: completion through onShareResult or cancellation through
     * onCancel.
     */
    interface ShareCallback {
        fun onShareResult()
        fun onCancel()
    }

    interface PickMemberCallBack {
        fun selectFinish(userIds: Array<Long?>)
    }

    interface IResultCallback {
        fun onSuccess()
        fun onError(errorMsg: String)
    }

    /**
     * As a fun interface, Kotlin callers can pass a lambda taking the small and normal avatar
     * strings.
     */
    fun interface UpdateAvatarCallback {
        fun onSuccess(smallAvatar: String, normalAvatar: String)
    }

    /**
     * Serializable base of every share and forward model. assumerId defaults to an empty string,
     * and subclasses pass theirs up.
     */
    abstract class BaseShareModel(
        val assumerId: String = "",
    ) : Serializable

    class ShareTextModel(
        val text: String,
        assumerId: String = ""
    ) : BaseShareModel(assumerId)

    class ShareImageModel(
        val width: Int = 0,
        val height: Int = 0,
        val size: Long = 0,
        var storeKey: String? = null,
        var mime: String? = null,
        var thumbnailKey: String? = null,
        var isCustomExpression: Boolean = false,
        assumerId: String = ""
    ) : BaseShareModel(assumerId)

    /**
     * Turns a null assumerId into an empty string before passing it up. forwardByServer defaults
     * to true here, while the subclasses default it to false. Example: ForwardMultiModel(null, 5L,
     * listOf(1L), false) gives assumerId "", chatId 5 and forwardByServer false.
     */
    open class BaseForwardModel(
        assumerId: String?,
        val forwardByServer: Boolean = true,
        val chatId: Long? = null
    ) :
        BaseShareModel(assumerId ?: "")

    /**
     * chatId is a non-null Long here, though it is stored in the parent's nullable chatId.
     * mergeMsgId defaults to NO_FROM_MERGE_MSG.
     */
    open class SingleForwardModel(
        assumerId: String?,
        chatId: Long,
        val msgId: Long,
        val mergeMsgId: Long = NO_FROM_MERGE_MSG,
        forwardByServer: Boolean = false
    ) : BaseForwardModel(assumerId, forwardByServer, chatId) {

        constructor(
            assumerId: String?,
            chatId: Long,
            msgId: Long
        ) : this(assumerId, chatId, msgId, NO_FROM_MERGE_MSG)

        companion object {
            // Marks a message that was not taken from a merged message
            const val NO_FROM_MERGE_MSG = -1L
        }
    }

    /**
     * The primary constructor takes chatId, mergeMsgId, msgId in that order, but
     * SingleForwardModel takes chatId, msgId, mergeMsgId, so the super call swaps the last two
     * back. Example: ForwardCommonModel("a", 7, 3, "hi") gives msgId 3 and mergeMsgId -1.
     */
    class ForwardCommonModel(
        assumerId: String?,
        chatId: Long,
        mergeMsgId: Long,
        msgId: Long,
        val previewText: String,
        forwardByServer: Boolean = false
    ) : SingleForwardModel(assumerId ?: "", chatId, msgId, mergeMsgId, forwardByServer) {
        /**
         * Four-argument form: it passes NO_FROM_MERGE_MSG into the mergeMsgId slot and
         * forwardByServer as false.
         */
        constructor(
            assumerId: String?,
            chatId: Long,
            msgId: Long,
            previewText: String,
        ) : this(assumerId, chatId, NO_FROM_MERGE_MSG, msgId, previewText, false)

        /**
         * Same as the four-argument form but lets the caller choose forwardByServer. The parameter
         * types differ from the primary constructor's, so the overloads do not clash.
         */
        constructor(
            assumerId: String?,
            chatId: Long,
            msgId: Long,
            previewText: String,
            forwardByServer: Boolean
        ) : this(
            assumerId,
            chatId,
            NO_FROM_MERGE_MSG,
            msgId,
            previewText,
            forwardByServer
        )
    }

    /**
     * Always passes forwardByServer as false, and unlike ForwardCommonModel there is no
     * constructor that changes it.
     */
    class ForwardImageModel(
        assumerId: String?,
        chatId: Long,
        mergeMsgId: Long,
        msgId: Long,
        val previewImageInfo: PreviewImageInfo<*>
    ) : SingleForwardModel(assumerId, chatId, msgId, mergeMsgId, false) {
        /**
         * Sets mergeMsgId to NO_FROM_MERGE_MSG for an image not taken from a merged message.
         */
        constructor(
            assumerId: String?,
            chatId: Long,
            msgId: Long,
            previewImageInfo: PreviewImageInfo<*>,
        ) : this(assumerId, chatId, NO_FROM_MERGE_MSG, msgId, previewImageInfo)
    }

    /**
     * Extends BaseForwardModel directly, so it has no msgId or mergeMsgId, only the list msgIds
     * and the isMerge flag.
     */
    class ForwardMultiModel(
        assumerId: String?,
        chatId: Long,
        val msgIds: List<Long>,
        val isMerge: Boolean,
        forwardByServer: Boolean = false
    ) : BaseForwardModel(assumerId, forwardByServer, chatId)

    /**
     * An open class rather than an interface, so callers override only onCreated. Because it is
     * Serializable, an instance can travel inside a Bundle. The bound T : Any? allows a null
     * parameter.
     */
    open class ICreationCallback<T : Any?> : Serializable {

        /**
         * Called when a creation is completed
         */
        open fun onCreated(param: T) {}
    }

    class PreviewImageInfo<T> @JvmOverloads constructor(
        @SourceType var type: Int,
        var width: Int,
        var height: Int,
        var source: T,
        var mime: String,
        var thumbnailKey: String? = null,
    ) : Serializable {

        companion object {
            const val LOCAL_PATH = 1
            const val RESOURCE_ID = 2
            const val STOREKEY = 3
            const val ACCESS_URL = 4
            const val URI = 5
        }

        /**
         * Retained at runtime but carries no list of allowed values, so nothing checks that type
         * stays between LOCAL_PATH and URI.
         */
        @Retention(AnnotationRetention.RUNTIME)
        annotation class SourceType
    }

    /**
     * Gson maps the JSON keys "chatid" and "id" to chatId and msgId and keeps content as a raw
     * JsonObject. Gson does not run Kotlin's null checks, so a missing key leaves a non-null-typed
     * field null.
     */
    data class Message(
        @SerializedName("chatid") val chatId: String,
        @SerializedName("id") val msgId: String,
        val content: JsonObject
    )
}
