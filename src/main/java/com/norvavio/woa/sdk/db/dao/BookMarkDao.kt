/*
 * BookMarkDao stores one bookmark entity for each chat in book_mark_list_table. Saving replaces a
 * chat's bookmark as a whole: the chat's old rows are deleted, then the new one is inserted.
 */
package com.norvavio.woa.sdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.norvavio.woa.sdk.db.entity.BookMarkEntity

@Dao
abstract class BookMarkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(bookMarkEntity: BookMarkEntity?)

    /**
     * Deletes before inserting, in one transaction. The chat keeps only the new row, and if the
     * insert fails the delete is rolled back.
     */
    @Transaction
    open fun saveBookMarkDatas(entity: BookMarkEntity) {
        deleteAll(entity.chatId)
        insertAll(entity)
    }

    @Query("DELETE FROM book_mark_list_table WHERE  chat_id = (:chatId)")
    abstract fun deleteAll(chatId: Long)

    @Query("SELECT * FROM book_mark_list_table WHERE chat_id = :chatId")
    abstract fun loadBookmarkByChatId(chatId:Long): BookMarkEntity

}
