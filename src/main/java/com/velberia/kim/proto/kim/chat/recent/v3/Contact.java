/*
 * Defines an immutable protobuf message with nine fields: a chat id, a chat type, a chat name and
 * a target business uid as strings, a stickied flag, and four further 64-bit values. Instances are
 * made by the nested Builder, either through its setters or by PARSER, which runs
 * Builder.mergeFrom(CodedInputStream) over the wire bytes and then calls buildPartial. writeTo and
 * getSerializedSize skip any field still at its default (zero, false or empty) and always append
 * unknown fields, so unrecognised data survives a round trip. The two string fields are stored as
 * either String or ByteString and converted lazily on first access. The serialized size and the
 * hash code are cached after their first computation.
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.Contact}
 */
public final class Contact extends
        GeneratedMessageV3 implements
        ContactOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used only by Builder.buildPartial, which copies the field values in right after this call.
     */
    private Contact(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the empty message behind DEFAULT_INSTANCE and newInstance; the strings start as "" so
     * getters never see null, and the numeric fields keep Java's zero and false defaults.
     */
    private Contact() {
        chatName_ = "";
        targetBizUid_ = "";
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Called by the protobuf runtime when it needs a fresh empty Contact, for example during
        // reflective operations.
        return new Contact();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return ContactType.internal_static_kim_chat_recent_v3_Contact_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to Contact and Builder on first use; reflective
        // getField and setField depend on this table.
        return ContactType.internal_static_kim_chat_recent_v3_Contact_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Contact.class, Builder.class);
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds fields whose numbers this class does not know, kept from parsing so that writeTo
        // can emit them again.
        return unknownFields;
    }

    /**
     * The wire tag is (field number << 3) | wire type, so field 1 as a varint gives tag 8, which
     * is the case mergeFrom matches.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 1;
    private long chatId_;

    @Override
    public long getChatId() {
        return chatId_;
    }

    public static final int CHAT_TYPE_FIELD_NUMBER = 2;
    private int chatType_;

    @Override
    public int getChatType() {
        return chatType_;
    }

    public static final int CHAT_NAME_FIELD_NUMBER = 3;
    @SuppressWarnings ("serial")
    private volatile Object chatName_;

    @Override
    public String getChatName() {
        // Parsing stores a String, but setChatNameBytes can leave a ByteString here; the first
        // call decodes it and caches the String so later calls skip the decode.
        Object ref = chatName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            chatName_ = s;
            return s;
        }
    }

    @Override
    public ByteString getChatNameBytes() {
        // The reverse of getChatName: a String is encoded once and the ByteString is cached. Both
        // forms hold the same text, so swapping them does not change what the message means.
        Object ref = chatName_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            chatName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Length-delimited string field, so its tag is 4 << 3 | 2 = 34.
     */
    public static final int TARGET_BIZ_UID_FIELD_NUMBER = 4;
    @SuppressWarnings ("serial")
    private volatile Object targetBizUid_;

    @Override
    public String getTargetBizUid() {
        Object ref = targetBizUid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            targetBizUid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getTargetBizUidBytes() {
        Object ref = targetBizUid_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            targetBizUid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tag 40 = 5 << 3 | 0; only true is ever written, because false is the default.
     */
    public static final int STICKIED_FIELD_NUMBER = 5;
    private boolean stickied_;

    @Override
    public boolean getStickied() {
        return stickied_;
    }

    /**
     * Fields 6 to 9 are varint int64 fields with tags 48, 56, 64 and 72 respectively.
     */
    public static final int LATEST_SEQ_FIELD_NUMBER = 6;
    private long latestSeq_;

    @Override
    public long getLatestSeq() {
        return latestSeq_;
    }

    public static final int CHAT_CTIME_FIELD_NUMBER = 7;
    private long chatCtime_;

    @Override
    public long getChatCtime() {
        return chatCtime_;
    }

    public static final int ID_FIELD_NUMBER = 8;
    private long id_;

    @Override
    public long getId() {
        return id_;
    }

    public static final int LATEST_MSG_CTIME_FIELD_NUMBER = 9;
    private long latestMsgCtime_;

    @Override
    public long getLatestMsgCtime() {
        return latestMsgCtime_;
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true.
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

        // No field is required, so once the value is computed it is stored as 1 and true is
        // returned.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in ascending field-number order and omits any default value, since a
        // reader that finds a field missing gets the same default anyway. Every condition here
        // must match the matching one in getSerializedSize, or the size computed up front will
        // disagree with the bytes actually written.
        if (chatId_ != 0L) {
            output.writeInt64(1, chatId_);
        }
        if (chatType_ != 0) {
            output.writeInt32(2, chatType_);
        }
        // isStringEmpty and writeString accept both the String and the ByteString form of the
        // field.
        if (!GeneratedMessageV3.isStringEmpty(chatName_)) {
            GeneratedMessageV3.writeString(output, 3, chatName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(targetBizUid_)) {
            GeneratedMessageV3.writeString(output, 4, targetBizUid_);
        }
        if (stickied_) {
            output.writeBool(5, stickied_);
        }
        if (latestSeq_ != 0L) {
            output.writeInt64(6, latestSeq_);
        }
        if (chatCtime_ != 0L) {
            output.writeInt64(7, chatCtime_);
        }
        if (id_ != 0L) {
            output.writeInt64(8, id_);
        }
        if (latestMsgCtime_ != 0L) {
            output.writeInt64(9, latestMsgCtime_);
        }
        // Unknown fields go last, so data for field numbers this class does not know is kept on
        // re-serialisation.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet; the message never changes after it is
        // built, so the cached total stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (chatId_ != 0L) {
            // For example, chatId_ = 5 costs 1 tag byte plus 1 varint byte, 2 in all, while
            // chatId_ = -1 costs 1 + 10 = 11 because negative int64 values use the full ten-byte
            // varint.
            size += CodedOutputStream.computeInt64Size(1, chatId_);
        }
        if (chatType_ != 0) {
            // A negative int32 is sign-extended to ten varint bytes, so chatType_ = -1 also costs
            // 11 bytes.
            size += CodedOutputStream.computeInt32Size(2, chatType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(chatName_)) {
            size += GeneratedMessageV3.computeStringSize(3, chatName_);
        }
        if (!GeneratedMessageV3.isStringEmpty(targetBizUid_)) {
            size += GeneratedMessageV3.computeStringSize(4, targetBizUid_);
        }
        if (stickied_) {
            size += CodedOutputStream.computeBoolSize(5, stickied_);
        }
        if (latestSeq_ != 0L) {
            size += CodedOutputStream.computeInt64Size(6, latestSeq_);
        }
        if (chatCtime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, chatCtime_);
        }
        if (id_ != 0L) {
            size += CodedOutputStream.computeInt64Size(8, id_);
        }
        if (latestMsgCtime_ != 0L) {
            size += CodedOutputStream.computeInt64Size(9, latestMsgCtime_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Fields are compared through their getters, so a String and a ByteString holding the same
        // text compare equal. Any object that is not a Contact is handled by the superclass
        // comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Contact)) {
            return super.equals(obj);
        }
        Contact other = (Contact) obj;

        if (getChatId() != other.getChatId()) {
            return false;
        }
        if (getChatType() != other.getChatType()) {
            return false;
        }
        if (!getChatName().equals(other.getChatName())) {
            return false;
        }
        if (!getTargetBizUid().equals(other.getTargetBizUid())) {
            return false;
        }
        if (getStickied() != other.getStickied()) {
            return false;
        }
        if (getLatestSeq() != other.getLatestSeq()) {
            return false;
        }
        if (getChatCtime() != other.getChatCtime()) {
            return false;
        }
        if (getId() != other.getId()) {
            return false;
        }
        if (getLatestMsgCtime() != other.getLatestMsgCtime()) {
            return false;
        }
        // Unknown fields count toward equality: two messages with the same known fields but
        // different unknown data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; if a hash really does come out as 0 it is recomputed on each
        // call, which costs time but gives the same result.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each field number and its value, using fixed multipliers.
        // Because it reads the same getters as equals, including the decoded String forms, equal
        // messages always get equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getChatType();
        hash = (37 * hash) + CHAT_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getChatName().hashCode();
        hash = (37 * hash) + TARGET_BIZ_UID_FIELD_NUMBER;
        hash = (53 * hash) + getTargetBizUid().hashCode();
        hash = (37 * hash) + STICKIED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getStickied());
        hash = (37 * hash) + LATEST_SEQ_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getLatestSeq());
        hash = (37 * hash) + CHAT_CTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatCtime());
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getId());
        hash = (37 * hash) + LATEST_MSG_CTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getLatestMsgCtime());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload delegates to PARSER; the in-memory variants
     * report malformed bytes as InvalidProtocolBufferException.
     */
    public static Contact parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Contact parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Contact parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Contact parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Contact parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Contact parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Contact parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets stream read errors escape as plain IOException rather than
        // wrapping them.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Contact parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Contact parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be stored back to back on one stream; it returns null when the stream is already at its
        // end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Contact parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Contact parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Contact parseFrom(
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
        // toBuilder on the default instance gives a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Contact prototype) {
        // Copies only the prototype's non-default fields, which are then all the builder holds,
        // since it starts empty.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent builder is notified through onChanged whenever this nested builder changes.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.chat.recent.v3.Contact}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ContactOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Mutable counterpart of Contact; it keeps its own copies of all nine fields until
            // buildPartial copies them into a new message.
            return ContactType.internal_static_kim_chat_recent_v3_Contact_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ContactType.internal_static_kim_chat_recent_v3_Contact_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Contact.class, Builder.class);
        }

        /**
         * Reached only through newBuilder, toBuilder and newBuilderForType.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field to the same defaults used by the private Contact constructor;
            // super.clear also drops the unknown fields.
            super.clear();
            chatId_ = 0L;
            chatType_ = 0;
            chatName_ = "";
            targetBizUid_ = "";
            stickied_ = false;
            latestSeq_ = 0L;
            chatCtime_ = 0L;
            id_ = 0L;
            latestMsgCtime_ = 0L;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return ContactType.internal_static_kim_chat_recent_v3_Contact_descriptor;
        }

        @Override
        public Contact getDefaultInstanceForType() {
            return Contact.getDefaultInstance();
        }

        @Override
        public Contact build() {
            // Contact.isInitialized returns true for every message the shown code builds, so the
            // exception branch is not reached here.
            Contact result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Contact buildPartial() {
            // The strings are copied by reference; String and ByteString are both immutable, so
            // later edits to this builder cannot affect the built message.
            Contact result = new Contact(this);
            result.chatId_ = chatId_;
            result.chatType_ = chatType_;
            result.chatName_ = chatName_;
            result.targetBizUid_ = targetBizUid_;
            result.stickied_ = stickied_;
            result.latestSeq_ = latestSeq_;
            result.chatCtime_ = chatCtime_;
            result.id_ = id_;
            result.latestMsgCtime_ = latestMsgCtime_;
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
            // A Contact takes the typed field-by-field path below; any other Message goes through
            // the superclass's reflective merge.
            if (other instanceof Contact) {
                return mergeFrom((Contact) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Contact other) {
            // Merging the shared default instance would change nothing, so it returns at once.
            if (other == Contact.getDefaultInstance()) {
                return this;
            }
            // A field is copied only when it is non-default, so a merge never resets a field. For
            // example, with a builder chatId of 7, merging a chatId of 0 keeps 7, while merging 9
            // gives 9.
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            if (other.getChatType() != 0) {
                setChatType(other.getChatType());
            }
            if (!other.getChatName().isEmpty()) {
                // Copies the raw stored object, String or ByteString, so no conversion is needed.
                chatName_ = other.chatName_;
                onChanged();
            }
            if (!other.getTargetBizUid().isEmpty()) {
                targetBizUid_ = other.targetBizUid_;
                onChanged();
            }
            if (other.getStickied()) {
                setStickied(other.getStickied());
            }
            if (other.getLatestSeq() != 0L) {
                setLatestSeq(other.getLatestSeq());
            }
            if (other.getChatCtime() != 0L) {
                setChatCtime(other.getChatCtime());
            }
            if (other.getId() != 0L) {
                setId(other.getId());
            }
            if (other.getLatestMsgCtime() != 0L) {
                setLatestMsgCtime(other.getLatestMsgCtime());
            }
            // Unknown fields from other are added to this builder's set rather than replacing it.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front, before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input. Any other tag encodes field
                    // number << 3 | wire type, so 26 means field 3, length-delimited.
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        // If a field appears more than once in the input, each read overwrites the
                        // last, so the final value wins.
                        chatId_ = input.readInt64();
                        break;
                    } // case 8
                    case 16: {
                        chatType_ = input.readInt32();
                        break;
                    } // case 16
                    case 26: {
                        // Rejects bytes that are not valid UTF-8 with
                        // InvalidProtocolBufferException.
                        chatName_ = input.readStringRequireUtf8();
                        break;
                    } // case 26
                    case 34: {
                        targetBizUid_ = input.readStringRequireUtf8();
                        break;
                    } // case 34
                    case 40: {
                        stickied_ = input.readBool();
                        break;
                    } // case 40
                    case 48: {
                        latestSeq_ = input.readInt64();
                        break;
                    } // case 48
                    case 56: {
                        chatCtime_ = input.readInt64();
                        break;
                    } // case 56
                    case 64: {
                        id_ = input.readInt64();
                        break;
                    } // case 64
                    case 72: {
                        latestMsgCtime_ = input.readInt64();
                        break;
                    } // case 72
                    default: {
                        // This branch handles unknown numbers and known numbers with an unexpected
                        // wire type, such as tag 9 (field 1, wire type 1); the data is kept as
                        // unknown fields. A false return marks an end-group tag, which ends this
                        // message.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true; // was an endgroup tag
                        }
                        break;
                    } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the protobuf exception wraps an underlying IOException, that IOException is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so fields read before an error stay in the builder and
                // PARSER can attach them as a partial message.
                onChanged();
            } // finally
            return this;
        }

        private long chatId_;

        @Override
        public long getChatId() {
            return chatId_;
        }

        public Builder setChatId(long value) {

            // Any long is accepted; 0 is the same as clearing, because the default is never
            // written.
            chatId_ = value;
            onChanged();
            return this;
        }

        public Builder clearChatId() {
            chatId_ = 0L;
            onChanged();
            return this;
        }

        private int chatType_;

        @Override
        public int getChatType() {
            return chatType_;
        }

        public Builder setChatType(int value) {

            // Any int is accepted, including negatives, which cost ten varint bytes on the wire.
            chatType_ = value;
            onChanged();
            return this;
        }

        public Builder clearChatType() {
            chatType_ = 0;
            onChanged();
            return this;
        }

        /**
         * Starts empty; an empty string is not written and reads back the same as unset.
         */
        private Object chatName_ = "";

        public String getChatName() {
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

        public ByteString getChatNameBytes() {
            Object ref = chatName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                chatName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setChatName(
                String value) {
            // Null is rejected, but "" is allowed and is equivalent to clearChatName.
            if (value == null) {
                throw new NullPointerException();
            }
            chatName_ = value;
            onChanged();
            return this;
        }

        public Builder clearChatName() {
            // Restores the default instance's value, the empty string.
            chatName_ = getDefaultInstance().getChatName();
            onChanged();
            return this;
        }

        public Builder setChatNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 raises IllegalArgumentException here, so writeTo can never emit bytes
            // that readStringRequireUtf8 would reject on parsing.
            checkByteStringIsUtf8(value);
            chatName_ = value;
            onChanged();
            return this;
        }

        /**
         * Uses the same String-or-ByteString handling as chatName_ above.
         */
        private Object targetBizUid_ = "";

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

        public ByteString getTargetBizUidBytes() {
            Object ref = targetBizUid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                targetBizUid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public Builder setTargetBizUid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            targetBizUid_ = value;
            onChanged();
            return this;
        }

        public Builder clearTargetBizUid() {
            targetBizUid_ = getDefaultInstance().getTargetBizUid();
            onChanged();
            return this;
        }

        public Builder setTargetBizUidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Applies the same UTF-8 check as setChatNameBytes.
            checkByteStringIsUtf8(value);
            targetBizUid_ = value;
            onChanged();
            return this;
        }

        private boolean stickied_;

        @Override
        public boolean getStickied() {
            return stickied_;
        }

        public Builder setStickied(boolean value) {

            // Setting false is the same as clearing, because false is never serialised.
            stickied_ = value;
            onChanged();
            return this;
        }

        public Builder clearStickied() {
            stickied_ = false;
            onChanged();
            return this;
        }

        private long latestSeq_;

        @Override
        public long getLatestSeq() {
            return latestSeq_;
        }

        public Builder setLatestSeq(long value) {

            // As with the other int64 setters, no range check is made.
            latestSeq_ = value;
            onChanged();
            return this;
        }

        public Builder clearLatestSeq() {
            latestSeq_ = 0L;
            onChanged();
            return this;
        }

        private long chatCtime_;

        @Override
        public long getChatCtime() {
            return chatCtime_;
        }

        public Builder setChatCtime(long value) {

            chatCtime_ = value;
            onChanged();
            return this;
        }

        public Builder clearChatCtime() {
            chatCtime_ = 0L;
            onChanged();
            return this;
        }

        private long id_;

        @Override
        public long getId() {
            return id_;
        }

        public Builder setId(long value) {

            id_ = value;
            onChanged();
            return this;
        }

        public Builder clearId() {
            id_ = 0L;
            onChanged();
            return this;
        }

        private long latestMsgCtime_;

        @Override
        public long getLatestMsgCtime() {
            return latestMsgCtime_;
        }

        public Builder setLatestMsgCtime(long value) {

            latestMsgCtime_ = value;
            onChanged();
            return this;
        }

        public Builder clearLatestMsgCtime() {
            latestMsgCtime_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            // Replaces the builder's unknown fields entirely, unlike mergeUnknownFields, which
            // combines the two sets.
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * A shared, all-default singleton created once during class initialisation; newBuilder and
     * mergeFrom compare against it by identity.
     */
    private static final Contact DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Contact();
    }

    public static Contact getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Contact>
            PARSER = new AbstractParser<Contact>() {
        @Override
        public Contact parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts this exception so that every failure leaves the parser as
                // InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Stream errors are wrapped the same way, keeping the partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<Contact> parser() {
        // Lets generic code parse Contact without naming the static parseFrom methods.
        return PARSER;
    }

    @Override
    public Parser<Contact> getParserForType() {
        return PARSER;
    }

    @Override
    public Contact getDefaultInstanceForType() {
        // Returns the same shared singleton as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
