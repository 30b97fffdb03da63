/*
 * Holds one chat record for protocol buffer transport: a chat ID, a chat type number, a packed
 * list of 64-bit member values, a list of Identity messages and a corpid. A message is not changed
 * after it is built; values are collected in the nested Builder, which shares lists and copies
 * them only before its first change, and buildPartial hands those lists to the new message.
 * Parsing runs through PARSER, which feeds a CodedInputStream to Builder.mergeFrom tag by tag.
 * writeTo relies on getSerializedSize having first cached the packed members length. Zero scalars
 * and empty lists are left off the wire and read back as zero or empty.
 */
package com.velberia.kim.proto.chat.v3alpha1;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.identity.v3.Identity;
import com.velberia.kim.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 会话与成员标识
 * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.ChatMembers}
 */
public final class ChatMembers extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.chat.v3alpha1.ChatMembers)
        ChatMembersOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use ChatMembers.newBuilder() to construct.
    private ChatMembers(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; every field starts at its zero or empty value, so
     * the getters never return null lists.
     */
    private ChatMembers() {
        chatType_ = 0;
        members_ = emptyLongList();
        memberIDs_ = java.util.Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ChatMembers();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatMembers_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatMembers_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        ChatMembers.class, Builder.class);
    }

    public static final int CHAT_I_D_FIELD_NUMBER = 1;
    private long chatID_;
    /**
     * 会话ID
     * 
     *
     * <pre>
     *chatID: 会话ID
     * </pre>
     *
     * <code>int64 chatID = 1;</code>
     * @return The chatID.
     */
    @Override
    public long getChatID() {
        return chatID_;
    }

    public static final int CHAT_TYPE_FIELD_NUMBER = 2;
    /**
     * Holds the raw wire number rather than a ChatType constant, so a number with no matching
     * constant is kept as read and written back unchanged.
     */
    private int chatType_;
    /**
     * 会话类型
     * 
     *
     * <pre>
     * chatType: 会话类型
     * </pre>
     *
     * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
     * @return The enum numeric value on the wire for chatType.
     */
    @Override public int getChatTypeValue() {
        return chatType_;
    }
    /**
     * 会话类型
     * 
     *
     * <pre>
     * chatType: 会话类型
     * </pre>
     *
     * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
     * @return The chatType.
     */
    @Override public ChatType getChatType() {
        // valueOf gives null for a number with no constant; that case is mapped to UNRECOGNIZED so
        // callers never get null. Use getChatTypeValue to see the actual number.
        @SuppressWarnings("deprecation")
        ChatType result = ChatType.valueOf(chatType_);
        return result == null ? ChatType.UNRECOGNIZED : result;
    }

    public static final int MEMBERS_FIELD_NUMBER = 3;
    /**
     * In a built message this list is already frozen by buildPartial, or it is the shared empty
     * list, so the getters below return it directly.
     */
    private Internal.LongList members_;
    /**
     * 会话包含实体
     *
     * <pre>
     *members: 会话包含实体
     * </pre>
     *
     * <code>repeated int64 members = 3;</code>
     * @return A list containing the members.
     */
    @Override
    public List<Long> getMembersList() {
        return members_;
    }
    /**
     * 会话包含实体
     *
     * <pre>
     *members: 会话包含实体
     * </pre>
     *
     * <code>repeated int64 members = 3;</code>
     * @return The count of members.
     */
    @Override
    public int getMembersCount() {
        return members_.size();
    }
    /**
     * 会话包含实体
     *
     * <pre>
     *members: 会话包含实体
     * </pre>
     *
     * <code>repeated int64 members = 3;</code>
     * @param index The index of the element to return.
     * @return The members at the given index.
     */
    @Override
    public long getMembers(int index) {
        return members_.getLong(index);
    }
    /**
     * Byte count of the packed members payload, without its tag and length prefix.
     * getSerializedSize sets it and writeTo reads it as the length prefix; it stays -1 until the
     * size is first computed.
     */
    private int membersMemoizedSerializedSize = -1;

    public static final int MEMBER_I_DS_FIELD_NUMBER = 4;
    private List<Identity> memberIDs_;
    /**
     * 会话包含实体的标识列表
     * 
     *
     * <pre>
     * memberIDs: 会话包含实体
     * </pre>
     *
     * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
     */
    @Override
    public List<Identity> getMemberIDsList() {
        // Returns the internal list directly; buildPartial only stores an unmodifiable list, a
        // field builder's built list or the empty list here.
        return memberIDs_;
    }
    /**
     * 会话包含实体的标识列表
     * 
     *
     * <pre>
     * memberIDs: 会话包含实体
     * </pre>
     *
     * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
     */
    @Override
    public List<? extends IdentityOrBuilder>
    getMemberIDsOrBuilderList() {
        return memberIDs_;
    }
    /**
     * 会话包含实体的标识列表
     * 
     *
     * <pre>
     * memberIDs: 会话包含实体
     * </pre>
     *
     * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
     */
    @Override
    public int getMemberIDsCount() {
        return memberIDs_.size();
    }
    /**
     * 会话包含实体的标识列表
     * 
     *
     * <pre>
     * memberIDs: 会话包含实体
     * </pre>
     *
     * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
     */
    @Override
    public Identity getMemberIDs(int index) {
        return memberIDs_.get(index);
    }
    /**
     * 会话包含实体的标识列表
     * 
     *
     * <pre>
     * memberIDs: 会话包含实体
     * </pre>
     *
     * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
     */
    @Override
    public IdentityOrBuilder getMemberIDsOrBuilder(
            int index) {
        return memberIDs_.get(index);
    }

    public static final int CORPID_FIELD_NUMBER = 5;
    private long corpid_;
    /**
     * 公司ID
     *
     * <code>int64 corpid = 5;</code>
     * @return The corpid.
     */
    @Override
    public long getCorpid() {
        return corpid_;
    }

    /**
     * Tri-state cache: -1 not yet checked, 1 initialized, 0 not initialized. With no required
     * fields the check below always ends by storing 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills membersMemoizedSerializedSize, which the packed
        // length prefix below needs. After the first call the cached size is returned at once.
        getSerializedSize();
        // Scalars equal to zero are the proto3 default and are not written; a reader sees them as
        // zero anyway.
        if (chatID_ != 0L) {
            output.writeInt64(1, chatID_);
        }
        if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
            output.writeEnum(2, chatType_);
        }
        if (getMembersList().size() > 0) {
            // 26 is the key for field 3 with wire type 2, (3 << 3) | 2, followed by the payload
            // length and then each value without its own tag. Example: members [1, 300] gives key
            // 26, length 3, the byte for 1, then two bytes for 300.
            output.writeUInt32NoTag(26);
            output.writeUInt32NoTag(membersMemoizedSerializedSize);
        }
        for (int i = 0; i < members_.size(); i++) {
            output.writeInt64NoTag(members_.getLong(i));
        }
        // Each Identity is written as its own field 4 entry with a key and a length, since message
        // fields cannot be packed.
        for (int i = 0; i < memberIDs_.size(); i++) {
            output.writeMessage(4, memberIDs_.get(i));
        }
        if (corpid_ != 0L) {
            output.writeInt64(5, corpid_);
        }
        // Unknown fields kept from parsing are written last, so data for field numbers this class
        // does not know passes through unchanged.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize of -1 means not yet computed; the cache stays valid because a built
        // message's fields do not change.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (chatID_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatID_);
        }
        if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(2, chatType_);
        }
        {
            // Worked example: members [1, -1] gives 1 byte for 1 and 10 bytes for -1, since int64
            // values are plain varints and negatives use the full 10 bytes, so dataSize is 11.
            int dataSize = 0;
            for (int i = 0; i < members_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(members_.getLong(i));
            }
            size += dataSize;
            // The extra 1 is the single byte of key 26, then the length varint is added; with
            // dataSize 11 the block totals 13 bytes. An empty list adds nothing, matching writeTo,
            // which skips the key and length.
            if (!getMembersList().isEmpty()) {  size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            membersMemoizedSerializedSize = dataSize;
        }
        for (int i = 0; i < memberIDs_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(4, memberIDs_.get(i));
        }
        if (corpid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, corpid_);
        }
        // Unknown fields count toward the size because writeTo emits them too.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Another message type goes to the base class comparison instead of returning false here.
        if (!(obj instanceof ChatMembers)) {
            return super.equals(obj);
        }
        ChatMembers other = (ChatMembers) obj;

        if (getChatID()
                != other.getChatID()) return false;
        // Compares raw enum numbers, so two unrecognized chat types are equal only when their
        // numbers match.
        if (chatType_ != other.chatType_) return false;
        if (!getMembersList()
                .equals(other.getMembersList())) return false;
        if (!getMemberIDsList()
                .equals(other.getMemberIDsList())) return false;
        if (getCorpid()
                != other.getCorpid()) return false;
        // Unknown fields take part in equality: two messages with identical known fields but
        // different unknown data are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; a hash that really comes out as 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each field's number and value with fixed multipliers. The
        // repeated fields are mixed only when non-empty, so equal messages always produce the same
        // hash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_I_D_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatID());
        hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + chatType_;
        if (getMembersCount() > 0) {
            hash = (37 * hash) + MEMBERS_FIELD_NUMBER;
            hash = (53 * hash) + getMembersList().hashCode();
        }
        if (getMemberIDsCount() > 0) {
            hash = (37 * hash) + MEMBER_I_DS_FIELD_NUMBER;
            hash = (53 * hash) + getMemberIDsList().hashCode();
        }
        hash = (37 * hash) + CORPID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCorpid());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands the input to PARSER; malformed bytes cause an
     * InvalidProtocolBufferException.
     */
    public static ChatMembers parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatMembers parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatMembers parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatMembers parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatMembers parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static ChatMembers parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException, so a read failure of the stream surfaces
     * as a plain IOException rather than a protocol error.
     */
    public static ChatMembers parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ChatMembers parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Delimited forms first read a varint byte length and then that many bytes, so several
     * messages can be read one after another from one stream.
     */
    public static ChatMembers parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static ChatMembers parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChatMembers parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static ChatMembers parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // The default instance's toBuilder returns a fresh Builder with every field at zero or
        // empty.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChatMembers prototype) {
        // The prototype's values are merged into a fresh builder; its lists are shared until the
        // builder first changes them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Merging from the default instance would copy nothing, so a plain new Builder is returned
        // for it.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder with a parent reports its changes to that parent; this is used when this
        // message is edited as a nested field of another builder.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * 会话与成员标识
     * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.ChatMembers}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.chat.v3alpha1.ChatMembers)
            ChatMembersOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatMembers_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatMembers_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ChatMembers.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.chat.v3alpha1.ChatMembers.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }
        @Override
        public Builder clear() {
            super.clear();
            chatID_ = 0L;

            chatType_ = 0;

            members_ = emptyLongList();
            // Clearing bit 0x1 marks members_ as the shared empty list, so the next add copies it
            // before writing.
            bitField0_ = (bitField0_ & ~0x00000001);
            // memberIDs has two modes: a plain list while memberIDsBuilder_ is null, and the field
            // builder afterwards, in which memberIDs_ stays null. clear keeps the mode and empties
            // whichever store is active.
            if (memberIDsBuilder_ == null) {
                memberIDs_ = java.util.Collections.emptyList();
            } else {
                memberIDs_ = null;
                memberIDsBuilder_.clear();
            }
            bitField0_ = (bitField0_ & ~0x00000002);
            corpid_ = 0L;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatMembers_descriptor;
        }

        @Override
        public ChatMembers getDefaultInstanceForType() {
            return ChatMembers.getDefaultInstance();
        }

        @Override
        public ChatMembers build() {
            // build throws when the result is not initialized; with no required fields
            // isInitialized always returns true here, so build behaves like buildPartial.
            ChatMembers result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ChatMembers buildPartial() {
            // Field values and lists are handed to the new message without copying.
            ChatMembers result = new ChatMembers(this);
            result.chatID_ = chatID_;
            result.chatType_ = chatType_;
            // If the builder owns a mutable members list, it is frozen and the ownership bit
            // cleared, so the message and builder share it; any later builder change copies first
            // and the built message never sees it.
            if (((bitField0_ & 0x00000001) != 0)) {
                members_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.members_ = members_;
            if (memberIDsBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    // Same handover for memberIDs in list mode, using an unmodifiable wrapper
                    // instead of freezing.
                    memberIDs_ = java.util.Collections.unmodifiableList(memberIDs_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.memberIDs_ = memberIDs_;
            } else {
                // In field builder mode the list is built from the nested builders' current
                // states.
                result.memberIDs_ = memberIDsBuilder_.build();
            }
            result.corpid_ = corpid_;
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
            // Any other message type is merged by the base class through field descriptors.
            if (other instanceof ChatMembers) {
                return mergeFrom((ChatMembers)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(ChatMembers other) {
            // Identity check against the default instance skips a merge that would change nothing.
            if (other == ChatMembers.getDefaultInstance()) return this;
            // Scalars are taken from other only when non-zero, so a merge never resets a field to
            // zero: chatID 7 merged with other 0 stays 7, merged with other 9 becomes 9.
            if (other.getChatID() != 0L) {
                setChatID(other.getChatID());
            }
            if (other.chatType_ != 0) {
                setChatTypeValue(other.getChatTypeValue());
            }
            // Members are appended. If this builder's list is empty, other's frozen list is
            // adopted without copying and the ownership bit cleared, so a later change copies it.
            // Example: [1] merged with [2, 3] gives [1, 2, 3].
            if (!other.members_.isEmpty()) {
                if (members_.isEmpty()) {
                    members_ = other.members_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureMembersIsMutable();
                    members_.addAll(other.members_);
                }
                onChanged();
            }
            if (memberIDsBuilder_ == null) {
                if (!other.memberIDs_.isEmpty()) {
                    if (memberIDs_.isEmpty()) {
                        memberIDs_ = other.memberIDs_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureMemberIDsIsMutable();
                        memberIDs_.addAll(other.memberIDs_);
                    }
                    onChanged();
                }
            } else {
                // In field builder mode an empty builder is disposed and the plain list mode
                // resumes with other's list adopted as is; a new field builder is made at once
                // only when alwaysUseFieldBuilders is set.
                if (!other.memberIDs_.isEmpty()) {
                    if (memberIDsBuilder_.isEmpty()) {
                        memberIDsBuilder_.dispose();
                        memberIDsBuilder_ = null;
                        memberIDs_ = other.memberIDs_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        memberIDsBuilder_ =
                                com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                                        getMemberIDsFieldBuilder() : null;
                    } else {
                        memberIDsBuilder_.addAllMessages(other.memberIDs_);
                    }
                }
            }
            if (other.getCorpid() != 0L) {
                setCorpid(other.getCorpid());
            }
            // Unknown fields of other are merged too, so they survive into the next build.
            this.mergeUnknownFields(other.unknownFields);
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
                // Each tag is the field number shifted left by 3 plus the wire type. The loop ends
                // at tag 0, meaning end of input, or at an end-group tag reported by
                // parseUnknownField.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 as a varint; when it appears twice, the later value
                        // wins.
                        case 8: {
                            chatID_ = input.readInt64();

                            break;
                        } // case 8
                        case 16: {
                            // The number is stored without being checked against ChatType
                            // constants, matching setChatTypeValue.
                            chatType_ = input.readEnum();

                            break;
                        } // case 16
                        // Tag 24 is one unpacked member value and tag 26 a packed run; both are
                        // accepted, so either encoding yields the same list.
                        case 24: {
                            long v = input.readInt64();
                            ensureMembersIsMutable();
                            members_.addLong(v);
                            break;
                        } // case 24
                        case 26: {
                            // The run's byte length is read, pushLimit confines reads to it,
                            // values are read until the limit is reached and popLimit restores the
                            // outer limit. Example: length 3 with one byte for 1 and two bytes for
                            // 300 adds 1 and 300.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureMembersIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                members_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        } // case 26
                        // Each field 4 entry is parsed as a whole Identity and appended to
                        // whichever memberIDs store is active.
                        case 34: {
                            Identity m =
                                    input.readMessage(
                                            Identity.parser(),
                                            extensionRegistry);
                            if (memberIDsBuilder_ == null) {
                                ensureMemberIDsIsMutable();
                                memberIDs_.add(m);
                            } else {
                                memberIDsBuilder_.addMessage(m);
                            }
                            break;
                        } // case 34
                        case 40: {
                            corpid_ = input.readInt64();

                            break;
                        } // case 40
                        default: {
                            // Unrecognized tags are kept in the unknown field set; a false return
                            // means an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Unwrapping makes a failure of the underlying stream surface as its original
                // IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails partway, because fields may already have changed
                // and listeners must still be told.
                onChanged();
            } // finally
            return this;
        }
        /**
         * Bit 0x1: members_ is a private mutable copy. Bit 0x2: memberIDs_ is a private ArrayList.
         * A clear bit means the list may be shared with a built message and must be copied before
         * any change.
         */
        private int bitField0_;

        private long chatID_ ;
        /**
         * 会话ID
         * 
         *
         * <pre>
         *chatID: 会话ID
         * </pre>
         *
         * <code>int64 chatID = 1;</code>
         * @return The chatID.
         */
        @Override
        public long getChatID() {
            return chatID_;
        }
        /**
         * 会话ID
         * 
         *
         * <pre>
         *chatID: 会话ID
         * </pre>
         *
         * <code>int64 chatID = 1;</code>
         * @param value The chatID to set.
         * @return This builder for chaining.
         */
        public Builder setChatID(long value) {

            chatID_ = value;
            onChanged();
            return this;
        }
        /**
         * 会话ID
         * 
         *
         * <pre>
         *chatID: 会话ID
         * </pre>
         *
         * <code>int64 chatID = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatID() {

            chatID_ = 0L;
            onChanged();
            return this;
        }

        private int chatType_ = 0;
        /**
         * 会话类型
         * 
         *
         * <pre>
         * chatType: 会话类型
         * </pre>
         *
         * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
         * @return The enum numeric value on the wire for chatType.
         */
        @Override public int getChatTypeValue() {
            return chatType_;
        }
        /**
         * 会话类型
         * 
         *
         * <pre>
         * chatType: 会话类型
         * </pre>
         *
         * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
         * @param value The enum numeric value on the wire for chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatTypeValue(int value) {
            // Any int is stored, including numbers with no ChatType constant; getChatType then
            // returns UNRECOGNIZED while getChatTypeValue returns the number.
            chatType_ = value;
            onChanged();
            return this;
        }
        /**
         * 会话类型
         * 
         *
         * <pre>
         * chatType: 会话类型
         * </pre>
         *
         * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
         * @return The chatType.
         */
        @Override
        public ChatType getChatType() {
            @SuppressWarnings("deprecation")
            ChatType result = ChatType.valueOf(chatType_);
            return result == null ? ChatType.UNRECOGNIZED : result;
        }
        /**
         * 会话类型
         * 
         *
         * <pre>
         * chatType: 会话类型
         * </pre>
         *
         * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
         * @param value The chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatType(ChatType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            chatType_ = value.getNumber();
            onChanged();
            return this;
        }
        /**
         * 会话类型
         * 
         *
         * <pre>
         * chatType: 会话类型
         * </pre>
         *
         * <code>.chat.v3alpha1.ChatType chatType = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatType() {

            chatType_ = 0;
            onChanged();
            return this;
        }

        private Internal.LongList members_ = emptyLongList();
        /**
         * Copy-on-write: the list is copied only when this builder does not yet own it, then
         * marked owned so later changes write in place.
         */
        private void ensureMembersIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                members_ = mutableCopy(members_);
                bitField0_ |= 0x00000001;
            }
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @return A list containing the members.
         */
        @Override
        public List<Long>
        getMembersList() {
            // An owned list is wrapped read-only so callers cannot change it without onChanged; an
            // unowned list is returned as it stands.
            return ((bitField0_ & 0x00000001) != 0) ?
                    java.util.Collections.unmodifiableList(members_) : members_;
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @return The count of members.
         */
        @Override
        public int getMembersCount() {
            return members_.size();
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @param index The index of the element to return.
         * @return The members at the given index.
         */
        @Override
        public long getMembers(int index) {
            return members_.getLong(index);
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @param index The index to set the value at.
         * @param value The members to set.
         * @return This builder for chaining.
         */
        public Builder setMembers(
                int index, long value) {
            ensureMembersIsMutable();
            // The copy happens before setLong, so a message built earlier keeps its old value; an
            // index outside 0 to count-1 throws.
            members_.setLong(index, value);
            onChanged();
            return this;
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @param value The members to add.
         * @return This builder for chaining.
         */
        public Builder addMembers(long value) {
            ensureMembersIsMutable();
            members_.addLong(value);
            onChanged();
            return this;
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @param values The members to add.
         * @return This builder for chaining.
         */
        public Builder addAllMembers(
                Iterable<? extends Long> values) {
            ensureMembersIsMutable();
            // The list is made owned first, then each value from the iterable is appended to it.
            addAll(
                    values, members_);
            onChanged();
            return this;
        }
        /**
         * 会话包含实体
         *
         * <pre>
         *members: 会话包含实体
         * </pre>
         *
         * <code>repeated int64 members = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearMembers() {
            // Replaced with the empty list rather than cleared in place, because the current list
            // may be shared with a built message.
            members_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        private List<Identity> memberIDs_ =
                java.util.Collections.emptyList();
        /**
         * Same copy-on-write rule as ensureMembersIsMutable, using bit 0x2 and a new ArrayList.
         */
        private void ensureMemberIDsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                memberIDs_ = new java.util.ArrayList<Identity>(memberIDs_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Stays null until getMemberIDsFieldBuilder first runs; from then on all memberIDs access
         * goes through it and memberIDs_ is null.
         */
        private RepeatedFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder> memberIDsBuilder_;

        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public List<Identity> getMemberIDsList() {
            if (memberIDsBuilder_ == null) {
                // Read-only view so the list can only change through the methods that call
                // onChanged.
                return java.util.Collections.unmodifiableList(memberIDs_);
            } else {
                return memberIDsBuilder_.getMessageList();
            }
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public int getMemberIDsCount() {
            if (memberIDsBuilder_ == null) {
                return memberIDs_.size();
            } else {
                return memberIDsBuilder_.getCount();
            }
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Identity getMemberIDs(int index) {
            if (memberIDsBuilder_ == null) {
                return memberIDs_.get(index);
            } else {
                return memberIDsBuilder_.getMessage(index);
            }
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder setMemberIDs(
                int index, Identity value) {
            if (memberIDsBuilder_ == null) {
                // The null check applies only in list mode; in field builder mode null handling is
                // left to RepeatedFieldBuilderV3.
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemberIDsIsMutable();
                memberIDs_.set(index, value);
                onChanged();
            } else {
                memberIDsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder setMemberIDs(
                int index, Identity.Builder builderForValue) {
            if (memberIDsBuilder_ == null) {
                ensureMemberIDsIsMutable();
                // builderForValue is built at call time, so later changes to that builder do not
                // reach this list.
                memberIDs_.set(index, builderForValue.build());
                onChanged();
            } else {
                memberIDsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder addMemberIDs(Identity value) {
            if (memberIDsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemberIDsIsMutable();
                memberIDs_.add(value);
                onChanged();
            } else {
                memberIDsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder addMemberIDs(
                int index, Identity value) {
            if (memberIDsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureMemberIDsIsMutable();
                memberIDs_.add(index, value);
                onChanged();
            } else {
                memberIDsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder addMemberIDs(
                Identity.Builder builderForValue) {
            if (memberIDsBuilder_ == null) {
                ensureMemberIDsIsMutable();
                memberIDs_.add(builderForValue.build());
                onChanged();
            } else {
                memberIDsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder addMemberIDs(
                int index, Identity.Builder builderForValue) {
            if (memberIDsBuilder_ == null) {
                ensureMemberIDsIsMutable();
                memberIDs_.add(index, builderForValue.build());
                onChanged();
            } else {
                memberIDsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder addAllMemberIDs(
                Iterable<? extends Identity> values) {
            if (memberIDsBuilder_ == null) {
                ensureMemberIDsIsMutable();
                addAll(
                        values, memberIDs_);
                onChanged();
            } else {
                memberIDsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder clearMemberIDs() {
            if (memberIDsBuilder_ == null) {
                memberIDs_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                memberIDsBuilder_.clear();
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Builder removeMemberIDs(int index) {
            if (memberIDsBuilder_ == null) {
                ensureMemberIDsIsMutable();
                memberIDs_.remove(index);
                onChanged();
            } else {
                memberIDsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Identity.Builder getMemberIDsBuilder(
                int index) {
            // Switches this builder to field builder mode for good; the returned builder edits the
            // stored element in place.
            return getMemberIDsFieldBuilder().getBuilder(index);
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public IdentityOrBuilder getMemberIDsOrBuilder(
                int index) {
            if (memberIDsBuilder_ == null) {
                return memberIDs_.get(index);  } else {
                return memberIDsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public List<? extends IdentityOrBuilder>
        getMemberIDsOrBuilderList() {
            if (memberIDsBuilder_ != null) {
                return memberIDsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(memberIDs_);
            }
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Identity.Builder addMemberIDsBuilder() {
            // Appends a default Identity and returns its builder; the element stays in the list
            // even if the caller sets nothing on it.
            return getMemberIDsFieldBuilder().addBuilder(
                    Identity.getDefaultInstance());
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public Identity.Builder addMemberIDsBuilder(
                int index) {
            return getMemberIDsFieldBuilder().addBuilder(
                    index, Identity.getDefaultInstance());
        }
        /**
         * 会话包含实体的标识列表
         * 
         *
         * <pre>
         * memberIDs: 会话包含实体
         * </pre>
         *
         * <code>repeated .identity.v3.Identity memberIDs = 4;</code>
         */
        public List<Identity.Builder>
        getMemberIDsBuilderList() {
            return getMemberIDsFieldBuilder().getBuilderList();
        }
        private RepeatedFieldBuilderV3<
                Identity, Identity.Builder, IdentityOrBuilder>
        getMemberIDsFieldBuilder() {
            // Created from the current list, told whether that list is owned so it copies a shared
            // one before writing, given the parent for change notices and the clean flag;
            // memberIDs_ is then nulled so only one store stays live.
            if (memberIDsBuilder_ == null) {
                memberIDsBuilder_ = new RepeatedFieldBuilderV3<
                        Identity, Identity.Builder, IdentityOrBuilder>(
                        memberIDs_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                memberIDs_ = null;
            }
            return memberIDsBuilder_;
        }

        private long corpid_ ;
        /**
         * 公司ID
         *
         * <code>int64 corpid = 5;</code>
         * @return The corpid.
         */
        @Override
        public long getCorpid() {
            return corpid_;
        }
        /**
         * 公司ID
         *
         * <code>int64 corpid = 5;</code>
         * @param value The corpid to set.
         * @return This builder for chaining.
         */
        public Builder setCorpid(long value) {

            corpid_ = value;
            onChanged();
            return this;
        }
        /**
         * 公司ID
         *
         * <code>int64 corpid = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearCorpid() {

            corpid_ = 0L;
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


        // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.chat.v3alpha1.ChatMembers)
    }

    // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.chat.v3alpha1.ChatMembers)
    private static final ChatMembers DEFAULT_INSTANCE;
    static {
        // Every field zero or empty; newBuilder starts from it and mergeFrom(ChatMembers) checks
        // against it by identity.
        DEFAULT_INSTANCE = new ChatMembers();
    }

    public static ChatMembers getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<ChatMembers>
            PARSER = new AbstractParser<ChatMembers>() {
        @Override
        public ChatMembers parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing always fills a fresh builder, then builds from it.
            ChatMembers.Builder builder = ChatMembers.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, so a caller can inspect
                // the fields read before the failure.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException()
                        .setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other IOException is wrapped as a protocol error, again carrying the partial
                // message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial does no initialization check; the parseFrom paths of AbstractParser
            // perform that check after this returns.
            return builder.buildPartial();
        }
    };

    public static Parser<ChatMembers> parser() {
        return PARSER;
    }

    @Override
    public Parser<ChatMembers> getParserForType() {
        return PARSER;
    }

    @Override
    public ChatMembers getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
