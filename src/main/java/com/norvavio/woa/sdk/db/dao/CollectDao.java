package com.norvavio.woa.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norvavio.woa.sdk.db.entity.CollectEntity;

import java.util.List;

@Dao
public abstract class CollectDao {
    /**
     * 分页查询收藏的信息，查询不到返回空列表，不返回null.
     *
     * @param mId   当前账户所属的id
     * @param limit 分页的限制值
     * @param startIndex 分页查询的起始index
     * @return 若查询不到，会返回空列表，不返回null
     */
    @Query("SELECT * FROM collect where m_id = :mId order by ctime desc limit :limit offset :startIndex")
    public abstract List<CollectEntity> loadCollectsWithPage(long mId, long startIndex, int limit);

    /**
     * A collect that clashes on a unique key with a stored row replaces that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<CollectEntity> collects);

    @Query("DELETE FROM collect WHERE m_id =:mId")
    public abstract void deleteAll(long mId);

    /**
     * 删除收藏的缓存数据，m_id不等于mId，或m_id等于mId且时间早于beforeTimeMS的收藏会被删除.
     *
     * @param mId         当前账户所属的id
     * @param beforeTimeMS 删除时间早于beforeTimeMS的缓存数据
     */
    @Query("DELETE FROM collect WHERE m_id != :mId OR (m_id = :mId AND ctime < :beforeTimeMS)")
    public abstract void deleteAllCache(long mId, long beforeTimeMS);

    /**
     * 删除m_id对应的id为msgID的收藏
     *
     * @param mId   当前账户所属的id
     * @param msgID 收藏消息的id
     */
    @Query("DELETE FROM collect WHERE m_id = :mId AND id = :msgID")
    public abstract void delete(long mId, long msgID);

    /**
     * 保存收藏的最新数据（以m_id为单位，删除本地mId的所有数据，插入collects）
     *
     * @param mId   当前用户的id
     * @param collects 待存入的收藏列表
     */
    @Transaction
    public void saveLatestDatas(long mId, List<CollectEntity> collects) {
        // The delete comes first so that rows absent from collects are dropped. With @Transaction,
        // a failing insert also undoes the delete. An empty collects leaves the account with no
        // rows, and entries whose m_id is not mId are still inserted.
        deleteAll(mId);
        insertAll(collects);
    }
}
