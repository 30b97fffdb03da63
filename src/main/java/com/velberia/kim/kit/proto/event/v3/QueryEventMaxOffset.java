/*
 * Holds an immutable protobuf message with three scalar fields: an EventType enum number at field
 * 1 and two 64-bit integers at fields 2 and 3. Instances come from the nested Builder. The Builder
 * keeps mutable copies of the fields, reads wire data tag by tag in mergeFrom, and copies its
 * values into a new message in buildPartial. The static PARSER wraps that builder path, so every
 * parseFrom overload ends there. Serialization writes only fields whose value is nonzero, and the
 * serialized size and hash are memoized in inherited fields, which relies on a built message's
 * fields never being assigned again after buildPartial.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.QueryEventMaxOffset}
 */
public final class QueryEventMaxOffset extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.kit.proto.event.v3.QueryEventMaxOffset)
        QueryEventMaxOffsetOrBuilder {
    private static final long serialVersionUID = 0L;
    // @@protoc_insertion_point(class_scope:com.velberia.kim.kit.proto.event.v3.QueryEventMaxOffset)
    private static final QueryEventMaxOffset DEFAULT_INSTANCE;
    /**
     * Field numbers fix the wire tags: a tag is the field number shifted left by three bits, OR'd
     * with the wire type, so chat_id as a varint (type 0) is 2 << 3 = 16, the value matched in
     * Builder.mergeFrom.
     */
    public static final int CHAT_ID_FIELD_NUMBER = 2;
    private static final Parser<QueryEventMaxOffset>
            PARSER;
    public static final int CORP_ID_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 1;
    private long chatId_;
    private long corpId_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed, 0 means false and 1 means
     * true.
     */
    private byte memoizedIsInitialized = -1;
    private int type_;

    static {
        // The shared default instance has every field at zero and is returned by
        // getDefaultInstance. newBuilder and Builder.mergeFrom compare against it by identity, so
        // it must exist before any builder is requested.
        DEFAULT_INSTANCE = new QueryEventMaxOffset();
        PARSER =
                new AbstractParser<QueryEventMaxOffset>() {
                    @Override
                    public QueryEventMaxOffset parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        // Each parse call gets its own fresh builder, so concurrent parses through
                        // the shared PARSER do not share mutable state.
                        Builder builder =
                                newBuilder();
                        try {
                            builder.mergeFrom(input, extensionRegistry);
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches whatever fields were read before the failure, so callers
                            // can inspect the partial message through the exception.
                            throw e.setUnfinishedMessage(builder.buildPartial());
                        } catch (UninitializedMessageException e) {
                            throw e.asInvalidProtocolBufferException()
                                    .setUnfinishedMessage(builder.buildPartial());
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e)
                                    .setUnfinishedMessage(builder.buildPartial());
                        }
                        // buildPartial skips the initialization check that build performs, but for
                        // this message isInitialized is always true anyway.
                        return builder.buildPartial();
                    }
                };
    }

    // Use QueryEventMaxOffset.newBuilder() to construct.
    private QueryEventMaxOffset(
            GeneratedMessageV3.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; the three known fields are
        // copied in afterwards by Builder.buildPartial.
        super(builder);
    }

    private QueryEventMaxOffset() {
        // Zero is the same type number that clearType and the Builder's field initializer use.
        type_ = 0;
    }

    public static QueryEventMaxOffset getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return EventTypeOuterClass.internal_static_event_v3_QueryEventMaxOffset_descriptor;
    }

    public static Builder newBuilder() {
        // For the default instance, toBuilder returns a plain new Builder, so this never merges
        // anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(QueryEventMaxOffset prototype) {
        // Merging copies only the prototype's nonzero fields and its unknown fields into the fresh
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static QueryEventMaxOffset parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first, then parses exactly that many bytes, so several
        // messages can be read one after another from one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static QueryEventMaxOffset parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Parser<QueryEventMaxOffset> parser() {
        return PARSER;
    }

    public static QueryEventMaxOffset parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryEventMaxOffset parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static QueryEventMaxOffset parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // PARSER.parseFrom also checks isInitialized and throws if it fails, which cannot happen
        // for this message.
        return PARSER.parseFrom(data);
    }

    public static QueryEventMaxOffset parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventMaxOffset parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static QueryEventMaxOffset parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventMaxOffset parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static QueryEventMaxOffset parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventMaxOffset parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryEventMaxOffset parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // The protobuf runtime calls this to obtain an empty instance, for example when it creates
        // messages reflectively.
        return new QueryEventMaxOffset();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return unknownFields;
    }

    /**
     * <code>.event.v3.EventType type = 1;</code>
     */
    @Override
    public int getTypeValue() {
        return type_;
    }

    /**
     * <code>.event.v3.EventType type = 1;</code>
     */
    @Override
    public EventType getType() {
        // valueOf returns null for a number that has no constant, and that is mapped to
        // UNRECOGNIZED. For example, if the stored number is 99 and no constant has it, getType
        // gives UNRECOGNIZED while getTypeValue still gives 99 and writeTo re-emits 99.
        EventType result = EventType.valueOf(type_);
        return result == null ? EventType.UNRECOGNIZED : result;
    }

    /**
     * <code>int64 chat_id = 2;</code>
     */
    @Override
    public long getChatId() {
        return chatId_;
    }

    /**
     * <code>int64 corp_id = 3;</code>
     */
    @Override
    public long getCorpId() {
        return corpId_;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return EventTypeOuterClass.internal_static_event_v3_QueryEventMaxOffset_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        QueryEventMaxOffset.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The cached result is reused once a previous call has stored it.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // There are no required fields to check, so the answer is always true and is cached as 1.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Default values are left off the wire. A message with type 0, chatId 5 and corpId 0
        // writes only tag 16 followed by varint 5, which is two bytes.
        if (type_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            output.writeEnum(1, type_);
        }
        // A negative int64 is written as a ten-byte varint, because it is sign-extended to 64
        // bits.
        if (chatId_ != 0L) {
            output.writeInt64(2, chatId_);
        }
        if (corpId_ != 0L) {
            output.writeInt64(3, corpId_);
        }
        // Unknown fields collected during parsing are appended after the known ones, so they
        // survive a parse-then-write round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 in the inherited memoizedSize means the size has not been computed yet.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each condition and size function must match the corresponding write in writeTo, or the
        // reported size will differ from the bytes actually written.
        if (type_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, type_);
        }
        if (chatId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, chatId_);
        }
        if (corpId_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, corpId_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        return new Builder(parent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QueryEventMaxOffset)) {
            // For objects that are not this type, the decision is delegated to the base class
            // comparison.
            return super.equals(obj);
        }
        QueryEventMaxOffset other = (QueryEventMaxOffset) obj;

        // Compares the raw enum numbers, so two different unrecognized numbers make the messages
        // unequal even though both map to UNRECOGNIZED.
        if (type_ != other.type_) {
            return false;
        }
        if (getChatId()
                != other.getChatId()) {
            return false;
        }
        if (getCorpId()
                != other.getCorpId()) {
            return false;
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public QueryEventMaxOffset getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<QueryEventMaxOffset> getParserForType() {
        return PARSER;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not computed, so a hash that happens to come out as zero is
        // recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes the descriptor, then each field number followed by its value, and finally the
        // unknown fields, so equal messages always hash equally.
        int hash = 779;
        hash = (37 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TYPE_FIELD_NUMBER;
        // Uses the raw number rather than the enum constant, in step with equals.
        hash = (53 * hash) + type_;
        hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getChatId());
        hash = (37 * hash) + CORP_ID_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getCorpId());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.QueryEventMaxOffset}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.velberia.kim.kit.proto.event.v3.QueryEventMaxOffset)
            QueryEventMaxOffsetOrBuilder {
        /**
         * Mutable mirrors of the message fields, copied into the message by buildPartial.
         */
        private long chatId_;
        private long corpId_;
        private int type_ = 0;

        // Construct using QueryEventMaxOffset.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return EventTypeOuterClass.internal_static_event_v3_QueryEventMaxOffset_descriptor;
        }

        @Override
        public Builder clear() {
            // super.clear also discards the unknown fields held by the builder.
            super.clear();
            type_ = 0;

            chatId_ = 0L;

            corpId_ = 0L;

            return this;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EventTypeOuterClass.internal_static_event_v3_QueryEventMaxOffset_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            QueryEventMaxOffset.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return EventTypeOuterClass.internal_static_event_v3_QueryEventMaxOffset_descriptor;
        }

        @Override
        public QueryEventMaxOffset getDefaultInstanceForType() {
            return QueryEventMaxOffset.getDefaultInstance();
        }

        @Override
        public QueryEventMaxOffset build() {
            // Unlike buildPartial, this checks isInitialized and throws on failure; for this
            // message the check always passes.
            QueryEventMaxOffset result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public QueryEventMaxOffset buildPartial() {
            QueryEventMaxOffset result =
                    new QueryEventMaxOffset(this);
            result.type_ = type_;
            result.chatId_ = chatId_;
            result.corpId_ = corpId_;
            // Notifies the base builder that a message was built from it.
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
            if (other instanceof QueryEventMaxOffset) {
                return mergeFrom((QueryEventMaxOffset) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(QueryEventMaxOffset other) {
            // Merging the default instance would change nothing, so identity with it returns
            // early.
            if (other == QueryEventMaxOffset.getDefaultInstance()) {
                return this;
            }
            // Zero fields in other are skipped, so they never overwrite a value here. For example,
            // with this chatId at 7 and other's chatId at 0, the result keeps 7.
            if (other.type_ != 0) {
                setTypeValue(other.getTypeValue());
            }
            if (other.getChatId() != 0L) {
                setChatId(other.getChatId());
            }
            if (other.getCorpId() != 0L) {
                setCorpId(other.getCorpId());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            // Reports the change to a parent builder, if this builder is nested in one.
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Throws NullPointerException for a null registry before any input is consumed.
            extensionRegistry.getClass();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type. The same field number arriving
                        // with another wire type, such as tag 10, falls to the default branch and
                        // is kept as an unknown field.
                        case 8: {
                            // readEnum stores the number without checking it against EventType, so
                            // unknown values are kept as they are.
                            type_ = input.readEnum();

                            break;
                        }
                        case 16: {
                            // If the field appears more than once, each read overwrites the last,
                            // so the final occurrence wins.
                            chatId_ = input.readInt64();

                            break;
                        }
                        case 24: {
                            corpId_ = input.readInt64();

                            break;
                        }
                        default: {
                            // parseUnknownField stores the field in the unknown set and returns
                            // false only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an IOException from the stream, the underlying
                // IOException is rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is notified of the fields
                // already read.
                onChanged();
            }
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

        /**
         * <code>.event.v3.EventType type = 1;</code>
         */
        @Override
        public int getTypeValue() {
            return type_;
        }

        /**
         * <code>.event.v3.EventType type = 1;</code>
         */
        public Builder setTypeValue(int value) {
            // Accepts any int without validation; numbers with no EventType constant read back as
            // UNRECOGNIZED through getType.
            type_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>.event.v3.EventType type = 1;</code>
         */
        @Override
        public EventType getType() {
            EventType result = EventType.valueOf(type_);
            return result == null ? EventType.UNRECOGNIZED : result;
        }

        /**
         * <code>.event.v3.EventType type = 1;</code>
         */
        public Builder setType(EventType value) {
            // Rejecting null is needed because getNumber would otherwise be called on it.
            if (value == null) {
                throw new NullPointerException();
            }

            type_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.event.v3.EventType type = 1;</code>
         */
        public Builder clearType() {
            type_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>int64 chat_id = 2;</code>
         */
        @Override
        public long getChatId() {
            return chatId_;
        }

        /**
         * <code>int64 chat_id = 2;</code>
         */
        public Builder setChatId(long value) {

            // Any long is accepted; a value of 0 is later left out of the serialized bytes.
            chatId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 chat_id = 2;</code>
         */
        public Builder clearChatId() {

            chatId_ = 0L;
            onChanged();
            return this;
        }

        /**
         * <code>int64 corp_id = 3;</code>
         */
        @Override
        public long getCorpId() {
            return corpId_;
        }

        /**
         * <code>int64 corp_id = 3;</code>
         */
        public Builder setCorpId(long value) {

            corpId_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>int64 corp_id = 3;</code>
         */
        public Builder clearCorpId() {

            // Restoring zero makes the field count as unset for writeTo and for merges into other
            // builders.
            corpId_ = 0L;
            onChanged();
            return this;
        }
    }
}
