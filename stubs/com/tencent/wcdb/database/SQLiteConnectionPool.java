// Replacement for WCDB's SQLiteConnectionPool (the served wcdb-android 1.0.8 cannot run on this host): the pool size a caller may set; the framework SQLite underneath manages its own connections.
package com.tencent.wcdb.database;

public final class SQLiteConnectionPool {
    private int mMaxConnectionPoolSize = 1;

    SQLiteConnectionPool() {
    }
}
