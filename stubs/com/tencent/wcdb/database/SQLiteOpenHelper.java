// Replacement for WCDB's SQLiteOpenHelper (the served wcdb-android 1.0.8 cannot run on this host): creates, upgrades and opens a framework SQLite database and hands it on as a WCDB SQLiteDatabase; the passphrase and cipher are kept, not applied.
package com.tencent.wcdb.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private final String name;
    protected final byte[] mPassword;
    protected final SQLiteCipherSpec mCipher;
    private android.database.sqlite.SQLiteDatabase lastDb;
    private SQLiteDatabase lastWrapper;

    protected SQLiteOpenHelper(Context context, String name, byte[] password, SQLiteCipherSpec cipher, int version) {
        this.name = name;
        // The passphrase and cipher are only stored here. WCDB opens the file encrypted with them,
        // but the framework helper built below takes neither, so a file written through this stub
        // is plain SQLite.
        this.mPassword = password;
        this.mCipher = cipher;
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version,
                dbObj -> {
                    SQLiteDatabase db = wrap(dbObj);
                    db.reportCorruption();
                    onCorruption(db);
                }) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onConfigure(wrap(db));
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (db != lastDb) {
            lastDb = db;
            lastWrapper = new SQLiteDatabase(db);
        }
        return lastWrapper;
    }

    public String getDatabaseName() {
        return name;
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    public SQLiteDatabase getWritableDatabase() {
        try {
            return wrap(delegate.getWritableDatabase());
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        try {
            return wrap(delegate.getReadableDatabase());
        } catch (RuntimeException e) {
            throw SQLiteDatabase.translate(e);
        }
    }

    public synchronized void close() {
        delegate.close();
        lastDb = null;
        lastWrapper = null;
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion, null);
    }

    public void onOpen(SQLiteDatabase db) {
    }

    /** The file is corrupt: by default it is deleted, so the next open starts a new one. */
    public void onCorruption(SQLiteDatabase db) {
        new android.database.DefaultDatabaseErrorHandler().onCorruption(db.getFrameworkDatabase());
    }
}
