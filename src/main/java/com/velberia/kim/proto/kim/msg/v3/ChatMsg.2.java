package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.kim.user.v3.Identity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Immutable protobuf message for one chat message. String fields hold either a String or a
 * ByteString, singular message fields stay null until set, and notices_ is never null.
 */
public final class ChatMsg extends GeneratedMessageV3 implements ChatMsgOrBuilder {
    private static final ChatMsg DEFAULT_INSTANCE = new ChatMsg();
    private long chatId_;
    /**
     * volatile because the string getters swap the String and ByteString forms in place. Both
     * forms encode the same value, so a race between threads only repeats a conversion.
     */
    private volatile Object msgType_;
    private volatile Object cid_;
    private long msgId_;
    private long seq_;
    private long pos_;
    private long ctime_;
    private volatile Object sender_;
    private boolean recall_;
    private RecallInfo recallInfo_;
    private volatile Object extra_;
    private TextMsg textMsg_;
    private FileMsg fileMsg_;
    private ReplyMsg replyMsg_;
    private ImageMsg imgMsg_;
    private VoiceMsg voiceMsg_;
    private VideoMsg videoMsg_;
    private MergeForwardMsg mfMsg_;
    private Elements elementMsg_;
    private CustomizeMsg customizeMsg_;
    private boolean isReply_;
    private MsgConfig msgConfig_;
    private CardMsg cardMsg_;
    private MsgStatus msgStatus_;
    private List<Notice> notices_;
    private MsgReply msgReply_;
    private boolean invisible_;
    private long msgVersion_;
    private AppCustomizeMsg appCustomizeMsg_;
    private Streaming streaming_;
    private AiExtAttrs aiExtAttrs_;
    private Identity senderIdentity_;
    private DeleteInfo delete_;

    /**
     * Must match writeTo field for field, with the same skip conditions. Otherwise the length
     * prefix written for an enclosing message will disagree with the bytes that follow it.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first computation. Caching is valid only because the
        // message never changes after construction.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Proto3 scalars are skipped at their default, so a 0 costs no bytes. For example, chatId
        // 300 takes 1 tag byte (1<<3 = 8) plus 2 varint bytes, 3 in all, while any negative value
        // always takes 10 varint bytes.
        if (chatId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        // isStringEmpty accepts both String and ByteString, so measuring never forces a
        // conversion.
        if (!isStringEmpty(msgType_)) {
            size += computeStringSize(2, msgType_);
        }
        if (!isStringEmpty(cid_)) {
            size += computeStringSize(3, cid_);
        }
        if (msgId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(4, msgId_);
        }
        if (seq_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, seq_);
        }
        if (pos_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(6, pos_);
        }
        if (ctime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(7, ctime_);
        }
        if (!isStringEmpty(sender_)) {
            size += computeStringSize(8, sender_);
        }
        // A true bool costs 2 bytes: the tag (10<<3 = 80) and the value byte.
        if (recall_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(10, recall_);
        }
        // A message field counts whenever it is set, even to an empty message, which still costs
        // its tag and a zero length byte.
        if (recallInfo_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(11, getRecallInfo());
        }
        if (!isStringEmpty(extra_)) {
            size += computeStringSize(12, extra_);
        }
        if (textMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(13, getTextMsg());
        }
        if (fileMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(14, getFileMsg());
        }
        if (replyMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(15, getReplyMsg());
        }
        // From field 16 onward the tag takes 2 bytes, because 16<<3|2 = 130 exceeds 127.
        if (imgMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(16, getImgMsg());
        }
        if (voiceMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(17, getVoiceMsg());
        }
        if (videoMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(18, getVideoMsg());
        }
        if (mfMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(19, getMfMsg());
        }
        if (elementMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(20, getElementMsg());
        }
        if (customizeMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(21, getCustomizeMsg());
        }
        if (isReply_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(22, isReply_);
        }
        // No member here maps to field 23 or field 9, so those numbers are never produced from
        // named fields.
        if (msgConfig_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(24, getMsgConfig());
        }
        if (cardMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(25, getCardMsg());
        }
        if (msgStatus_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(26, getMsgStatus());
        }
        // Each notice gets its own tag and length, in list order. An empty list adds nothing.
        for (int i = 0; i < notices_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(27, notices_.get(i));
        }
        if (msgReply_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(28, getMsgReply());
        }
        if (invisible_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(29, invisible_);
        }
        if (msgVersion_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(30, msgVersion_);
        }
        if (appCustomizeMsg_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(31, getAppCustomizeMsg());
        }
        if (streaming_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(32, getStreaming());
        }
        if (aiExtAttrs_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(33, getAiExtAttrs());
        }
        if (senderIdentity_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(34, getSenderIdentity());
        }
        if (delete_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(35, getDelete());
        }
        // Unknown fields come last in both the size and the write. Fields this class does not name
        // therefore survive a parse and re-encode.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public Streaming getStreaming() {
        // An unset field returns the shared default instance, never null. Use hasStreaming to tell
        // unset from empty.
        return streaming_ == null ? Streaming.getDefaultInstance() : streaming_;
    }

    @Override
    public StreamingOrBuilder getStreamingOrBuilder() {
        return getStreaming();
    }

    @Override
    public TextMsg getTextMsg() {
        return textMsg_ == null ? TextMsg.getDefaultInstance() : textMsg_;
    }

    @Override
    public TextMsgOrBuilder getTextMsgOrBuilder() {
        return getTextMsg();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public VideoMsg getVideoMsg() {
        return videoMsg_ == null ? VideoMsg.getDefaultInstance() : videoMsg_;
    }

    @Override
    public VideoMsgOrBuilder getVideoMsgOrBuilder() {
        return getVideoMsg();
    }

    @Override
    public VoiceMsg getVoiceMsg() {
        return voiceMsg_ == null ? VoiceMsg.getDefaultInstance() : voiceMsg_;
    }

    @Override
    public VoiceMsgOrBuilder getVoiceMsgOrBuilder() {
        return getVoiceMsg();
    }

    /**
     * memoizedHashCode 0 means not yet computed. A hash that really comes out as 0 is simply
     * recomputed on each call, which is still correct.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // The descriptor is mixed in first, so messages of another type with equal field values do
        // not hash alike as a rule.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field mixes in its number before its value, so the same value in a different field
        // changes the hash. Scalars and strings are always mixed in, even at their default.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + Internal.hashLong(getChatId());
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getMsgType().hashCode();
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getCid().hashCode();
        hash = (37 * hash) + 4;
        hash = (53 * hash) + Internal.hashLong(getMsgId());
        hash = (37 * hash) + 5;
        hash = (53 * hash) + Internal.hashLong(getSeq());
        hash = (37 * hash) + 6;
        hash = (53 * hash) + Internal.hashLong(getPos());
        hash = (37 * hash) + 7;
        hash = (53 * hash) + Internal.hashLong(getCtime());
        hash = (37 * hash) + 8;
        hash = (53 * hash) + getSender().hashCode();
        hash = (37 * hash) + 10;
        hash = (53 * hash) + Internal.hashBoolean(getRecall());
        // Message fields are mixed in only when set, so an unset field and one set to an empty
        // message hash differently.
        if (hasRecallInfo()) {
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getRecallInfo().hashCode();
        }
        hash = (37 * hash) + 12;
        hash = (53 * hash) + getExtra().hashCode();
        if (hasTextMsg()) {
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getTextMsg().hashCode();
        }
        if (hasFileMsg()) {
            hash = (37 * hash) + 14;
            hash = (53 * hash) + getFileMsg().hashCode();
        }
        if (hasReplyMsg()) {
            hash = (37 * hash) + 15;
            hash = (53 * hash) + getReplyMsg().hashCode();
        }
        if (hasImgMsg()) {
            hash = (37 * hash) + 16;
            hash = (53 * hash) + getImgMsg().hashCode();
        }
        if (hasVoiceMsg()) {
            hash = (37 * hash) + 17;
            hash = (53 * hash) + getVoiceMsg().hashCode();
        }
        if (hasVideoMsg()) {
            hash = (37 * hash) + 18;
            hash = (53 * hash) + getVideoMsg().hashCode();
        }
        if (hasMfMsg()) {
            hash = (37 * hash) + 19;
            hash = (53 * hash) + getMfMsg().hashCode();
        }
        if (hasElementMsg()) {
            hash = (37 * hash) + 20;
            hash = (53 * hash) + getElementMsg().hashCode();
        }
        if (hasCustomizeMsg()) {
            hash = (37 * hash) + 21;
            hash = (53 * hash) + getCustomizeMsg().hashCode();
        }
        hash = (37 * hash) + 22;
        hash = (53 * hash) + Internal.hashBoolean(getIsReply());
        if (hasMsgConfig()) {
            hash = (37 * hash) + 24;
            hash = (53 * hash) + getMsgConfig().hashCode();
        }
        if (hasCardMsg()) {
            hash = (37 * hash) + 25;
            hash = (53 * hash) + getCardMsg().hashCode();
        }
        if (hasMsgStatus()) {
            hash = (37 * hash) + 26;
            hash = (53 * hash) + getMsgStatus().hashCode();
        }
        // The notices list enters only when non-empty, matching how it is encoded.
        if (getNoticesCount() > 0) {
            hash = (37 * hash) + 27;
            hash = (53 * hash) + getNoticesList().hashCode();
        }
        if (hasMsgReply()) {
            hash = (37 * hash) + 28;
            hash = (53 * hash) + getMsgReply().hashCode();
        }
        hash = (37 * hash) + 29;
        hash = (53 * hash) + Internal.hashBoolean(getInvisible());
        hash = (37 * hash) + 30;
        hash = (53 * hash) + Internal.hashLong(getMsgVersion());
        if (hasAppCustomizeMsg()) {
            hash = (37 * hash) + 31;
            hash = (53 * hash) + getAppCustomizeMsg().hashCode();
        }
        if (hasStreaming()) {
            hash = (37 * hash) + 32;
            hash = (53 * hash) + getStreaming().hashCode();
        }
        if (hasAiExtAttrs()) {
            hash = (37 * hash) + 33;
            hash = (53 * hash) + getAiExtAttrs().hashCode();
        }
        if (hasSenderIdentity()) {
            hash = (37 * hash) + 34;
            hash = (53 * hash) + getSenderIdentity().hashCode();
        }
        if (hasDelete()) {
            hash = (37 * hash) + 35;
            hash = (53 * hash) + getDelete().hashCode();
        }
        // Unknown fields enter last, so two messages that differ only in those fields hash
        // differently.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table is bound to this class and its Builder on first reflective use, not
        // at class load.
        return MsgType.internal_static_kim_msg_v3_ChatMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(ChatMsg.class, ChatMsg.Builder.class);
    }

    /**
     * The protobuf runtime calls this to get a blank instance.
     */
    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new ChatMsg();
    }

    private ChatMsg(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Starts from an empty builder and merges prototype into it. The caller edits the builder,
     * never prototype itself.
     */
    public static ChatMsg.Builder newBuilder(ChatMsg prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Reads a varint length first, so several messages can follow one another on one stream.
     */
    public static ChatMsg parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public String getCid() {
        // Lazy decode. After the first call the String replaces the bytes, so later calls skip
        // UTF-8 decoding.
        Object ref = cid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            cid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getCidBytes() {
        // The reverse of getCid: the UTF-8 bytes are cached in place of the String, so the next
        // getCid decodes again.
        Object ref = cid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            cid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getExtra() {
        // Same String/ByteString caching as getCid.
        Object ref = extra_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            extra_ = s;
            return s;
        }
    }

    @Override
    public ByteString getExtraBytes() {
        Object ref = extra_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            extra_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getMsgType() {
        // Same String/ByteString caching as getCid.
        Object ref = msgType_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            msgType_ = s;
            return s;
        }
    }

    @Override
    public ByteString getMsgTypeBytes() {
        Object ref = msgType_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            msgType_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getSender() {
        // Same String/ByteString caching as getCid.
        Object ref = sender_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            sender_ = s;
            return s;
        }
    }

    @Override
    public ByteString getSenderBytes() {
        Object ref = sender_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            sender_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (!isStringEmpty(msgType_)) {
            GeneratedMessageV3.writeString(output, 2, msgType_);
        }
        if (!isStringEmpty(cid_)) {
            GeneratedMessageV3.writeString(output, 3, cid_);
        }
        if (msgId_ != 0L) {
            output.writeInt64(4, msgId_);
        }
        if (seq_ != 0L) {
            output.writeInt64(5, seq_);
        }
        if (pos_ != 0L) {
            output.writeInt64(6, pos_);
        }
        if (ctime_ != 0L) {
            output.writeInt64(7, ctime_);
        }
        if (!isStringEmpty(sender_)) {
            GeneratedMessageV3.writeString(output, 8, sender_);
        }
        if (recall_ != false) {
            output.writeBool(10, recall_);
        }
        if (recallInfo_ != null) {
            output.writeMessage(11, getRecallInfo());
        }
        if (!isStringEmpty(extra_)) {
            GeneratedMessageV3.writeString(output, 12, extra_);
        }
        if (textMsg_ != null) {
            output.writeMessage(13, getTextMsg());
        }
        if (fileMsg_ != null) {
            output.writeMessage(14, getFileMsg());
        }
        if (replyMsg_ != null) {
            output.writeMessage(15, getReplyMsg());
        }
        if (imgMsg_ != null) {
            output.writeMessage(16, getImgMsg());
        }
        if (voiceMsg_ != null) {
            output.writeMessage(17, getVoiceMsg());
        }
        if (videoMsg_ != null) {
            output.writeMessage(18, getVideoMsg());
        }
        if (mfMsg_ != null) {
            output.writeMessage(19, getMfMsg());
        }
        if (elementMsg_ != null) {
            output.writeMessage(20, getElementMsg());
        }
        if (customizeMsg_ != null) {
            output.writeMessage(21, getCustomizeMsg());
        }
        if (isReply_ != false) {
            output.writeBool(22, isReply_);
        }
        if (msgConfig_ != null) {
            output.writeMessage(24, getMsgConfig());
        }
        if (cardMsg_ != null) {
            output.writeMessage(25, getCardMsg());
        }
        if (msgStatus_ != null) {
            output.writeMessage(26, getMsgStatus());
        }
        for (int i = 0; i < notices_.size(); i++) {
            output.writeMessage(27, notices_.get(i));
        }
        if (msgReply_ != null) {
            output.writeMessage(28, getMsgReply());
        }
        if (invisible_ != false) {
            output.writeBool(29, invisible_);
        }
        if (msgVersion_ != 0L) {
            output.writeInt64(30, msgVersion_);
        }
        if (appCustomizeMsg_ != null) {
            output.writeMessage(31, getAppCustomizeMsg());
        }
        if (streaming_ != null) {
            output.writeMessage(32, getStreaming());
        }
        if (aiExtAttrs_ != null) {
            output.writeMessage(33, getAiExtAttrs());
        }
        if (senderIdentity_ != null) {
            output.writeMessage(34, getSenderIdentity());
        }
        if (delete_ != null) {
            output.writeMessage(35, getDelete());
        }
        // Unknown fields are written after all named fields, as counted in getSerializedSize.
        getUnknownFields().writeTo(output);
    }

    public static ChatMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static ChatMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public ChatMsg.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ChatMsg.Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped.
        return this == DEFAULT_INSTANCE
                ? new ChatMsg.Builder() : new ChatMsg.Builder().mergeFrom(this);
    }

    public static ChatMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    @Override
    protected ChatMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new ChatMsg.Builder(parent);
    }

    public static ChatMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads until the stream ends. For several messages on one stream use parseDelimitedFrom.
     */
    public static ChatMsg parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChatMsg parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChatMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Strings start as "" and notices as an empty list, so getters and the size and write loops
     * never meet null.
     */
    private ChatMsg() {
        msgType_ = "";
        cid_ = "";
        sender_ = "";
        extra_ = "";
        notices_ = Collections.emptyList();
    }

    public static ChatMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ChatMsg> parser() {
        return PARSER;
    }

    @Override
    public long getChatId() {
        return chatId_;
    }

    @Override
    public long getCtime() {
        return ctime_;
    }

}
