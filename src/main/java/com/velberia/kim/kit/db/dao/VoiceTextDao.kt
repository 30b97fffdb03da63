/*
 * Room DAO for voice-to-text results: replace on insert, lookup by msg_id, and an observable list
 * per chat. getVoiceText has no ORDER BY, so which rows fill the limit is not fixed.
 */
package com.velberia.kim.kit.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.VoiceTextEntity

/**
 * @description 语音转文字写入
 */
@Dao
interface VoiceTextDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: VoiceTextEntity)

    /**
     * Null when the message has no stored text.
     */
    @Query("SELECT * FROM ${TableName.VOICE_TEXT} where msg_id = :msgId")
    fun find(msgId: String): VoiceTextEntity?

    @Query("SELECT * FROM ${TableName.VOICE_TEXT} where chat_id = :chatId limit :limit")
    fun getVoiceText(chatId: String, limit: Int): LiveData<List<VoiceTextEntity>>
}
