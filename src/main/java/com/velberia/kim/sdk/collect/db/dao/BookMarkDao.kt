/*
 * Room access for the bookmark table, keyed by chat id. Saving replaces a chat's row by deleting
 * and then inserting. Lookup returns at most one entity per chat, or null.
 */
package com.velberia.kim.sdk.collect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.collect.db.entity.BookMarkEntity

/**
 * # BookMarkDao
 * 精华消息dao
 */
@Dao
abstract class BookMarkDao {

    /**
     * @description 保存书签
     * @param entity 实体类
     */
    open fun saveBookMarkDatas(entity: BookMarkEntity) {
        // Deleting first means the chat ends with only the newly inserted row.
        deleteAll(entity.chatId)
        insertAll(entity)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entity: BookMarkEntity)

    @Query("DELETE FROM ${BookMarkEntity.TableName} WHERE ${BookMarkEntity.Columns.CHAT_ID} IN (:chatId)")
    abstract fun deleteAll(chatId: Long)

    @Query("SELECT * FROM ${BookMarkEntity.TableName} WHERE ${BookMarkEntity.Columns.CHAT_ID} IN (:chatId)")
    abstract fun loadBookmarkByChatId(chatId: Long): BookMarkEntity?
}
