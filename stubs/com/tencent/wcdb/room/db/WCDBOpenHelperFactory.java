// Replacement for WCDB's Room adapter factory (com.tencent.wcdb:room 1.0.8 cannot serve androidx Room): hands Room open helpers with the given passphrase, cipher, WAL and checkpoint settings.
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.wcdb.database.SQLiteCipherSpec;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private byte[] mPassphrase;
    private SQLiteCipherSpec mCipherSpec;
    private boolean mWALMode;
    private boolean mAsyncCheckpoint;

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        WCDBOpenHelper helper = new WCDBOpenHelper(configuration.context, configuration.name,
                mPassphrase, mCipherSpec, configuration.callback);
        helper.setWriteAheadLoggingEnabled(mWALMode);
        helper.setAsyncCheckpointEnabled(mAsyncCheckpoint);
        return helper;
    }

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        mPassphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory cipherSpec(SQLiteCipherSpec cipherSpec) {
        mCipherSpec = cipherSpec;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        mWALMode = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        mAsyncCheckpoint = enabled;
        return this;
    }
}
