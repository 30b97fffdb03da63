/*
 * Holds one contact record as a read-only protocol-buffer message with eleven numbered fields:
 * integers, strings, a repeated string list and a nested Avatar message, plus any unknown fields
 * kept from the wire. Values are assembled in the nested Builder, and buildPartial0 copies them
 * into a new Contact. newBuilder and toBuilder both start from the shared DEFAULT_INSTANCE.
 * Incoming bytes go through the static parseFrom methods to PARSER, which runs Builder.mergeFrom
 * over a CodedInputStream and returns buildPartial. Outgoing, writeTo and getSerializedSize walk
 * the fields in number order and skip scalars and strings that hold their zero or empty default,
 * so such values are never put on the wire.
 */
package com.velberia.kim.proto.chat.v3alpha1;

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
 * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.Contact}
 */
public final class Contact extends
        GeneratedMessageV3 implements
        ContactOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Contact.newBuilder() to construct.
    private Contact(GeneratedMessageV3.Builder<?> builder) {
        // Every field is left at its Java default here; Builder.buildPartial0 fills them in right
        // after this call, so this constructor is only meaningful in that pairing.
        super(builder);
    }

    /**
     * Sets strings to "" and the list to the shared empty list so that no getter ever sees null;
     * DEFAULT_INSTANCE and newInstance both come through here.
     */
    private Contact() {
        name_ = "";
        avatars_ = LazyStringArrayList.EMPTY;
        dept_ = "";
        absDept_ = "";
        deptIDPath_ = "";
    }

    @Override
    @SuppressWarnings({ "unused" })
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The reflection base class calls this when it needs a blank instance; it yields the same
        // empty state as DEFAULT_INSTANCE, but as a new object.
        return new Contact();
    }

    @Override
    public final UnknownFieldSet
            getUnknownFields() {
        // Holds fields whose tag matched no case in Builder.mergeFrom's switch; writeTo appends
        // them after the known fields, and equals and hashCode include them.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
            getDescriptor() {
        // The descriptor is held in ChatTypeOuterClass; hashCode mixes it in, and the
        // reflection-based Builder methods rely on it.
        return ChatTypeOuterClass.internal_static_chat_v3alpha1_Contact_descriptor;
    }

    @Override
    protected FieldAccessorTable
            internalGetFieldAccessorTable() {
        // The accessor table is filled lazily on the first reflective access and bound to both
        // Contact and Builder, so reflective get and set calls reach the fields below.
        return ChatTypeOuterClass.internal_static_chat_v3alpha1_Contact_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Contact.class, Builder.class);
    }

    /**
     * Each *_FIELD_NUMBER constant is the wire field number; hashCode mixes these constants in
     * ahead of each value, and writeTo uses the same numbers as literals.
     */
    public static final int CHAT_I_D_FIELD_NUMBER = 1;
    private long chatID_;

    @Override
    public long getChatID() {
        return chatID_;
    }

    public static final int CHAT_TYPE_FIELD_NUMBER = 2;
    private int chatType_;

    @Override
    public int getChatType() {
        return chatType_;
    }

    public static final int NAME_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private volatile Object name_;

    @Override
    public String getName() {
        // Copies the field into a local first so that the instanceof check and the cast see the
        // same object, even if another call swaps the cached form in between.
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so that later calls skip the UTF-8 decoding; the bytes
            // were checked as UTF-8 when parsed or set.
            name_ = s;
            return s;
        }
    }

    @Override
    public ByteString
            getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            // Encodes once and keeps the ByteString, so that repeated serialization or byte access
            // does not re-encode; getName will then decode again on its next call.
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int AVATARS_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    private LazyStringList avatars_;

    @Override
    public ProtocolStringList
            getAvatarsList() {
        // Returns the stored list itself, without a copy; as built by buildPartial0 it is either
        // the shared empty list or an unmodifiable view.
        return avatars_;
    }

    @Override
    public int getAvatarsCount() {
        return avatars_.size();
    }

    @Override
    public String getAvatars(int index) {
        // The index must lie in 0 to getAvatarsCount()-1; the list rejects any other value with an
        // IndexOutOfBoundsException.
        return avatars_.get(index);
    }

    @Override
    public ByteString
            getAvatarsBytes(int index) {
        // Returns the element in byte form, letting the lazy list convert and cache it, in the
        // same way as the singular string fields.
        return avatars_.getByteString(index);
    }

    public static final int M_TIME_FIELD_NUMBER = 5;
    private long mTime_;

    @Override
    public long getMTime() {
        return mTime_;
    }

    public static final int I_D_FIELD_NUMBER = 6;
    private long iD_;

    @Override
    public long getID() {
        return iD_;
    }

    public static final int CORP_I_D_FIELD_NUMBER = 7;
    private long corpID_;

    @Override
    public long getCorpID() {
        return corpID_;
    }

    public static final int AVATAR_FIELD_NUMBER = 8;
    /**
     * Null means absent, so a Contact whose avatar was set to the Avatar default instance still
     * reports hasAvatar() true and still writes field 8.
     */
    private Avatar avatar_;

    @Override
    public boolean hasAvatar() {
        return avatar_ != null;
    }

    @Override
    public Avatar getAvatar() {
        // Never returns null; when absent, the shared Avatar default instance is returned, and
        // callers must use hasAvatar to tell "absent" from "empty".
        return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
    }

    @Override
    public AvatarOrBuilder
            getAvatarOrBuilder() {
        return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
    }

    public static final int DEPT_FIELD_NUMBER = 9;
    @SuppressWarnings("serial")
    private volatile Object dept_;

    @Override
    public String getDept() {
        Object ref = dept_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            dept_ = s;
            return s;
        }
    }

    @Override
    public ByteString
            getDeptBytes() {
        Object ref = dept_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            dept_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int ABS_DEPT_FIELD_NUMBER = 10;
    @SuppressWarnings("serial")
    private volatile Object absDept_;

    @Override
    public String getAbsDept() {
        Object ref = absDept_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            absDept_ = s;
            return s;
        }
    }

    @Override
    public ByteString
            getAbsDeptBytes() {
        Object ref = absDept_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            absDept_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DEPT_I_D_PATH_FIELD_NUMBER = 11;
    @SuppressWarnings("serial")
    private volatile Object deptIDPath_;

    @Override
    public String getDeptIDPath() {
        Object ref = deptIDPath_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            deptIDPath_ = s;
            return s;
        }
    }

    @Override
    public ByteString
            getDeptIDPathBytes() {
        Object ref = deptIDPath_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8(
                    (String) ref);
            deptIDPath_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Holds -1 until first asked and 1 afterwards; nothing shown here ever stores 0, so the false
     * branch in isInitialized is never reached.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * The message declares no required fields, so the check has nothing to inspect and returns
     * true; the memo just short-circuits later calls.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order, and zero values are skipped; for example,
        // chatID_ = 5 emits tag byte 0x08 followed by varint 0x05, while 0 emits nothing.
        if (chatID_ != 0L) {
            output.writeInt64(1, chatID_);
        }
        if (chatType_ != 0) {
            output.writeInt32(2, chatType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            GeneratedMessageV3.writeString(output, 3, name_);
        }
        // Repeated elements are written one by one, each with its own tag 34, and unlike the
        // singular strings an empty element is still written.
        for (int i = 0; i < avatars_.size(); i++) {
            GeneratedMessageV3.writeString(output, 4, avatars_.getRaw(i));
        }
        if (mTime_ != 0L) {
            output.writeInt64(5, mTime_);
        }
        if (iD_ != 0L) {
            output.writeInt64(6, iD_);
        }
        if (corpID_ != 0L) {
            output.writeInt64(7, corpID_);
        }
        // Written whenever the field is present, even if the nested message is empty; writeMessage
        // prefixes it with its byte length.
        if (avatar_ != null) {
            output.writeMessage(8, getAvatar());
        }
        if (!GeneratedMessageV3.isStringEmpty(dept_)) {
            GeneratedMessageV3.writeString(output, 9, dept_);
        }
        if (!GeneratedMessageV3.isStringEmpty(absDept_)) {
            GeneratedMessageV3.writeString(output, 10, absDept_);
        }
        if (!GeneratedMessageV3.isStringEmpty(deptIDPath_)) {
            GeneratedMessageV3.writeString(output, 11, deptIDPath_);
        }
        // Unknown fields go last, so data from newer senders survives a parse and re-serialize
        // round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The base class starts memoizedSize at -1, meaning not yet computed; every later call
        // returns the cached value, which holds because a built message's content does not change.
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        if (chatID_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, chatID_);
        }
        // int32 values are written sign-extended, so a negative chatType_ costs 10 varint bytes
        // plus the 1-byte tag.
        if (chatType_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, chatType_);
        }
        if (!GeneratedMessageV3.isStringEmpty(name_)) {
            size += GeneratedMessageV3.computeStringSize(3, name_);
        }
        {
            // Adds length prefixes plus content for each element, then one tag byte per element;
            // for example, ["a","bc"] gives (1+1)+(1+2)=5 data bytes plus 2 tag bytes, for 7 in
            // total.
            int dataSize = 0;
            for (int i = 0; i < avatars_.size(); i++) {
                dataSize += computeStringSizeNoTag(avatars_.getRaw(i));
            }
            size += dataSize;
            // Field 4 with wire type 2 encodes as tag 34, which fits in one varint byte, so the
            // factor is 1.
            size += 1 * getAvatarsList().size();
        }
        if (mTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(5, mTime_);
        }
        if (iD_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, iD_);
        }
        if (corpID_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(7, corpID_);
        }
        if (avatar_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(8, getAvatar());
        }
        if (!GeneratedMessageV3.isStringEmpty(dept_)) {
            size += GeneratedMessageV3.computeStringSize(9, dept_);
        }
        if (!GeneratedMessageV3.isStringEmpty(absDept_)) {
            size += GeneratedMessageV3.computeStringSize(10, absDept_);
        }
        if (!GeneratedMessageV3.isStringEmpty(deptIDPath_)) {
            size += GeneratedMessageV3.computeStringSize(11, deptIDPath_);
        }
        // Must match exactly what writeTo emits, since delimited writing and nested-message
        // framing rely on this count for the length prefix.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field, through the getters, in number order, so string fields are
        // compared as decoded Strings whatever form each side has cached.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Contact)) {
            // For a non-Contact argument this falls back to the base class's equality instead of
            // returning false outright.
            return super.equals(obj);
        }
        Contact other = (Contact) obj;

        if (getChatID() != other.getChatID())
            return false;
        if (getChatType() != other.getChatType())
            return false;
        if (!getName()
                .equals(other.getName()))
            return false;
        if (!getAvatarsList()
                .equals(other.getAvatarsList()))
            return false;
        if (getMTime() != other.getMTime())
            return false;
        if (getID() != other.getID())
            return false;
        if (getCorpID() != other.getCorpID())
            return false;
        // Presence is compared before content, so an absent avatar and a present but empty one
        // make two Contacts unequal even though getAvatar returns equal values for both.
        if (hasAvatar() != other.hasAvatar())
            return false;
        if (hasAvatar()) {
            if (!getAvatar()
                    .equals(other.getAvatar()))
                return false;
        }
        if (!getDept()
                .equals(other.getDept()))
            return false;
        if (!getAbsDept()
                .equals(other.getAbsDept()))
            return false;
        if (!getDeptIDPath()
                .equals(other.getDeptIDPath()))
            return false;
        // Two Contacts with the same known fields but different unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really works out to 0 is recomputed on every
        // call, at no cost to correctness.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor and each field number before each value, so the same value in a
        // different field gives a different hash.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CHAT_I_D_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatID());
        hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getChatType();
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        // The list and the nested avatar are mixed in only when non-empty or present, which keeps
        // the hash in line with equals for default values.
        if (getAvatarsCount() > 0) {
            hash = (37 * hash) + AVATARS_FIELD_NUMBER;
            hash = (53 * hash) + getAvatarsList().hashCode();
        }
        hash = (37 * hash) + M_TIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getMTime());
        hash = (37 * hash) + I_D_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getID());
        hash = (37 * hash) + CORP_I_D_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCorpID());
        if (hasAvatar()) {
            hash = (37 * hash) + AVATAR_FIELD_NUMBER;
            hash = (53 * hash) + getAvatar().hashCode();
        }
        hash = (37 * hash) + DEPT_FIELD_NUMBER;
        hash = (53 * hash) + getDept().hashCode();
        hash = (37 * hash) + ABS_DEPT_FIELD_NUMBER;
        hash = (53 * hash) + getAbsDept().hashCode();
        hash = (37 * hash) + DEPT_I_D_PATH_FIELD_NUMBER;
        hash = (53 * hash) + getDeptIDPath().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Contact parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Each byte-source overload hands the data to PARSER; malformed input throws
        // InvalidProtocolBufferException, and the exception carries the partly parsed message.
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

    public static Contact
            parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Contact
            parseFrom(byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Contact parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, which reports underlying stream
        // failures as plain IOException rather than as a parse error.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Contact parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Contact
            parseDelimitedFrom(InputStream input)
                    throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Contact
            parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Contact parseFrom(
            CodedInputStream input)
            throws IOException {
        // Takes an existing CodedInputStream, so the caller controls the reader and may read other
        // data from it before or after.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Contact parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Every new builder starts from DEFAULT_INSTANCE, so all fields begin at their defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Contact prototype) {
        // Copies the non-default fields of the prototype into a fresh builder; fields of the
        // prototype that hold their defaults leave the builder's defaults unchanged.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare builder; any other instance
        // is merged in by mergeFrom(Contact).
        return this == DEFAULT_INSTANCE
                ? new Builder()
                : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes upward through onChanged, which is
        // how it works when nested inside another message's builder.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.Contact}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            ContactOrBuilder {
        public static final Descriptors.Descriptor
                getDescriptor() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_Contact_descriptor;
        }

        @Override
        protected FieldAccessorTable
                internalGetFieldAccessorTable() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_Contact_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Contact.class, Builder.class);
        }

        /**
         * Every field is already at its default through the field initializers below.
         */
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets every field to its default; the clear bit in bitField0_ marks the shared
            // empty list as not owned, so the next edit copies it first.
            super.clear();
            chatID_ = 0L;
            chatType_ = 0;
            name_ = "";
            avatars_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000001);
            mTime_ = 0L;
            iD_ = 0L;
            corpID_ = 0L;
            // Both branches leave no avatar, and dropping avatarBuilder_ detaches any nested
            // builder handed out by getAvatarBuilder.
            if (avatarBuilder_ == null) {
                avatar_ = null;
            } else {
                avatar_ = null;
                avatarBuilder_ = null;
            }
            dept_ = "";
            absDept_ = "";
            deptIDPath_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
                getDescriptorForType() {
            return ChatTypeOuterClass.internal_static_chat_v3alpha1_Contact_descriptor;
        }

        @Override
        public Contact
                getDefaultInstanceForType() {
            return Contact.getDefaultInstance();
        }

        @Override
        public Contact build() {
            // Since isInitialized returns true for every Contact, this branch does not throw for
            // any content that can be set here.
            Contact result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Contact buildPartial() {
            // The order matters: the Contact is made first, buildPartial0 then copies the fields
            // into it, and onBuilt lets the base class know the build happened.
            Contact result = new Contact(this);
            buildPartial0(result);
            onBuilt();
            return result;
        }

        private void buildPartial0(Contact result) {
            result.chatID_ = chatID_;
            result.chatType_ = chatType_;
            result.name_ = name_;
            // Freezes the builder's own list into a read-only view and drops the ownership bit, so
            // the built message and builder can share the list and the builder copies it before
            // any later edit.
            if (((bitField0_ & 0x00000001) != 0)) {
                avatars_ = avatars_.getUnmodifiableView();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.avatars_ = avatars_;
            result.mTime_ = mTime_;
            result.iD_ = iD_;
            result.corpID_ = corpID_;
            // In nested-builder mode, the avatar comes from building avatarBuilder_; otherwise the
            // stored message, possibly null for absent, is passed through.
            result.avatar_ = avatarBuilder_ == null
                    ? avatar_
                    : avatarBuilder_.build();
            result.dept_ = dept_;
            result.absDept_ = absDept_;
            result.deptIDPath_ = deptIDPath_;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // The reflective overrides only pass through to the base class and narrow the return
            // type to Builder, so calls can be chained.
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
        public final Builder setUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Contact is merged by the field-specific overload below; any other Message goes
            // through the base class's reflective merge.
            if (other instanceof Contact) {
                return mergeFrom((Contact) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Contact other) {
            // Merging the default instance would change nothing, so it returns at once; onChanged
            // is not called in that case.
            if (other == Contact.getDefaultInstance())
                return this;
            // Only non-default values overwrite, so merging cannot reset a field to zero or empty;
            // clearChatID and the other clear methods do that.
            if (other.getChatID() != 0L) {
                setChatID(other.getChatID());
            }
            if (other.getChatType() != 0) {
                setChatType(other.getChatType());
            }
            if (!other.getName().isEmpty()) {
                // Takes the other message's stored form (String or ByteString) directly, avoiding
                // a decode or encode.
                name_ = other.name_;
                onChanged();
            }
            if (!other.avatars_.isEmpty()) {
                // If this builder's list is empty, it borrows the other list without copying and
                // marks it as not owned, so a later edit copies it; otherwise it takes a private
                // copy and appends, so ["a"] merged with ["b"] gives ["a","b"].
                if (avatars_.isEmpty()) {
                    avatars_ = other.avatars_;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    ensureAvatarsIsMutable();
                    avatars_.addAll(other.avatars_);
                }
                onChanged();
            }
            if (other.getMTime() != 0L) {
                setMTime(other.getMTime());
            }
            if (other.getID() != 0L) {
                setID(other.getID());
            }
            if (other.getCorpID() != 0L) {
                setCorpID(other.getCorpID());
            }
            // A present avatar is merged into any existing one through mergeAvatar rather than
            // replacing it.
            if (other.hasAvatar()) {
                mergeAvatar(other.getAvatar());
            }
            if (!other.getDept().isEmpty()) {
                dept_ = other.dept_;
                onChanged();
            }
            if (!other.getAbsDept().isEmpty()) {
                absDept_ = other.absDept_;
                onChanged();
            }
            if (!other.getDeptIDPath().isEmpty()) {
                deptIDPath_ = other.deptIDPath_;
                onChanged();
            }
            // Unknown fields from both sides are combined, not replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields exist, so a builder is complete in every state.
            return true;
        }

        @Override
        @SuppressWarnings("checkstyle:EmptyBlock")
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected up front rather than failing later at a nested message.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag is (fieldNumber << 3) | wireType; for example, 8 = (1<<3)|0 for
                    // varint field 1, 26 = (3<<3)|2 for string field 3, and 90 = (11<<3)|2 for
                    // field 11.
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag of 0 means the end of the input, so the loop stops.
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // A singular scalar that repeats on the wire takes its last value,
                            // since each read simply overwrites the field.
                            chatID_ = input.readInt64();
                            break;
                        }
                        case 16: {
                            chatType_ = input.readInt32();
                            break;
                        }
                        case 26: {
                            name_ = input.readStringRequireUtf8();
                            break;
                        }
                        case 34: {
                            // Each occurrence of field 4 appends one element, after making sure
                            // the builder owns a mutable copy of the list.
                            String s = input.readStringRequireUtf8();
                            ensureAvatarsIsMutable();
                            avatars_.add(s);
                            break;
                        }
                        case 40: {
                            mTime_ = input.readInt64();
                            break;
                        }
                        case 48: {
                            iD_ = input.readInt64();
                            break;
                        }
                        case 56: {
                            corpID_ = input.readInt64();
                            break;
                        }
                        case 66: {
                            // Reads into the nested avatar builder, so repeated occurrences of
                            // field 8 merge into one avatar instead of replacing it; this also
                            // switches avatar handling into nested-builder mode.
                            input.readMessage(
                                    getAvatarFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        }
                        case 74: {
                            dept_ = input.readStringRequireUtf8();
                            break;
                        }
                        case 82: {
                            absDept_ = input.readStringRequireUtf8();
                            break;
                        }
                        case 90: {
                            deptIDPath_ = input.readStringRequireUtf8();
                            break;
                        }
                        default: {
                            // Tags for fields not listed above are kept as unknown fields;
                            // parseUnknownField returns false only for an end-group tag, which
                            // stops the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps a stream IOException, that IOException is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so listeners hear of partial changes made before
                // an exception.
                onChanged();
            }
            return this;
        }

        // bit 0x1: avatars_ is a private mutable copy owned by this builder
        private int bitField0_;

        /**
         * The builder keeps its own copies of every field, which buildPartial0 copies into the
         * message; the setters below assign them and then call onChanged.
         */
        private long chatID_;

        @Override
        public long getChatID() {
            return chatID_;
        }

        /**
         * Any long is accepted, but 0 is the default and is not written to the wire, so setting 0
         * has the same effect as clearChatID.
         */
        public Builder setChatID(long value) {

            chatID_ = value;
            onChanged();
            return this;
        }

        public Builder clearChatID() {
            chatID_ = 0L;
            onChanged();
            return this;
        }

        private int chatType_;

        @Override
        public int getChatType() {
            return chatType_;
        }

        public Builder setChatType(int value) {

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
         * Uses the same String-or-ByteString scheme as the message field, without volatile, since
         * builders are not meant to be shared across threads.
         */
        private Object name_ = "";

        @Override
        public String getName() {
            Object ref = name_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString
                getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; the empty string is allowed, but it equals the default and is not
         * written.
         */
        public Builder setName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            onChanged();
            return this;
        }

        public Builder clearName() {
            // Resets the field to the default instance's value, which is the empty string.
            name_ = getDefaultInstance().getName();
            onChanged();
            return this;
        }

        public Builder setNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here, so getName can later decode them
            // without error.
            checkByteStringIsUtf8(value);
            name_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts as the shared empty list; bit 0x1 of bitField0_ tells whether the list is now a
         * private copy owned by this builder.
         */
        private LazyStringList avatars_ = LazyStringArrayList.EMPTY;

        /**
         * Copy-on-write: the first edit after a borrow, a clear or a build copies the current
         * elements into a new list and sets the bit; later edits reuse that copy.
         */
        private void ensureAvatarsIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                avatars_ = new LazyStringArrayList(avatars_);
                bitField0_ |= 0x00000001;
            }
        }

        @Override
        public ProtocolStringList
                getAvatarsList() {
            // Callers get a read-only view, so any change has to go through the builder methods
            // below.
            return avatars_.getUnmodifiableView();
        }

        @Override
        public int getAvatarsCount() {
            return avatars_.size();
        }

        @Override
        public String getAvatars(int index) {
            return avatars_.get(index);
        }

        @Override
        public ByteString
                getAvatarsBytes(int index) {
            return avatars_.getByteString(index);
        }

        /**
         * The index must be 0 to getAvatarsCount()-1; null values are rejected before the list is
         * copied.
         */
        public Builder setAvatars(
                int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAvatarsIsMutable();
            avatars_.set(index, value);
            onChanged();
            return this;
        }

        public Builder addAvatars(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureAvatarsIsMutable();
            avatars_.add(value);
            onChanged();
            return this;
        }

        public Builder addAllAvatars(
                Iterable<String> values) {
            // The library helper adds each element in order; unlike addAvatars, the builder does
            // no null check of its own here.
            ensureAvatarsIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, avatars_);
            onChanged();
            return this;
        }

        public Builder clearAvatars() {
            // Points back at the shared empty list rather than clearing a list that a built
            // message may still hold.
            avatars_ = LazyStringArrayList.EMPTY;
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        public Builder addAvatarsBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The bytes are stored without decoding, after the UTF-8 check; getAvatars decodes
            // them when first read.
            checkByteStringIsUtf8(value);
            ensureAvatarsIsMutable();
            avatars_.add(value);
            onChanged();
            return this;
        }

        /**
         * mTime_, iD_ and corpID_ follow the same pattern as chatID_: set and clear simply assign
         * the value, and zero means absent on the wire.
         */
        private long mTime_;

        @Override
        public long getMTime() {
            return mTime_;
        }

        public Builder setMTime(long value) {

            mTime_ = value;
            onChanged();
            return this;
        }

        public Builder clearMTime() {
            mTime_ = 0L;
            onChanged();
            return this;
        }

        private long iD_;

        @Override
        public long getID() {
            return iD_;
        }

        public Builder setID(long value) {

            iD_ = value;
            onChanged();
            return this;
        }

        public Builder clearID() {
            iD_ = 0L;
            onChanged();
            return this;
        }

        private long corpID_;

        @Override
        public long getCorpID() {
            return corpID_;
        }

        public Builder setCorpID(long value) {

            corpID_ = value;
            onChanged();
            return this;
        }

        public Builder clearCorpID() {
            corpID_ = 0L;
            onChanged();
            return this;
        }

        private Avatar avatar_;
        /**
         * At most one of these is in use: once avatarBuilder_ exists it holds the value and
         * avatar_ stays null until clear or clearAvatar.
         */
        private SingleFieldBuilderV3<Avatar, Avatar.Builder, AvatarOrBuilder> avatarBuilder_;

        @Override
        public boolean hasAvatar() {
            // Once a nested builder exists, the avatar counts as present, even if the builder has
            // never been given any values.
            return avatarBuilder_ != null || avatar_ != null;
        }

        @Override
        public Avatar getAvatar() {
            if (avatarBuilder_ == null) {
                return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
            } else {
                return avatarBuilder_.getMessage();
            }
        }

        /**
         * When a nested builder exists, the value replaces its content through setMessage, so
         * views handed out earlier see the change.
         */
        public Builder setAvatar(Avatar value) {
            if (avatarBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                avatar_ = value;
                onChanged();
            } else {
                avatarBuilder_.setMessage(value);
            }
            return this;
        }

        public Builder setAvatar(Avatar.Builder builderForValue) {
            if (avatarBuilder_ == null) {
                // Builds the given builder right away, so later edits to that builder do not reach
                // this one.
                avatar_ = builderForValue.build();
                onChanged();
            } else {
                avatarBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * If an avatar is already present, the two are merged field by field through Avatar's
         * builder and buildPartial; if none is present, the value is taken as is.
         */
        public Builder mergeAvatar(Avatar value) {
            if (avatarBuilder_ == null) {
                if (avatar_ != null) {
                    avatar_ = Avatar.newBuilder(avatar_).mergeFrom(value).buildPartial();
                } else {
                    avatar_ = value;
                }
                onChanged();
            } else {
                avatarBuilder_.mergeFrom(value);
            }
            return this;
        }

        public Builder clearAvatar() {
            // Returns the field to absent; in nested-builder mode the nested builder is discarded
            // instead of emptied.
            if (avatarBuilder_ == null) {
                avatar_ = null;
                onChanged();
            } else {
                avatar_ = null;
                avatarBuilder_ = null;
            }
            return this;
        }

        public Avatar.Builder
                getAvatarBuilder() {
            // Switches to nested-builder mode and returns a live builder, so edits to it show up
            // in this Contact on the next build.
            onChanged();
            return getAvatarFieldBuilder().getBuilder();
        }

        @Override
        public AvatarOrBuilder
                getAvatarOrBuilder() {
            // Returns the live nested view if one exists; otherwise it returns the stored message,
            // or the default instance when the avatar is absent.
            if (avatarBuilder_ != null) {
                return avatarBuilder_.getMessageOrBuilder();
            } else {
                return avatar_ == null ? Avatar.getDefaultInstance() : avatar_;
            }
        }

        private SingleFieldBuilderV3<Avatar, Avatar.Builder, AvatarOrBuilder> getAvatarFieldBuilder() {
            if (avatarBuilder_ == null) {
                // Seeds the nested builder with the current avatar (the default instance when
                // absent) and links it to this builder as parent, so its edits propagate through
                // onChanged.
                avatarBuilder_ = new SingleFieldBuilderV3<Avatar, Avatar.Builder, AvatarOrBuilder>(
                        getAvatar(),
                        getParentForChildren(),
                        isClean());
                // Drops the plain copy, because the nested builder now holds the only
                // authoritative value.
                avatar_ = null;
            }
            return avatarBuilder_;
        }

        /**
         * dept_, absDept_ and deptIDPath_ use the same String-or-ByteString scheme and the same
         * null and UTF-8 checks as name_.
         */
        private Object dept_ = "";

        @Override
        public String getDept() {
            Object ref = dept_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                dept_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString
                getDeptBytes() {
            Object ref = dept_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                dept_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected; the empty string is accepted but is treated as the default and is not
         * written.
         */
        public Builder setDept(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            dept_ = value;
            onChanged();
            return this;
        }

        public Builder clearDept() {
            dept_ = getDefaultInstance().getDept();
            onChanged();
            return this;
        }

        public Builder setDeptBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The bytes are checked as UTF-8 and stored as they are, to be decoded on the first
            // getDept call.
            checkByteStringIsUtf8(value);
            dept_ = value;
            onChanged();
            return this;
        }

        private Object absDept_ = "";

        @Override
        public String getAbsDept() {
            Object ref = absDept_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                absDept_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString
                getAbsDeptBytes() {
            Object ref = absDept_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                absDept_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same contract as setDept: null throws, and the empty string means default.
         */
        public Builder setAbsDept(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            absDept_ = value;
            onChanged();
            return this;
        }

        public Builder clearAbsDept() {
            absDept_ = getDefaultInstance().getAbsDept();
            onChanged();
            return this;
        }

        /**
         * Invalid UTF-8 is rejected before anything is stored.
         */
        public Builder setAbsDeptBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            absDept_ = value;
            onChanged();
            return this;
        }

        private Object deptIDPath_ = "";

        @Override
        public String getDeptIDPath() {
            Object ref = deptIDPath_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                deptIDPath_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString
                getDeptIDPathBytes() {
            Object ref = deptIDPath_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                deptIDPath_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same contract as setDept: null throws, and the empty string means default.
         */
        public Builder setDeptIDPath(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            deptIDPath_ = value;
            onChanged();
            return this;
        }

        public Builder clearDeptIDPath() {
            deptIDPath_ = getDefaultInstance().getDeptIDPath();
            onChanged();
            return this;
        }

        /**
         * Invalid UTF-8 is rejected before anything is stored, so getDeptIDPath can decode safely
         * later.
         */
        public Builder setDeptIDPathBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            deptIDPath_ = value;
            onChanged();
            return this;
        }
    }

    /**
     * One shared empty Contact, made in the static initializer; newBuilder, toBuilder and
     * mergeFrom compare against it by identity.
     */
    private static final Contact DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Contact();
    }

    public static Contact getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Contact> PARSER = new AbstractParser<Contact>() {
        @Override
        public Contact parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder and returns buildPartial, so no initialization check is
            // made on the result.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On a parse error, whatever was read so far is attached to the exception as the
                // unfinished message before it is rethrown.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O failures are wrapped as InvalidProtocolBufferException, so callers of
                // this parser see only that one checked type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<Contact> parser() {
        // Exposes the shared PARSER, for example for reading repeated Contact messages or for use
        // by framework code.
        return PARSER;
    }

    @Override
    public Parser<Contact> getParserForType() {
        return PARSER;
    }

    @Override
    public Contact
            getDefaultInstanceForType() {
        // Returns the same shared instance as getDefaultInstance, which is what the base class
        // uses when it needs an empty Contact.
        return DEFAULT_INSTANCE;
    }

}
