/*
 * Supplies Room with a SupportSQLiteOpenHelper that forwards every call to an InnerOpenHelper.
 * InnerOpenHelper extends WCDBOpenHelper.OpenHelper and overrides getWrappedDb, so the opened
 * SQLiteDatabase is handed out wrapped in MultiProcessDatabase and its transactions take the
 * cross-process file lock. Through getDelegate the factory reaches the raw WCDB database.
 */
package com.tencent.wcdb.room.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

class MultiProcessOpenHelper implements SupportSQLiteOpenHelper {

    private final InnerOpenHelper mDelegate;

    MultiProcessOpenHelper(Context context, String name, byte[] passphrase,
                            SQLiteCipherSpec cipherSpec, Callback callback) {
        mDelegate = createDelegate(context, name, passphrase, cipherSpec, callback);
    }

    private InnerOpenHelper createDelegate(
            Context context,
            String name,
            byte[] passphrase,
            SQLiteCipherSpec cipherSpec,
            Callback callback) {
        // A one-element array shared with the superclass as mDbRef, holding the single wrapper
        // built by getWrappedDb.
        final WCDBDatabase[] dbRef = new WCDBDatabase[1];
        return new InnerOpenHelper(context, name, dbRef, passphrase, cipherSpec,
                callback);
    }

    @Override
    public String getDatabaseName() {
        return mDelegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        mDelegate.setWriteAheadLoggingEnabled(enabled);
    }

    void setAsyncCheckpointEnabled(boolean enabled) {
        // Sets the delegate's field directly; the factory calls it right after construction.
        mDelegate.mAsyncCheckpoint = enabled;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return mDelegate.getWritableSupportDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return mDelegate.getReadableSupportDatabase();
    }

    @Override
    public void close() {
        mDelegate.close();
    }

    /**
     * Lets callers reach the underlying WCDB helper and its raw SQLiteDatabase, for trace and pool
     * settings.
     */
    public InnerOpenHelper getDelegate() {
        return mDelegate;
    }

    /**
     * Open helper that wraps the opened database in a {@link MultiProcessDatabase}.
     */
    static class InnerOpenHelper extends WCDBOpenHelper.OpenHelper {

        InnerOpenHelper(
                Context context,
                String name,
                final WCDBDatabase[] dbRef,
                byte[] passphrase,
                SQLiteCipherSpec cipherSpec,
                final Callback callback) {
            super(context, name, dbRef, passphrase, cipherSpec, callback);
        }

        @Override
        WCDBDatabase getWrappedDb(SQLiteDatabase sqLiteDatabase) {

            // The wrapper is built on the first call only. Later calls return that same instance,
            // whatever database is passed.
            if(mDbRef[0] == null) {
                MultiProcessDatabase multiProcessDatabase = new MultiProcessDatabase(sqLiteDatabase);
                mDbRef[0] = multiProcessDatabase;
            }
            return mDbRef[0];
        }
    }
}
