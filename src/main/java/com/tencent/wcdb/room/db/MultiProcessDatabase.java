/*
 * Wraps a WCDB database so that transactions also hold an exclusive lock on a per-database lock
 * file. Processes using the same file then take turns. A counter tracks nesting: the lock is taken
 * when a transaction begins and released when endTransaction brings the count back to zero. The
 * lock-file channel is opened lazily, once per instance, in the database root directory.
 */
package com.tencent.wcdb.room.db;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicInteger;

class MultiProcessDatabase extends WCDBDatabase {

    private static final String TAG = "MultiProcessDatabase";

    private FileLock mFileLock;
    private FileChannel mDbLockFileChannel;
    private SQLiteDatabase mSqLiteDatabase;

    /**
     * Nesting depth. Across begin, begin, end, end it goes 0→1→2→1→0, and the lock is released
     * only at the final zero.
     */
    private AtomicInteger mTransactionCount = new AtomicInteger(0);

    public MultiProcessDatabase(SQLiteDatabase database){
        super(database);
        mSqLiteDatabase = database;
        initDbLockFileChannel();
    }

    @Override
    public void beginTransaction() {
        //避免ROOM框架开启的嵌套事务释放文件锁
        if(mTransactionCount.getAndIncrement() == 0) {
            freeFileLock();
        }
        // Returns at once when the lock is already held, so nested begins do not lock again.
        tryFileLock();
        try {
            super.beginTransaction();
        } catch (RuntimeException e) {
            // Undoes the increment when the underlying begin fails, keeping the count balanced
            // with endTransaction calls.
            if(mTransactionCount.decrementAndGet() == 0) {
                freeFileLock();
            }
            throw e;
        }
    }

    @Override
    public void endTransaction() {
        // The underlying transaction ends first, so the file lock covers the whole transaction.
        super.endTransaction();
        if(mTransactionCount.decrementAndGet() == 0) {
            freeFileLock();
        }
    }

    private FileChannel initDbLockFileChannel(){
        if(mDbLockFileChannel != null) {
            return mDbLockFileChannel;
        }
        // Checks again under the class monitor, so only one thread opens the channel.
        synchronized (MultiProcessDatabase.class){

            if(mDbLockFileChannel != null) {
                return mDbLockFileChannel;
            }

            // The file name is the database file name from WFileUtil.getFileNameNoExtension, plus
            // the suffix "_dbLock.lk".
            File file = new File(WCachePathUtil.getDBRootDir(WAppRuntime.getApplication()) + "/" + WFileUtil.getFileNameNoExtension(mSqLiteDatabase.getPath()) + "_dbLock.lk");
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }

            try {
                mDbLockFileChannel = new RandomAccessFile(file, "rw").getChannel();
            } catch (FileNotFoundException e) {
                WLog.log(TAG,"initDbLockFileChannel FAIL!");
                e.printStackTrace();
            } finally {
                WLog.log(TAG,"return file channel !");
                // Returning from finally yields null when the file could not be opened.
                // tryFileLock then skips locking and the transaction runs without it.
                return mDbLockFileChannel;
            }
        }
    }

    private void tryFileLock(){

        synchronized (MultiProcessDatabase.class) {
            if(mFileLock != null)
                return;

            FileChannel fileChannel = initDbLockFileChannel();

            if(fileChannel == null)
                return;

            try {
                // FileChannel.lock blocks until no other process holds the lock, and the class
                // monitor stays held while it waits.
                FileLock lock = fileChannel.lock();
                if(lock.isValid()){
                    mFileLock = lock;
                } else {
                    WLog.log(TAG,"tryFileLock FAIL! isValid = false");
                }
            } catch (Exception e) {
                // A failure is only logged; the transaction still proceeds without the file lock.
                WLog.log(TAG,"tryFileLock FAIL! " + e.toString());
            }

            return;
        }
    }

    private void freeFileLock(){

        synchronized (MultiProcessDatabase.class) {
            if(mFileLock == null)
                return;

            try {
                // If release throws, the field keeps the lock and a later free tries again.
                mFileLock.release();
                mFileLock = null;
            } catch (IOException e) {
                WLog.log(TAG,"freeFileLock FAIL! " + e.toString());
            }

            return;
        }
    }
}
