/*
 * Holds one video card entry: two text keys and an int, kept as an immutable protobuf message that
 * can be read from and written to the binary wire format. New values go into the nested Builder
 * and are copied into a message by buildPartial. Every parseFrom overload runs through PARSER,
 * which fills a Builder via mergeFrom(CodedInputStream) and then calls buildPartial. Each string
 * field holds either a String or a UTF-8 ByteString and is converted on demand, with the converted
 * form cached back into the field. Fields at their default ("" or 0) are left out of the output,
 * and the size and hash are memoized after first use.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CardMsgVideoContent extends GeneratedMessageV3
        implements CardMsgVideoContentOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Field numbers 1, 2 and 3 give the wire tags the Builder's parse loop switches on: (number <<
     * 3) | wire type, so 10, 18 and 24.
     */
    public static final int VIDEO_STORE_KEY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, never null. The getters below swap in whichever form
     * was last asked for, and volatile makes that swapped reference visible to other threads.
     */
    private volatile Object videoStoreKey_;
    public static final int COVER_STORE_KEY_FIELD_NUMBER = 2;
    private volatile Object coverStoreKey_;
    public static final int METHOD_FIELD_NUMBER = 3;
    private int method_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet checked, 1 means initialized. Nothing in
     * this class ever stores 0.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used only by Builder.buildPartial, which assigns the three fields right after this
     * constructor returns.
     */
    private CardMsgVideoContent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    /**
     * Builds the default-valued message held in DEFAULT_INSTANCE. The strings start as "" so the
     * getters never see null, and method_ keeps Java's default of 0.
     */
    private CardMsgVideoContent() {
        this.videoStoreKey_ = "";
        this.coverStoreKey_ = "";
    }

    /**
     * Lets the library's reflective paths create a blank instance with the same defaults as
     * DEFAULT_INSTANCE.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new CardMsgVideoContent();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_CardMsgVideoContent_descriptor;
    }

    /**
     * Binds the shared accessor table to this class and its Builder on first use, so
     * descriptor-based get and set calls reach the typed accessors.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_CardMsgVideoContent_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgVideoContent.class, CardMsgVideoContent.Builder.class);
    }

    /**
     * When the field holds bytes, decodes them once as UTF-8 and stores the String, so later calls
     * return it without decoding again.
     */
    public String getVideoStoreKey() {
        Object ref = this.videoStoreKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.videoStoreKey_ = s;
            return s;
        }
    }
    /**
     * Converse of getVideoStoreKey: encodes a String to UTF-8 once and caches the ByteString,
     * which serialization can then use directly.
     */
    public ByteString getVideoStoreKeyBytes() {
        Object ref = this.videoStoreKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.videoStoreKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    public String getCoverStoreKey() {
        Object ref = this.coverStoreKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.coverStoreKey_ = s;
            return s;
        }
    }
    public ByteString getCoverStoreKeyBytes() {
        Object ref = this.coverStoreKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.coverStoreKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }
    /**
     * Any int may be stored here, and 0 doubles as "unset" for serialization and merging.
     */
    public int getMethod() {
        return this.method_;
    }

    /**
     * The message has no required fields, so the first call just records 1 and returns true. The 0
     * branch is never taken by this class.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in field-number order and skips any at its default. An all-default message
     * with no unknown fields therefore writes zero bytes. Unknown fields kept from parsing are
     * written last, so they survive a round trip.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.videoStoreKey_)) {
            GeneratedMessageV3.writeString(output, 1, this.videoStoreKey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.coverStoreKey_)) {
            GeneratedMessageV3.writeString(output, 2, this.coverStoreKey_);
        }
        if (this.method_ != 0) {
            output.writeInt32(3, this.method_);
        }
        getUnknownFields().writeTo(output);
    }
    /**
     * Mirrors writeTo field by field and caches the total in memoizedSize, where -1 means not
     * computed. Example: videoStoreKey "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4, and
     * method 5 costs 2 bytes, so the total is 6. A negative method costs 11 bytes, because int32
     * is sign-extended to a 10-byte varint.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(this.videoStoreKey_)) {
            size += GeneratedMessageV3.computeStringSize(1, this.videoStoreKey_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.coverStoreKey_)) {
            size += GeneratedMessageV3.computeStringSize(2, this.coverStoreKey_);
        }
        if (this.method_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.method_);
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded string values rather than the stored objects, so a message holding a
     * ByteString equals one holding the same text as a String. Objects of any other type are
     * handed to the superclass's descriptor-based equality.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CardMsgVideoContent)) {
            return super.equals(obj);
        }
        CardMsgVideoContent other = (CardMsgVideoContent) obj;

        if (!getVideoStoreKey()
                .equals(other.getVideoStoreKey())) {
            return false;
        }
        if (!getCoverStoreKey()
                .equals(other.getCoverStoreKey())) {
            return false;
        }
        if (getMethod() != other.getMethod()) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    /**
     * A hash of 0 counts as "not cached", so a message whose hash happens to be 0 recomputes it on
     * each call. The descriptor hash is mixed in first so messages of different types with equal
     * fields still tend to differ.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + VIDEO_STORE_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getVideoStoreKey().hashCode();
        hash = (37 * hash) + COVER_STORE_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getCoverStoreKey().hashCode();
        hash = (37 * hash) + METHOD_FIELD_NUMBER;
        hash = (53 * hash) + getMethod();
        hash = (29 * hash) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * The ByteBuffer, ByteString and byte[] overloads report malformed input as
     * InvalidProtocolBufferException. The stream overloads below can also throw a plain
     * IOException from the stream itself.
     */
    public static CardMsgVideoContent parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CardMsgVideoContent parseFrom(ByteBuffer data,
                                                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data,
                                extensionRegistry);
    }
    public static CardMsgVideoContent parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CardMsgVideoContent parseFrom(ByteString data,
                                                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data,
                                extensionRegistry);
    }
    public static CardMsgVideoContent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CardMsgVideoContent parseFrom(byte[] data,
                                                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data,
                                extensionRegistry);
    }
    public static CardMsgVideoContent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER,
                                                       input);
    }
    public static CardMsgVideoContent parseFrom(InputStream input,
                                                ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER,
                                                       input,
                                                       extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message, so several
     * messages can be read in turn from one stream.
     */
    public static CardMsgVideoContent parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
                                                                input);
    }
    public static CardMsgVideoContent parseDelimitedFrom(InputStream input,
                                                         ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER,
                                                                input,
                                                                extensionRegistry);
    }
    public static CardMsgVideoContent parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER,
                                                       input);
    }
    public static CardMsgVideoContent parseFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER,
                                                       input,
                                                       extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }
    /**
     * Every builder starts from the default instance's fields, so unset values read as "" and 0.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CardMsgVideoContent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance needs no merge, since a fresh Builder already holds the same values.
     * Any other instance is copied in through mergeFrom.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static CardMsgVideoContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    /**
     * Shared empty message, returned by getDefaultInstance and used to test for "nothing to
     * merge". It is built during class initialization.
     */
    private static final CardMsgVideoContent DEFAULT_INSTANCE = new CardMsgVideoContent();
    public CardMsgVideoContent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    public static Parser<CardMsgVideoContent> parser() {
        return PARSER;
    }
    public Parser<CardMsgVideoContent> getParserForType() {
        return PARSER;
    }
    private static final Parser<CardMsgVideoContent> PARSER = new AbstractParser<CardMsgVideoContent>() {
        // On any failure, attaches whatever the builder had read so far to the thrown exception,
        // so callers can inspect a truncated message. A plain IOException is wrapped so that every
        // failure leaves as InvalidProtocolBufferException.
        public CardMsgVideoContent parsePartialFrom(CodedInputStream input,
                                                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = CardMsgVideoContent.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which is harmless here because
            // isInitialized always returns true.
            return builder.buildPartial();
        }
    };
    /**
     * Mutable staging area for one message. Its fields use the same String-or-ByteString scheme as
     * the message, and each setter calls onChanged so a parent builder, if any, is notified.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements CardMsgVideoContentOrBuilder {
        private Object videoStoreKey_ = "";
        private Object coverStoreKey_ = "";
        private int method_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_CardMsgVideoContent_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_CardMsgVideoContent_fieldAccessorTable.ensureFieldAccessorsInitialized(CardMsgVideoContent.class,
                                                                                                                             CardMsgVideoContent.Builder.class);
        }
        private Builder() {
        }
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }
        /**
         * Resets all three fields to their defaults after the superclass clears the unknown
         * fields, leaving the builder equal to a new one.
         */
        public Builder clear() {
            super.clear();
            this.videoStoreKey_ = "";
            this.coverStoreKey_ = "";
            this.method_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_CardMsgVideoContent_descriptor;
        }
        public CardMsgVideoContent getDefaultInstanceForType() {
            return CardMsgVideoContent.getDefaultInstance();
        }
        /**
         * The check cannot fail for this type, since nothing here is required, so build and
         * buildPartial return equal results.
         */
        public CardMsgVideoContent build() {
            CardMsgVideoContent result = buildPartial();
            if (!result.isInitialized()) {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
            }
            return result;
        }
        /**
         * Copies the current field references into a new message. Strings and ByteStrings are
         * immutable, so the builder may keep changing afterwards without affecting the built
         * message.
         */
        public CardMsgVideoContent buildPartial() {
            CardMsgVideoContent result = new CardMsgVideoContent(this);
            result.videoStoreKey_ = this.videoStoreKey_;
            result.coverStoreKey_ = this.coverStoreKey_;
            result.method_ = this.method_;
            onBuilt();
            return result;
        }

        public Builder clone() {
            return super.clone();
        }
        /**
         * The generic field and oneof methods below only narrow the return type to Builder so
         * calls can chain.
         */
        public Builder setField(Descriptors.FieldDescriptor field,
                                Object value) {
            return super.setField(field,
                                  value);
        }
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        public Builder setRepeatedField(Descriptors.FieldDescriptor field,
                                        int index,
                                        Object value) {
            return super.setRepeatedField(field,
                                          index,
                                          value);
        }
        public Builder addRepeatedField(Descriptors.FieldDescriptor field,
                                        Object value) {
            return super.addRepeatedField(field,
                                          value);
        }
        /**
         * Uses the typed merge when the argument is this message type, and otherwise falls back to
         * the descriptor-driven merge in the superclass.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof CardMsgVideoContent) {
                return mergeFrom((CardMsgVideoContent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Treats "" and 0 in the source as unset, so they never overwrite values already here.
         * Example: builder method 4 merged with source method 0 stays 4, but source method 7 makes
         * it 7. The raw stored object is copied, which skips any conversion. Calling
         * other.getVideoStoreKey() may cache a decoded String inside other.
         */
        public Builder mergeFrom(CardMsgVideoContent other) {
            if (other == CardMsgVideoContent.getDefaultInstance()) {
                return this;
            }

            if (!other.getVideoStoreKey()
                    .isEmpty()) {
                this.videoStoreKey_ = other.videoStoreKey_;
                onChanged();
            }

            if (!other.getCoverStoreKey()
                    .isEmpty()) {
                this.coverStoreKey_ = other.coverStoreKey_;
                onChanged();
            }

            if (other.getMethod() != 0) {
                setMethod(other.getMethod());
            }

            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input (tag 0) or until parseUnknownField returns false. A field
         * that appears twice keeps its last value. Strings are checked for valid UTF-8 as they are
         * read. Other tags are kept as unknown fields, and onChanged runs in finally even when
         * parsing stops part-way.
         */
        public Builder mergeFrom(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry) throws IOException {
            // Calling getClass on the registry makes a null registry fail right away with
            // NullPointerException.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.videoStoreKey_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.coverStoreKey_ = input.readStringRequireUtf8();
                            break;
                        case 24:
                            this.method_ = input.readInt32();
                            break;
                        default:
                            if (super.parseUnknownField(input, extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the failure wraps a real stream IOException, that exception is rethrown in
                // its place.
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }

        /**
         * Same lazy UTF-8 decode-and-cache as the message getter, but on the builder's own copy of
         * the field.
         */
        public String getVideoStoreKey() {
            Object ref = this.videoStoreKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.videoStoreKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        public ByteString getVideoStoreKeyBytes() {
            Object ref = this.videoStoreKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.videoStoreKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * Null is rejected, since serialization and the getters assume a non-null value. To reset
         * the field, use clearVideoStoreKey.
         */
        public Builder setVideoStoreKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.videoStoreKey_ = value;
            onChanged();
            return this;
        }
        public Builder clearVideoStoreKey() {
            // Restores "", the default instance's value, which writeTo and mergeFrom then treat as
            // unset.
            this.videoStoreKey_ = CardMsgVideoContent.getDefaultInstance().getVideoStoreKey();
            onChanged();
            return this;
        }
        /**
         * Invalid UTF-8 is rejected here, so a bytes value set this way decodes cleanly in the
         * getters and passes the parser's UTF-8 check when read back.
         */
        public Builder setVideoStoreKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.videoStoreKey_ = value;
            onChanged();
            return this;
        }
        public String getCoverStoreKey() {
            Object ref = this.coverStoreKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.coverStoreKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        public ByteString getCoverStoreKeyBytes() {
            Object ref = this.coverStoreKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.coverStoreKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * Same null rule as setVideoStoreKey, applied to the cover key.
         */
        public Builder setCoverStoreKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.coverStoreKey_ = value;
            onChanged();
            return this;
        }
        public Builder clearCoverStoreKey() {
            this.coverStoreKey_ = CardMsgVideoContent.getDefaultInstance().getCoverStoreKey();
            onChanged();
            return this;
        }
        /**
         * Same UTF-8 check as setVideoStoreKeyBytes, for the cover key.
         */
        public Builder setCoverStoreKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.coverStoreKey_ = value;
            onChanged();
            return this;
        }
        public int getMethod() {
            return this.method_;
        }
        /**
         * Setting 0 is indistinguishable from clearMethod once serialized, because writeTo omits a
         * zero method.
         */
        public Builder setMethod(int value) {
            this.method_ = value;
            onChanged();
            return this;
        }
        public Builder clearMethod() {
            this.method_ = 0;
            onChanged();
            return this;
        }

        /**
         * Narrows the return type for chaining and is final, so subclasses cannot change how
         * unknown fields are stored.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
