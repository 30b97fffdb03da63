/*
 * Carries a protobuf message whose content, as handled here, is only its unknown-field set. Every
 * tag read from the wire goes into that set, and serialization, size, equality and hashing are all
 * computed from that set alone. Immutable instances come from the nested Builder, which collects
 * unknown fields and hands them to the message in buildPartial, or from PARSER, which runs a fresh
 * Builder over a CodedInputStream. Every static parseFrom and parseDelimitedFrom overload routes
 * through PARSER. The shared empty DEFAULT_INSTANCE is the starting point for newBuilder and a
 * shortcut in toBuilder and in the typed mergeFrom.
 */
package com.velberia.kim.proto.call.v3;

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

public final class HandleChatCallEventResponse extends GeneratedMessageV3
        implements HandleChatCallEventResponseOrBuilder {
    /**
     * An explicit serial version keeps Java serialization from deriving one from the class's
     * structure.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Takes the unknown fields the builder accumulated; in this class only Builder.buildPartial
     * calls it.
     */
    private HandleChatCallEventResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds an empty message, used for DEFAULT_INSTANCE and by newInstance.
     */
    private HandleChatCallEventResponse() {
    }

    /**
     * Gives the base class a fresh empty object when it needs one; the parameter is ignored.
     */
    @Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new HandleChatCallEventResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return CallType.internal_static_call_v3_HandleChatCallEventResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return CallType.internal_static_call_v3_HandleChatCallEventResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        HandleChatCallEventResponse.class, Builder.class);
    }

    /**
     * Caches isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // There are no fields here that need checking, so the first call settles on true and
        // caches it for later calls.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writing the unknown fields is all the output there is, so a parsed message writes back
        // the tags it kept.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The base class starts memoizedSize at -1 for "not computed"; since the message cannot
        // change, the first computed size stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of any other type are left to the base class comparison.
        if (!(obj instanceof HandleChatCallEventResponse)) {
            return super.equals(obj);
        }
        HandleChatCallEventResponse other = (HandleChatCallEventResponse) obj;

        // Two of these messages are equal exactly when their unknown-field sets are equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means "not yet computed"; a hash that really comes out as 0 is recomputed on each
        // call but is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixing in the descriptor separates this type from others with the same unknown fields;
        // the result is 29 * (19 * 41 + descriptorHash) + unknownFieldsHash.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Each byte-based overload hands the input to PARSER, which throws
     * InvalidProtocolBufferException on malformed data.
     */
    public static HandleChatCallEventResponse parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandleChatCallEventResponse parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandleChatCallEventResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandleChatCallEventResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static HandleChatCallEventResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static HandleChatCallEventResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads read to the end of the input and let IOExceptions from the stream itself
     * propagate as they are.
     */
    public static HandleChatCallEventResponse parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HandleChatCallEventResponse parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow each other in one stream; it returns null if the stream is already at its end.
     */
    public static HandleChatCallEventResponse parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static HandleChatCallEventResponse parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static HandleChatCallEventResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static HandleChatCallEventResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public HandleChatCallEventResponse.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The default instance turns into a plain empty Builder through toBuilder.
     */
    public static HandleChatCallEventResponse.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's unknown fields into a new builder.
     */
    public static HandleChatCallEventResponse.Builder newBuilder(HandleChatCallEventResponse prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public HandleChatCallEventResponse.Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
                ? new HandleChatCallEventResponse.Builder() : new HandleChatCallEventResponse.Builder().mergeFrom(this);
    }

    /**
     * A builder with a parent reports its changes to that enclosing builder.
     */
    @Override
    protected HandleChatCallEventResponse.Builder newBuilderForType(
            BuilderParent parent) {
        HandleChatCallEventResponse.Builder builder = new HandleChatCallEventResponse.Builder(parent);
        return builder;
    }

    /**
     * Mutable side of the message; its only state is the unknown-field set kept by the base
     * builder.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<HandleChatCallEventResponse.Builder> implements HandleChatCallEventResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return CallType.internal_static_call_v3_HandleChatCallEventResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return CallType.internal_static_call_v3_HandleChatCallEventResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            HandleChatCallEventResponse.class, HandleChatCallEventResponse.Builder.class);
        }

        private Builder() {
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public HandleChatCallEventResponse.Builder clear() {
            super.clear();
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return CallType.internal_static_call_v3_HandleChatCallEventResponse_descriptor;
        }

        @Override
        public HandleChatCallEventResponse getDefaultInstanceForType() {
            return HandleChatCallEventResponse.getDefaultInstance();
        }

        @Override
        public HandleChatCallEventResponse build() {
            // isInitialized is always true for this type, so this check passes and build returns
            // the same result as buildPartial.
            HandleChatCallEventResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public HandleChatCallEventResponse buildPartial() {
            HandleChatCallEventResponse result = new HandleChatCallEventResponse(this);
            // Lets the base builder mark itself clean so that a parent builder is told about later
            // changes again.
            onBuilt();
            return result;
        }

        @Override
        public HandleChatCallEventResponse.Builder clone() {
            return super.clone();
        }

        @Override
        public HandleChatCallEventResponse.Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public HandleChatCallEventResponse.Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public HandleChatCallEventResponse.Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public HandleChatCallEventResponse.Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public HandleChatCallEventResponse.Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public HandleChatCallEventResponse.Builder mergeFrom(Message other) {
            // A message of this exact type takes the typed merge; any other Message is merged
            // reflectively by the base class.
            if (other instanceof HandleChatCallEventResponse) {
                return mergeFrom((HandleChatCallEventResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public HandleChatCallEventResponse.Builder mergeFrom(HandleChatCallEventResponse other) {
            // Merging the empty default instance adds nothing, so it returns early without calling
            // onChanged.
            if (other == HandleChatCallEventResponse.getDefaultInstance()) return this;
            this.mergeUnknownFields(other.unknownFields);
            // Tells any parent builder that this builder changed.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public HandleChatCallEventResponse.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry must be non-null even though every tag is stored as unknown.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input or at the end of a length-limited
                    // region.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // parseUnknownField stores the field and returns true, but returns
                            // false on an end-group tag, which ends this message when it is nested
                            // in a group.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Errors from the underlying stream arrive wrapped; unwrapping rethrows the
                // original IOException when there is one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails part way, so a parent builder still learns of the
                // fields read before the error.
                onChanged();
            }
            return this;
        }

        @Override
        public final HandleChatCallEventResponse.Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final HandleChatCallEventResponse.Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty instance returned by getDefaultInstance and used as the base for new builders.
     */
    private static final HandleChatCallEventResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new HandleChatCallEventResponse();
    }

    public static HandleChatCallEventResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<HandleChatCallEventResponse>
            PARSER = new AbstractParser<HandleChatCallEventResponse>() {
        @Override
        public HandleChatCallEventResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse gets its own builder, so concurrent parses share no mutable state.
            HandleChatCallEventResponse.Builder builder = HandleChatCallEventResponse.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Attaches everything read before the failure, so a caller can inspect the partial
                // message through the exception.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converts an initialization failure into the parser's declared exception type,
                // again carrying the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O failures are wrapped so that this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // parsePartialFrom skips the initialization check; AbstractParser's non-partial parse
            // methods run that check afterwards.
            return builder.buildPartial();
        }
    };

    /**
     * Same parser instance as getParserForType; it keeps no state between calls.
     */
    public static Parser<HandleChatCallEventResponse> parser() {
        return PARSER;
    }

    @Override
    public Parser<HandleChatCallEventResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public HandleChatCallEventResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
