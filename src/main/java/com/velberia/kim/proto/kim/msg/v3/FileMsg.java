/*
 * Holds a protobuf message with four fields and converts it to and from wire bytes: a name and a
 * store key as UTF-8 strings (fields 1 and 2), a method as int32 (3) and a size as int64 (4).
 * Messages are immutable. They are made either by a nested Builder or by PARSER, which fills a
 * fresh Builder from a CodedInputStream and then copies its fields into a new message with
 * buildPartial. Both string fields are held as an Object that is either a String or a ByteString,
 * and each getter converts lazily and caches the other form. Fields still at their default (empty
 * string or zero) are left out of writeTo and getSerializedSize. Unknown fields read from input
 * are kept and written back out.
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
import java.util.Objects;

public final class FileMsg extends GeneratedMessageV3 implements FileMsgOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. Starts as "" and is swapped to the other form
     * by getName or getNameBytes. Both forms hold the same text, so a reader gets the same value
     * whichever form it sees.
     */
    private volatile Object name_;
    public static final int STORE_KEY_FIELD_NUMBER = 2;
    private volatile Object storeKey_;
    public static final int METHOD_FIELD_NUMBER = 3;
    private int method_;
    public static final int SIZE_FIELD_NUMBER = 4;
    private long size_;
    /**
     * Set to -1 for "not yet computed" by both constructors. isInitialized replaces it with a
     * cached answer.
     */
    private byte memoizedIsInitialized;
    private static final FileMsg DEFAULT_INSTANCE;
    private static final Parser<FileMsg> PARSER;

    private FileMsg(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Used only for DEFAULT_INSTANCE and newInstance. Strings start empty and the numeric fields
     * keep Java's zero, which matches the proto3 defaults that writeTo skips.
     */
    private FileMsg() {
        this.memoizedIsInitialized = -1;
        this.name_ = "";
        this.storeKey_ = "";
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new FileMsg();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_FileMsg_descriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return MsgType.internal_static_kim_msg_v3_FileMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(FileMsg.class, FileMsg.Builder.class);
    }

    /**
     * If the field holds bytes, decodes them once and stores the String back, so later calls
     * return it without decoding. The bytes came through readStringRequireUtf8 or setNameBytes, so
     * they are checked UTF-8.
     */
    public String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }
    }

    /**
     * Mirror of getName: encodes the String once and caches the ByteString, so repeated
     * serialization does not re-encode.
     */
    public ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public String getStoreKey() {
        Object ref = this.storeKey_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.storeKey_ = s;
            return s;
        }
    }

    public ByteString getStoreKeyBytes() {
        Object ref = this.storeKey_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.storeKey_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public int getMethod() {
        return this.method_;
    }

    public long getSize() {
        return this.size_;
    }

    /**
     * The message has no required fields. The first call turns the -1 marker into 1 and returns
     * true, and every later call returns the cached 1.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Writes fields in ascending field-number order and omits any field at its default. For
     * example, a message with only size 5 produces tag 32 (field 4, varint wire type) and then the
     * single byte 5. Unknown fields are appended last, so data from a newer schema survives a
     * read-write round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isStringEmpty(this.name_)) {
            writeString(output, 1, this.name_);
        }

        if (!isStringEmpty(this.storeKey_)) {
            writeString(output, 2, this.storeKey_);
        }

        if (this.method_ != 0) {
            output.writeInt32(3, this.method_);
        }

        if (this.size_ != 0L) {
            output.writeInt64(4, this.size_);
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize is -1 until first computed. The message is immutable, so the cached value stays
     * correct. Each skip condition must match writeTo exactly, or the reported size disagrees with
     * the bytes written.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (!isStringEmpty(this.name_)) {
                // For name "ab" this adds 4 bytes: one tag byte, one length byte and two bytes of
                // text.
                size += computeStringSize(1, this.name_);
            }

            if (!isStringEmpty(this.storeKey_)) {
                size += computeStringSize(2, this.storeKey_);
            }

            if (this.method_ != 0) {
                // A negative method is sign-extended as a varint and costs 10 bytes. Small
                // positive values cost 1 to 5.
                size += CodedOutputStream.computeInt32Size(3, this.method_);
            }

            if (this.size_ != 0L) {
                size += CodedOutputStream.computeInt64Size(4, this.size_);
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Strings are compared through their decoded getters, so a message holding a ByteString equals
     * one holding the same String. Objects that are not FileMsg go to the superclass comparison.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof FileMsg)) {
            return super.equals(obj);
        } else {
            FileMsg other = (FileMsg)obj;
            if (!this.getName().equals(other.getName())) {
                return false;
            } else if (!this.getStoreKey().equals(other.getStoreKey())) {
                return false;
            } else if (this.getMethod() != other.getMethod()) {
                return false;
            } else if (this.getSize() != other.getSize()) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Cached in memoizedHashCode, where 0 means "not computed". A hash that happens to be 0 is
     * therefore recomputed on each call. It mixes the descriptor, each field number and each
     * field's value, using the same decoded values as equals, so equal messages hash alike.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getName().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getStoreKey().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getMethod();
            hash = 37 * hash + 4;
            hash = 53 * hash + Internal.hashLong(this.getSize());
            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Each parseFrom overload hands the input to PARSER. Malformed input throws
     * InvalidProtocolBufferException rather than returning a partial message.
     */
    public static FileMsg parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FileMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FileMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static FileMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static FileMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream versions go through parseWithIOException, so a real I/O failure surfaces as
     * IOException rather than being wrapped as a parse error.
     */
    public static FileMsg parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FileMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes. This lets several
     * messages share one stream.
     */
    public static FileMsg parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static FileMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static FileMsg parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static FileMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public FileMsg.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which makes toBuilder return an empty Builder.
     */
    public static FileMsg.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static FileMsg.Builder newBuilder(FileMsg prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to merge, so it skips mergeFrom. Any other message copies
     * its non-default fields into the new Builder.
     */
    public FileMsg.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new FileMsg.Builder() : (new FileMsg.Builder()).mergeFrom(this);
    }

    protected FileMsg.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        FileMsg.Builder builder = new FileMsg.Builder(parent);
        return builder;
    }

    public static FileMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FileMsg> parser() {
        return PARSER;
    }

    public Parser<FileMsg> getParserForType() {
        return PARSER;
    }

    public FileMsg getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Created before PARSER and used as the shared empty message. It is also the identity
        // check in toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new FileMsg();
        PARSER = new AbstractParser<FileMsg>() {
            // Fills a Builder and returns buildPartial, which skips the initialization check. On
            // any failure the partly built message is attached to the thrown exception, so a
            // caller can see the fields read before the error.
            public FileMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                FileMsg.Builder builder = FileMsg.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    // A plain IOException from the stream is wrapped so that every failure leaves
                    // this method as InvalidProtocolBufferException.
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
    }

    /**
     * Mutable counterpart of FileMsg with the same four fields and the same String-or-ByteString
     * storage. It is not shared across threads, so its string fields are not volatile. Setters
     * return this for chaining and call onChanged so a parent builder, if any, is told of the
     * edit.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<FileMsg.Builder> implements FileMsgOrBuilder {
        private Object name_;
        private Object storeKey_;
        private int method_;
        private long size_;

        public static final Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_FileMsg_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_FileMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(FileMsg.class, FileMsg.Builder.class);
        }

        private Builder() {
            this.name_ = "";
            this.storeKey_ = "";
        }

        /**
         * Used by newBuilderForType(parent) when this message is nested inside another builder.
         * The parent receives the onChanged notifications.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name_ = "";
            this.storeKey_ = "";
        }

        /**
         * Resets every field to the value the default instance holds, so a cleared Builder builds
         * a message equal to getDefaultInstance().
         */
        public FileMsg.Builder clear() {
            super.clear();
            this.name_ = "";
            this.storeKey_ = "";
            this.method_ = 0;
            this.size_ = 0L;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_FileMsg_descriptor;
        }

        public FileMsg getDefaultInstanceForType() {
            return FileMsg.getDefaultInstance();
        }

        /**
         * The check cannot fail here: a new message's marker is -1, and isInitialized turns that
         * into true. Building is therefore the same as buildPartial.
         */
        public FileMsg build() {
            FileMsg result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * Copies the field references as they stand; String and ByteString are both immutable, so
         * the message and Builder can share them. onBuilt lets the base class note that a message
         * was produced.
         */
        public FileMsg buildPartial() {
            FileMsg result = new FileMsg(this);
            result.name_ = this.name_;
            result.storeKey_ = this.storeKey_;
            result.method_ = this.method_;
            result.size_ = this.size_;
            this.onBuilt();
            return result;
        }

        public FileMsg.Builder clone() {
            return super.clone();
        }

        public FileMsg.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public FileMsg.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public FileMsg.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public FileMsg.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public FileMsg.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * A FileMsg takes the typed path. Any other Message is merged field by field through the
         * superclass using descriptors.
         */
        public FileMsg.Builder mergeFrom(Message other) {
            if (other instanceof FileMsg) {
                return this.mergeFrom((FileMsg)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Follows proto3 merge rules: only fields that differ from their default overwrite this
         * Builder. For example, a Builder with size 10 merged with a message whose size is 0 keeps
         * 10, so merging cannot reset a field to zero or empty. The raw name_ and storeKey_
         * objects are copied, so a ByteString is not decoded just to be stored.
         */
        public FileMsg.Builder mergeFrom(FileMsg other) {
            if (other == FileMsg.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    this.onChanged();
                }

                if (!other.getStoreKey().isEmpty()) {
                    this.storeKey_ = other.storeKey_;
                    this.onChanged();
                }

                if (other.getMethod() != 0) {
                    this.setMethod(other.getMethod());
                }

                if (other.getSize() != 0L) {
                    this.setSize(other.getSize());
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * Always true, as no field is required.
         */
        public final boolean isInitialized() {
            return true;
        }

        public FileMsg.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Fails fast on a null registry before any bytes are consumed.
            Objects.requireNonNull(extensionRegistry);

            try {
                boolean done = false;

                while(!done) {
                    // Tags combine the field number with the wire type as number*8+type. 10 and 18
                    // are fields 1 and 2 as length-delimited, and 24 and 32 are fields 3 and 4 as
                    // varints. Tag 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // A repeated occurrence of the same field overwrites the earlier one,
                            // so the last value on the wire wins. Invalid UTF-8 is rejected here
                            // rather than stored.
                            this.name_ = input.readStringRequireUtf8();
                            break;
                        case 18:
                            this.storeKey_ = input.readStringRequireUtf8();
                            break;
                        case 24:
                            this.method_ = input.readInt32();
                            break;
                        case 32:
                            this.size_ = input.readInt64();
                            break;
                        default:
                            // Unrecognized tags are kept as unknown fields. A false return, as for
                            // an end-group tag, stops the loop without error.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Passes on the underlying IOException when the parse error only wraps one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent is notified of the fields already
                // written into this Builder.
                this.onChanged();
            }

            return this;
        }

        /**
         * Same lazy decode-and-cache as the message getter. Here it also caches bytes from
         * mergeFrom(CodedInputStream) or setNameBytes.
         */
        public String getName() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.name_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * A null name is rejected with NullPointerException. An empty string is accepted and makes
         * writeTo omit the field.
         */
        public FileMsg.Builder setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.name_ = value;
                this.onChanged();
                return this;
            }
        }

        /**
         * Restores the default instance's value, the empty string.
         */
        public FileMsg.Builder clearName() {
            this.name_ = FileMsg.getDefaultInstance().getName();
            this.onChanged();
            return this;
        }

        /**
         * The bytes are checked as UTF-8 before being stored, which keeps getName's later decode
         * lossless.
         */
        public FileMsg.Builder setNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.name_ = value;
                this.onChanged();
                return this;
            }
        }

        public String getStoreKey() {
            Object ref = this.storeKey_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.storeKey_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getStoreKeyBytes() {
            Object ref = this.storeKey_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.storeKey_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public FileMsg.Builder setStoreKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.storeKey_ = value;
                this.onChanged();
                return this;
            }
        }

        public FileMsg.Builder clearStoreKey() {
            this.storeKey_ = FileMsg.getDefaultInstance().getStoreKey();
            this.onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setNameBytes, so the store key's text and bytes always describe the
         * same value.
         */
        public FileMsg.Builder setStoreKeyBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.storeKey_ = value;
                this.onChanged();
                return this;
            }
        }

        public int getMethod() {
            return this.method_;
        }

        /**
         * Any int is accepted, including negatives, which serialize in 10 bytes. Setting 0 means
         * the field is not written.
         */
        public FileMsg.Builder setMethod(int value) {
            this.method_ = value;
            this.onChanged();
            return this;
        }

        public FileMsg.Builder clearMethod() {
            this.method_ = 0;
            this.onChanged();
            return this;
        }

        public long getSize() {
            return this.size_;
        }

        /**
         * Any long is accepted. A size of 0 is the default and is left out of the output.
         */
        public FileMsg.Builder setSize(long value) {
            this.size_ = value;
            this.onChanged();
            return this;
        }

        public FileMsg.Builder clearSize() {
            this.size_ = 0L;
            this.onChanged();
            return this;
        }

        public final FileMsg.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        /**
         * Adds to the unknown fields already held, rather than replacing them as setUnknownFields
         * does. mergeFrom(FileMsg) relies on this to keep both sets.
         */
        public final FileMsg.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
