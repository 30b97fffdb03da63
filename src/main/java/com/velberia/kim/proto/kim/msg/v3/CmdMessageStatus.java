/*
 * Carries a chat id, a message id, an optional nested MsgStatus, an int64 utime and a list of user
 * id strings, and converts them to and from the Protocol Buffers wire format. A built instance has
 * no setters: values are gathered in the nested Builder and copied in by buildPartial, and every
 * parse entry point funnels through PARSER, which streams bytes into a fresh Builder. writeTo and
 * getSerializedSize must apply the same rules, skipping zero scalars and an unset status, or the
 * size written ahead of a nested or delimited copy will not match its bytes. The serialized size
 * and hash code are each computed once and then cached on the instance.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus}
 */
public final class CmdMessageStatus extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus)
        CmdMessageStatusOrBuilder {
    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>int64 msg_id = 2;</code>
     */
    public static final int MSG_ID_FIELD_NUMBER = 2;
    /**
     * <pre>
     *消息状态
     * </pre>
     *
     * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
     */
    public static final int MSG_STATUS_FIELD_NUMBER = 3;
    /**
     * <code>int64 utime = 4;</code>
     */
    public static final int UTIME_FIELD_NUMBER = 4;
    /**
     * <code>repeated string user_ids = 5;</code>
     */
    public static final int USER_IDS_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0L;
    /**
     * Decodes into a fresh Builder and returns buildPartial, so no initialization check runs here;
     * the public parseFrom overloads delegate here through the library's parser base class.
     */
    private static final Parser<CmdMessageStatus> PARSER =
            new AbstractParser<CmdMessageStatus>() {
                @Override
                public CmdMessageStatus parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    // A new builder per call keeps concurrent parses from sharing state, since
                    // this parser is a static singleton.
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        // On any failure the fields decoded so far are still built and attached to
                        // the exception, so a caller can inspect how far decoding got.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };
    /**
     * Shared all-default instance; it has zero scalars, no status and the shared empty id list,
     * and it is what getDefaultInstance and the no-argument newBuilder start from.
     */
    private static final CmdMessageStatus DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CmdMessageStatus();
    }

    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 1 means true and 0 means
     * false.
     */
    private byte memoizedIsInitialized = -1;
    private long chatId_;
    private long msgId_;
    /**
     * Null means the field was never set; the getter substitutes MsgStatus's default instance, so
     * only hasMsgStatus can tell unset apart from set to a default value.
     */
    private MsgStatus msgStatus_;
    private long utime_;
    /**
     * Shared with no builder: it is either the shared empty list or the unmodifiable view that the
     * builder's buildPartial hands over.
     */
    private LazyStringList userIds_;

    // Use CmdMessageStatus.newBuilder() to construct.
    private CmdMessageStatus(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private CmdMessageStatus() {
        // Without this the id list would be null for the default instance and for instances made
        // reflectively through newInstance.
        userIds_ = LazyStringArrayList.EMPTY;
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new CmdMessageStatus();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    public static CmdMessageStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor lives in CmdMsgType, so that class must have finished static
        // initialization before reflective access to this message works.
        return CmdMsgType.internal_static_kim_msg_v3_CmdMessageStatus_descriptor;
    }

    public static Parser<CmdMessageStatus> parser() {
        return PARSER;
    }

    public static CmdMessageStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CmdMessageStatus parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CmdMessageStatus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CmdMessageStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CmdMessageStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CmdMessageStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CmdMessageStatus parseFrom(InputStream input)
            throws IOException {
        // The InputStream and CodedInputStream overloads go through this helper so that stream
        // failures surface as plain IOException rather than the parser's wrapped form.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CmdMessageStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static CmdMessageStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so it pairs with writeDelimitedTo and allows several
        // messages back to back on one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CmdMessageStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CmdMessageStatus parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static CmdMessageStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * <pre>
     *会话id
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Lazily binds the descriptor's fields to this class's accessors; the library's reflective
        // getField and setField calls go through this table.
        return CmdMsgType.internal_static_kim_msg_v3_CmdMessageStatus_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CmdMessageStatus.class, Builder.class);
    }

    @Override
    public CmdMessageStatus getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>int64 msg_id = 2;</code>
     */
    @Override
    public long getMsgId() {
        return msgId_;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 scalars equal to zero are not written, so a reader sees zero either way and the
        // default costs no bytes on the wire.
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (msgId_ != 0L) {
            output.writeInt64(2, msgId_);
        }
        // The status is written only when an object was set, even if that object holds nothing but
        // defaults.
        if (msgStatus_ != null) {
            output.writeMessage(3, getMsgStatus());
        }
        if (utime_ != 0L) {
            output.writeInt64(4, utime_);
        }
        // Each id is written as its own tag 5 entry; getRaw passes whichever form is stored,
        // string or bytes, so no conversion is forced before writing.
        for (int i = 0; i < userIds_.size(); i++) {
            GeneratedMessageV3.writeString(output, 5, userIds_.getRaw(i));
        }
        // Unknown fields kept from a parse are written back after the known ones, so fields this
        // class does not know survive a round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public Parser<CmdMessageStatus> getParserForType() {
        return PARSER;
    }

    /**
     * <pre>
     *消息状态
     * </pre>
     *
     * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
     */
    @Override
    public boolean hasMsgStatus() {
        return msgStatus_ != null;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1; since the instance never changes after building, the first
        // computed value stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            // Tag byte plus the varint of the value; for example chat id 300 costs 1 + 2 = 3
            // bytes, while any negative value takes the full 10-byte varint.
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        if (msgId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, msgId_);
        }
        if (msgStatus_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getMsgStatus());
        }
        if (utime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, utime_);
        }
        {
            // Each id costs a length varint plus its UTF-8 bytes, and tag 42 fits in one byte,
            // hence the flat 1 per element: ids "ab" and "c" give (1+2)+(1+1) = 5 plus 2 tag
            // bytes, 7 in all.
            int dataSize = 0;
            for (int i = 0; i < userIds_.size(); i++) {
                dataSize += computeStringSizeNoTag(userIds_.getRaw(i));
            }
            size += dataSize;
            size += 1 * getUserIdsList().size();
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * <pre>
     *消息状态
     * </pre>
     *
     * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
     */
    @Override
    public MsgStatus getMsgStatus() {
        return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
    }

    @Override
    public boolean equals(final Object obj) {
        // Objects of other types are handed to the superclass comparison; for this class the
        // fields are compared one by one and unknown fields must match too.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CmdMessageStatus)) {
            return super.equals(obj);
        }
        CmdMessageStatus other = (CmdMessageStatus) obj;

        if (getChatId()
                != other.getChatId()) {
            return false;
        }
        if (getMsgId()
                != other.getMsgId()) {
            return false;
        }
        // Presence is compared before content, so a missing status and an explicitly set default
        // status are not equal.
        if (hasMsgStatus() != other.hasMsgStatus()) {
            return false;
        }
        if (hasMsgStatus()) {
            if (!getMsgStatus()
                    .equals(other.getMsgStatus())) {
                return false;
            }
        }
        if (getUtime()
                != other.getUtime()) {
            return false;
        }
        if (!getUserIdsList()
                .equals(other.getUserIdsList())) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * <pre>
     *消息状态
     * </pre>
     *
     * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
     */
    @Override
    public MsgStatusOrBuilder getMsgStatusOrBuilder() {
        return getMsgStatus();
    }

    /**
     * <code>int64 utime = 4;</code>
     */
    @Override
    public long getUtime() {
        return utime_;
    }

    @Override
    public int hashCode() {
        // A zero cache means not yet computed; if the mixed value itself came out as zero it would
        // just be recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps two message types with identical field values from
        // hashing alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + MSG_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getMsgId());
        // The status and the id list count only when present, matching equals, which treats an
        // unset status as different from a set one.
        if (hasMsgStatus()) {
            hash = (37 * hash) + MSG_STATUS_FIELD_NUMBER;
            hash = (53 * hash) + getMsgStatus().hashCode();
        }
        hash = (37 * hash) + UTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getUtime());
        if (getUserIdsCount() > 0) {
            hash = (37 * hash) + USER_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getUserIdsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * <code>repeated string user_ids = 5;</code>
     */
    public ProtocolStringList
    getUserIdsList() {
        // Returns the stored list itself; it is never a list the builder can still change.
        return userIds_;
    }

    /**
     * <code>repeated string user_ids = 5;</code>
     */
    public int getUserIdsCount() {
        return userIds_.size();
    }

    /**
     * <code>repeated string user_ids = 5;</code>
     */
    public String getUserIds(int index) {
        // Throws IndexOutOfBoundsException for an index outside zero to getUserIdsCount minus one.
        return userIds_.get(index);
    }

    /**
     * <code>repeated string user_ids = 5;</code>
     */
    public ByteString
    getUserIdsBytes(int index) {
        return userIds_.getByteString(index);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // There are no required fields and nothing sets this cache to 0, so the first call stores
        // 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(CmdMessageStatus prototype) {
        // Starts from an empty builder and merges the prototype, so the builder gets the
        // prototype's values without sharing a mutable list with it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so a plain empty builder is returned
        // for it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is notified through onChanged when this builder is nested inside another
        // builder that is being edited.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus)
            CmdMessageStatusOrBuilder {
        /**
         * Bit 0x1 set means userIds_ is a private mutable list owned by this builder; clear means
         * the list may be shared and must be copied before the first write.
         */
        private int bitField0_;

        private long chatId_;

        private long msgId_;

        /**
         * At most one of msgStatus_ and msgStatusBuilder_ carries the status; once the field
         * builder exists, msgStatus_ is kept null and the field builder holds the value.
         */
        private MsgStatus msgStatus_;
        private SingleFieldBuilderV3<
                MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder> msgStatusBuilder_;

        private long utime_;

        private LazyStringList userIds_ = LazyStringArrayList.EMPTY;

        // Construct using CmdMessageStatus.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return CmdMsgType.internal_static_kim_msg_v3_CmdMessageStatus_descriptor;
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public Builder clearUserIds() {
            userIds_ = LazyStringArrayList.EMPTY;
            // The bit is cleared because the shared empty list must be copied again before the
            // next add.
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public Builder
        addUserIds(
                String value) {
            if (value == null) {
                // Nulls are refused up front so the list never holds a null element that would
                // fail later during writeTo.
                throw new NullPointerException();
            }
            ensureUserIdsIsMutable();
            userIds_.add(value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public Builder addUserIdsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, so every stored id can later be read back as
            // a String.
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            ensureUserIdsIsMutable();
            userIds_.add(value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public Builder setUserIds(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureUserIdsIsMutable();
            // Replaces the element in place; an index at or past the current count throws rather
            // than extending the list.
            userIds_.set(index, value);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public Builder addAllUserIds(
                Iterable<String> values) {
            ensureUserIdsIsMutable();
            // Appends every value in iteration order after making sure the list is privately
            // owned.
            AbstractMessageLite.Builder.addAll(
                    values, userIds_);
            onChanged();
            return this;
        }

        @Override
        public CmdMessageStatus getDefaultInstanceForType() {
            return CmdMessageStatus.getDefaultInstance();
        }

        private void ensureUserIdsIsMutable() {
            // Copy on write: the first change after a clear, a build or the adoption of another
            // message's list copies the elements, so that shared list is never modified.
            if ((bitField0_ & 0x00000001) == 0) {
                userIds_ = new LazyStringArrayList(userIds_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        public ProtocolStringList
        getUserIdsList() {
            // Read-only view of the live list; changes must go through the add, set and clear
            // methods so the copy-on-write bit stays correct.
            return userIds_.getUnmodifiableView();
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        @Override
        public String getUserIds(int index) {
            return userIds_.get(index);
        }

        /**
         * <code>repeated string user_ids = 5;</code>
         */
        @Override
        public ByteString getUserIdsBytes(int index) {
            return userIds_.getByteString(index);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of this exact type take the typed field-by-field merge; any other message
            // falls back to the superclass's descriptor-based merge.
            if (other instanceof CmdMessageStatus) {
                return mergeFrom((CmdMessageStatus) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return CmdMsgType.internal_static_kim_msg_v3_CmdMessageStatus_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CmdMessageStatus.class, Builder.class);
        }

        @Override
        public int getUserIdsCount() {
            return userIds_.size();
        }

        public long getChatId() {
            return chatId_;
        }

        @Override
        public long getMsgId() {
            return msgId_;
        }

        public long getUtime() {
            return utime_;
        }

        @Override
        public boolean hasMsgStatus() {
            // True as soon as a field builder exists, even one that was only fetched through
            // getMsgStatusBuilder and never filled in.
            return msgStatusBuilder_ != null || msgStatus_ != null;
        }

        /**
         * <pre>
         *会话id
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         */
        public Builder setChatId(long value) {
            // Zero is accepted here but is indistinguishable from unset once serialized, since
            // writeTo skips zero values.
            chatId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *会话id
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         */
        public Builder clearChatId() {
            chatId_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Builder clear() {
            super.clear();
            chatId_ = 0L;
            msgId_ = 0L;
            // Both branches null msgStatus_, and dropping the field builder detaches any nested
            // builder a caller still holds, so later edits to it no longer reach this builder.
            if (msgStatusBuilder_ == null) {
                msgStatus_ = null;
            } else {
                msgStatus_ = null;
                msgStatusBuilder_ = null;
            }
            utime_ = 0L;
            // The shared empty list replaces whatever list was held, and the bit is cleared so the
            // next add copies it.
            userIds_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>int64 msg_id = 2;</code>
         */
        public Builder setMsgId(long value) {
            msgId_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>int64 msg_id = 2;</code>
         */
        public Builder clearMsgId() {
            msgId_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return CmdMsgType.internal_static_kim_msg_v3_CmdMessageStatus_descriptor;
        }

        @Override
        public CmdMessageStatus buildPartial() {
            CmdMessageStatus result = new CmdMessageStatus(this);
            result.chatId_ = chatId_;
            result.msgId_ = msgId_;
            if (msgStatusBuilder_ == null) {
                result.msgStatus_ = msgStatus_;
            } else {
                // With a field builder present its built message is used, so edits made through
                // getMsgStatusBuilder are included in the result.
                result.msgStatus_ = msgStatusBuilder_.build();
            }
            result.utime_ = utime_;
            // The message receives an unmodifiable view and the bit is cleared, so any later add
            // on this builder copies first and the built message's list cannot change underneath
            // it.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                userIds_ = userIds_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.userIds_ = userIds_;
            // Marks the builder as built so that parent builders start receiving change
            // notifications again on the next edit.
            onBuilt();
            return result;
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public MsgStatus getMsgStatus() {
            if (msgStatusBuilder_ == null) {
                return msgStatus_ == null ? MsgStatus.getDefaultInstance() : msgStatus_;
            } else {
                // Once a field builder exists it is the only source of the status value, because
                // msgStatus_ was nulled when the field builder was created.
                return msgStatusBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public Builder setMsgStatus(MsgStatus value) {
            if (msgStatusBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                msgStatus_ = value;
                onChanged();
            } else {
                // In field builder mode the value goes to the field builder, which then handles
                // the change notification itself.
                msgStatusBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public Builder setMsgStatus(
                MsgStatus.Builder builderForValue) {
            if (msgStatusBuilder_ == null) {
                // Builds the passed builder now, so changes made to it after this call are not
                // reflected here.
                msgStatus_ = builderForValue.build();
                onChanged();
            } else {
                msgStatusBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public Builder mergeMsgStatus(MsgStatus value) {
            if (msgStatusBuilder_ == null) {
                if (msgStatus_ != null) {
                    // With a status already present the incoming value is merged field by field
                    // into a copy of it; otherwise the incoming value is adopted as it is.
                    msgStatus_ =
                            MsgStatus.newBuilder(msgStatus_).mergeFrom(value).buildPartial();
                } else {
                    msgStatus_ = value;
                }
                onChanged();
            } else {
                msgStatusBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public Builder clearMsgStatus() {
            if (msgStatusBuilder_ == null) {
                msgStatus_ = null;
                onChanged();
            } else {
                // Dropping the field builder detaches any nested builder a caller still holds, so
                // its later edits no longer reach this message.
                msgStatus_ = null;
                msgStatusBuilder_ = null;
            }

            return this;
        }

        @Override
        public CmdMessageStatus build() {
            // buildPartial already produced the result; the check after it cannot fail here
            // because isInitialized always returns true for this type.
            CmdMessageStatus result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public MsgStatus.Builder getMsgStatusBuilder() {

            // Switches the field into field builder mode, so from now on hasMsgStatus is true even
            // if the returned builder is never changed.
            onChanged();
            return getMsgStatusFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        public MsgStatusOrBuilder getMsgStatusOrBuilder() {
            if (msgStatusBuilder_ != null) {
                return msgStatusBuilder_.getMessageOrBuilder();
            } else {
                return msgStatus_ == null ?
                        MsgStatus.getDefaultInstance() : msgStatus_;
            }
        }

        /**
         * <pre>
         *消息状态
         * </pre>
         *
         * <code>.kim.msg.v3.MsgStatus msg_status = 3;</code>
         */
        private SingleFieldBuilderV3<
                MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder>
        getMsgStatusFieldBuilder() {
            if (msgStatusBuilder_ == null) {
                // The field builder is seeded with the current value, or the default instance if
                // unset, and msgStatus_ is then nulled so the two fields never hold competing
                // values.
                msgStatusBuilder_ = new SingleFieldBuilderV3<
                        MsgStatus, MsgStatus.Builder, MsgStatusOrBuilder>(
                        getMsgStatus(),
                        getParentForChildren(),
                        isClean());
                msgStatus_ = null;
            }
            return msgStatusBuilder_;
        }

        /**
         * <code>int64 utime = 4;</code>
         */
        public Builder setUtime(long value) {
            utime_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 utime = 4;</code>
         */
        public Builder clearUtime() {
            utime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Tags are field number shifted left three bits ORed with the wire type: 8, 16 and 32
            // are varint fields 1, 2 and 4, 26 and 42 are length-delimited fields 3 and 5, and 0
            // marks end of input.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }

            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // A scalar field that appears more than once keeps its last value, as
                            // the wire format requires.
                            chatId_ = input.readInt64();
                            break;
                        }
                        case 16: {
                            msgId_ = input.readInt64();
                            break;
                        }
                        case 26: {
                            // Reads into the field builder, so repeated occurrences of field 3
                            // merge into one status rather than replacing each other.
                            input.readMessage(
                                    getMsgStatusFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        }
                        case 32: {
                            utime_ = input.readInt64();
                            break;
                        }
                        case 42: {
                            // Invalid UTF-8 fails the parse with InvalidProtocolBufferException
                            // instead of being stored.
                            String s = input.readStringRequireUtf8();
                            ensureUserIdsIsMutable();
                            userIds_.add(s);
                            break;
                        }
                        default: {
                            // Unrecognized tags are kept as unknown fields; a false return means
                            // an end-group tag ended this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                                // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The parser wraps stream IOExceptions, and unwrapping here lets callers of this
                // method see the original IOException type.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns about the fields that
                // were merged before the error.
                onChanged();
            }
            return this;
        }

        @Override
        public final Builder
        setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder
        mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder mergeFrom(CmdMessageStatus other) {
            // Comparing by identity to the default instance skips a merge that would change
            // nothing.
            if (other == CmdMessageStatus.getDefaultInstance()) {
                return this;
            }
            // Only nonzero scalars overwrite: merging chat id 0 into a builder holding 5 leaves 5,
            // so a merge can never reset a field to zero.
            if (other.getChatId()
                    != 0L) {
                setChatId(other.getChatId());
            }
            if (other.getMsgId()
                    != 0L) {
                setMsgId(other.getMsgId());
            }
            if (other.hasMsgStatus()) {
                mergeMsgStatus(other.getMsgStatus());
            }
            if (other.getUtime()
                    != 0L) {
                setUtime(other.getUtime());
            }
            if (!other.userIds_.isEmpty()) {
                // An empty builder list adopts the other message's unmodifiable list without
                // copying and clears the bit, so the first later add copies it; a non-empty list
                // has the other's ids appended after its own.
                if (userIds_.isEmpty()) {
                    userIds_ = other.userIds_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureUserIdsIsMutable();
                    userIds_.addAll(other.userIds_);
                }
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields a builder is always complete, so build never throws for
            // missing values.
            return true;
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        @Override
        public Builder clone() {
            // The superclass copies the field values, but a copy may still share the id list,
            // which is why the mutability bit gates every write.
            return (Builder) super.clone();
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return (Builder) super.setField(field, value);
        }
    } // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.CmdMessageStatus)
}
