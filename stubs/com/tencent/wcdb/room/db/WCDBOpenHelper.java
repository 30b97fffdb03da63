// Replacement for WCDB's Room adapter open helper (com.tencent.wcdb:room 1.0.8 cannot serve androidx Room): opens the database through WCDB's SQLiteOpenHelper and runs Room's create, upgrade and open callbacks on the wrapped WCDBDatabase.
package com.tencent.wcdb.room.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

class WCDBOpenHelper implements SupportSQLiteOpenHelper {

    private final OpenHelper mDelegate;

    WCDBOpenHelper(Context context, String name, byte[] passphrase, SQLiteCipherSpec cipherSpec, Callback callback) {
        mDelegate = new OpenHelper(context, name, new WCDBDatabase[1], passphrase, cipherSpec, callback);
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

    static class OpenHelper extends com.tencent.wcdb.database.SQLiteOpenHelper {

        /** One slot shared with the owner: the wrapper of the open database. */
        final WCDBDatabase[] mDbRef;
        final Callback mCallback;
        /** Applied to each database as it opens. */
        boolean mAsyncCheckpoint;
        private boolean mMigrated;

        OpenHelper(Context context, String name, final WCDBDatabase[] dbRef, byte[] passphrase,
                   SQLiteCipherSpec cipherSpec, final Callback callback) {
            super(context, name, passphrase, cipherSpec, callback.version);
            mDbRef = dbRef;
            mCallback = callback;
        }

        synchronized SupportSQLiteDatabase getWritableSupportDatabase() {
            mMigrated = false;
            SQLiteDatabase db = getWritableDatabase();
            if (mMigrated) {
                // Room's callbacks ran on this connection during an upgrade: open it again fresh.
                close();
                return getWritableSupportDatabase();
            }
            return getWrappedDb(db);
        }

        synchronized SupportSQLiteDatabase getReadableSupportDatabase() {
            mMigrated = false;
            SQLiteDatabase db = getReadableDatabase();
            if (mMigrated) {
                close();
                return getReadableSupportDatabase();
            }
            return getWrappedDb(db);
        }

        /** The wrapper of this database, made once per opened database. */
        WCDBDatabase getWrappedDb(SQLiteDatabase sqLiteDatabase) {
            WCDBDatabase wrapped = mDbRef[0];
            if (wrapped == null || wrapped.getInnerDatabase() != sqLiteDatabase) {
                wrapped = new WCDBDatabase(sqLiteDatabase);
                mDbRef[0] = wrapped;
            }
            return wrapped;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setAsyncCheckpointEnabled(mAsyncCheckpoint);
            mCallback.onConfigure(getWrappedDb(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            mCallback.onCreate(getWrappedDb(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mMigrated = true;
            mCallback.onUpgrade(getWrappedDb(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mMigrated = true;
            mCallback.onDowngrade(getWrappedDb(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            if (!mMigrated) mCallback.onOpen(getWrappedDb(db));
        }

        @Override
        public void onCorruption(SQLiteDatabase db) {
            mCallback.onCorruption(getWrappedDb(db));
        }

        @Override
        public synchronized void close() {
            super.close();
            mDbRef[0] = null;
        }
    }
}
