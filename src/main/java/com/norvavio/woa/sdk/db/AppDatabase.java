/*
 * Builds one process-wide encrypted Room database on WCDB, hands it out, and holds every schema
 * migration step it can register. getInstance creates the singleton lazily under a class lock.
 * buildDatabase first deletes a legacy file and any file that DbPasswordProvider reports as not
 * matching the account, then sets cipher and WAL options, registers the migration chain and
 * builds. Room opens lazily, so tryDBAvailable forces the open with a query. If that fails for any
 * reason other than a full disk or an I/O error, the file and its -shm/-wal companions are deleted
 * and the build is retried once; a second failure throws. mIsDatabaseCreated is set once the file
 * is found on disk or Room creates the schema.
 */
package com.norvavio.woa.sdk.db;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDiskIOException;
import com.tencent.wcdb.database.SQLiteFullException;
import com.tencent.wcdb.room.db.TraceOpenHelperFactory;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WCachePathUtil;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.db.dao.AudioTextDao;
import com.norvavio.woa.sdk.db.dao.BookMarkDao;
import com.norvavio.woa.sdk.db.dao.ChatBoxDao;
import com.norvavio.woa.sdk.db.dao.ChatDao;
import com.norvavio.woa.sdk.db.dao.ChatMentionMeRelativeDao;
import com.norvavio.woa.sdk.db.dao.ChatMoreDao;
import com.norvavio.woa.sdk.db.dao.ChatPosDao;
import com.norvavio.woa.sdk.db.dao.ChatSyncInfoDao;
import com.norvavio.woa.sdk.db.dao.ChatTagRelationsDao;
import com.norvavio.woa.sdk.db.dao.ChatTagsDao;
import com.norvavio.woa.sdk.db.dao.ChatUserSyncDao;
import com.norvavio.woa.sdk.db.dao.ChatVoteDao;
import com.norvavio.woa.sdk.db.dao.CollectDao;
import com.norvavio.woa.sdk.db.dao.ConnectionDao;
import com.norvavio.woa.sdk.db.dao.ConstraintsDao;
import com.norvavio.woa.sdk.db.dao.ContactSummaryDao;
import com.norvavio.woa.sdk.db.dao.DependenciesDao;
import com.norvavio.woa.sdk.db.dao.DeviceDao;
import com.norvavio.woa.sdk.db.dao.DownLoadTaskDao;
import com.norvavio.woa.sdk.db.dao.DraftDao;
import com.norvavio.woa.sdk.db.dao.EventOffsetDao;
import com.norvavio.woa.sdk.db.dao.GroupRobotDao;
import com.norvavio.woa.sdk.db.dao.JobDao;
import com.norvavio.woa.sdk.db.dao.MediaDao;
import com.norvavio.woa.sdk.db.dao.MeetDao;
import com.norvavio.woa.sdk.db.dao.MemberDao;
import com.norvavio.woa.sdk.db.dao.MessageStatusDao;
import com.norvavio.woa.sdk.db.dao.MomentsDao;
import com.norvavio.woa.sdk.db.dao.MsgDao;
import com.norvavio.woa.sdk.db.dao.NoteDao;
import com.norvavio.woa.sdk.db.dao.RecallMsgDao;
import com.norvavio.woa.sdk.db.dao.RelationMsgIdDao;
import com.norvavio.woa.sdk.db.dao.StickDao;
import com.norvavio.woa.sdk.db.dao.StrongHitDao;
import com.norvavio.woa.sdk.db.dao.UnSupportEventDao;
import com.norvavio.woa.sdk.db.dao.UserDao;
import com.norvavio.woa.sdk.db.dao.UserMappingDao;
import com.norvavio.woa.sdk.db.dao.VoipDao;
import com.norvavio.woa.sdk.db.dao.YunPicDao;
import com.norvavio.woa.sdk.db.dao.todo.TodoChatRelativeDraftDao;
import com.norvavio.woa.sdk.db.dao.todo.TodoMsgRelativeDraftDao;
import com.norvavio.woa.sdk.db.dao.upload.BaseUploadJobIdDao;
import com.norvavio.woa.sdk.db.dao.upload.UploadAttachmentDao;
import com.norvavio.woa.sdk.db.dao.upload.UploadConnectionDao;
import com.norvavio.woa.sdk.db.dao.upload.UploadInfoDao;
import com.norvavio.woa.sdk.db.entity.job.Constraints;
import com.norvavio.woa.sdk.db.entity.job.Dependencies;
import com.norvavio.woa.sdk.db.entity.job.Jobs;
import com.norvavio.woa.sdk.db.migration.browser.BrowserMigration;

import java.io.File;

/**
 * Room supplies the implementation of this class and of every abstract DAO accessor. In the shown
 * code, instances are made only through buildDatabase, either for the singleton or for
 * getOldDatabase.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Legacy file name, resolved in the app's databases directory. cleanOldDbFile deletes it at
     * the start of every build, so it does not carry data from one build to the next.
     */
    public static final String OLD_DATABASE_NAME = "koa.db";
    /**
     * Legacy name opened by getOldDatabase and removed by the public delDbFile(Context). It is a
     * bare name resolved against the app's databases directory, unlike the absolute core.db path
     * used for the singleton.
     */
    private static final String OLD_DATABASE_NAME_2 = "woa-encrypt.db";
    /**
     * Cipher page size in bytes given to WCDB. An encrypted file can only be read with the page
     * size it was written with, so changing this value makes existing files fail tryDBAvailable,
     * and they are then deleted and rebuilt empty.
     */
    private static final int CONF_PAGE_SIZE = 4096;
    /**
     * Key-derivation iteration count for the passphrase. Like the page size, it must equal the
     * value the file was created with, or decryption fails at the first query and the rebuild path
     * runs.
     */
    private static final int KDF_ITERATION_COUNT = 64000;

    /**
     * Volatile so that the unlocked first null check in getInstance sees an instance that another
     * thread has fully built and published.
     */
    private static volatile AppDatabase sInstance;
    /**
     * Becomes true once the database file is known to exist. updateDatabaseCreated sets it for a
     * file that was already on disk, and Room's onCreate callback sets it for a newly created
     * schema. It is written only through setDatabaseCreated.
     */
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    /**
     * Uses double-checked locking: the second null check inside the lock stops two racing first
     * callers from each building a database, and later calls return without locking. Both the
     * build and the flag update receive the application context, so the singleton never keeps a
     * reference to a shorter-lived context.
     */
    public static AppDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    // The singleton lives at the absolute path from getDbPath, which is passed to
                    // Room as the database name.
                    String path = getDbPath();
                    sInstance = buildDatabase(context.getApplicationContext(), path);
                    // Runs after sInstance is assigned. A file that already existed is therefore
                    // reported as created, even though Room's onCreate does not fire for an
                    // existing schema.
                    sInstance.updateDatabaseCreated(context.getApplicationContext(), path);

                }
            }
        }
        return sInstance;
    }

    /**
     * Joins the DB root directory with core.db. buildDatabase compares names to this result with
     * equals, so repeated calls must produce the same string for the retry deletion to recognise
     * the singleton's file.
     */
    private static String getDbPath() {
        return WCachePathUtil.getDBRootDir(WAppRuntime.getApplication()) + "/core.db";
    }

    /**
     * Builds a separate, non-singleton database on the legacy name, with the same cleanup, account
     * check, cipher and migration setup as the singleton. Each call returns a new instance, and
     * closing it is up to the caller.
     */
    @Deprecated
    public static AppDatabase getOldDatabase(final Context context) {
        return buildDatabase(context.getApplicationContext(), OLD_DATABASE_NAME_2);
    }

    /**
     * Default entry point: it allows one delete-and-rebuild if the first open check fails.
     */
    private static AppDatabase buildDatabase(final Context appContext, String databaseName) {
        return buildDatabase(appContext, databaseName, true);
    }

    /**
     * The order matters. The legacy file and any account-mismatched file are removed before the
     * factory is configured, so they are gone before Room tries to open them. rebuildOnFailure is
     * true on the first pass and false on the recursive pass, so one call makes at most two open
     * attempts.
     */
    private static AppDatabase buildDatabase(final Context appContext, String databaseName, boolean rebuildOnFailure) {
        cleanOldDbFile(appContext);
        // 校验当前数据库要名称和文件与账号信息是否匹配
        validateDbFile(appContext, databaseName);

        SQLiteCipherSpec cipher = new SQLiteCipherSpec()
                // PageSize
                .setPageSize(CONF_PAGE_SIZE)
                .setKDFIteration(KDF_ITERATION_COUNT);

        // WCDB's open-helper factory replaces the framework SQLite, so the file is encrypted and
        // the cipher and logging options below take effect.
        TraceOpenHelperFactory factory = new TraceOpenHelperFactory();
        // The passphrase comes from DbPasswordProvider and is turned into bytes with the platform
        // default charset. If the password for an existing file changes, decryption fails at the
        // first query and the file is deleted and recreated empty. Write-ahead logging is on,
        // which is why deleting a file also removes its -wal and -shm companions.
        // asyncCheckpointEnabled lets WCDB checkpoint the WAL on a background thread.
        factory.passphrase(
                DbPasswordProvider.getPassword(appContext).getBytes())
                .cipherSpec(cipher)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true);


        // enableMultiInstanceInvalidation makes Room pass table-change notices between instances
        // of this file, including instances in other processes. fallbackToDestructiveMigration
        // makes Room drop and recreate all tables, losing the data, when it finds no chain of
        // registered steps from the file's version; for example, a version-2 file has no step
        // starting below 3. A Migration constant takes effect only after it is added to this
        // chain. When both MIGRATION_4_5 plus MIGRATION_5_6 and MIGRATION_4_6 are registered,
        // Room's path search takes the step that reaches furthest, so a version-4 file going to 6
        // or beyond uses MIGRATION_4_6 alone.
        AppDatabase database = Room.databaseBuilder(appContext,
                AppDatabase.class, databaseName)
                .enableMultiInstanceInvalidation()
                .addCallback(new RoomDatabase.Callback() {
                    // Fires only when Room creates the schema in a new or wiped file. Through
                    // getInstance, this happens inside tryDBAvailable's first query, while the
                    // class lock is still held and sInstance is still null.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // The flag is set from a diskIO thread through getInstance. On the
                        // building thread, calling getInstance here would find sInstance null,
                        // re-enter the reentrant lock and build a second database. The background
                        // thread instead waits for the lock and then receives the finished
                        // singleton. For a database built by getOldDatabase, this callback also
                        // marks the singleton, and creates it if it does not exist yet.
                        ThreadManager.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppDatabase.getInstance(appContext).setDatabaseCreated();
                            }
                        });

                    }
                })
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_4_6)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .addMigrations(MIGRATION_19_20)
                .addMigrations(MIGRATION_20_21)
                .addMigrations(MIGRATION_21_22)
                .addMigrations(MIGRATION_22_23)
                .addMigrations(MIGRATION_23_24)
                .addMigrations(MIGRATION_24_25)
                .addMigrations(MIGRATION_25_26)
                .addMigrations(MIGRATION_26_27)
                .addMigrations(MIGRATION_27_28)
                .addMigrations(MIGRATION_28_29)
                .addMigrations(MIGRATION_29_30)
                .addMigrations(MIGRATION_31_32)
                .addMigrations(MIGRATION_32_33)
                .addMigrations(MIGRATION_33_34)
                .addMigrations(MIGRATION_34_35)
                .addMigrations(MIGRATION_35_36)
                .addMigrations(MIGRATION_36_37)
                .addMigrations(MIGRATION_37_38)
                .addMigrations(MIGRATION_38_39)
                .addMigrations(MIGRATION_39_40)
                .addMigrations(MIGRATION_40_41)
                .addMigrations(MIGRATION_41_42)
                .addMigrations(MIGRATION_42_43)
                .addMigrations(MIGRATION_43_44)
                .addMigrations(MIGRATION_44_45)
                .addMigrations(MIGRATION_45_46)
                .addMigrations(MIGRATION_46_47)
                .addMigrations(MIGRATION_47_48)
                .addMigrations(MIGRATION_48_49)
                .addMigrations(MIGRATION_49_50)
                .addMigrations(MIGRATION_50_51)
                .addMigrations(MIGRATION_51_52)
                .addMigrations(MIGRATION_52_53)
                .addMigrations(MIGRATION_53_54)
                .addMigrations(MIGRATION_54_55)
                .addMigrations(MIGRATION_55_56)
                .addMigrations(MIGRATION_56_57)
                .addMigrations(MIGRATION_57_58)
                .addMigrations(MIGRATION_58_59)
                .addMigrations(MIGRATION_59_60)
                .addMigrations(MIGRATION_60_61)
                .addMigrations(MIGRATION_61_62)
                .addMigrations(MIGRATION_62_63)
                .addMigrations(MIGRATION_63_64)
                .addMigrations(MIGRATION_64_65)
                .addMigrations(MIGRATION_65_66)
                .addMigrations(MIGRATION_66_67)
                .addMigrations(MIGRATION_67_68)
                .addMigrations(MIGRATION_68_69)
                .addMigrations(MIGRATION_69_70)
                .addMigrations(MIGRATION_70_71)
                .addMigrations(MIGRATION_71_72)
                .addMigrations(MIGRATION_72_73)
                .addMigrations(MIGRATION_73_74)
                .addMigrations(MIGRATION_74_75)
                .addMigrations(MIGRATION_75_76)
                .addMigrations(MIGRATION_76_77)
                .addMigrations(MIGRATION_77_78)
                .addMigrations(MIGRATION_78_79)
                .addMigrations(MIGRATION_79_80)
                .addMigrations(MIGRATION_80_81)
                .addMigrations(MIGRATION_81_82)
                .addMigrations(MIGRATION_82_83)
                .addMigrations(MIGRATION_83_84)
                .addMigrations(MIGRATION_84_85)
                .addMigrations(MIGRATION_85_86)
                .addMigrations(MIGRATION_86_87)
                .addMigrations(MIGRATION_87_88)
                .addMigrations(MIGRATION_88_89)
                .addMigrations(MIGRATION_89_90)
                .addMigrations(MIGRATION_90_91)
                .addMigrations(MIGRATION_91_92)
                .addMigrations(MIGRATION_92_93)
                .addMigrations(MIGRATION_93_94)
                .addMigrations(MIGRATION_94_95)
                .build();

        // Room's build() only configures the database. The tryDBAvailable query below is the first
        // access, so decryption, migrations and Room's schema check all happen inside it.
        WLog.log("db-AppDatabase", "build db, name = " + databaseName);
        if (!tryDBAvailable(database)) {
            // The failed instance is closed before any deletion, so no open handle remains on the
            // files that are about to be removed.
            database.close();
            // On the retry pass a second failure ends with an exception instead of another delete,
            // which limits each call to one rebuild.
            if (!rebuildOnFailure) {
                throw new IllegalStateException("database unusable after rebuild");
            }
            // Only three names are recognised. The two legacy names resolve in the app's databases
            // directory, and the singleton's absolute path is matched against getDbPath(). For any
            // other name nothing is deleted, and the retry reopens the same file.
            if (databaseName.equals(OLD_DATABASE_NAME_2)) {
                delDbFile(appContext, OLD_DATABASE_NAME_2);
            } else if (databaseName.equals(OLD_DATABASE_NAME)) {
                delDbFile(appContext, OLD_DATABASE_NAME);
            } else if (databaseName.equals(getDbPath())) {
                delDbFile(new File(getDbPath()));
            }

            WLog.log("db-AppDatabase", "delete invalidate db file, name = " + databaseName);

            // The recursive call runs cleanOldDbFile and validateDbFile again before the second
            // open, with rebuildOnFailure set to false.
            return buildDatabase(appContext, databaseName, false);
        }
        return database;
    }

    /**
     * Removes only the legacy-named file and its WAL companions. The singleton's core.db is left
     * untouched.
     */
    public static void delDbFile(Context context) {
        delDbFile(context, OLD_DATABASE_NAME_2);
    }

    /**
     * Full-disk and disk I/O errors are rethrown to the caller instead of returning false, so
     * these conditions never lead to the file being deleted. Any other exception returns false and
     * triggers deletion and a rebuild. That includes a wrong passphrase, a failing migration
     * statement, or Room's IllegalStateException when a migrated table does not match the entity
     * definitions. A faulty migration therefore ends with an empty local database rather than a
     * crash.
     */
    private static boolean tryDBAvailable(AppDatabase database) {
        try {
            // sqlite_master exists in every SQLite file, so the query succeeds on any readable
            // database, empty or not. The cursor is closed at once because only success matters.
            database.query("SELECT * FROM sqlite_master;", null).close();
            return true;
        } catch (SQLiteFullException e) {
            throw e;
        } catch (SQLiteDiskIOException e) {
            throw e;
        } catch (Exception e) {
            WLog.log("db-AppDatabase", "验证数据库是否可用时异常：" + e.getMessage());
        }
        return false;
    }

    /**
     * Runs at the start of every build, including the retry, so the file under OLD_DATABASE_NAME
     * is removed whenever any database here is built.
     */
    private static void cleanOldDbFile(Context context) {
        // 清除koa.db
        delDbFile(context, OLD_DATABASE_NAME);
    }

    /**
     * Resolves a bare name to a File in the app's databases directory through
     * Context.getDatabasePath.
     */
    private static void delDbFile(Context context, String dbName) {
        File databasePath = context.getDatabasePath(dbName);
        delDbFile(databasePath);
    }

    /**
     * The companion paths are built by appending -shm and -wal to the absolute path; for example,
     * /x/core.db gives /x/core.db-shm and /x/core.db-wal. They are checked only when the main file
     * exists, so a rebuilt database starts without the old file's WAL or shared-memory state.
     */
    private static void delDbFile(File databasePath) {
        if (databasePath.exists()) {
            databasePath.delete();
            File databasePath_shm = new File(databasePath.getAbsolutePath() + "-shm");
            if (databasePath_shm.exists()) {
                databasePath_shm.delete();
            }
            File databasePath_wal = new File(databasePath.getAbsolutePath() + "-wal");
            if (databasePath_wal.exists()) {
                databasePath_wal.delete();
            }
        }
    }

    /**
     * When DbPasswordProvider.validatePreferences reports a mismatch, both the requested name and
     * core.db are deleted. Even a build for a legacy name therefore clears the singleton's file,
     * and the next open creates an empty database under the current passphrase. When the check
     * passes, no file is touched.
     */
    private static void validateDbFile(Context context, String databaseName) {
        if (!DbPasswordProvider.validatePreferences(context)) {
            // 账号与数据文件不匹配
            WLog.debugErrorLog("db-AppDatabase", "delete invalidate db file");
            delDbFile(context, databaseName);
            File databasePath = new File(getDbPath());
            delDbFile(databasePath);
        }
    }

    /**
     * Marks the database as created only if the file resolved through getDatabasePath exists. A
     * missing file leaves the flag unset until Room's onCreate sets it.
     */
    private void updateDatabaseCreated(final Context context, String dbname) {
        if (context.getDatabasePath(dbname).exists()) {
            setDatabaseCreated();
        }
    }

    /**
     * postValue hands the value to the main thread, so this can be called from the diskIO
     * executor. Several posts made before the main thread runs collapse into the last value.
     */
    private void setDatabaseCreated() {
        mIsDatabaseCreated.postValue(true);
    }

    private void releaseSelf() {
        WLog.log("db-AccountToggle", "call " + this.getClass().getSimpleName() + ".releaseSelf");
        sInstance = null;
    }

    /**
     * Each accessor below returns a DAO whose implementation Room generates. A table added to an
     * entity also needs a CREATE step in a new migration registered in buildDatabase, or existing
     * files fail Room's schema check and are rebuilt.
     */
    public abstract MsgDao msgDao();

    public abstract ChatDao chatDao();

    public abstract UserDao userDao();

    public abstract MemberDao memberDao();

    public abstract MessageStatusDao msgStatusDao();

    public abstract MeetDao meetDao();

    public abstract ChatMentionMeRelativeDao chatMentionMeRelativeDao();

    public abstract DraftDao draftDao();

    public abstract MediaDao mediaDao();

    public abstract ChatBoxDao chatBoxDao();

    public abstract DownLoadTaskDao downLoadTaskDao();

    public abstract JobDao jobDao();

    public abstract ConstraintsDao constraintsDao();

    public abstract DependenciesDao dependenciesDao();

    public abstract StrongHitDao strongHitDao();

    public abstract StickDao stickDao();

    public abstract RecallMsgDao recallMsgDao();

    public abstract ChatMoreDao chatMoreDao();

    public abstract YunPicDao yunPicDao();

    public abstract AudioTextDao audioTextDao();

    public abstract ConnectionDao connectionDao();

    public abstract UploadConnectionDao uploadConnectionDao();

    public abstract UploadInfoDao uploadInfoDao();

    public abstract BaseUploadJobIdDao baseUploadJobIdDao();

    public abstract ChatVoteDao chatVoteDao();

    public abstract CollectDao collectDao();

    public abstract BookMarkDao bookmarkDao();

    public abstract NoteDao noteDao();

    public abstract ChatPosDao chatPosDao();

    public abstract MomentsDao momentsDao();

    public abstract ChatUserSyncDao chatUserSyncDao();

    public abstract UnSupportEventDao unSupportEventDao();

    public abstract EventOffsetDao eventVersionDao();

    public abstract GroupRobotDao groupRobotDao();

    public abstract RelationMsgIdDao msgIdRelationDao();

    public abstract VoipDao voipDao();

    public abstract DeviceDao deviceDao();

    public abstract UserMappingDao userMappingDao();

    public abstract UploadAttachmentDao uploadAttachmentDao();

    public abstract ChatTagsDao chatTagsDao();

    public abstract ChatTagRelationsDao chatTagRelationsDao();

    public abstract ChatSyncInfoDao chatSyncInfoDao();

    public abstract TodoMsgRelativeDraftDao todoMsgRelativeDraftDao();

    public abstract TodoChatRelativeDraftDao todoChatRelativeDraftDao();

    public abstract ContactSummaryDao contactSummaryDao();

    /**
     * There is no schema change between versions 3 and 4. The empty step still lets Room move a
     * version-3 file forward instead of wiping it under the destructive fallback.
     */
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
    /**
     * Adds two nullable TEXT columns to msg, which read NULL for existing rows, and creates
     * msg_status with a composite key, so one id may appear once for each m_id.
     */
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table msg add column localPath TEXT");
            database.execSQL("alter table msg add column remoteUrl TEXT");
            database.execSQL("create table msg_status (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "message_status INTEGER not null default 0, "
                    + "progress INTEGER not null default 0, "
                    + "PRIMARY KEY(id, m_id))");

        }
    };

    /**
     * Creates meet keyed on (id, m_id). Later steps add columns to it, and MIGRATION_62_63
     * rebuilds it with msg_type in the key.
     */
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("create table meet (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "meet_status INTEGER not null default 0, "
                    + "creator TEXT, "
                    + "count INTEGER not null default 0, "
                    + "meet_url TEXT, "
                    + "PRIMARY KEY(id, m_id))");
        }
    };

    /**
     * Runs the statements of MIGRATION_4_5 followed by those of MIGRATION_5_6 in one step. Room
     * uses this direct step for any version-4 file going to 6 or beyond, so it must produce the
     * same schema as the two-step path.
     */
    static final Migration MIGRATION_4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table msg add column localPath TEXT");
            database.execSQL("alter table msg add column remoteUrl TEXT");
            database.execSQL("create table msg_status (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "message_status INTEGER not null default 0, "
                    + "progress INTEGER not null default 0, "
                    + "PRIMARY KEY(id, m_id))");

            database.execSQL("create table meet (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "meet_status INTEGER not null default 0, "
                    + "creator TEXT, "
                    + "count INTEGER not null default 0, "
                    + "meet_url TEXT, "
                    + "PRIMARY KEY(id, m_id))");
        }
    };

    /**
     * Creates chat_mention keyed on (id, m_id, msg_id). MIGRATION_9_10 adds ctime to it and
     * MIGRATION_15_16 drops it.
     */
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("create table chat_mention (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "msg_id INTEGER not null default 0, "
                    + "PRIMARY KEY(id, m_id, msg_id))");
        }
    };

    /**
     * Each new chat column is also added to ChatUpdateBase. This pairing continues in later steps
     * until MIGRATION_76_77 drops ChatUpdateBase. chat_query_result gets only has_stickied.
     */
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table chat add column stickied INTEGER not null default 0");
            database.execSQL("alter table ChatUpdateBase add column stickied INTEGER not null default 0");
            database.execSQL("alter table chat add column deleted INTEGER not null default 0");
            database.execSQL("alter table ChatUpdateBase add column deleted INTEGER not null default 0");
            database.execSQL("alter table chat_query_result add column has_stickied INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates a plain index on member in the column order mid, chat_id, role. SQLite can
            // use it only for lookups that constrain a leading prefix of those columns.
            database.execSQL("CREATE INDEX master_index ON  member(mid, chat_id, role)");
            // IF NOT EXISTS leaves an existing download_task as it is. The key (id, msg_id) is
            // later widened by MIGRATION_42_43.
            database.execSQL("CREATE TABLE IF NOT EXISTS `download_task`" +
                    "(`id` INTEGER not null default 0, `task_id` INTEGER not null default 0, `msg_id` INTEGER not null default " +
                    "0, `url` TEXT, `dist` TEXT, `state` INTEGER not null default 0," +
                    " `size` INTEGER not null default 0, `current` INTEGER not null default 0, `complete_time` INTEGER not null " +
                    "default 0, PRIMARY KEY(id, msg_id))");
        }
    };

    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates draft keyed on (id, m_id) and adds ctime to chat_mention and msg_status.
            // Existing rows get 0 for ctime.
            database.execSQL("CREATE TABLE IF NOT EXISTS `draft`" +
                    "(`id` INTEGER not null default 0, `m_id` INTEGER not null default 0," +
                    " `content` TEXT, `time` INTEGER not null default 0, PRIMARY KEY(id, m_id))");
            database.execSQL("alter table chat_mention add column ctime INTEGER not null default 0");
            database.execSQL("alter table msg_status add column ctime INTEGER not null default 0");

            // Creates media_msg for the first time, keyed on (id, m_id). MIGRATION_32_33 and
            // MIGRATION_37_38 later replace this key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `media_msg`" +
                    "(`id` INTEGER not null default 0, " +
                    "`m_id` INTEGER not null default 0," +
                    "`is_local_msg` Integer not null default 0, " +
                    "`w` INTEGER not null default 0," +
                    "`h` INTEGER not null default 0," +
                    "`ctime` INTEGER not null default 0, " +
                    "`chat_id` INTEGER not null default 0, " +
                    "`key` TEXT, " +
                    "`localPath` TEXT," +
                    "PRIMARY KEY(id, m_id))");

            // chat_id_index serves lookups of media by chat. Every later rebuild of media_msg
            // recreates it under the same name.
            database.execSQL("CREATE INDEX chat_id_index ON  media_msg(chat_id)");

            database.execSQL("CREATE INDEX time_index ON msg(ctime)");
        }
    };

    /**
     * Creates image_cache, which MIGRATION_15_16 drops, and adds the referenced-message columns to
     * draft; existing drafts get 0 and NULL.
     */
    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `image_cache`" +
                    "(`mid` INTEGER not null default 0, `msg_id` INTEGER not null default 0," +
                    " `image_key` TEXT, `url` TEXT, `ctime` INTEGER not null default 0, PRIMARY KEY(mid, msg_id))");

            database.execSQL("alter table draft add column ref_msg_id INTEGER not null default 0");
            database.execSQL("alter table draft add column ref_msg_content TEXT");
        }
    };

    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates user_summary keyed on id alone. Many later steps add profile columns to it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_summary`" +
                    "(`id` INTEGER not null default 0, " +
                    "`type` INTEGER not null default 0, " +
                    "`name` TEXT, " +
                    "`nick_name` TEXT, " +
                    "`avatar` TEXT, " +
                    "`email` TEXT, " +
                    "`company_id` INTEGER not null default 0 , " +
                    "`departments` TEXT, " +
                    "PRIMARY KEY(id))");
        }
    };

    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("alter table media_msg add column name TEXT");
            database.execSQL("alter table media_msg add column contentType TEXT");
            database.execSQL("alter table media_msg add column size INTEGER not null default 0");
            // The three table names come from the Jobs, Constraints and Dependencies constants, so
            // this SQL follows those entities. job_spec_id is UNIQUE in the jobs table, and the
            // other two tables each forbid a duplicate pair.
            String sqlCreateJobsTable = "CREATE TABLE " + Jobs.JOBS_TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT not null, job_spec_id TEXT UNIQUE, factory_key TEXT, queue_key TEXT, "
                    + "create_time INTEGER not null default 0, next_run_attempt_time INTEGER not null default 0, "
                    + "run_attempt INTEGER not null default 0, max_attempts INTEGER not null default 0, "
                    + "max_backoff INTEGER not null default 0, max_instances INTEGER not null default 0, "
                    + "lifespan INTEGER not null default 0, serialized_data TEXT, "
                    + "serialized_input_data TEXT DEFAULT null, is_running INTEGER not null default 0)";
            String sqlCreateConstraintsTable = "CREATE TABLE " + Constraints.CONSTRAINTS_TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT not null, job_spec_id TEXT, factory_key TEXT, UNIQUE(job_spec_id,"
                    + " factory_key))";
            String sqlCreateDependenciesTable = "CREATE TABLE " + Dependencies.DEPENDENCIES_TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT not null, job_spec_id TEXT, depends_on_job_spec_id TEXT, UNIQUE"
                    + "(job_spec_id, depends_on_job_spec_id))";
            // The jobs table is created before the constraint and dependency tables, although none
            // of them declares a foreign key.
            database.execSQL(sqlCreateJobsTable);
            database.execSQL(sqlCreateConstraintsTable);
            database.execSQL(sqlCreateDependenciesTable);
        }
    };

    static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates stick with id as its only key, with every column NOT NULL and without
            // defaults.
            database.execSQL("CREATE TABLE IF NOT EXISTS `stick` (`id` INTEGER NOT NULL, `chatid` INTEGER NOT NULL, "
                    + "`msgid` INTEGER NOT NULL, `operator` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`id`))");
        }
    };

    static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds latest_seq to both chat and ChatUpdateBase, and state to chat only. strong_hit
            // is keyed on (chat_id, msg_id).
            database.execSQL("alter table ChatUpdateBase add column latest_seq INTEGER not null default 0");
            database.execSQL("alter table chat add column latest_seq INTEGER not null default 0");
            database.execSQL("alter table chat add column state INTEGER not null default 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS `strong_hit` (`chat_id` INTEGER NOT NULL, `chat_type` INTEGER NOT "
                    + "NULL, `msg_id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `hit_type` TEXT, PRIMARY KEY(`chat_id`,`msg_id`))");
        }
    };

    static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Both tables are dropped together with their data. IF EXISTS keeps the step from
            // failing when a table is already absent.
            database.execSQL("drop table if exists chat_mention");
            database.execSQL("drop table if exists image_cache");
        }
    };

    /**
     * An empty step for an unchanged schema, registered so Room can pass from 16 to 17 without a
     * destructive rebuild.
     */
    static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds the same settings column to ChatUpdateBase and to chat, with 0 for existing
            // rows.
            database.execSQL("alter table ChatUpdateBase add column settings INTEGER not null default 0");
            database.execSQL("alter table chat add column settings INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds mention_id to draft; existing drafts read NULL.
            database.execSQL("alter table draft add column mention_id TEXT");
        }
    };

    static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds thumbnail_key to media_msg. MIGRATION_32_33 adds it again after recreating the
            // table.
            database.execSQL("alter table media_msg add column thumbnail_key TEXT");
        }
    };

    static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds is_todo to draft, with 0 for existing drafts.
            database.execSQL("alter table draft add column is_todo INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds user_type to user, with 0 for existing rows.
            database.execSQL("alter table user add column user_type INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A composite index on msg. Queries that filter by m_id and chat_id and then range or
            // sort on seq or ctime can use it, but queries that skip m_id cannot.
            database.execSQL("CREATE INDEX m_id_chat_id_seq_ctime ON  msg(m_id, chat_id, seq, ctime)");
        }
    };


    static final Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds joined_users to meet; MIGRATION_62_63 carries it into the rebuilt table.
            database.execSQL("alter table meet add column joined_users TEXT");
        }
    };

    static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds six columns to meet. MIGRATION_62_63 declares the same six on its temporary
            // table so that the final column set matches.
            database.execSQL("alter table meet add column title TEXT");
            database.execSQL("alter table meet add column src TEXT");
            database.execSQL("alter table meet add column members TEXT");
            database.execSQL("alter table meet add column creator_id INTEGER NOT NULL default 0");
            database.execSQL("alter table meet add column stime INTEGER NOT NULL default 0");
            database.execSQL("alter table meet add column etime INTEGER NOT NULL default 0");
        }
    };


    static final Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates recall_msg keyed on (m_id, msg_id), with NOT NULL integers that have no
            // defaults.
            database.execSQL("CREATE TABLE IF NOT EXISTS `recall_msg` (`msg_id` INTEGER NOT NULL, `m_id` "
                    + "INTEGER NOT NULL, `ref_msg_id` INTEGER NOT NULL,  `is_todo` INTEGER "
                    + "NOT NULL, `content` TEXT, `ref_content` TEXT, `mention_ids` TEXT, PRIMARY KEY(`m_id`,`msg_id`))");
        }
    };

    static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds chat_read_state to chat and ChatUpdateBase, with 0 for existing rows.
            database.execSQL("alter table chat add column chat_read_state INTEGER not null default 0");
            database.execSQL("alter table ChatUpdateBase add column chat_read_state INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates chat_more keyed on (chat_id, m_id).
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_more` (`chat_id` INTEGER NOT NULL, `m_id` INTEGER NOT NULL, `entry_time` INTEGER NOT NULL, PRIMARY KEY(`chat_id`,`m_id`))");
        }
    };

    static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds two flags to ChatUpdateBase and the same two to chat.
            database.execSQL("alter table ChatUpdateBase add column join_approve INTEGER not null default 0");
            database.execSQL("alter table ChatUpdateBase add column admin_add_only INTEGER not null default 0");
            database.execSQL("alter table chat add column join_approve INTEGER not null default 0");
            database.execSQL("alter table chat add column admin_add_only INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_29_30 = new Migration(29, 30) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates yun_pic and attachment, both with AUTOINCREMENT ids. SQLite therefore never
            // reuses an id, even after rows are deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `yun_pic` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL , `doc_type` text , `icon_format` text , `version` text, `url` text)");
            database.execSQL("create table attachment ("
                    + "id  INTEGER PRIMARY KEY AUTOINCREMENT not null,"
                    + "msg_id INTEGER not null default 0, "
                    + "width INTEGER not null default 0, "
                    + "height INTEGER not null default 0, "
                    + "`contentType` TEXT,"
                    + "`localPath` TEXT,"
                    + "useOriginal INTEGER not null default 0,"
                    + "compression INTEGER not null default 0,"
                    + "upload INTEGER not null default 0,"
                    + "`key` TEXT, `ak` TEXT, `sign` TEXT,"
                    + "`policy` TEXT,"
                    + "`domain` TEXT)");
        }
    };

    static final Migration MIGRATION_31_32 = new Migration(31, 32) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates audio_text with the three-column key (m_id, chat_id, msg_id).
            database.execSQL("CREATE TABLE IF NOT EXISTS `audio_text` ("
                    + "m_id INTEGER not null default 0, "
                    + "chat_id INTEGER not null default 0, "
                    + "msg_id INTEGER not null default 0,"
                    + "`text` text"
                    + ",PRIMARY KEY(`m_id`,`chat_id`,`msg_id`))");

        }
    };

    static final Migration MIGRATION_32_33 = new Migration(32, 33) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Dropping media_msg discards all its rows. The table is recreated with the key (m_id,
            // chat_id, id). The name, contentType, size and thumbnail_key columns from earlier
            // steps are then added again with ALTER so that the column set matches, and
            // chat_id_index is recreated because it was dropped with the table.
            database.execSQL("drop table if exists media_msg");
            database.execSQL("CREATE TABLE IF NOT EXISTS `media_msg`"
                    + "(`id` INTEGER not null default 0, "
                    + "`m_id` INTEGER not null default 0,"
                    + "`is_local_msg` Integer not null default 0, "
                    + "`w` INTEGER not null default 0,"
                    + "`h` INTEGER not null default 0,"
                    + "`ctime` INTEGER not null default 0, "
                    + "`chat_id` INTEGER not null default 0, "
                    + "`key` TEXT, "
                    + "`localPath` TEXT,"
                    + "PRIMARY KEY(m_id,chat_id,id))");

            database.execSQL("CREATE INDEX chat_id_index ON  media_msg(chat_id)");
            database.execSQL("alter table media_msg add column name TEXT");
            database.execSQL("alter table media_msg add column contentType TEXT");
            database.execSQL("alter table media_msg add column size INTEGER not null default 0");
            database.execSQL("alter table media_msg add column thumbnail_key TEXT");
        }
    };

    static final Migration MIGRATION_33_34 = new Migration(33, 34) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 增加local_id索引
            database.execSQL("alter table msg add column local_id TEXT");
            database.execSQL("CREATE INDEX local_id_index ON msg(local_id)");
        }
    };

    /**
     * Creates bless keyed on (userid, my_id). MIGRATION_36_37 drops it.
     */
    static final Migration MIGRATION_34_35 = new Migration(34, 35) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 增加祝福表
            database.execSQL("CREATE TABLE IF NOT EXISTS  `bless`(`userid` INTEGER not null, "
                    + "`wish_id` INTEGER not null default 0,"
                    + " `bless_msg` TEXT ,"
                    + " `bless_like_cout` Integer not null default 0,"
                    + " `bless_by_me` Integer not null default 0,"
                    + "`my_id` Integer not null default 0,"
                    + "PRIMARY KEY(userid, my_id))");

        }
    };


    static final Migration MIGRATION_35_36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 增加应用表
            database.execSQL("CREATE TABLE IF NOT EXISTS  `app_info`(`app_id` TEXT PRIMARY KEY not null default 0, "
                    + "`avatar` TEXT ,"
                    + " `name` TEXT ,"
                    + " `desc` TEXT ,"
                    + " `home_page_object` TEXT ,"
                    + " `chat` TEXT ,"
                    + " `members` TEXT ,"
                    + " `developer_name` TEXT ,"
                    + " `type` INTEGER not null default 0,"
                    + " `status` INTEGER not null default 0,"
                    + " `favorite_status` INTEGER not null default 0)");
            // 增加字段
            database.execSQL("alter table media_msg add column coverLocalPath TEXT");
            // Adds cover and media-detail columns to attachment; integer columns get 0 and text
            // columns NULL for existing rows.
            database.execSQL("alter table attachment add column cover_store_key TEXT");
            database.execSQL("alter table attachment add column size INTEGER not null default 0");
            database.execSQL("alter table attachment add column duration INTEGER not null default 0");
            database.execSQL("alter table attachment add column store TEXT");
            database.execSQL("alter table attachment add column coverLocalPath TEXT");
        }
    };

    static final Migration MIGRATION_36_37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Drops bless and all its rows.
            database.execSQL("drop table if exists bless");
        }
    };
    static final Migration MIGRATION_37_38 = new Migration(37, 38) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite cannot change a primary key in place, so media_msg is rebuilt. A temporary
            // table adds key to the primary key and makes it NOT NULL, the rows are copied, the
            // old table is dropped, and the temporary table is renamed.
            database.execSQL("CREATE TABLE IF NOT EXISTS `media_msg_tmp`"
                    + "(`id` INTEGER not null default 0, "
                    + "`m_id` INTEGER not null default 0,"
                    + "`is_local_msg` INTEGER not null default 0, "
                    + "`w` INTEGER not null default 0,"
                    + "`h` INTEGER not null default 0,"
                    + "`ctime` INTEGER not null default 0, "
                    + "`chat_id` INTEGER not null default 0, "
                    + "`key` TEXT not null, "
                    + "`localPath` TEXT,"
                    + "`name` TEXT,"
                    + "`contentType` TEXT,"
                    + "`size` INTEGER not null default 0,"
                    + "`thumbnail_key` TEXT,"
                    + "`is_from_rich_text` INTEGER not null default 0,"
                    + "`coverLocalPath` TEXT,"
                    + "PRIMARY KEY(`m_id`,`chat_id`,`id`,`key`))");

            // is_from_rich_text is not in the copied column list, so every copied row takes its
            // default 0. The old key (m_id, chat_id, id) was already unique, so adding key cannot
            // create duplicate keys. A row whose key is NULL violates the new NOT NULL constraint
            // and makes this INSERT throw.
            database.execSQL("INSERT INTO `media_msg_tmp` (`id`, `m_id`, `is_local_msg`, " +
                    "`w`,`h`,`ctime`,`chat_id`,`key`,`localPath`,`name`,"
                    + "`contentType`,`size`,`thumbnail_key`,`coverLocalPath`)"
                    + " SELECT `id`, `m_id`, `is_local_msg`,`w`,`h`,`ctime`,`chat_id`,`key`,`localPath`,`name`,"
                    + "`contentType`,`size`,`thumbnail_key`,`coverLocalPath` FROM `media_msg`");

            database.execSQL("drop table if exists media_msg");
            // Renaming only after the copy means that a failing INSERT leaves the temporary table
            // beside the original rather than replacing it.
            database.execSQL("alter table `media_msg_tmp` rename to `media_msg`");
            // The index has to be created again because dropping the old media_msg removed
            // chat_id_index with it.
            database.execSQL("CREATE INDEX chat_id_index ON media_msg(chat_id)");
        }
    };


    static final Migration MIGRATION_38_39 = new Migration(38, 39) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds cloud-upload columns to attachment; fileid and uploadFileCloud get 0 for
            // existing rows.
            database.execSQL("alter table attachment add column etag TEXT");
            database.execSQL("alter table attachment add column fileid INTEGER not null default 0");
            database.execSQL("alter table attachment add column uploadFileCloud INTEGER not null default 0");
            database.execSQL("alter table attachment add column sha1 TEXT");
            database.execSQL("alter table attachment add column name TEXT");
        }
    };

    static final Migration MIGRATION_39_40 = new Migration(39, 40) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            /**消息盒子**/
            database.execSQL("CREATE TABLE IF NOT EXISTS `box_info` ("
                    + " `type` INTEGER PRIMARY KEY autoincrement NOT NULL,"
                    + " `avatar` text,"
                    + " `name` text,"
                    + " `unread_count` Integer NOT NULL DEFAULT 0,"
                    + " `biz_unread_count` Integer NOT NULL DEFAULT 0,"
                    + " `biz_last_seq` Integer NOT NULL DEFAULT 0,"
                    + " `last_seq` Integer NOT NULL DEFAULT 0,"
                    + " `link_url` text)");
            // box_type is added to both chat tables, so existing chats get box type 0.
            database.execSQL("alter table ChatUpdateBase add column box_type INTEGER not null default 0");
            database.execSQL("alter table chat add column box_type INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_40_41 = new Migration(40, 41) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            /*上传文件断点续传*/
            database.execSQL("create table IF NOT EXISTS connection_model (msg_id INTEGER not null default 0," +
                    " part_number INTEGER PRIMARY KEY not null default 0," +
                    " startOffset INTEGER not null default 0," +
                    " currentOffset INTEGER not null default 0," +
                    " endOffset INTEGER not null default 0)");
            // Single-quoted names such as 'key' are accepted by SQLite as column identifiers in
            // this position.
            database.execSQL("create table IF NOT EXISTS upload_info_model (msg_id INTEGER PRIMARY KEY not null default 0," +
                    "soFar INTEGER ," +
                    "total INTEGER not null default 0, " +
                    "connectionCount INTEGER not null default 0 ,'key' TEXT, 'uploadId' TEXT,'uploadParts' TEXT)");
            // Creates upload_job_ids keyed on msg_id, with cancel defaulting to 0.
            database.execSQL("create table IF NOT EXISTS upload_job_ids (msg_id INTEGER PRIMARY KEY not null default 0," +
                    " 'uploadJobIds' TEXT, cancel INTEGER not null default 0)");
        }
    };

    static final Migration MIGRATION_41_42 = new Migration(41, 42) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds paging and state columns to box_info, with 0 for existing rows.
            database.execSQL("alter table box_info add column next_offset INTEGER not null default 0");
            database.execSQL("alter table box_info add column has_next INTEGER not null default 0");
            database.execSQL("alter table box_info add column last_read_seq INTEGER not null default 0");
            database.execSQL("alter table box_info add column deleted INTEGER not null default 0");
            database.execSQL("alter table box_info add column stickied INTEGER not null default 0");
            database.execSQL("alter table box_info add column inMsgAssistant INTEGER not null default 0");
        }
    };


    static final Migration MIGRATION_42_43 = new Migration(42, 43) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // chat_id is added to the old table first, with default 0, so that the INSERT ...
            // SELECT below can read it. Without this step the SELECT would name a column that does
            // not exist. The rebuilt table then has the key (id, msg_id, chat_id).
            database.execSQL("alter table download_task add column chat_id INTEGER not null default 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS `download_task_tmp`"
                    + "(`id` INTEGER not null default 0, "
                    + "`task_id` INTEGER not null default 0,"
                    + "'chat_id' INTEGER not null default 0, "
                    + "`msg_id` INTEGER not null default 0, "
                    + "`url` TEXT, "
                    + "`dist` TEXT, "
                    + "`state` INTEGER not null default 0, "
                    + "`size` INTEGER not null default 0, `current` INTEGER not null default 0, "
                    + "`complete_time` INTEGER not null default 0,"
                    + " PRIMARY KEY(id, msg_id,chat_id))");

            // Copies every old row. The old key (id, msg_id) was unique and chat_id is 0 in all
            // copied rows, so no key conflicts arise.
            database.execSQL("INSERT INTO `download_task_tmp` (`id`, `task_id`, `chat_id`, "
                    + "`msg_id`,`url`,`dist`,`state`,`size`,`current`,`complete_time`)" +
                    " SELECT `id`, `task_id`, `chat_id`, `msg_id`,`url`,`dist`,`state`,`size`,`current`,`complete_time` FROM " +
                    "`download_task`");

            database.execSQL("drop table if exists download_task");
            // The copy replaces download_task under its original name, so DAO queries keep working
            // unchanged.
            database.execSQL("alter table `download_task_tmp` rename to `download_task`");
        }
    };

    static final Migration MIGRATION_43_44 = new Migration(43, 44) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //from_chatid: 表示媒体消息 是来自那个会话 用户获取下载文件路径
            database.execSQL("alter table media_msg add column from_chatid INTEGER not null default 0");
            //表示文件来自收藏
            database.execSQL("alter table media_msg add column is_from_msg_collect INTEGER not null default 0");
            //表示文件来自合并Id
            database.execSQL("alter table media_msg add column is_from_merge INTEGER not null default 0");
            //表示文件来自的合并本地Id
            database.execSQL("alter table media_msg add column merge_msg_id INTEGER not null default 0");
            //创建收藏表
            database.execSQL("CREATE TABLE IF NOT EXISTS `collect` (`id` INTEGER NOT NULL, `m_id` INTEGER NOT NULL, `sender` INTEGER NOT NULL, `seq` INTEGER NOT NULL, "
                    + "`ctime` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT, `exts` TEXT, `localPath` TEXT, `remoteUrl` TEXT, `favorite` TEXT, PRIMARY KEY(`id`, `m_id`))");
            database.execSQL("CREATE INDEX `collect_time_index` ON `collect` (`ctime`)");
        }
    };

    static final Migration MIGRATION_44_45 = new Migration(44, 45) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates floating keyed on a text id, with key and ctime NOT NULL and without
            // defaults.
            database.execSQL("CREATE TABLE IF NOT EXISTS `floating` (`id` TEXT NOT NULL, `mid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `key` TEXT NOT NULL, `title` TEXT, `icon` TEXT, "
                    + "`preview_img` TEXT, `ctime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    static final Migration MIGRATION_45_46 = new Migration(45, 46) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates the vote relation keyed on (chat_id, msg_id, user_id), so each user holds
            // one row per vote message.
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_vote_relation` ( `vote_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `msg_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, "
                    + "`act` TEXT, PRIMARY KEY(`chat_id`,`msg_id`, `user_id`))");

            // 针对撤回消息的新缓存处理
            database.execSQL("alter table recall_msg add column ref_type INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_46_47 = new Migration(46, 47) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 朋友圈
            database.execSQL("CREATE TABLE IF NOT EXISTS `moments` ( `m_id` INTEGER NOT NULL, `result` TEXT, PRIMARY KEY(`m_id`))");

            // 上传文件断点续传
            database.execSQL("CREATE TABLE IF NOT EXISTS `base_upload_info_model` (`post_id` TEXT PRIMARY KEY not null ,"
                    + "`soFar` INTEGER ,`total` INTEGER not null default 0, `connectionCount` INTEGER not null default 0 ,`key` TEXT, `uploadId` TEXT,"
                    + "`uploadParts` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `base_upload_job_ids` (`post_id` TEXT PRIMARY KEY not null , `uploadJobIds` TEXT, "
                    + "`cancel` INTEGER not null default 0)");
            // part_number is the only primary key of upload_connection_model here. MIGRATION_81_82
            // rebuilds it with (post_id, part_number).
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_connection_model` (`post_id` TEXT not null, `part_number` INTEGER PRIMARY "
                    + "KEY not null default 0, `startOffset` INTEGER not null default 0, `currentOffset` INTEGER not null default 0, `endOffset` "
                    + "INTEGER not null default 0)");

            // Creates upload_media_msg keyed on (m_id, post_id, key), with key NOT NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_media_msg`" +
                    "(`post_id` TEXT not null, " +
                    "`m_id` INTEGER not null default 0,"+
                    "`w` INTEGER not null default 0,"+
                    "`h` INTEGER not null default 0,"+
                    "`ctime` INTEGER not null default 0, " +
                    "`key` TEXT not null, " +
                    "`localPath` TEXT, " +
                    "`name` TEXT, " +
                    "`contentType` TEXT, " +
                    "`size` INTEGER not null default 0, " +
                    "`thumbnail_key` TEXT, " +
                    "`coverLocalPath` TEXT, " +
                    "PRIMARY KEY(`m_id`, `post_id`, `key`))");

            // Creates upload_status keyed on (post_id, m_id), with status, progress and ctime
            // defaulting to 0.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_status` (`post_id` TEXT not null , `m_id` INTEGER not null default 0, " +
                    "`status` INTEGER not null default 0, `progress` INTEGER not null default 0, " +
                    "`ctime` INTEGER not null default 0, PRIMARY KEY(`post_id`, `m_id`))");

            // Creates upload_attachment with an AUTOINCREMENT id and the full attachment column
            // set declared in one statement.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_attachment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT not null," +
                    "`post_id` TEXT not null, " +
                    "`width` INTEGER not null default 0, " +
                    "`height` INTEGER not null default 0, " +
                    "`contentType` TEXT,`localPath` TEXT, " +
                    "`originalLocalPath` TEXT, " +
                    "`coverLocalPath` TEXT, " +
                    "`useOriginal` INTEGER not null default 0,`compression` INTEGER not null default 0,`upload` INTEGER not null default " +
                    "0," +
                    "`key` TEXT, `ak` TEXT, `sign` TEXT,`policy` TEXT,`domain` TEXT,`cover_store_key` TEXT, " +
                    "`size` INTEGER not null default 0, `duration` INTEGER not null default 0," +
                    "`store` TEXT, `etag` TEXT, `fileid` INTEGER not null default 0," +
                    " `sha1` TEXT, `uploadFileCloud` INTEGER not null default 0," +
                    "`name` TEXT)");
        }
    };
    static final Migration MIGRATION_47_48 = new Migration(47, 48) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds corpid to member and mention_data to recall_msg and draft.
            database.execSQL("ALTER TABLE member ADD COLUMN corpid INTEGER not null default 0");
            database.execSQL("ALTER TABLE recall_msg ADD COLUMN mention_data TEXT ");
            database.execSQL("ALTER TABLE draft ADD COLUMN mention_data TEXT ");
        }
    };

    static final Migration MIGRATION_48_49 = new Migration(48, 49) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates app_downloaded with an AUTOINCREMENT id. MIGRATION_80_81 extends it with
            // download state columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS `app_downloaded` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`app_id` TEXT, `file_name` TEXT, `file_path` TEXT, "
                    + "`file_size` INTEGER NOT NULL, `downloaded_timestamp` INTEGER NOT NULL)");
        }
    };

    static final Migration MIGRATION_49_50 = new Migration(49, 50) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //存储类型
            database.execSQL("alter table attachment add column storage TEXT");
            // 桶id
            database.execSQL("alter table attachment  add column bucket_id INTEGER not null default 0");
            // Adds verify to attachment and send_id to media_msg, both 0 for existing rows.
            database.execSQL("alter table attachment add column verify INTEGER not null default 0");
            database.execSQL("ALTER TABLE media_msg ADD COLUMN send_id INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_50_51 = new Migration(50, 51) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 业务来源
            database.execSQL("alter table app_info add column buss_type INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_51_52 = new Migration(51, 52) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds the same admin flag to both chat tables.
            database.execSQL("alter table ChatUpdateBase add column admin_chat_name_add_only INTEGER not null default 0");
            database.execSQL("alter table chat add column admin_chat_name_add_only INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_52_53 = new Migration(52, 53) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // attachment 添加字段
            database.execSQL("alter table attachment add column original_file_path TEXT");
            // Adds two nullable text columns to attachment and send_id to upload_media_msg.
            database.execSQL("alter table attachment add column post_id TEXT");
            // upload_media_msg 添加字段
            database.execSQL("ALTER TABLE upload_media_msg ADD COLUMN send_id INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_53_54 = new Migration(53, 54) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds admin_at_all_only to both chat tables, with 0 for existing rows.
            database.execSQL("alter table ChatUpdateBase add column admin_at_all_only INTEGER not null default 0");
            database.execSQL("alter table chat add column admin_at_all_only INTEGER not null default 0");
        }
    };


    static final Migration MIGRATION_54_55 = new Migration(54, 55) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds work_status to user and user_summary; existing rows read NULL.
            database.execSQL("alter table user add column work_status TEXT");
            database.execSQL("alter table user_summary add column work_status TEXT");
        }
    };

    static final Migration MIGRATION_55_56 = new Migration(55, 56) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 是否附件下载任务
            database.execSQL("alter table download_task add column is_attachment_download INTEGER not null default 0");
            // unprocessed_count is added to both chat tables, and u_time to both user tables, with
            // 0 for existing rows.
            database.execSQL("alter table ChatUpdateBase add column unprocessed_count INTEGER not null default 0");
            database.execSQL("alter table chat add column unprocessed_count INTEGER not null default 0");

            database.execSQL("alter table msg add column process_status TEXT");
            database.execSQL("alter table user add column u_time INTEGER not null default 0");
            database.execSQL("alter table user_summary add column u_time INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_56_57 = new Migration(56, 57) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 增加应用chatid字段
            database.execSQL("alter table app_info add column chat_id INTEGER not null default 0");
            // 群加link字段
            database.execSQL("alter table ChatUpdateBase add column link TEXT");
            // Adds link to chat, the same column that was just added to ChatUpdateBase.
            database.execSQL("alter table chat add column link TEXT");
        }
    };


    static final Migration MIGRATION_57_58 = new Migration(57, 58) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 群成员 状态
            database.execSQL("alter table member add column state INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_58_59 = new Migration(58, 59) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //笔记表
            database.execSQL("CREATE TABLE IF NOT EXISTS `note` ( `m_id` INTEGER NOT NULL,"
                    + " `result` TEXT, PRIMARY KEY(`m_id`))");
        }
    };

    static final Migration MIGRATION_59_60 = new Migration(59, 60) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //聊天加载信息表
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_pos` (`chat_id` INTEGER PRIMARY KEY NOT NULL,"
                    + " `pos` INTEGER NOT NULL)");
            database.execSQL("alter table msg add column pos INTEGER not null default 0");
        }
    };


    static final Migration MIGRATION_60_61 = new Migration(60, 61) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //创建INK应用表
            database.execSQL("CREATE TABLE IF NOT EXISTS `ink_info` (`app_id` TEXT NOT NULL,"
                    + " `mid` INTEGER NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`app_id`))");
        }
    };

    static final Migration MIGRATION_61_62 = new Migration(61, 62) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds phone_status to user_summary, with 0 for existing rows.
            database.execSQL("alter table user_summary add column phone_status INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_62_63 = new Migration(62, 63) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //创建meet_tmp 用做数据备份，删了meet创建新表meet,在倒回数据
            database.execSQL("create table meet_tmp (id INTEGER not null default 0, "
                    + "m_id INTEGER not null default 0, "
                    + "meet_status INTEGER not null default 0, "
                    + "creator TEXT, "
                    + "count INTEGER not null default 0, "
                    + "meet_url TEXT, "
                    + "msg_type INTEGER not null default 0, "
                    + "PRIMARY KEY(id, m_id, msg_type))");
            // 增加字段
            database.execSQL("alter table meet_tmp add column joined_users TEXT");
            database.execSQL("alter table meet_tmp add column title TEXT");
            database.execSQL("alter table meet_tmp add column src TEXT");
            database.execSQL("alter table meet_tmp add column members TEXT");
            database.execSQL("alter table meet_tmp add column creator_id INTEGER NOT NULL default 0");
            database.execSQL("alter table meet_tmp add column stime INTEGER NOT NULL default 0");
            database.execSQL("alter table meet_tmp add column etime INTEGER NOT NULL default 0");
            // 新增字段，区分msg的消息类型
            database.execSQL("alter table meet add column msg_type INTEGER not null default 0");
            //数据已复制到meet_tmp
            database.execSQL("INSERT INTO `meet_tmp` (`id`, `m_id`, `meet_status`, `creator`"
                    + ",`count`,`joined_users`,`meet_url`,`title`,`src`,`members`"
                    + ",`stime`,`etime`,`msg_type`)" +
                    " SELECT `id`, `m_id`, `meet_status`, `creator`"
                    + ",`count`,`joined_users`,`meet_url`,`title`,`src`,`members`"
                    + ",`stime`,`etime`,`msg_type` FROM `meet`");
            //删除表meet，将meet_tmp重命名为meet
            database.execSQL("drop table if exists meet");
            // The rename happens only after the copy, so the new meet keeps every row of the old
            // one.
            database.execSQL("alter table `meet_tmp` rename to `meet`");
            // 为了下载文件名展示
            database.execSQL("alter table download_task add column file_display_name TEXT");
            // 增加用户昵称
            database.execSQL("alter table user add column nick_name TEXT");
            // 增加用户备注
            database.execSQL("alter table user add column mark_name TEXT");
            // 增加用户备注
            database.execSQL("alter table user_summary add column mark_name TEXT");
            // 增加用户工作地点
            database.execSQL("alter table user_summary add column work_place TEXT");
            // 增加用户性别
            database.execSQL("alter table user_summary add column gender TEXT");
            // 增加成员群昵称
            database.execSQL("alter table member add column group_nick TEXT");
            // 更新时间
            database.execSQL("alter table member add column u_time INTEGER not null default 0");
            // 增加对方uid
            database.execSQL("alter table chat add column tar_uid INTEGER not null default 0");
            database.execSQL("alter table ChatUpdateBase add column tar_uid INTEGER not null default 0");
            // 是否显示群昵称
            database.execSQL("alter table ChatUpdateBase add column show_group_nick INTEGER not null default 0");
            database.execSQL("alter table chat add column show_group_nick INTEGER not null default 0");
            // 事件版本表和未解析表
            database.execSQL("CREATE TABLE IF NOT EXISTS `event_offset` (`event_type` INTEGER NOT NULL , "
                    + "`mid` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL,"
                    + "`last_offset` INTEGER NOT NULL,"
                    + "PRIMARY KEY(`event_type`, `chat_id`, `mid`))");

            // Creates un_support_event with the same three-column key. Its data column is NOT NULL
            // without a default.
            database.execSQL("CREATE TABLE IF NOT EXISTS `un_support_event` (`event_type` INTEGER NOT NULL, "
                    + "`mid` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL,"
                    + "`app_version` INTEGER NOT NULL,"
                    + "`offset` INTEGER NOT NULL,"
                    + "`data` TEXT NOT NULL, "
                    + "PRIMARY KEY(`event_type`, `chat_id`,`mid`))");
        }
    };
    static final Migration MIGRATION_63_64 = new Migration(63, 64) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds msg_read_status to msg; existing messages read NULL.
            database.execSQL("alter table msg add column `msg_read_status` TEXT");
        }
    };
    static final Migration MIGRATION_64_65 = new Migration(64, 65) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds app_id to both chat tables; existing rows read NULL.
            database.execSQL("alter table ChatUpdateBase add column app_id TEXT");
            database.execSQL("alter table chat add column app_id TEXT");
        }
    };

    static final Migration MIGRATION_65_66 = new Migration(65, 66) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds fileid to stick, with 0 for existing rows.
            database.execSQL("alter table stick add column fileid INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_66_67 = new Migration(66, 67) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `group_robot` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`robot_id` INTEGER NOT NULL, "
                    + "`chat_id` INTEGER NOT NULL, "
                    + "`name` TEXT, "
                    + "`avatar` TEXT, "
                    + "`type` INTEGER NOT NULL, "
                    + "`desc` TEXT, "
                    + "`creator_id` INTEGER NOT NULL, "
                    + "`creator` TEXT, "
                    + "`enabled` INTEGER NOT NULL, "
                    + "`robot_status` INTEGER NOT NULL, "
                    + "`extra_info` TEXT, "
                    + "`privileged` INTEGER NOT NULL)");

            // A unique index on (chat_id, robot_id): a plain INSERT of a second row with the same
            // pair fails with a constraint error.
            database.execSQL("CREATE UNIQUE INDEX robot_index ON group_robot (chat_id, robot_id)");

            // Creates chat_sync keyed on user_id, so each user has one row of sequence bounds.
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_sync` (`user_id` INTEGER NOT "
                    + "NULL, `max_seq` INTEGER NOT NULL, `min_seq` INTEGER NOT NULL,"
                    + "`min_has_stickied` INTEGER not null default 0,"
                    + "PRIMARY KEY(`user_id`))");
        }
    };

    static final Migration MIGRATION_67_68 = new Migration(67, 68) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds corp_name to user_summary; existing rows read NULL.
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `corp_name` TEXT");
        }
    };


    static final Migration MIGRATION_68_69 = new Migration(68, 69) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds deleted to group_robot, with 0 for existing robots.
            database.execSQL("ALTER TABLE group_robot ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0");

            // 创建关系映射表
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `relation_msg_id` (`id` INTEGER PRIMARY KEY "
                            + "AUTOINCREMENT NOT NULL,  `r_id` TEXT NOT NULL, `r_type` INTEGER NOT NULL, `m_id` INTEGER NOT NULL,"
                            + " `chat_id` INTEGER NOT NULL, `msg_id` INTEGER NOT NULL)");
            // One relation row is allowed per (r_id, r_type, m_id, msg_id). chat_id is not part of
            // the uniqueness.
            database.execSQL("CREATE UNIQUE INDEX relation_index ON relation_msg_id (r_id, r_type, m_id, msg_id)");

            database.execSQL("ALTER TABLE app_info ADD COLUMN version TEXT");
            // app info 添加 corpname
            database.execSQL("ALTER TABLE app_info ADD COLUMN corp_name TEXT");
            // user 添加 corpname
            database.execSQL("alter table user add column `corp_name` TEXT");

            // Creates voip with an AUTOINCREMENT id; the unique index that follows allows one row
            // per (chat_id, m_id, corp_id).
            database.execSQL("CREATE TABLE IF NOT EXISTS `voip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`chat_id` INTEGER NOT NULL, "
                    + "`m_id` INTEGER NOT NULL, "
                    + "`corp_id` INTEGER NOT NULL, "
                    + "`joined_users` TEXT, "
                    + "`creator_id` INTEGER NOT NULL, "
                    + "`channel` TEXT, "
                    + "`count` INTEGER NOT NULL, "
                    + "`state` INTEGER NOT NULL, "
                    + "`creator` TEXT)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `voip_index` ON `voip` (`chat_id`, `m_id`, `corp_id`)");

            // 新增 device 表
            database.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` INTEGER NOT NULL,"
                    + " `company_id` INTEGER NOT NULL, `device_id` TEXT, `device_userid` INTEGER NOT NULL)");
            // Allows one device row per (userid, company_id).
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `user_device_index` ON `device_info` (`userid`, `company_id`)");

        }
    };

    static final Migration MIGRATION_69_70 = new Migration(69, 70) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates user_mapping with a unique index on each id column, so one id on either side
            // can appear in only one row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`woa_uid` INTEGER NOT NULL,`wps_uid` INTEGER NOT NULL, `corp_id` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `woauid_index` ON `user_mapping` (`woa_uid`)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `wpsuid_index` ON `user_mapping` (`wps_uid`)");
        }
    };

    static final Migration MIGRATION_70_71 = new Migration(70, 71) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds storeKey to download_task; existing rows read NULL.
            database.execSQL("ALTER TABLE download_task ADD COLUMN `storeKey` TEXT");
        }
    };

    static final Migration MIGRATION_71_72 = new Migration(71, 72) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds push_app_msg to chat and ChatUpdateBase, with 0 for existing rows.
            database.execSQL("ALTER TABLE chat ADD COLUMN `push_app_msg` INTEGER not null default 0");
            database.execSQL("ALTER TABLE ChatUpdateBase ADD COLUMN `push_app_msg` INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_72_73 = new Migration(72, 73) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // is_show defaults to 1, unlike the other counters, which default to 0. The unique
            // index allows one tag row per (mid, tag_id).
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_tags` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`tag_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`mid` INTEGER NOT NULL DEFAULT 0,"
                    + "`name` TEXT NOT NULL,"
                    + "`pos` INTEGER NOT NULL DEFAULT 0,"
                    + "`unread_count` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_count` INTEGER NOT NULL DEFAULT 0,"
                    + "`is_show` INTEGER NOT NULL DEFAULT 1)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_tags` ON `chat_tags`(`mid`, `tag_id`)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_tag_relation` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`mid` INTEGER  NOT NULL DEFAULT 0,"
                    + "`tag_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_id` INTEGER NOT NULL DEFAULT 0)");
            // A unique index on (mid, tag_id, chat_id), so a chat is linked to a given tag at most
            // once per user.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_tag_relation` ON `chat_tag_relation`(`mid`, `tag_id`, `chat_id`)");
        }
    };
    static final Migration MIGRATION_73_74 = new Migration(73, 74) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows in all three tables get -1 for online_status, not 0.
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `online_status` INTEGER not null default -1");
            database.execSQL("ALTER TABLE user ADD COLUMN `online_status` INTEGER not null default -1");
            database.execSQL("ALTER TABLE member ADD COLUMN `online_status` INTEGER not null default -1");
        }
    };

    static final Migration MIGRATION_74_75 = new Migration(74, 75) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // bitmap_url is added to ChatUpdateBase only, and MIGRATION_76_77 drops that table.
            // The new index covers chat ordered by stickied and then mtime.
            database.execSQL("ALTER TABLE ChatUpdateBase ADD COLUMN bitmap_url TEXT");
            database.execSQL("CREATE INDEX index_stickied_mtime ON chat(stickied, mtime)");
        }
    };


    static final Migration MIGRATION_75_76 = new Migration(75, 76) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `todo_msg_relative_draft` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`create_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`mid` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`msg_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`seq` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_name` TEXT NOT NULL,"
                    + "`content` TEXT NOT NULL,"
                    + "`members` TEXT NOT NULL,"
                    + "`end_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`day_item_type` INTEGER NOT NULL DEFAULT -1,"
                    + "`has_end_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`has_notify_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_days_offset` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_hours_before` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_minutes_before` INTEGER NOT NULL DEFAULT 0)");
            // One draft per (chat_id, msg_id, mid).
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_msg_relative_draft` ON `todo_msg_relative_draft`(`chat_id`, `msg_id`, `mid`)");


            database.execSQL("CREATE TABLE IF NOT EXISTS `todo_chat_relative_draft` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`create_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`mid` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_name` TEXT NOT NULL,"
                    + "`content` TEXT NOT NULL,"
                    + "`members` TEXT NOT NULL,"
                    + "`end_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`day_item_type` INTEGER NOT NULL DEFAULT -1,"
                    + "`has_end_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`has_notify_time` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_days_offset` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_hours_before` INTEGER NOT NULL DEFAULT 0,"
                    + "`notification_minutes_before` INTEGER NOT NULL DEFAULT 0)");
            // One chat-level draft per (chat_id, mid); unlike the message draft table, it has no
            // msg_id.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_todo_chat_relative_draft` ON `todo_chat_relative_draft`(`chat_id`, `mid`)");
        }
    };


    static final Migration MIGRATION_76_77 = new Migration(76, 77) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Drops ChatUpdateBase together with its data. No later step refers to it.
            database.execSQL("drop table if exists ChatUpdateBase");
        }
    };


    static final Migration MIGRATION_77_78 = new Migration(77, 78) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates chat_mention_me_relative with read_type defaulting to 2, and a unique index
            // allowing one row per (chat_id, mid).
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_mention_me_relative` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "`mid` INTEGER NOT NULL DEFAULT 0,"
                    + "`chat_id` INTEGER NOT NULL DEFAULT 0,"
                    + "`read_seq` INTEGER NOT NULL DEFAULT 0,"
                    + "`mention` INTEGER NOT NULL DEFAULT 0,"
                    + "`read_type` INTEGER NOT NULL DEFAULT 2)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_mention_me_relative` ON `chat_mention_me_relative`(`chat_id`, `mid`)");
        }
    };

    static final Migration MIGRATION_78_79 = new Migration(78, 79) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds profile text columns and editable or show flags to user_summary; flags are 0
            // and texts NULL for existing rows.
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `alias` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `leader` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `job` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `employee_no` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `login_name` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `relation` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `custom_fields` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `email_editable` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `phone_editable` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `alias_name_editable` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `leader_editable` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `title_editable` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `gender_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `email_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `work_place_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `title_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `login_name_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `employee_id_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `leader_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `alias_name_show` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `calendar_show` INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_79_80 = new Migration(79, 80) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates contact_summary keyed on userid. Here online_status defaults to 0, whereas
            // MIGRATION_73_74 gave the other user tables -1.
            database.execSQL("CREATE TABLE IF NOT EXISTS `contact_summary`("
                    + "`userid` INTEGER PRIMARY KEY NOT NULL, "
                    + "`name` TEXT, "
                    + "`nick_name` TEXT, "
                    + "`corpid` INTEGER NOT NULL DEFAULT 0, "
                    + "`corp_name` TEXT, "
                    + "`avatar` TEXT, "
                    + "`gender` TEXT, "
                    + "`email` TEXT, "
                    + "`departments` TEXT, "
                    + "`work_status` TEXT, "
                    + "`mark` TEXT, "
                    + "`work_place` TEXT, "
                    + "`phone_status` INTEGER NOT NULL DEFAULT 0, "
                    + "`relation` TEXT, "
                    + "`apply_id` INTEGER NOT NULL DEFAULT 0, "
                    + "`note` TEXT, "
                    + "`job` TEXT, "
                    + "`login_name` TEXT, "
                    + "`employee_id` TEXT, "
                    + "`calendar_show` INTEGER NOT NULL DEFAULT 0, "
                    + "`online_status` INTEGER NOT NULL DEFAULT 0, "
                    + "`alias_name` TEXT, "
                    + "`leader` TEXT, "
                    + "`custom_fields` TEXT)");
        }
    };

    static final Migration MIGRATION_80_81 = new Migration(80, 81) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing app_downloaded rows read download_status as the text 'success'. The voip
            // columns added below get 0 or NULL.
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `task_id` INTEGER not null default 0");
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `written_bytes` INTEGER not null default 0");
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `download_status` TEXT default 'success'");
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `download_url` TEXT");
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `download_head_json` TEXT");
            database.execSQL("ALTER TABLE app_downloaded ADD COLUMN `recommend_path` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `invitees_id` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `joined_id` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `connects_id` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `user_state_info` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `creator_user` TEXT");
            database.execSQL("ALTER TABLE voip ADD COLUMN `create_time` INTEGER not null default 0");
            database.execSQL("ALTER TABLE voip ADD COLUMN `end_time` INTEGER not null default 0");
            database.execSQL("ALTER TABLE voip ADD COLUMN `start_time` INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_81_82 = new Migration(81, 82) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Adds is_external to five tables, then rebuilds upload_connection_model so that its
            // key becomes (post_id, part_number) instead of part_number alone.
            database.execSQL("ALTER TABLE `contact_summary` ADD COLUMN `is_external` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `member` ADD COLUMN `is_external` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `user` ADD COLUMN `is_external` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `user_summary` ADD COLUMN `is_external` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `chat` ADD COLUMN `is_external` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_connection_model_copy` (`post_id` TEXT not null, "
                    + "`part_number` INTEGER not null default 0, "
                    + "`startOffset` INTEGER not null default 0, `currentOffset` INTEGER not null default 0, `endOffset` "
                    + "INTEGER not null default 0 ,PRIMARY KEY(`post_id`,`part_number`))");
            // The old part_number was unique on its own, so every (post_id, part_number) pair
            // copied here is unique as well.
            database.execSQL("INSERT INTO upload_connection_model_copy (`post_id`, `part_number`, `startOffset`,"
                    + "`currentOffset`,`endOffset`) SELECT `post_id`, `part_number`, `startOffset`,`currentOffset`,"
                    + "`endOffset` FROM upload_connection_model;");
            // Dropping before renaming frees the name for the copy, so the table keeps its name
            // for the DAOs.
            database.execSQL("DROP TABLE upload_connection_model");
            database.execSQL("ALTER TABLE upload_connection_model_copy RENAME TO upload_connection_model;");
        }
    };

    static final Migration MIGRATION_82_83 = new Migration(82, 83) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds partner_app to group_robot, app_info and chat, with 0 for existing rows.
            database.execSQL("ALTER TABLE group_robot ADD COLUMN partner_app INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE app_info ADD COLUMN partner_app INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE chat ADD COLUMN partner_app INTEGER NOT NULL DEFAULT 0");
        }
    };

    static final Migration MIGRATION_83_84 = new Migration(83, 84) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //收藏夹
            database.execSQL("CREATE TABLE IF NOT EXISTS `chat_book_mark` ( `chat_id` INTEGER NOT NULL,"
                    + " `result` TEXT, PRIMARY KEY(`chat_id`))");
        }
    };

    static final Migration MIGRATION_84_85 = new Migration(84, 85) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing floating rows get -1 in all three new integer columns.
            database.execSQL("ALTER TABLE floating ADD COLUMN `float_type` INTEGER not null default -1");
            database.execSQL("ALTER TABLE floating ADD COLUMN `default_icon` INTEGER not null default -1");
            database.execSQL("ALTER TABLE floating ADD COLUMN `file_id` INTEGER not null default -1");
        }
    };

    static final Migration MIGRATION_85_86 = new Migration(85, 86) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds video_name and video_duration to media_msg; the duration is 0 for existing
            // rows.
            database.execSQL("ALTER TABLE media_msg ADD COLUMN `video_name` TEXT");
            database.execSQL("ALTER TABLE media_msg ADD COLUMN `video_duration` INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_86_87 = new Migration(86, 87) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds a nullable status text to contact_summary, member and user_summary.
            database.execSQL("ALTER TABLE contact_summary ADD COLUMN `status` TEXT");
            database.execSQL("ALTER TABLE member ADD COLUMN `status` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `status` TEXT");
        }
    };

    static final Migration MIGRATION_87_88 = new Migration(87, 88) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds avatar_type to chat; existing chats read NULL.
            database.execSQL("ALTER TABLE chat ADD COLUMN `avatar_type` TEXT");
        }
    };


    static final Migration MIGRATION_88_89 = new Migration(88, 89) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds app_order to app_info and external_join_audit to chat, with 0 for existing
            // rows.
            database.execSQL("ALTER TABLE app_info ADD COLUMN app_order INTEGER not null default 0");
            database.execSQL("ALTER TABLE chat ADD COLUMN `external_join_audit` INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_89_90 = new Migration(89, 90) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Creates chat_user_sync with an AUTOINCREMENT id and a unique index that allows one
            // row per (chat_id, mid).
            database.execSQL("CREATE TABLE IF NOT EXISTS chat_user_sync("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "chat_id INTEGER NOT NULL, "
                    + "mid INTEGER NOT NULL, "
                    + "last_sync_time INTEGER NOT NULL DEFAULT 0)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_chat_user_sync ON chat_user_sync(chat_id, mid)");

        }
    };

    static final Migration MIGRATION_90_91 = new Migration(90, 91) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // BrowserMigration runs first, while app_info and ink_info still exist. The two tables
            // and their rows are dropped afterwards.
            BrowserMigration.INSTANCE.migration(database);
            database.execSQL("drop table if exists app_info");
            database.execSQL("drop table if exists ink_info");
        }
    };

    static final Migration MIGRATION_91_92 = new Migration(91, 92) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds telephone columns to user_summary and contact_summary; the flags are 0 and the
            // text NULL for existing rows.
            database.execSQL("ALTER TABLE user_summary ADD COLUMN telephone_editable INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN telephone_show INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN telephone TEXT");
            database.execSQL("ALTER TABLE contact_summary ADD COLUMN telephone TEXT");
        }
    };

    static final Migration MIGRATION_92_93 = new Migration(92, 93) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds disable_update_bookmark to chat, with 0 for existing chats.
            database.execSQL("ALTER TABLE chat ADD COLUMN disable_update_bookmark INTEGER not null default 0");
        }
    };

    static final Migration MIGRATION_93_94 = new Migration(93, 94) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds departments to user and u_time to contact_summary.
            database.execSQL("ALTER TABLE user ADD COLUMN departments TEXT");
            database.execSQL("ALTER TABLE `contact_summary` ADD COLUMN `u_time` INTEGER NOT NULL DEFAULT 0");
        }
    };

    static final Migration MIGRATION_94_95 = new Migration(94, 95) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds three department and job columns to user_summary; is_multi_departments is 0 for
            // existing rows.
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `is_multi_departments` INTEGER not null default 0");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `department_relations` TEXT");
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `job_id` TEXT");

        }
    };

    static final Migration MIGRATION_95_96 = new Migration(95, 96) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_summary ADD COLUMN `user_set_phone_status` INTEGER not null default 0");
            database.execSQL("ALTER TABLE contact_summary ADD COLUMN `user_set_phone_status` INTEGER not null default 0");
        }
    };
}
