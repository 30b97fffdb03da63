/*
 * Repairs a chat's local message blocks by asking the server for what is missing or stale.
 * checkAndGetLostNode runs the gap check from MsgBlockNodeCheckAlgorithm, picks a cursor from the
 * nodes' editTime range and pages through pos-based results in fetchMsgByPosLoop. That loop can
 * switch to seq-based paging through fetchAllMsgsByPos. requestMsgByNodes separately sends
 * per-node triples, each with a fetch flag, asking for the newest node versions. Pages that the
 * server marks with needFixPrePos get a fixedPrePos range attached before they are returned.
 */
package com.velberia.kim.core.repository.msgsync

import android.util.Pair
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.model.KIMMsgReadStatus
import com.velberia.kim.core.repository.MsgRepositoryUtil
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Messages
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 消息梳理服务
 */
class MsgBlockNodeCheckTask {
    companion object {
        private const val TAG = "MsgBlockNodeCheckTask"
    }

    /**
     * Both values are read once when the task is created and are reused by every isNeedForceFetch
     * call on this instance.
     */
    private val apkVersion: String = getApkVersion()
    private val appVersionUpgradeTs: Long = getAppVersionUpgradeTs()

    /**
     * 判断是否强制拉版本消息
     */
    private fun isNeedForceFetch(msgEntity: MsgEntity): Boolean {
        // Without a forceFlashVersion config no message is forced. With one, a createTime caught
        // by isBelowMsgFlashVersion forces the fetch by itself, before the device-version and
        // flush-time test below.
        val forceFlashVersion = MsgBlockNodeCheckTaskManager.forceFlashVersion
            ?: return false
        if (forceFlashVersion.isBelowMsgFlashVersion(msgEntity.createTime)) return true
        WLog.debugLog(
            TAG,
            "isNeedForceFetchMsgByFlashVersion msgEntity.updateTime:${msgEntity.createTime} appVersionUpgradeTs:$appVersionUpgradeTs"
        )
        //如果服务端配置了该设备版本，且消息早于本地刷新时间，需要强制拉版本消息
        return forceFlashVersion.hasAndroidVersion(
            apkVersion,
            KIMCoreGlobalConfig.instance.productName
        ) && msgEntity.createTime < appVersionUpgradeTs
    }

    /**
     * 查询指定节点的最新版本
     */
    fun requestMsgByNodes(assumerId: String, chatId: String, needQueryNodes: List<MsgEntity>?): Messages? {
        // Null or empty input returns null without sending any request.
        if (needQueryNodes == null || needQueryNodes.isEmpty()) {
            return null
        }
        return KIMRequestService.getInstance()
            .queryNewestNodeVersion(assumerId, chatId, buildTriples(needQueryNodes))
    }

    private fun buildTriples(needQueryNodes: List<MsgEntity>):List<Triple<String, Long, Int>>{
        val tripleList = mutableListOf<Triple<String, Long, Int>>()
        val sourceChannels = mutableSetOf<String>()
        for (i in needQueryNodes) {
            val sourceChannel = i.sourceChannel
            // Each distinct non-empty sourceChannel adds one (channel, -1, 1) entry, placed ahead
            // of the first node that carries it. Example: two nodes on channel c give [(c, -1, 1),
            // (bizId1, chatSeq1, flag1), (bizId2, chatSeq2, flag2)].
            if (!sourceChannel.isNullOrEmpty() && !sourceChannels.contains(sourceChannel)) {
                sourceChannels.add(sourceChannel)
                tripleList.add(Triple(sourceChannel, -1L, 1))
            }
            val bizId = i.bizId
            // A node with a null bizId adds no entry of its own, only its channel entry if that
            // channel is new.
            if (bizId != null) {
                tripleList.add(
                    Triple(
                        bizId,
                        i.chatSeq,
                        getNeedFetchFlag(i)
                    )
                )
            }
        }
        return tripleList
    }

    private fun getApkVersion(): String {
        return WAppRuntime.getApkVersionName() ?: ""
    }

    /**
     * Returns 1 to request the node's newest version and 0 otherwise. The checks run in order:
     * forced version first, then the AI extension version via forwardFrom, with null passed as an
     * empty string. Last, and only when content equals the current biz uid, linkUrl is parsed as a
     * KIMMsgReadStatus and must show unread above zero; an empty linkUrl or a failed parse gives
     * 0.
     */
    private fun getNeedFetchFlag(i: MsgEntity): Int {
        if (isNeedForceFetch(i)) {
            return 1
        }

        //拉取ai消息，如果ai版本小于本地，则需要拉取
        if (MsgRepositoryUtil.isAiExtVersionSmaller(i.forwardFrom ?: "")) {
            return 1
        }

        //自己的消息，未读数大于0，需要查询这个消息的最新节点版本
        if (KIMLoginDataCache.getBizUid() != i.content) {
            return 0
        }

        if (i.linkUrl.isNullOrEmpty()) {
            return 0
        }
        val readStatus = WJsonUtil.fromJson(i.linkUrl, KIMMsgReadStatus::class.java)
            ?: return 0
        if (readStatus.unread <= 0) {
            return 0
        }
        return 1
    }

    private fun getAppVersionUpgradeTs(): Long {
        return KIMLoginDataCache.getLocalFlushTs()
    }

    fun fetchAllMsgsByPos(
        assumerId: String,
        chatId: String,
        count: Int,
        isForward: Boolean,
        cursor: Long
    ): Messages? {
        // Pages by seq rather than by pos. Each request asks for count messages from preNextSeq,
        // with direction 0 when isForward and 1 otherwise, and all pages are merged into one
        // Messages at the end.
        val messagesList: MutableList<Messages> = ArrayList()
        var preNextSeq = cursor
        var fetchNum = 0
        while (fetchNum < count) {
            val messages = KIMRequestService.getInstance()
                .getChatMessageList(
                    assumerId, chatId, count, if (isForward) {
                        0
                    } else {
                        1
                    }, preNextSeq
                ) ?: break
            if (messages.msgList == null) break
            PosMessageUtil.fixPos(messages)
            messagesList.add(messages)
            // 说明已经拉到头了
            if (messages.nextSeq == -1L || preNextSeq == messages.nextSeq) {
                // A nextSeq of -1, or one equal to the cursor just sent, ends paging with the
                // current page already kept, so the same cursor is never requested twice in a row.
                break
            } else {
                preNextSeq = messages.nextSeq
            }
            // The total can pass count, because every request still asks for the full count.
            fetchNum += messages.msgList.size
        }
        return PosMessageUtil.mergeMessages(messagesList)
    }

    /**
     * 查找出当前缺失的节点
     */
    fun checkAndGetLostNode(
        assumerId: String,
        chatId: String,
        updatedList: List<MsgEntity>,
        isForward: Boolean,
        count: Int,
    ): List<Messages> {
        WLog.log(TAG, "checkAndGetLostNode entry")
        val hasGap = checkBlockContinuity(updatedList,isForward, count)
        // A gap-free block that already holds at least count nodes needs no request and returns an
        // empty list.
        if (!hasGap && updatedList.size >= count) {
            WLog.log(TAG, "the block is perfect")
            return emptyList()
        }
        val sortedList = updatedList.sortedByDescending {
            it.editTime
        }
        // An empty updatedList ends here whenever count is above zero, since the gap check reports
        // no gap for it.
        if (sortedList.isEmpty()) return emptyList()
        // In the descending list the last element has the lowest editTime, so biggest holds the
        // lowest editTime and smallest the highest.
        val biggest = sortedList[sortedList.size - 1].editTime
        val smallest = sortedList[0].editTime
        // A forward check with a gap, or a backward check without one, starts from the lowest
        // editTime; the other two cases start from the highest. Example: forward with editTimes 10
        // and 13 and a hole gives cursor 10.
        val query = if (isForward) hasGap else !hasGap
        val cursor = if (query) biggest else smallest
        val time = System.currentTimeMillis()
        val fetchMsgPosItem = fetchMsgByPosLoop(assumerId, chatId, count, isForward, cursor)
        val now = System.currentTimeMillis() - time
        WLog.log(TAG, "checkAndGetLostNode fetchMsgByPosReq finish cost:$now")
        return fetchMsgPosItem
    }

    fun checkBlockContinuity(updatedList: List<MsgEntity>?,isForward: Boolean,
                             count: Int): Boolean {
        return if (isForward) {
            MsgBlockNodeCheckAlgorithm.hasForwardGap(updatedList, count)
        } else {
            MsgBlockNodeCheckAlgorithm.hasBackwardGap(updatedList, count)
        }
    }

    private fun getPosRange(messages: Messages): Pair<Long, Long>? {
        val msgList = messages.msgList
        // A single-message page yields null, so its fixedPrePos stays unset; the only caller
        // passes non-empty lists. Example: pos 7, 3, 9 gives (3, 9).
        if(msgList.size == 1){
            return null
        }

        var maxPos = -1L
        var minPos = Long.MAX_VALUE

        for (msgEntity in msgList) {
            val currentPos = msgEntity.pos
            if (currentPos > maxPos) {
                maxPos = currentPos
            }
            if (currentPos < minPos) {
                minPos = currentPos
            }
        }
        return Pair(minPos, maxPos)
    }

    /**
     * 按照cursor 循环请求多个节点，直到拉到头或者数量达到count，返回节点列表
     */
    fun fetchMsgByPosLoop(
        assumerId: String,
        chatId: String,
        count: Int,
        isForward: Boolean,
        cursor: Long
    ): MutableList<Messages> {
        val messagesList: MutableList<Messages> = ArrayList()
        var preNextPos = cursor
        var fetchNum = 0
        // Each request asks for count messages from preNextPos. The loop ends on a null response,
        // a repeated nextPos, a switch to seq paging, a nextPos of -1, or once the collected total
        // reaches count.
        while (fetchNum < count) {
            val messages = KIMRequestService.getInstance()
                .getChatMessagePosList(
                    assumerId, chatId, count, if (isForward) {
                        0
                    } else {
                        1
                    }, preNextPos
                )?: break
            PosMessageUtil.fixPos(messages)

            // 重点 补位置, 需要补位置，且有消息才补位置，
            if (messages.needFixPrePos && !messages.msgList.isNullOrEmpty()) {
                val buildFixedPrePos = getPosRange(messages)
                messages.fixedPrePos = buildFixedPrePos
                WLog.log(TAG, "fetchMsgByPosReq buildFixedPrePos:$chatId prePos:${buildFixedPrePos?.first} maxPos:${buildFixedPrePos?.second}")
            }

            // The page is added before the end checks, so a page whose nextPos repeats the
            // requested pos is still returned.
            messagesList.add(messages)

            //返回的nextPos与请求的pos相同，结束循环
            if (preNextPos == messages.nextPos) {
                // 说明已经拉到头了
                WLog.log(TAG, "fetchMsgByPosReq 返回的nextPos跟请求pos相同, 退出")
                break
            }

            fetchNum += if (messages.msgList.isNullOrEmpty()) 0 else messages.msgList.size

            //需要按seq拉取历史消息时，拉取结果追加到列表后结束循环
            if(shouldFetchHistory(count, fetchNum, isForward, messages.nextPos,messages.nextSeq)){
                // When backward paging runs out of pos while a positive nextSeq remains and fewer
                // than count messages were collected, the rest is fetched by seq from nextSeq and
                // appended as one merged Messages. Paging stops after that.
                WLog.log(TAG, "fetchMsgByPosReq 遇到历史pos=0的数据， 使用 seq:${messages.nextSeq} $chatId $count $isForward 继续查")
                val allMessages = fetchAllMsgsByPos(assumerId, chatId, count, isForward, messages.nextSeq)
                allMessages?.let {
                    messagesList.add(it)
                }
                break
            }

            if(messages.nextPos == -1L){
                //nextPos为-1时结束
                break
            }

            preNextPos = messages.nextPos

        }
        return messagesList
    }

    /**
     * 拉取cursor与maxPos之间的消息
     */
    fun fetchMsgsBetweenPos(
        assumerId: String,
        chatId: String,
        cursor: Long,
        maxPos: Long,
        count: Int,
        isForward: Boolean
    ): List<Messages> {
        val messages: MutableList<Messages> = mutableListOf()
        var fetchedMsgCount = 0
        var preNextPos = cursor
        // Pages between preNextPos and the fixed maxPos. Every request sends the maxPos parameter,
        // because the maxPos declared inside the needFixPrePos branch only shadows it within that
        // branch.
        while (fetchedMsgCount < count) {
            val msg = KIMRequestService.getInstance()
                .queryHasMoreNodeBetweenPos(
                    assumerId,
                    chatId,
                    preNextPos,
                    maxPos,
                    count,
                    isForward
                )
                ?: break
            PosMessageUtil.fixPos(msg)

            // 重点 补位置 服务端标记此次分页查询需要补位置
            if (msg.needFixPrePos) {
                // 读取当前游标的下一页，如果没有下一页则沿用最大值
                val nextCursor = if (msg.nextPos != -1L) msg.nextPos else maxPos
                // 取当前游标与下一页游标中的较小值和较大值作为补位范围
                val prePos = minOf(preNextPos, nextCursor)
                // Example: cursor 100 with nextPos 40 gives (40, 100), and cursor 100 with nextPos
                // -1 and maxPos 200 gives (100, 200).
                val maxPos = maxOf(preNextPos, nextCursor)
                msg.fixedPrePos = Pair(prePos,maxPos)
                WLog.log(TAG, "fetchQueryHasMoreNodeBetweenPos buildFixedPrePos:$chatId prePos:${prePos} maxPos:${maxPos}")
            }
            messages.add(msg)
            // Paging continues only with a new nextPos other than -1; otherwise the loop ends
            // after the page is kept. A page with a null msgList adds nothing to the count.
            if (msg.nextPos != -1L && preNextPos != msg.nextPos) {
                preNextPos = msg.nextPos
                fetchedMsgCount += msg.msgList?.size ?: 0
                continue
            }
            break
        }
        return messages
    }

    /**
     * 由古到新拉取时，nextPos为-1且nextSeq有效并且数量未达到count，需要按照seq拉取历史消息
     */
    private fun shouldFetchHistory(
        count: Int,
        fetchNum: Int,
        isForward: Boolean,
        nextPos: Long,
        nextSeq: Long
    ): Boolean {
        // Only fetches with isForward false can switch to seq-based paging.
        return if (!isForward) {
            nextPos == -1L && nextSeq > 0 && fetchNum < count
        } else {
            false
        }
    }
}
