/*
 * Declares the accessors through which callers obtain each DAO of the app database, plus close and
 * runInTransaction for the store as a whole. AppDataBaseManager implements it by delegating to
 * another DataBaseInter. Its init builds a DefaultAppDataBaseService when given no implementation,
 * so any class meeting this contract can serve as the backing store.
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
 * Adding a method here requires a matching override in AppDataBaseManager that forwards it to the
 * wrapped implementation, and in each other implementing class.
 */
interface DataBaseInter {

    /**
     * Accessors take no arguments and the manager calls them on every request without caching, so
     * whether repeated calls return the same DAO object is up to the implementation.
     */
    fun connectionDao(): ConnectionDao

    fun chatDao(): ChatDao

    fun meetDao(): MeetDao

    fun audioTextDao(): AudioTextDao

    fun msgStatusDao(): MessageStatusDao

    fun userDao(): UserDao

    fun constraintsDao(): ConstraintsDao

    fun collectDao():CollectDao

    fun chatBoxDao(): ChatBoxDao

    fun draftDao(): DraftDao

    fun chatMoreDao(): ChatMoreDao

    fun recallMsgDao(): RecallMsgDao

    fun strongHitDao(): StrongHitDao

    fun mediaDao(): MediaDao

    fun downLoadTaskDao(): DownLoadTaskDao

    fun jobDao():JobDao

    fun noteDao():NoteDao

    fun dependenciesDao(): DependenciesDao

    fun yunPicDao(): YunPicDao

    fun msgDao(): MsgDao

    fun memberDao(): MemberDao

    fun groupRobotDao(): GroupRobotDao

    fun stickDao(): StickDao

    fun chatVoteDao(): ChatVoteDao

    fun momentsDao(): MomentsDao

    fun uploadAttachmentDao(): UploadAttachmentDao

    fun uploadInfoDao(): UploadInfoDao

    fun uploadConnectionDao(): UploadConnectionDao

    fun baseUploadJobIdDao(): BaseUploadJobIdDao

    fun eventVersionDao(): EventOffsetDao

    fun unSupportEventDao(): UnSupportEventDao

    fun chatPosDao(): ChatPosDao

    fun chatSyncDao(): ChatSyncInfoDao

    fun chatUserSyncDao(): ChatUserSyncDao

    fun msgIdRelationDao(): RelationMsgIdDao

    fun deviceDao(): DeviceDao

    fun voipDao(): VoipDao

    fun userMappingDao(): UserMappingDao

    fun chatTagsDao(): ChatTagsDao

    fun chatTagRelationDao(): ChatTagRelationsDao

    fun todoChatRelativeDraftDao(): TodoChatRelativeDraftDao

    fun todoMsgRelativeDraftDao(): TodoMsgRelativeDraftDao

    fun chatMentionMeRelativeDao(): ChatMentionMeRelativeDao

    fun contactSummaryDao(): ContactSummaryDao

    /**
     * When called through AppDataBaseManager, close does not clear the singleton, so getInstance
     * keeps returning the same manager afterwards.
     */
    fun close()

    /**
     * AppDataBaseManager passes the runnable through unchanged, so the atomicity of the DAO calls
     * it makes is defined by the implementation alone.
     */
    fun runInTransaction(runnable: Runnable)

    fun bookMarkDao(): BookMarkDao
}
