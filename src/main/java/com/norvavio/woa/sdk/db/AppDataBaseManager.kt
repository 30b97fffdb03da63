/*
 * Holds one process-wide database facade that implements DataBaseInter by forwarding each
 * interface method to a wrapped DataBaseInter. That wrapped object is either the one passed to
 * init or a DefaultAppDataBaseService over AppDatabase for the running application. init must run
 * before any getInstance call, which otherwise throws. Only the first init call takes effect;
 * later calls are ignored until releaseSelf clears both the flag and the instance. Callers then
 * get DAOs, transactions and close through the singleton without knowing which implementation sits
 * behind it.
 */
package com.norvavio.woa.sdk.db

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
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
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 框架层接管app数据库，提供给业务层使用
 */
class AppDataBaseManager private constructor(private var mDataBaseProxy: DataBaseInter) :
    DataBaseInter {


    /**
     * The private constructor leaves init as the only way to create the manager, and this
     * companion keeps the single instance.
     */
    companion object {
        /**
         * Volatile so that the instance written inside the synchronized init is seen by threads
         * calling getInstance, which takes no lock.
         */
        @Volatile
        private var instance: AppDataBaseManager? = null

        /**
         * Guards against re-initialisation: it flips to true on the first init and back to false
         * only in releaseSelf.
         */
        private val inited = AtomicBoolean(false)

        /**
         * Fails fast instead of returning null: any call made before init, or after releaseSelf,
         * throws a RuntimeException asking for init in Application.
         */
        fun getInstance(): AppDataBaseManager {
            if (instance == null) {
                throw RuntimeException("make sure AppDataBaseManager init in Application")
            }
            return instance as AppDataBaseManager
        }

        @Synchronized
        fun init(dataBaseInter: DataBaseInter?) {
            // compareAndSet lets only the first call since startup or since the last releaseSelf
            // through; a later init with a different DataBaseInter is silently dropped and the
            // first implementation stays in use.
            if (inited.compareAndSet(false, true)) {
                // A null argument selects the default: AppDatabase built from the application
                // object returned by WAppRuntime, wrapped in DefaultAppDataBaseService.
                instance = if (dataBaseInter == null) {
                    AppDataBaseManager(
                        DefaultAppDataBaseService(
                            AppDatabase.getInstance(WAppRuntime.getApplication())
                        )
                    )
                } else {
                    // A non-null argument is used as is, so a caller can plug in its own store.
                    AppDataBaseManager(dataBaseInter)
                }
            }
        }
    }

    /**
     * Each override from here on returns what mDataBaseProxy returns, with no caching or checks,
     * so DAO instances and their lifetime are decided by the wrapped implementation.
     */
    override fun connectionDao(): ConnectionDao {
        return mDataBaseProxy.connectionDao()
    }

    override fun chatDao(): ChatDao {
        return mDataBaseProxy.chatDao()
    }

    override fun meetDao(): MeetDao {
        return mDataBaseProxy.meetDao()
    }

    override fun audioTextDao(): AudioTextDao {
        return mDataBaseProxy.audioTextDao()
    }

    override fun msgStatusDao(): MessageStatusDao {
        return mDataBaseProxy.msgStatusDao()
    }

    override fun userDao(): UserDao {
        return mDataBaseProxy.userDao()
    }

    override fun constraintsDao(): ConstraintsDao {
        return mDataBaseProxy.constraintsDao()
    }

    override fun collectDao(): CollectDao {
        return mDataBaseProxy.collectDao()
    }

    override fun chatBoxDao(): ChatBoxDao {
        return mDataBaseProxy.chatBoxDao()
    }

    override fun draftDao(): DraftDao {
        return mDataBaseProxy.draftDao()
    }

    override fun chatMoreDao(): ChatMoreDao {
        return mDataBaseProxy.chatMoreDao()
    }

    override fun recallMsgDao(): RecallMsgDao {
        return mDataBaseProxy.recallMsgDao()
    }

    override fun strongHitDao(): StrongHitDao {
        return mDataBaseProxy.strongHitDao()
    }

    override fun mediaDao(): MediaDao {
        return mDataBaseProxy.mediaDao()
    }

    override fun downLoadTaskDao(): DownLoadTaskDao {
        return mDataBaseProxy.downLoadTaskDao()
    }

    override fun jobDao(): JobDao {
        return mDataBaseProxy.jobDao()
    }

    override fun noteDao(): NoteDao {
        return mDataBaseProxy.noteDao()
    }

    override fun dependenciesDao(): DependenciesDao {
        return mDataBaseProxy.dependenciesDao()
    }

    override fun yunPicDao(): YunPicDao {
        return mDataBaseProxy.yunPicDao()
    }

    override fun msgDao(): MsgDao {
        return mDataBaseProxy.msgDao()
    }

    override fun memberDao(): MemberDao {
        return mDataBaseProxy.memberDao()
    }

    override fun groupRobotDao(): GroupRobotDao {
        return mDataBaseProxy.groupRobotDao()
    }

    override fun stickDao(): StickDao {
        return mDataBaseProxy.stickDao()
    }

    override fun chatVoteDao(): ChatVoteDao {
        return mDataBaseProxy.chatVoteDao()
    }

    override fun momentsDao(): MomentsDao {
        return mDataBaseProxy.momentsDao()
    }

    override fun uploadAttachmentDao(): UploadAttachmentDao {
        return mDataBaseProxy.uploadAttachmentDao()
    }

    override fun uploadInfoDao(): UploadInfoDao {
        return mDataBaseProxy.uploadInfoDao()
    }

    override fun uploadConnectionDao(): UploadConnectionDao {
        return mDataBaseProxy.uploadConnectionDao()
    }

    override fun baseUploadJobIdDao(): BaseUploadJobIdDao {
        return mDataBaseProxy.baseUploadJobIdDao()
    }

    override fun eventVersionDao(): EventOffsetDao {
        return mDataBaseProxy.eventVersionDao()
    }

    override fun unSupportEventDao(): UnSupportEventDao {
        return mDataBaseProxy.unSupportEventDao()
    }

    /**
     * The runnable is handed over unchanged; whether its DAO calls commit or roll back together
     * depends on the wrapped implementation.
     */
    override fun runInTransaction(runnable: Runnable) {
        mDataBaseProxy.runInTransaction(runnable)
    }

    override fun chatPosDao(): ChatPosDao {
        return mDataBaseProxy.chatPosDao()
    }

    override fun chatSyncDao(): ChatSyncInfoDao {
        return mDataBaseProxy.chatSyncDao()
    }

    override fun chatUserSyncDao(): ChatUserSyncDao {
        return mDataBaseProxy.chatUserSyncDao()
    }

    override fun msgIdRelationDao(): RelationMsgIdDao {
        return mDataBaseProxy.msgIdRelationDao()
    }

    override fun deviceDao(): DeviceDao {
        return mDataBaseProxy.deviceDao()
    }

    override fun voipDao(): VoipDao {
        return mDataBaseProxy.voipDao()
    }

    override fun userMappingDao(): UserMappingDao {
        return mDataBaseProxy.userMappingDao()
    }

    override fun chatTagsDao(): ChatTagsDao {
        return mDataBaseProxy.chatTagsDao()
    }

    override fun chatTagRelationDao(): ChatTagRelationsDao {
        return mDataBaseProxy.chatTagRelationDao()
    }

    override fun todoChatRelativeDraftDao(): TodoChatRelativeDraftDao {
        return mDataBaseProxy.todoChatRelativeDraftDao()
    }

    override fun todoMsgRelativeDraftDao(): TodoMsgRelativeDraftDao {
        return mDataBaseProxy.todoMsgRelativeDraftDao()
    }

    override fun chatMentionMeRelativeDao(): ChatMentionMeRelativeDao {
        return mDataBaseProxy.chatMentionMeRelativeDao()
    }

    override fun contactSummaryDao(): ContactSummaryDao {
        return mDataBaseProxy.contactSummaryDao()
    }

    /**
     * Closes only the wrapped store; instance and inited stay set, so getInstance still returns
     * this manager afterwards.
     */
    override fun close() {
        mDataBaseProxy.close()
    }

    override fun bookMarkDao(): BookMarkDao {
        return mDataBaseProxy.bookMarkDao()
    }

    /**
     * Resets the companion state so that a later init builds a fresh manager, possibly around a
     * different DataBaseInter; the message is logged under the ACCOUNT_TOGGLE tag.
     */
    private fun releaseSelf() {
        WLog.log(ACCOUNT_TOGGLE, "call ${this.javaClass.simpleName}.releaseSelf")
        // Clearing inited is what lets the next init pass its compareAndSet; without it a new call
        // would be ignored while getInstance threw.
        inited.set(false)
        instance = null
    }


}
