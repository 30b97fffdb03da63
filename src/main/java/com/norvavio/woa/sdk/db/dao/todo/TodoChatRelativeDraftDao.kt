package com.norvavio.woa.sdk.db.dao.todo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.todo.TodoChatRelativeDraft

@Dao
interface TodoChatRelativeDraftDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDraft(draft: TodoChatRelativeDraft)

    /**
     * Only edits an existing row: with no draft for this mid and chat nothing is written, so a
     * first save needs insertDraft.
     */
    @Query("update msg_todo_chat_relative_draft set content=:content where mid=:mid and chat_id=:chatId")
    fun updateDraft(mid: Long, chatId: Long, content: String)

    @Query("select * from msg_todo_chat_relative_draft where mid=:mid and chat_id=:chatId")
    fun getDraft(mid: Long, chatId: Long): TodoChatRelativeDraft?

    @Query("delete from msg_todo_chat_relative_draft where mid=:mid and chat_id=:chatId")
    fun deleteDraft(mid: Long, chatId: Long)

    @Query("delete from msg_todo_chat_relative_draft where mid=:mid")
    fun deleteAll(mid: Long)

    /**
     * The bound is inclusive and applies to all accounts: timeBefore 1000 removes drafts created
     * at 1000 or earlier for every mid.
     */
    @Query("delete from msg_todo_chat_relative_draft where create_time<=:timeBefore")
    fun deleteAllBeforeTime(timeBefore: Long)
}
