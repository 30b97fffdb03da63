/*
 * Abstract contract for meeting records: synchronous finds and LiveData views keyed by m_id and
 * meet_id and optionally narrowed by state, plus bulk inserts, state and credit updates, and
 * per-account cache clearing. The LiveData methods yield MeetModel, while the synchronous finds
 * return MeetEntity, so observers and direct callers work with different types.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.MeetEntity;
import com.norvavio.woa.sdk.db.entity.MeetModel;

import java.util.List;

public abstract class MeetDao {
    public abstract void insert(MeetEntity entity);

    public abstract MeetEntity find(long m_id, long meet_id);

    public abstract MeetEntity find(long m_id, long meet_id, int state);

    public abstract LiveData<MeetModel> getMeet(long m_id, long meet_id);

    public abstract LiveData<MeetModel> getMeet(long m_id, long meet_id, int state);

    public abstract LiveData<List<MeetModel>> getMeets(int state);

    /**
     * Unlike most methods here, this one and findMeeting take only meet_id, with no m_id.
     */
    public abstract LiveData<MeetModel> getMeetingDetail(long meet_id);

    public abstract MeetEntity findMeeting(long meet_id);

    public abstract void delete(long m_id, long meet_id);

    public abstract void updateMeetStatus(long m_id, long meet_id, int state);

    public abstract void updateMeetStatus(long m_id, long meet_id, int state, int realStartTime, String msgId, String closeReq);

    public abstract void updateMeetStatus(long m_id, long meet_id, int state, int realStartTime, String msgId, String closeReq, int audio);

    public abstract void updateMeetCount(long m_id, long meet_id, int credits, String credits_unit, int credits_open);

    public abstract void updateMeetCount(long m_id, long meet_id, int credits, String credits_unit);

    public abstract void insert(List<MeetEntity> list);

    public abstract LiveData<List<MeetModel>> getMeetingHistory(long m_id, long mine);

    public abstract void deleteAllCache(long m_id, long mine);

    public abstract List<MeetEntity> findAll(long m_id);

    public abstract void closeAll(long m_id);
}
