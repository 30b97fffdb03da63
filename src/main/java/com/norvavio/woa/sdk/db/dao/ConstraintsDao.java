/*
 * Declares access to the constraint_spec table: insert replacing on conflict, read every row as an
 * open Cursor the caller must close, and delete rows by job spec id.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norvavio.woa.sdk.db.entity.job.Constraints;

@Dao
public interface ConstraintsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Constraints name);

    @Query("SELECT * FROM constraint_spec")
    Cursor getAllConstraints();

    @Query("DELETE FROM constraint_spec WHERE job_spec_id = :job_spec_id")
    void delete(String job_spec_id);
}
