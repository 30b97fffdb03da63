/*
 * Holds one OpenAPI v2 schema option as an immutable protobuf message with five fields: a nested
 * JSON schema (1), a discriminator string (2), a read-only flag (3), external documentation (5)
 * and an example string (6). Values are gathered in the nested Builder, and buildPartial copies
 * them into a new Schema. Every static parseFrom goes through PARSER, which runs the tag loop in
 * Builder.mergeFrom and then calls buildPartial. Both the message and the builder store each
 * string field as an Object that holds either a String or a ByteString, and convert and cache it
 * on demand. Serialized size and hash code are cached on first use, and fields still at their
 * default are left off the wire.
 */
package com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * `Schema` is a representation of OpenAPI v2 specification's Schema object.
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema}
 */
public final class Schema extends GeneratedMessageV3
        implements
        SchemaOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use Schema.newBuilder() to construct.
    private Schema(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // Used by buildPartial, which calls this constructor and then assigns every field directly
        // on the new instance.
        super(builder);
    }

    /**
     * Only used for DEFAULT_INSTANCE and newInstance; the strings start as "" so their getters
     * never see null, while readOnly_ stays false and both message fields stay null (unset).
     */
    private Schema() {
        discriminator_ = "";
        example_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(UnusedPrivateParameter unused) {
        // Gives the base class a fresh instance with the same empty state as the default instance.
        return new Schema();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Fields whose tags the parse loop does not recognise are kept here, written back by
        // writeTo, and counted in equals and hashCode.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Schema_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflective accessors for both Schema and Builder on first use; the reflective
        // setField and getField paths depend on this table.
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Schema_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Schema.class, Builder.class);
    }

    public static final int JSON_SCHEMA_FIELD_NUMBER = 1;
    /**
     * Null means unset; a set JSONSchema equal to the default instance is still present and is
     * written out.
     */
    private JSONSchema jsonSchema_;

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
     *
     * @return Whether the jsonSchema field is set.
     */
    @Override
    public boolean hasJsonSchema() {
        // Presence is judged by null alone, so an explicitly set empty JSONSchema still reports
        // true.
        return jsonSchema_ != null;
    }

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
     *
     * @return The jsonSchema.
     */
    @Override
    public JSONSchema getJsonSchema() {
        // Never returns null: an unset field reads as the shared default instance.
        return jsonSchema_ == null ? JSONSchema.getDefaultInstance() : jsonSchema_;
    }

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
     */
    @Override
    public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchemaOrBuilder getJsonSchemaOrBuilder() {
        // An immutable message is its own read-only view, so the plain getter serves here.
        return getJsonSchema();
    }

    public static final int DISCRIMINATOR_FIELD_NUMBER = 2;

    @SuppressWarnings("serial")
    private volatile Object discriminator_;

    /**
     * <code>string discriminator = 2;</code>
     *
     * @return The discriminator.
     */
    @Override
    public String getDiscriminator() {
        Object ref = discriminator_;
        // After parsing this is already a String, because readStringRequireUtf8 produces a String.
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // The decoded text replaces the bytes in the field, so later calls return the cached
            // String without decoding again.
            String s = bs.toStringUtf8();
            discriminator_ = s;
            return s;
        }
    }

    /**
     * <code>string discriminator = 2;</code>
     *
     * @return The bytes for discriminator.
     */
    @Override
    public ByteString getDiscriminatorBytes() {
        Object ref = discriminator_;
        if (ref instanceof String) {
            // Encodes once and caches the bytes; a later getDiscriminator call switches the field
            // back to the String form.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            discriminator_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int READ_ONLY_FIELD_NUMBER = 3;
    /**
     * A plain bool with no presence tracking: false is both the default and the unset value.
     */
    private boolean readOnly_;

    /**
     * <code>bool read_only = 3;</code>
     *
     * @return The readOnly.
     */
    @Override
    public boolean getReadOnly() {
        return readOnly_;
    }

    public static final int EXTERNAL_DOCS_FIELD_NUMBER = 5;
    /**
     * Null means unset, as with jsonSchema_.
     */
    private ExternalDocumentation externalDocs_;

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
     *
     * @return Whether the externalDocs field is set.
     */
    @Override
    public boolean hasExternalDocs() {
        return externalDocs_ != null;
    }

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
     *
     * @return The externalDocs.
     */
    @Override
    public ExternalDocumentation getExternalDocs() {
        return externalDocs_ == null ? ExternalDocumentation.getDefaultInstance() : externalDocs_;
    }

    /**
     * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
     */
    @Override
    public ExternalDocumentationOrBuilder getExternalDocsOrBuilder() {
        return getExternalDocs();
    }

    public static final int EXAMPLE_FIELD_NUMBER = 6;

    @SuppressWarnings("serial")
    private volatile Object example_;

    /**
     * <code>string example = 6;</code>
     *
     * @return The example.
     */
    @Override
    public String getExample() {
        Object ref = example_;
        if (ref instanceof String) {
            // Text that came from parsing is already a String, so this branch needs no conversion.
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            // Decodes once and caches the result in the field.
            String s = bs.toStringUtf8();
            example_ = s;
            return s;
        }
    }

    /**
     * <code>string example = 6;</code>
     *
     * @return The bytes for example.
     */
    @Override
    public ByteString getExampleBytes() {
        Object ref = example_;
        if (ref instanceof String) {
            // Caches the UTF-8 bytes in place of the String.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            example_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Three states: -1 not yet checked, 0 known false, 1 known true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // The message has no required fields, so the first check records true and every later call
        // returns early.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending number order (1, 2, 3, 5, 6) and unknown fields come
        // last; each condition must match the one in getSerializedSize or the cached size will
        // disagree with the bytes written.
        if (jsonSchema_ != null) {
            output.writeMessage(1, getJsonSchema());
        }
        // isStringEmpty handles both stored forms; an empty string is the default and is omitted.
        if (!isStringEmpty(discriminator_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 2, discriminator_);
        }
        // false is never written, so a false flag and an absent flag parse back the same way.
        if (readOnly_) {
            output.writeBool(3, readOnly_);
        }
        if (externalDocs_ != null) {
            output.writeMessage(5, getExternalDocs());
        }
        if (!isStringEmpty(example_)) {
            com.google.protobuf.GeneratedMessageV3.writeString(output, 6, example_);
        }
        // Unrecognised fields read during parsing are re-emitted unchanged after the known fields.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; caching works because the fields never change after
        // construction.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (jsonSchema_ != null) {
            // The result includes the tag, the length varint and the nested message bytes.
            size += CodedOutputStream.computeMessageSize(1, getJsonSchema());
        }
        if (!isStringEmpty(discriminator_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(2, discriminator_);
        }
        if (readOnly_) {
            // For a true value this is 2 bytes: one tag byte (3 << 3 | 0 = 24) and one value byte.
            size += CodedOutputStream.computeBoolSize(3, readOnly_);
        }
        if (externalDocs_ != null) {
            size += CodedOutputStream.computeMessageSize(5, getExternalDocs());
        }
        if (!isStringEmpty(example_)) {
            size += com.google.protobuf.GeneratedMessageV3.computeStringSize(6, example_);
        }
        size += getUnknownFields().getSerializedSize();
        // The total is stored so later calls, and writeTo callers that size buffers, skip the
        // recount.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Other message types fall back to the base comparison.
        if (!(obj instanceof Schema)) {
            return super.equals(obj);
        }
        Schema other = (Schema) obj;

        // Presence is compared before content. If one side has jsonSchema_ null and the other
        // holds the default JSONSchema, both getters return equal values, but this check returns
        // false.
        if (hasJsonSchema() != other.hasJsonSchema()) return false;
        if (hasJsonSchema()) {
            if (!getJsonSchema()
                    .equals(other.getJsonSchema())) {
                return false;
            }
        }
        // The getters decode either stored form, so a String and a ByteString holding the same
        // text compare equal.
        if (!getDiscriminator().equals(other.getDiscriminator())) return false;
        if (getReadOnly() != other.getReadOnly()) return false;
        if (hasExternalDocs() != other.hasExternalDocs()) return false;
        if (hasExternalDocs()) {
            if (!getExternalDocs()
                    .equals(other.getExternalDocs())) {
                return false;
            }
        }
        if (!getExample().equals(other.getExample())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero stands for not yet computed.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Each present field mixes in its field number before its value, so the same value in a
        // different field gives a different hash. Message fields are included only when present,
        // matching equals, while the scalar and string fields are always included.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasJsonSchema()) {
            hash = (37 * hash) + JSON_SCHEMA_FIELD_NUMBER;
            hash = (53 * hash) + getJsonSchema().hashCode();
        }
        hash = (37 * hash) + DISCRIMINATOR_FIELD_NUMBER;
        hash = (53 * hash) + getDiscriminator().hashCode();
        hash = (37 * hash) + READ_ONLY_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(getReadOnly());
        if (hasExternalDocs()) {
            hash = (37 * hash) + EXTERNAL_DOCS_FIELD_NUMBER;
            hash = (53 * hash) + getExternalDocs().hashCode();
        }
        hash = (37 * hash) + EXAMPLE_FIELD_NUMBER;
        hash = (53 * hash) + getExample().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static Schema parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // This and the other byte-based overloads hand the input straight to PARSER.
        return PARSER.parseFrom(data);
    }

    public static Schema parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Schema parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Schema parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Schema parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Schema parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Schema parseFrom(InputStream input)
            throws IOException {
        // parseWithIOException lets I/O failures from the stream surface as IOException rather
        // than wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Schema parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Schema parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes as one message; it returns
        // null if the stream is already at its end.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Schema parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Schema parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static Schema parseFrom(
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
        // DEFAULT_INSTANCE.toBuilder() returns an empty Builder without a merge step.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema prototype) {
        // Only the prototype's non-default fields are copied in, through the typed mergeFrom.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Merging the default instance would copy nothing, so an empty Builder is created
        // directly.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent) {
        // The parent is notified when this builder changes, which is how a Schema built inside an
        // enclosing message's builder is tracked.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * `Schema` is a representation of OpenAPI v2 specification's Schema object.
     * </pre>
     *
     * Protobuf type {@code com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            SchemaOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Schema_descriptor;
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Schema_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Schema.class, Builder.class);
        }

        // Construct using com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema.newBuilder()
        private Builder() {

        }

        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            // Registers the enclosing builder so onChanged calls reach it.
            super(parent);

        }

        @Override
        public Builder clear() {
            // Dropping the nested field builders matters: otherwise the has-methods would still
            // report the message fields as set.
            super.clear();
            jsonSchema_ = null;
            if (jsonSchemaBuilder_ != null) {
                jsonSchemaBuilder_ = null;
            }
            discriminator_ = "";
            readOnly_ = false;
            externalDocs_ = null;
            if (externalDocsBuilder_ != null) {
                externalDocsBuilder_ = null;
            }
            example_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Schema_descriptor;
        }

        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema getDefaultInstanceForType() {
            return com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema.getDefaultInstance();
        }

        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema build() {
            // Schema.isInitialized always returns true, so build gives the same result as
            // buildPartial.
            com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema buildPartial() {
            // A field builder, if one exists, holds the current value of its field and is built
            // here; otherwise the plain field is copied. Strings are copied in whichever form they
            // are stored.
            com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema result = new com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema(this);
            result.jsonSchema_ = jsonSchemaBuilder_ == null
                    ? jsonSchema_
                    : jsonSchemaBuilder_.build();
            result.discriminator_ = discriminator_;
            result.readOnly_ = readOnly_;
            result.externalDocs_ = externalDocsBuilder_ == null
                    ? externalDocs_
                    : externalDocsBuilder_.build();
            result.example_ = example_;
            // The builder stays usable after this call; later changes do not alter the returned
            // message.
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
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A Schema takes the typed field-by-field merge; any other message goes through the
            // reflective merge in the base class.
            if (other instanceof com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema) {
                return mergeFrom((com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema other) {
            // Identity check: merging the empty default would change nothing.
            if (other == com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema.getDefaultInstance()) return this;
            // Message fields are merged recursively rather than replaced, while strings and the
            // flag replace only when the source holds a non-default value. For example, a source
            // with discriminator "" leaves this builder's discriminator as it is, and a source
            // with read_only false cannot reset a true flag.
            if (other.hasJsonSchema()) {
                mergeJsonSchema(other.getJsonSchema());
            }
            if (!other.getDiscriminator().isEmpty()) {
                // Copies the raw stored form, String or ByteString, without decoding it.
                discriminator_ = other.discriminator_;
                onChanged();
            }
            if (other.getReadOnly() != false) {
                setReadOnly(other.getReadOnly());
            }
            if (other.hasExternalDocs()) {
                mergeExternalDocs(other.getExternalDocs());
            }
            if (!other.getExample().isEmpty()) {
                example_ = other.example_;
                onChanged();
            }
            // Unknown fields from the source are added to those already held here.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    // Each tag is the field number shifted left by 3, OR'd with the wire type.
                    // Field 1 with type 2 (length-delimited) gives 10, field 2 gives 18, field 3
                    // with type 0 (varint) gives 24, field 5 gives 42 and field 6 gives 50.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reading into the field builder means a second occurrence of field 1
                            // merges into the first instead of replacing it; creating the field
                            // builder also moves any existing jsonSchema_ into it.
                            input.readMessage(
                                    getJsonSchemaFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 10
                        case 18: {
                            // Invalid UTF-8 raises InvalidProtocolBufferException, and a repeated
                            // field 2 keeps the last value.
                            discriminator_ = input.readStringRequireUtf8();
                            break;
                        } // case 18
                        case 24: {
                            // Any non-zero varint reads as true.
                            readOnly_ = input.readBool();
                            break;
                        } // case 24
                        case 42: {
                            input.readMessage(
                                    getExternalDocsFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            break;
                        } // case 42
                        case 50: {
                            example_ = input.readStringRequireUtf8();
                            break;
                        } // case 50
                        default: {
                            // A tag not matched above, including a known field number with an
                            // unexpected wire type, is kept in the unknown-field set. A false
                            // return signals an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse error wraps an underlying IOException, that exception is rethrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so the parent learns of the fields read before the
                // error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * At most one of jsonSchema_ and jsonSchemaBuilder_ holds the value: once the field
         * builder exists, jsonSchema_ is set to null.
         */
        private com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema jsonSchema_;
        private SingleFieldBuilderV3<
                com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema, JSONSchema.Builder, JSONSchemaOrBuilder> jsonSchemaBuilder_;

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         *
         * @return Whether the jsonSchema field is set.
         */
        @Override
        public boolean hasJsonSchema() {
            // Either holder counts as set, so asking for the field builder alone makes the field
            // present.
            return jsonSchemaBuilder_ != null || jsonSchema_ != null;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         *
         * @return The jsonSchema.
         */
        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema getJsonSchema() {
            // With no field builder, an unset field reads as the default instance; otherwise the
            // field builder's current message is returned.
            if (jsonSchemaBuilder_ == null) {
                return jsonSchema_ == null ? com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema.getDefaultInstance() : jsonSchema_;
            } else {
                return jsonSchemaBuilder_.getMessage();
            }
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        public Builder setJsonSchema(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema value) {
            // The value is stored as given; passing it to an existing field builder replaces that
            // builder's content.
            if (jsonSchemaBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                jsonSchema_ = value;
                onChanged();
            } else {
                jsonSchemaBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        public Builder setJsonSchema(
                com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema.Builder builderForValue) {
            if (jsonSchemaBuilder_ == null) {
                // The passed builder is built now, so later changes to it do not reach this field.
                jsonSchema_ = builderForValue.build();
                onChanged();
            } else {
                jsonSchemaBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        public Builder mergeJsonSchema(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema value) {
            if (jsonSchemaBuilder_ == null) {
                // With an existing value, the two are combined through a temporary builder: fields
                // set in value override, and the rest of the existing value is kept. With no
                // existing value, value is taken as it is.
                if (jsonSchema_ != null) {
                    jsonSchema_ = com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema.newBuilder(jsonSchema_)
                            .mergeFrom(value).buildPartial();
                } else {
                    jsonSchema_ = value;
                }
                onChanged();
            } else {
                // The field builder performs the same field-wise merge in place.
                jsonSchemaBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        public Builder clearJsonSchema() {
            // Either way the field ends up unset; the else branch also drops the field builder, so
            // the next getJsonSchemaBuilder starts again from the default instance.
            if (jsonSchemaBuilder_ == null) {
                jsonSchema_ = null;
                onChanged();
            } else {
                jsonSchema_ = null;
                jsonSchemaBuilder_ = null;
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema.Builder getJsonSchemaBuilder() {
            // Calling this marks the field present even if the returned builder is never modified.
            onChanged();
            return getJsonSchemaFieldBuilder().getBuilder();
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchemaOrBuilder getJsonSchemaOrBuilder() {
            // Returns a live view when a field builder exists, so later edits through it are
            // visible to the caller.
            if (jsonSchemaBuilder_ != null) {
                return jsonSchemaBuilder_.getMessageOrBuilder();
            } else {
                return jsonSchema_ == null
                        ? com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema.getDefaultInstance() : jsonSchema_;
            }
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema json_schema = 1;</code>
         */
        private SingleFieldBuilderV3<
                com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema, JSONSchema.Builder, JSONSchemaOrBuilder>
        getJsonSchemaFieldBuilder() {
            // Created lazily, seeded with the current value (or the default), linked to this
            // builder for change notices, and given its clean state.
            if (jsonSchemaBuilder_ == null) {
                jsonSchemaBuilder_ = new SingleFieldBuilderV3<
                        com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.JSONSchema, JSONSchema.Builder, JSONSchemaOrBuilder>(
                        getJsonSchema(),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain field keeps the invariant that only one holder is in use.
                jsonSchema_ = null;
            }
            return jsonSchemaBuilder_;
        }

        /**
         * Starts empty so a new builder matches the default instance.
         */
        private Object discriminator_ = "";

        /**
         * <code>string discriminator = 2;</code>
         *
         * @return The discriminator.
         */
        @Override
        public String getDiscriminator() {
            Object ref = discriminator_;
            // Bytes come from setDiscriminatorBytes or a merged ByteString; they are decoded once
            // and cached.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                discriminator_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string discriminator = 2;</code>
         *
         * @return The bytes for discriminator.
         */
        @Override
        public ByteString getDiscriminatorBytes() {
            Object ref = discriminator_;
            if (ref instanceof String) {
                // Caches the encoded bytes in place of the String, as in the message class.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                discriminator_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string discriminator = 2;</code>
         *
         * @param value The discriminator to set.
         * @return This builder for chaining.
         */
        public Builder setDiscriminator(
                String value) {
            // Null is rejected; use clearDiscriminator to reset the value.
            if (value == null) {throw new NullPointerException();}
            discriminator_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string discriminator = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDiscriminator() {
            // Resets to the default instance's value, which is "" given its no-arg constructor.
            discriminator_ = getDefaultInstance().getDiscriminator();
            onChanged();
            return this;
        }

        /**
         * <code>string discriminator = 2;</code>
         *
         * @param value The bytes for discriminator to set.
         * @return This builder for chaining.
         */
        public Builder setDiscriminatorBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected before they are stored, which keeps
            // later decoding lossless.
            checkByteStringIsUtf8(value);
            discriminator_ = value;
            onChanged();
            return this;
        }

        /**
         * Without presence tracking, setting false has the same effect as clearing.
         */
        private boolean readOnly_;

        /**
         * <code>bool read_only = 3;</code>
         *
         * @return The readOnly.
         */
        @Override
        public boolean getReadOnly() {
            return readOnly_;
        }

        /**
         * <code>bool read_only = 3;</code>
         *
         * @param value The readOnly to set.
         * @return This builder for chaining.
         */
        public Builder setReadOnly(boolean value) {

            // Counts as a change even when the value is unchanged; a stored false is still omitted
            // on the wire.
            readOnly_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>bool read_only = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearReadOnly() {
            // Restores the default, so the flag is omitted by writeTo.
            readOnly_ = false;
            onChanged();
            return this;
        }

        /**
         * Same one-holder invariant as jsonSchema_ and jsonSchemaBuilder_.
         */
        private com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation externalDocs_;
        private SingleFieldBuilderV3<
                com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation, ExternalDocumentation.Builder, com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentationOrBuilder> externalDocsBuilder_;

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         *
         * @return Whether the externalDocs field is set.
         */
        @Override
        public boolean hasExternalDocs() {
            // Either holder counts as set, so merely creating the field builder makes the field
            // present.
            return externalDocsBuilder_ != null || externalDocs_ != null;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         *
         * @return The externalDocs.
         */
        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation getExternalDocs() {
            // An unset field reads as the shared default instance, never null.
            if (externalDocsBuilder_ == null) {
                return externalDocs_ == null ? com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation.getDefaultInstance() : externalDocs_;
            } else {
                return externalDocsBuilder_.getMessage();
            }
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        public Builder setExternalDocs(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation value) {
            // Replaces rather than merges; the null check applies only when no field builder
            // exists yet.
            if (externalDocsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                externalDocs_ = value;
                onChanged();
            } else {
                externalDocsBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        public Builder setExternalDocs(
                ExternalDocumentation.Builder builderForValue) {
            if (externalDocsBuilder_ == null) {
                // Built immediately, so the field holds a snapshot of the passed builder.
                externalDocs_ = builderForValue.build();
                onChanged();
            } else {
                externalDocsBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        public Builder mergeExternalDocs(com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation value) {
            if (externalDocsBuilder_ == null) {
                // A field-wise merge in which fields set in value win; with nothing stored yet,
                // value is taken directly.
                if (externalDocs_ != null) {
                    externalDocs_ = com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation.newBuilder(externalDocs_)
                            .mergeFrom(value).buildPartial();
                } else {
                    externalDocs_ = value;
                }
                onChanged();
            } else {
                // The field builder merges in place, and the change reaches this builder through
                // the parent link.
                externalDocsBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        public Builder clearExternalDocs() {
            // The else branch also discards the field builder, so a later getExternalDocsBuilder
            // starts from the default.
            if (externalDocsBuilder_ == null) {
                externalDocs_ = null;
                onChanged();
            } else {
                externalDocs_ = null;
                externalDocsBuilder_ = null;
            }
            return this;
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        public ExternalDocumentation.Builder getExternalDocsBuilder() {
            // Marks the field present and returns a builder whose edits flow into this one.
            onChanged();
            return getExternalDocsFieldBuilder().getBuilder();
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentationOrBuilder getExternalDocsOrBuilder() {
            // A live view when the field builder exists, and otherwise the stored value or the
            // default.
            if (externalDocsBuilder_ != null) {
                return externalDocsBuilder_.getMessageOrBuilder();
            } else {
                return externalDocs_ == null ?
                        com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation.getDefaultInstance() : externalDocs_;
            }
        }

        /**
         * <code>.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation external_docs = 5;</code>
         */
        private SingleFieldBuilderV3<
                com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation, ExternalDocumentation.Builder, com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentationOrBuilder>
        getExternalDocsFieldBuilder() {
            // Seeded with the current value, after which externalDocs_ is nulled so only the field
            // builder holds the value.
            if (externalDocsBuilder_ == null) {
                externalDocsBuilder_ = new SingleFieldBuilderV3<
                        com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentation, ExternalDocumentation.Builder, com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.ExternalDocumentationOrBuilder>(
                        getExternalDocs(),
                        getParentForChildren(),
                        isClean());
                externalDocs_ = null;
            }
            return externalDocsBuilder_;
        }

        /**
         * Holds a String or a ByteString, starting empty like the default instance.
         */
        private Object example_ = "";

        /**
         * <code>string example = 6;</code>
         *
         * @return The example.
         */
        @Override
        public String getExample() {
            Object ref = example_;
            // Decodes bytes once and caches the String.
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                example_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string example = 6;</code>
         *
         * @return The bytes for example.
         */
        @Override
        public ByteString getExampleBytes() {
            Object ref = example_;
            if (ref instanceof String) {
                // Caches the UTF-8 encoding for later byte reads.
                ByteString b = ByteString.copyFromUtf8((String) ref);
                example_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string example = 6;</code>
         *
         * @param value The example to set.
         * @return This builder for chaining.
         */
        public Builder setExample(
                String value) {
            // Null is rejected; clearExample resets to the empty default.
            if (value == null) {throw new NullPointerException();}
            example_ = value;
            onChanged();
            return this;
        }

        /**
         * <code>string example = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExample() {
            // The default instance's example is "", so the field is omitted when written.
            example_ = getDefaultInstance().getExample();
            onChanged();
            return this;
        }

        /**
         * <code>string example = 6;</code>
         *
         * @param value The bytes for example to set.
         * @return This builder for chaining.
         */
        public Builder setExampleBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected so the string form can always be
            // decoded.
            checkByteStringIsUtf8(value);
            example_ = value;
            onChanged();
            return this;
        }
    }

    private static final com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema DEFAULT_INSTANCE;

    static {
        // Built once when the class loads; identity comparisons in toBuilder and mergeFrom depend
        // on this being the single shared instance.
        DEFAULT_INSTANCE = new com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema();
    }

    public static com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Schema>
            PARSER = new AbstractParser<Schema>() {
        @Override
        public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a fresh empty builder, so results never share state.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // The partly read message is attached to the error, so callers can inspect the
                // fields decoded before the failure.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted to the parser's declared exception type, keeping the partial message.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Other I/O failures are wrapped the same way, so callers see one exception type.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; AbstractParser's public parse methods
            // run that check after this returns.
            return builder.buildPartial();
        }
    };

    public static Parser<Schema> parser() {
        // Returns the same shared parser used by every static parseFrom overload.
        return PARSER;
    }

    @Override
    public Parser<Schema> getParserForType() {
        // The same parser reached through an instance, for code that holds only a message.
        return PARSER;
    }

    @Override
    public com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options.Schema getDefaultInstanceForType() {
        // The shared empty instance, also returned by getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

}
