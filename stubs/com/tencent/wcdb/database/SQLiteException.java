// Replacement for WCDB's SQLiteException (the served wcdb-android 1.0.8 cannot run on this host).
package com.tencent.wcdb.database;

public class SQLiteException extends RuntimeException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
