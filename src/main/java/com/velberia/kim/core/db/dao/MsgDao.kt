/*
 * Declares message storage. It covers inserts, updates and upserts; lookups by local row id, uuid,
 * server id, local id or chat-scoped message id; sequence and position range reads that return
 * either MsgEntity rows or MsgModel objects; and deletes. deleteByLocalIds is the only method with
 * a body: it splits the id list with DaoUtil.forEachChunk and passes each chunk to
 * deleteMsgsByIds.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.DaoUtil
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgModel

abstract class MsgDao {
    /**
     * Returns a Long, while updateMsg and saveMsg return nothing.
     */
    abstract fun insertMsg(entity: MsgEntity): Long

    abstract fun updateMsg(entity: MsgEntity)

    abstract fun saveMsg(entity: MsgEntity)

    /**
     * Returns a list of Long values for the list it inserts.
     */
    abstract fun insertMsgsGetIds(entity: List<MsgEntity>): List<Long>

    abstract fun updateMsgs(entity: List<MsgEntity>)

    abstract fun getMsgById(id: Long): MsgEntity?

    abstract fun getMsgByUuid(chatId: String, uuid: String): MsgEntity?

    abstract fun getMsgByKey(chatId: String, uuid: String, msgId: String): MsgEntity?

    abstract fun getMsgByServerId(msgId: String): MsgEntity?

    abstract fun queryMsgsByIds(chatId: String, ids: List<String>):List<MsgEntity>

    /**
     * Takes no chatId, so the local id alone selects the message; getMsgsByLocalIds below works
     * the same way.
     */
    abstract fun getMsgByLocalId(uuid: String): MsgEntity?

    abstract fun getMsgsByLocalIds(localIds: List<String>): List<MsgEntity>

    /**
     * Applies no chat filter at all.
     */
    abstract fun queryAllMsgModels(): List<MsgModel>

    abstract fun queryMsgModelsByType(chatId: String, type: Int): List<MsgModel>

    abstract fun queryMsgModelsFrom(chatId: String, seq: Long): List<MsgModel>

    abstract fun queryMsgModelsInRange(chatId: String, startSeq: Long, endSeq: Long, status: Int): List<MsgModel>

    abstract fun queryMsgModelsInRangeTyped(id: String, from: Long, to: Long, type: Int): List<MsgModel>

    abstract fun queryMsgModelsByStatus(id: String, status: Int): List<MsgModel>

    abstract fun queryMsgModelsBySeq(chatId: String, fromSeq: Long, toSeq: Long): List<MsgModel>

    abstract fun getMsgsInRangeTyped(chatId: String, from: Long, to: Long, type: Int): List<MsgEntity>

    /**
     * Besides the from and to bounds, this read takes a count.
     */
    abstract fun getMsgsInRange(chatId: String, from: Long, to: Long, count: Int): List<MsgEntity>

    abstract fun queryMsgsInSeqRange(chatId: String, fromSeq: Long, toSeq: Long): List<MsgEntity>

    abstract fun getMsgsByStatus(chatId: String, status: Int): List<MsgEntity>

    abstract fun getMsgsByType(chatId: String, type: Int): List<MsgEntity>

    abstract fun getLatestSeq(chatId: String): Long

    abstract fun getLastMsg(chatId: String): MsgEntity?

    abstract fun getMsgsAfterSeq(chatId: String, afterSeq: Long): List<MsgEntity>

    abstract fun getMsgCountByChat(chatId: String): Long

    /**
     * Takes a seq argument in addition to the chat id.
     */
    abstract fun getMaxSeq(chatId: String, seq: Long): Long

    abstract fun deleteMsgById(id: Long)

    abstract fun clearChatMsgs(chatId: String)

    /**
     * When called through deleteByLocalIds, it receives one chunk of ids per call.
     */
    abstract fun deleteMsgsByIds(localIds: List<String>)

    abstract fun deleteMsgsInSeqRange(chatId: String, seq: Long, endSeq: Long)

    /**
     * status is a nullable String here, while the query methods take status as an Int.
     */
    abstract fun updateMsgStatus(chatId: String, msgId: String, status: String?)


    /**
     * 根据 localId 列表删除消息
     */
    fun deleteByLocalIds(localIds: List<String>) {
        // Each chunk gets its own deleteMsgsByIds call rather than one call with the whole list.
        DaoUtil.forEachChunk(localIds) {
            deleteMsgsByIds(it)
        }
    }

    abstract fun insert(entity: MsgEntity): Long

    abstract fun insertMsgs(entities: List<MsgEntity>)

    abstract fun insertRecallMsgs(entities: List<MsgEntity>)

    abstract fun update(entity: MsgEntity)

    abstract fun upsertMsg(entity: MsgEntity)

    abstract fun upsertMsgs(entities: List<MsgEntity>)

    abstract fun findById(id: Long): MsgEntity?

    abstract fun queryById(id: Long): MsgEntity?

    abstract fun findByLocalId(localId: String): MsgEntity?

    abstract fun findLastMsg(chatId: String): MsgEntity?

    abstract fun findMsg(chatId: String, cid: String): MsgEntity?

    abstract fun getMsg(chatId: String, msgId: String): MsgEntity?

    abstract fun findMsgEntity(chatId: String, cid: String): MsgEntity?

    abstract fun findMsgByKeys(senderUid: String, content: String, messageText: String): MsgEntity?

    abstract fun findMsgsByCids(cids: List<String>): List<MsgEntity>

    /**
     * msgId is nullable here, unlike in getMsg.
     */
    abstract fun findQuotedMsg(chatId: String, msgId: String?): MsgEntity?

    abstract fun findEntitiesForChat(chatId: String, msgIds: List<String>): List<MsgEntity>

    /**
     * Takes maxPos before minPos and returns a mutable list with nullable elements.
     */
    abstract fun findMsgsInRange(chatId: String, maxPos: Long, minPos: Long): MutableList<MsgEntity?>

    /**
     * Positions and sequences are separate values in this API. The pos-based reads take fromPos
     * and toPos, while maxSeq and the seq-based reads take sequence bounds.
     */
    abstract fun getMaxPos(chatId: String): Long

    abstract fun maxSeq(chatId: String): Long

    /**
     * Limit-only variant. getMsgEntitiesInRange adds position bounds to the same limit.
     */
    abstract fun getMsgEntities(chatId: String, limit: Int): List<MsgEntity>

    abstract fun getMsgEntitiesInRange(chatId: String, fromPos: Long, toPos: Long, limit: Int): List<MsgEntity>

    abstract fun getMsgModels(chatId: String, limit: Int): List<MsgModel>

    abstract fun getMsgModelsInRange(chatId: String, fromPos: Long, toPos: Long, limit: Int): List<MsgModel>

    abstract fun getMsgModelsFromPos(chatId: String, pos: Long): List<MsgModel>

    abstract fun getMsgModelsBetween(chatId: String, fromPos: Long, toPos: Long): List<MsgModel>

    /**
     * The Forward variants mirror getMsgModels and getMsgModelsInRange with the same parameters.
     */
    abstract fun getMsgModelsForward(chatId: String, limit: Int): List<MsgModel>

    abstract fun getMsgModelsForwardInRange(chatId: String, fromPos: Long, toPos: Long, limit: Int): List<MsgModel>

    abstract fun queryByMsgIds(chatId: String, msgIds: List<String>): List<MsgEntity>

    abstract fun queryBySeq(chatId: String, seq: Long): List<MsgEntity>

    abstract fun queryFromSeq(chatId: String, seq: Long): List<MsgModel>

    abstract fun queryBySeqRange(chatId: String, minSeq: Long, maxSeq: Long): List<MsgModel>

    abstract fun deleteById(id: Long)

    /**
     * Deletes by cid alone, with no chat scope, while deleteById deletes by local row id.
     */
    abstract fun deleteByCid(cid: String)
}
