/*
 * Holds an immutable protobuf message with three proto3 scalar fields: a 64-bit corp id as field
 * 1, a string seq as field 2 and a 64-bit limit as field 3. Instances come from the nested
 * Builder, either through its setters or through PARSER, which runs Builder.mergeFrom over the tag
 * stream and then calls buildPartial. Serialization writes only fields that differ from their
 * defaults, in field-number order, followed by any unknown fields kept from parsing. Size and hash
 * are cached in inherited memo fields after the first computation. The seq value is stored as
 * either a String or a UTF-8 ByteString and is converted lazily, whichever form is asked for.
 */
package com.velberia.kim.proto.identity.org.v1;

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

/**
 * Immutable once built; every field is set only by the constructors or by Builder.buildPartial,
 * which is why size and hash can be cached safely.
 */
public final class NodeChangeRequest extends GeneratedMessageV3 implements NodeChangeRequestOrBuilder {
    public static final int CORP_ID_FIELD_NUMBER = 1;
    /**
     * The field numbers are declared out of order, but the wire order is set by writeTo, which
     * emits 1, 2 and then 3.
     */
    public static final int LIMIT_FIELD_NUMBER = 3;
    public static final int SEQ_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Shared all-default message; toBuilder and Builder.mergeFrom compare against it by identity
     * to skip work.
     */
    private static final NodeChangeRequest DEFAULT_INSTANCE;
    private static final Parser<NodeChangeRequest> PARSER;
    private long corpId_;
    private long limit_;
    /**
     * Tri-state cache for isInitialized: -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds either a String or a ByteString. It is volatile so that a form converted by one
     * accessor and written back here is visible to other threads reading the same message.
     */
    private volatile Object seq_;

    static {
        // Parses by filling a fresh Builder; on any failure the fields read so far are attached to
        // the thrown exception as the unfinished message.
        PARSER = new AbstractParser<NodeChangeRequest>() {
            @Override
            public NodeChangeRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = NodeChangeRequest.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    // Every failure kind is reported as InvalidProtocolBufferException, so callers
                    // of PARSER need to handle only that one type.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
        // Created after PARSER; newBuilder and getDefaultInstance return or use this instance, so
        // it must exist before any of them is called.
        DEFAULT_INSTANCE = new NodeChangeRequest();
    }

    private NodeChangeRequest() {
        this.memoizedIsInitialized = -1;
        // Numeric fields are left at 0 by Java, and seq starts as the empty string, which together
        // form the proto3 defaults.
        this.seq_ = "";
    }

    /**
     * Leaves the fields unset; Builder.buildPartial assigns them right after this constructor
     * returns.
     */
    private NodeChangeRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    public static NodeChangeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ClientType.internal_static_identity_org_v1_NodeChangeRequest_descriptor;
    }

    public static Builder newBuilder() {
        // For the default instance, toBuilder returns a bare Builder, so no merge takes place
        // here.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(NodeChangeRequest nodeChangeRequest) {
        // Because of proto3 merge rules, only the non-zero and non-empty fields of the argument
        // end up in the returned builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(nodeChangeRequest);
    }

    public static NodeChangeRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static NodeChangeRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static NodeChangeRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static NodeChangeRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistryLite);
    }

    public static NodeChangeRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
    }

    public static NodeChangeRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
    }

    public static NodeChangeRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
    }

    public static NodeChangeRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
    }

    public static NodeChangeRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static NodeChangeRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistryLite);
    }

    public static NodeChangeRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    public static NodeChangeRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistryLite);
    }

    public static Parser<NodeChangeRequest> parser() {
        return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NodeChangeRequest)) {
            // Objects of other types go to the inherited comparison rather than returning false
            // directly.
            return super.equals(obj);
        }
        NodeChangeRequest nodeChangeRequest = (NodeChangeRequest) obj;
        // seq is compared through getSeq, so a message holding it as a ByteString equals one
        // holding the same text as a String.
        return getCorpId() == nodeChangeRequest.getCorpId() && getSeq().equals(nodeChangeRequest.getSeq()) && getLimit() == nodeChangeRequest.getLimit() && getUnknownFields().equals(nodeChangeRequest.getUnknownFields());
    }

    @Override
    public long getCorpId() {
        return this.corpId_;
    }

    @Override
    public NodeChangeRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public long getLimit() {
        return this.limit_;
    }

    @Override
    public Parser<NodeChangeRequest> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means not yet computed; since the message cannot change, the first result
        // stays valid.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        long corpId = this.corpId_;
        // Zero fields are skipped just as in writeTo. For example, corpId 5 costs one tag byte
        // plus one varint byte, giving 2, while any negative corpId costs 1 + 10 = 11 bytes.
        int computeInt64Size = corpId != 0 ? CodedOutputStream.computeInt64Size(1, corpId) + 0 : 0;
        if (!GeneratedMessageV3.isStringEmpty(this.seq_)) {
            computeInt64Size += GeneratedMessageV3.computeStringSize(2, this.seq_);
        }
        long limit = this.limit_;
        if (limit != 0) {
            computeInt64Size += CodedOutputStream.computeInt64Size(3, limit);
        }
        // Unknown fields kept from parsing are counted as well, so re-serializing a parsed message
        // preserves them.
        int serializedSize = computeInt64Size + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public String getSeq() {
        Object obj = this.seq_;
        if (obj instanceof String) {
            return (String) obj;
        }
        // The decoded text is written back into seq_, so later calls return the String without
        // decoding again.
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.seq_ = stringUtf8;
        return stringUtf8;
    }

    @Override
    public ByteString getSeqBytes() {
        Object obj = this.seq_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        // The encoded bytes are cached the same way, so writeTo and getSerializedSize can reuse
        // them.
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.seq_ = copyFromUtf8;
        return copyFromUtf8;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public int hashCode() {
        // A value of 0 means not computed; a message whose real hash is 0 is recomputed on every
        // call.
        int hash = this.memoizedHashCode;
        if (hash != 0) {
            return hash;
        }
        // Each field adds its number times 37 and its value times 53, and unknown fields are mixed
        // in last with 29. It uses exactly the fields that equals compares, keeping the two
        // consistent.
        int hashCode = ((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + Internal.hashLong(getCorpId())) * 37) + 2) * 53) + getSeq().hashCode()) * 37) + 3) * 53) + Internal.hashLong(getLimit())) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return ClientType.internal_static_identity_org_v1_NodeChangeRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NodeChangeRequest.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and every later call
        // returns true.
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
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new NodeChangeRequest();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        return new Builder(builderParent);
    }

    @Override
    public Builder toBuilder() {
        // The default instance already equals a fresh Builder's state, so merging it would do
        // nothing.
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // A field equal to 0 or "" is never written, so on the wire an explicit zero cannot be
        // told apart from an unset field.
        long corpId = this.corpId_;
        if (corpId != 0) {
            codedOutputStream.writeInt64(1, corpId);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.seq_)) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.seq_);
        }
        long limit = this.limit_;
        if (limit != 0) {
            codedOutputStream.writeInt64(3, limit);
        }
        getUnknownFields().writeTo(codedOutputStream);
    }

    /**
     * Mutable counterpart of the message, holding the same three fields plus the unknown fields
     * managed by the superclass. buildPartial copies the values out, so later setter calls do not
     * affect messages already built.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements NodeChangeRequestOrBuilder {
        private long corpId_;
        private long limit_;
        private Object seq_;

        private Builder() {
            this.seq_ = "";
        }

        private Builder(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            this.seq_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ClientType.internal_static_identity_org_v1_NodeChangeRequest_descriptor;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.addRepeatedField(fieldDescriptor, obj);
        }

        @Override
        public NodeChangeRequest build() {
            // isInitialized is always true for this message, so build never throws here and
            // behaves like buildPartial.
            NodeChangeRequest buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw newUninitializedMessageException(buildPartial);
        }

        @Override
        public NodeChangeRequest buildPartial() {
            NodeChangeRequest nodeChangeRequest = new NodeChangeRequest(this);
            nodeChangeRequest.corpId_ = this.corpId_;
            // The stored object is shared in whichever form it currently has, String or
            // ByteString, with no conversion.
            nodeChangeRequest.seq_ = this.seq_;
            nodeChangeRequest.limit_ = this.limit_;
            // onBuilt tells the superclass that a message was produced from this builder's state.
            onBuilt();
            return nodeChangeRequest;
        }

        @Override
        public Builder clear() {
            super.clear();
            this.corpId_ = 0;
            this.seq_ = "";
            this.limit_ = 0;
            return this;
        }

        public Builder clearCorpId() {
            this.corpId_ = 0;
            onChanged();
            return this;
        }

        @Override
        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return super.clearField(fieldDescriptor);
        }

        public Builder clearLimit() {
            this.limit_ = 0;
            onChanged();
            return this;
        }

        public Builder clearSeq() {
            // Resets to the default instance's seq, which is the empty string.
            this.seq_ = NodeChangeRequest.getDefaultInstance().getSeq();
            onChanged();
            return this;
        }

        @Override
        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return super.clearOneof(oneofDescriptor);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public NodeChangeRequest getDefaultInstanceForType() {
            return NodeChangeRequest.getDefaultInstance();
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ClientType.internal_static_identity_org_v1_NodeChangeRequest_descriptor;
        }

        @Override
        public long getCorpId() {
            return this.corpId_;
        }

        @Override
        public long getLimit() {
            return this.limit_;
        }

        @Override
        public String getSeq() {
            Object obj = this.seq_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.seq_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getSeqBytes() {
            Object obj = this.seq_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.seq_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ClientType.internal_static_identity_org_v1_NodeChangeRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NodeChangeRequest.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            // With no required fields, a builder is always buildable.
            return true;
        }

        @Override
        public Builder mergeFrom(Message message) {
            // A message of this same type takes the typed, field-by-field path; any other message
            // is merged through descriptor-based reflection in the superclass.
            if (message instanceof NodeChangeRequest) {
                return mergeFrom((NodeChangeRequest) message);
            }
            super.mergeFrom(message);
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // A null registry fails immediately, before any input is consumed.
            Objects.requireNonNull(extensionRegistryLite);
            boolean done = false;
            try {
                while (!done) {
                    // A tag is the field number shifted left by 3, OR-ed with the wire type: 8 is
                    // 1<<3|0 (varint corpId), 18 is 2<<3|2 (length-delimited seq) and 24 is 3<<3|0
                    // (varint limit). A tag of 0 means end of input. A field that appears twice
                    // keeps its last value.
                    int readTag = codedInputStream.readTag();
                    if (readTag == 0) {
                        done = true;
                    } else if (readTag == 8) {
                        this.corpId_ = codedInputStream.readInt64();
                    } else if (readTag == 18) {
                        // Bytes that are not valid UTF-8 make this throw, so seq_ never holds
                        // malformed text from the wire.
                        this.seq_ = codedInputStream.readStringRequireUtf8();
                    } else if (readTag == 24) {
                        this.limit_ = codedInputStream.readInt64();
                    } else if (!super.parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an IOException, that underlying exception is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder still learns about the fields
                // read before the error.
                onChanged();
            }
            return this;
        }

        public Builder mergeFrom(NodeChangeRequest nodeChangeRequest) {
            // Merging the shared default changes nothing, so this identity check skips all field
            // checks.
            if (nodeChangeRequest == NodeChangeRequest.getDefaultInstance()) {
                return this;
            }
            if (nodeChangeRequest.getCorpId() != 0) {
                setCorpId(nodeChangeRequest.getCorpId());
            }
            // Emptiness is tested through getSeq, which may decode and cache in the source
            // message. The raw object is then copied as is, avoiding a second conversion.
            if (!nodeChangeRequest.getSeq().isEmpty()) {
                this.seq_ = nodeChangeRequest.seq_;
                onChanged();
            }
            if (nodeChangeRequest.getLimit() != 0) {
                setLimit(nodeChangeRequest.getLimit());
            }
            // Unknown fields from the source are added to this builder's set rather than replacing
            // it.
            mergeUnknownFields(nodeChangeRequest.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return super.setUnknownFields(unknownFieldSet);
        }

        public Builder setCorpId(long corpId) {
            this.corpId_ = corpId;
            onChanged();
            return this;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return super.setField(fieldDescriptor, obj);
        }

        public Builder setLimit(long limit) {
            this.limit_ = limit;
            onChanged();
            return this;
        }

        @Override
        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object obj) {
            return super.setRepeatedField(fieldDescriptor, index, obj);
        }

        public Builder setSeq(String value) {
            // Null throws NullPointerException. An empty string is accepted but, like the default,
            // is not serialized.
            Objects.requireNonNull(value);
            this.seq_ = value;
            onChanged();
            return this;
        }

        public Builder setSeqBytes(ByteString byteString) {
            Objects.requireNonNull(byteString);
            // Bytes that are not valid UTF-8 are rejected with an exception before seq_ is
            // touched, so getSeq can decode later without error.
            GeneratedMessageV3.checkByteStringIsUtf8(byteString);
            this.seq_ = byteString;
            onChanged();
            return this;
        }
    }
}
