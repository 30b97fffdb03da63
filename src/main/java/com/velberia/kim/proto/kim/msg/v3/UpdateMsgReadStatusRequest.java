/*
 * Carries a read-status update as an immutable protobuf message: a 64-bit chat id, a list of
 * 64-bit message ids and an optional nested Identity. A mutable Builder assembles it, and a parser
 * fills a Builder from wire bytes. Instances come from Builder.build or buildPartial, from the
 * static parseFrom overloads (all routed through PARSER, which drives Builder.mergeFrom on a
 * CodedInputStream), or from the shared DEFAULT_INSTANCE. writeTo calls getSerializedSize before
 * emitting the id list, because that call caches the packed list length writeTo needs. Size, hash
 * and initialization results are memoized on the message, whose fields are only assigned in
 * buildPartial. The Builder keeps the id list copy-on-write and holds the identity either as a
 * plain value or inside a nested field builder, never both at once.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 已读回执请求
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest}
 */
public final class UpdateMsgReadStatusRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest)
        UpdateMsgReadStatusRequestOrBuilder {
private static final long serialVersionUID = 0L;
    // Use UpdateMsgReadStatusRequest.newBuilder() to construct.
    private UpdateMsgReadStatusRequest(GeneratedMessageV3.Builder<?> builder) {
        // Called only from Builder.buildPartial, which then assigns each field directly on the new
        // instance.
        super(builder);
    }
    private UpdateMsgReadStatusRequest() {
        // Gives the default instance the shared empty list, while chatId_ stays 0 and
        // operatorIdentity_ stays null, both of which read as unset.
        msgIds_ = emptyLongList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new UpdateMsgReadStatusRequest();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held by MsgType, and hashCode and the Builder's getDescriptorForType
        // read this same object.
        return MsgType.internal_static_kim_msg_v3_UpdateMsgReadStatusRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class's accessors for reflective calls such as
        // Builder.setField; binding happens lazily on first use.
        return MsgType.internal_static_kim_msg_v3_UpdateMsgReadStatusRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        UpdateMsgReadStatusRequest.class, UpdateMsgReadStatusRequest.Builder.class);
    }

    public static final int CHAT_ID_FIELD_NUMBER = 1;
    /**
     * Zero means unset: writeTo and getSerializedSize skip it, and Builder.mergeFrom never copies
     * a zero over another value.
     */
    private long chatId_;
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int MSG_IDS_FIELD_NUMBER = 2;
    /**
     * getMsgIdsList hands out this list itself, not a copy; it is either the shared empty list or
     * one frozen by Builder.buildPartial.
     */
    private Internal.LongList msgIds_;
    /**
     * <pre>
     * 接收方已读的消息ID
     * </pre>
     *
     * <code>repeated int64 msg_ids = 2;</code>
     * @return A list containing the msgIds.
     */
    @Override
    public java.util.List<Long>
    getMsgIdsList() {
        return msgIds_;
    }
    /**
     * <pre>
     * 接收方已读的消息ID
     * </pre>
     *
     * <code>repeated int64 msg_ids = 2;</code>
     * @return The count of msgIds.
     */
    @Override
    public int getMsgIdsCount() {
        return msgIds_.size();
    }
    /**
     * <pre>
     * 接收方已读的消息ID
     * </pre>
     *
     * <code>repeated int64 msg_ids = 2;</code>
     * @param index The index of the element to return.
     * @return The msgIds at the given index.
     */
    @Override
    public long getMsgIds(int index) {
        return msgIds_.getLong(index);
    }
    /**
     * Byte length of the packed id payload without its tag and length prefix; getSerializedSize
     * fills it and writeTo reads it, and it is -1 until the first size computation.
     */
    private int msgIdsMemoizedSerializedSize = -1;

    public static final int OPERATOR_IDENTITY_FIELD_NUMBER = 3;
    /**
     * Null means absent; getOperatorIdentity substitutes Identity's default instance so callers
     * never receive null.
     */
    private Identity operatorIdentity_;
    /**
     * <pre>
     * 操作人身份信息
     * </pre>
     *
     * <code>.kim.user.v3.Identity operator_identity = 3;</code>
     * @return Whether the operatorIdentity field is set.
     */
    @Override
    public boolean hasOperatorIdentity() {
        // Presence is by reference, so an explicitly set empty Identity still counts as present
        // and is serialized.
        return operatorIdentity_ != null;
    }
    /**
     * <pre>
     * 操作人身份信息
     * </pre>
     *
     * <code>.kim.user.v3.Identity operator_identity = 3;</code>
     * @return The operatorIdentity.
     */
    @Override
    public Identity getOperatorIdentity() {
        return operatorIdentity_ == null ? Identity.getDefaultInstance() : operatorIdentity_;
    }
    /**
     * <pre>
     * 操作人身份信息
     * </pre>
     *
     * <code>.kim.user.v3.Identity operator_identity = 3;</code>
     */
    @Override
    public IdentityOrBuilder getOperatorIdentityOrBuilder() {
        // A built message has no nested builder, so the read-only view is simply the value.
        return getOperatorIdentity();
    }

    /**
     * -1 means not yet checked and 1 means initialized; nothing in this class stores 0.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // No field of this message is checked, so the first call caches 1 and every call returns
        // true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills msgIdsMemoizedSerializedSize, which the packed
        // length prefix below needs; on a fresh message that field would still be -1.
        getSerializedSize();
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (getMsgIdsList().size() > 0) {
            // 18 is the key for field 2 with wire type 2 (2 << 3 | 2), marking the ids as one
            // packed length-delimited block; nothing is written for an empty list.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(msgIdsMemoizedSerializedSize);
        }
        // Each id follows the shared prefix as a bare varint; a negative id takes ten bytes.
        for (int i = 0; i < msgIds_.size(); i++) {
            output.writeInt64NoTag(msgIds_.getLong(i));
        }
        // A set but empty Identity is still written, as field 3 with a zero length.
        if (operatorIdentity_ != null) {
            output.writeMessage(3, getOperatorIdentity());
        }
        // Unknown fields kept from parsing are re-emitted after the known ones, so a
        // parse-and-write round trip keeps them.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the base class; since fields are not reassigned after
        // building, the first computed total is reused.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Example: chatId 5 and ids [1, 300] with no identity: the chat id costs 2 bytes (tag plus
        // one-byte varint), the ids cost 1 + 2 = 3 data bytes plus 1 tag byte and 1 length byte,
        // giving 7 in total.
        size = 0;
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < msgIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(msgIds_.getLong(i));
            }
            size += dataSize;
            // The tag byte and length varint count only for a non-empty list, matching writeTo,
            // which writes neither for an empty one.
            if (!getMsgIdsList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when zero, so writeTo never reads -1 once this method has run.
            msgIdsMemoizedSerializedSize = dataSize;
        }
        if (operatorIdentity_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getOperatorIdentity());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateMsgReadStatusRequest)) {
            // Objects of other types are left to the inherited comparison.
            return super.equals(obj);
        }
        UpdateMsgReadStatusRequest other = (UpdateMsgReadStatusRequest) obj;

        if (getChatId()
                != other.getChatId()) return false;
        if (!getMsgIdsList()
                .equals(other.getMsgIdsList())) return false;
        // Presence is compared first, so a set default Identity differs from an absent one even
        // though both getters return equal values.
        if (hasOperatorIdentity() != other.hasOperatorIdentity()) return false;
        if (hasOperatorIdentity()) {
            if (!getOperatorIdentity()
                    .equals(other.getOperatorIdentity())) return false;
        }
        // Unknown fields take part too, so messages parsed from bytes with different unrecognized
        // fields are unequal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 doubles as not yet computed, so a hash that happens to be 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The chat id is mixed in even when 0, while the list and identity are mixed in only when
        // non-empty or present; each value is paired with its field number.
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        if (getMsgIdsCount() > 0) {
            hash = (37 * hash) + MSG_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getMsgIdsList().hashCode();
        }
        if (hasOperatorIdentity()) {
            hash = (37 * hash) + OPERATOR_IDENTITY_FIELD_NUMBER;
            hash = (53 * hash) + getOperatorIdentity().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-source overload hands the input to PARSER, which throws
        // InvalidProtocolBufferException on malformed data with the partly parsed message
        // attached.
        return PARSER.parseFrom(data);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UpdateMsgReadStatusRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static UpdateMsgReadStatusRequest parseFrom(InputStream input)
            throws IOException {
        // Stream overloads go through parseWithIOException so stream read failures surface as
        // IOException rather than as a protocol error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static UpdateMsgReadStatusRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static UpdateMsgReadStatusRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static UpdateMsgReadStatusRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    public static Builder newBuilder() {
        // On DEFAULT_INSTANCE, toBuilder takes the branch that returns an empty Builder without
        // merging.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UpdateMsgReadStatusRequest prototype) {
        // Merging into an empty builder copies each set field of prototype; a default prototype
        // returns the empty builder unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Other messages are copied through mergeFrom; the id list is shared rather than copied,
        // and the builder copies it only on its first edit.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * <pre>
     * 已读回执请求
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest)
            UpdateMsgReadStatusRequestOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_UpdateMsgReadStatusRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_UpdateMsgReadStatusRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UpdateMsgReadStatusRequest.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }
        @Override
        public Builder clear() {
            // Resets to the state of a new Builder; the nested identity builder is dropped rather
            // than cleared, so Identity builders handed out earlier no longer affect this one.
            super.clear();
            chatId_ = 0L;

            msgIds_ = emptyLongList();
            // Clearing the bit marks the shared empty list as not owned, so the next edit makes a
            // private copy instead of writing into it.
            bitField0_ = (bitField0_ & ~0x00000001);
            if (operatorIdentityBuilder_ == null) {
                operatorIdentity_ = null;
            } else {
                operatorIdentity_ = null;
                operatorIdentityBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_UpdateMsgReadStatusRequest_descriptor;
        }

        @Override
        public UpdateMsgReadStatusRequest getDefaultInstanceForType() {
            return UpdateMsgReadStatusRequest.getDefaultInstance();
        }

        @Override
        public UpdateMsgReadStatusRequest build() {
            // The message's isInitialized always returns true, so this check never throws and
            // build gives the same result as buildPartial.
            UpdateMsgReadStatusRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpdateMsgReadStatusRequest buildPartial() {
            UpdateMsgReadStatusRequest result = new UpdateMsgReadStatusRequest(this);
            result.chatId_ = chatId_;
            // Freezing the list and clearing the ownership bit lets message and builder share one
            // list: the message sees a frozen list, and any later builder edit copies it first.
            if (((bitField0_ & 0x00000001) != 0)) {
                msgIds_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.msgIds_ = msgIds_;
            if (operatorIdentityBuilder_ == null) {
                result.operatorIdentity_ = operatorIdentity_;
            } else {
                // Builds an Identity from the nested builder's current state at this moment.
                result.operatorIdentity_ = operatorIdentityBuilder_.build();
            }
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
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
        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the typed merge; any other Message goes through
            // the base class's reflective merge.
            if (other instanceof UpdateMsgReadStatusRequest) {
                return mergeFrom((UpdateMsgReadStatusRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(UpdateMsgReadStatusRequest other) {
            // Merging the default instance changes nothing, so it returns early.
            if (other == UpdateMsgReadStatusRequest.getDefaultInstance()) return this;
            // A zero chat id in other counts as unset and never overwrites a value already held
            // here.
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            // Ids are appended, never replaced: merging [3] into [1, 2] gives [1, 2, 3].
            if (!other.msgIds_.isEmpty()) {
                if (msgIds_.isEmpty()) {
                    // An empty target adopts other's list without copying; clearing the bit means
                    // the next edit copies it, so other's list is never written to.
                    msgIds_ = other.msgIds_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureMsgIdsIsMutable();
                    msgIds_.addAll(other.msgIds_);
                }
                onChanged();
            }
            if (other.hasOperatorIdentity()) {
                // Merges into any identity already held, or adopts the value when none is held.
                mergeOperatorIdentity(other.getOperatorIdentity());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left three bits plus the wire type; 0
                    // means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // 8 is field 1 sent as a varint.
                        case 8: {
                            chatId_ = input.readInt64();
                            break;
                        } // case 8
                        // 16 is field 2 sent one id per tag, the unpacked form; it is accepted
                        // alongside the packed form so both encodings parse.
                        case 16: {
                            long v = input.readInt64();
                            ensureMsgIdsIsMutable();
                            msgIds_.addLong(v);
                            break;
                        } // case 16
                        // 18 is field 2 packed: a length, then varints until that many bytes are
                        // consumed. For length 3 followed by 01 AC 02, ids 1 and 300 are added.
                        case 18: {
                            int length = input.readRawVarint32();
                            // pushLimit stops reads at the end of the packed block, and popLimit
                            // restores the outer limit so the remaining fields parse normally.
                            int limit = input.pushLimit(length);
                            ensureMsgIdsIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                msgIds_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 18
                        // 26 is field 3, length-delimited; reading into the nested builder merges
                        // with any identity already present, so a repeated field 3 merges instead
                        // of replacing.
                        case 26: {
                            input.readMessage(
                                    getOperatorIdentityFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 26
                        default: {
                            // Unrecognized fields are kept for re-serialization; a false return
                            // signals an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwrapping rethrows an IOException from the stream as itself rather than as a
                // protocol error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the partly parsed state is still reported as a
                // change.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit 0x1 set means msgIds_ is a private mutable copy owned by this builder; clear means
         * the list may be shared with a built message, another message or the empty list, and must
         * be copied before any write.
         */
        private int bitField0_;

        private long chatId_;
        /**
         * <pre>
         * 会话ID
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
         * 会话ID
         * </pre>
         *
         * <code>int64 chat_id = 1;</code>
         * @param value The chatId to set.
         * @return This builder for chaining.
         */
        public Builder setChatId(long value) {

            // Any value is accepted, but 0 is treated as unset when serializing or merging.
            chatId_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 会话ID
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

        private Internal.LongList msgIds_ = emptyLongList();
        /**
         * Copy-on-write guard called before each list edit; it copies once, and copies again only
         * after buildPartial, clearMsgIds, clear or a sharing merge clears the bit.
         */
        private void ensureMsgIdsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                msgIds_ = mutableCopy(msgIds_);
                bitField0_ |= 0x00000001;
            }
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @return A list containing the msgIds.
         */
        @Override
        public java.util.List<Long>
        getMsgIdsList() {
            // An owned list is wrapped so callers can't change the builder through it; an unowned
            // list is returned as is, because edits here always copy it first.
            return ((bitField0_ & 0x00000001) != 0) ?
                    java.util.Collections.unmodifiableList(msgIds_) : msgIds_;
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @return The count of msgIds.
         */
        @Override
        public int getMsgIdsCount() {
            return msgIds_.size();
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @param index The index of the element to return.
         * @return The msgIds at the given index.
         */
        @Override
        public long getMsgIds(int index) {
            return msgIds_.getLong(index);
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @param index The index to set the value at.
         * @param value The msgIds to set.
         * @return This builder for chaining.
         */
        public Builder setMsgIds(
                int index, long value) {
            ensureMsgIdsIsMutable();
            msgIds_.setLong(index, value);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @param value The msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addMsgIds(long value) {
            ensureMsgIdsIsMutable();
            msgIds_.addLong(value);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @param values The msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllMsgIds(
                Iterable<? extends Long> values) {
            // The list is made private before the bulk add so a shared list is never appended to.
            ensureMsgIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, msgIds_);
            onChanged();
            return this;
        }
        /**
         * <pre>
         * 接收方已读的消息ID
         * </pre>
         *
         * <code>repeated int64 msg_ids = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearMsgIds() {
            // Replaces the list instead of clearing it in place, since it may be shared with a
            // built message.
            msgIds_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * Holds the identity while no nested builder exists; once getOperatorIdentityFieldBuilder
         * creates one, this is set to null and the nested builder holds the value.
         */
        private Identity operatorIdentity_;
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> operatorIdentityBuilder_;
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         * @return Whether the operatorIdentity field is set.
         */
        @Override
        public boolean hasOperatorIdentity() {
            // The nested builder counts as presence even when it holds an empty Identity, so
            // merely calling getOperatorIdentityBuilder marks the field as set.
            return operatorIdentityBuilder_ != null || operatorIdentity_ != null;
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         * @return The operatorIdentity.
         */
        @Override
        public Identity getOperatorIdentity() {
            if (operatorIdentityBuilder_ == null) {
                return operatorIdentity_ == null ? Identity.getDefaultInstance() : operatorIdentity_;
            } else {
                return operatorIdentityBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        public Builder setOperatorIdentity(Identity value) {
            // Without a nested builder a null value is rejected here; with one, the value replaces
            // that builder's message.
            if (operatorIdentityBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                operatorIdentity_ = value;
                onChanged();
            } else {
                operatorIdentityBuilder_.setMessage(value);
            }

            return this;
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        public Builder setOperatorIdentity(
                Identity.Builder builderForValue) {
            if (operatorIdentityBuilder_ == null) {
                // The given builder is built now, so later changes to it do not reach this
                // builder.
                operatorIdentity_ = builderForValue.build();
                onChanged();
            } else {
                operatorIdentityBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        public Builder mergeOperatorIdentity(Identity value) {
            if (operatorIdentityBuilder_ == null) {
                // With an identity already held, a combined copy is built by merging value into
                // it; with nothing held, value is adopted as is.
                if (operatorIdentity_ != null) {
                    operatorIdentity_ =
                            Identity.newBuilder(operatorIdentity_).mergeFrom(value).buildPartial();
                } else {
                    operatorIdentity_ = value;
                }
                onChanged();
            } else {
                operatorIdentityBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        public Builder clearOperatorIdentity() {
            // Dropping the nested builder detaches any Identity.Builder obtained earlier from it.
            if (operatorIdentityBuilder_ == null) {
                operatorIdentity_ = null;
                onChanged();
            } else {
                operatorIdentity_ = null;
                operatorIdentityBuilder_ = null;
            }

            return this;
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        public Identity.Builder getOperatorIdentityBuilder() {

            // Creating the nested builder makes hasOperatorIdentity true from here on, even if
            // nothing is set on the returned builder.
            onChanged();
            return getOperatorIdentityFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        @Override
        public IdentityOrBuilder getOperatorIdentityOrBuilder() {
            // When a nested builder exists its live view is returned, so reads reflect edits not
            // yet built.
            if (operatorIdentityBuilder_ != null) {
                return operatorIdentityBuilder_.getMessageOrBuilder();
            } else {
                return operatorIdentity_ == null ?
                        Identity.getDefaultInstance() : operatorIdentity_;
            }
        }
        /**
         * <pre>
         * 操作人身份信息
         * </pre>
         *
         * <code>.kim.user.v3.Identity operator_identity = 3;</code>
         */
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getOperatorIdentityFieldBuilder() {
            // Created lazily, starting from the current value or the default; the plain field is
            // nulled afterwards so only the nested builder holds the identity.
            if (operatorIdentityBuilder_ == null) {
                operatorIdentityBuilder_ = new SingleFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        getOperatorIdentity(),
                        getParentForChildren(),
                        isClean());
                operatorIdentity_ = null;
            }
            return operatorIdentityBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.UpdateMsgReadStatusRequest)
    private static final UpdateMsgReadStatusRequest DEFAULT_INSTANCE;
    static {
        // Built with the private constructor: chat id 0, empty id list, no identity.
        DEFAULT_INSTANCE = new UpdateMsgReadStatusRequest();
    }

    public static UpdateMsgReadStatusRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<UpdateMsgReadStatusRequest>
            PARSER = new com.google.protobuf.AbstractParser<UpdateMsgReadStatusRequest>() {
        @Override
        public UpdateMsgReadStatusRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing fills a fresh builder and returns buildPartial without an initialization
            // check.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Each failure path attaches what was parsed so far and surfaces as
                // InvalidProtocolBufferException, so callers handle one exception type.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static com.google.protobuf.Parser<UpdateMsgReadStatusRequest> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<UpdateMsgReadStatusRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public UpdateMsgReadStatusRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
