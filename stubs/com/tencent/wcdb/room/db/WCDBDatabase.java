// Replacement for WCDB's Room adapter database (com.tencent.wcdb:room 1.0.8 is built on the old android.arch Room and cannot serve androidx Room): a SupportSQLiteDatabase over a WCDB SQLiteDatabase, reporting each statement to its trace.
package com.tencent.wcdb.room.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Pair;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WCDBDatabase implements SupportSQLiteDatabase {

    private static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    private final SQLiteDatabase mDelegate;
    private final android.database.sqlite.SQLiteDatabase db;

    public WCDBDatabase(SQLiteDatabase database) {
        mDelegate = database;
        db = database.getFrameworkDatabase();
    }

    /** The WCDB database underneath. */
    public SQLiteDatabase getInnerDatabase() {
        return mDelegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new WCDBStatement(mDelegate, db.compileStatement(sql), sql);
    }

    @Override
    public void beginTransaction() {
        long start = System.currentTimeMillis();
        db.beginTransaction();
        mDelegate.traceExecuted("BEGIN EXCLUSIVE;", SQLiteDatabase.TRACE_TYPE_BEGIN, start);
    }

    @Override
    public void beginTransactionNonExclusive() {
        long start = System.currentTimeMillis();
        db.beginTransactionNonExclusive();
        mDelegate.traceExecuted("BEGIN IMMEDIATE;", SQLiteDatabase.TRACE_TYPE_BEGIN, start);
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        db.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        db.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public void endTransaction() {
        long start = System.currentTimeMillis();
        try {
            db.endTransaction();
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
        mDelegate.traceExecuted("COMMIT;", SQLiteDatabase.TRACE_TYPE_COMMIT, start);
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return db.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return db.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return db.getVersion();
    }

    @Override
    public void setVersion(int version) {
        db.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return db.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return db.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return db.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        db.setPageSize(numBytes);
    }

    @Override
    public Cursor query(String query) {
        return query(new SimpleSQLiteQuery(query));
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return query(new SimpleSQLiteQuery(query, bindArgs));
    }

    @Override
    public Cursor query(SupportSQLiteQuery supportQuery) {
        return query(supportQuery, null);
    }

    @Override
    public Cursor query(SupportSQLiteQuery supportQuery, CancellationSignal cancellationSignal) {
        long start = System.currentTimeMillis();
        String sql = supportQuery.getSql();
        try {
            Cursor cursor = db.rawQueryWithFactory((database, masterQuery, editTable, query) -> {
                supportQuery.bindTo(new WCDBProgram(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }, sql, EMPTY_STRING_ARRAY, null, cancellationSignal);
            mDelegate.traceExecuted(sql, SQLiteDatabase.TRACE_TYPE_SELECT, start);
            return cursor;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException {
        long start = System.currentTimeMillis();
        try {
            long id = db.insertWithOnConflict(table, null, values, conflictAlgorithm);
            // WCDB's trace reports the full INSERT statement, with its column list and
            // placeholders. This stub reports only "INSERT INTO" and the table name.
            mDelegate.traceExecuted("INSERT INTO " + table, SQLiteDatabase.TRACE_TYPE_UPDATE, start);
            return id;
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        String sql = "DELETE FROM " + table + (TextUtils.isEmpty(whereClause) ? "" : " WHERE " + whereClause);
        SupportSQLiteStatement statement = compileStatement(sql);
        SimpleSQLiteQuery.bind(statement, whereArgs);
        return statement.executeUpdateDelete();
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        if (values == null || values.size() == 0) throw new IllegalArgumentException("Empty values");
        StringBuilder sql = new StringBuilder(120);
        sql.append("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
        int setValuesSize = values.size();
        int bindArgsSize = whereArgs == null ? setValuesSize : setValuesSize + whereArgs.length;
        Object[] bindArgs = new Object[bindArgsSize];
        int i = 0;
        for (String colName : values.keySet()) {
            sql.append(i > 0 ? "," : "").append(colName);
            bindArgs[i++] = values.get(colName);
            sql.append("=?");
        }
        if (whereArgs != null) {
            for (i = setValuesSize; i < bindArgsSize; i++) bindArgs[i] = whereArgs[i - setValuesSize];
        }
        if (!TextUtils.isEmpty(whereClause)) sql.append(" WHERE ").append(whereClause);
        SupportSQLiteStatement statement = compileStatement(sql.toString());
        SimpleSQLiteQuery.bind(statement, bindArgs);
        return statement.executeUpdateDelete();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        long start = System.currentTimeMillis();
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
        mDelegate.traceExecuted(sql, SQLiteDatabase.traceTypeOf(sql), start);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        long start = System.currentTimeMillis();
        try {
            db.execSQL(sql, bindArgs);
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
        mDelegate.traceExecuted(sql, SQLiteDatabase.traceTypeOf(sql), start);
    }

    @Override
    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return db.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return db.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return db.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        db.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        db.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        db.setForeignKeyConstraintsEnabled(enable);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return db.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        db.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return db.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return db.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return db.isDatabaseIntegrityOk();
    }

    @Override
    public void close() throws IOException {
        db.close();
    }
}
