// Replacement for WCDB's SQLiteDatabase (the served wcdb-android 1.0.8 needs its native library, which cannot load on this host): a handle on a framework SQLite database with WCDB's trace and checkpoint settings; no encryption.
package com.tencent.wcdb.database;

import java.io.File;

public final class SQLiteDatabase {

    /** Statement kinds reported to SQLiteTrace.onSQLExecuted. */
    public static final int TRACE_TYPE_OTHER = 0;
    public static final int TRACE_TYPE_SELECT = 1;
    public static final int TRACE_TYPE_UPDATE = 2;
    public static final int TRACE_TYPE_BEGIN = 4;
    public static final int TRACE_TYPE_COMMIT = 5;

    private final android.database.sqlite.SQLiteDatabase db;
    private final SQLiteConnectionPool mConnectionPoolLocked = new SQLiteConnectionPool();
    private volatile SQLiteTrace traceCallback;
    private volatile boolean asyncCheckpoint;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Deletes the database file and its journal, WAL and shared-memory files. */
    public static boolean deleteDatabase(File file) {
        return android.database.sqlite.SQLiteDatabase.deleteDatabase(file);
    }

    public String getPath() {
        return db.getPath();
    }

    /** The framework database this handle works on. */
    public android.database.sqlite.SQLiteDatabase getFrameworkDatabase() {
        return db;
    }

    public SQLiteTrace getTraceCallback() {
        return traceCallback;
    }

    public void setTraceCallback(SQLiteTrace callback) {
        traceCallback = callback;
    }

    public boolean getAsyncCheckpointEnabled() {
        return asyncCheckpoint;
    }

    /** Kept as a setting: the framework SQLite checkpoints the WAL by itself. */
    public void setAsyncCheckpointEnabled(boolean enabled) {
        asyncCheckpoint = enabled;
    }

    /** Reports a finished statement to the trace callback, if any. */
    public void traceExecuted(String sql, int type, long startMillis) {
        SQLiteTrace trace = traceCallback;
        if (trace != null) trace.onSQLExecuted(this, sql, type, System.currentTimeMillis() - startMillis);
    }

    /** The kind of statement, for the trace. */
    public static int traceTypeOf(String sql) {
        String s = sql == null ? "" : sql.trim().toUpperCase(java.util.Locale.ROOT);
        if (s.startsWith("SELECT") || s.startsWith("PRAGMA")) return TRACE_TYPE_SELECT;
        if (s.startsWith("INSERT") || s.startsWith("UPDATE") || s.startsWith("DELETE") || s.startsWith("REPLACE")) {
            return TRACE_TYPE_UPDATE;
        }
        if (s.startsWith("BEGIN")) return TRACE_TYPE_BEGIN;
        if (s.startsWith("COMMIT") || s.startsWith("END")) return TRACE_TYPE_COMMIT;
        return TRACE_TYPE_OTHER;
    }

    /** WCDB's exception for a framework SQLite failure where WCDB has its own kind (full disk, I/O). */
    public static RuntimeException translate(RuntimeException e) {
        if (e instanceof android.database.sqlite.SQLiteFullException) return new SQLiteFullException(e.getMessage(), e);
        if (e instanceof android.database.sqlite.SQLiteDiskIOException) return new SQLiteDiskIOException(e.getMessage(), e);
        return e;
    }

    void reportCorruption() {
        SQLiteTrace trace = traceCallback;
        if (trace != null) trace.onDatabaseCorrupted(this);
    }
}
