/*
 * Persists per-app chat records in Room and looks one up by its chat ID.
 */
package com.velberia.kim.sdk.webapp.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity

@Dao
interface AppChatDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveChat(entity: AppChatEntity)

    /**
     * chatId is not the key, so several rows may share it, and Room then returns only the first
     * match; null means no row.
     */
    @Query("SELECT * FROM AppChatEntity WHERE chatId =:chatId")
    fun getChat(chatId: String): AppChatEntity?
}
