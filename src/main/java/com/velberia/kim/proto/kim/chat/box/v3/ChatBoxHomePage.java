/*
 * Holds four UTF-8 text fields, numbered 1 to 4, as an immutable protobuf message with a mutable
 * Builder, and converts them to and from the protobuf wire format. Each field holds either a
 * String or a ByteString. A getter switches it to the requested form and caches that form. Parsing
 * runs through PARSER, which fills a Builder with its stream mergeFrom and then calls
 * buildPartial. writeTo emits the fields, and getSerializedSize follows the same rule for skipping
 * empty ones. Tags the parser does not recognise are kept as unknown fields, and these are written
 * back, compared and hashed along with the four known fields.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage}
 */
public final class ChatBoxHomePage extends
        com.google.protobuf.GeneratedMessageV3 implements
        ChatBoxHomePageOrBuilder {
    /**
     * Fixed version number for Java serialization of the message object.
     */
    private static final long serialVersionUID = 0L;
    // Use ChatBoxHomePage.newBuilder() to construct.
    private ChatBoxHomePage(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // No field values are taken here; Builder.buildPartial assigns all four right after this
        // constructor returns.
        super(builder);
    }

    /**
     * Backs DEFAULT_INSTANCE and newInstance; starting every field at the empty string means no
     * getter ever finds null in a field.
     */
    private ChatBoxHomePage() {
        pcHomePage_ = "";
        mobileHomePage_ = "";
        shortPcHomePage_ = "";
        shortMobileHomePage_ = "";
    }

    /**
     * Lets the protobuf runtime create a blank instance through the no-arg constructor, so all
     * four fields start as the empty string.
     */
    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new ChatBoxHomePage();
    }

    /**
     * Returns the unknown fields kept on this message; writeTo, getSerializedSize, equals and
     * hashCode all include them.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * The descriptor is held in BoxTypeOuterClass; the Builder's getDescriptor and
     * getDescriptorForType return the same object, so reflection on message and builder agrees.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return com.velberia.kim.proto.kim.chat.box.v3.BoxTypeOuterClass.internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor;
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
     * on first use; the reflective setField, clearField and Message-typed mergeFrom paths rely on
     * this table.
     */
    @java.lang.Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return com.velberia.kim.proto.kim.chat.box.v3.BoxTypeOuterClass.internal_static_kim_chat_box_v3_ChatBoxHomePage_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.class, com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.Builder.class);
    }

    /**
     * Field numbers are part of the wire format: writeTo, getSerializedSize and hashCode use them,
     * and the parse tags 10, 18, 26 and 34 come from them (number times 8 plus wire type 2), so
     * changing one breaks existing encoded data.
     */
    public static final int PC_HOME_PAGE_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString with the same text; volatile so a form cached by a getter on
     * one thread is visible to other threads.
     */
    private volatile Object pcHomePage_;

    /**
     * <pre>
     * PC端首页链接
     * </pre>
     *
     * <code>string pc_home_page = 1;</code>
     *
     * @return The pcHomePage.
     */
    @Override
    public String getPcHomePage() {
        // The field is read once into a local so the type check and the cast act on the same
        // object even if another thread swaps the form meanwhile.
        Object ref = pcHomePage_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so later calls return it without decoding the bytes again.
            pcHomePage_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * PC端首页链接
     * </pre>
     *
     * <code>string pc_home_page = 1;</code>
     *
     * @return The bytes for pcHomePage.
     */
    @Override
    public ByteString
    getPcHomePageBytes() {
        // Reverse of getPcHomePage: encodes the String to UTF-8 once and caches the ByteString, so
        // repeated byte requests return the same object.
        Object ref = pcHomePage_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            pcHomePage_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 2, tag 18 on the wire.
     */
    public static final int MOBILE_HOME_PAGE_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString storage as pcHomePage_.
     */
    private volatile Object mobileHomePage_;

    /**
     * <pre>
     * 移动端照邮首页
     * </pre>
     *
     * <code>string mobile_home_page = 2;</code>
     *
     * @return The mobileHomePage.
     */
    @Override
    public String getMobileHomePage() {
        // Same lazy decode as getPcHomePage, applied to field 2.
        Object ref = mobileHomePage_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded text in place of the bytes.
            mobileHomePage_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 移动端照邮首页
     * </pre>
     *
     * <code>string mobile_home_page = 2;</code>
     *
     * @return The bytes for mobileHomePage.
     */
    @Override
    public ByteString
    getMobileHomePageBytes() {
        // Encodes and caches the UTF-8 bytes of field 2 on first request.
        Object ref = mobileHomePage_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            mobileHomePage_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 3, tag 26 on the wire.
     */
    public static final int SHORT_PC_HOME_PAGE_FIELD_NUMBER = 3;
    /**
     * Same String-or-ByteString storage as the other fields.
     */
    private volatile Object shortPcHomePage_;

    /**
     * <pre>
     * PC端短链
     * </pre>
     *
     * <code>string short_pc_home_page = 3;</code>
     *
     * @return The shortPcHomePage.
     */
    @Override
    public String getShortPcHomePage() {
        // Lazy decode for field 3; the cached form changes but the text never does.
        Object ref = shortPcHomePage_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            shortPcHomePage_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * PC端短链
     * </pre>
     *
     * <code>string short_pc_home_page = 3;</code>
     *
     * @return The bytes for shortPcHomePage.
     */
    @Override
    public ByteString
    getShortPcHomePageBytes() {
        // Encodes field 3 to UTF-8 once and keeps the bytes.
        Object ref = shortPcHomePage_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            shortPcHomePage_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Field 4, tag 34 on the wire.
     */
    public static final int SHORT_MOBILE_HOME_PAGE_FIELD_NUMBER = 4;
    /**
     * Same String-or-ByteString storage as the other fields.
     */
    private volatile Object shortMobileHomePage_;

    /**
     * <pre>
     * 移动端短链
     * </pre>
     *
     * <code>string short_mobile_home_page = 4;</code>
     *
     * @return The shortMobileHomePage.
     */
    @Override
    public String getShortMobileHomePage() {
        // Lazy decode for field 4, matching the three getters above.
        Object ref = shortMobileHomePage_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            shortMobileHomePage_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 移动端短链
     * </pre>
     *
     * <code>string short_mobile_home_page = 4;</code>
     *
     * @return The bytes for shortMobileHomePage.
     */
    @Override
    public ByteString
    getShortMobileHomePageBytes() {
        // Encodes field 4 to UTF-8 once and keeps the bytes.
        Object ref = shortMobileHomePage_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            shortMobileHomePage_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * -1 means not yet checked and 1 means initialized; only isInitialized writes it.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every call returns
        // true; build therefore never throws for this type.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Empty strings are left off the wire, so an unset field and one set to "" encode
        // identically and both read back as "". Fields go out in number order 1 to 4, followed by
        // the unknown fields.
        if (!GeneratedMessageV3.isStringEmpty(pcHomePage_)) {
            GeneratedMessageV3.writeString(output, 1, pcHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(mobileHomePage_)) {
            GeneratedMessageV3.writeString(output, 2, mobileHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(shortPcHomePage_)) {
            GeneratedMessageV3.writeString(output, 3, shortPcHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(shortMobileHomePage_)) {
            GeneratedMessageV3.writeString(output, 4, shortMobileHomePage_);
        }
        // Unknown fields kept from parsing are written back unchanged after the known fields.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message is immutable, so the first result
        // is reused. For example, with only pcHomePage set to "ab", computeStringSize(1, "ab")
        // gives 1 tag byte + 1 length byte + 2 text bytes = 4.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each condition here must match its counterpart in writeTo, or a buffer sized from this
        // value would not fit what writeTo emits.
        if (!GeneratedMessageV3.isStringEmpty(pcHomePage_)) {
            size += GeneratedMessageV3.computeStringSize(1, pcHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(mobileHomePage_)) {
            size += GeneratedMessageV3.computeStringSize(2, mobileHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(shortPcHomePage_)) {
            size += GeneratedMessageV3.computeStringSize(3, shortPcHomePage_);
        }
        if (!GeneratedMessageV3.isStringEmpty(shortMobileHomePage_)) {
            size += GeneratedMessageV3.computeStringSize(4, shortMobileHomePage_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares through the String getters, so a field stored as a ByteString in one message
        // and as a String in the other still counts as equal when the text matches.
        if (obj == this) {
            return true;
        }
        // Objects of any other type fall back to the superclass comparison.
        if (!(obj instanceof com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage)) {
            return super.equals(obj);
        }
        com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage other = (com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage) obj;

        if (!getPcHomePage()
                .equals(other.getPcHomePage())) {
            return false;
        }
        if (!getMobileHomePage()
                .equals(other.getMobileHomePage())) {
            return false;
        }
        if (!getShortPcHomePage()
                .equals(other.getShortPcHomePage())) {
            return false;
        }
        if (!getShortMobileHomePage()
                .equals(other.getShortMobileHomePage())) {
            return false;
        }
        // Unknown fields count too, so two messages with equal known fields still differ if one
        // carried extra parsed data.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks "not yet computed"; a hash that really comes out as 0 is just recomputed on each
        // call, giving the same value.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, each field number and each field's text, then the unknown fields,
        // reading the same values equals compares so equal messages hash equally.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + PC_HOME_PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getPcHomePage().hashCode();
        hash = (37 * hash) + MOBILE_HOME_PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getMobileHomePage().hashCode();
        hash = (37 * hash) + SHORT_PC_HOME_PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getShortPcHomePage().hashCode();
        hash = (37 * hash) + SHORT_MOBILE_HOME_PAGE_FIELD_NUMBER;
        hash = (53 * hash) + getShortMobileHomePage().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each parseFrom overload hands the input to PARSER; bytes that don't form a valid message, or
     * text that is not valid UTF-8, end in InvalidProtocolBufferException.
     */
    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    /**
     * The registry is passed down to the stream mergeFrom, which rejects null and hands it to
     * parseUnknownField for tags this type does not declare.
     */
    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException so a read failure from the stream surfaces
     * as an IOException rather than a protocol error.
     */
    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several messages can be read
     * one after another from the same stream.
     */
    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseDelimitedFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads from an existing CodedInputStream until its end or an end-group tag.
     */
    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns a fresh empty Builder, the same as newBuilder.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into a plain Builder with all four
     * fields empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Non-empty fields of prototype overwrite the empty starting values and its unknown fields are
     * merged in; empty fields of prototype leave "" in place.
     */
    public static Builder newBuilder(com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to copy, so it skips the merge; any other message is copied
     * through mergeFrom, which only transfers non-empty fields.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * The parent receives change notifications when this builder sits inside another builder.
     */
    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePageOrBuilder {
        /**
         * Same descriptor object the message class returns.
         */
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return com.velberia.kim.proto.kim.chat.box.v3.BoxTypeOuterClass.internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor;
        }

        /**
         * Same accessor table as the message, bound to both classes on first use.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return com.velberia.kim.proto.kim.chat.box.v3.BoxTypeOuterClass.internal_static_kim_chat_box_v3_ChatBoxHomePage_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.class, com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.newBuilder()
        private Builder() {

        }

        /**
         * A builder created with a parent reports its changes to that parent through onChanged.
         */
        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        /**
         * super.clear drops the unknown fields; the four text fields are then reset to "",
         * matching the default instance.
         */
        @Override
        public Builder clear() {
            super.clear();
            pcHomePage_ = "";

            mobileHomePage_ = "";

            shortPcHomePage_ = "";

            shortMobileHomePage_ = "";

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return com.velberia.kim.proto.kim.chat.box.v3.BoxTypeOuterClass.internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor;
        }

        /**
         * Returns the shared empty message rather than a new one.
         */
        @Override
        public com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage getDefaultInstanceForType() {
            return com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.getDefaultInstance();
        }

        /**
         * The check cannot fail here because result.isInitialized always returns true; the result
         * is the same as buildPartial.
         */
        @Override
        public com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage build() {
            com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies field references, not text; String and ByteString are both immutable, so the new
         * message and this builder can share them and later setter calls do not reach the built
         * message.
         */
        @Override
        public com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage buildPartial() {
            com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage result = new com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage(this);
            result.pcHomePage_ = pcHomePage_;
            result.mobileHomePage_ = mobileHomePage_;
            result.shortPcHomePage_ = shortPcHomePage_;
            result.shortMobileHomePage_ = shortMobileHomePage_;
            // Notifies the builder base that a message has been built from it.
            onBuilt();
            return result;
        }

        /**
         * Copies the builder through the base class, typed as Builder for chaining.
         */
        @Override
        public Builder clone() {
            return super.clone();
        }

        /**
         * The reflective setters below delegate to the base, which works through the field
         * accessor table; the overrides only narrow the return type to Builder.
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
         * Takes the typed path when other is this message type; any other Message is merged field
         * by field through reflection in the superclass.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage) {
                return mergeFrom((com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance changes nothing. Otherwise only non-empty fields overwrite,
         * so an empty field in other never clears a value here: with this builder holding pc "a",
         * other's "" keeps "a" and other's "b" gives "b".
         */
        public Builder mergeFrom(com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage other) {
            if (other == com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage.getDefaultInstance()) {
                return this;
            }
            if (!other.getPcHomePage().isEmpty()) {
                // The raw field object is copied, keeping whichever String or ByteString form
                // other held.
                pcHomePage_ = other.pcHomePage_;
                onChanged();
            }
            if (!other.getMobileHomePage().isEmpty()) {
                mobileHomePage_ = other.mobileHomePage_;
                onChanged();
            }
            if (!other.getShortPcHomePage().isEmpty()) {
                shortPcHomePage_ = other.shortPcHomePage_;
                onChanged();
            }
            if (!other.getShortMobileHomePage().isEmpty()) {
                shortMobileHomePage_ = other.shortMobileHomePage_;
                onChanged();
            }
            // Unknown fields are merged rather than replaced, so entries from both sides are kept.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * No field is required, so a builder is always ready to build.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0, which marks the end of input, or an end-group tag; a field that
         * appears twice keeps the last value read.
         */
        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read.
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
                        // Tag 10 is field 1 with wire type 2 (1 * 8 + 2); readStringRequireUtf8
                        // throws on bytes that are not valid UTF-8, so the stored String holds
                        // decoded text.
                        case 10: {
                            pcHomePage_ = input.readStringRequireUtf8();

                            break;
                        } // case 10
                        // Tag 18 is field 2 with wire type 2 (2 * 8 + 2).
                        case 18: {
                            mobileHomePage_ = input.readStringRequireUtf8();

                            break;
                        } // case 18
                        // Tag 26 is field 3 with wire type 2 (3 * 8 + 2).
                        case 26: {
                            shortPcHomePage_ = input.readStringRequireUtf8();

                            break;
                        } // case 26
                        // Tag 34 is field 4 with wire type 2 (4 * 8 + 2).
                        case 34: {
                            shortMobileHomePage_ = input.readStringRequireUtf8();

                            break;
                        } // case 34
                        // Any other tag, including a known field number with an unexpected wire
                        // type such as tag 8, goes to the base class, which keeps it as an unknown
                        // field; false comes back only for an end-group tag, which ends this
                        // message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException returns the underlying IOException when the protocol error
                // wrapped one, so stream failures keep their original type.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure alike, so fields already read before an error
                // still register as changes.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Starts empty to match the message default and holds a String or a ByteString; unlike the
         * message field it is not volatile.
         */
        private Object pcHomePage_ = "";

        /**
         * <pre>
         * PC端首页链接
         * </pre>
         *
         * <code>string pc_home_page = 1;</code>
         *
         * @return The pcHomePage.
         */
        public String getPcHomePage() {
            // Same lazy decode as the message getter, with the branches in the other order.
            Object ref = pcHomePage_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                pcHomePage_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * PC端首页链接
         * </pre>
         *
         * <code>string pc_home_page = 1;</code>
         *
         * @return The bytes for pcHomePage.
         */
        public ByteString
        getPcHomePageBytes() {
            // Encodes the builder's String once and caches the ByteString.
            Object ref = pcHomePage_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pcHomePage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * PC端首页链接
         * </pre>
         *
         * <code>string pc_home_page = 1;</code>
         *
         * @param value The pcHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setPcHomePage(
                String value) {
            // Null is rejected because the getters expect the field to hold a String or a
            // ByteString.
            if (value == null) {
                throw new NullPointerException();
            }

            pcHomePage_ = value;
            // onChanged reports the change to a parent builder, if there is one.
            onChanged();
            return this;
        }

        /**
         * <pre>
         * PC端首页链接
         * </pre>
         *
         * <code>string pc_home_page = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPcHomePage() {

            // Resets to the default instance's value, the empty string, so writeTo omits the field
            // again.
            pcHomePage_ = getDefaultInstance().getPcHomePage();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * PC端首页链接
         * </pre>
         *
         * <code>string pc_home_page = 1;</code>
         *
         * @param value The bytes for pcHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setPcHomePageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 rejects bytes that are not valid UTF-8, the same rule the
            // parser applies; the ByteString is stored as is and decoded only when a String getter
            // asks.
            checkByteStringIsUtf8(value);

            pcHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 2, starting empty.
         */
        private Object mobileHomePage_ = "";

        /**
         * <pre>
         * 移动端照邮首页
         * </pre>
         *
         * <code>string mobile_home_page = 2;</code>
         *
         * @return The mobileHomePage.
         */
        public String getMobileHomePage() {
            // Decodes and caches field 2's text on request.
            Object ref = mobileHomePage_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                mobileHomePage_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 移动端照邮首页
         * </pre>
         *
         * <code>string mobile_home_page = 2;</code>
         *
         * @return The bytes for mobileHomePage.
         */
        public ByteString
        getMobileHomePageBytes() {
            // Encodes and caches field 2's bytes on request.
            Object ref = mobileHomePage_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                mobileHomePage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 移动端照邮首页
         * </pre>
         *
         * <code>string mobile_home_page = 2;</code>
         *
         * @param value The mobileHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setMobileHomePage(
                String value) {
            // Null rejected for the same reason as setPcHomePage.
            if (value == null) {
                throw new NullPointerException();
            }

            mobileHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 移动端照邮首页
         * </pre>
         *
         * <code>string mobile_home_page = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMobileHomePage() {

            // Back to the empty default, so field 2 is omitted when written.
            mobileHomePage_ = getDefaultInstance().getMobileHomePage();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 移动端照邮首页
         * </pre>
         *
         * <code>string mobile_home_page = 2;</code>
         *
         * @param value The bytes for mobileHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setMobileHomePageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before they are stored.
            checkByteStringIsUtf8(value);

            mobileHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 3, starting empty.
         */
        private Object shortPcHomePage_ = "";

        /**
         * <pre>
         * PC端短链
         * </pre>
         *
         * <code>string short_pc_home_page = 3;</code>
         *
         * @return The shortPcHomePage.
         */
        public String getShortPcHomePage() {
            // Decodes and caches field 3's text on request.
            Object ref = shortPcHomePage_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                shortPcHomePage_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * PC端短链
         * </pre>
         *
         * <code>string short_pc_home_page = 3;</code>
         *
         * @return The bytes for shortPcHomePage.
         */
        public ByteString
        getShortPcHomePageBytes() {
            // Encodes and caches field 3's bytes on request.
            Object ref = shortPcHomePage_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                shortPcHomePage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * PC端短链
         * </pre>
         *
         * <code>string short_pc_home_page = 3;</code>
         *
         * @param value The shortPcHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setShortPcHomePage(
                String value) {
            // Null rejected, as with the other setters.
            if (value == null) {
                throw new NullPointerException();
            }

            shortPcHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * PC端短链
         * </pre>
         *
         * <code>string short_pc_home_page = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShortPcHomePage() {

            // Back to the empty default, so field 3 is omitted when written.
            shortPcHomePage_ = getDefaultInstance().getShortPcHomePage();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * PC端短链
         * </pre>
         *
         * <code>string short_pc_home_page = 3;</code>
         *
         * @param value The bytes for shortPcHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setShortPcHomePageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as the other byte setters.
            checkByteStringIsUtf8(value);

            shortPcHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * Builder storage for field 4, starting empty.
         */
        private Object shortMobileHomePage_ = "";

        /**
         * <pre>
         * 移动端短链
         * </pre>
         *
         * <code>string short_mobile_home_page = 4;</code>
         *
         * @return The shortMobileHomePage.
         */
        public String getShortMobileHomePage() {
            // Decodes and caches field 4's text on request.
            Object ref = shortMobileHomePage_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                shortMobileHomePage_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 移动端短链
         * </pre>
         *
         * <code>string short_mobile_home_page = 4;</code>
         *
         * @return The bytes for shortMobileHomePage.
         */
        public ByteString
        getShortMobileHomePageBytes() {
            // Encodes and caches field 4's bytes on request.
            Object ref = shortMobileHomePage_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                shortMobileHomePage_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 移动端短链
         * </pre>
         *
         * <code>string short_mobile_home_page = 4;</code>
         *
         * @param value The shortMobileHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setShortMobileHomePage(
                String value) {
            // Null rejected, as with the other setters.
            if (value == null) {
                throw new NullPointerException();
            }

            shortMobileHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 移动端短链
         * </pre>
         *
         * <code>string short_mobile_home_page = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShortMobileHomePage() {

            // Back to the empty default, so field 4 is omitted when written.
            shortMobileHomePage_ = getDefaultInstance().getShortMobileHomePage();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 移动端短链
         * </pre>
         *
         * <code>string short_mobile_home_page = 4;</code>
         *
         * @param value The bytes for shortMobileHomePage to set.
         * @return This builder for chaining.
         */
        public Builder setShortMobileHomePageBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Same UTF-8 check as the other byte setters.
            checkByteStringIsUtf8(value);

            shortMobileHomePage_ = value;
            onChanged();
            return this;
        }

        /**
         * Replaces the builder's unknown fields through the base class; the next built message
         * carries them and writeTo emits them.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Adds to the builder's unknown fields instead of replacing them; mergeFrom uses this to
         * combine unknown fields from two messages.
         */
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message: newBuilder starts from it, the clear methods read their values from it
     * and mergeFrom compares against it to skip empty merges.
     */
    private static final com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage DEFAULT_INSTANCE;

    static {
        // Built with the no-arg constructor, so all four fields are the empty string.
        DEFAULT_INSTANCE = new com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage();
    }

    public static com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<ChatBoxHomePage>
            PARSER = new com.google.protobuf.AbstractParser<ChatBoxHomePage>() {
        @Override
        public ChatBoxHomePage parsePartialFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Starts from an empty builder that mergeFrom fills; on a failure the message read so
            // far is attached to the thrown exception so callers can inspect the partial result.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (com.google.protobuf.UninitializedMessageException e) {
                // A missing-field error is turned into a protocol exception so callers handle one
                // exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other read failures are wrapped the same way, also carrying the partial message.
                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which would pass anyway for this type.
            return builder.buildPartial();
        }
    };

    /**
     * parser and getParserForType return the same PARSER instance, which keeps no state between
     * parses.
     */
    public static com.google.protobuf.Parser<ChatBoxHomePage> parser() {
        return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<ChatBoxHomePage> getParserForType() {
        return PARSER;
    }

    /**
     * Returns the shared empty message, the same object getDefaultInstance returns.
     */
    @Override
    public com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
