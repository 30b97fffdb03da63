/*
 * Declares storage operations for box records, keyed either by box id or by box type: lookups,
 * bulk insert, and single-field updates of sequence, mute flag, name, count, status and time.
 * Every method is abstract, so the queries live in an implementing subclass. The deprecated
 * findChatBoxByType names findChatBox as its replacement.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.BoxEntity

abstract class BoxDao {

    @Deprecated("Use findChatBox(boxId: Long)")
    abstract fun findChatBoxByType(type: Int): BoxEntity?

    abstract fun queryAll(): List<BoxEntity>

    abstract fun insertBoxes(boxes: List<BoxEntity>)

    abstract fun findChatBox(boxId: Long): BoxEntity?

    @Deprecated("updateLastReadSeqById(boxId: Long, lastReadSeq: Long)")
    abstract fun updateLastReadSeq(boxId: Long, seq: Long)

    abstract fun findTypeById(boxId: Long): Int?

    abstract fun updateLastSeq(boxId: Long, seq: Long)

    abstract fun updateMuteStatus(boxId: Long, muted: Boolean)

    /**
     * Takes a box type rather than a box id, so it targets boxes by type together with a new
     * status and update time.
     */
    abstract fun updateBoxStatus(
        boxType: Int,
        status: Int,
        updateTime: Long
    )

    abstract fun updateTimeByType(
        type: Int,
        updateTime: Long
    )

    abstract fun updateBoxSeq(
        boxId: Long,
        seq: Long
    )

    abstract fun updateBoxName(
        boxId: Long,
        seq: Long,
        name: String
    )

    abstract fun updateMuteById(boxId: Long, muted: Boolean)

    abstract fun queryByType(type: Int): List<BoxEntity>

    /**
     * Unlike the other box-type parameters in this class, boxType here is a Long.
     */
    abstract fun updateBoxCount(boxType: Long, seq: Long)
}
