/*
 * Represents one entry of a recent-conversation list as an immutable protocol buffers message with
 * seventeen fields: int64 and int32 counters and sequence numbers, five UTF-8 strings, a bool, a
 * uint32 and three nested messages. Non-default instances come out of the nested Builder, filled
 * either by setters and merges or by the static PARSER, which reads the wire into a Builder and
 * calls buildPartial. writeTo emits fields in ascending number order and skips zero, false, empty
 * and unset values. getSerializedSize memoizes a byte count that must agree with writeTo. equals
 * and hashCode compare decoded values and nested-message presence, so the two must change
 * together.
 */
package com.velberia.kim.proto.kim.chat.recent.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.kim.msg.v3.ChatMsg;
import com.velberia.kim.proto.kim.msg.v3.ChatMsgOrBuilder;
import com.velberia.kim.proto.kim.msg.v3.MsgNotices;
import com.velberia.kim.proto.kim.msg.v3.MsgNoticesOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *会话
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.RecentChat}
 */
@SuppressWarnings("serial")
public final class RecentChat extends
        GeneratedMessageV3 implements
        RecentChatOrBuilder {
private static final long serialVersionUID = 0L;
    // Use RecentChat.newBuilder() to construct.
    private RecentChat(GeneratedMessageV3.Builder<?> builder) {
        // Copies no fields itself; Builder.buildPartial assigns every field directly after this
        // constructor returns. A new field therefore has to be added to buildPartial as well, or
        // built messages will silently keep its default.
        super(builder);
    }
    /**
     * Used for DEFAULT_INSTANCE and by newInstance. The numeric fields already start at zero from
     * their initializers, so only the five string fields are set here. The Builder's clear methods
     * read these empty strings back through getDefaultInstance(), so whatever is stored here is
     * what "cleared" means.
     */
    private RecentChat() {
        chatName_ = "";
        chatState_ = "";
        targetBizUid_ = "";
        chatCustomData_ = "";
        chatBizData_ = "";
    }

    /**
     * Called by the base class when it needs a fresh empty message of this type; the unused
     * parameter only limits who can call it and carries no data.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new RecentChat();
    }

    /**
     * Holds fields read from the wire that had no matching case in Builder.mergeFrom, including
     * known numbers that arrived with an unexpected wire type. writeTo, getSerializedSize, equals
     * and hashCode all include this set, so unrecognised data survives a parse and reserialize
     * round trip.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * The descriptor lives in RecentChatType; its field numbers must agree with the *_FIELD_NUMBER
     * constants, with the conditions in writeTo and with the tag cases in Builder.mergeFrom,
     * because reflective and typed access paths meet on the same fields.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return RecentChatType.internal_static_kim_chat_recent_v3_RecentChat_descriptor;
    }

    /**
     * Binds the descriptor's reflective accessors to this class and its Builder on first use; the
     * base classes' reflective getField and setField route through this table rather than through
     * the typed getters.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return RecentChatType.internal_static_kim_chat_recent_v3_RecentChat_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RecentChat.class,
                        Builder.class);
    }

    /**
     * Field numbers are the on-wire identifiers. Changing one breaks reading of data already
     * serialized, and the new number must be mirrored in writeTo, getSerializedSize, hashCode and
     * the tag switch in Builder.mergeFrom.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the "absent" value: writeTo skips it, so a parsed message
     * cannot tell an explicit 0 from a missing field.
     */
    private long chatId_ = 0L;
    /**
     * <pre>
     *会话ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int CHAT_TYPE_FIELD_NUMBER = 2;
    private int chatType_ = 0;
    /**
     * <pre>
     * 会话类型
     * </pre>
     *
     * <code>int32 chat_type = 2;</code>
     * @return The chatType.
     */
    @Override
    public int getChatType() {
        return chatType_;
    }

    public static final int UNREAD_COUNT_FIELD_NUMBER = 3;
    private int unreadCount_ = 0;
    /**
     * <pre>
     *会话未读数
     * </pre>
     *
     * <code>int32 unread_count = 3;</code>
     * @return The unreadCount.
     */
    @Override
    public int getUnreadCount() {
        return unreadCount_;
    }

    public static final int LATEST_SEQ_FIELD_NUMBER = 4;
    private long latestSeq_ = 0L;
    /**
     * <pre>
     *最新有序消息序列号
     * </pre>
     *
     * <code>int64 latest_seq = 4;</code>
     * @return The latestSeq.
     */
    @Override
    public long getLatestSeq() {
        return latestSeq_;
    }

    public static final int CHAT_NAME_FIELD_NUMBER = 5;
    /**
     * Holds either a String or a UTF-8 ByteString, depending on which getter ran last or how the
     * value was set. It is volatile, so a converted value cached by one getter call is published
     * to other threads as a complete reference.
     */
    @SuppressWarnings("serial")
    private volatile Object chatName_ = "";
    /**
     * <code>string chat_name = 5;</code>
     * @return The chatName.
     */
    @Override
    public String getChatName() {
        // On first call with a ByteString stored, decodes it once and replaces the field with the
        // String, so later calls return without decoding. getChatNameBytes does the reverse, so
        // alternating the two getters converts on every call.
        Object ref = chatName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            chatName_ = s;
            return s;
        }
    }
    /**
     * <code>string chat_name = 5;</code>
     * @return The bytes for chatName.
     */
    @Override
    public ByteString
    getChatNameBytes() {
        // Encodes the String to UTF-8 once and caches the ByteString. Both stored forms serialize
        // to the same bytes in writeTo, so the representation swap never changes output or the
        // memoized size.
        Object ref = chatName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            chatName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int LATEST_READ_SEQ_FIELD_NUMBER = 6;
    private long latestReadSeq_ = 0L;
    /**
     * <pre>
     * 最后已读有序消息序列号
     * </pre>
     *
     * <code>int64 latest_read_seq = 6;</code>
     * @return The latestReadSeq.
     */
    @Override
    public long getLatestReadSeq() {
        return latestReadSeq_;
    }

    public static final int DELETE_FIELD_NUMBER = 7;
    /**
     * false is never written, so after a round trip an explicit false and an absent field look the
     * same.
     */
    private boolean delete_ = false;
    /**
     * <code>bool delete = 7;</code>
     * @return The delete.
     */
    @Override
    public boolean getDelete() {
        return delete_;
    }

    public static final int CHAT_STATE_FIELD_NUMBER = 8;
    /**
     * Same dual String/ByteString storage as chatName_. The empty string is the default and is
     * what writeTo treats as absent.
     */
    @SuppressWarnings("serial")
    private volatile Object chatState_ = "";
    /**
     * <pre>
     * 会话当前的状态
     * </pre>
     *
     * <code>string chat_state = 8;</code>
     * @return The chatState.
     */
    @Override
    public String getChatState() {
        // Same decode-and-cache path as getChatName.
        Object ref = chatState_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            chatState_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 会话当前的状态
     * </pre>
     *
     * <code>string chat_state = 8;</code>
     * @return The bytes for chatState.
     */
    @Override
    public ByteString
    getChatStateBytes() {
        // Same encode-and-cache path as getChatNameBytes.
        Object ref = chatState_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            chatState_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int TARGET_BIZ_UID_FIELD_NUMBER = 9;
    /**
     * Same dual storage as chatName_; an empty value is omitted from the wire.
     */
    @SuppressWarnings("serial")
    private volatile Object targetBizUid_ = "";
    /**
     * <pre>
     * 对方的业务的uid
     * </pre>
     *
     * <code>string target_biz_uid = 9;</code>
     * @return The targetBizUid.
     */
    @Override
    public String getTargetBizUid() {
        Object ref = targetBizUid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            targetBizUid_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * 对方的业务的uid
     * </pre>
     *
     * <code>string target_biz_uid = 9;</code>
     * @return The bytes for targetBizUid.
     */
    @Override
    public ByteString
    getTargetBizUidBytes() {
        Object ref = targetBizUid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            targetBizUid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int LATEST_MSG_FIELD_NUMBER = 10;
    /**
     * Null means the field is unset. The getters substitute ChatMsg's default instance, so
     * presence must be checked with hasLatestMsg rather than by comparing content.
     */
    private ChatMsg latestMsg_;
    /**
     * @return Whether the latestMsg field is set.
     */
    @Override
    public boolean hasLatestMsg() {
        return latestMsg_ != null;
    }
    /**
     * @return The latestMsg.
     */
    @Override
    public ChatMsg getLatestMsg() {
        // Never returns null. An unset field yields the shared empty ChatMsg, which writeTo never
        // emits because it tests latestMsg_ itself, not this getter.
        return latestMsg_ == null ? ChatMsg.getDefaultInstance() : latestMsg_;
    }
    @Override
    public ChatMsgOrBuilder getLatestMsgOrBuilder() {
        return latestMsg_ == null ? ChatMsg.getDefaultInstance() : latestMsg_;
    }

    public static final int SETTINGS_FIELD_NUMBER = 11;
    /**
     * Same nullable-means-unset rule as latestMsg_; getSettings and getSettingsOrBuilder fall back
     * to ChatSettings' default instance.
     */
    private ChatSettings settings_;
    /**
     * <pre>
     *会话设置
     * </pre>
     *
     * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
     * @return Whether the settings field is set.
     */
    @Override
    public boolean hasSettings() {
        return settings_ != null;
    }
    /**
     * <pre>
     *会话设置
     * </pre>
     *
     * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
     * @return The settings.
     */
    @Override
    public ChatSettings getSettings() {
        return settings_ == null ? ChatSettings.getDefaultInstance() : settings_;
    }
    /**
     * <pre>
     *会话设置
     * </pre>
     *
     * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
     */
    @Override
    public ChatSettingsOrBuilder getSettingsOrBuilder() {
        return settings_ == null ? ChatSettings.getDefaultInstance() : settings_;
    }

    public static final int CHAT_CTIME_FIELD_NUMBER = 12;
    private long chatCtime_ = 0L;
    /**
     * <code>int64 chat_ctime = 12;</code>
     * @return The chatCtime.
     */
    @Override
    public long getChatCtime() {
        return chatCtime_;
    }

    public static final int MSG_NOTICE_FIELD_NUMBER = 13;
    /**
     * Same nullable-means-unset rule as latestMsg_, with MsgNotices' default instance as the
     * fallback.
     */
    private MsgNotices msgNotice_;
    /**
     * <pre>
     * 通知消息
     * </pre>
     *
     * @return Whether the msgNotice field is set.
     */
    @Override
    public boolean hasMsgNotice() {
        return msgNotice_ != null;
    }
    /**
     * <pre>
     * 通知消息
     * </pre>
     *
     * @return The msgNotice.
     */
    @Override
    public MsgNotices getMsgNotice() {
        return msgNotice_ == null ? MsgNotices.getDefaultInstance() : msgNotice_;
    }
    /**
     * <pre>
     * 通知消息
     * </pre>
     */
    @Override
    public MsgNoticesOrBuilder getMsgNoticeOrBuilder() {
        return msgNotice_ == null ? MsgNotices.getDefaultInstance() : msgNotice_;
    }

    public static final int CHAT_CUSTOM_DATA_FIELD_NUMBER = 14;
    @SuppressWarnings("serial")
    private volatile Object chatCustomData_ = "";
    /**
     * <pre>
     *会话自定义数据
     * </pre>
     *
     * <code>string chat_custom_data = 14;</code>
     * @return The chatCustomData.
     */
    @Override
    public String getChatCustomData() {
        Object ref = chatCustomData_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            chatCustomData_ = s;
            return s;
        }
    }
    /**
     * <pre>
     *会话自定义数据
     * </pre>
     *
     * <code>string chat_custom_data = 14;</code>
     * @return The bytes for chatCustomData.
     */
    @Override
    public ByteString
    getChatCustomDataBytes() {
        Object ref = chatCustomData_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            chatCustomData_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CHAT_BIZ_DATA_FIELD_NUMBER = 15;
    @SuppressWarnings("serial")
    private volatile Object chatBizData_ = "";
    /**
     * <code>string chat_biz_data = 15;</code>
     * @return The chatBizData.
     */
    @Override
    public String getChatBizData() {
        Object ref = chatBizData_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            chatBizData_ = s;
            return s;
        }
    }
    /**
     * <code>string chat_biz_data = 15;</code>
     * @return The bytes for chatBizData.
     */
    @Override
    public ByteString
    getChatBizDataBytes() {
        Object ref = chatBizData_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            chatBizData_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int SETTING_VALUE_FIELD_NUMBER = 16;
    /**
     * Declared uint32 on the wire but held in a Java int, so values above 2147483647 read back
     * negative. For example, 3000000000 arrives as -1294967296, yet writeUInt32 encodes it back to
     * the original unsigned value.
     */
    private int settingValue_ = 0;
    /**
     * <pre>
     * 会话设置项
     * </pre>
     *
     * <code>uint32 setting_value = 16;</code>
     * @return The settingValue.
     */
    @Override
    public int getSettingValue() {
        return settingValue_;
    }

    public static final int MSG_ID_FIELD_NUMBER = 17;
    private long msgId_ = 0L;
    /**
     * <code>int64 msg_id = 17;</code>
     * @return The msgId.
     */
    @Override
    public long getMsgId() {
        return msgId_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means uninitialized. Only 1 is ever
     * stored here, because the message has no required fields to fail on.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Always ends up returning true. The memo only saves repeating a check that has nothing to
     * verify.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes each field in ascending field-number order, omitting any scalar equal to 0, false or
     * the empty string. A nested message is written whenever its reference is non-null, even if
     * that message is itself empty. Unknown fields come last. Every condition here must stay
     * identical to getSerializedSize, because callers size their buffers from that count before
     * writing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (chatType_ != 0) {
            output.writeInt32(2, chatType_);
        }
        if (unreadCount_ != 0) {
            output.writeInt32(3, unreadCount_);
        }
        if (latestSeq_ != 0L) {
            output.writeInt64(4, latestSeq_);
        }
        // isStringEmpty and writeString both accept either stored form, so serialization does not
        // force the field to convert.
        if (!GeneratedMessageV3.isStringEmpty(chatName_)) {
            GeneratedMessageV3.writeString(output, 5, chatName_);
        }
        if (latestReadSeq_ != 0L) {
            output.writeInt64(6, latestReadSeq_);
        }
        if (delete_ != false) {
            output.writeBool(7, delete_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatState_)) {
            GeneratedMessageV3.writeString(output, 8, chatState_);
        }
        if (!GeneratedMessageV3.isStringEmpty(targetBizUid_)) {
            GeneratedMessageV3.writeString(output, 9, targetBizUid_);
        }
        if (latestMsg_ != null) {
            // Written length-prefixed under tag 82 = (10 << 3) | 2. getLatestMsg() returns
            // latestMsg_ itself here, since the null case was just excluded.
            output.writeMessage(10, getLatestMsg());
        }
        if (settings_ != null) {
            output.writeMessage(11, getSettings());
        }
        if (chatCtime_ != 0L) {
            output.writeInt64(12, chatCtime_);
        }
        if (msgNotice_ != null) {
            output.writeMessage(13, getMsgNotice());
        }
        if (!GeneratedMessageV3.isStringEmpty(chatCustomData_)) {
            GeneratedMessageV3.writeString(output, 14, chatCustomData_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatBizData_)) {
            GeneratedMessageV3.writeString(output, 15, chatBizData_);
        }
        if (settingValue_ != 0) {
            // Field 16 is the first whose tag needs two varint bytes: (16 << 3) | 0 = 128 encodes
            // as 0x80 0x01.
            output.writeUInt32(16, settingValue_);
        }
        if (msgId_ != 0L) {
            output.writeInt64(17, msgId_);
        }
        // Appended after all known fields, so unrecognised data keeps its relative place at the
        // end of the output.
        getUnknownFields().writeTo(output);
    }

    /**
     * Memoized in memoizedSize, where -1 means not yet computed. Caching holds because the fields
     * never change after construction. The string getters only swap between a String and its UTF-8
     * ByteString, which encode to the same bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Example: chatId_ = 300 costs 1 tag byte plus a 2-byte varint (0xAC 0x02), 3 bytes in
        // all. A negative chatId_ costs 1 + 10 = 11 bytes, because int64 varints are sign-extended
        // to 64 bits.
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        // int32 negatives are sign-extended too, so chatType_ = -1 costs 11 bytes, not 5.
        if (chatType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, chatType_);
        }
        if (unreadCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, unreadCount_);
        }
        if (latestSeq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, latestSeq_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatName_)) {
            // Counts the tag, a varint length and the UTF-8 bytes: a chatName_ of "abc" costs 1 +
            // 1 + 3 = 5 bytes, while a single three-byte UTF-8 character also costs 5.
            size += GeneratedMessageV3.computeStringSize(5, chatName_);
        }
        if (latestReadSeq_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, latestReadSeq_);
        }
        if (delete_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(7, delete_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatState_)) {
            size += GeneratedMessageV3.computeStringSize(8, chatState_);
        }
        if (!GeneratedMessageV3.isStringEmpty(targetBizUid_)) {
            size += GeneratedMessageV3.computeStringSize(9, targetBizUid_);
        }
        if (latestMsg_ != null) {
            // Adds the tag and a length prefix to the nested message's own size. A present but
            // empty ChatMsg still costs 2 bytes: tag 82 plus a zero length.
            size += CodedOutputStream
                    .computeMessageSize(10, getLatestMsg());
        }
        if (settings_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(11, getSettings());
        }
        if (chatCtime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(12, chatCtime_);
        }
        if (msgNotice_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(13, getMsgNotice());
        }
        if (!GeneratedMessageV3.isStringEmpty(chatCustomData_)) {
            size += GeneratedMessageV3.computeStringSize(14, chatCustomData_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatBizData_)) {
            size += GeneratedMessageV3.computeStringSize(15, chatBizData_);
        }
        if (settingValue_ != 0) {
            // The two-byte tag applies here, so settingValue_ = 1 costs 3 bytes. The int is sized
            // as unsigned, so -1 costs 2 + 5 = 7 bytes rather than 12.
            size += CodedOutputStream
                    .computeUInt32Size(16, settingValue_);
        }
        if (msgId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(17, msgId_);
        }
        size += getUnknownFields().getSerializedSize();
        // Stored only after the full sum is known, so a partially computed size is never visible
        // to a later call.
        memoizedSize = size;
        return size;
    }

    /**
     * Compares fields through the getters, so a String and a ByteString holding the same text are
     * equal. Nested messages are compared by presence first. An unset latestMsg and one set to an
     * empty ChatMsg are unequal, even though getLatestMsg returns equivalent content for both.
     * Unknown fields must match as well.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Anything that is not a RecentChat goes to the base class comparison instead of returning
        // false straight away.
        if (!(obj instanceof RecentChat)) {
            return super.equals(obj);
        }
        RecentChat other = (RecentChat) obj;

        if (getChatId()
                != other.getChatId()) return false;
        if (getChatType()
                != other.getChatType()) return false;
        if (getUnreadCount()
                != other.getUnreadCount()) return false;
        if (getLatestSeq()
                != other.getLatestSeq()) return false;
        if (!getChatName()
                .equals(other.getChatName())) return false;
        if (getLatestReadSeq()
                != other.getLatestReadSeq()) return false;
        if (getDelete()
                != other.getDelete()) return false;
        if (!getChatState()
                .equals(other.getChatState())) return false;
        if (!getTargetBizUid()
                .equals(other.getTargetBizUid())) return false;
        // Presence is compared before content because the getters would hide the difference
        // between unset and empty.
        if (hasLatestMsg() != other.hasLatestMsg()) return false;
        if (hasLatestMsg()) {
            if (!getLatestMsg()
                    .equals(other.getLatestMsg())) return false;
        }
        if (hasSettings() != other.hasSettings()) return false;
        if (hasSettings()) {
            if (!getSettings()
                    .equals(other.getSettings())) return false;
        }
        if (getChatCtime()
                != other.getChatCtime()) return false;
        if (hasMsgNotice() != other.hasMsgNotice()) return false;
        if (hasMsgNotice()) {
            if (!getMsgNotice()
                    .equals(other.getMsgNotice())) return false;
        }
        if (!getChatCustomData()
                .equals(other.getChatCustomData())) return false;
        if (!getChatBizData()
                .equals(other.getChatBizData())) return false;
        if (getSettingValue()
                != other.getSettingValue()) return false;
        if (getMsgId()
                != other.getMsgId()) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Folds in the descriptor, then each field's number and value in field-number order. Nested
     * messages contribute only when present, mirroring equals, so equal messages hash equally. The
     * result is cached in memoizedHashCode, where 0 stands for "not yet computed".
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int by xoring its high and low halves;
        // for example, 1L << 32 and 1L both contribute 1.
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getChatType();
        hash = (37 * hash) + UNREAD_COUNT_FIELD_NUMBER;
        hash = (53 * hash) + getUnreadCount();
        hash = (37 * hash) + LATEST_SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getLatestSeq());
        hash = (37 * hash) + CHAT_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getChatName().hashCode();
        hash = (37 * hash) + LATEST_READ_SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getLatestReadSeq());
        hash = (37 * hash) + DELETE_FIELD_NUMBER;
        // Internal.hashBoolean gives 1231 for true and 1237 for false, the same values as
        // Boolean.hashCode.
        hash = (53 * hash) + Internal.hashBoolean(
                getDelete());
        hash = (37 * hash) + CHAT_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getChatState().hashCode();
        hash = (37 * hash) + TARGET_BIZ_UID_FIELD_NUMBER;
        hash = (53 * hash) + getTargetBizUid().hashCode();
        if (hasLatestMsg()) {
            hash = (37 * hash) + LATEST_MSG_FIELD_NUMBER;
            hash = (53 * hash) + getLatestMsg().hashCode();
        }
        if (hasSettings()) {
            hash = (37 * hash) + SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getSettings().hashCode();
        }
        hash = (37 * hash) + CHAT_CTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatCtime());
        if (hasMsgNotice()) {
            hash = (37 * hash) + MSG_NOTICE_FIELD_NUMBER;
            hash = (53 * hash) + getMsgNotice().hashCode();
        }
        hash = (37 * hash) + CHAT_CUSTOM_DATA_FIELD_NUMBER;
        hash = (53 * hash) + getChatCustomData().hashCode();
        hash = (37 * hash) + CHAT_BIZ_DATA_FIELD_NUMBER;
        hash = (53 * hash) + getChatBizData().hashCode();
        hash = (37 * hash) + SETTING_VALUE_FIELD_NUMBER;
        hash = (53 * hash) + getSettingValue();
        hash = (37 * hash) + MSG_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getMsgId());
        // Unknown fields are mixed in last, matching their final check in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Parses the whole buffer as one message through PARSER. Malformed or truncated input, or
     * invalid UTF-8 in a string field, raises InvalidProtocolBufferException, which carries the
     * fields parsed before the error.
     */
    public static RecentChat parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    /**
     * The registry is passed through to nested parsing; this class reads no extensions itself. A
     * null registry fails with NullPointerException in Builder.mergeFrom.
     */
    public static RecentChat parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RecentChat parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RecentChat parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RecentChat parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RecentChat parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads until the stream ends, so the stream must hold exactly this one message. I/O failures
     * are rethrown as the original IOException rather than wrapped.
     */
    public static RecentChat parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static RecentChat parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back to back from one stream. Returns null when the stream is already at its end.
     */
    public static RecentChat parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static RecentChat parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Consumes from the stream's current position until a zero tag or an end-group tag. Callers
     * can therefore embed this message inside a larger read on the same stream.
     */
    public static RecentChat parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static RecentChat parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, whose toBuilder returns a brand-new empty Builder without
     * merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Same as newBuilder().mergeFrom(prototype), so only the prototype's non-zero scalars,
     * non-empty strings, present messages and unknown fields are copied.
     */
    public static Builder newBuilder(RecentChat prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The identity check skips a pointless merge for the shared default. For any other instance,
     * zero or empty fields are not copied, but they equal the new Builder's own defaults, so the
     * copy is still exact.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is edited as a nested field inside another builder; the parent is
     * passed on so changes here can notify it.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     *会话
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.RecentChat}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            RecentChatOrBuilder {
        /**
         * Builder mirrors every field as plain mutable state, and for each nested message it can
         * also hold a field builder. Each setter calls onChanged so that, when this builder is
         * nested in a parent builder, the parent learns its cached child message is stale.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RecentChatType.internal_static_kim_chat_recent_v3_RecentChat_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RecentChatType.internal_static_kim_chat_recent_v3_RecentChat_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RecentChat.class,
                            Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.chat.recent.v3.RecentChat.newBuilder()
        private Builder() {

        }

        /**
         * Registers the parent, so onChanged from this builder propagates upward.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        /**
         * Resets every field to the value the default instance reports and drops the three nested
         * field builders outright. A ChatMsg.Builder previously obtained from getLatestMsgBuilder
         * no longer affects what this builder builds.
         */
        @Override
        public Builder clear() {
            super.clear();
            chatId_ = 0L;
            chatType_ = 0;
            unreadCount_ = 0;
            latestSeq_ = 0L;
            chatName_ = "";
            latestReadSeq_ = 0L;
            delete_ = false;
            chatState_ = "";
            targetBizUid_ = "";
            if (latestMsgBuilder_ == null) {
                latestMsg_ = null;
            } else {
                latestMsg_ = null;
                latestMsgBuilder_ = null;
            }
            if (settingsBuilder_ == null) {
                settings_ = null;
            } else {
                settings_ = null;
                settingsBuilder_ = null;
            }
            chatCtime_ = 0L;
            if (msgNoticeBuilder_ == null) {
                msgNotice_ = null;
            } else {
                msgNotice_ = null;
                msgNoticeBuilder_ = null;
            }
            chatCustomData_ = "";
            chatBizData_ = "";
            settingValue_ = 0;
            msgId_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return RecentChatType.internal_static_kim_chat_recent_v3_RecentChat_descriptor;
        }

        @Override
        public RecentChat getDefaultInstanceForType() {
            return RecentChat.getDefaultInstance();
        }

        /**
         * isInitialized in this class always returns true, so build never throws here and yields
         * the same result as buildPartial.
         */
        @Override
        public RecentChat build() {
            RecentChat result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Passes this builder's current string objects (String or ByteString, not copied) straight
         * to the message. It builds each nested field builder that exists; plain nested references
         * are handed over as they are. Builder state is left intact, so the builder can keep being
         * changed and built again. onBuilt tells the base class a message was produced.
         */
        @Override
        public RecentChat buildPartial() {
            RecentChat result = new RecentChat(this);
            result.chatId_ = chatId_;
            result.chatType_ = chatType_;
            result.unreadCount_ = unreadCount_;
            result.latestSeq_ = latestSeq_;
            result.chatName_ = chatName_;
            result.latestReadSeq_ = latestReadSeq_;
            result.delete_ = delete_;
            result.chatState_ = chatState_;
            result.targetBizUid_ = targetBizUid_;
            result.latestMsg_ = latestMsgBuilder_ == null
                    ? latestMsg_
                    : latestMsgBuilder_.build();
            result.settings_ = settingsBuilder_ == null
                    ? settings_
                    : settingsBuilder_.build();
            result.chatCtime_ = chatCtime_;
            result.msgNotice_ = msgNoticeBuilder_ == null
                    ? msgNotice_
                    : msgNoticeBuilder_.build();
            result.chatCustomData_ = chatCustomData_;
            result.chatBizData_ = chatBizData_;
            result.settingValue_ = settingValue_;
            result.msgId_ = msgId_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        /**
         * These overrides only narrow the return type to Builder so reflective edits can be
         * chained; the behaviour is the base class's, driven by the field accessor table.
         */
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        /**
         * A RecentChat takes the typed merge below. Any other Message falls back to the base
         * class's reflective merge.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof RecentChat) {
                return mergeFrom((RecentChat)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Uses proto3 merge rules: a scalar or string in other overwrites this builder only when
         * it is non-zero or non-empty, nested messages are merged recursively, and unknown fields
         * are combined. Example: with unreadCount_ 5 here, an other holding 0 leaves 5, while an
         * other holding 7 gives 7. A merge can therefore never reset a field to zero.
         */
        public Builder mergeFrom(RecentChat other) {
            // Merging the shared default would change nothing, so it returns early without calling
            // onChanged.
            if (other == RecentChat.getDefaultInstance()) return this;
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            if (other.getChatType() != 0) {
                setChatType(other.getChatType());
            }
            if (other.getUnreadCount() != 0) {
                setUnreadCount(other.getUnreadCount());
            }
            if (other.getLatestSeq() != 0L) {
                setLatestSeq(other.getLatestSeq());
            }
            if (!other.getChatName().isEmpty()) {
                // Copies the raw stored object instead of calling setChatName, skipping another
                // null or UTF-8 check. The getChatName() call above has just cached a String in
                // other, so the object copied here is that String.
                chatName_ = other.chatName_;
                onChanged();
            }
            if (other.getLatestReadSeq() != 0L) {
                setLatestReadSeq(other.getLatestReadSeq());
            }
            if (other.getDelete() != false) {
                setDelete(other.getDelete());
            }
            if (!other.getChatState().isEmpty()) {
                chatState_ = other.chatState_;
                onChanged();
            }
            if (!other.getTargetBizUid().isEmpty()) {
                targetBizUid_ = other.targetBizUid_;
                onChanged();
            }
            if (other.hasLatestMsg()) {
                // mergeLatestMsg combines the incoming message with any value already held instead
                // of replacing it; setLatestMsg replaces.
                mergeLatestMsg(other.getLatestMsg());
            }
            if (other.hasSettings()) {
                mergeSettings(other.getSettings());
            }
            if (other.getChatCtime() != 0L) {
                setChatCtime(other.getChatCtime());
            }
            if (other.hasMsgNotice()) {
                mergeMsgNotice(other.getMsgNotice());
            }
            if (!other.getChatCustomData().isEmpty()) {
                chatCustomData_ = other.chatCustomData_;
                onChanged();
            }
            if (!other.getChatBizData().isEmpty()) {
                chatBizData_ = other.chatBizData_;
                onChanged();
            }
            if (other.getSettingValue() != 0) {
                setSettingValue(other.getSettingValue());
            }
            if (other.getMsgId() != 0L) {
                setMsgId(other.getMsgId());
            }
            // onChanged runs unconditionally after unknown fields are merged, even if no field
            // above differed from the defaults.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * Nothing is required, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input or an end-group tag and assigns each recognised field as
         * it appears. Each tag is (field number << 3) | wire type. A scalar seen twice keeps its
         * last value, and fields absent from the input keep whatever the builder already held.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front, before any bytes are consumed, rather than
            // only when a nested message is first read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, or at the current length limit when
                    // this is a nested read, which is why case 0 ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 = (1 << 3) | 0: field 1 as a varint.
                        case 8: {
                            chatId_ = input.readInt64();
                            break;
                        } // case 8
                        case 16: {
                            chatType_ = input.readInt32();
                            break;
                        } // case 16
                        case 24: {
                            unreadCount_ = input.readInt32();
                            break;
                        } // case 24
                        case 32: {
                            latestSeq_ = input.readInt64();
                            break;
                        } // case 32
                        // Tag 42 = (5 << 3) | 2: field 5, length-delimited. readStringRequireUtf8
                        // throws InvalidProtocolBufferException on invalid UTF-8 instead of
                        // substituting replacement characters.
                        case 42: {
                            chatName_ = input.readStringRequireUtf8();
                            break;
                        } // case 42
                        case 48: {
                            latestReadSeq_ = input.readInt64();
                            break;
                        } // case 48
                        case 56: {
                            delete_ = input.readBool();
                            break;
                        } // case 56
                        case 66: {
                            chatState_ = input.readStringRequireUtf8();
                            break;
                        } // case 66
                        case 74: {
                            targetBizUid_ = input.readStringRequireUtf8();
                            break;
                        } // case 74
                        // Tag 82 = (10 << 3) | 2. Reading into the field builder merges into any
                        // value already held, so two occurrences of field 10 on the wire combine
                        // rather than the second replacing the first. It also switches this field
                        // to field-builder mode until it is cleared.
                        case 82: {
                            input.readMessage(
                                    getLatestMsgFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 82
                        // Tag 90 = (11 << 3) | 2; it merges the same way as field 10.
                        case 90: {
                            input.readMessage(
                                    getSettingsFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 90
                        case 96: {
                            chatCtime_ = input.readInt64();
                            break;
                        } // case 96
                        // Tag 106 = (13 << 3) | 2; it merges the same way as field 10.
                        case 106: {
                            input.readMessage(
                                    getMsgNoticeFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 106
                        case 114: {
                            chatCustomData_ = input.readStringRequireUtf8();
                            break;
                        } // case 114
                        case 122: {
                            chatBizData_ = input.readStringRequireUtf8();
                            break;
                        } // case 122
                        // Tag 128 = (16 << 3) | 0, the first tag that takes two varint bytes.
                        // readUInt32 returns the raw 32 bits as an int, so values above 2147483647
                        // come back negative.
                        case 128: {
                            settingValue_ = input.readUInt32();
                            break;
                        } // case 128
                        // Tag 136 = (17 << 3) | 0.
                        case 136: {
                            msgId_ = input.readInt64();
                            break;
                        } // case 136
                        // An unrecognised tag is stored in the unknown field set. A false return
                        // means an end-group tag was read, which ends this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error only wrapped an IOException, that IOException is rethrown
                // instead, so stream failures surface as plain I/O errors.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder is told about fields that were assigned
                // before the error.
                onChanged();
            } // finally
            return this;
        }

        private long chatId_ ;
        /**
         * <pre>
         *会话ID
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         * @return The chatId.
         */
        @Override
        public long getChatId() {
            return chatId_;
        }
        /**
         * <pre>
         *会话ID
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         * @param value The chatId to set.
         * @return This builder for chaining.
         */
        public Builder setChatId(long value) {

            // Any value is accepted. Setting 0 gives the same built message as clearChatId,
            // because writeTo omits zero.
            chatId_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *会话ID
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatId() {
            chatId_ = 0L;
            onChanged();
            return this;
        }

        private int chatType_ = 0;
        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>int32 chat_type = 2;</code>
         * @return The chatType.
         */
        @Override
        public int getChatType() {
            return chatType_;
        }
        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>int32 chat_type = 2;</code>
         * @param value The chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatType(int value) {
            // No range check; a negative type is stored and serialized as an 11-byte field.
            chatType_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>int32 chat_type = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatType() {
            chatType_ = 0;
            onChanged();
            return this;
        }

        private int unreadCount_ ;
        /**
         * <pre>
         *会话未读数
         * </pre>
         *
         * <code>int32 unread_count = 3;</code>
         * @return The unreadCount.
         */
        @Override
        public int getUnreadCount() {
            return unreadCount_;
        }
        /**
         * <pre>
         *会话未读数
         * </pre>
         *
         * <code>int32 unread_count = 3;</code>
         * @param value The unreadCount to set.
         * @return This builder for chaining.
         */
        public Builder setUnreadCount(int value) {

            // No range check, so a negative count is kept and costs 10 varint bytes on the wire.
            unreadCount_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *会话未读数
         * </pre>
         *
         * <code>int32 unread_count = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearUnreadCount() {
            unreadCount_ = 0;
            onChanged();
            return this;
        }

        private long latestSeq_ ;
        /**
         * <pre>
         *最新有序消息序列号
         * </pre>
         *
         * <code>int64 latest_seq = 4;</code>
         * @return The latestSeq.
         */
        @Override
        public long getLatestSeq() {
            return latestSeq_;
        }
        /**
         * <pre>
         *最新有序消息序列号
         * </pre>
         *
         * <code>int64 latest_seq = 4;</code>
         * @param value The latestSeq to set.
         * @return This builder for chaining.
         */
        public Builder setLatestSeq(long value) {

            latestSeq_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *最新有序消息序列号
         * </pre>
         *
         * <code>int64 latest_seq = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestSeq() {
            latestSeq_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Plain, non-volatile field in the builder. It uses the same String/ByteString switching
         * as the message field.
         */
        private Object chatName_ = "";
        /**
         * <code>string chat_name = 5;</code>
         * @return The chatName.
         */
        @Override
        public String getChatName() {
            // Decodes a ByteString once and caches the String, as the message getter does.
            Object ref = chatName_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                chatName_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string chat_name = 5;</code>
         * @return The bytes for chatName.
         */
        @Override
        public ByteString
        getChatNameBytes() {
            Object ref = chatName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                chatName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string chat_name = 5;</code>
         * @param value The chatName to set.
         * @return This builder for chaining.
         */
        public Builder setChatName(
                String value) {
            // Null is rejected; to unset the field, use clearChatName or the empty string, which
            // writeTo skips.
            if (value == null) { throw new NullPointerException(); }
            chatName_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string chat_name = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatName() {
            // Takes the empty string from the default instance, so a cleared value always equals
            // what an unset message reports.
            chatName_ = getDefaultInstance().getChatName();
            onChanged();
            return this;
        }
        /**
         * <code>string chat_name = 5;</code>
         * @param value The bytes for chatName to set.
         * @return This builder for chaining.
         */
        public Builder setChatNameBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Validates UTF-8 before storing, so built messages never hold a ByteString that
            // toStringUtf8 would have to repair. Invalid bytes throw IllegalArgumentException and
            // leave the field unchanged.
            checkByteStringIsUtf8(value);
            chatName_ = value;
            onChanged();
            return this;
        }

        private long latestReadSeq_ ;
        /**
         * <pre>
         * 最后已读有序消息序列号
         * </pre>
         *
         * <code>int64 latest_read_seq = 6;</code>
         * @return The latestReadSeq.
         */
        @Override
        public long getLatestReadSeq() {
            return latestReadSeq_;
        }
        /**
         * <pre>
         * 最后已读有序消息序列号
         * </pre>
         *
         * <code>int64 latest_read_seq = 6;</code>
         * @param value The latestReadSeq to set.
         * @return This builder for chaining.
         */
        public Builder setLatestReadSeq(long value) {

            latestReadSeq_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 最后已读有序消息序列号
         * </pre>
         *
         * <code>int64 latest_read_seq = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestReadSeq() {
            latestReadSeq_ = 0L;
            onChanged();
            return this;
        }

        private boolean delete_ ;
        /**
         * <code>bool delete = 7;</code>
         * @return The delete.
         */
        @Override
        public boolean getDelete() {
            return delete_;
        }
        /**
         * <code>bool delete = 7;</code>
         * @param value The delete to set.
         * @return This builder for chaining.
         */
        public Builder setDelete(boolean value) {

            // false and clearDelete produce the same built message, since writeTo skips false.
            delete_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bool delete = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearDelete() {
            delete_ = false;
            onChanged();
            return this;
        }

        private Object chatState_ = "";
        /**
         * <pre>
         * 会话当前的状态
         * </pre>
         *
         * <code>string chat_state = 8;</code>
         * @return The chatState.
         */
        @Override
        public String getChatState() {
            Object ref = chatState_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                chatState_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 会话当前的状态
         * </pre>
         *
         * <code>string chat_state = 8;</code>
         * @return The bytes for chatState.
         */
        @Override
        public ByteString
        getChatStateBytes() {
            Object ref = chatState_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                chatState_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 会话当前的状态
         * </pre>
         *
         * <code>string chat_state = 8;</code>
         * @param value The chatState to set.
         * @return This builder for chaining.
         */
        public Builder setChatState(
                String value) {
            // Same null rejection as setChatName.
            if (value == null) { throw new NullPointerException(); }
            chatState_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 会话当前的状态
         * </pre>
         *
         * <code>string chat_state = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatState() {
            chatState_ = getDefaultInstance().getChatState();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 会话当前的状态
         * </pre>
         *
         * <code>string chat_state = 8;</code>
         * @param value The bytes for chatState to set.
         * @return This builder for chaining.
         */
        public Builder setChatStateBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Same UTF-8 validation as setChatNameBytes.
            checkByteStringIsUtf8(value);
            chatState_ = value;
            onChanged();
            return this;
        }

        private Object targetBizUid_ = "";
        /**
         * <pre>
         * 对方的业务的uid
         * </pre>
         *
         * <code>string target_biz_uid = 9;</code>
         * @return The targetBizUid.
         */
        @Override
        public String getTargetBizUid() {
            Object ref = targetBizUid_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                targetBizUid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * 对方的业务的uid
         * </pre>
         *
         * <code>string target_biz_uid = 9;</code>
         * @return The bytes for targetBizUid.
         */
        @Override
        public ByteString
        getTargetBizUidBytes() {
            Object ref = targetBizUid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                targetBizUid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * 对方的业务的uid
         * </pre>
         *
         * <code>string target_biz_uid = 9;</code>
         * @param value The targetBizUid to set.
         * @return This builder for chaining.
         */
        public Builder setTargetBizUid(
                String value) {
            // Same null rejection as setChatName.
            if (value == null) { throw new NullPointerException(); }
            targetBizUid_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 对方的业务的uid
         * </pre>
         *
         * <code>string target_biz_uid = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearTargetBizUid() {
            targetBizUid_ = getDefaultInstance().getTargetBizUid();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 对方的业务的uid
         * </pre>
         *
         * <code>string target_biz_uid = 9;</code>
         * @param value The bytes for targetBizUid to set.
         * @return This builder for chaining.
         */
        public Builder setTargetBizUidBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Same UTF-8 validation as setChatNameBytes.
            checkByteStringIsUtf8(value);
            targetBizUid_ = value;
            onChanged();
            return this;
        }

        /**
         * Only one of this field and latestMsgBuilder_ carries the value at a time. latestMsg_
         * holds it while no field builder exists; once getLatestMsgFieldBuilder creates one,
         * latestMsg_ is set to null and the field builder owns the value.
         */
        private ChatMsg latestMsg_;
        private com.google.protobuf.SingleFieldBuilderV3<
            ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> latestMsgBuilder_;
        /**
         * @return Whether the latestMsg field is set.
         */
        @Override
        public boolean hasLatestMsg() {
            // The field counts as present as soon as a field builder exists, so merely calling
            // getLatestMsgBuilder makes the built message carry an empty field 10.
            return latestMsgBuilder_ != null || latestMsg_ != null;
        }
        /**
         * @return The latestMsg.
         */
        @Override
        public ChatMsg getLatestMsg() {
            if (latestMsgBuilder_ == null) {
                return latestMsg_ == null ? ChatMsg.getDefaultInstance() : latestMsg_;
            } else {
                // Builds the field builder's current state into a message, so the result reflects
                // edits made through getLatestMsgBuilder.
                return latestMsgBuilder_.getMessage();
            }
        }
        /**
         * Replaces any existing value instead of merging with it. In plain mode, null is rejected
         * here; in field-builder mode the value goes to the field builder.
         */
        public Builder setLatestMsg(ChatMsg value) {
            if (latestMsgBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                latestMsg_ = value;
                onChanged();
            } else {
                latestMsgBuilder_.setMessage(value);
            }
            return this;
        }
        /**
         * builderForValue is built at once, so later edits to it do not reach this field.
         */
        public Builder setLatestMsg(
                ChatMsg.Builder builderForValue) {
            if (latestMsgBuilder_ == null) {
                latestMsg_ = builderForValue.build();
                onChanged();
            } else {
                latestMsgBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * With a value already held, combines the two through
         * ChatMsg.newBuilder(...).mergeFrom(value).buildPartial(), following ChatMsg's own merge
         * rules. Without one, adopts value as it is.
         */
        public Builder mergeLatestMsg(ChatMsg value) {
            if (latestMsgBuilder_ == null) {
                if (latestMsg_ != null) {
                    latestMsg_ =
                            ChatMsg.newBuilder(latestMsg_).mergeFrom(value).buildPartial();
                } else {
                    latestMsg_ = value;
                }
                onChanged();
            } else {
                latestMsgBuilder_.mergeFrom(value);
            }
            return this;
        }
        /**
         * Dropping the field builder returns the field to plain mode and makes hasLatestMsg false.
         * A ChatMsg.Builder handed out earlier is detached from this builder.
         */
        public Builder clearLatestMsg() {
            if (latestMsgBuilder_ == null) {
                latestMsg_ = null;
                onChanged();
            } else {
                latestMsg_ = null;
                latestMsgBuilder_ = null;
            }
            return this;
        }
        /**
         * Switches the field to field-builder mode, seeded with the current value. Edits through
         * the returned builder show up in getLatestMsg and buildPartial. onChanged runs because
         * the field now counts as present.
         */
        public ChatMsg.Builder getLatestMsgBuilder() {
            onChanged();
            return getLatestMsgFieldBuilder().getBuilder();
        }
        @Override
        public ChatMsgOrBuilder getLatestMsgOrBuilder() {
            // In field-builder mode this returns the live builder view without building a message.
            if (latestMsgBuilder_ != null) {
                return latestMsgBuilder_.getMessageOrBuilder();
            } else {
                return latestMsg_ == null ?
                        ChatMsg.getDefaultInstance() : latestMsg_;
            }
        }
        /**
         * Creates the field builder lazily, seeded from getLatestMsg(), which is the default
         * instance when unset. It is parented to this builder so its edits notify this one.
         * latestMsg_ is then set to null so the field builder is the single owner of the value.
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder>
        getLatestMsgFieldBuilder() {
            if (latestMsgBuilder_ == null) {
                latestMsgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder>(
                        getLatestMsg(),
                        getParentForChildren(),
                        isClean());
                latestMsg_ = null;
            }
            return latestMsgBuilder_;
        }

        /**
         * Same two-mode storage as latestMsg_, with settingsBuilder_ taking over once created.
         */
        private ChatSettings settings_;
        private com.google.protobuf.SingleFieldBuilderV3<
            ChatSettings, ChatSettings.Builder, ChatSettingsOrBuilder> settingsBuilder_;
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         * @return Whether the settings field is set.
         */
        @Override
        public boolean hasSettings() {
            // True once a field builder exists, even if nothing was set through it.
            return settingsBuilder_ != null || settings_ != null;
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         * @return The settings.
         */
        @Override
        public ChatSettings getSettings() {
            if (settingsBuilder_ == null) {
                return settings_ == null ? ChatSettings.getDefaultInstance() : settings_;
            } else {
                return settingsBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        public Builder setSettings(ChatSettings value) {
            // Replaces rather than merges; null is rejected in plain mode.
            if (settingsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                settings_ = value;
                onChanged();
            } else {
                settingsBuilder_.setMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        public Builder setSettings(
                ChatSettings.Builder builderForValue) {
            if (settingsBuilder_ == null) {
                settings_ = builderForValue.build();
                onChanged();
            } else {
                settingsBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        public Builder mergeSettings(ChatSettings value) {
            // Combines with an existing value through ChatSettings' merge rules, or adopts value
            // when none is held.
            if (settingsBuilder_ == null) {
                if (settings_ != null) {
                    settings_ =
                            ChatSettings.newBuilder(settings_).mergeFrom(value).buildPartial();
                } else {
                    settings_ = value;
                }
                onChanged();
            } else {
                settingsBuilder_.mergeFrom(value);
            }
            return this;
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        public Builder clearSettings() {
            // Returns the field to plain mode; hasSettings becomes false.
            if (settingsBuilder_ == null) {
                settings_ = null;
                onChanged();
            } else {
                settings_ = null;
                settingsBuilder_ = null;
            }
            return this;
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        public ChatSettings.Builder getSettingsBuilder() {
            // Switches to field-builder mode and marks the field present, as getLatestMsgBuilder
            // does.
            onChanged();
            return getSettingsFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        @Override
        public ChatSettingsOrBuilder getSettingsOrBuilder() {
            if (settingsBuilder_ != null) {
                return settingsBuilder_.getMessageOrBuilder();
            } else {
                return settings_ == null ?
                        ChatSettings.getDefaultInstance() : settings_;
            }
        }
        /**
         * <pre>
         *会话设置
         * </pre>
         *
         * <code>.kim.chat.recent.v3.ChatSettings settings = 11;</code>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                ChatSettings, ChatSettings.Builder, ChatSettingsOrBuilder>
        getSettingsFieldBuilder() {
            // Lazily created, seeded from getSettings() and parented to this builder; settings_ is
            // then set to null.
            if (settingsBuilder_ == null) {
                settingsBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        ChatSettings, ChatSettings.Builder, ChatSettingsOrBuilder>(
                        getSettings(),
                        getParentForChildren(),
                        isClean());
                settings_ = null;
            }
            return settingsBuilder_;
        }

        private long chatCtime_ ;
        /**
         * <code>int64 chat_ctime = 12;</code>
         * @return The chatCtime.
         */
        @Override
        public long getChatCtime() {
            return chatCtime_;
        }
        /**
         * <code>int64 chat_ctime = 12;</code>
         * @param value The chatCtime to set.
         * @return This builder for chaining.
         */
        public Builder setChatCtime(long value) {

            // Zero and clearChatCtime give the same built message.
            chatCtime_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 chat_ctime = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatCtime() {
            chatCtime_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Same two-mode storage as latestMsg_, with msgNoticeBuilder_ taking over once created.
         */
        private MsgNotices msgNotice_;
        private com.google.protobuf.SingleFieldBuilderV3<
            MsgNotices, MsgNotices.Builder, MsgNoticesOrBuilder> msgNoticeBuilder_;
        /**
         * <pre>
         * 通知消息
         * </pre>
         *
         * @return Whether the msgNotice field is set.
         */
        @Override
        public boolean hasMsgNotice() {
            // True once a field builder exists, even if nothing was set through it.
            return msgNoticeBuilder_ != null || msgNotice_ != null;
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         *
         * @return The msgNotice.
         */
        @Override
        public MsgNotices getMsgNotice() {
            if (msgNoticeBuilder_ == null) {
                return msgNotice_ == null ? MsgNotices.getDefaultInstance() : msgNotice_;
            } else {
                return msgNoticeBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        public Builder setMsgNotice(MsgNotices value) {
            // Replaces rather than merges; null is rejected in plain mode.
            if (msgNoticeBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgNotice_ = value;
                onChanged();
            } else {
                msgNoticeBuilder_.setMessage(value);
            }
            return this;
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        public Builder setMsgNotice(
                MsgNotices.Builder builderForValue) {
            if (msgNoticeBuilder_ == null) {
                msgNotice_ = builderForValue.build();
                onChanged();
            } else {
                msgNoticeBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        public Builder mergeMsgNotice(MsgNotices value) {
            // Combines with an existing value through MsgNotices' merge rules, or adopts value
            // when none is held.
            if (msgNoticeBuilder_ == null) {
                if (msgNotice_ != null) {
                    msgNotice_ =
                            MsgNotices.newBuilder(msgNotice_).mergeFrom(value).buildPartial();
                } else {
                    msgNotice_ = value;
                }
                onChanged();
            } else {
                msgNoticeBuilder_.mergeFrom(value);
            }
            return this;
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        public Builder clearMsgNotice() {
            // Returns the field to plain mode; hasMsgNotice becomes false.
            if (msgNoticeBuilder_ == null) {
                msgNotice_ = null;
                onChanged();
            } else {
                msgNotice_ = null;
                msgNoticeBuilder_ = null;
            }
            return this;
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        public MsgNotices.Builder getMsgNoticeBuilder() {
            // Switches to field-builder mode and marks the field present, as getLatestMsgBuilder
            // does.
            onChanged();
            return getMsgNoticeFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        @Override
        public MsgNoticesOrBuilder getMsgNoticeOrBuilder() {
            if (msgNoticeBuilder_ != null) {
                return msgNoticeBuilder_.getMessageOrBuilder();
            } else {
                return msgNotice_ == null ?
                        MsgNotices.getDefaultInstance() : msgNotice_;
            }
        }
        /**
         * <pre>
         * 通知消息
         * </pre>
         */
        private com.google.protobuf.SingleFieldBuilderV3<
                MsgNotices, MsgNotices.Builder, MsgNoticesOrBuilder>
        getMsgNoticeFieldBuilder() {
            // Lazily created, seeded from getMsgNotice() and parented to this builder; msgNotice_
            // is then set to null.
            if (msgNoticeBuilder_ == null) {
                msgNoticeBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                        MsgNotices, MsgNotices.Builder, MsgNoticesOrBuilder>(
                        getMsgNotice(),
                        getParentForChildren(),
                        isClean());
                msgNotice_ = null;
            }
            return msgNoticeBuilder_;
        }

        /**
         * Same String/ByteString switching as the builder's chatName_.
         */
        private Object chatCustomData_ = "";
        /**
         * <pre>
         *会话自定义数据
         * </pre>
         *
         * <code>string chat_custom_data = 14;</code>
         * @return The chatCustomData.
         */
        @Override
        public String getChatCustomData() {
            Object ref = chatCustomData_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                chatCustomData_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         *会话自定义数据
         * </pre>
         *
         * <code>string chat_custom_data = 14;</code>
         * @return The bytes for chatCustomData.
         */
        @Override
        public ByteString
        getChatCustomDataBytes() {
            Object ref = chatCustomData_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                chatCustomData_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         *会话自定义数据
         * </pre>
         *
         * <code>string chat_custom_data = 14;</code>
         * @param value The chatCustomData to set.
         * @return This builder for chaining.
         */
        public Builder setChatCustomData(
                String value) {
            // Same null rejection as setChatName.
            if (value == null) { throw new NullPointerException(); }
            chatCustomData_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         *会话自定义数据
         * </pre>
         *
         * <code>string chat_custom_data = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatCustomData() {
            chatCustomData_ = getDefaultInstance().getChatCustomData();
            onChanged();
            return this;
        }
        /**
         * <pre>
         *会话自定义数据
         * </pre>
         *
         * <code>string chat_custom_data = 14;</code>
         * @param value The bytes for chatCustomData to set.
         * @return This builder for chaining.
         */
        public Builder setChatCustomDataBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Same UTF-8 validation as setChatNameBytes.
            checkByteStringIsUtf8(value);
            chatCustomData_ = value;
            onChanged();
            return this;
        }

        /**
         * Same String/ByteString switching as the builder's chatName_.
         */
        private Object chatBizData_ = "";
        /**
         * <code>string chat_biz_data = 15;</code>
         * @return The chatBizData.
         */
        @Override
        public String getChatBizData() {
            Object ref = chatBizData_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                chatBizData_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <code>string chat_biz_data = 15;</code>
         * @return The bytes for chatBizData.
         */
        @Override
        public ByteString
        getChatBizDataBytes() {
            Object ref = chatBizData_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                chatBizData_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <code>string chat_biz_data = 15;</code>
         * @param value The chatBizData to set.
         * @return This builder for chaining.
         */
        public Builder setChatBizData(
                String value) {
            // Same null rejection as setChatName.
            if (value == null) { throw new NullPointerException(); }
            chatBizData_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>string chat_biz_data = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatBizData() {
            chatBizData_ = getDefaultInstance().getChatBizData();
            onChanged();
            return this;
        }
        /**
         * <code>string chat_biz_data = 15;</code>
         * @param value The bytes for chatBizData to set.
         * @return This builder for chaining.
         */
        public Builder setChatBizDataBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Same UTF-8 validation as setChatNameBytes.
            checkByteStringIsUtf8(value);
            chatBizData_ = value;
            onChanged();
            return this;
        }

        private int settingValue_ ;
        /**
         * <pre>
         * 会话设置项
         * </pre>
         *
         * <code>uint32 setting_value = 16;</code>
         * @return The settingValue.
         */
        @Override
        public int getSettingValue() {
            return settingValue_;
        }
        /**
         * <pre>
         * 会话设置项
         * </pre>
         *
         * <code>uint32 setting_value = 16;</code>
         * @param value The settingValue to set.
         * @return This builder for chaining.
         */
        public Builder setSettingValue(int value) {

            // Any int is accepted; a negative value stands for a uint32 above 2147483647. For
            // example, -1 is encoded as 4294967295.
            settingValue_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 会话设置项
         * </pre>
         *
         * <code>uint32 setting_value = 16;</code>
         * @return This builder for chaining.
         */
        public Builder clearSettingValue() {
            settingValue_ = 0;
            onChanged();
            return this;
        }

        private long msgId_ ;
        /**
         * <code>int64 msg_id = 17;</code>
         * @return The msgId.
         */
        @Override
        public long getMsgId() {
            return msgId_;
        }
        /**
         * <code>int64 msg_id = 17;</code>
         * @param value The msgId to set.
         * @return This builder for chaining.
         */
        public Builder setMsgId(long value) {

            // Zero and clearMsgId give the same built message, since writeTo omits zero.
            msgId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 msg_id = 17;</code>
         * @return This builder for chaining.
         */
        public Builder clearMsgId() {
            msgId_ = 0L;
            onChanged();
            return this;
        }
        /**
         * Replaces the whole unknown-field set; writeTo emits it after field 17.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Merges into the existing unknown-field set instead of replacing it.
         */
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * The single shared empty message. toBuilder, Builder.mergeFrom and the clear methods compare
     * against or read from this one object, so no other empty instance takes its place.
     */
    private static final RecentChat DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RecentChat();
    }

    public static RecentChat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<RecentChat>
            PARSER = new AbstractParser<RecentChat>() {
        // Parses into a fresh builder and returns buildPartial. Each failure type is turned into
        // an InvalidProtocolBufferException carrying the fields parsed before the error, which
        // callers can read with getUnfinishedMessage.
        @Override
        public RecentChat parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Wraps any other I/O failure so this method reports only
                // InvalidProtocolBufferException, still with the partial message attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Hands out the same PARSER instance for callers that take a Parser<RecentChat> rather than
     * calling parseFrom.
     */
    public static Parser<RecentChat> parser() {
        return PARSER;
    }

    @Override
    public Parser<RecentChat> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the same object as getDefaultInstance, which Builder.getDefaultInstanceForType also
     * reaches.
     */
    @Override
    public RecentChat getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
