/*
 * Abstract note DAO keyed by mid; saveFirstPageDatas replaces a note by calling deleteAll and then
 * insertAll.
 */
package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.NoteEntity;

public abstract class NoteDao {
    public abstract void insertAll(NoteEntity notes);

    public abstract void deleteAll(long mId);
    
    public abstract NoteEntity loadNotes(long mId);
    
    public void saveFirstPageDatas(long mid, NoteEntity entity){
        deleteAll(mid);
        insertAll(entity);
    }
    
    public abstract void deleteAllCache(long mid);
}
