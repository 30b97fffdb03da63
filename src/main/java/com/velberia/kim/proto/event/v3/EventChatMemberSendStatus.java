/*
 * Defines an immutable message that carries a chat id and two repeated string lists, enabled_uid
 * and disable_uid, along with its mutable Builder and a parser. Data comes in through the
 * Builder's setters or through mergeFrom, which reads tagged fields from a CodedInputStream.
 * buildPartial then passes the builder's values to a new message, sharing the string lists after
 * freezing them. The message writes itself back with writeTo in field-number order and caches its
 * serialized size and hash code. Because the Builder and built messages can share list objects,
 * the Builder copies a list before its first change and tracks ownership with bits in bitField0_.
 */
package com.velberia.kim.proto.event.v3;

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
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Protobuf type {@code com.velberia.kim.proto.event.v3.EventChatMemberSendStatus}
 */
public final class EventChatMemberSendStatus extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.event.v3.EventChatMemberSendStatus)
        EventChatMemberSendStatusOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use EventChatMemberSendStatus.newBuilder() to construct.
    private EventChatMemberSendStatus(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields, and buildPartial copies
        // the known fields in after this call.
        super(builder);
    }

    private EventChatMemberSendStatus() {
        // Both lists start as the shared empty list. This constructor serves the default instance
        // and newInstance.
        enabledUid_ = LazyStringArrayList.EMPTY;
        disableUid_ = LazyStringArrayList.EMPTY;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new EventChatMemberSendStatus();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held statically in MessageEventType and feeds reflection as well as
        // hashCode.
        return MessageEventType.internal_static_event_v3_EventChatMemberSendStatus_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use.
        return MessageEventType.internal_static_event_v3_EventChatMemberSendStatus_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        EventChatMemberSendStatus.class, EventChatMemberSendStatus.Builder.class);
    }

    /**
     * The field numbers fix the wire tags: chat_id 1 gives tag 8, enabled_uid 3 gives 26 and
     * disable_uid 4 gives 34. hashCode also mixes these numbers in.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    /**
     * A value of 0 is never written, so after parsing an absent chat_id and an explicit 0 look the
     * same.
     */
    private long chatId_;
    /**
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int ENABLED_UID_FIELD_NUMBER = 3;
    /**
     * Elements may be held as a String or as a UTF-8 ByteString and are converted on access.
     * writeTo and getSerializedSize use getRaw to avoid that conversion.
     */
    private LazyStringList enabledUid_;
    /**
     * <code>repeated string enabled_uid = 3;</code>
     * @return A list containing the enabledUid.
     */
    public ProtocolStringList
    getEnabledUidList() {
        // Returns the stored list itself. After buildPartial this is either the shared empty list
        // or a read-only view.
        return enabledUid_;
    }
    /**
     * <code>repeated string enabled_uid = 3;</code>
     * @return The count of enabledUid.
     */
    public int getEnabledUidCount() {
        return enabledUid_.size();
    }
    /**
     * <code>repeated string enabled_uid = 3;</code>
     * @param index The index of the element to return.
     * @return The enabledUid at the given index.
     */
    public String getEnabledUid(int index) {
        // An index outside 0..count-1 throws IndexOutOfBoundsException.
        return enabledUid_.get(index);
    }
    /**
     * <code>repeated string enabled_uid = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the enabledUid at the given index.
     */
    public ByteString
    getEnabledUidBytes(int index) {
        // Gives the element as its UTF-8 bytes.
        return enabledUid_.getByteString(index);
    }

    public static final int DISABLE_UID_FIELD_NUMBER = 4;
    /**
     * Follows the same storage rules as enabledUid_.
     */
    private LazyStringList disableUid_;
    /**
     * <code>repeated string disable_uid = 4;</code>
     * @return A list containing the disableUid.
     */
    public ProtocolStringList
    getDisableUidList() {
        return disableUid_;
    }
    /**
     * <code>repeated string disable_uid = 4;</code>
     * @return The count of disableUid.
     */
    public int getDisableUidCount() {
        return disableUid_.size();
    }
    /**
     * <code>repeated string disable_uid = 4;</code>
     * @param index The index of the element to return.
     * @return The disableUid at the given index.
     */
    public String getDisableUid(int index) {
        return disableUid_.get(index);
    }
    /**
     * <code>repeated string disable_uid = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the disableUid at the given index.
     */
    public ByteString
    getDisableUidBytes(int index) {
        return disableUid_.getByteString(index);
    }

    /**
     * -1 means not yet checked, 1 means valid and 0 means invalid.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no fields to validate, so the first check records 1 and every later call
        // returns true from the memo.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A zero chat_id is skipped, which matches the default on the reading side.
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        // Each element is written as its own field-3 entry, in list order. An empty list writes
        // nothing.
        for (int i = 0; i < enabledUid_.size(); i++) {
            GeneratedMessageV3.writeString(output, 3, enabledUid_.getRaw(i));
        }
        for (int i = 0; i < disableUid_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, disableUid_.getRaw(i));
        }
        // Unknown fields kept from parsing are written after the known ones, so data under
        // unrecognised field numbers survives a parse-and-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1. Fields are set only during construction or buildPartial, so a
        // size computed once stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeInt64Size counts the one-byte tag plus the varint. A chatId of 5 takes 2 bytes,
        // while any negative id needs a 10-byte varint, 11 bytes in all.
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatId_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < enabledUid_.size(); i++) {
                dataSize += computeStringSizeNoTag(enabledUid_.getRaw(i));
            }
            size += dataSize;
            // Each element costs one tag byte because tag 26 fits in a single varint byte. For
            // ["ab", "c"], dataSize is (1+2)+(1+1)=5, and the two tags bring the field to 7 bytes.
            size += 1 * getEnabledUidList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < disableUid_.size(); i++) {
                dataSize += computeStringSizeNoTag(disableUid_.getRaw(i));
            }
            size += dataSize;
            // Each element again costs one tag byte, since tag 34 also fits in one byte.
            size += 1 * getDisableUidList().size();
        }
        // Unknown fields are counted as well, matching what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type is left to the superclass comparison.
        if (!(obj instanceof EventChatMemberSendStatus)) {
            return super.equals(obj);
        }
        EventChatMemberSendStatus other = (EventChatMemberSendStatus) obj;

        if (getChatId()
                != other.getChatId()) return false;
        // Lists are compared element by element in order, so the same uids in a different order
        // make the messages unequal.
        if (!getEnabledUidList()
                .equals(other.getEnabledUidList())) return false;
        if (!getDisableUidList()
                .equals(other.getDisableUidList())) return false;
        // Unknown fields matter too: two messages with equal known fields but different unknown
        // data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not yet computed", so a hash that works out to 0 is recomputed on every call
        // but stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor separates this hash from other message types holding the same
        // field values.
        hash = (19 * hash) + getDescriptor().hashCode();
        // chat_id is always mixed in, even when 0, while each list is added only when non-empty.
        // Equal messages still hash alike because empty lists compare equal.
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        if (getEnabledUidCount() > 0) {
            hash = (37 * hash) + ENABLED_UID_FIELD_NUMBER;
            hash = (53 * hash) + getEnabledUidList().hashCode();
        }
        if (getDisableUidCount() > 0) {
            hash = (37 * hash) + DISABLE_UID_FIELD_NUMBER;
            hash = (53 * hash) + getDisableUidList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static EventChatMemberSendStatus parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to PARSER. The byte-based ones throw
        // InvalidProtocolBufferException on malformed input.
        return PARSER.parseFrom(data);
    }
    public static EventChatMemberSendStatus parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventChatMemberSendStatus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EventChatMemberSendStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventChatMemberSendStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static EventChatMemberSendStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EventChatMemberSendStatus parseFrom(java.io.InputStream input)
            throws IOException {
        // parseWithIOException surfaces an I/O error from the stream as a plain IOException rather
        // than a protocol exception.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EventChatMemberSendStatus parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventChatMemberSendStatus parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix, then exactly that many bytes, so several messages can be
        // read in turn from one stream. It returns null if the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static EventChatMemberSendStatus parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EventChatMemberSendStatus parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static EventChatMemberSendStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // toBuilder on the default instance returns a blank Builder, so no merge work is done.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventChatMemberSendStatus prototype) {
        // Starts blank and merges in the prototype's non-zero chat_id and its lists. The lists may
        // stay shared until the builder first changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Any message other than the default is merged field by field into a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Used when this message is nested inside another builder, which is then told of changes
        // through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.velberia.kim.proto.event.v3.EventChatMemberSendStatus}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.event.v3.EventChatMemberSendStatus)
            EventChatMemberSendStatusOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageEventType.internal_static_event_v3_EventChatMemberSendStatus_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageEventType.internal_static_event_v3_EventChatMemberSendStatus_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            EventChatMemberSendStatus.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.event.v3.EventChatMemberSendStatus.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            // Reached through newBuilderForType(parent) for nested builders.
            super(parent);
        }
        @Override
        public Builder clear() {
            // super.clear also drops the builder's unknown fields.
            super.clear();
            chatId_ = 0L;
            enabledUid_ = LazyStringArrayList.EMPTY;
            // The ownership bit is cleared after swapping in the shared empty list, so the next
            // add copies the list instead of writing into the shared constant.
            bitField0_ = (bitField0_ & ~0x00000002);
            disableUid_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return MessageEventType.internal_static_event_v3_EventChatMemberSendStatus_descriptor;
        }

        @Override
        public EventChatMemberSendStatus getDefaultInstanceForType() {
            return EventChatMemberSendStatus.getDefaultInstance();
        }

        @Override
        public EventChatMemberSendStatus build() {
            // The message's isInitialized always returns true, so this check never throws and
            // build behaves like buildPartial.
            EventChatMemberSendStatus result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public EventChatMemberSendStatus buildPartial() {
            // The constructor takes the unknown fields, and the remaining fields are copied over
            // just below.
            EventChatMemberSendStatus result = new EventChatMemberSendStatus(this);
            result.chatId_ = chatId_;
            // If the builder owns a mutable list (bit 0x2), it is frozen as a read-only view and
            // the bit is cleared. The message and builder then share it, and the builder's next
            // change copies it first. For example, after adding "a", building, then adding "b",
            // the built message still sees only "a".
            if (((bitField0_ & 0x00000002) != 0)) {
                enabledUid_ = enabledUid_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            // When the bit was already clear, the list is shared as it stands, whether it is the
            // empty constant or a list adopted by merge.
            result.enabledUid_ = enabledUid_;
            if (((bitField0_ & 0x00000004) != 0)) {
                disableUid_ = disableUid_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.disableUid_ = disableUid_;
            // onBuilt marks the builder clean, so the next onChanged call reaches a parent builder
            // again.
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
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // A message of this exact type takes the typed merge below. Any other message goes
            // through the reflective superclass merge.
            if (other instanceof EventChatMemberSendStatus) {
                return mergeFrom((EventChatMemberSendStatus)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(EventChatMemberSendStatus other) {
            // Merging the default instance changes nothing, so it returns at once.
            if (other == EventChatMemberSendStatus.getDefaultInstance()) return this;
            // A zero chat_id in other counts as unset, so it leaves this builder's value alone.
            // For example, a builder holding 7 merged with an other holding 0 keeps 7.
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            if (!other.enabledUid_.isEmpty()) {
                if (enabledUid_.isEmpty()) {
                    // Other's list is adopted by reference here. Clearing bit 0x2 makes the next
                    // change copy it, so other's message is never altered.
                    enabledUid_ = other.enabledUid_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    // When both lists are non-empty, this one is copied if shared and other's
                    // elements are appended after the current ones, duplicates included.
                    ensureEnabledUidIsMutable();
                    enabledUid_.addAll(other.enabledUid_);
                }
                onChanged();
            }
            if (!other.disableUid_.isEmpty()) {
                if (disableUid_.isEmpty()) {
                    disableUid_ = other.disableUid_;
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    ensureDisableUidIsMutable();
                    disableUid_.addAll(other.disableUid_);
                }
                onChanged();
            }
            // Other's unknown fields are added to this builder's own unknown fields.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // With no fields to check, a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front, even though no extension fields are read here.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 shifted left three bits with wire type 0 (varint): (1
                        // << 3) | 0.
                        case 8: {
                            // If chat_id appears more than once, the last value read wins.
                            chatId_ = input.readInt64();

                            break;
                        } // case 8
                        // Tag 26 is (3 << 3) | 2, that is, field 3 as a length-delimited string.
                        // Each occurrence appends one element, keeping wire order and duplicates.
                        case 26: {
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on
                            // invalid UTF-8, so a bad string aborts the whole parse.
                            String s = input.readStringRequireUtf8();
                            ensureEnabledUidIsMutable();
                            enabledUid_.add(s);
                            break;
                        } // case 26
                        // Tag 34 is (4 << 3) | 2, field 4, handled the same way as enabled_uid.
                        case 34: {
                            String s = input.readStringRequireUtf8();
                            ensureDisableUidIsMutable();
                            disableUid_.add(s);
                            break;
                        } // case 34
                        default: {
                            // Any other tag, such as field 1 sent with a non-varint wire type or
                            // an unlisted field number, is kept in the unknown field set.
                            // parseUnknownField returns false only for an end-group tag, which
                            // stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the protocol error
                // wraps one, and otherwise rethrows the same exception.
                throw e.unwrapIOException();
            } finally {
                // Runs on both success and failure, so a parent builder is notified even of a
                // partly merged state.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit 0x2 means enabledUid_ is a list this builder owns and may change in place, and bit
         * 0x4 means the same for disableUid_. A cleared bit means the list may be shared and must
         * be copied before any change.
         */
        private int bitField0_;

        private long chatId_ ;
        /**
         * <code>int64 chat_id = 1;</code>
         * @return The chatId.
         */
        @Override
        public long getChatId() {
            return chatId_;
        }
        /**
         * <code>int64 chat_id = 1;</code>
         * @param value The chatId to set.
         * @return This builder for chaining.
         */
        public Builder setChatId(long value) {
            
            // Any value is accepted, 0 included. writeTo then leaves 0 out, so it reads back as
            // unset.
            chatId_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>int64 chat_id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatId() {
            
            // 0 is the default, so the cleared value is not written on the wire.
            chatId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list. ensureEnabledUidIsMutable replaces it with a private
         * copy before the first write.
         */
        private LazyStringList enabledUid_ = LazyStringArrayList.EMPTY;
        private void ensureEnabledUidIsMutable() {
            // Copies only once. After the bit is set, later calls leave the list alone until
            // build, clear or an adopting merge clears the bit.
            if (!((bitField0_ & 0x00000002) != 0)) {
                enabledUid_ = new LazyStringArrayList(enabledUid_);
                bitField0_ |= 0x00000002;
            }
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @return A list containing the enabledUid.
         */
        public ProtocolStringList
        getEnabledUidList() {
            // Returns a read-only view, so callers cannot bypass the copy-before-write rule by
            // editing the list directly.
            return enabledUid_.getUnmodifiableView();
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @return The count of enabledUid.
         */
        public int getEnabledUidCount() {
            return enabledUid_.size();
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param index The index of the element to return.
         * @return The enabledUid at the given index.
         */
        public String getEnabledUid(int index) {
            return enabledUid_.get(index);
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param index The index of the value to return.
         * @return The bytes of the enabledUid at the given index.
         */
        public ByteString
        getEnabledUidBytes(int index) {
            return enabledUid_.getByteString(index);
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param index The index to set the value at.
         * @param value The enabledUid to set.
         * @return This builder for chaining.
         */
        public Builder setEnabledUid(
                int index, String value) {
            // Null is rejected before any copy is made. An index outside 0..count-1 makes the
            // list's set throw IndexOutOfBoundsException.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEnabledUidIsMutable();
            enabledUid_.set(index, value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param value The enabledUid to add.
         * @return This builder for chaining.
         */
        public Builder addEnabledUid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureEnabledUidIsMutable();
            enabledUid_.add(value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param values The enabledUid to add.
         * @return This builder for chaining.
         */
        public Builder addAllEnabledUid(
                Iterable<String> values) {
            ensureEnabledUidIsMutable();
            // Elements are appended in iteration order. A null element makes addAll throw
            // NullPointerException.
            AbstractMessageLite.Builder.addAll(
                    values, enabledUid_);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearEnabledUid() {
            // Resets to the shared empty list rather than clearing in place, because the old list
            // may be shared with a built message.
            enabledUid_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string enabled_uid = 3;</code>
         * @param value The bytes of the enabledUid to add.
         * @return This builder for chaining.
         */
        public Builder addEnabledUidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid
            // UTF-8, so every element stays readable as a string. The bytes are stored as given
            // and decoded on access.
            checkByteStringIsUtf8(value);
            ensureEnabledUidIsMutable();
            enabledUid_.add(value);
            onChanged();
            return this;
        }

        /**
         * Same sharing rules as enabledUid_, tracked by bit 0x4 instead.
         */
        private LazyStringList disableUid_ = LazyStringArrayList.EMPTY;
        private void ensureDisableUidIsMutable() {
            // Copies only while bit 0x4 is clear, then sets it so later writes go straight into
            // the owned list.
            if (!((bitField0_ & 0x00000004) != 0)) {
                disableUid_ = new LazyStringArrayList(disableUid_);
                bitField0_ |= 0x00000004;
            }
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @return A list containing the disableUid.
         */
        public ProtocolStringList
        getDisableUidList() {
            return disableUid_.getUnmodifiableView();
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @return The count of disableUid.
         */
        public int getDisableUidCount() {
            return disableUid_.size();
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param index The index of the element to return.
         * @return The disableUid at the given index.
         */
        public String getDisableUid(int index) {
            return disableUid_.get(index);
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param index The index of the value to return.
         * @return The bytes of the disableUid at the given index.
         */
        public ByteString
        getDisableUidBytes(int index) {
            return disableUid_.getByteString(index);
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param index The index to set the value at.
         * @param value The disableUid to set.
         * @return This builder for chaining.
         */
        public Builder setDisableUid(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureDisableUidIsMutable();
            // An index outside 0..count-1 makes the list's set throw IndexOutOfBoundsException.
            disableUid_.set(index, value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param value The disableUid to add.
         * @return This builder for chaining.
         */
        public Builder addDisableUid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureDisableUidIsMutable();
            disableUid_.add(value);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param values The disableUid to add.
         * @return This builder for chaining.
         */
        public Builder addAllDisableUid(
                Iterable<String> values) {
            ensureDisableUidIsMutable();
            // Appends in iteration order. A null element makes addAll throw NullPointerException.
            AbstractMessageLite.Builder.addAll(
                    values, disableUid_);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearDisableUid() {
            // Swaps in the shared empty list and clears bit 0x4, so a list shared with a built
            // message is left untouched.
            disableUid_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }
        /**
         * <code>repeated string disable_uid = 4;</code>
         * @param value The bytes of the disableUid to add.
         * @return This builder for chaining.
         */
        public Builder addDisableUidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before the
            // list is touched.
            checkByteStringIsUtf8(value);
            ensureDisableUidIsMutable();
            disableUid_.add(value);
            onChanged();
            return this;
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


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.event.v3.EventChatMemberSendStatus)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.event.v3.EventChatMemberSendStatus)
    private static final EventChatMemberSendStatus DEFAULT_INSTANCE;
    static {
        // Built with the private no-arg constructor, so chat_id is 0 and both lists are empty.
        // newBuilder starts from it, and mergeFrom(other) returns early when given it.
        DEFAULT_INSTANCE = new EventChatMemberSendStatus();
    }

    public static EventChatMemberSendStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<EventChatMemberSendStatus>
            PARSER = new AbstractParser<EventChatMemberSendStatus>() {
        @Override
        public EventChatMemberSendStatus parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh builder, so no state carries over between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly read message is attached to the exception, so callers can see what
                // was parsed before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An UninitializedMessageException is reported as an
                // InvalidProtocolBufferException that also carries the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way, again with the partial message
                // attached.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial is enough here because no field's absence makes this message
            // uninitialized.
            return builder.buildPartial();
        }
    };

    /**
     * Exposes the single shared parser that every static parseFrom overload uses.
     */
    public static Parser<EventChatMemberSendStatus> parser() {
        return PARSER;
    }

    @Override
    public Parser<EventChatMemberSendStatus> getParserForType() {
        return PARSER;
    }

    @Override
    public EventChatMemberSendStatus getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
