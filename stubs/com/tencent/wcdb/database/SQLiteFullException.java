// Replacement for WCDB's SQLiteFullException (the served wcdb-android 1.0.8 cannot run on this host): the disk or database is full.
package com.tencent.wcdb.database;

public class SQLiteFullException extends SQLiteException {
    public SQLiteFullException(String message, Throwable cause) {
        super(message, cause);
    }
}
