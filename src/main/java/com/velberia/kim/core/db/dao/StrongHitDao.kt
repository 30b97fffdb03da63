/*
 * Inserts, reads and deletes hit records: by chat and hit id, by a type and mobile key, by a list
 * of ids, or by assumer and chat. Methods that take only chatId are not limited to one assumer.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.StrongHitEntity

abstract class StrongHitDao {
    abstract fun insertStrongHits(hitList: List<StrongHitEntity>)


    abstract fun getStrongHit(chatId: String, hitId: String): StrongHitEntity?

    abstract fun deleteStrongHit(chatId: String, hitId: String)

    abstract fun deleteStrongHitByKey(chatId: String, type: String, mobile: String)

    abstract fun deleteStrongHitsByIds(chatId: String, ids: List<String>)

    abstract fun deleteByChat(assumerId: String, chatId: String)

    abstract fun deleteHit(assumerId: String, chatId: String, hitId: String)

    abstract fun findHit(assumerId: String, chatId: String): StrongHitEntity?
}
