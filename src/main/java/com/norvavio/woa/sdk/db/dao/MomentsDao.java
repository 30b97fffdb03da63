/*
 * Abstract store for a moments snapshot per m_id. saveFirstPageDatas replaces the stored data for
 * that id.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.MomentsEntity;

public abstract class MomentsDao {
    public abstract void insertAll(MomentsEntity entity);

    public abstract  MomentsEntity loadMoments(long m_id);

    public abstract void deleteAll(long m_id);

    public abstract void deleteAllCache(long m_id);

    /**
     * Deletes before inserting; the reverse order would also remove the new entity if it carries
     * the same m_id.
     */
    public void saveFirstPageDatas(long m_id, MomentsEntity entity) {
        deleteAll(m_id);
        insertAll(entity);
    }
}
