package com.velberia.kim.kit.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.kit.db.TableName
import com.velberia.kim.kit.db.entity.MessageEntity

@Dao
interface MessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: MessageEntity)

    /**
     * Sets the msg_id only on the row with send_status 1 matching this local id and chat. Other
     * statuses are left unchanged.
     */
    @Query(
        "update ${TableName.MESSAGE} set msg_id=:messageID where send_status =1 and local_id =:localID and chat_id = :chatID"
    )
    fun updateMessage(chatID: String, localID: String, messageID: String)

    /**
     * Oldest row by local_time with send_status 0 in the chat, excluding messageId. A null
     * messageId makes the comparison NULL, so no row matches.
     */
    @Query("select * from ${TableName.MESSAGE} where send_status =0 and chat_id =:chatId and msg_id != :messageId order by local_time ASC limit 0,1")
    fun findMessage(chatId: String, messageId: String?): MessageEntity?

}
