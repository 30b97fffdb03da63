/*
 * A protocol-buffer message type with no declared fields, so every field it receives is kept as an
 * unknown field and written back out unchanged. Data comes in through the static parseFrom
 * overloads, which hand off to PARSER; PARSER creates a Builder, lets
 * Builder.mergeFrom(CodedInputStream, ...) read tags until the input ends, and returns
 * buildPartial. The Builder collects unknown fields and produces instances that do not change
 * after they are built. The shared DEFAULT_INSTANCE is the starting point for every newBuilder
 * call. Size, initialization state and hash code are cached in fields the first time they are
 * computed, which depends on an instance never changing after it is built.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Descriptor and reflection accessors come from the MsgType tables. Because there are no declared
 * fields, equality, size, hashing and output all depend only on the unknown field set.
 */
public final class UpdateCardMessageActionResponse extends GeneratedMessageV3 implements UpdateCardMessageActionResponseOrBuilder {

    private static final long serialVersionUID = 0;

    /**
     * Shared empty instance. newBuilder, toBuilder and Builder.mergeFrom compare against it by
     * identity, so it must remain the only default object.
     */
    private static final UpdateCardMessageActionResponse DEFAULT_INSTANCE = new UpdateCardMessageActionResponse();

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; the unknown field set stays as the superclass
     * initializes it.
     */
    private UpdateCardMessageActionResponse() { }

    /**
     * Only buildPartial calls this; the superclass constructor copies the builder's accumulated
     * unknown fields into the new message.
     */
    private UpdateCardMessageActionResponse(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionResponse_descriptor;
    }

    public static UpdateCardMessageActionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE is the default object, so toBuilder takes its short path and returns a
        // fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(UpdateCardMessageActionResponse prototype) {
        // Merges the prototype's unknown fields into an empty builder; passing the default
        // instance itself leaves the builder empty because of the identity check in mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static UpdateCardMessageActionResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        // PARSER.parseFrom parses partially and then checks isInitialized. That check always
        // succeeds here, so a failure can only come from malformed bytes.
        return PARSER.parseFrom(data);
    }

    public static UpdateCardMessageActionResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpdateCardMessageActionResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpdateCardMessageActionResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpdateCardMessageActionResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static UpdateCardMessageActionResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static UpdateCardMessageActionResponse parseFrom(InputStream input) throws IOException {
        // The parseWithIOException helpers let a plain I/O failure reach the caller as IOException
        // instead of being folded into InvalidProtocolBufferException.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static UpdateCardMessageActionResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpdateCardMessageActionResponse parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow each other on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static UpdateCardMessageActionResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static UpdateCardMessageActionResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static UpdateCardMessageActionResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static com.google.protobuf.Parser<UpdateCardMessageActionResponse> parser() {
        return PARSER;
    }

    /**
     * Every failure path attaches buildPartial of whatever was merged so far, so a caller can
     * still retrieve the partial data through getUnfinishedMessage on the thrown exception.
     */
    private static final com.google.protobuf.Parser<UpdateCardMessageActionResponse> PARSER = new com.google.protobuf.AbstractParser<UpdateCardMessageActionResponse>() {
        @Override
        public UpdateCardMessageActionResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // Returns a partial build; the parseFrom wrappers run the initialization check
            // afterwards.
            return builder.buildPartial();
        }
    };

    @Override
    public com.google.protobuf.Parser<UpdateCardMessageActionResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public UpdateCardMessageActionResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected Builder newBuilderForType(BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the empty default, since copying its unknown fields would add
        // nothing.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        // The protobuf runtime calls this to create blank instances reflectively.
        return new UpdateCardMessageActionResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflection accessors on the first call, and
        // later calls reuse them.
        return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                UpdateCardMessageActionResponse.class, UpdateCardMessageActionResponse.Builder.class);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks "not yet computed". The size is just the bytes of the unknown fields: an
        // instance holding field 5 as varint 1 (tag byte 0x28, value byte 0x01) reports 2.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        size += this.getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Tri-state cache: -1 unknown, 0 false, 1 true. With no required fields, the check below
     * always settles on 1.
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

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Only unknown fields exist, so the output repeats the stored fields, including any fields
        // a newer schema sent.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UpdateCardMessageActionResponse)) {
            // A different object type is handed to the superclass's general comparison instead of
            // being rejected here.
            return super.equals(obj);
        }
        UpdateCardMessageActionResponse other = (UpdateCardMessageActionResponse) obj;

        // Two instances of this type are equal exactly when their unknown field sets are equal.
        if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means "not computed", so a hash that happens to work out to 0 is simply recomputed on
        // each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Seeds with 41, mixes in the descriptor with multiplier 19, then the unknown fields with
        // 29, so messages of other types with the same unknown fields usually hash differently.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();

        hash = (29 * hash) + this.getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Mutable counterpart of the message that collects unknown fields. It can be nested under a
     * parent builder, which is then told about changes through onChanged.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UpdateCardMessageActionResponseOrBuilder {

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionResponse_descriptor;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return MsgType.internal_static_kim_msg_v3_UpdateCardMessageActionResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    UpdateCardMessageActionResponse.class, UpdateCardMessageActionResponse.Builder.class);
        }

        // Construct using com.velberia.kim.proto.kim.msg.v3.UpdateCardMessageActionResponse.newBuilder()
        private Builder() {
            super();
        }

        private Builder(BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            // The superclass clear also empties the unknown field set, which is this builder's
            // only state.
            super.clear();
            return this;
        }

        @Override
        public UpdateCardMessageActionResponse getDefaultInstanceForType() {
            return UpdateCardMessageActionResponse.getDefaultInstance();
        }

        @Override
        public UpdateCardMessageActionResponse build() {
            // isInitialized on the result always returns true, so this throws only if that method
            // changes.
            UpdateCardMessageActionResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public UpdateCardMessageActionResponse buildPartial() {
            // onBuilt lets the superclass record that a build happened, so that later edits report
            // to a parent builder again.
            UpdateCardMessageActionResponse result = new UpdateCardMessageActionResponse(this);
            onBuilt();
            return result;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(final com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder setRepeatedField(final com.google.protobuf.Descriptors.FieldDescriptor field, final int index, final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder clearField(final com.google.protobuf.Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(final com.google.protobuf.Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder addRepeatedField(final com.google.protobuf.Descriptors.FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder mergeFrom(UpdateCardMessageActionResponse other) {
            // The identity check makes merging the empty default a no-op and avoids a needless
            // change notification.
            if (other == getDefaultInstance()) {
                return this;
            }
            this.mergeUnknownFields(other.getUnknownFields());
            // Tells a parent builder, if there is one, that this builder's contents changed.
            onChanged();
            return this;
        }

        @Override
        public Builder mergeFrom(final com.google.protobuf.Message other) {
            // Messages of another type are passed to the superclass's reflective merge, which
            // works through descriptors.
            if (other instanceof UpdateCardMessageActionResponse) {
                return mergeFrom((UpdateCardMessageActionResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        @Override
        public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input, which the case 0 branch treats as the
                    // normal end of the message.
                    final int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // Each tag is stored as an unknown field. For example, bytes 0x28 0x01
                            // become field 5 holding varint 1. A false return means an end-group
                            // tag, which ends a message nested in a group.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; //end of message
                            }
                            break;
                        }
                    }
                }
            } catch (final InvalidProtocolBufferException e) {
                // If the protobuf exception wraps a lower-level IOException, that one is rethrown;
                // otherwise the original is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, because fields read before an error stay merged and a
                // parent builder must still be notified.
                onChanged();
            }
            return this;
        }
    }

}
