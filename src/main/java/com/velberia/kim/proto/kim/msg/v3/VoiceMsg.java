/*
 * Holds a protobuf message with three string fields (store_key, format, codec) and six integer
 * fields (method, size, duration, sample_rate, sample_bits, channel), and converts it to and from
 * the protobuf wire format. A VoiceMsg is read only through getters. The nested Builder collects
 * values from setters, merges and stream parsing, then buildPartial copies them into a new
 * VoiceMsg. Every parse goes through the shared PARSER, which fills a Builder from a
 * CodedInputStream and attaches the partly read message to any error. Serialization writes only
 * fields that differ from their zero or empty default, in field-number order, followed by any
 * unknown fields kept from parsing.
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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.VoiceMsg}
 */
public final class VoiceMsg extends
        GeneratedMessageV3 implements
        VoiceMsgOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use VoiceMsg.newBuilder() to construct.
    private VoiceMsg(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes builder state such as its unknown fields; buildPartial
        // assigns the nine field values itself right after this call returns.
        super(builder);
    }

    /**
     * Builds the all-default instance used for DEFAULT_INSTANCE and by newInstance; the three
     * string fields start as empty Strings, not ByteStrings.
     */
    private VoiceMsg() {
        storeKey_ = "";
        format_ = "";
        codec_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The marker parameter is ignored; the result is a fresh all-default message, distinct
        // from DEFAULT_INSTANCE.
        return new VoiceMsg();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // These are fields read from the wire whose tags this type does not know; writeTo,
        // getSerializedSize, equals and hashCode all include them, so they survive a parse and
        // re-serialize round trip.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is held on MsgType; the Builder returns the same object, and hashCode
        // mixes it into every hash.
        return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_VoiceMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the shared accessor table to this class and its Builder on first use; reflective
        // calls such as setField and the generic mergeFrom(Message) rely on it.
        return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_VoiceMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        com.velberia.kim.proto.kim.msg.v3.VoiceMsg.class,
                        com.velberia.kim.proto.kim.msg.v3.VoiceMsg.Builder.class);
    }

    /**
     * Each field number forms the upper part of that field's wire tag and is also mixed into
     * hashCode ahead of the field's value.
     */
    public static final int STORE_KEY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString for the same text; the two getters swap it to
     * whichever form was last asked for, and volatile makes that swapped reference visible to
     * other threads reading this message.
     */
    @SuppressWarnings("serial")
    private volatile Object storeKey_ = "";

    /**
     * <code>string store_key = 1;</code>
     *
     * @return The storeKey.
     */
    @Override
    public String getStoreKey() {
        // Reads the field once into a local, so the type test and the cast see the same reference
        // even if another getter replaces it in between.
        Object ref = storeKey_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // A ByteString here came from parsing or from the builder's bytes setter; storing the
            // decoded String means later calls skip the UTF-8 decode.
            String s = bs.toStringUtf8();
            storeKey_ = s;
            return s;
        }
    }

    /**
     * <code>string store_key = 1;</code>
     *
     * @return The bytes for storeKey.
     */
    @Override
    public ByteString
    getStoreKeyBytes() {
        Object ref = storeKey_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Caches the encoded bytes in place of the String, so alternating calls to getStoreKey
            // and getStoreKeyBytes convert on every call.
            storeKey_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int METHOD_FIELD_NUMBER = 2;
    /**
     * Zero is the default, so a method of 0 is neither written by writeTo nor copied by the
     * builder's mergeFrom.
     */
    private int method_ = 0;

    /**
     * <code>int32 method = 2;</code>
     *
     * @return The method.
     */
    @Override
    public int getMethod() {
        return method_;
    }

    public static final int SIZE_FIELD_NUMBER = 3;
    /**
     * Written as an int64 varint, so a negative size costs ten bytes on the wire while 0 costs
     * none.
     */
    private long size_ = 0L;

    /**
     * <code>int64 size = 3;</code>
     *
     * @return The size.
     */
    @Override
    public long getSize() {
        return size_;
    }

    public static final int FORMAT_FIELD_NUMBER = 4;
    /**
     * Uses the same String-or-ByteString caching as storeKey_.
     */
    @SuppressWarnings("serial")
    private volatile Object format_ = "";

    /**
     * <code>string format = 4;</code>
     *
     * @return The format.
     */
    @Override
    public String getFormat() {
        Object ref = format_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Replacing the ByteString with its decoded String keeps both forms equal in content,
            // so equals and hashCode are unaffected by which one is stored.
            format_ = s;
            return s;
        }
    }

    /**
     * <code>string format = 4;</code>
     *
     * @return The bytes for format.
     */
    @Override
    public ByteString
    getFormatBytes() {
        Object ref = format_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Same in-place caching as getStoreKeyBytes; writeTo can write either form directly.
            format_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int CODEC_FIELD_NUMBER = 5;
    /**
     * Uses the same String-or-ByteString caching as storeKey_ and format_.
     */
    @SuppressWarnings("serial")
    private volatile Object codec_ = "";

    /**
     * <code>string codec = 5;</code>
     *
     * @return The codec.
     */
    @Override
    public String getCodec() {
        Object ref = codec_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // After this assignment getCodec returns the cached String without decoding again.
            codec_ = s;
            return s;
        }
    }

    /**
     * <code>string codec = 5;</code>
     *
     * @return The bytes for codec.
     */
    @Override
    public ByteString
    getCodecBytes() {
        Object ref = codec_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            codec_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DURATION_FIELD_NUMBER = 6;
    /**
     * Like size_, a long written as an int64 varint and hashed with Internal.hashLong.
     */
    private long duration_ = 0L;

    /**
     * <code>int64 duration = 6;</code>
     *
     * @return The duration.
     */
    @Override
    public long getDuration() {
        return duration_;
    }

    public static final int SAMPLE_RATE_FIELD_NUMBER = 7;
    /**
     * A negative int32 is sign-extended to ten varint bytes on the wire; 0 is not written at all.
     */
    private int sampleRate_ = 0;

    /**
     * <code>int32 sample_rate = 7;</code>
     *
     * @return The sampleRate.
     */
    @Override
    public int getSampleRate() {
        return sampleRate_;
    }

    public static final int SAMPLE_BITS_FIELD_NUMBER = 8;
    /**
     * Same int32 encoding and zero-skipping as sampleRate_.
     */
    private int sampleBits_ = 0;

    /**
     * <code>int32 sample_bits = 8;</code>
     *
     * @return The sampleBits.
     */
    @Override
    public int getSampleBits() {
        return sampleBits_;
    }

    public static final int CHANNEL_FIELD_NUMBER = 9;
    /**
     * Same int32 encoding and zero-skipping as sampleRate_; field 9 gives wire tag 72.
     */
    private int channel_ = 0;

    /**
     * <code>int32 channel = 9;</code>
     *
     * @return The channel.
     */
    @Override
    public int getChannel() {
        return channel_;
    }

    /**
     * -1 means not yet checked, 1 means initialized and 0 means not; only isInitialized writes it,
     * and it only ever stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        // With no required fields to check, the first call records 1 and every call returns true,
        // so Builder.build never throws for this type.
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
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // isStringEmpty and writeString accept either a String or a ByteString, so the field is
        // written in whatever form it holds without converting first.
        if (!GeneratedMessageV3.isStringEmpty(storeKey_)) {
            GeneratedMessageV3.writeString(output, 1, storeKey_);
        }
        // Each check matches the default skipped on output; an all-default message with no unknown
        // fields writes zero bytes.
        if (method_ != 0) {
            output.writeInt32(2, method_);
        }
        if (size_ != 0L) {
            output.writeInt64(3, size_);
        }
        if (!GeneratedMessageV3.isStringEmpty(format_)) {
            GeneratedMessageV3.writeString(output, 4, format_);
        }
        if (!GeneratedMessageV3.isStringEmpty(codec_)) {
            GeneratedMessageV3.writeString(output, 5, codec_);
        }
        if (duration_ != 0L) {
            output.writeInt64(6, duration_);
        }
        if (sampleRate_ != 0) {
            output.writeInt32(7, sampleRate_);
        }
        if (sampleBits_ != 0) {
            output.writeInt32(8, sampleBits_);
        }
        if (channel_ != 0) {
            output.writeInt32(9, channel_);
        }
        // Unknown fields are appended after all known fields, in the form they were read.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; caching works because a message's values never
        // change after buildPartial, and swapping a string's cached form does not change its
        // encoded length.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // The skip conditions here must match writeTo exactly, since callers use this size to
        // allocate buffers or write length prefixes.
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(storeKey_)) {
            // For store_key "ab" this adds 4 bytes: one tag byte, one length byte and two data
            // bytes.
            size += GeneratedMessageV3.computeStringSize(1, storeKey_);
        }
        if (method_ != 0) {
            // For method 5 this adds 2 bytes, one for tag 16 and one for the value; a negative
            // method adds 11.
            size += CodedOutputStream
                    .computeInt32Size(2, method_);
        }
        if (size_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, size_);
        }
        if (!GeneratedMessageV3.isStringEmpty(format_)) {
            size += GeneratedMessageV3.computeStringSize(4, format_);
        }
        if (!GeneratedMessageV3.isStringEmpty(codec_)) {
            size += GeneratedMessageV3.computeStringSize(5, codec_);
        }
        if (duration_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(6, duration_);
        }
        if (sampleRate_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, sampleRate_);
        }
        if (sampleBits_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(8, sampleBits_);
        }
        if (channel_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(9, channel_);
        }
        size += getUnknownFields().getSerializedSize();
        // Stored only after the whole sum is complete, so a concurrent reader sees either -1 or
        // the final size.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity short-cut before any field is compared.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof com.velberia.kim.proto.kim.msg.v3.VoiceMsg)) {
            // Any other object, including a different Message type, is left to the superclass
            // comparison.
            return super.equals(obj);
        }
        com.velberia.kim.proto.kim.msg.v3.VoiceMsg other = (com.velberia.kim.proto.kim.msg.v3.VoiceMsg) obj;

        // Compares through the getters, so a String and a ByteString holding the same text count
        // as equal; as a side effect both messages may cache the String form.
        if (!getStoreKey()
                .equals(other.getStoreKey())) {
            return false;
        }
        if (getMethod()
                != other.getMethod()) {
            return false;
        }
        if (getSize()
                != other.getSize()) {
            return false;
        }
        if (!getFormat()
                .equals(other.getFormat())) {
            return false;
        }
        if (!getCodec()
                .equals(other.getCodec())) {
            return false;
        }
        if (getDuration()
                != other.getDuration()) {
            return false;
        }
        if (getSampleRate()
                != other.getSampleRate()) {
            return false;
        }
        if (getSampleBits()
                != other.getSampleBits()) {
            return false;
        }
        if (getChannel()
                != other.getChannel()) {
            return false;
        }
        // Two messages with the same known fields but different unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a message whose hash really is 0 recomputes it
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each field number with its value, then the unknown fields,
        // using the same getters as equals, so equal messages give equal hashes.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + STORE_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getStoreKey().hashCode();
        hash = (37 * hash) + METHOD_FIELD_NUMBER;
        hash = (53 * hash) + getMethod();
        hash = (37 * hash) + SIZE_FIELD_NUMBER;
        // hashLong folds the 64-bit value into an int by xoring its high and low halves; a size of
        // 1L << 32 hashes to 1.
        hash = (53 * hash) + Internal
                .hashLong(getSize());
        hash = (37 * hash) + FORMAT_FIELD_NUMBER;
        hash = (53 * hash) + getFormat().hashCode();
        hash = (37 * hash) + CODEC_FIELD_NUMBER;
        hash = (53 * hash) + getCodec().hashCode();
        hash = (37 * hash) + DURATION_FIELD_NUMBER;
        hash = (53 * hash) + Internal
                .hashLong(getDuration());
        hash = (37 * hash) + SAMPLE_RATE_FIELD_NUMBER;
        hash = (53 * hash) + getSampleRate();
        hash = (37 * hash) + SAMPLE_BITS_FIELD_NUMBER;
        hash = (53 * hash) + getSampleBits();
        hash = (37 * hash) + CHANNEL_FIELD_NUMBER;
        hash = (53 * hash) + getChannel();
        // A different multiplier for the unknown fields keeps them from mixing in the same way as
        // a known field.
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every byte-based parseFrom delegates to PARSER and throws InvalidProtocolBufferException
        // on malformed input.
        return PARSER.parseFrom(data);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets a failure of the stream itself reach the caller as its
        // original IOException rather than a wrapped parse error.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from the same stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from the current position of the given CodedInputStream until its end or an
        // end-group tag.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg parseFrom(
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
        // The default instance's toBuilder returns a fresh empty Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(com.velberia.kim.proto.kim.msg.v3.VoiceMsg prototype) {
        // Starts empty and copies only the prototype's non-default fields and its unknown fields,
        // so the builder starts equal to the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it skips mergeFrom; any other message is
        // copied into the new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // A builder created with a parent reports its changes to that parent through onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.VoiceMsg}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            com.velberia.kim.proto.kim.msg.v3.VoiceMsgOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Returns the same descriptor as VoiceMsg.getDescriptor.
            return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_VoiceMsg_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Same accessor table as the message class, bound to this Builder type.
            return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_VoiceMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            com.velberia.kim.proto.kim.msg.v3.VoiceMsg.class,
                            Builder.class
                    );
        }

        // Construct using com.velberia.kim.proto.kim.msg.v3.VoiceMsg.newBuilder()
        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            // The parent passed here is notified whenever a setter, clear or merge calls
            // onChanged.
            super(parent);

        }

        @Override
        public Builder clear() {
            // super.clear drops the builder's unknown fields; the lines after it reset all nine
            // fields, so a cleared builder builds a message equal to the default instance.
            super.clear();
            storeKey_ = "";
            method_ = 0;
            size_ = 0L;
            format_ = "";
            codec_ = "";
            duration_ = 0L;
            sampleRate_ = 0;
            sampleBits_ = 0;
            channel_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return com.velberia.kim.proto.kim.msg.v3.MsgType.internal_static_kim_msg_v3_VoiceMsg_descriptor;
        }

        @Override
        public com.velberia.kim.proto.kim.msg.v3.VoiceMsg getDefaultInstanceForType() {
            // Lets generic code reach the shared empty message from a builder.
            return com.velberia.kim.proto.kim.msg.v3.VoiceMsg.getDefaultInstance();
        }

        @Override
        public com.velberia.kim.proto.kim.msg.v3.VoiceMsg build() {
            // Since isInitialized is always true for this type, build returns the same message as
            // buildPartial and never reaches the throw.
            com.velberia.kim.proto.kim.msg.v3.VoiceMsg result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.velberia.kim.proto.kim.msg.v3.VoiceMsg buildPartial() {
            // Copies the raw field references, including whichever String or ByteString form each
            // string holds; later setter calls replace the builder's fields rather than change
            // those immutable values, so the built message stays as it was.
            com.velberia.kim.proto.kim.msg.v3.VoiceMsg result = new com.velberia.kim.proto.kim.msg.v3.VoiceMsg(this);
            result.storeKey_ = storeKey_;
            result.method_ = method_;
            result.size_ = size_;
            result.format_ = format_;
            result.codec_ = codec_;
            result.duration_ = duration_;
            result.sampleRate_ = sampleRate_;
            result.sampleBits_ = sampleBits_;
            result.channel_ = channel_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Returns a separate builder holding the same values; later setters on either do not
            // affect the other.
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            // This and the following overrides delegate unchanged to the superclass; they only
            // narrow the return type to Builder for chaining.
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A VoiceMsg takes the typed path below; any other Message is merged by the superclass
            // through descriptors and reflection.
            if (other instanceof com.velberia.kim.proto.kim.msg.v3.VoiceMsg) {
                return mergeFrom((com.velberia.kim.proto.kim.msg.v3.VoiceMsg) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Copies only fields of other that differ from their defaults, so merging can set but
         * never reset a field: with method 3 here and 0 in other, method stays 3, while 7 in other
         * would replace it.
         */
        public Builder mergeFrom(com.velberia.kim.proto.kim.msg.v3.VoiceMsg other) {
            // Merging the default instance would change nothing, so this returns at once and skips
            // even onChanged.
            if (other == com.velberia.kim.proto.kim.msg.v3.VoiceMsg.getDefaultInstance()) {
                return this;
            }
            if (!other.getStoreKey().isEmpty()) {
                // Copies the stored reference directly, keeping other's String or ByteString form;
                // no setter runs, so the null and UTF-8 checks are not repeated.
                storeKey_ = other.storeKey_;
                onChanged();
            }
            if (other.getMethod() != 0) {
                setMethod(other.getMethod());
            }
            if (other.getSize() != 0L) {
                setSize(other.getSize());
            }
            if (!other.getFormat().isEmpty()) {
                format_ = other.format_;
                onChanged();
            }
            if (!other.getCodec().isEmpty()) {
                codec_ = other.codec_;
                onChanged();
            }
            if (other.getDuration() != 0L) {
                setDuration(other.getDuration());
            }
            if (other.getSampleRate() != 0) {
                setSampleRate(other.getSampleRate());
            }
            if (other.getSampleBits() != 0) {
                setSampleBits(other.getSampleBits());
            }
            if (other.getChannel() != 0) {
                setChannel(other.getChannel());
            }
            // Unknown fields from both sides are combined rather than replaced.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a builder is ready to build at any time.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is not needed for these fields but must not be null; it is passed on to
            // parseUnknownField.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                // Reads tags until the end of input or an end-group tag; a field that appears
                // twice keeps the last value, and fields absent from the input keep whatever the
                // builder held.
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left by three plus the wire type: 10
                        // is field 1 with type 2, length-delimited.
                        case 10: {
                            // readStringRequireUtf8 rejects invalid UTF-8 with
                            // InvalidProtocolBufferException, so only valid text is stored.
                            storeKey_ = input.readStringRequireUtf8();
                            break;
                        } // case 10
                        // 16 is field 2 with wire type 0, a varint: 2 × 8 + 0.
                        case 16: {
                            method_ = input.readInt32();
                            break;
                        } // case 16
                        // 24 is field 3 as a varint: 3 × 8 + 0.
                        case 24: {
                            size_ = input.readInt64();
                            break;
                        } // case 24
                        // 34 is field 4, length-delimited: 4 × 8 + 2.
                        case 34: {
                            format_ = input.readStringRequireUtf8();
                            break;
                        } // case 34
                        // 42 is field 5, length-delimited: 5 × 8 + 2.
                        case 42: {
                            codec_ = input.readStringRequireUtf8();
                            break;
                        } // case 42
                        // 48 is field 6 as a varint: 6 × 8 + 0; 56, 64 and 72 follow the same rule
                        // for fields 7, 8 and 9.
                        case 48: {
                            duration_ = input.readInt64();
                            break;
                        } // case 48
                        case 56: {
                            sampleRate_ = input.readInt32();
                            break;
                        } // case 56
                        case 64: {
                            sampleBits_ = input.readInt32();
                            break;
                        } // case 64
                        case 72: {
                            channel_ = input.readInt32();
                            break;
                        } // case 72
                        default: {
                            // Any other tag, including a known field number sent with an
                            // unexpected wire type, is kept as an unknown field so it is written
                            // back out later.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException turns a parse error that wraps a stream failure back into the
                // original IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs on success and on failure, so a parent builder learns of fields assigned
                // before an error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Holds a String or a ByteString, with the same caching as the message's getters but
         * without volatile.
         */
        private Object storeKey_ = "";

        /**
         * <code>string store_key = 1;</code>
         *
         * @return The storeKey.
         */
        @Override
        public String getStoreKey() {
            Object ref = storeKey_;
            // Tests for the ByteString case first, the reverse of the message getter, with the
            // same result.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                storeKey_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string store_key = 1;</code>
         *
         * @return The bytes for storeKey.
         */
        @Override
        public ByteString
        getStoreKeyBytes() {
            Object ref = storeKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                // Caches the encoded bytes so buildPartial hands that form on to the message.
                storeKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string store_key = 1;</code>
         *
         * @param value The storeKey to set.
         * @return This builder for chaining.
         */
        public Builder setStoreKey(
                String value) {
            // Null is rejected before any state changes, so a failed call leaves the builder as it
            // was.
            if (value == null) {throw new NullPointerException();}
            storeKey_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string store_key = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearStoreKey() {
            // Resets to the default instance's value, the empty string, which writeTo then omits.
            storeKey_ = getDefaultInstance().getStoreKey();
            onChanged();
            return this;
        }

        /**
         * <code>string store_key = 1;</code>
         *
         * @param value The bytes for storeKey to set.
         * @return This builder for chaining.
         */
        public Builder setStoreKeyBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Rejects bytes that are not valid UTF-8 before storing them, matching the check
            // parsing makes with readStringRequireUtf8.
            checkByteStringIsUtf8(value);
            storeKey_ = value;
            onChanged();
            return this;
        }

        /**
         * Starts at 0, Java's default for an int field, which is also the default of the field
         * itself.
         */
        private int method_;

        /**
         * <code>int32 method = 2;</code>
         *
         * @return The method.
         */
        @Override
        public int getMethod() {
            return method_;
        }

        /**
         * <code>int32 method = 2;</code>
         *
         * @param value The method to set.
         * @return This builder for chaining.
         */
        public Builder setMethod(int value) {

            // Any int is accepted; setting 0 has the same serialized effect as clearMethod.
            method_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 method = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMethod() {
            // After clearing, writeTo omits the field and mergeFrom into another builder does not
            // copy it.
            method_ = 0;
            onChanged();
            return this;
        }

        private long size_;

        /**
         * <code>int64 size = 3;</code>
         *
         * @return The size.
         */
        @Override
        public long getSize() {
            return size_;
        }

        /**
         * <code>int64 size = 3;</code>
         *
         * @param value The size to set.
         * @return This builder for chaining.
         */
        public Builder setSize(long value) {

            // A long of any sign is stored; writeTo omits it only when it is 0.
            size_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 size = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSize() {
            size_ = 0L;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString, converted lazily like storeKey_.
         */
        private Object format_ = "";

        /**
         * <code>string format = 4;</code>
         *
         * @return The format.
         */
        @Override
        public String getFormat() {
            Object ref = format_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                format_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string format = 4;</code>
         *
         * @return The bytes for format.
         */
        @Override
        public ByteString
        getFormatBytes() {
            Object ref = format_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                format_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string format = 4;</code>
         *
         * @param value The format to set.
         * @return This builder for chaining.
         */
        public Builder setFormat(
                String value) {
            // Null is rejected before any change; an empty string is accepted and then left out on
            // output.
            if (value == null) {throw new NullPointerException();}
            format_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string format = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFormat() {
            // Resets to the empty string of the default instance.
            format_ = getDefaultInstance().getFormat();
            onChanged();
            return this;
        }

        /**
         * <code>string format = 4;</code>
         *
         * @param value The bytes for format to set.
         * @return This builder for chaining.
         */
        public Builder setFormatBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Only valid UTF-8 bytes are stored, so getFormat can always decode them.
            checkByteStringIsUtf8(value);
            format_ = value;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString, converted lazily like storeKey_.
         */
        private Object codec_ = "";

        /**
         * <code>string codec = 5;</code>
         *
         * @return The codec.
         */
        @Override
        public String getCodec() {
            Object ref = codec_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                codec_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string codec = 5;</code>
         *
         * @return The bytes for codec.
         */
        @Override
        public ByteString
        getCodecBytes() {
            Object ref = codec_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                codec_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string codec = 5;</code>
         *
         * @param value The codec to set.
         * @return This builder for chaining.
         */
        public Builder setCodec(
                String value) {
            // Null is rejected before any change, leaving the previous codec in place.
            if (value == null) {throw new NullPointerException();}
            codec_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string codec = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCodec() {
            // Resets to the empty string of the default instance, which writeTo then omits.
            codec_ = getDefaultInstance().getCodec();
            onChanged();
            return this;
        }

        /**
         * <code>string codec = 5;</code>
         *
         * @param value The bytes for codec to set.
         * @return This builder for chaining.
         */
        public Builder setCodecBytes(
                ByteString value) {
            if (value == null) {throw new NullPointerException();}
            // Invalid UTF-8 is refused here, so the bytes later written to the wire always decode
            // as text.
            checkByteStringIsUtf8(value);
            codec_ = value;
            onChanged();
            return this;
        }

        private long duration_;

        /**
         * <code>int64 duration = 6;</code>
         *
         * @return The duration.
         */
        @Override
        public long getDuration() {
            return duration_;
        }

        /**
         * <code>int64 duration = 6;</code>
         *
         * @param value The duration to set.
         * @return This builder for chaining.
         */
        public Builder setDuration(long value) {

            // Any long is accepted; a negative duration still costs ten bytes when written.
            duration_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 duration = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDuration() {
            // Back to 0, so the field is left out of the serialized form.
            duration_ = 0L;
            onChanged();
            return this;
        }

        private int sampleRate_;

        /**
         * <code>int32 sample_rate = 7;</code>
         *
         * @return The sampleRate.
         */
        @Override
        public int getSampleRate() {
            return sampleRate_;
        }

        /**
         * <code>int32 sample_rate = 7;</code>
         *
         * @param value The sampleRate to set.
         * @return This builder for chaining.
         */
        public Builder setSampleRate(int value) {

            // Any int is accepted; 0 is left out of the serialized form.
            sampleRate_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 sample_rate = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSampleRate() {
            sampleRate_ = 0;
            onChanged();
            return this;
        }

        private int sampleBits_;

        /**
         * <code>int32 sample_bits = 8;</code>
         *
         * @return The sampleBits.
         */
        @Override
        public int getSampleBits() {
            return sampleBits_;
        }

        /**
         * <code>int32 sample_bits = 8;</code>
         *
         * @param value The sampleBits to set.
         * @return This builder for chaining.
         */
        public Builder setSampleBits(int value) {

            // Any int is accepted; 0 is left out of the serialized form.
            sampleBits_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 sample_bits = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSampleBits() {
            sampleBits_ = 0;
            onChanged();
            return this;
        }

        private int channel_;

        /**
         * <code>int32 channel = 9;</code>
         *
         * @return The channel.
         */
        @Override
        public int getChannel() {
            return channel_;
        }

        /**
         * <code>int32 channel = 9;</code>
         *
         * @param value The channel to set.
         * @return This builder for chaining.
         */
        public Builder setChannel(int value) {

            // Any int is accepted; 0 is left out of the serialized form.
            channel_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int32 channel = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearChannel() {
            // Back to 0, the default, so mergeFrom into another builder does not copy it.
            channel_ = 0;
            onChanged();
            return this;
        }
    }

    /**
     * The single shared all-default message; newBuilder, toBuilder and mergeFrom compare against
     * it by identity.
     */
    private static final com.velberia.kim.proto.kim.msg.v3.VoiceMsg DEFAULT_INSTANCE;

    static {
        // Created in the static initializer, so it exists before any builder or parse call can use
        // it.
        DEFAULT_INSTANCE = new com.velberia.kim.proto.kim.msg.v3.VoiceMsg();
    }

    public static com.velberia.kim.proto.kim.msg.v3.VoiceMsg getDefaultInstance() {
        // Every call returns the same instance, so identity checks against it are reliable.
        return DEFAULT_INSTANCE;
    }

    private static final Parser<VoiceMsg>
            PARSER = new AbstractParser<VoiceMsg>() {
        @Override
        public VoiceMsg parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses by filling a fresh Builder and returning buildPartial, so no initialization
            // check runs; on failure the exception carries the fields read so far.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partial message is available to the caller through getUnfinishedMessage.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Reported as a parse error with the partial message attached, like the other two
                // cases.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // A plain I/O failure is wrapped so that this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<VoiceMsg> parser() {
        // Public access to the same PARSER that every parseFrom overload uses.
        return PARSER;
    }

    @Override
    public Parser<VoiceMsg> getParserForType() {
        // Returns the shared PARSER, so generic code parses this type the same way as the static
        // methods.
        return PARSER;
    }

    @Override
    public com.velberia.kim.proto.kim.msg.v3.VoiceMsg getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
