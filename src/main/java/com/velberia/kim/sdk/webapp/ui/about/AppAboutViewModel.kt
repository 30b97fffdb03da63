/*
 * Backs an app's about page by pairing a network fetch with a database read. Each public getter
 * starts an asynchronous fetch, either app info by app id or robot chat info by chat id, and at
 * once returns the DAO's LiveData for the same id. What the page observes therefore comes from the
 * database, which the fetch later writes into. A successful response is mapped into an
 * AppInfoEntity and an AppChatEntity and saved together on the disk IO executor; a failure posts a
 * status code into statusLiveData. The update methods change one chat setting with a
 * read-modify-write on the same executor.
 */
package com.velberia.kim.sdk.webapp.ui.about

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.RobotService
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.data.RobotChatCache
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity
import com.velberia.kim.sdk.webapp.db.model.AppAbout
import com.velberia.kim.sdk.webapp.db.model.ChatSettingPo
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MemberPo
import com.velberia.kim.sdk.webapp.db.model.User
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Description : 应用关于页面ViewModel
 */
class AppAboutViewModel(val statusLiveData: MutableLiveData<Int>) {

    private val mDatabase: WebAppDatabase = WebAppDatabase.getInstance()

    /**
     * The fetch runs asynchronously, so the returned LiveData reflects whatever is already stored
     * until the fetch result is saved.
     */
    fun getAppAboutByAppId(appId: String): LiveData<AppAbout?> {
        getAppInfo(appId)
        return mDatabase.appDao().getAppAboutByAppId(appId)
    }

    /**
     * assumerId is used only by the fetch and the name/avatar update; the database query keys on
     * chatId alone.
     */
    fun getAppAboutByChatId(assumerId: String, chatId: String): LiveData<AppAbout?> {
        getChatInfo(assumerId, chatId)
        return mDatabase.appDao().getAppAboutByChatId(chatId)
    }

    private fun getAppInfo(appId: String) {
        AppService.INSTANCE.getAppInfo(appId, "chat")
            .subscribe(object : WResult.Callback<AppInfo> {
                override fun onSuccess(result: AppInfo) {
                    val appAbout = AppAbout()
                    val appInfoEntity = AppInfoEntity()
                    appInfoEntity.appId = result.appId
                    appInfoEntity.appIcon = result.iconUrl
                    appInfoEntity.appName = result.name
                    appInfoEntity.appDesc = result.desc
                    appInfoEntity.appType = result.appType
                    appInfoEntity.isPartnerApp = result.partnerApp
                    appInfoEntity.appSourceType = result.type
                    appInfoEntity.version = result.version

                    val homePage = result.homePage
                    // Without a home page, homePagePo keeps the entity's default value.
                    if (null != homePage) {
                        appInfoEntity.homePagePo = HomePagePo(
                            homePage.pcHomePage, homePage.mobileHomePage, homePage.mobileHomePageSwitch
                        )
                    }

                    val members = result.members
                    // A null or empty member list leaves members unset rather than storing an
                    // empty list.
                    if (!members.isNullOrEmpty()) {
                        val memberPos = ArrayList<MemberPo>(members.size)
                        members.forEach {
                            memberPos.add(
                                MemberPo().apply {
                                    roleId = it.roleId
                                    compId = it.compId
                                    // A member without user data still gets a User, with id 0L and
                                    // null name and avatar.
                                    user = User(it.user?.userId ?: 0L, it.user?.name, it.user?.avatar)
                                }
                            )
                        }
                        appInfoEntity.members = memberPos
                    }

                    appAbout.appInfo = appInfoEntity

                    // A chat entity carrying the appId is always saved, even when the response has
                    // no chat; chatId and settings then keep their defaults.
                    val chat = AppChatEntity()
                    chat.appId = result.appId
                    result.chat?.let {
                        chat.chatId = it.id.toString()
                        chat.chatSettingPo = ChatSettingPo()
                        chat.chatSettingPo!!.isSticky = it.setting.isSticked
                        chat.chatSettingPo!!.boxType = it.setting.boxType
                        chat.chatSettingPo!!.pushAppMsg = it.setting.pushAppMsg
                        chat.chatSettingPo!!.noticeType = it.setting.noticeType
                    }
                    appAbout.chat = chat

                    saveAppAbout(appAbout)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    // Both fetches map errors the same way, e.g. an error matching "unknown" posts
                    // 3 and any other posts 2.
                    if (wCommonError.isError("unknown")) {
                        statusLiveData.postValue(3)
                    } else {
                        statusLiveData.postValue(2)
                    }
                }

            })
    }

    fun updateStick(chatId: String, isStick: Boolean) {
        // If no chat row exists the block returns without writing. If the row's chatSettingPo is
        // null, the safe call skips the change but the unchanged row is still saved.
        ThreadManager.getInstance().diskIO().execute {
            val chat = mDatabase.chatDao().getChat(chatId) ?: return@execute
            chat.chatSettingPo?.isSticky = isStick
            mDatabase.chatDao().saveChat(chat)
        }
    }

    fun updateNoticeType(chatId: String, noticeType: Int) {
        ThreadManager.getInstance().diskIO().execute {
            val chat = mDatabase.chatDao().getChat(chatId) ?: return@execute
            chat.chatSettingPo?.noticeType = noticeType
            mDatabase.chatDao().saveChat(chat)
        }
    }

    fun updateBoxType(chatId: String, boxType: Int) {
        ThreadManager.getInstance().diskIO().execute {
            val chat = mDatabase.chatDao().getChat(chatId) ?: return@execute
            chat.chatSettingPo?.boxType = boxType
            // Worked case: boxType 2 also sets noticeType to 1 before saving, while boxType 0
            // changes only boxType and keeps the stored noticeType.
            if (boxType != 0) {
                //盒子类型非0时将提醒类型设为1
                chat.chatSettingPo?.noticeType = 1
            }
            mDatabase.chatDao().saveChat(chat)
        }
    }

    fun updatePush(chatId: String, push: Boolean) {
        ThreadManager.getInstance().diskIO().execute {
            val chat = mDatabase.chatDao().getChat(chatId) ?: return@execute
            chat.chatSettingPo?.pushAppMsg = push
            mDatabase.chatDao().saveChat(chat)
        }
    }

    private fun getChatInfo(assumerId: String, chatId: String) {
        RobotService.INSTANCE.getChatInfo(assumerId, chatId)
            .subscribe(object : WResult.Callback<RobotChatInfo> {
                override fun onSuccess(result: RobotChatInfo) {

                    // A chat without an app robot counts as a status 2 failure; nothing is cached,
                    // renamed or saved.
                    if (result.appRobot == null) {
                        statusLiveData.postValue(2)
                        return
                    }

                    // The response is cached and the chat and user names are refreshed before the
                    // entities are built and queued for saving.
                    RobotChatCache.cacheChatInfo(chatId, result)
                    updateChatInfo(assumerId, chatId, result)

                    val appAbout = AppAbout()
                    appAbout.appInfo = toAppInfoEntity(result)
                    appAbout.chat = toAppChatEntity(result)

                    saveAppAbout(appAbout)

                }

                override fun onFailure(wCommonError: WCommonError) {
                    if (wCommonError.isError("unknown")) {
                        statusLiveData.postValue(3)
                    } else {
                        statusLiveData.postValue(2)
                    }
                }
            })
    }

    private fun updateChatInfo(assumerId: String, chatId: String, result: RobotChatInfo) {
        // Only the first avatar is used for both the chat and the robot user.
        val chatName = result.appRobot?.name
        val chatAvatar = result.appRobot?.avatars?.get(0)
        // A missing robot id falls back to 0, so the user update is keyed by the string "0".
        val robotId = result.appRobot?.robotID ?: 0
        // An empty chatId skips both name/avatar updates. Null or empty names and avatars are
        // passed on as empty strings.
        if (!TextUtils.isEmpty(chatId)) {
            val name = if (chatName.isNullOrEmpty()) "" else chatName
            val avatar = if (chatAvatar.isNullOrEmpty()) "" else chatAvatar
            KIMChatInfoManager.getInstance()
                .updateNameAndAvatar(
                    assumerId,
                    chatId,
                    name,
                    avatar
                )
            KIMUserInfoManager.getInstance()
                .updateNameAndAvatar(
                    robotId.toString(),
                    avatar,
                    name
                )
        }
    }

    /**
     * Missing robot fields get fixed fallbacks: appId "", appSourceType -1, appType 0, appStatus 0
     * and isPartnerApp false; text fields stay null.
     */
    private fun toAppInfoEntity(result: RobotChatInfo): AppInfoEntity {
        val appInfoEntity = AppInfoEntity()
        appInfoEntity.appId = result.appRobot?.appId ?: ""
        appInfoEntity.appName = result.appRobot?.name
        appInfoEntity.appIcon =
            if (result.appRobot != null && result.appRobot?.avatars != null) result.appRobot?.avatars!![0] else null
        appInfoEntity.appSourceType = result.appRobot?.typeInt ?: -1
        appInfoEntity.appType = result.appRobot?.appType ?: 0
        appInfoEntity.appDesc = result.appRobot?.desc
        appInfoEntity.appStatus = result.appRobot?.status ?: 0
        appInfoEntity.version = result.appRobot?.version
        appInfoEntity.corpName = result.appRobot?.corpName
        appInfoEntity.isPartnerApp = result.appRobot?.partnerApp ?: false

        val homePage = result.appRobot?.homePage
        if (null != homePage) {
            appInfoEntity.homePagePo = HomePagePo(
                homePage.pcUrl, homePage.mobileUrl, homePage.mobileHomePageSwitch
            )
        }

        // The creator, when present, becomes the only member, with roleId 2 and no compId.
        val creator = result.appRobot?.creator
        if (null != creator) {
            appInfoEntity.members = listOf(
                MemberPo().apply {
                    roleId = 2
                    user = User(creator.userId, creator.name, creator.avatar)
                }
            )
        }

        return appInfoEntity
    }

    private fun toAppChatEntity(result: RobotChatInfo): AppChatEntity {
        val appChatEntity = AppChatEntity()
        appChatEntity.appId = result.appRobot?.appId ?: ""
        // chatId comes from the response's own chatId rather than the id the caller passed in.
        appChatEntity.chatId = result.chatId.toString()

        // Without a setting in the response, chatSettingPo stays unset on the saved entity.
        result.setting?.let {
            appChatEntity.chatSettingPo = ChatSettingPo()
            appChatEntity.chatSettingPo!!.isSticky = it.stickied
            appChatEntity.chatSettingPo!!.boxType = it.boxType
            appChatEntity.chatSettingPo!!.noticeType = it.noticeType
            appChatEntity.chatSettingPo!!.pushAppMsg = it.pushAppMsg
        }

        return appChatEntity
    }

    private fun saveAppAbout(appAbout: AppAbout) {
        // The write runs off the calling thread inside one transaction, so the app row and the
        // chat row are stored together; a null part is simply skipped.
        ThreadManager.getInstance().diskIO().execute {
            val db = WebAppDatabase.getInstance()
            //在事务中执行插入方法
            db.runInTransaction {
                if (null != appAbout.appInfo) {
                    db.appDao().saveApp(appAbout.appInfo!!)
                }
                if (null != appAbout.chat) {
                    db.chatDao().saveChat(appAbout.chat!!)
                }
            }
        }
    }
}
