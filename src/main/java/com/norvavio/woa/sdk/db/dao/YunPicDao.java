/*
 * Declares Room access to the yun_pic table: a replacing batch insert in one transaction, a lookup
 * by doc_type that returns one entity or null, and a load of every row.
 */
package com.norvavio.woa.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norvavio.woa.sdk.db.entity.YunPicEntity;

import java.util.List;

@Dao
public interface YunPicDao {
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<YunPicEntity> picEntities);

    @Query("SELECT * FROM yun_pic where doc_type = :docType")
    YunPicEntity findPic(String docType);

    @Query("SELECT * FROM yun_pic")
    List<YunPicEntity> loadAllPic();
}
