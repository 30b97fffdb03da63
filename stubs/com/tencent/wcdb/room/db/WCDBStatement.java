// Replacement part of WCDB's Room adapter (com.tencent.wcdb:room 1.0.8 cannot serve androidx Room): a compiled statement that reports its runs to the database's trace.
package com.tencent.wcdb.room.db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteDatabase;

class WCDBStatement extends WCDBProgram implements SupportSQLiteStatement {

    private final SQLiteDatabase mDatabase;
    private final SQLiteStatement mStatement;
    private final String mSql;
    private final int mType;

    WCDBStatement(SQLiteDatabase database, SQLiteStatement statement, String sql) {
        super(statement);
        mDatabase = database;
        mStatement = statement;
        mSql = sql;
        mType = SQLiteDatabase.traceTypeOf(sql);
    }

    @Override
    public void execute() {
        long start = System.currentTimeMillis();
        try {
            mStatement.execute();
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
        mDatabase.traceExecuted(mSql, mType, start);
    }

    @Override
    public int executeUpdateDelete() {
        long start = System.currentTimeMillis();
        try {
            int n = mStatement.executeUpdateDelete();
            mDatabase.traceExecuted(mSql, mType, start);
            return n;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    @Override
    public long executeInsert() {
        long start = System.currentTimeMillis();
        try {
            long id = mStatement.executeInsert();
            mDatabase.traceExecuted(mSql, mType, start);
            return id;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    @Override
    public long simpleQueryForLong() {
        long start = System.currentTimeMillis();
        try {
            long v = mStatement.simpleQueryForLong();
            mDatabase.traceExecuted(mSql, mType, start);
            return v;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    @Override
    public String simpleQueryForString() {
        long start = System.currentTimeMillis();
        try {
            String v = mStatement.simpleQueryForString();
            mDatabase.traceExecuted(mSql, mType, start);
            return v;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }
}
