/*
 * A protobuf message holding a 64-bit corp id, an OpType enum kept as its raw int, and an optional
 * Any payload, with a nested Builder for creating and changing it. Bytes are read by PARSER, which
 * fills a fresh Builder through mergeFrom(CodedInputStream) and returns buildPartial(). Output
 * goes through writeTo and getSerializedSize, which both skip fields left at their defaults. The
 * Builder keeps op data either as a plain Any or, once a nested builder is asked for, inside a
 * SingleFieldBuilderV3, and each read and write checks which of the two is live. A built message
 * has no setters, so its size and hash code are cached on the instance after the first call.
 */
package com.velberia.kim.proto.event.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class GlobalEvent extends GeneratedMessageV3 implements GlobalEventOrBuilder {
    /**
     * Field numbers set the wire tags as number shifted left three bits plus wire type: corp id 1
     * as a varint gives tag 8, op type 2 gives 16, and op data 3 as a length-delimited message
     * gives 3<<3|2 = 26.
     */
    public static final int CORP_ID_FIELD_NUMBER = 1;
    public static final int OP_DATA_FIELD_NUMBER = 3;
    public static final int OP_TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Shared empty message with corp id 0, op type 0 and no op data; toBuilder and newBuilder
     * compare against it by identity.
     */
    private static final GlobalEvent DEFAULT_INSTANCE = new GlobalEvent();
    /**
     * On any failure the partly filled message is attached to the exception, so callers can see
     * what was read before the error; plain IOExceptions are wrapped so each failure surfaces as
     * InvalidProtocolBufferException.
     */
    private static final Parser<GlobalEvent> PARSER = new AbstractParser<GlobalEvent>() {
        @Override
        public GlobalEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            GlobalEvent.Builder builder = GlobalEvent.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    private long corpId_;
    private Any opData_;
    /**
     * -1 means not yet checked and 1 means checked and true; isInitialized reads and sets it.
     */
    private byte memoizedIsInitialized;
    /**
     * Kept as the raw number rather than the enum so values with no OpType constant survive a
     * parse and re-serialize.
     */
    private int opType_;

    private GlobalEvent() {
        this.memoizedIsInitialized = -1;
        this.opType_ = 0;
    }

    private GlobalEvent(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
    }

    public static GlobalEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GlobalEvent> parser() {
        return PARSER;
    }

    /**
     * Goes through toBuilder on the default instance, which hands back an empty Builder without
     * merging anything.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Only the prototype's non-default fields and its unknown fields are copied, by way of
     * Builder.mergeFrom.
     */
    public static Builder newBuilder(GlobalEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static GlobalEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GlobalEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can sit back to back in one stream.
     */
    public static GlobalEvent parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static GlobalEvent parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static GlobalEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GlobalEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GlobalEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GlobalEvent parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static GlobalEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GlobalEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GlobalEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GlobalEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(GlobalEvent.class, Builder.class);
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new GlobalEvent();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public Parser<GlobalEvent> getParserForType() {
        return PARSER;
    }

    @Override
    public GlobalEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public long getCorpId() {
        return this.corpId_;
    }

    @Override
    public int getOpTypeValue() {
        return this.opType_;
    }

    @Override
    public OpType getOpType() {
        // valueOf gives null for a number with no constant, which is mapped to UNRECOGNIZED; for
        // example a wire value of 99 with no constant reads as UNRECOGNIZED here while
        // getOpTypeValue still returns 99.
        OpType result = OpType.valueOf(this.opType_);
        return result == null ? OpType.UNRECOGNIZED : result;
    }

    @Override
    public boolean hasOpData() {
        // Presence is tracked by null alone, so an Any with empty content still counts as set.
        return this.opData_ != null;
    }

    @Override
    public Any getOpData() {
        // Never returns null; an absent payload reads as the empty Any.
        return this.opData_ == null ? Any.getDefaultInstance() : this.opData_;
    }

    @Override
    public AnyOrBuilder getOpDataOrBuilder() {
        return getOpData();
    }

    @Override
    public final boolean isInitialized() {
        // The type has no required fields, so the first call stores 1 and every later call returns
        // at once.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in number order, and zero values are left out; for example corp id 5 with
        // op type 0 and no op data writes only the two bytes 08 05.
        long j = this.corpId_;
        if (j != 0) {
            output.writeInt64(1, j);
        }
        // The unspecified op type is the default and is not written, so a parser reading the bytes
        // back gets 0 either way.
        if (this.opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            output.writeEnum(2, this.opType_);
        }
        if (this.opData_ != null) {
            output.writeMessage(3, getOpData());
        }
        // Unknown fields kept from parsing are written back after the known ones, so data from
        // newer senders is passed through.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; caching is sound because a built message's fields never
        // change.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        long j = this.corpId_;
        // For corp id 5 this adds one tag byte and one value byte, 2 in all; a negative corp id
        // takes a ten-byte varint, 11 bytes in all.
        int size2 = j != 0 ? 0 + CodedOutputStream.computeInt64Size(1, j) : 0;
        if (this.opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(2, this.opType_);
        }
        if (this.opData_ != null) {
            size2 += CodedOutputStream.computeMessageSize(3, getOpData());
        }
        int size3 = size2 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        // Other types fall back to the base comparison; op type is compared by raw number, so two
        // different unrecognized numbers are unequal even though both read as UNRECOGNIZED.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GlobalEvent)) {
            return super.equals(obj);
        }
        GlobalEvent other = (GlobalEvent) obj;
        if (getCorpId() != other.getCorpId() || this.opType_ != other.opType_ || hasOpData() != other.hasOpData()) {
            return false;
        }
        // Op data is compared only when both sides have it, and unknown fields must match as well.
        if ((!hasOpData() || getOpData().equals(other.getOpData())) && getUnknownFields().equals(other.getUnknownFields())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed; each field mixes in its number times 37 and its value times
        // 53, and op data counts only when present, in line with equals.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getCorpId())) * 37) + 2) * 53) + this.opType_;
        if (hasOpData()) {
            hash = (((hash * 37) + 3) * 53) + getOpData().hashCode();
        }
        // Unknown fields are mixed in last with factor 29, so messages differing only in unknown
        // fields usually hash apart.
        int hash2 = (hash * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash2;
        return hash2;
    }

    /**
     * Mutable counterpart of the message; each setter calls onChanged, which tells a parent
     * builder about the change when this builder is nested in one.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GlobalEventOrBuilder {
        private long corpId_;
        /**
         * Op data lives in at most one of these two fields at a time: once the field builder
         * exists, opData_ stays null until clear or clearOpData drops the builder.
         */
        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> opDataBuilder_;
        private Any opData_;
        private int opType_;

        public static final Descriptors.Descriptor getDescriptor() {
            return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(GlobalEvent.class, Builder.class);
        }

        private Builder() {
            this.opType_ = 0;
        }

        /**
         * Used when this builder is nested inside another message's builder, so changes reach that
         * parent.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.opType_ = 0;
        }

        @Override
        public Builder clear() {
            // The nested op data builder is dropped as well, so later access starts from an empty
            // value instead of stale contents.
            super.clear();
            this.corpId_ = 0;
            this.opType_ = 0;
            if (this.opDataBuilder_ == null) {
                this.opData_ = null;
            } else {
                this.opData_ = null;
                this.opDataBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
        }

        @Override
        public GlobalEvent getDefaultInstanceForType() {
            return GlobalEvent.getDefaultInstance();
        }

        @Override
        public GlobalEvent build() {
            // The check cannot fail here because isInitialized always returns true for this type,
            // so build and buildPartial give the same result.
            GlobalEvent result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
        }

        @Override
        public GlobalEvent buildPartial() {
            // Scalars are copied directly; op data comes from the field builder's build() when one
            // is live, else from the plain field.
            GlobalEvent result = new GlobalEvent(this);
            result.corpId_ = this.corpId_;
            result.opType_ = this.opType_;
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 == null) {
                result.opData_ = this.opData_;
            } else {
                result.opData_ = singleFieldBuilderV3.build();
            }
            // Marks this builder clean so the next change notifies the parent again.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // GlobalEvent takes the typed path below; any other message type falls back to the
            // descriptor-based merge.
            if (other instanceof GlobalEvent) {
                return mergeFrom((GlobalEvent) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Only non-default scalars overwrite: with builder corp id 7 and other corp id 0, op type
         * 2, the corp id stays 7 and the op type becomes 2.
         */
        public Builder mergeFrom(GlobalEvent other) {
            if (other == GlobalEvent.getDefaultInstance()) {
                return this;
            }
            if (other.getCorpId() != 0) {
                setCorpId(other.getCorpId());
            }
            if (other.opType_ != 0) {
                setOpTypeValue(other.getOpTypeValue());
            }
            if (other.hasOpData()) {
                // Op data is merged into what is already there, not replaced.
                mergeOpData(other.getOpData());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                // readTag gives 0 at end of input; parseUnknownField stores unknown tags and
                // returns false on an end-group tag, which also stops the loop.
                while (!done) {
                    // tag 8: corp_id, 16: op_type, 26: op_data
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.corpId_ = input.readInt64();
                    } else if (tag == 16) {
                        this.opType_ = input.readEnum();
                    } else if (tag != 26) {
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        // Op data is read into the nested builder, so a field that appears twice
                        // in the input is merged rather than overwritten.
                        input.readMessage(getOpDataFieldBuilder().getBuilder(), extensionRegistry);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Any IOException wrapped inside is unwrapped and rethrown as itself.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing stops partway, so the parent still learns of the fields
                // already read.
                onChanged();
            }
            return this;
        }

        @Override
        public long getCorpId() {
            return this.corpId_;
        }

        public Builder setCorpId(long value) {
            this.corpId_ = value;
            onChanged();
            return this;
        }

        public Builder clearCorpId() {
            this.corpId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public int getOpTypeValue() {
            return this.opType_;
        }

        /**
         * Any int is accepted, including numbers with no OpType constant, which then read back as
         * UNRECOGNIZED.
         */
        public Builder setOpTypeValue(int value) {
            this.opType_ = value;
            onChanged();
            return this;
        }

        @Override
        public OpType getOpType() {
            OpType result = OpType.valueOf(this.opType_);
            return result == null ? OpType.UNRECOGNIZED : result;
        }

        public Builder setOpType(OpType value) {
            if (value != null) {
                this.opType_ = value.getNumber();
                onChanged();
                return this;
            }
            throw new NullPointerException();
        }

        public Builder clearOpType() {
            this.opType_ = 0;
            onChanged();
            return this;
        }

        @Override
        public boolean hasOpData() {
            // True when either storage is set, so calling getOpDataBuilder alone makes op data
            // present even if nothing is written to it.
            return (this.opDataBuilder_ == null && this.opData_ == null) ? false : true;
        }

        @Override
        public Any getOpData() {
            // A live field builder takes priority, since the plain field is null while it exists.
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 == null) {
                Any any = this.opData_;
                return any == null ? Any.getDefaultInstance() : any;
            }
            return singleFieldBuilderV3.getMessage();
        }

        /**
         * Replaces the whole payload; with a live field builder the new value goes into it, and
         * null throws in the plain case.
         */
        public Builder setOpData(Any value) {
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 == null) {
                if (value != null) {
                    this.opData_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            return this;
        }

        /**
         * The given builder is built at once, so later changes to it do not reach this message.
         */
        public Builder setOpData(Any.Builder builderForValue) {
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.opData_ = builderForValue.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * An existing payload is merged field by field through an Any builder, and buildPartial
         * skips the initialization check; with none present the value is stored as given.
         */
        public Builder mergeOpData(Any value) {
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 == null) {
                Any any = this.opData_;
                if (any != null) {
                    this.opData_ = Any.newBuilder(any).mergeFrom(value).buildPartial();
                } else {
                    this.opData_ = value;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            return this;
        }

        /**
         * Removes the payload from whichever storage holds it, so hasOpData turns false
         * afterwards.
         */
        public Builder clearOpData() {
            if (this.opDataBuilder_ == null) {
                this.opData_ = null;
                onChanged();
            } else {
                this.opData_ = null;
                this.opDataBuilder_ = null;
            }
            return this;
        }

        /**
         * Moves op data into the field builder for good and returns its mutable builder; edits to
         * it show up in later builds.
         */
        public Any.Builder getOpDataBuilder() {
            onChanged();
            return getOpDataFieldBuilder().getBuilder();
        }

        @Override
        public AnyOrBuilder getOpDataOrBuilder() {
            // Reads without building, returning the field builder's current view when one exists.
            SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> singleFieldBuilderV3 = this.opDataBuilder_;
            if (singleFieldBuilderV3 != null) {
                return singleFieldBuilderV3.getMessageOrBuilder();
            }
            Any any = this.opData_;
            return any == null ? Any.getDefaultInstance() : any;
        }

        /**
         * Created lazily and seeded with the current payload, or the empty Any; opData_ is then
         * nulled so only the field builder holds the value, and isClean tells it whether changes
         * must be reported.
         */
        private SingleFieldBuilderV3<Any, Any.Builder, AnyOrBuilder> getOpDataFieldBuilder() {
            if (this.opDataBuilder_ == null) {
                this.opDataBuilder_ = new SingleFieldBuilderV3<>(getOpData(), getParentForChildren(), isClean());
                this.opData_ = null;
            }
            return this.opDataBuilder_;
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
