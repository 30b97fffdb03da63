/*
 * Builds the multi-process open helpers for Room from settings collected through its fluent
 * setters. Each create call copies the current passphrase, cipher spec, WAL and async-checkpoint
 * settings into a new MultiProcessOpenHelper. In debuggable builds it then attaches a trace
 * callback that logs slow statements, a busy connection pool and corruption. Finally it raises the
 * connection pool's maximum size by reflection. Both steps call getReadableDatabase, so the
 * database is opened during create itself.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteConnectionPool;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteTrace;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.wlog.WLog;

import java.lang.reflect.Field;
import java.util.List;

public class TraceOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private SQLiteCipherSpec mCipherSpec;
    private byte[] mPassphrase;
    private boolean mWALMode = false;
    private boolean mAsyncCheckpoint = false;

    /**
     * Settings are copied here, so changes made to the factory afterwards do not affect helpers
     * already created.
     */
    private MultiProcessOpenHelper createOpenHelper(SupportSQLiteOpenHelper.Configuration configuration) {
        final MultiProcessOpenHelper helper = new MultiProcessOpenHelper(
                configuration.context, configuration.name,
                mPassphrase, mCipherSpec, configuration.callback);
        helper.setWriteAheadLoggingEnabled(mWALMode);
        helper.setAsyncCheckpointEnabled(mAsyncCheckpoint);
        return helper;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        MultiProcessOpenHelper openHelper = createOpenHelper(configuration);
        WLog.debugLog("db-sql-log", "create db =>" + configuration.name);

        if (WAppRuntime.isDebugable()) {
            setTraceCallback(openHelper);
        }

        setMaxConnectionPoolSize(openHelper);
        return openHelper;
    }

    private void setTraceCallback(MultiProcessOpenHelper openHelper) {
        try {
            // Opening the readable database here forces the database open before Room first uses
            // it.
            final SQLiteDatabase sqLiteDatabase = openHelper.getDelegate().getReadableDatabase();
            sqLiteDatabase.setTraceCallback(new SQLiteTrace() {
                @Override
                public void onConnectionObtained(SQLiteDatabase db, String connectionInfo, long timeCost, boolean isPrimary) {
                }

                @Override
                public void onSQLExecuted(SQLiteDatabase db, String sql, int connectionFlags, long executeTime) {
                    // Only statements whose executeTime is above 8 are logged; the message
                    // describes these as taking more than 8 ms.
                    if (executeTime > 8) {
                        WLog.debugErrorLog("db-sql-log", "onSQLExecuted（耗时大于8ms）:type=" + connectionFlags +
                                ",time=" + executeTime +
                                ",sql=" + sql + (connectionFlags == 5 ? "\nCOMMIT" : ""));
                    }
                }

                @Override
                public void onConnectionPoolBusy(SQLiteDatabase db, String connectionInfo, long timeCost, boolean isPrimary, List<TraceInfo<String>> transactionSql, List<TraceInfo<StackTraceElement[]>> sqlList) {
                    WLog.debugErrorLog("db-sql-log", "onConnectionPoolBusy:sqlWaiting=" + connectionInfo +
                            ",waitTime=" + timeCost +
                            ",wantPrimaryConnection=" + isPrimary +
                            ",sqlRunning size=" + transactionSql.size());
                }

                @Override
                public void onDatabaseCorrupted(SQLiteDatabase db) {
                    WLog.debugErrorLog("db-sql-log", "onDatabaseCorrupted");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMaxConnectionPoolSize(MultiProcessOpenHelper openHelper) {
        // Failures are printed and ignored, leaving WCDB's own pool size in place.
        try {
            final SQLiteDatabase sqLiteDatabase = openHelper.getDelegate().getReadableDatabase();

            // Reads WCDB's private fields by name; if either is missing, the exception lands in
            // the catch below.
            final Field field = sqLiteDatabase.getClass().getDeclaredField("mConnectionPoolLocked");
            field.setAccessible(true);
            final SQLiteConnectionPool connectionPool = (SQLiteConnectionPool) field.get(sqLiteDatabase);

            final Field field1 = connectionPool.getClass().getDeclaredField("mMaxConnectionPoolSize");
            field1.setAccessible(true);

            final int i = Runtime.getRuntime().availableProcessors();
            WLog.debugLog("db-sql-log", "availableProcessors count=" + i);
            // The size is the processor count but at least 4: 8 cores give 8, 2 cores give 4.
            field1.set(connectionPool, Math.max(4, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TraceOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        mAsyncCheckpoint = enabled;
        return this;
    }

    public TraceOpenHelperFactory cipherSpec(SQLiteCipherSpec spec) {
        mCipherSpec = spec;
        return this;
    }

    public TraceOpenHelperFactory passphrase(byte[] password) {
        // Stores the array reference as given, so changes to the caller's array before create
        // affect the passphrase used.
        mPassphrase = password;
        return this;
    }

    public TraceOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        // Applied through setWriteAheadLoggingEnabled on each helper created after this call.
        mWALMode = enabled;
        return this;
    }
}
