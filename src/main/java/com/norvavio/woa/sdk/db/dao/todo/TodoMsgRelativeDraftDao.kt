package com.norvavio.woa.sdk.db.dao.todo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norvavio.woa.sdk.db.entity.todo.TodoMsgRelativeDraft

@Dao
interface TodoMsgRelativeDraftDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDraft(draft: TodoMsgRelativeDraft)

    /**
     * No row is created when none matches mid, chatId and msgId, so insertDraft must come first.
     */
    @Query("update msg_todo_msg_relative_draft set content=:content where mid=:mid and chat_id=:chatId and msg_id=:msgId")
    fun updateDraft(mid: Long, chatId: Long, msgId: Long, content: String)

    @Query("select * from msg_todo_msg_relative_draft where mid=:mid and chat_id=:chatId and msg_id=:msgId")
    fun getDraft(mid: Long, chatId: Long, msgId: Long): TodoMsgRelativeDraft?

    @Query("delete from msg_todo_msg_relative_draft where mid=:mid and chat_id=:chatId and msg_id=:msgId")
    fun deleteDraft(mid: Long, chatId: Long, msgId: Long)

    /**
     * Clears every message draft of one chat for the account and leaves other chats alone.
     */
    @Query("delete from msg_todo_msg_relative_draft where mid=:mid and chat_id=:chatId")
    fun deleteAllInChat(mid: Long, chatId: Long)

    @Query("delete from msg_todo_msg_relative_draft where mid=:mid")
    fun deleteAll(mid: Long)

    /**
     * Ignores mid: drafts of every account with create_time at or before timeBefore are deleted.
     */
    @Query("delete from msg_todo_msg_relative_draft where create_time<=:timeBefore")
    fun deleteAllBeforeTime(timeBefore: Long)
}
