/*
 * Declares the reads and writes on voip_table as Room annotations, from which Room builds the
 * implementing class. Every method carries @Transaction, and the inserts replace conflicting rows.
 * The LiveData methods return observable results that Room re-runs when the table changes.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norvavio.woa.sdk.db.entity.VoipEntity;
import com.norvavio.woa.sdk.db.entity.VoipModel;

import java.util.List;

@Dao
public interface VoipDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VoipEntity voipEntity);

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VoipEntity> voipEntities);

    @Transaction
    @Query("DELETE FROM voip_table WHERE mid = :mid and event_type=:eventType and chat_id = :chatId")
    void delete(long mid, long eventType, long chatId);


    @Transaction
    @Query("SELECT * From voip_table WHERE correlation_voip_id = :mid")
    List<VoipEntity> findAll(long mid);


    /**
     * Matches either rows tied to mid with correlation_event_type 8 in the given chat, or rows of
     * the dialog with voip_status 1 and chat_id 0. Results are ordered newest create_time first,
     * with at most two rows.
     */
    @Transaction
    @Query("SELECT * From voip_table WHERE (correlation_voip_id = :mid and correlation_event_type = 8 and chat_id = :chatId)" +
            " or (dialog_id= :dialogId and voip_status = 1 and chat_id = 0) order by create_time desc limit 2")
    LiveData<VoipEntity> find(long mid, long dialogId, long chatId);

    @Transaction
    @Query("SELECT * From voip_table WHERE mid = :mid and event_type=:eventType and chat_id = :chatId")
    VoipEntity getEntity(long mid, long eventType, long chatId);

    //关联会议
    @Transaction
    @Query("SELECT * From voip_table where (event_type = 8 and chat_id=0 and dialog_id = :dialogId ) or mid = :mid")
    LiveData<VoipModel> getVoip(long dialogId, long mid);

    /**
     * dialog_id is returned under the name relation_id when mapped onto VoipModel. Only rows with
     * event_type 8 and chat_id 0 are listed.
     */
    @Transaction
    @Query("SELECT dialog_id AS relation_id, mid , chat_id From voip_table where event_type = 8 and chat_id=0")
    LiveData<List<VoipModel>> getVoips();

    /**
     * Two groups of rows get the new status, end time and extra. The first is the event_type 8 row
     * whose mid equals chatVoipId and whose chat_id is non-zero. The second is rows of dialogId
     * with chat_id 0 whose voip_status is below 1 or whose correlation_voip_id matches.
     */
    @Transaction
    @Query("update  voip_table set voip_status = :voipStatus ,end_time = :endTime, extra = :extra where" +
            " (dialog_id = 0 and chat_id != 0 and mid = :chatVoipId and event_type = 8) or (dialog_id = :dialogId and chat_id =0 and (voip_status <1 or correlation_voip_id= :correlationVoipId))")
    void updateVoipStatus(long dialogId, long chatVoipId, long correlationVoipId, int voipStatus, int endTime,String extra);


    @Transaction
    @Query("UPDATE voip_table SET voip_status = 2 where correlation_voip_id = :corpId")
    void closeAll(long corpId);
}
