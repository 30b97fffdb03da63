/*
 * Declares the contracts that this kit expects to be supplied through the linkup mechanism; each
 * nested interface extends KIMISdkLinkupService and covers one feature area: contacts and chat
 * creation, media paging, media preview, user info, web apps, team square and docs. No
 * implementation appears here; results come back through callbacks or LiveData. Several operations
 * come in pairs where the second overload takes an extra leading assumerId, so a call's target
 * depends on which overload is chosen.
 */
package com.velberia.kim.kit.service

import android.content.Context
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.extension.model.KIMRecentContacts
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.service.model.TeamSquareExtraInfo
import com.velberia.kim.kit.service.model.UserExtraInfo
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

internal interface KIMKitLinkupService {

    interface ContactsService: KIMISdkLinkupService {
        /**
         * By default this fetches 20 chats of chat type 0 starting at sequence 0 and includes
         * stickied chats; because callback follows the defaulted parameters, a caller relying on
         * those defaults must pass callback by name.
         */
        fun getRecentChats(
            chatType: Int = 0,
            maxSeq: Long = 0L,
            count: Int = 20,
            hasStickied: Boolean = true,
            callback: KIMResultCallback1<KIMRecentContacts>
        )

        /**
         * Same query scoped to an explicit assumerId; a call whose first argument is a String
         * resolves to this overload.
         */
        fun getRecentChats(
            assumerId: String,
            chatType: Int = 0,
            maxSeq: Long = 0L,
            count: Int = 20,
            hasStickied: Boolean = true,
            callback: KIMResultCallback1<KIMRecentContacts>
        )

        /**
         * Results arrive through the returned LiveData, so callers observe it rather than reading
         * a value right away.
         */
        fun getUserExtraInfo(userId: String): LiveData<UserExtraInfo>

        /**
         * 创建P2P单聊
         */
        fun createP2PChat(
            userId: String,
            callback: (chatId: Long?, error: KIMError?) -> Unit
        )

        /**
         * Callback receives either a chat id or a KIMError; both are nullable, so the caller must
         * check which one is set.
         */
        fun createP2PChat(
            assumerId: String,
            userId: String,
            callback: (chatId: Long?, error: KIMError?) -> Unit
        )

        /**
         * 发起群聊
         */
        fun createGroupChat(
            chatName: String?,
            userIds: List<String>,
            callback: (chatId: Long?, error: KIMError?) -> Unit
        )

        /**
         * As createGroupChat above, but for the given assumerId; chatName may be null.
         */
        fun createGroupChat(
            assumerId: String,
            chatName: String?,
            userIds: List<String>,
            callback: (chatId: Long?, error: KIMError?) -> Unit
        )
    }

    /**
     * Pages media items around an anchor message: the first page is loaded at an offset, then
     * earlier or later pages relative to msgId.
     */
    interface MediaLoadMoreService: KIMISdkLinkupService {
        fun loadFirstPage(assumerId: String, chatId: String, offset: Int, msgId: String, isRef: Boolean, isLocal: Boolean,
                          callback: (List<KitMediaBean>) -> Unit)
        fun loadPreviousPage(assumerId: String, chatId: String, msgId: String, callback: (List<KitMediaBean>) -> Unit)
        fun loadNextPage(assumerId: String, chatId: String, msgId: String, callback: (List<KitMediaBean>) -> Unit)
    }

    /**
     * The first two parameters are required; position defaults to 0. Because watermarkGroup and
     * loadMore follow defaulted parameters, callers that want them must pass them by name, and a
     * call with only context and list resolves to the shortest overload.
     */
    interface MediaPreviewService: KIMISdkLinkupService {
        fun previewMedia(activity: Context, mediaList: ArrayList<KitMediaBean>, position: Int = 0, mergeMsgId: String? = null)
        fun previewMedia(activity: Context, mediaList: ArrayList<KitMediaBean>, position: Int = 0, mergeMsgId: String? = null, watermarkGroup: String)
        fun previewMedia(activity: Context, mediaList: ArrayList<KitMediaBean>, position: Int = 0, mergeMsgId: String? = null, watermarkGroup: String, loadMore: Boolean)
    }

    interface ModuleUserInfoService: KIMISdkLinkupService {
        fun fetchUserSummary(userId: String)
    }

    interface WebAppService: KIMISdkLinkupService {

        /**
         * 打开联宇应用页面
         */
        fun openApp(context: Context, assumerId: String, appId: String)

        /**
         * 打开联宇应用机器人页面
         */
        fun openAppRobot(context: Context, assumerId: String, appId: String)

        /**
         * Unlike openApp and openAppRobot, this one is keyed by chatId rather than appId.
         */
        fun openAppAbout(context: Context, assumerId: String, chatId: String)

        /**
         * 打开添加机器人页面
         */
        fun openAddAppRobot(context: Context, assumerId: String, chatId: String, appId: String, robotId: String)

        /**
         * 更新联宇应用入口
         */
        fun showChatHubEntrance(parent: LinearLayout, fragment: Fragment, callback: (needChangeBottomMargin: Boolean, error: KIMError?
        ) -> Unit)

        /**
         * 获取团队广场的biz信息
         */
        fun getTeamSquareBizData(): TeamSquareExtraInfo?
    }

    /**
     * isMoreVisible is passed to the page that opens, along with its url and title.
     */
    interface TeamSquareService: KIMISdkLinkupService {
        fun openTeamSquare(context: Context, url: String, title: String,isMoreVisible: Boolean)
    }

    /**
     * Single query: whether the docs feature is enabled in configuration.
     */
    interface IDocsService: KIMISdkLinkupService {
        /**
         * 是否启用文档配置
         */
        fun isConfigDocsEnable(): Boolean
    }
}
