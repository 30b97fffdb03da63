/*
 * An immutable message of three fields (an enum type number, a 64-bit last-read sequence and a
 * 64-bit box id) plus a mutable Builder that produces it. Data enters either through the Builder
 * setters or through PARSER, which runs Builder.mergeFrom over a CodedInputStream; buildPartial
 * then copies the builder's fields into a new message. Serialization writes only the fields that
 * differ from their zero value, in field order 1, 2, 3, followed by unknown fields, and
 * getSerializedSize must follow the same rule. Size and hash code are cached on the message, which
 * relies on it never changing after buildPartial. The static block must set DEFAULT_INSTANCE
 * before anything calls newBuilder, because newBuilder dereferences it.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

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
 * <p>
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.box.v3.UpdateBoxLastReadRequest}
 * </p>
 */
public final class UpdateBoxLastReadRequest extends GeneratedMessageV3 implements UpdateBoxLastReadRequestOrBuilder {
    /**
     * Shared all-default instance; toBuilder and Builder.mergeFrom compare against it by identity
     * to skip work.
     */
    private static final UpdateBoxLastReadRequest DEFAULT_INSTANCE;
    private static final Parser<UpdateBoxLastReadRequest> PARSER;
    /**
     * Wire field numbers. The type is field 1, lastReadSeq is field 2 and boxId is field 3, so the
     * declaration order here is not the wire order. In mergeFrom the tags are these numbers
     * shifted left by three with varint wire type 0: 1<<3 = 8, 2<<3 = 16, 3<<3 = 24.
     */
    public static final int BOX_ID_FIELD_NUMBER = 3;
    public static final int LAST_READ_SEQ_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    private long boxId_;
    private long lastReadSeq_;
    /**
     * Three-state cache: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds the raw enum number as an int, so numbers BoxType does not define survive a parse and
     * a reserialization unchanged.
     */
    private int type_;

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; all fields start at zero.
     */
    private UpdateBoxLastReadRequest() {
        this.type_ = 0;
    }

    /**
     * The superclass takes the builder's unknown fields here; buildPartial copies the three field
     * values afterwards.
     */
    private UpdateBoxLastReadRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static UpdateBoxLastReadRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return BoxTypeOuterClass.internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor;
    }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which returns a fresh empty Builder for the default
     * instance.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts a Builder seeded with the given message's non-zero fields and its unknown fields.
     */
    public static Builder newBuilder(UpdateBoxLastReadRequest updateBoxLastReadRequest) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(updateBoxLastReadRequest);
    }

    public static Parser<UpdateBoxLastReadRequest> parser() {
        return PARSER;
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static UpdateBoxLastReadRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static UpdateBoxLastReadRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static UpdateBoxLastReadRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static UpdateBoxLastReadRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static UpdateBoxLastReadRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static UpdateBoxLastReadRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    /**
     * parseWithIOException unwraps a protocol exception that carries an underlying IOException, so
     * callers see the stream's own IOException.
     */
    public static UpdateBoxLastReadRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static UpdateBoxLastReadRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static UpdateBoxLastReadRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static UpdateBoxLastReadRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferException.
     */
    public static UpdateBoxLastReadRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpdateBoxLastReadRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistryLite);
    }

    /**
     * Compares raw type numbers, so two messages holding different unknown type numbers are
     * unequal even though getType returns UNRECOGNIZED for both. Unknown fields also take part in
     * the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateBoxLastReadRequest)) {
            return super.equals(obj);
        }
        UpdateBoxLastReadRequest updateBoxLastReadRequest = (UpdateBoxLastReadRequest) obj;
        return (
                this.type_ != updateBoxLastReadRequest.type_ || getLastReadSeq() != updateBoxLastReadRequest.getLastReadSeq() || getBoxId() != updateBoxLastReadRequest.getBoxId() || !getUnknownFields().equals(updateBoxLastReadRequest.getUnknownFields())) ? false : true;
    }

    @Override
    public long getBoxId() {
        return this.boxId_;
    }

    @Override
    public UpdateBoxLastReadRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public long getLastReadSeq() {
        return this.lastReadSeq_;
    }

    @Override
    public Parser<UpdateBoxLastReadRequest> getParserForType() {
        return PARSER;
    }

    /**
     * memoizedSize of -1 means not yet computed. For example, with type unset, lastReadSeq 5 and
     * boxId 0, the result is a one-byte tag plus a one-byte varint, so 2, plus the size of the
     * unknown fields.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // The variable named computeEnumSize is the running total for all fields, not just the
        // enum. The type contributes nothing when it equals BOX_TYPE_UNSPECIFIED's number.
        int computeEnumSize = this.type_ != BoxType.BOX_TYPE_UNSPECIFIED.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, this.type_) : 0;
        // A negative value costs 11 bytes: a one-byte tag plus a ten-byte varint, because int64 is
        // not zigzag-encoded.
        if (this.lastReadSeq_ != 0) {
            computeEnumSize += CodedOutputStream.computeInt64Size(2, this.lastReadSeq_);
        }
        if (this.boxId_ != 0) {
            computeEnumSize += CodedOutputStream.computeInt64Size(3, this.boxId_);
        }
        int serializedSize = computeEnumSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    /**
     * valueOf returns null for numbers BoxType lacks, and this method maps those to UNRECOGNIZED;
     * getTypeValue still exposes the raw number.
     */
    @Override
    public BoxType getType() {
        BoxType valueOf = BoxType.valueOf(this.type_);
        return valueOf == null ? BoxType.UNRECOGNIZED : valueOf;
    }

    @Override
    public int getTypeValue() {
        return this.type_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * A cached value of 0 means not yet computed.
     */
    @Override
    public int hashCode() {
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // Starts from the descriptor hash, then for each field multiplies by 37, adds the field
        // number, multiplies by 53 and adds the value's hash, and finally multiplies by 29 and
        // adds the unknown-field hash. It uses the same inputs as equals, so equal messages hash
        // alike.
        int hashCode = ((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + this.type_) * 37) + 2) * 53) + Internal.hashLong(getLastReadSeq())) * 37) + 3) * 53) + Internal.hashLong(getBoxId())) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    /**
     * Nothing here ever stores 0, so the first call stores 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance has nothing to merge, so it gets a plain new Builder.
     */
    @Override
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Skip rules and order must match getSerializedSize exactly, or the size computed in advance
     * will disagree with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.type_ != BoxType.BOX_TYPE_UNSPECIFIED.getNumber()) {
            codedOutputStream.writeEnum(1, this.type_);
        }
        if (this.lastReadSeq_ != 0) {
            codedOutputStream.writeInt64(2, this.lastReadSeq_);
        }
        if (this.boxId_ != 0) {
            codedOutputStream.writeInt64(3, this.boxId_);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new UpdateBoxLastReadRequest();
    }

    /**
     * Binds the descriptor's fields to this class's and the Builder's accessors, which reflective
     * getField and setField calls go through.
     */
    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return BoxTypeOuterClass.internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateBoxLastReadRequest.class, Builder.class);
    }

    static {
        // The default instance must exist before PARSER is used, since parsePartialFrom starts
        // from newBuilder.
        UpdateBoxLastReadRequest updateBoxLastReadRequest = new UpdateBoxLastReadRequest();
        DEFAULT_INSTANCE = updateBoxLastReadRequest;
        PARSER = new AbstractParser<UpdateBoxLastReadRequest>() {
            @Override
            public UpdateBoxLastReadRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Builder newBuilder = UpdateBoxLastReadRequest.newBuilder();
                try {
                    newBuilder.mergeFrom(codedInputStream, extensionRegistryLite);
                    return newBuilder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(newBuilder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(newBuilder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(newBuilder.buildPartial());
                }
            }
        };
    }

    /**
     * Mutable counterpart that keeps its own copies of the three fields; unknown fields live in
     * the superclass.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UpdateBoxLastReadRequestOrBuilder {
        private long boxId_;
        private long lastReadSeq_;
        private int type_;

        private Builder() {
            this.type_ = 0;
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.type_ = 0;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return super.addRepeatedField(fieldDescriptor, value);
        }

        /**
         * Because isInitialized always returns true here, build behaves like buildPartial and does
         * not throw.
         */
        @Override
        public UpdateBoxLastReadRequest build() {
            UpdateBoxLastReadRequest buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * The constructor transfers the unknown fields, then the three values are copied, so later
         * builder changes do not reach the returned message.
         */
        @Override
        public UpdateBoxLastReadRequest buildPartial() {
            UpdateBoxLastReadRequest updateBoxLastReadRequest = new UpdateBoxLastReadRequest(this);
            updateBoxLastReadRequest.type_ = this.type_;
            updateBoxLastReadRequest.lastReadSeq_ = this.lastReadSeq_;
            updateBoxLastReadRequest.boxId_ = this.boxId_;
            onBuilt();
            return updateBoxLastReadRequest;
        }

        /**
         * Restores the state of a fresh Builder, including unknown fields through super.clear.
         */
        @Override
        public Builder clear() {
            super.clear();
            this.type_ = 0;
            this.lastReadSeq_ = 0L;
            this.boxId_ = 0L;
            return this;
        }

        /**
         * onChanged notifies a parent builder, if one holds this Builder as a nested builder, that
         * its content changed.
         */
        public Builder clearBoxId() {
            this.boxId_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearLastReadSeq() {
            this.lastReadSeq_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        public Builder clearType() {
            this.type_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public long getBoxId() {
            return this.boxId_;
        }

        @Override
        public UpdateBoxLastReadRequest getDefaultInstanceForType() {
            return UpdateBoxLastReadRequest.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor;
        }

        @Override
        public long getLastReadSeq() {
            return this.lastReadSeq_;
        }

        @Override
        public BoxType getType() {
            BoxType valueOf = BoxType.valueOf(this.type_);
            return valueOf == null ? BoxType.UNRECOGNIZED : valueOf;
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return BoxTypeOuterClass.internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateBoxLastReadRequest.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(Message message) {
            if (message instanceof UpdateBoxLastReadRequest) {
                return mergeFrom((UpdateBoxLastReadRequest) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Reads tags until tag 0 (end of input) or a tag that parseUnknownField refuses, such as
         * an end-group tag. A field that appears more than once overwrites the earlier value, so
         * the last one wins. Unrecognized tags are kept as unknown fields.
         */
        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Throws NullPointerException for a null registry before anything is read.
            extensionRegistryLite.getClass();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // Stores any number, including ones BoxType does not define.
                            this.type_ = codedInputStream.readEnum();
                        } else if (readTag == 16) {
                            this.lastReadSeq_ = codedInputStream.readInt64();
                        } else if (readTag == 24) {
                            this.boxId_ = codedInputStream.readInt64();
                        } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the protocol exception wraps an underlying IOException, that
                        // IOException is rethrown instead.
                        throw e.unwrapIOException();
                    }
                }
            } finally {
                // Runs on failure as well, so fields merged before the error stay in the builder
                // and the parent is still notified.
                onChanged();
            }
            return this;
        }

        /**
         * Only non-zero source fields overwrite the builder's values. For example, a builder with
         * boxId 7 merged with a source holding boxId 0 and lastReadSeq 9 keeps boxId 7 and gets
         * lastReadSeq 9. Merging the default instance, detected by identity, returns at once.
         */
        public Builder mergeFrom(UpdateBoxLastReadRequest updateBoxLastReadRequest) {
            if (updateBoxLastReadRequest == UpdateBoxLastReadRequest.getDefaultInstance()) {
                return this;
            }
            if (updateBoxLastReadRequest.type_ != 0) {
                setTypeValue(updateBoxLastReadRequest.getTypeValue());
            }
            if (updateBoxLastReadRequest.getLastReadSeq() != 0) {
                setLastReadSeq(updateBoxLastReadRequest.getLastReadSeq());
            }
            if (updateBoxLastReadRequest.getBoxId() != 0) {
                setBoxId(updateBoxLastReadRequest.getBoxId());
            }
            mergeUnknownFields(updateBoxLastReadRequest.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        public Builder setBoxId(long boxId) {
            this.boxId_ = boxId;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return super.setField(fieldDescriptor, value);
        }

        public Builder setLastReadSeq(long lastReadSeq) {
            this.lastReadSeq_ = lastReadSeq;
            onChanged();
            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
            return super.setRepeatedField(fieldDescriptor, index, value);
        }

        /**
         * Throws NullPointerException for a null argument before changing anything.
         */
        public Builder setType(BoxType boxType) {
            boxType.getClass();
            this.type_ = boxType.getNumber();
            onChanged();
            return this;
        }

        /**
         * Accepts any int without checking it against BoxType; getType then reports UNRECOGNIZED
         * for numbers BoxType lacks.
         */
        public Builder setTypeValue(int value) {
            this.type_ = value;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }
    }
}
