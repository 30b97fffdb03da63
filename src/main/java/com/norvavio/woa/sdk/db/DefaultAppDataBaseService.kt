/*
 * Implements DataBaseInter by forwarding each overridden method to the single AppDatabase given at
 * construction. Each DAO accessor asks that database for its DAO at call time and returns the
 * result unchanged, so callers get whatever instances AppDatabase hands out. runInTransaction
 * passes the runnable to the same database, and close closes it. The only state here is the
 * database reference, so any required call order is set by AppDatabase rather than by this class.
 */
package com.norvavio.woa.sdk.db

import com.norvavio.woa.sdk.db.dao.AudioTextDao
import com.norvavio.woa.sdk.db.dao.BookMarkDao
import com.norvavio.woa.sdk.db.dao.ChatBoxDao
import com.norvavio.woa.sdk.db.dao.ChatDao
import com.norvavio.woa.sdk.db.dao.ChatMentionMeRelativeDao
import com.norvavio.woa.sdk.db.dao.ChatMoreDao
import com.norvavio.woa.sdk.db.dao.ChatPosDao
import com.norvavio.woa.sdk.db.dao.ChatSyncInfoDao
import com.norvavio.woa.sdk.db.dao.ChatTagRelationsDao
import com.norvavio.woa.sdk.db.dao.ChatTagsDao
import com.norvavio.woa.sdk.db.dao.ChatUserSyncDao
import com.norvavio.woa.sdk.db.dao.ChatVoteDao
import com.norvavio.woa.sdk.db.dao.CollectDao
import com.norvavio.woa.sdk.db.dao.ConnectionDao
import com.norvavio.woa.sdk.db.dao.ConstraintsDao
import com.norvavio.woa.sdk.db.dao.ContactSummaryDao
import com.norvavio.woa.sdk.db.dao.DependenciesDao
import com.norvavio.woa.sdk.db.dao.DeviceDao
import com.norvavio.woa.sdk.db.dao.DownLoadTaskDao
import com.norvavio.woa.sdk.db.dao.DraftDao
import com.norvavio.woa.sdk.db.dao.EventOffsetDao
import com.norvavio.woa.sdk.db.dao.GroupRobotDao
import com.norvavio.woa.sdk.db.dao.JobDao
import com.norvavio.woa.sdk.db.dao.MediaDao
import com.norvavio.woa.sdk.db.dao.MeetDao
import com.norvavio.woa.sdk.db.dao.MemberDao
import com.norvavio.woa.sdk.db.dao.MessageStatusDao
import com.norvavio.woa.sdk.db.dao.MomentsDao
import com.norvavio.woa.sdk.db.dao.MsgDao
import com.norvavio.woa.sdk.db.dao.NoteDao
import com.norvavio.woa.sdk.db.dao.RecallMsgDao
import com.norvavio.woa.sdk.db.dao.RelationMsgIdDao
import com.norvavio.woa.sdk.db.dao.StickDao
import com.norvavio.woa.sdk.db.dao.StrongHitDao
import com.norvavio.woa.sdk.db.dao.UnSupportEventDao
import com.norvavio.woa.sdk.db.dao.UserDao
import com.norvavio.woa.sdk.db.dao.UserMappingDao
import com.norvavio.woa.sdk.db.dao.VoipDao
import com.norvavio.woa.sdk.db.dao.YunPicDao
import com.norvavio.woa.sdk.db.dao.todo.TodoChatRelativeDraftDao
import com.norvavio.woa.sdk.db.dao.todo.TodoMsgRelativeDraftDao
import com.norvavio.woa.sdk.db.dao.upload.BaseUploadJobIdDao
import com.norvavio.woa.sdk.db.dao.upload.UploadAttachmentDao
import com.norvavio.woa.sdk.db.dao.upload.UploadConnectionDao
import com.norvavio.woa.sdk.db.dao.upload.UploadInfoDao

/**
 * Open, so a subclass can override single accessors or swap the backing database. The constructor
 * parameter is copied into mDatabase rather than declared as a property, so afterwards only the
 * field is visible.
 */
open class DefaultAppDataBaseService(database: AppDatabase) : DataBaseInter {

    /**
     * Every method below reads this field anew on each call. If a subclass assigns a different
     * AppDatabase here, later DAO lookups, transactions and close all go to the new one. DAO
     * references that callers already hold are not affected.
     */
    protected var mDatabase: AppDatabase = database

    /**
     * Like each accessor below, this does no caching or null check of its own: the DAO comes
     * straight from the database on every call.
     */
    override fun connectionDao(): ConnectionDao {
        return mDatabase.connectionDao()
    }

    override fun chatDao(): ChatDao {
        return mDatabase.chatDao()
    }

    override fun meetDao(): MeetDao {
        return mDatabase.meetDao()
    }

    override fun audioTextDao(): AudioTextDao {
        return mDatabase.audioTextDao()
    }

    /**
     * The interface name is shortened, but the call reaches msgStatusDao on AppDatabase and
     * returns its MessageStatusDao.
     */
    override fun msgStatusDao(): MessageStatusDao {
        return mDatabase.msgStatusDao()
    }

    override fun userDao(): UserDao {
        return mDatabase.userDao()
    }

    override fun constraintsDao(): ConstraintsDao {
        return mDatabase.constraintsDao()
    }

    override fun collectDao(): CollectDao {
        return mDatabase.collectDao()
    }

    override fun chatBoxDao(): ChatBoxDao {
        return mDatabase.chatBoxDao()
    }

    override fun draftDao(): DraftDao {
        return mDatabase.draftDao()
    }

    override fun chatMoreDao(): ChatMoreDao {
        return mDatabase.chatMoreDao()
    }

    override fun recallMsgDao(): RecallMsgDao {
        return mDatabase.recallMsgDao()
    }

    override fun strongHitDao(): StrongHitDao {
        return mDatabase.strongHitDao()
    }

    override fun mediaDao(): MediaDao {
        return mDatabase.mediaDao()
    }

    override fun downLoadTaskDao(): DownLoadTaskDao {
        return mDatabase.downLoadTaskDao()
    }

    override fun jobDao(): JobDao {
        return mDatabase.jobDao()
    }

    override fun noteDao(): NoteDao {
        return mDatabase.noteDao()
    }

    override fun dependenciesDao(): DependenciesDao {
        return mDatabase.dependenciesDao()
    }

    override fun yunPicDao(): YunPicDao {
        return mDatabase.yunPicDao()
    }

    override fun msgDao(): MsgDao {
        return mDatabase.msgDao()
    }

    override fun memberDao(): MemberDao {
        return mDatabase.memberDao()
    }

    override fun groupRobotDao(): GroupRobotDao {
        return mDatabase.groupRobotDao()
    }

    override fun stickDao(): StickDao {
        return mDatabase.stickDao()
    }

    override fun chatVoteDao(): ChatVoteDao {
        return mDatabase.chatVoteDao()
    }

    override fun momentsDao(): MomentsDao {
        return mDatabase.momentsDao()
    }

    override fun uploadAttachmentDao(): UploadAttachmentDao {
        return mDatabase.uploadAttachmentDao()
    }

    override fun uploadInfoDao(): UploadInfoDao {
        return mDatabase.uploadInfoDao()
    }

    override fun uploadConnectionDao(): UploadConnectionDao {
        return mDatabase.uploadConnectionDao()
    }

    override fun baseUploadJobIdDao(): BaseUploadJobIdDao {
        return mDatabase.baseUploadJobIdDao()
    }

    /**
     * The method name and the returned type differ: eventVersionDao is answered with the
     * EventOffsetDao that AppDatabase's eventVersionDao returns.
     */
    override fun eventVersionDao(): EventOffsetDao {
        return mDatabase.eventVersionDao()
    }

    override fun unSupportEventDao(): UnSupportEventDao {
        return mDatabase.unSupportEventDao()
    }

    /**
     * The runnable is handed over unchanged. Whether its DAO calls share one transaction, and how
     * an exception thrown inside it is handled, are decided by AppDatabase.runInTransaction, not
     * here.
     */
    override fun runInTransaction(runnable: Runnable) {
        mDatabase.runInTransaction(runnable)
    }

    override fun chatPosDao(): ChatPosDao {
        return mDatabase.chatPosDao()
    }

    /**
     * Delegates to chatSyncInfoDao on AppDatabase, so the name callers use differs from the one on
     * the database.
     */
    override fun chatSyncDao(): ChatSyncInfoDao {
        return mDatabase.chatSyncInfoDao()
    }

    override fun chatUserSyncDao(): ChatUserSyncDao {
        return mDatabase.chatUserSyncDao()
    }

    override fun msgIdRelationDao(): RelationMsgIdDao {
        return mDatabase.msgIdRelationDao()
    }

    override fun deviceDao(): DeviceDao {
        return mDatabase.deviceDao()
    }

    override fun voipDao(): VoipDao {
        return mDatabase.voipDao()
    }

    override fun userMappingDao(): UserMappingDao {
        return mDatabase.userMappingDao()
    }

    override fun chatTagsDao(): ChatTagsDao {
        return mDatabase.chatTagsDao()
    }

    /**
     * The name is singular here but plural (chatTagRelationsDao) on AppDatabase; both return
     * ChatTagRelationsDao.
     */
    override fun chatTagRelationDao(): ChatTagRelationsDao {
        return mDatabase.chatTagRelationsDao()
    }

    override fun todoChatRelativeDraftDao(): TodoChatRelativeDraftDao {
        return mDatabase.todoChatRelativeDraftDao()
    }

    override fun todoMsgRelativeDraftDao(): TodoMsgRelativeDraftDao {
        return mDatabase.todoMsgRelativeDraftDao()
    }

    override fun chatMentionMeRelativeDao(): ChatMentionMeRelativeDao {
        return mDatabase.chatMentionMeRelativeDao()
    }

    override fun contactSummaryDao(): ContactSummaryDao {
        return mDatabase.contactSummaryDao()
    }

    /**
     * Closes the shared database without clearing or replacing mDatabase, so accessors called
     * afterwards still reach the same closed object. What they do then depends on AppDatabase.
     */
    override fun close() {
        mDatabase.close()
    }

    override fun bookMarkDao(): BookMarkDao {
        // Forwards to bookmarkDao, spelled with a lower-case m on AppDatabase, unlike this
        // override's name.
        return mDatabase.bookmarkDao()
    }
}
