/*
 * Stores and queries chat members in the chat_members table through the DaoStatements helpers.
 * MEMBER_READER maps rows to ChatMemberEntity objects, and member and members run single-row and
 * list queries with it. Every insert goes through insertMembers in one transaction. List reads
 * sort by id ascending, so pages taken with LIMIT and OFFSET stay stable between calls. Several
 * finders simply call getMember, and role changes for many members go through updateRoleInternal.
 */
package com.velberia.kim.core.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.kim.core.Constant;
import com.velberia.kim.core.db.entity.ChatMemberEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chat_members table: one row per chat and member (unique chat_id, member_id), so
 * inserting a member again replaces the row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMemberDao_Impl extends ChatMemberDao {
    private final RoomDatabase __db;

    // Used only by insertMembers; insertMember reaches it through that method.
    private final EntityInsertionAdapter<ChatMemberEntity> __insertionAdapterOfChatMemberEntity;

    // Maps one chat_members row by column name. role is read as a long, although the update
    // methods bind it as an int.
    private static final DaoStatements.RowReader<ChatMemberEntity> MEMBER_READER = new DaoStatements.RowReader<ChatMemberEntity>() {
        @Override
        public ChatMemberEntity read(Cursor cursor) {
            final ChatMemberEntity _item = new ChatMemberEntity();
            _item.id = DaoStatements.getLong(cursor, "id");
            _item.chatId = DaoStatements.string(cursor, "chat_id");
            _item.memberId = DaoStatements.string(cursor, "member_id");
            _item.nickname = DaoStatements.string(cursor, "nickname");
            _item.avatar = DaoStatements.string(cursor, "avatar");
            _item.role = DaoStatements.getLong(cursor, "role");
            _item.joinTime = DaoStatements.getLong(cursor, "join_time");
            _item.status = DaoStatements.getInt(cursor, "status");
            _item.seq = DaoStatements.getLong(cursor, "seq");
            _item.customData = DaoStatements.string(cursor, "custom_data");
            return _item;
        }
    };

    public ChatMemberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatMemberEntity = new EntityInsertionAdapter<ChatMemberEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id of 0.
                return "INSERT OR REPLACE INTO `chat_members` (`id`,`chat_id`,`member_id`,`nickname`,`avatar`,`role`,`join_time`,`status`,`seq`,`custom_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMemberEntity value) {
                // A null chatId or memberId is written as an empty string rather than NULL. The
                // ten values follow the column order in createQuery.
                DaoStatements.bindAll(stmt, value.id, value.chatId == null ? "" : value.chatId,
                        value.memberId == null ? "" : value.memberId, value.nickname, value.avatar, value.role,
                        value.joinTime, value.status, value.seq, value.customData);
            }
        };
    }

    // Returns the first matching row; callers must allow for no row being found.
    private ChatMemberEntity member(String sql, Object... args) {
        return DaoStatements.first(__db, MEMBER_READER, sql, args);
    }

    private List<ChatMemberEntity> members(String sql, Object... args) {
        return DaoStatements.list(__db, MEMBER_READER, sql, args);
    }

    @Override
    public ChatMemberEntity getMember(String groupId, String userId) {
        return member("SELECT * FROM chat_members WHERE chat_id = ? AND member_id = ? LIMIT 1", groupId, userId);
    }

    @Override
    public List<ChatMemberEntity> getMembersByChat(String groupId) {
        return members("SELECT * FROM chat_members WHERE chat_id = ? ORDER BY id ASC", groupId);
    }

    @Override
    public List<ChatMemberEntity> queryMembersPage(String groupId, int limit, int offset) {
        // Values are bound in SQL order, limit before offset.
        return members("SELECT * FROM chat_members WHERE chat_id = ? ORDER BY id ASC LIMIT ? OFFSET ?", groupId, limit, offset);
    }

    @Override
    public List<ChatMemberEntity> getActiveMembers(String groupId) {
        // Returns only members whose status equals Constant.MemberState.NORMAL.
        return members("SELECT * FROM chat_members WHERE chat_id = ? AND status = ? ORDER BY id ASC", groupId, Constant.MemberState.NORMAL);
    }

    @Override
    public ChatMemberEntity getOwner(String groupId) {
        // With no ORDER BY, SQLite decides which row is returned when several members hold the
        // owner role.
        return member("SELECT * FROM chat_members WHERE chat_id = ? AND role = ? LIMIT 1", groupId, Constant.MemberRole.ROLE_OWNER);
    }

    @Override
    public List<ChatMemberEntity> queryMembersByRange(String chatId, int role, int from, int to) {
        // from and to become an offset and a count. For example, from 20 and to 50 give LIMIT 30
        // OFFSET 20, which is rows 21 to 50. If to is less than from, the negative LIMIT tells
        // SQLite to apply no upper bound.
        return members("SELECT * FROM chat_members WHERE chat_id = ? AND role = ? ORDER BY id ASC LIMIT ? OFFSET ?", chatId, role, to - from, from);
    }

    @Override
    public ChatMemberEntity findMember(String groupId, String userId) {
        return getMember(groupId, userId);
    }

    @Override
    public void insertMember(ChatMemberEntity member) {
        // Wraps the single member in a list, so it gets the same transaction and replace behaviour
        // as a batch insert.
        insertMembers(Collections.singletonList(member));
    }

    @Override
    public void updateRoleByIds(String chatId, int role, List<String> ids) {
        // Reorders the arguments to match updateRoleInternal.
        updateRoleInternal(chatId, ids, role);
    }

    @Override
    public void insertMembers(List<? extends ChatMemberEntity> list) {
        // One transaction around the batch: either every member is written or none is.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatMemberEntity.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMemberRole(String groupId, String uid, int role) {
        DaoStatements.execute(__db, "UPDATE chat_members SET role = ? WHERE chat_id = ? AND member_id = ?", role, groupId, uid);
    }

    @Override
    public void deleteMember(String chatId, String userId) {
        DaoStatements.execute(__db, "DELETE FROM chat_members WHERE chat_id = ? AND member_id = ?", chatId, userId);
    }

    @Override
    public int countMembers(String groupId) {
        return (int) DaoStatements.longValue(__db, "SELECT COUNT(*) FROM chat_members WHERE chat_id = ?", groupId);
    }

    @Override
    public void deleteMembersByIds(String groupId, String chatId, List<String> userIds) {
        // The same member ids are removed from both chats at once, groupId and chatId.
        DaoStatements.execute(__db, "DELETE FROM chat_members WHERE chat_id IN (?, ?) AND member_id IN (*)", groupId, chatId, userIds);
    }

    @Override
    public void deleteByChatId(String chatId) {
        DaoStatements.execute(__db, "DELETE FROM chat_members WHERE chat_id = ?", chatId);
    }

    @Override
    public void deleteAllMembers() {
        // Empties the whole table for every chat.
        DaoStatements.execute(__db, "DELETE FROM chat_members");
    }

    @Override
    protected void updateRoleInternal(String groupId, List<String> memberIds, int role) {
        DaoStatements.execute(__db, "UPDATE chat_members SET role = ? WHERE chat_id = ? AND member_id IN (*)", role, groupId, memberIds);
    }

    @Override
    public ChatMemberEntity findChatMember(String chatId, String userId) {
        return getMember(chatId, userId);
    }

    @Override
    public ChatMemberEntity findRoleInChat(String chatId, String userId) {
        return getMember(chatId, userId);
    }

    @Override
    public List<ChatMemberEntity> findChatMembers(String chatId, int offset, int limit) {
        // The signature takes offset before limit, but they are bound in SQL order, limit first.
        return members("SELECT * FROM chat_members WHERE chat_id = ? ORDER BY id ASC LIMIT ? OFFSET ?", chatId, limit, offset);
    }

    @Override
    public List<ChatMemberEntity> findDisableMembers(String chatId, int status, int offset, int limit) {
        // Unlike getActiveMembers, the status to match is chosen by the caller.
        return members("SELECT * FROM chat_members WHERE chat_id = ? AND status = ? ORDER BY id ASC LIMIT ? OFFSET ?", chatId, status, limit, offset);
    }

    @Override
    public void updateMemberState(String chatId, String userId, int status) {
        DaoStatements.execute(__db, "UPDATE chat_members SET status = ? WHERE chat_id = ? AND member_id = ?", status, chatId, userId);
    }

    @Override
    public void updateCustomData(String chatId, String userId, String customData) {
        DaoStatements.execute(__db, "UPDATE chat_members SET custom_data = ? WHERE chat_id = ? AND member_id = ?", customData, chatId, userId);
    }

    @Override
    public void clear() {
        // Same statement as deleteAllMembers.
        DaoStatements.execute(__db, "DELETE FROM chat_members");
    }

    // Room asks each DAO for the type converters it needs; this DAO declares none.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
