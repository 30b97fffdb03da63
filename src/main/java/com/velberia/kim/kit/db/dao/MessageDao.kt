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
     * Once the message is sent, its row (keyed by chat and local id) is re-keyed by the server message id, which
     * findMessage looks up.
     */
    @Query(
        "update ${TableName.MESSAGE} set local_id=:messageID where local_id =:localID and chat_id = :chatID"
    )
    fun updateMessage(chatID: String, localID: String, messageID: String)

    /**
     * The local media row of a sent message in the chat. A null messageId makes the comparison NULL, so no row
     * matches.
     */
    @Query("select * from ${TableName.MESSAGE} where chat_id =:chatId and local_id = :messageId limit 1")
    fun findMessage(chatId: String, messageId: String?): MessageEntity?

}
