/*
 * Holds a protobuf message with a description string, an optional Schema message and three
 * string-keyed maps (Header values, String values and protobuf Value values), plus a Builder that
 * assembles it. Data enters either through the Builder's setters and put methods or through
 * PARSER, which feeds a CodedInputStream into Builder.mergeFrom. Both paths end in buildPartial,
 * which hands the builder's map fields to the new message and freezes them. The message then
 * serializes with writeTo in field-number order and caches its serialized size and hash code. A
 * builder changed after building copies any frozen map before writing to it, so a built message
 * does not see the builder's later map edits.
 */
package com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Value;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Built instances are not changed by the shown methods: the description is only converted between
 * String and bytes form, and maps are frozen, so cached size and hash stay valid.
 */
public final class Response extends GeneratedMessageV3 implements ResponseOrBuilder {
    /**
     * Field numbers on the wire; each is shifted left three bits and combined with wire type 2
     * (length-delimited) to form the tags Builder.mergeFrom matches, e.g. field 3 gives (3 << 3) |
     * 2 = 26.
     */
    public static final int DESCRIPTION_FIELD_NUMBER = 1;
    public static final int EXAMPLES_FIELD_NUMBER = 4;
    public static final int EXTENSIONS_FIELD_NUMBER = 5;
    public static final int HEADERS_FIELD_NUMBER = 3;
    public static final int SCHEMA_FIELD_NUMBER = 2;
    /**
     * Shared empty instance: description "", schema_ null and every map field null, which the
     * internalGet methods read as empty maps; newBuilder starts from it.
     */
    private static final Response DEFAULT_INSTANCE = new Response();
    /**
     * Parser behind each static parseFrom and parseDelimitedFrom overload and parser(); it reads
     * into a fresh Builder and returns buildPartial, so the result gets no initialization check.
     */
    private static final Parser<Response> PARSER = new AbstractParser<Response>() {
        @Override
        public Response parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Response.Builder builder = Response.newBuilder();
            try {
                // On any failure the partly filled message is attached to the thrown
                // InvalidProtocolBufferException, so a caller can see the fields read before the
                // error; the three catches differ only in how they turn the cause into that type.
                builder.mergeFrom(stream, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Map fields stay null until set; readers go through internalGet..., which substitutes an
     * empty MapField, and after buildPartial each holds a frozen MapField shared with the builder
     * that made it.
     */
    private MapField<String, String> examples_;
    private MapField<String, Value> extensions_;
    private MapField<String, Header> headers_;
    /**
     * Null means no schema was set or parsed; getSchema then returns Schema's default instance
     * while hasSchema reports false.
     */
    private Schema schema_;
    /**
     * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a UTF-8 ByteString; getDescription and getDescriptionBytes convert
     * on demand and store the converted form back, and volatile makes that stored form visible to
     * other threads reading the same message.
     */
    private volatile Object description_;

    /**
     * Called only from Builder.buildPartial, which fills every field right after this constructor
     * returns.
     */
    private Response(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and newInstance; only the description needs an explicit empty
     * default, because the other fields read null as unset or empty.
     */
    private Response() {
        description_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_descriptor;
    }

    public static Response.Builder newBuilder() {
        // DEFAULT_INSTANCE's toBuilder skips the merge, so this returns an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Response parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer);
    }

    @Override
    public boolean containsExamples(String key) {
        // A null key throws NullPointerException naming "map key" instead of answering false;
        // every keyed accessor for the three maps applies the same check.
        if (key != null) {
            return internalGetExamples().getMap().containsKey(key);
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public boolean containsExtensions(String key) {
        if (key != null) {
            return internalGetExtensions().getMap().containsKey(key);
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public boolean containsHeaders(String key) {
        if (key != null) {
            return internalGetHeaders().getMap().containsKey(key);
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit first; a non-Response argument goes to the superclass comparison.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Response)) {
            return super.equals(obj);
        } else {
            Response response = (Response) obj;
            if (!getDescription().equals(response.getDescription())) {
                return false;
            } else if (this.hasSchema() != response.hasSchema()) {
                return false;
            } else if (this.hasSchema() && !this.getSchema().equals(response.getSchema())) {
                return false;
            } else if (!this.internalGetHeaders().equals(response.internalGetHeaders())) {
                return false;
            } else if (!this.internalGetExamples().equals(response.internalGetExamples())) {
                return false;
            } else if (!this.internalGetExtensions().equals(response.internalGetExtensions())) {
                return false;
            } else {
                // Unknown fields, kept from parsing fields this type does not declare, also decide
                // equality.
                return this.getUnknownFields().equals(response.getUnknownFields());
            }
        }
    }

    /**
     * Same map as getExamplesMap, kept for the interface.
     */
    @Deprecated @Override
    public Map<String, String> getExamples() {
        return getExamplesMap();
    }

    @Override
    public int getExamplesCount() {
        // An unset field counts 0, because internalGetExamples supplies an empty MapField rather
        // than null.
        return internalGetExamples().getMap().size();
    }

    @Override
    public Map<String, String> getExamplesMap() {
        // Returns the MapField's read-only map view; writes go through the Builder instead.
        return internalGetExamples().getMap();
    }

    @Override
    public String getExamplesOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetExamples().getMap();
            // containsKey decides the branch, so the caller's defaultValue, null included, comes
            // back only when the key is absent.
            return map.containsKey(key)?
                    map.get(key):
                    defaultValue;
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public String getExamplesOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetExamples().getMap();
            // An absent key throws IllegalArgumentException with no message, unlike a null key,
            // which throws NullPointerException naming "map key".
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            } else {
                return map.get(key);
            }
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Deprecated @Override
    public Map<String, Value> getExtensions() {
        return getExtensionsMap();
    }

    @Override
    public int getExtensionsCount() {
        // Counts entries in the extensions map only; the protobuf extension mechanism is not
        // involved.
        return internalGetExtensions().getMap().size();
    }

    @Override
    public Map<String, Value> getExtensionsMap() {
        return internalGetExtensions().getMap();
    }

    @Override
    public Value getExtensionsOrDefault(String key, Value defaultValue) {
        if (key != null) {
            Map<String, Value> map = internalGetExtensions().getMap();
            // Absent key returns defaultValue as given; a present key returns its stored Value.
            return map.containsKey(key)?
                    map.get(key):
                    defaultValue;
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public Value getExtensionsOrThrow(String key) {
        if (key != null) {
            Map<String, Value> map = internalGetExtensions().getMap();
            if (!map.containsKey(key)) {
                // Same absent-key rule as getExamplesOrThrow.
                throw new IllegalArgumentException();
            } else {
                return map.get(key);
            }
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Deprecated @Override
    public Map<String, Header> getHeaders() {
        return getHeadersMap();
    }

    @Override
    public int getHeadersCount() {
        // Counts entries of the headers map, 0 when it was never set.
        return internalGetHeaders().getMap().size();
    }

    @Override
    public Map<String, Header> getHeadersMap() {
        return internalGetHeaders().getMap();
    }

    @Override
    public Header getHeadersOrDefault(String key, Header defaultValue) {
        if (key != null) {
            Map<String, Header> map = internalGetHeaders().getMap();
            // A present key returns its stored Header, otherwise the caller's default unchanged.
            return map.containsKey(key)?
                    map.get(key):
                    defaultValue;
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public Header getHeadersOrThrow(String key) {
        if (key != null) {
            Map<String, Header> map = internalGetHeaders().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            } else {
                return map.get(key);
            }
        } else {
            throw new NullPointerException("map key");
        }
    }

    @Override
    public Schema getSchema() {
        // An unset schema reads as Schema's default instance, not null; hasSchema tells the two
        // cases apart.
        return schema_ == null?
                Schema.getDefaultInstance():
                schema_;
    }

    @Override
    public SchemaOrBuilder getSchemaOrBuilder() {
        // A built message has no live child builder, so the message itself serves as the OrBuilder
        // view.
        return getSchema();
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; since the fields do not change after building,
        // the first total is stored and returned on later calls.
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        } else {
            int computeStringSize;
            // An empty description adds nothing, matching writeTo, which also skips it; for
            // description "ok" the size is one tag byte, one length byte and two data bytes,
            // giving 4.
            if (!GeneratedMessageV3.isStringEmpty(description_)) {
                computeStringSize = GeneratedMessageV3.computeStringSize(1, description_);
            } else {
                computeStringSize = 0;
            }
            // The schema counts only when set: its tag, its length prefix and its own serialized
            // size.
            if (schema_ != null) {
                computeStringSize += CodedOutputStream.computeMessageSize(2, this.getSchema());
            }
            // Each map entry is sized as a nested entry message built from the holder's default
            // entry, with key and value as its two fields; an empty map adds 0.
            for (Map.Entry<String, Header> entry : internalGetHeaders().getMap().entrySet()) {
                computeStringSize += CodedOutputStream.computeMessageSize(3, HeadersDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            for (Map.Entry<String, String> entry : internalGetExamples().getMap().entrySet()) {
                computeStringSize += CodedOutputStream.computeMessageSize(4, ExamplesDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            for (Map.Entry<String, Value> entry : internalGetExtensions().getMap().entrySet()) {
                computeStringSize += CodedOutputStream.computeMessageSize(5, ExtensionsDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            // Unknown fields are written back out, so they count toward the total too.
            computeStringSize += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Fields this type does not declare, kept from parsing and carried through builders and
        // merges.
        return unknownFields;
    }

    @Override
    public int hashCode() {
        // 0 means not yet computed; a message whose hash really is 0 recomputes it on each call
        // but gets the same value.
        int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        } else {
            // For a response holding only description d: h = 779 + descriptor hash, then h*37 + 1,
            // then h*53 + d.hashCode(), then h*29 + unknown-fields hash; mixing in each field
            // number before its value keeps equal values in different fields from hashing alike.
            int hashCode = 779 + getDescriptor().hashCode();
            hashCode = hashCode * 37 + 1;
            hashCode = hashCode * 53 + getDescription().hashCode();
            // Optional parts join the hash only when set or non-empty, so an empty map and an
            // unset map give the same hash, as equals also treats them alike.
            if (this.hasSchema()) {
                hashCode = hashCode * 37 + 2;
                hashCode = hashCode * 53 + getSchema().hashCode();
            }
            if (!internalGetHeaders().getMap().isEmpty()) {
                hashCode = hashCode * 37 + 3;
                hashCode = hashCode * 53 + internalGetHeaders().hashCode();
            }
            if (!internalGetExamples().getMap().isEmpty()) {
                hashCode = hashCode * 37 + 4;
                hashCode = hashCode * 53 + internalGetExamples().hashCode();
            }
            if (!internalGetExtensions().getMap().isEmpty()) {
                hashCode = hashCode * 37 + 5;
                hashCode = hashCode * 53 + internalGetExtensions().hashCode();
            }
            hashCode = hashCode * 29 + getUnknownFields().hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        // Reflection table from Openapiv2, bound to this class and its Builder on first use;
        // descriptor-based access such as setField and clearField goes through it.
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Response.Builder.class);
    }

    @Override
    protected MapField internalGetMapField(int number) {
        // Lets the reflection layer reach a map by field number; 3, 4 and 5 match HEADERS,
        // EXAMPLES and EXTENSIONS, and any other number throws RuntimeException.
        switch (number) {
            case 3:
                return internalGetHeaders();
            case 4:
                return internalGetExamples();
            case 5:
                return internalGetExtensions();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
        }
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        // Returns a fresh empty message rather than DEFAULT_INSTANCE.
        return new Response();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order, 1 to 5, with the same skip rules
        // getSerializedSize counts, so the written byte count equals the cached size.
        if (!GeneratedMessageV3.isStringEmpty(description_)) {
            GeneratedMessageV3.writeString(output, 1, description_);
        }
        if (schema_ != null) {
            output.writeMessage(2, this.getSchema());
        }
        // Each entry is written as a length-delimited entry message under the map's field number,
        // so a map with three entries emits three tags of that number and an empty map writes
        // nothing.
        GeneratedMessageV3.serializeStringMapTo(output, internalGetHeaders(), HeadersDefaultEntryHolder.defaultEntry, 3);
        GeneratedMessageV3.serializeStringMapTo(output, internalGetExamples(), ExamplesDefaultEntryHolder.defaultEntry, 4);
        GeneratedMessageV3.serializeStringMapTo(output, internalGetExtensions(), ExtensionsDefaultEntryHolder.defaultEntry, 5);
        // Unknown fields go last, after all declared fields.
        this.getUnknownFields().writeTo(output);
    }

    private MapField<String, String> internalGetExamples() {
        // Substitutes an empty MapField for a null field, so callers never get null from the read
        // path.
        return examples_ == null?
                MapField.emptyMapField(ExamplesDefaultEntryHolder.defaultEntry):
                examples_;
    }

    private MapField<String, Value> internalGetExtensions() {
        return extensions_ == null?
                MapField.emptyMapField(ExtensionsDefaultEntryHolder.defaultEntry):
                extensions_;
    }

    private MapField<String, Header> internalGetHeaders() {
        return headers_ == null?
                MapField.emptyMapField(HeadersDefaultEntryHolder.defaultEntry):
                headers_;
    }

    public static Response.Builder newBuilder(Response response) {
        // Copies the given response into a new Builder through mergeFrom, so its empty description
        // and unset schema leave the builder's defaults in place.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(response);
    }

    public static Response parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, which lets several
        // messages share one stream; returns null if the stream is already at its end.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Response parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buffer, extensionRegistry);
    }

    @Override
    public String getDescription() {
        // A cached String returns at once; otherwise the ByteString is decoded and the String
        // stored, so later calls skip the decode.
        Object temp = description_;
        if (temp instanceof String) {
            return (String) temp;
        } else {
            ByteString byteString = (ByteString) temp;
            String str = byteString.toStringUtf8();
            description_ = str;
            return str;
        }
    }

    public static Response parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    @Override
    public ByteString getDescriptionBytes() {
        // The reverse conversion: the String is encoded to UTF-8 once and the bytes kept in its
        // place until getDescription swaps it back.
        Object temp = description_;
        if (temp instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) temp);
            description_ = byteString;
            return byteString;
        } else {
            return (ByteString) temp;
        }
    }

    public static Response parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Response parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistry);
    }

    @Override
    public Response.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Response.Builder toBuilder() {
        // The default instance starts an empty builder directly, skipping a merge that would copy
        // nothing.
        return this == DEFAULT_INSTANCE?
                new Response.Builder():
                new Response.Builder()
                        .mergeFrom(this);
    }

    public static Response parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes);
    }

    @Override
    protected Response.Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
        // Used when this message is edited as a nested field of another builder; the parent is
        // told of changes through onChanged.
        return new Response.Builder(builderParent);
    }

    public static Response parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytes, extensionRegistry);
    }

    public static Response parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Response parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Response parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Response parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Response getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Response> parser() {
        return PARSER;
    }

    @Override
    public Response getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<Response> getParserForType() {
        return PARSER;
    }

    @Override
    public boolean hasSchema() {
        // True only when a schema was set or parsed; a Schema default instance set explicitly
        // still counts.
        return schema_ != null;
    }

    @Override
    public final boolean isInitialized() {
        // The memo is checked first; the first call stores 1 and returns true, as no field of this
        // message is checked.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Holds the same fields as Response in mutable form; description, schema and the three maps
     * are each set, merged or cleared on their own, then build or buildPartial snapshots them into
     * a Response.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Response.Builder> implements ResponseOrBuilder {
        private int bitField0_;
        private MapField<String, String> examples_;
        private MapField<String, Value> extensions_;
        private MapField<String, Header> headers_;
        /**
         * Once created, this child builder owns the schema value and schema_ is kept null; before
         * that, schema_ alone holds it.
         */
        private SingleFieldBuilderV3<Schema, Schema.Builder, SchemaOrBuilder> schemaBuilder_;
        private Schema schema_;
        /**
         * Same String-or-ByteString holding as the message's description_, starting empty.
         */
        private Object description_ = "";

        private Builder() {}

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            // Builder nested under a parent builder, which it notifies of edits through onChanged.
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_descriptor;
        }

        private MapField<String, String> internalGetMutableExamples() {
            // onChanged runs before the map is touched, so a parent builder is notified even when
            // the caller ends up writing nothing.
            onChanged();
            if (examples_ == null) {
                examples_ = MapField.newMapField(ExamplesDefaultEntryHolder.defaultEntry);
            }
            // A MapField handed to a built Response was frozen by buildPartial; copying it here
            // leaves that Response as it was, e.g. build, then putExamples("a", "b"), then build
            // again gives two responses that differ.
            if (!examples_.isMutable()) {
                examples_ = examples_.copy();
            }
            return examples_;
        }

        private MapField<String, Value> internalGetMutableExtensions() {
            onChanged();
            if (extensions_ == null) {
                extensions_ = MapField.newMapField(ExtensionsDefaultEntryHolder.defaultEntry);
            }
            if (!extensions_.isMutable()) {
                extensions_ = extensions_.copy();
            }
            return extensions_;
        }

        private MapField<String, Header> internalGetMutableHeaders() {
            onChanged();
            if (headers_ == null) {
                headers_ = MapField.newMapField(HeadersDefaultEntryHolder.defaultEntry);
            }
            if (!headers_.isMutable()) {
                headers_ = headers_.copy();
            }
            return headers_;
        }

        public Response.Builder clearDescription() {
            // Resets to the default instance's empty description and notifies the parent.
            description_ = Response.getDefaultInstance().getDescription();
            onChanged();
            return this;
        }

        public Response.Builder clearExamples() {
            // Goes through the mutable path, so a map shared with a built Response is copied
            // before being cleared.
            internalGetMutableExamples().getMutableMap().clear();
            return this;
        }

        public Response.Builder clearExtensions() {
            internalGetMutableExtensions().getMutableMap().clear();
            return this;
        }

        public Response.Builder clearHeaders() {
            internalGetMutableHeaders().getMutableMap().clear();
            return this;
        }

        @Override
        public boolean containsExamples(String key) {
            if (key != null) {
                // Reads through the non-mutating path, so checking a key never triggers the copy
                // of a frozen map.
                return internalGetExamples().getMap().containsKey(key);
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public boolean containsExtensions(String key) {
            if (key != null) {
                return internalGetExtensions().getMap().containsKey(key);
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public boolean containsHeaders(String key) {
            if (key != null) {
                return internalGetHeaders().getMap().containsKey(key);
            } else {
                throw new NullPointerException("map key");
            }
        }

        /**
         * Same descriptor as Response.getDescriptor, reached through the builder for reflection.
         */
        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_descriptor;
        }

        @Deprecated @Override
        public Map<String, String> getExamples() {
            return getExamplesMap();
        }

        @Override
        public int getExamplesCount() {
            return internalGetExamples().getMap().size();
        }

        @Override
        public Map<String, String> getExamplesMap() {
            return internalGetExamples().getMap();
        }

        @Override
        public String getExamplesOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = internalGetExamples().getMap();
                return map.containsKey(key)?
                        map.get(key):
                        defaultValue;
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public String getExamplesOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = internalGetExamples().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                } else {
                    return map.get(key);
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Deprecated @Override
        public Map<String, Value> getExtensions() {
            return getExtensionsMap();
        }

        @Override
        public int getExtensionsCount() {
            return internalGetExtensions().getMap().size();
        }

        @Override
        public Map<String, Value> getExtensionsMap() {
            return internalGetExtensions().getMap();
        }

        @Override
        public Value getExtensionsOrDefault(String key, Value defaultValue) {
            if (key != null) {
                Map<String, Value> map = internalGetExtensions().getMap();
                return map.containsKey(key)?
                        map.get(key):
                        defaultValue;
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public Value getExtensionsOrThrow(String key) {
            if (key != null) {
                Map<String, Value> map = internalGetExtensions().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                } else {
                    return map.get(key);
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Deprecated @Override
        public Map<String, Header> getHeaders() {
            return getHeadersMap();
        }

        @Override
        public int getHeadersCount() {
            return internalGetHeaders().getMap().size();
        }

        @Override
        public Map<String, Header> getHeadersMap() {
            return internalGetHeaders().getMap();
        }

        @Override
        public Header getHeadersOrDefault(String key, Header defaultValue) {
            if (key != null) {
                Map<String, Header> map = internalGetHeaders().getMap();
                return map.containsKey(key)?
                        map.get(key):
                        defaultValue;
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Override
        public Header getHeadersOrThrow(String key) {
            if (key != null) {
                Map<String, Header> map = internalGetHeaders().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                } else {
                    return map.get(key);
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        @Deprecated
        public Map<String, String> getMutableExamples() {
            // Returns the live mutable map; the copy of a frozen map happens when this method is
            // called, not on each later write through the returned map.
            return internalGetMutableExamples().getMutableMap();
        }

        @Deprecated
        public Map<String, Value> getMutableExtensions() {
            return internalGetMutableExtensions().getMutableMap();
        }

        @Deprecated
        public Map<String, Header> getMutableHeaders() {
            return internalGetMutableHeaders().getMutableMap();
        }

        public Schema.Builder getSchemaBuilder() {
            // Creates the child builder on first use, which makes hasSchema true even if the
            // caller then sets nothing; onChanged runs because edits to the returned builder
            // change this one.
            onChanged();
            return getSchemaFieldBuilder().getBuilder();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_fieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, Response.Builder.class);
        }

        @Override
        protected MapField internalGetMapField(int number) {
            // Read-only counterpart of internalGetMutableMapField, with the same number mapping.
            switch (number) {
                case 3:
                    return internalGetHeaders();
                case 4:
                    return internalGetExamples();
                case 5:
                    return internalGetExtensions();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @Override
        protected MapField internalGetMutableMapField(int number) {
            // Mutable counterpart for reflection writes; like the typed mutators it copies a
            // frozen map before returning it.
            switch (number) {
                case 3:
                    return internalGetMutableHeaders();
                case 4:
                    return internalGetMutableExamples();
                case 5:
                    return internalGetMutableExtensions();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        public Response.Builder putAllExamples(Map<String, String> values) {
            // Keys already present take the new values; the same copy step as single puts runs
            // first.
            internalGetMutableExamples().getMutableMap().putAll(values);
            return this;
        }

        public Response.Builder putAllExtensions(Map<String, Value> values) {
            internalGetMutableExtensions().getMutableMap().putAll(values);
            return this;
        }

        public Response.Builder putAllHeaders(Map<String, Header> values) {
            internalGetMutableHeaders().getMutableMap().putAll(values);
            return this;
        }

        public Response.Builder putExamples(String key, String value) {
            // Key and value must both be non-null; an existing key is overwritten, e.g.
            // putExamples("k", "a") then putExamples("k", "b") leaves one entry with value "b".
            if (key != null) {
                if (value != null) {
                    internalGetMutableExamples().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException("map value");
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder putExtensions(String key, Value value) {
            // Same null and overwrite rules as putExamples, for Value entries.
            if (key != null) {
                if (value != null) {
                    internalGetMutableExtensions().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException("map value");
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder putHeaders(String key, Header value) {
            // Same null and overwrite rules as putExamples, for Header entries.
            if (key != null) {
                if (value != null) {
                    internalGetMutableHeaders().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException("map value");
                }
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder removeExamples(String key) {
            // Removing an absent key leaves the map as it was but still notifies the parent
            // through internalGetMutableExamples.
            if (key != null) {
                internalGetMutableExamples().getMutableMap().remove(key);
                return this;
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder removeExtensions(String key) {
            if (key != null) {
                internalGetMutableExtensions().getMutableMap().remove(key);
                return this;
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder removeHeaders(String key) {
            if (key != null) {
                internalGetMutableHeaders().getMutableMap().remove(key);
                return this;
            } else {
                throw new NullPointerException("map key");
            }
        }

        public Response.Builder setDescription(String value) {
            // Stores the String as given; conversion to bytes waits until getDescriptionBytes is
            // called.
            if (value != null) {
                description_ = value;
                onChanged();
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        public Response.Builder setDescriptionBytes(ByteString value) {
            if (value != null) {
                // Rejects bytes that are not valid UTF-8 here, so the stored field can be decoded
                // later by getDescription.
                GeneratedMessageV3.checkByteStringIsUtf8(value);
                description_ = value;
                onChanged();
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        private SingleFieldBuilderV3<Schema, Schema.Builder, SchemaOrBuilder> getSchemaFieldBuilder() {
            if (schemaBuilder_ == null) {
                // Hands the current schema, or Schema's default when unset, to the new child
                // builder and clears schema_, so from then on the child builder is its only
                // holder.
                schemaBuilder_ = new SingleFieldBuilderV3<>(
                        getSchema(),
                        getParentForChildren(),
                        isClean());
                schema_ = null;
            }
            return schemaBuilder_;
        }

        private MapField<String, String> internalGetExamples() {
            return examples_ == null?
                    MapField.emptyMapField(ExamplesDefaultEntryHolder.defaultEntry):
                    examples_;
        }

        private MapField<String, Value> internalGetExtensions() {
            return extensions_ == null?
                    MapField.emptyMapField(ExtensionsDefaultEntryHolder.defaultEntry):
                    extensions_;
        }

        private MapField<String, Header> internalGetHeaders() {
            return headers_ == null?
                    MapField.emptyMapField(HeadersDefaultEntryHolder.defaultEntry):
                    headers_;
        }

        @Override
        public String getDescription() {
            Object temp = description_;
            if (!(temp instanceof String)) {
                ByteString byteString = (ByteString) temp;
                String str = byteString.toStringUtf8();
                description_ = str;
                return str;
            } else {
                return (String) temp;
            }
        }

        @Override
        public ByteString getDescriptionBytes() {
            Object temp = description_;
            if (temp instanceof String) {
                ByteString byteString = ByteString.copyFromUtf8((String) temp);
                description_ = byteString;
                return byteString;
            } else {
                return (ByteString) temp;
            }
        }

        @Override
        public Schema getSchema() {
            // With a child builder the value comes from it; otherwise from schema_, or Schema's
            // default when unset.
            return schemaBuilder_ == null?
                    schema_ == null?
                            Schema.getDefaultInstance():
                            schema_:
                    schemaBuilder_.getMessage();
        }

        @Override
        public SchemaOrBuilder getSchemaOrBuilder() {
            // Prefers the child builder's live view, which shows its pending edits without
            // building a message.
            return schemaBuilder_ != null?
                    schemaBuilder_.getMessageOrBuilder():
                    schema_ == null?
                            Schema.getDefaultInstance():
                            schema_;
        }

        @Override
        public Response.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            // Narrows the return type for chaining; the work is the superclass's.
            return super.addRepeatedField(field, value);
        }

        @Override
        public Response build() {
            // build adds an initialization check to buildPartial and throws
            // UninitializedMessageException when it fails.
            Response response = buildPartial();
            if (!response.isInitialized()) {
                throw GeneratedMessageV3.Builder.newUninitializedMessageException(response);
            } else {
                return response;
            }
        }

        @Override
        public Response buildPartial() {
            // Values move by reference: description_ may be a String or ByteString and is shared
            // in whichever form it has.
            Response response = new Response(this);
            response.description_ = description_;
            if (schemaBuilder_ == null) {
                response.schema_ = schema_;
            } else {
                // A live child builder is built now, so the response holds a finished Schema
                // rather than the builder.
                response.schema_ = schemaBuilder_.build();
            }
            // The builder's own MapFields go into the response and are frozen; the builder's next
            // write copies them, which is why no copy is made here.
            response.headers_ = internalGetHeaders();
            response.headers_.makeImmutable();
            response.examples_ = internalGetExamples();
            response.examples_.makeImmutable();
            response.extensions_ = internalGetExtensions();
            response.extensions_.makeImmutable();
            // Resets the change tracking kept for a parent builder.
            onBuilt();
            return response;
        }

        @Override
        public Response.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Response.Builder clearSchema() {
            // Both branches leave no schema; dropping the child builder means edits to a
            // Schema.Builder got earlier from getSchemaBuilder no longer affect this builder's
            // result.
            if (schemaBuilder_ == null) {
                schema_ = null;
                onChanged();
            } else {
                schema_ = null;
                schemaBuilder_ = null;
            }
            return this;
        }

        @Override
        public Response getDefaultInstanceForType() {
            return Response.getDefaultInstance();
        }

        @Override
        public Response.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public Response.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Response.Builder setSchema(Schema value) {
            // Replaces rather than merges, in whichever place currently holds the schema.
            if (schemaBuilder_ == null) {
                if (value != null) {
                    schema_ = value;
                    onChanged();
                } else {
                    throw new NullPointerException();
                }
            } else {
                schemaBuilder_.setMessage(value);
            }
            return this;
        }

        @Override
        public final Response.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public Response.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Response.Builder mergeSchema(Schema value) {
            if (schemaBuilder_ == null) {
                // With an existing schema, value is merged into a copy and rebuilt, e.g. an
                // existing schema with field A set merged with a value setting field B gives a
                // Schema with both; with no schema, value is taken as is.
                if (schema_ != null) {
                    schema_ =
                            Schema.newBuilder(schema_)
                                    .mergeFrom(value)
                                    .buildPartial();
                } else {
                    schema_ = value;
                }
                onChanged();
            } else {
                // With a child builder present, the merge happens inside it so its pending edits
                // are kept.
                schemaBuilder_.mergeFrom(value);
            }
            return this;
        }

        @Override
        public final Response.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public Response.Builder clear() {
            // super.clear resets unknown fields; then each declared field returns to unset, the
            // maps through the mutable path so a frozen map is copied rather than cleared under a
            // built Response.
            super.clear();
            description_ = "";
            if (schemaBuilder_ == null) {
                schema_ = null;
            } else {
                schema_ = null;
                schemaBuilder_ = null;
            }
            internalGetMutableHeaders().clear();
            internalGetMutableExamples().clear();
            internalGetMutableExtensions().clear();
            return this;
        }

        @Override
        public Response.Builder clone() {
            return super.clone();
        }

        @Override
        public Response.Builder mergeFrom(Message other) {
            // A Response merges field by field below; any other message type goes to the
            // reflection-based superclass merge.
            if (other instanceof Response) {
                return mergeFrom((Response) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Response.Builder setSchema(Schema.Builder value) {
            if (schemaBuilder_ == null) {
                // The given builder is built at this moment; later changes to it are not seen
                // here.
                schema_ = value.build();
                onChanged();
            } else {
                schemaBuilder_.setMessage(value.build());
            }
            return this;
        }

        public Response.Builder mergeFrom(Response other) {
            // Merging the shared empty instance changes nothing, so it returns before any map is
            // copied.
            if (other == Response.getDefaultInstance()) {
                return this;
            } else {
                // An empty description in other counts as unset and leaves this one as it is, so a
                // merge can add or replace text but not clear it; the raw field is copied, keeping
                // other's String or ByteString form.
                if (!other.getDescription().isEmpty()) {
                    description_ = other.description_;
                    onChanged();
                }
                // The schema merges recursively through mergeSchema instead of being replaced.
                if (other.hasSchema()) {
                    mergeSchema(other.getSchema());
                }
                // Map merges go key by key: keys only in other are added, keys in both take
                // other's value, and keys only here stay.
                internalGetMutableHeaders().mergeFrom(other.internalGetHeaders());
                internalGetMutableExamples().mergeFrom(other.internalGetExamples());
                internalGetMutableExtensions().mergeFrom(other.internalGetExtensions());
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false, which
         * marks the end of an enclosing group; each field read is merged into what the builder
         * already holds.
         */
        @Override
        public Response.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry != null) {
                try {
                    boolean done = false;
                    // Tags: 10 description, 18 schema, 26 headers, 34 examples, 42 extensions
                    while (!done) {
                        int tag = input.readTag();
                        if (tag != 0) {
                            MapEntry entry;
                            if (tag != 10) {
                                if (tag != 18) {
                                    if (tag != 26) {
                                        if (tag != 34) {
                                            if (tag != 42) {
                                                // Unrecognized tags are kept as unknown fields
                                                // rather than dropped, so a later writeTo emits them
                                                // again.
                                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                                    done = true;
                                                }
                                            } else {
                                                // Each map entry arrives as its own length-delimited
                                                // entry message; a key repeated on the wire keeps
                                                // the last value read.
                                                entry = input.readMessage(ExtensionsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                                internalGetMutableExtensions().getMutableMap().put((String) entry.getKey(), (Value) entry.getValue());
                                            }
                                        } else {
                                            entry = input.readMessage(ExamplesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                            internalGetMutableExamples().getMutableMap().put((String) entry.getKey(), (String) entry.getValue());
                                        }
                                    } else {
                                        entry = input.readMessage(HeadersDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                        internalGetMutableHeaders().getMutableMap().put((String) entry.getKey(), (Header) entry.getValue());
                                    }
                                } else {
                                    // Parses straight into the schema child builder, so a schema
                                    // field that appears twice is merged, not replaced.
                                    input.readMessage(getSchemaFieldBuilder().getBuilder(), extensionRegistry);
                                }
                            } else {
                                // Rejects non-UTF-8 bytes; a repeated description field keeps the
                                // last one read.
                                description_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Rethrows the underlying IOException when the parse error wraps one,
                    // otherwise the parse error itself.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so a parent hears of fields merged before the
                    // error.
                    onChanged();
                }
                return this;
            } else {
                throw null;
            }
        }

        @Override
        public boolean hasSchema() {
            // An existing child builder alone counts as present, even when nothing was set on it.
            return schemaBuilder_ != null || schema_ != null;
        }

        @Override
        public final boolean isInitialized() {
            // Returns true without checking any field.
            return true;
        }
    }

    /**
     * Holder class: the default entry is created on first use of the holder, not when Response
     * itself loads.
     */
    private static final class ExamplesDefaultEntryHolder {
        static final MapEntry<String, String> defaultEntry;

        static {
            Descriptors.Descriptor internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_ExamplesEntry_descriptor = Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_ExamplesEntry_descriptor;
            WireFormat.FieldType type = WireFormat.FieldType.STRING;
            // String key and string value, both defaulting to "", so an entry missing either part
            // on the wire reads that part as "".
            defaultEntry = MapEntry.newDefaultInstance(internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_ExamplesEntry_descriptor, type, "", type, "");
        }
    }

    private static final class ExtensionsDefaultEntryHolder {
        /**
         * Keys are strings and values protobuf Value messages; a missing value reads as Value's
         * default instance.
         */
        static final MapEntry<String, Value> defaultEntry = MapEntry.newDefaultInstance(Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_ExtensionsEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());
    }

    private static final class HeadersDefaultEntryHolder {
        /**
         * Keys are strings and values Header messages, which read as Header's default instance
         * when an entry omits them.
         */
        static final MapEntry<String, Header> defaultEntry = MapEntry.newDefaultInstance(Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Response_HeadersEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Header.getDefaultInstance());
    }
}
