/*
 * Defines an immutable request message carrying one source chat id, repeated message ids, repeated
 * target chat ids and an optional operator identity, together with a mutable Builder for
 * assembling it. Messages are made by filling a Builder, by merging another message, or by PARSER,
 * which runs Builder.mergeFrom over a coded stream and then calls buildPartial. The Builder owns
 * its repeated lists while a bit in bitField0_ is set. buildPartial freezes those lists and hands
 * them to the message, so the Builder copies before its next edit. The message caches its
 * serialized size, the packed list lengths and its hash code, and writeTo relies on
 * getSerializedSize having filled the list lengths first.
 */
package com.velberia.kim.proto.kim.msg.v3;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.velberia.kim.proto.kim.user.v3.IdentityOrBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest}
 */
public final class BatchForwardMessageOneByOneRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest)
        BatchForwardMessageOneByOneRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use BatchForwardMessageOneByOneRequest.newBuilder() to construct.
    private BatchForwardMessageOneByOneRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Leaves every field at its zero or empty value; DEFAULT_INSTANCE and newInstance are both
     * built through this constructor.
     */
    private BatchForwardMessageOneByOneRequest() {
        msgIds_ = emptyLongList();
        toChatIds_ = emptyLongList();
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Called by the base message class when it needs a fresh empty instance of this exact
        // type.
        return new BatchForwardMessageOneByOneRequest();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor comes from the MsgType holder, which describes all four fields for
        // reflection and the text formats.
        return MsgType.internal_static_kim_msg_v3_BatchForwardMessageOneByOneRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the descriptor's fields to this class and its Builder, so reflective calls such as
        // setField or getField find the typed accessors; initialization is lazy and happens on
        // first use.
        return MsgType.internal_static_kim_msg_v3_BatchForwardMessageOneByOneRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        BatchForwardMessageOneByOneRequest.class, BatchForwardMessageOneByOneRequest.Builder.class);
    }

    /**
     * Each field number is fixed by the wire format; changing one breaks compatibility with data
     * already encoded under the old number.
     */
    public static final int FROM_CHAT_ID_FIELD_NUMBER = 1;

    /**
     * In proto3 style, zero means unset, so writeTo and getSerializedSize skip this field when it
     * is 0L.
     */
    private long fromChatId_;
    /**
     * <code>int64 from_chat_id = 1;</code>
     * @return The fromChatId.
     */
    @Override
    public long getFromChatId() {
        return fromChatId_;
    }

    public static final int MSG_IDS_FIELD_NUMBER = 2;
    /**
     * Set either to the shared empty list or to a list frozen by Builder.buildPartial, so the
     * message never changes it after construction.
     */
    @SuppressWarnings("protobuf-annotation-kotlintype-order")
    private Internal.LongList msgIds_;
    /**
     * <code>repeated int64 msg_ids = 2;</code>
     * @return A list containing the msgIds.
     */
    @Override
    public List<Long>
    getMsgIdsList() {
        // Returns the internal list itself rather than a copy; that list is frozen by
        // makeImmutable in buildPartial or is the empty list.
        return msgIds_;
    }
    /**
     * <code>repeated int64 msg_ids = 2;</code>
     * @return The count of msgIds.
     */
    @Override
    public int getMsgIdsCount() {
        return msgIds_.size();
    }
    /**
     * <code>repeated int64 msg_ids = 2;</code>
     * @param index The index of the element to return.
     * @return The msgIds at the given index.
     */
    @Override
    public long getMsgIds(int index) {
        return msgIds_.getLong(index);
    }
    /**
     * Byte count of the packed msg_ids payload, excluding tag and length; getSerializedSize fills
     * it and writeTo reads it, and -1 means not yet computed.
     */
    private int msgIdsMemoizedSerializedSize = -1;

    public static final int TO_CHAT_IDS_FIELD_NUMBER = 3;
    @SuppressWarnings("protobuf-annotation-kotlintype-order")
    private Internal.LongList toChatIds_;
    /**
     * <code>repeated int64 to_chat_ids = 3;</code>
     * @return A list containing the toChatIds.
     */
    @Override
    public List<Long>
    getToChatIdsList() {
        return toChatIds_;
    }
    /**
     * <code>repeated int64 to_chat_ids = 3;</code>
     * @return The count of toChatIds.
     */
    @Override
    public int getToChatIdsCount() {
        return toChatIds_.size();
    }
    /**
     * <code>repeated int64 to_chat_ids = 3;</code>
     * @param index The index of the element to return.
     * @return The toChatIds at the given index.
     */
    @Override
    public long getToChatIds(int index) {
        return toChatIds_.getLong(index);
    }
    /**
     * Byte count of the packed to_chat_ids payload, set by getSerializedSize so writeTo can emit
     * the length prefix before the elements.
     */
    private int toChatIdsMemoizedSerializedSize = -1;

    public static final int OPERATOR_IDENTITY_FIELD_NUMBER = 4;
    /**
     * A null reference means the field is absent; it is never set to the default Identity to mark
     * "not present".
     */
    private Identity operatorIdentity_;
    /**
     * <code>Identity operator_identity = 4;</code>
     * @return Whether the operatorIdentity field is set.
     */
    @Override
    public boolean hasOperatorIdentity() {
        return operatorIdentity_ != null;
    }
    /**
     * <code>Identity operator_identity = 4;</code>
     * @return The operatorIdentity.
     */
    @Override
    public Identity getOperatorIdentity() {
        // Returns the shared default Identity when the field is absent, so callers never receive
        // null; use hasOperatorIdentity to tell absence apart from an empty value.
        return operatorIdentity_ == null ? Identity.getDefaultInstance() : operatorIdentity_;
    }
    /**
     * <code>Identity operator_identity = 4;</code>
     */
    @Override
    public IdentityOrBuilder getOperatorIdentityOrBuilder() {
        return getOperatorIdentity();
    }

    /**
     * Cache with three states: -1 not checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field here has a required check, so the first call records 1 and every later call
        // returns true from the cache.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Called first for its side effect: it fills msgIdsMemoizedSerializedSize and
        // toChatIdsMemoizedSerializedSize, which the length prefixes below need before any element
        // is written.
        getSerializedSize();
        // A zero value is left off the wire; a reader gets 0 back either way. For example, 5
        // encodes as tag byte 8 and one value byte, 2 bytes in all.
        if (fromChatId_ != 0L) {
            output.writeInt64(1, fromChatId_);
        }
        if (getMsgIdsList().size() > 0) {
            // 18 is the key for field 2 with the length-delimited wire type (2 << 3 | 2), which
            // marks the packed form; the byte count follows, then the raw varints.
            output.writeUInt32NoTag(18);
            output.writeUInt32NoTag(msgIdsMemoizedSerializedSize);
        }
        // Runs zero times for an empty list, which matches the skipped tag and length above.
        for (int i = 0; i < msgIds_.size(); i++) {
            output.writeInt64NoTag(msgIds_.getLong(i));
        }
        if (getToChatIdsList().size() > 0) {
            // 26 is field 3 with the length-delimited wire type (3 << 3 | 2), so to_chat_ids is
            // also written packed.
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(toChatIdsMemoizedSerializedSize);
        }
        for (int i = 0; i < toChatIds_.size(); i++) {
            output.writeInt64NoTag(toChatIds_.getLong(i));
        }
        if (operatorIdentity_ != null) {
            // Written as field 4 with a length prefix, using the nested message's own cached size.
            output.writeMessage(4, getOperatorIdentity());
        }
        // Unknown fields kept from parsing are written back, so data from a newer schema survives
        // a read-then-write cycle.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is inherited and starts at -1; the message cannot change, so one
        // computation serves every later call.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (fromChatId_ != 0L) {
            // Counts the one-byte key plus the varint; for example, 300 needs 2 varint bytes,
            // giving 3 bytes in all.
            size += CodedOutputStream
                    .computeInt64Size(1, fromChatId_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < msgIds_.size(); i++) {
                // Each element is a varint: 1 takes 1 byte, 300 takes 2, and any negative value
                // takes 10. So [1, 300] gives dataSize 3.
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(msgIds_.getLong(i));
            }
            size += dataSize;
            // The packed key and length appear only when the list has elements. With dataSize 3
            // this adds 1 key byte and 1 length byte, so [1, 300] costs 5 bytes.
            if (!getMsgIdsList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored even when it is 0, so writeTo always reads a value from this pass and not a
            // stale -1.
            msgIdsMemoizedSerializedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < toChatIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(toChatIds_.getLong(i));
            }
            size += dataSize;
            if (!getToChatIdsList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            toChatIdsMemoizedSerializedSize = dataSize;
        }
        // computeMessageSize counts the key, the length varint and the nested message's size.
        if (operatorIdentity_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getOperatorIdentity());
        }
        size += getUnknownFields().getSerializedSize();
        // Stored for later calls and for writeTo, which calls this method again and gets this
        // value straight back.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Same reference means equal without comparing any fields.
        if (obj == this) {
            return true;
        }
        // Any other type goes to the base comparison, which for a message of another type reports
        // not equal.
        if (!(obj instanceof BatchForwardMessageOneByOneRequest)) {
            return super.equals(obj);
        }
        BatchForwardMessageOneByOneRequest other = (BatchForwardMessageOneByOneRequest) obj;

        // Field-by-field comparison; an unset from_chat_id and an explicit 0 compare equal because
        // both read as 0.
        if (getFromChatId()
                != other.getFromChatId()) return false;
        if (!getMsgIdsList()
                .equals(other.getMsgIdsList())) return false;
        if (!getToChatIdsList()
                .equals(other.getToChatIdsList())) return false;
        // Presence is compared before the value, so an absent identity and an explicitly set
        // default Identity are different.
        if (hasOperatorIdentity() != other.hasOperatorIdentity()) return false;
        if (hasOperatorIdentity()) {
            if (!getOperatorIdentity()
                    .equals(other.getOperatorIdentity())) return false;
        }
        // Unknown fields take part too, so two messages with equal known fields but different
        // unparsed data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // memoizedHashCode of 0 means not computed; a hash that happens to be 0 is simply
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The descriptor and each field number are mixed in with its value, so equal values in
        // different fields or message types tend to hash differently.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + FROM_CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getFromChatId());
        // Empty lists add nothing, which keeps this consistent with equals, where two empty lists
        // are equal.
        if (getMsgIdsCount() > 0) {
            hash = (37 * hash) + MSG_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getMsgIdsList().hashCode();
        }
        if (getToChatIdsCount() > 0) {
            hash = (37 * hash) + TO_CHAT_IDS_FIELD_NUMBER;
            hash = (53 * hash) + getToChatIdsList().hashCode();
        }
        if (hasOperatorIdentity()) {
            hash = (37 * hash) + OPERATOR_IDENTITY_FIELD_NUMBER;
            hash = (53 * hash) + getOperatorIdentity().hashCode();
        }
        // Unknown fields are mixed in last, matching their part in equals.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static BatchForwardMessageOneByOneRequest parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands the input to PARSER; malformed data surfaces as
        // InvalidProtocolBufferException.
        return PARSER.parseFrom(data);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // The stream variants go through a base helper that lets a plain IOException from the
        // stream pass through unchanged.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static BatchForwardMessageOneByOneRequest parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static BatchForwardMessageOneByOneRequest parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static BatchForwardMessageOneByOneRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // The default instance has no state to copy, so toBuilder gives a fresh empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(BatchForwardMessageOneByOneRequest prototype) {
        // Starts empty and merges the prototype, so non-zero and non-empty fields of the prototype
        // end up in the builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance, because merging it would add nothing.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is told of changes through onChanged, so an enclosing builder knows it must
        // rebuild.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest)
            BatchForwardMessageOneByOneRequestOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_BatchForwardMessageOneByOneRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_BatchForwardMessageOneByOneRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BatchForwardMessageOneByOneRequest.class,
                            BatchForwardMessageOneByOneRequest.Builder.class);
        }

        // Construct using BatchForwardMessageOneByOneRequest.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // Registers the parent so nested builders report edits upward.
            super(parent);

        }
        @Override
        public Builder clear() {
            super.clear();
            // Resets every field to its empty state, including the ownership bits, so the next add
            // copies the empty list rather than writing into it.
            fromChatId_ = 0L;

            msgIds_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000001);
            toChatIds_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            // Both branches null the value; the else branch also drops the nested field builder,
            // so hasOperatorIdentity reports false afterwards.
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
            return MsgType.internal_static_kim_msg_v3_BatchForwardMessageOneByOneRequest_descriptor;
        }

        @Override
        public BatchForwardMessageOneByOneRequest getDefaultInstanceForType() {
            return BatchForwardMessageOneByOneRequest.getDefaultInstance();
        }

        @Override
        public BatchForwardMessageOneByOneRequest build() {
            // buildPartial does the work; the initialization check that follows cannot fail here,
            // since isInitialized always returns true.
            BatchForwardMessageOneByOneRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public BatchForwardMessageOneByOneRequest buildPartial() {
            // The constructor takes the Builder's unknown fields; the code below copies each
            // declared field across.
            BatchForwardMessageOneByOneRequest result = new BatchForwardMessageOneByOneRequest(this);
            result.fromChatId_ = fromChatId_;
            // When the builder owns msgIds_, the list is frozen and ownership is dropped, so the
            // message and builder can share it and the next builder edit copies first.
            if (((bitField0_ & 0x00000001) != 0)) {
                msgIds_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.msgIds_ = msgIds_;
            if (((bitField0_ & 0x00000002) != 0)) {
                toChatIds_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.toChatIds_ = toChatIds_;
            // If a nested builder exists, its current contents are built into a fresh Identity;
            // otherwise the held reference, possibly null, is passed on.
            if (operatorIdentityBuilder_ == null) {
                result.operatorIdentity_ = operatorIdentity_;
            } else {
                result.operatorIdentity_ = operatorIdentityBuilder_.build();
            }
            // Marks the builder clean, so the next edit notifies the parent again.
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
            // A message of this exact type takes the typed path below; any other type is merged
            // field by field through reflection.
            if (other instanceof BatchForwardMessageOneByOneRequest) {
                return mergeFrom((BatchForwardMessageOneByOneRequest)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(BatchForwardMessageOneByOneRequest other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == BatchForwardMessageOneByOneRequest.getDefaultInstance()) return this;
            // A scalar is copied only when it is non-zero, so merging a message whose from_chat_id
            // is 0 keeps the builder's current value.
            if (other.getFromChatId() != 0L) {
                setFromChatId(other.getFromChatId());
            }
            // Repeated fields append: merging [3] into [1, 2] gives [1, 2, 3], and duplicates are
            // kept.
            if (!other.msgIds_.isEmpty()) {
                if (msgIds_.isEmpty()) {
                    // When the builder's list is empty, the other message's frozen list is shared
                    // rather than copied; clearing the bit forces a copy before any later edit.
                    msgIds_ = other.msgIds_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // The list must be owned before addAll, because it may be frozen or shared
                    // with a built message.
                    ensureMsgIdsIsMutable();
                    msgIds_.addAll(other.msgIds_);
                }
                onChanged();
            }
            if (!other.toChatIds_.isEmpty()) {
                if (toChatIds_.isEmpty()) {
                    toChatIds_ = other.toChatIds_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureToChatIdsIsMutable();
                    toChatIds_.addAll(other.toChatIds_);
                }
                onChanged();
            }
            // A present identity is merged into any existing one instead of replacing it.
            if (other.hasOperatorIdentity()) {
                mergeOperatorIdentity(other.getOperatorIdentity());
            }
            // Unknown fields of the other message are added to this builder's own.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field has a required check, so a builder is always buildable.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // The registry must be non-null even though this message has no extensions to resolve.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                // Reads one key per pass until end of input gives 0 or parseUnknownField reports
                // an end-group key.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Key 8 is field 1 as a varint; a later occurrence overwrites an earlier
                        // one, so the last value wins.
                        case 8: {
                            fromChatId_ = input.readInt64();

                            break;
                        } // case 8
                        // Key 16 is the unpacked form of msg_ids, one element per key; key 18
                        // below is the packed form, and both are accepted and appended.
                        case 16: {
                            long v = input.readInt64();
                            ensureMsgIdsIsMutable();
                            msgIds_.addLong(v);
                            break;
                        } // case 16
                        // Packed msg_ids: a byte length and then back-to-back varints.
                        case 18: {
                            int length = input.readRawVarint32();
                            // Limits reading to the packed payload, so the loop below stops
                            // exactly at its end.
                            int limit = input.pushLimit(length);
                            ensureMsgIdsIsMutable();
                            // A packed block with length 0 adds nothing but still makes the list
                            // owned.
                            while (input.getBytesUntilLimit() > 0) {
                                msgIds_.addLong(input.readInt64());
                            }
                            // Restores the outer limit so parsing goes on with the following
                            // fields.
                            input.popLimit(limit);
                            break;
                        } // case 18
                        case 24: {
                            long v = input.readInt64();
                            ensureToChatIdsIsMutable();
                            toChatIds_.addLong(v);
                            break;
                        } // case 24
                        // Packed to_chat_ids, read the same way as case 18; unpacked elements
                        // arrive through case 24.
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureToChatIdsIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                toChatIds_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 26
                        // Parses straight into the nested builder, so a second occurrence of field
                        // 4 merges into the first rather than replacing it.
                        case 34: {
                            input.readMessage(
                                    getOperatorIdentityFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 34
                        default: {
                            // Unrecognized keys are kept as unknown fields; a false return means
                            // an end-group key, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the parse error wraps one, so callers
                // see the original stream failure.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so the parent learns of any fields already merged before
                // the error.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit 0x1 means msgIds_ is a mutable list owned by this builder; bit 0x2 means the same
         * for toChatIds_. A clear bit means the list may be shared or frozen.
         */
        private int bitField0_;

        private long fromChatId_ ;
        /**
         * <code>int64 from_chat_id = 1;</code>
         * @return The fromChatId.
         */
        @Override
        public long getFromChatId() {
            return fromChatId_;
        }
        /**
         * <code>int64 from_chat_id = 1;</code>
         * @param value The fromChatId to set.
         * @return This builder for chaining.
         */
        public Builder setFromChatId(long value) {

            // Any long is stored, including 0, which makes the field read as unset when
            // serialized.
            fromChatId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 from_chat_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearFromChatId() {

            fromChatId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list and is copied on first write by ensureMsgIdsIsMutable.
         */
        private Internal.LongList msgIds_ = emptyLongList();
        /**
         * Copies the list once and marks it owned, so later edits skip the copy until buildPartial
         * or clearMsgIds drops ownership.
         */
        private void ensureMsgIdsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                msgIds_ = mutableCopy(msgIds_);
                bitField0_ |= 0x00000001;
            }
        }
        /**
         * <code>repeated int64 msg_ids = 2;</code>
         * @return A list containing the msgIds.
         */
        @Override
        public List<Long>
        getMsgIdsList() {
            // An owned list is wrapped read-only so a caller cannot change builder state through
            // it; a frozen or empty list is returned as is.
            return ((bitField0_ & 0x00000001) != 0) ?
                    Collections.unmodifiableList(msgIds_) : msgIds_;
        }
        /**
         * <code>repeated int64 msg_ids = 2;</code>
         * @return The count of msgIds.
         */
        @Override
        public int getMsgIdsCount() {
            return msgIds_.size();
        }
        /**
         * <code>repeated int64 msg_ids = 2;</code>
         * @param index The index of the element to return.
         * @return The msgIds at the given index.
         */
        @Override
        public long getMsgIds(int index) {
            return msgIds_.getLong(index);
        }
        /**
         * <code>repeated int64 msg_ids = 2;</code>
         * @param index The index to set the value at.
         * @param value The msgIds to set.
         * @return This builder for chaining.
         */
        public Builder setMsgIds(
                int index, long value) {

            ensureMsgIdsIsMutable();
            // An index outside 0 to size minus 1 throws from the list; the copy above has already
            // happened by then.
            msgIds_.setLong(index, value);
            onChanged();
            return this;
        }
        /**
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
         * <code>repeated int64 msg_ids = 2;</code>
         * @param values The msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllMsgIds(
                Iterable<? extends Long> values) {
            ensureMsgIdsIsMutable();
            // Appends every element of values in order; the shared helper checks the elements for
            // null as it adds them.
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, msgIds_);
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 msg_ids = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearMsgIds() {
            // Swaps in the shared empty list rather than clearing in place, since the old list may
            // be shared with a built message.
            msgIds_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * Managed by bit 0x2 in bitField0_, in the same way msgIds_ uses bit 0x1.
         */
        private Internal.LongList toChatIds_ = emptyLongList();
        private void ensureToChatIdsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                toChatIds_ = mutableCopy(toChatIds_);
                bitField0_ |= 0x00000002;
            }
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @return A list containing the toChatIds.
         */
        @Override
        public List<Long>
        getToChatIdsList() {
            return ((bitField0_ & 0x00000002) != 0) ?
                    Collections.unmodifiableList(toChatIds_) : toChatIds_;
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @return The count of toChatIds.
         */
        @Override
        public int getToChatIdsCount() {
            return toChatIds_.size();
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @param index The index of the element to return.
         * @return The toChatIds at the given index.
         */
        @Override
        public long getToChatIds(int index) {
            return toChatIds_.getLong(index);
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @param index The index to set the value at.
         * @param value The toChatIds to set.
         * @return This builder for chaining.
         */
        public Builder setToChatIds(
                int index, long value) {

            ensureToChatIdsIsMutable();
            toChatIds_.setLong(index, value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @param value The toChatIds to add.
         * @return This builder for chaining.
         */
        public Builder addToChatIds(long value) {

            ensureToChatIdsIsMutable();
            toChatIds_.addLong(value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @param values The toChatIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllToChatIds(
                Iterable<? extends Long> values) {
            ensureToChatIdsIsMutable();
            com.google.protobuf.AbstractMessageLite.Builder.addAll(
                    values, toChatIds_);
            onChanged();
            return this;
        }
        /**
         * <code>repeated int64 to_chat_ids = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearToChatIds() {
            toChatIds_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        private Identity operatorIdentity_;
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> operatorIdentityBuilder_;
        /**
         * <code>Identity operator_identity = 4;</code>
         * @return Whether the operatorIdentity field is set.
         */
        @Override
        public boolean hasOperatorIdentity() {
            // True once a nested field builder exists, even if nothing was ever set in it; calling
            // getOperatorIdentityBuilder therefore makes the field present.
            return operatorIdentityBuilder_ != null || operatorIdentity_ != null;
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         * @return The operatorIdentity.
         */
        @Override
        public Identity getOperatorIdentity() {
            if (operatorIdentityBuilder_ == null) {
                return operatorIdentity_ == null ? Identity.getDefaultInstance() : operatorIdentity_;
            } else {
                // When a nested builder exists, the value lives there and operatorIdentity_ is
                // null.
                return operatorIdentityBuilder_.getMessage();
            }
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        public Builder setOperatorIdentity(Identity value) {
            if (operatorIdentityBuilder_ == null) {
                // null is rejected here; to unset the field use clearOperatorIdentity instead.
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
         * <code>Identity operator_identity = 4;</code>
         */
        public Builder setOperatorIdentity(
                Identity.Builder builderForValue) {
            if (operatorIdentityBuilder_ == null) {
                // The passed builder is built at once, so later changes to it do not reach this
                // message.
                operatorIdentity_ = builderForValue.build();
                onChanged();
            } else {
                operatorIdentityBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        public Builder mergeOperatorIdentity(Identity value) {
            if (operatorIdentityBuilder_ == null) {
                // An existing value is merged field by field into a new Identity; with no existing
                // value, the argument is adopted as it is.
                if (operatorIdentity_ != null) {
                    operatorIdentity_ =
                            Identity.newBuilder(operatorIdentity_).mergeFrom(value).buildPartial();
                } else {
                    operatorIdentity_ = value;
                }
                onChanged();
            } else {
                // The nested builder does its own change notification, so onChanged is not called
                // on this path.
                operatorIdentityBuilder_.mergeFrom(value);
            }

            return this;
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        public Builder clearOperatorIdentity() {
            if (operatorIdentityBuilder_ == null) {
                // Setting null marks the field absent, and build then leaves it out.
                operatorIdentity_ = null;
                onChanged();
            } else {
                operatorIdentity_ = null;
                operatorIdentityBuilder_ = null;
            }

            return this;
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        public Identity.Builder getOperatorIdentityBuilder() {

            // Returns a live nested builder; edits through it show up in this builder and make the
            // field present.
            onChanged();
            return getOperatorIdentityFieldBuilder().getBuilder();
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        @Override
        public IdentityOrBuilder getOperatorIdentityOrBuilder() {
            // Reads through the nested builder when there is one, without building a message.
            if (operatorIdentityBuilder_ != null) {
                return operatorIdentityBuilder_.getMessageOrBuilder();
            } else {
                return operatorIdentity_ == null ?
                        Identity.getDefaultInstance() : operatorIdentity_;
            }
        }
        /**
         * <code>Identity operator_identity = 4;</code>
         */
        private SingleFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getOperatorIdentityFieldBuilder() {
            if (operatorIdentityBuilder_ == null) {
                // Created lazily and seeded with the current value, or with the default Identity
                // when absent; isClean tells it whether the parent still needs a change notice.
                operatorIdentityBuilder_ = new SingleFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        getOperatorIdentity(),
                        getParentForChildren(),
                        isClean());
                // From here the nested builder holds the only copy; the other accessors check
                // operatorIdentityBuilder_ first.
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


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.BatchForwardMessageOneByOneRequest)
    private static final BatchForwardMessageOneByOneRequest DEFAULT_INSTANCE;
    static {
        // Built once when the class loads; newBuilder, toBuilder and getDefaultInstance all use it
        // as their empty reference.
        DEFAULT_INSTANCE = new BatchForwardMessageOneByOneRequest();
    }

    public static BatchForwardMessageOneByOneRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every static parse method and parser() use this single shared instance, which keeps no state
     * between calls.
     */
    private static final Parser<BatchForwardMessageOneByOneRequest>
            PARSER = new AbstractParser<BatchForwardMessageOneByOneRequest>() {
        @Override
        public BatchForwardMessageOneByOneRequest parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse gets its own builder, so concurrent parses do not share state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read before the error, so callers can inspect the partial
                // message.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An initialization failure is reported as a protocol error with the partial
                // message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other IO failures are wrapped in the protocol exception type, so this method
                // throws only that type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; for this message that check would
            // always pass anyway.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the same shared PARSER that the static parseFrom methods use.
     */
    public static Parser<BatchForwardMessageOneByOneRequest> parser() {
        return PARSER;
    }

    @Override
    public Parser<BatchForwardMessageOneByOneRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public BatchForwardMessageOneByOneRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
