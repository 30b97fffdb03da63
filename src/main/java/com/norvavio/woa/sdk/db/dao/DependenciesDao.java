/*
 * Declares Dependencies storage: insert a record, delete by id or by dependency id, and read all
 * rows as a Cursor.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import com.norvavio.woa.sdk.db.entity.job.Dependencies;

public interface DependenciesDao {
    void delete(String id);

    void deleteByDependencyId(String dependencyId);

    Cursor getAllDependencies();

    void insert(Dependencies dependencies);
}
