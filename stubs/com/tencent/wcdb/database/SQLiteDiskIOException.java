// Replacement for WCDB's SQLiteDiskIOException (the served wcdb-android 1.0.8 cannot run on this host): the file could not be read or written.
package com.tencent.wcdb.database;

public class SQLiteDiskIOException extends SQLiteException {
    public SQLiteDiskIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
