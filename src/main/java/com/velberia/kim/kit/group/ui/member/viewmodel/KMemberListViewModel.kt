/*
 * Loads a chat's members page by page into list state, either as a plain member list or as an
 * @-mention picker, and drops entries when members are kicked or removed. load asks
 * KIMCoreChatGetDelegate for one page at the current offset. On a network IO thread it then
 * prefetches user info, maps members to items and, on the mention picker's first page, may put an
 * @-all entry and a divider first. Robots from RobotService are added once per view model. The
 * kick listener is registered at construction and removed in onCleared, and isLoadingMember keeps
 * a second load from starting until the current one ends or fails.
 */
@file:Suppress("UNCHECKED_CAST")
package com.velberia.kim.kit.group.ui.member.viewmodel

import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberKickedResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.ui.member.list.models.KMemberListItem
import com.velberia.kim.kit.group.util.request.RequestUtil
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A non-empty assumerId is passed to the member, chat and robot requests and is the identity whose
 * role is read; when empty, the core user id is used instead. TYPE_LIST yields MemberItem and any
 * other type yields AtSomeoneItem, but only TYPE_AT adds the @-all entry.
 */
class KMemberListViewModel(val assumerId: String,
    val chatId: String, val atAllLimit: Int, val type: Int
) :
    KBaseMemberListViewModel<KMemberListItem>() {

    companion object {
        /**
         * Serves both as the request count and as the step by which offset advances after a
         * non-empty page.
         */
        const val PAGE_SIZE = 20
        /* 群成员列表 */
        const val TYPE_LIST = 1
        /* @对象 */
        const val TYPE_AT = 2
    }

    /**
     * Written on the caller's thread and cleared on the callback or IO thread, so it is volatile
     * to make the release visible to the next load.
     */
    @Volatile
    private var isLoadingMember = false
    @Volatile
    private var isRobotListLoaded = false

    /**
     * Stays put after an empty page or an error, so the same position is asked for again; after
     * two full pages it is 40. The value 0 also marks the first page for the @-all header.
     */
    private var offset = 0

    private val TAG = "KMemberListViewModel"

    /**
     * Events for other chats are ignored. If the current list is null or empty, no new state is
     * set.
     */
    private val memberKickedListener = object : KIMCoreGroupMemberKickedListener {
        override fun process(result: KIMCoreGroupMemberKickedResult) {
            if (result.chatId != chatId) return
            state.value?.let { value ->
                val list = mutableListOf<KMemberListItem>()
                val items = value.list
                if (!items.isNullOrEmpty()) {
                    items.forEach {
                        if (!isKicked(it, result.targetList)) {
                            list.add(it)
                        }
                    }
                    setState {
                        copy(isLoading = false, list = list)
                    }
                }
            }
        }

        // Linear scan of the kicked ids per item, so a kick event costs items times kicked
        // comparisons.
        fun isKicked(memberItem: KMemberListItem, kickedList: List<String>): Boolean {
            if (kickedList.isEmpty()) return false
            kickedList.forEach {
                if (memberItem.userId == it) {
                    return true
                }
            }
            return false
        }
    }

    init {
        // The listener is cast to the generic event-listener type the delegate expects; the
        // unchecked cast is why the file suppresses UNCHECKED_CAST.
        KIMCoreEventDelegate.addChatEventListener(null, memberKickedListener as KIMGroupEventListener<KIMCoreEventResult>)
    }

    override fun load(event: Event) {

        // A load that arrives while one is in flight is dropped, not queued.
        if (isLoadingMember) return
        isLoadingMember = true

        WLog.log(TAG, "load event:$event offset:$offset cid:$chatId")

        KIMCoreChatGetDelegate.getChatMember(assumerId, chatId, offset,
            PAGE_SIZE, object : IResultCallback<List<KIMCoreChatMember>> {
                // Clears the spinner and releases the guard without moving offset, so the next
                // load retries the same page.
                override fun onError(errorCode: ErrorCode) {
                    setState {
                        copy(isLoading = false)
                    }
                    isLoadingMember = false
                }

                override fun onSuccess(result: List<KIMCoreChatMember>?) {

                    WLog.log(TAG, "load event:$event offset:$offset cid:$chatId result:${result?.size}")

                    // The rest runs off the callback thread because it blocks on synchronous chat
                    // requests and on the robot latch.
                    ThreadManager.getInstance().networkIO().execute {
                        //预加载一下数据
                        result?.let {
                            if (it.isNotEmpty()) {
                                KIMUserInfoManager.getInstance()
                                    .prefetchUser(it.map {it.userId }.toMutableList())
                            }
                        }
                        val aid = if (assumerId.isNotEmpty()) {
                            assumerId
                        } else {
                            KIMCore.instance().userId
                        }
                        // Stays 0 if the acting user is not in this page; 0 is treated below as an
                        // ordinary member.
                        var role = 0
                        val items = result?.map {
                            if (aid == it.userId) {
                                role = it.role
                            }
                            if (type == TYPE_LIST) KMemberListItem.MemberItem(it) else KMemberListItem.AtSomeoneItem(
                                it, null
                            )
                        }?.toList()

                        val mutableList: MutableList<KMemberListItem> = mutableListOf()
                        // The @-all header is only built for the first page of a non-empty result,
                        // so it appears once at the top.
                        if (type == TYPE_AT && offset == 0 && items?.isNotEmpty() == true) {
                            //拉取群信息：判断 工作群是否禁用 @所有人
                            val chatInfo = RequestUtil.syncRequest {
                                KIMCoreChatGetDelegate.getChat(
                                    assumerId, chatId, it
                                )
                            }.result
                            val linkupService = KIM.getService()
                                .getLinkUpService(KIMKitLinkupService.GroupService::class.java)
                            // If either the chat info or the linkup service is missing, @-all
                            // counts as disabled.
                            val atAllDisable = when{
                                /* 能获取到群信息并且获取到LinkUpService  */
                                chatInfo != null && linkupService != null ->{
                                    linkupService.isMentionAllDisabled(chatInfo.chatCustomData)
                                }
                                else ->{
                                    //不满足上面，兜底置true
                                    true
                                }
                            }

                            // For example, with @-all disabled, role 0 gives a disabled entry
                            // while any other role gives an enabled one; with it not disabled, the
                            // entry is enabled for everyone.
                            val isDisable = when {
                                /* 未禁用@所有人时，所有成员都可以@所有人 */
                                !atAllDisable -> false
                                /* 普通成员不能@所有人 */
                                role == 0 -> true
                                /* 管理员需受atAllLimit限制，可以@所有人 */
                                else -> false
                            }
                            //<=0时表示不限制一定能@所有人
                            if (atAllLimit > 0) {
                                // With atAllLimit 500, a chat of 320 members shows the entry and
                                // one of 600 omits it. A missing member count becomes 0, so the
                                // entry is shown.
                                val cInfo = RequestUtil.syncRequest {
                                    KIMCoreChatGetDelegate.getChatInfo(
                                        chatId, it
                                    )
                                }.result
                                val Count = cInfo?.memberCount ?: 0
                                if (Count <= atAllLimit) {
                                    mutableList.add(KMemberListItem.AtAllItem(disable = isDisable))
                                    mutableList.add(KMemberListItem.Divider)
                                }
                            } else {
                                // A limit of zero or less always adds the enabled-or-disabled
                                // entry plus its divider.
                                mutableList.add(KMemberListItem.AtAllItem(disable = isDisable))
                                mutableList.add(KMemberListItem.Divider)
                            }

                        }
                        val pageList: MutableList<KMemberListItem> = mutableListOf()
                        items?.let {
                            pageList.addAll(items)
                        }


                        // Robots are fetched once per view model, after the members loaded so far,
                        // and later pages are appended behind them. A failed or timed-out fetch
                        // resets the flag so the next load tries again.
                        if (!isRobotListLoaded) {
                            isRobotListLoaded = true
                            pageList.addAll(blockingFetchRobotList())
                        }

                        setState {
                            // The new list is the @-all header, then the items already in state,
                            // then this page with any robots. On a first load the existing list is
                            // null or empty, so the header leads the page.
                            copy(isLoading = false, list = mutableList + (list ?: emptyList()) + pageList)
                        }

                        // Only a page with members moves the offset; robots appended to pageList
                        // do not count toward it.
                        if (items?.isNotEmpty() == true) {
                            offset += PAGE_SIZE
                        }
                        WLog.log(
                            TAG, "load over event:$event offset:$offset cid:$chatId items:${items?.size}"
                        )
                        // The guard is released only after state is set and offset updated, so the
                        // next load sees the new offset.
                        isLoadingMember = false
                    }

                }
            })
    }

    /**
     * This blocks the calling thread for up to 5 seconds and returns the robots, or none if the
     * fetch has not finished by then. A chatId that is not numeric yields an empty list.
     */
    private fun blockingFetchRobotList(): List<KMemberListItem.AtSomeoneItem> {
        // A non-numeric chatId skips the request entirely.
        val chatid = chatId.toLongOrNull()
        return if (chatid != null) {
            // Sent comma-joined in one request of up to 100, starting at sequence 0, with no
            // further paging.
            val types = intArrayOf(0, 2, 4)
            val countDownLatch = CountDownLatch(1)
            val robotResultList = ArrayList<KMemberListItem.AtSomeoneItem>()
            // Shared with the callback thread and read or written only under the robotResultList
            // lock.
            var timedOut = false
            RobotService.INSTANCE.robotList(
                assumerId = assumerId,
                chatId = chatid,
                status = "added",
                types = types.joinToString(","),
                isIncludeSysApp = true,
                nextSeq = 0L,
                count = 100,
                order = "asc"
            ).subscribe(object : WResult.Callback<RobotsResp> {
                override fun onFailure(error: WCommonError) {
                    WLog.log(TAG, "fetchRobotList, onFailure error:$error")
                    // On failure the list stays empty and the latch is released so the waiter
                    // returns at once.
                    isRobotListLoaded = false
                    countDownLatch.countDown()
                }

                override fun onSuccess(result: RobotsResp) {
                    WLog.log(TAG, "fetchRobotList, onSuccess.")
                    synchronized(robotResultList) {
                    // If the waiting thread has already given up, late results are discarded
                    // instead of added.
                    if (timedOut) return
                    try {
                        result.robots?.forEach { robot ->
                            val robotItem = KIMCoreChatMember().apply {
                                // Robots become bare chat members holding only the robot and chat
                                // ids as strings.
                                userId = "${robot.robotid}"
                                chatId = "${robot.chatid}"
                            }
                            robotResultList.add(
                                KMemberListItem.AtSomeoneItem(
                                    member = robotItem,
                                    robotType = robot.type
                                )
                            )
                        }
                    } finally {
                        // Done in finally so the latch is released and the flag set even if
                        // mapping a robot throws.
                        isRobotListLoaded = true
                        countDownLatch.countDown()
                    }
                    }
                }
            })
            try {
                // On timeout no robots are returned and the next load fetches them again.
                val await = countDownLatch.await(5, TimeUnit.SECONDS)
                WLog.log(TAG, "fetchRobotList, await done, await:$await")
            } catch (e: Exception) {
                WLog.log(TAG, "fetchRobotList, ERROR:${e.message}")
            }
            // The lock ensures the callback either finished adding before the snapshot or sees
            // timedOut afterwards. A remaining count above 0 means the callback never counted
            // down, and a copy is returned so the caller's list is unaffected by the shared one.
            synchronized(robotResultList) {
                if (countDownLatch.count > 0) {
                    timedOut = true
                    isRobotListLoaded = false
                }
                ArrayList(robotResultList)
            }
        } else {
            emptyList()
        }

    }

    /**
     * Keeps every item whose userId differs, so all entries with that id go. A null or empty list
     * leaves state unchanged.
     */
    override fun removeMember(userId: String) {

        state.value?.let { value ->
            val list = mutableListOf<KMemberListItem>()
            val items = value.list
            if (!items.isNullOrEmpty()) {
                items.forEach {
                    if (userId != it.userId) {
                        list.add(it)
                    }
                }
                setState {
                    copy(isLoading = false, list = list)
                }
            }
        }

    }

    override fun onCleared() {
        // Unregistering here stops kick events from reaching this view model after it is cleared.
        KIMCoreEventDelegate.removeChatEventListener(memberKickedListener as KIMGroupEventListener<KIMCoreEventResult>)
    }
}
