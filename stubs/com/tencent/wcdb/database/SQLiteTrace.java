// Replacement for WCDB's SQLiteTrace with its TraceInfo (WCDB 1.1 form; wcdb-android 1.0.8 lacks it and cannot run on this host): callbacks about the SQL a database runs.
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {

    /** One traced item: what ran, when it started and on which thread. */
    class TraceInfo<T> {
        public final T info;
        public final long startTime;
        public final int tid;

        public TraceInfo(T info, long startTime, int tid) {
            this.info = info;
            this.startTime = startTime;
            this.tid = tid;
        }
    }

    /** A statement finished after executeTime ms; type is the statement kind (5 for a commit). */
    void onSQLExecuted(SQLiteDatabase db, String sql, int type, long executeTime);

    void onConnectionObtained(SQLiteDatabase db, String sql, long waitTime, boolean isPrimary);

    void onConnectionPoolBusy(SQLiteDatabase db, String sql, long waitTime, boolean isPrimary,
                              List<TraceInfo<String>> activeSql, List<TraceInfo<StackTraceElement[]>> activeTransactions);

    void onDatabaseCorrupted(SQLiteDatabase db);
}
