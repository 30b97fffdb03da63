/*
 * Models one protocol-buffer message with twelve fields: three strings, an enum list, two string
 * lists, two string-keyed maps, three nested messages and a repeated message. It pairs an
 * immutable message class with a mutable Builder that assembles it. PARSER turns bytes into a
 * message by running a fresh Builder's stream merge and then buildPartial. Output goes through
 * getSerializedSize and then writeTo, in that order, because the size pass stores the packed
 * scheme length that writeTo needs. String fields hold either a String or a UTF-8 ByteString and
 * convert lazily when the other form is asked for. After buildPartial the Builder shares lists and
 * maps with the new message, and its ownership bits and map mutability checks make the next
 * Builder write copy first, so the message does not see later edits.
 */
package com.velberia.kim.proto.grpc.gateway.protoc_gen_openapiv2.options;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Value;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable message: every field is set once, by the private constructors or by
 * Builder.buildPartial, and then only read. The one exception is the lazy swap between String and
 * ByteString in the string fields.
 */
public final class Swagger extends GeneratedMessageV3 implements SwaggerOrBuilder {
    /**
     * Protobuf field numbers. On the wire, each field's tag is number << 3 plus the wire type. For
     * example HOST is 3, and a length-delimited value has wire type 2, so (3 << 3) | 2 = 26, the
     * tag the stream parser matches for host.
     */
    public static final int BASE_PATH_FIELD_NUMBER = 4;
    public static final int CONSUMES_FIELD_NUMBER = 6;
    public static final int EXTENSIONS_FIELD_NUMBER = 15;
    public static final int EXTERNAL_DOCS_FIELD_NUMBER = 14;
    public static final int HOST_FIELD_NUMBER = 3;
    public static final int INFO_FIELD_NUMBER = 2;
    public static final int PRODUCES_FIELD_NUMBER = 7;
    public static final int RESPONSES_FIELD_NUMBER = 10;
    public static final int SCHEMES_FIELD_NUMBER = 5;
    public static final int SECURITY_DEFINITIONS_FIELD_NUMBER = 11;
    public static final int SECURITY_FIELD_NUMBER = 12;
    public static final int SWAGGER_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Turns a stored enum number into a Scheme for the typed list views. A number with no matching
     * constant comes back as UNRECOGNIZED rather than null, so those views never yield null, while
     * getSchemesValue still exposes the raw number.
     */
    private static final Internal.ListAdapter.Converter<Integer, Scheme> schemes_converter_ = new Internal.ListAdapter.Converter<Integer, Scheme>() {
        public Scheme convert(Integer from) {
            Scheme result = Scheme.valueOf(from);
            return result == null ? Scheme.UNRECOGNIZED : result;
        }
    };
    /**
     * Empty message used as the shared prototype. newBuilder starts from it, and toBuilder and
     * Builder.mergeFrom test identity against it to skip copying work.
     */
    private static final Swagger DEFAULT_INSTANCE = new Swagger();
    /**
     * Parses by merging the input into a fresh Builder and building without an initialization
     * check. Whatever the failure, the thrown InvalidProtocolBufferException carries the partial
     * message read so far, so callers can inspect the fields that arrived before the error.
     */
    private static final Parser<Swagger> PARSER = new AbstractParser<Swagger>() {
        public Swagger parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Swagger.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
                return builder.buildPartial();
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                // A missing-field failure is turned into the same parse exception type, so every
                // failure from this parser has one type.
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                // A plain I/O error from the stream is wrapped the same way and still carries the
                // partial result.
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
        }
    };
    /**
     * Null on the default instance and on any message built before a map was touched. Every reader
     * goes through internalGetExtensions, which substitutes an empty map field, so this null never
     * reaches callers.
     */
    private MapField<String, Value> extensions_;
    private ExternalDocumentation externalDocs_;
    private Info info_;
    private MapField<String, Response> responses_;
    /**
     * Byte length of the packed schemes payload, without the tag and length prefix.
     * getSerializedSize stores it and writeTo reads it, which is why writeTo runs the size pass
     * first.
     */
    private int schemesMemoizedSerializedSize;
    private SecurityDefinitions securityDefinitions_;
    /**
     * Caches isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    private List<SecurityRequirement> security_;
    private LazyStringList consumes_;
    /**
     * Holds either a String or a ByteString of the same text. The getters replace it with
     * whichever form was last requested, and volatile makes a swapped value visible to other
     * threads.
     */
    private volatile Object host_;
    private LazyStringList produces_;
    private List<Integer> schemes_;
    private volatile Object swagger_;
    private volatile Object basePath_;

    /**
     * Used only by buildPartial, which copies each field into the new instance right after this
     * call.
     */
    private Swagger(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the empty state: strings are empty, lists are the shared immutable empties, and the
     * nested messages and maps stay null to mean absent or empty.
     */
    private Swagger() {
        this.swagger_ = "";
        this.host_ = "";
        this.basePath_ = "";
        this.schemes_ = Collections.emptyList();
        LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
        this.consumes_ = lazyStringList;
        this.produces_ = lazyStringList;
        this.security_ = Collections.emptyList();
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new Swagger();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_descriptor;
    }

    /**
     * Reflection hook that resolves a map field by number: 10 gives responses and 15 gives
     * extensions. Any other number throws, since the message has no other map fields.
     */
    protected MapField internalGetMapField(int number) {
        if (number == 10) {
            return internalGetResponses();
        }
        if (number == 15) {
            return internalGetExtensions();
        }
        throw new RuntimeException("Invalid map field number: " + number);
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_fieldAccessorTable.ensureFieldAccessorsInitialized(Swagger.class, Builder.class);
    }

    /**
     * If the stored form is already a String it is returned directly. Otherwise the UTF-8 bytes
     * are decoded once and the String replaces them, so later calls skip decoding.
     */
    public String getSwagger() {
        Object ref = this.swagger_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.swagger_ = s;
        return s;
    }

    /**
     * Mirror of getSwagger: a stored String is encoded to UTF-8 once and cached as a ByteString,
     * which the writer can then use without re-encoding.
     */
    public ByteString getSwaggerBytes() {
        Object ref = this.swagger_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.swagger_ = b;
        return b;
    }

    /**
     * Presence of a nested message is tracked only by null. An empty but present Info still
     * reports true here, and it is still written on output.
     */
    public boolean hasInfo() {
        return this.info_ != null;
    }

    /**
     * Never returns null: an absent field reads as Info's default instance, so use hasInfo to tell
     * "absent" from "present but empty".
     */
    public Info getInfo() {
        Info info = this.info_;
        return info == null ? Info.getDefaultInstance() : info;
    }

    public InfoOrBuilder getInfoOrBuilder() {
        return getInfo();
    }

    /**
     * Same lazy String/ByteString swap as getSwagger, applied to host_.
     */
    public String getHost() {
        Object ref = this.host_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.host_ = s;
        return s;
    }

    public ByteString getHostBytes() {
        Object ref = this.host_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.host_ = b;
        return b;
    }

    /**
     * Same lazy swap again, applied to basePath_.
     */
    public String getBasePath() {
        Object ref = this.basePath_;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((ByteString) ref).toStringUtf8();
        this.basePath_ = s;
        return s;
    }

    public ByteString getBasePathBytes() {
        Object ref = this.basePath_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.basePath_ = b;
        return b;
    }

    /**
     * Returns a fresh adapter view over the stored integers, not a copy. Each element is converted
     * on access, so unknown numbers appear as UNRECOGNIZED.
     */
    public List<Scheme> getSchemesList() {
        return new Internal.ListAdapter<>(this.schemes_, schemes_converter_);
    }

    public int getSchemesCount() {
        return this.schemes_.size();
    }

    /**
     * Index bounds are enforced by the underlying list, so a bad index throws
     * IndexOutOfBoundsException.
     */
    public Scheme getSchemes(int index) {
        return schemes_converter_.convert(this.schemes_.get(index));
    }

    /**
     * Raw enum numbers, including any that match no Scheme constant; equals and hashCode use this
     * form too.
     */
    public List<Integer> getSchemesValueList() {
        return this.schemes_;
    }

    public int getSchemesValue(int index) {
        return this.schemes_.get(index).intValue();
    }

    /**
     * Returns the stored list itself. On a built message it is either the shared empty list or an
     * unmodifiable view handed over by buildPartial.
     */
    public ProtocolStringList getConsumesList() {
        return this.consumes_;
    }

    public int getConsumesCount() {
        return this.consumes_.size();
    }

    public String getConsumes(int index) {
        return (String) this.consumes_.get(index);
    }

    /**
     * Lets callers get the UTF-8 bytes of one element without forcing a String conversion.
     */
    public ByteString getConsumesBytes(int index) {
        return this.consumes_.getByteString(index);
    }

    public ProtocolStringList getProducesList() {
        return this.produces_;
    }

    public int getProducesCount() {
        return this.produces_.size();
    }

    public String getProduces(int index) {
        return (String) this.produces_.get(index);
    }

    public ByteString getProducesBytes(int index) {
        return this.produces_.getByteString(index);
    }

    /**
     * A message never built with responses has a null field, so an empty map field built from the
     * default entry stands in. Readers therefore always get a non-null map.
     */
    private MapField<String, Response> internalGetResponses() {
        MapField<String, Response> mapField = this.responses_;
        return mapField == null ? MapField.emptyMapField(ResponsesDefaultEntryHolder.defaultEntry) : mapField;
    }

    public int getResponsesCount() {
        return internalGetResponses().getMap().size();
    }

    /**
     * A null key throws NullPointerException instead of returning false, matching the other map
     * accessors below.
     */
    public boolean containsResponses(String key) {
        if (key != null) {
            return internalGetResponses().getMap().containsKey(key);
        }
        throw new NullPointerException("map key");
    }

    @Deprecated
    public Map<String, Response> getResponses() {
        return getResponsesMap();
    }

    public Map<String, Response> getResponsesMap() {
        return internalGetResponses().getMap();
    }

    /**
     * Looks up by containsKey first, so defaultValue is returned only when the key is absent,
     * never because of a stored value.
     */
    public Response getResponsesOrDefault(String key, Response defaultValue) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, Response> map = internalGetResponses().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * An absent key throws IllegalArgumentException; a null key throws NullPointerException before
     * any lookup.
     */
    public Response getResponsesOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException("map key");
        } else if (internalGetResponses().getMap().containsKey(key)) {
            return internalGetResponses().getMap().get(key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean hasSecurityDefinitions() {
        return this.securityDefinitions_ != null;
    }

    /**
     * Absent reads as SecurityDefinitions' default instance, never null.
     */
    public SecurityDefinitions getSecurityDefinitions() {
        SecurityDefinitions securityDefinitions = this.securityDefinitions_;
        return securityDefinitions == null ? SecurityDefinitions.getDefaultInstance() : securityDefinitions;
    }

    public SecurityDefinitionsOrBuilder getSecurityDefinitionsOrBuilder() {
        return getSecurityDefinitions();
    }

    /**
     * The same stored list serves both the message view and the OrBuilder view, since each element
     * is a built message and so also its own OrBuilder.
     */
    public List<SecurityRequirement> getSecurityList() {
        return this.security_;
    }

    public List<? extends SecurityRequirementOrBuilder> getSecurityOrBuilderList() {
        return this.security_;
    }

    public int getSecurityCount() {
        return this.security_.size();
    }

    public SecurityRequirement getSecurity(int index) {
        return this.security_.get(index);
    }

    public SecurityRequirementOrBuilder getSecurityOrBuilder(int index) {
        return this.security_.get(index);
    }

    public boolean hasExternalDocs() {
        return this.externalDocs_ != null;
    }

    /**
     * Absent reads as the ExternalDocumentation default instance; hasExternalDocs tells absence
     * apart.
     */
    public ExternalDocumentation getExternalDocs() {
        ExternalDocumentation externalDocumentation = this.externalDocs_;
        return externalDocumentation == null ? ExternalDocumentation.getDefaultInstance() : externalDocumentation;
    }

    public ExternalDocumentationOrBuilder getExternalDocsOrBuilder() {
        return getExternalDocs();
    }

    /**
     * Same null-to-empty fallback as internalGetResponses, keyed by the extensions entry
     * prototype.
     */
    private MapField<String, Value> internalGetExtensions() {
        MapField<String, Value> mapField = this.extensions_;
        return mapField == null ? MapField.emptyMapField(ExtensionsDefaultEntryHolder.defaultEntry) : mapField;
    }

    public int getExtensionsCount() {
        return internalGetExtensions().getMap().size();
    }

    /**
     * A null key throws NullPointerException; otherwise this reports whether the key is stored.
     */
    public boolean containsExtensions(String key) {
        if (key != null) {
            return internalGetExtensions().getMap().containsKey(key);
        }
        throw new NullPointerException("map key");
    }

    @Deprecated
    public Map<String, Value> getExtensions() {
        return getExtensionsMap();
    }

    public Map<String, Value> getExtensionsMap() {
        return internalGetExtensions().getMap();
    }

    /**
     * Returns defaultValue only when the key is missing, using the same containsKey-then-get order
     * as the responses variant.
     */
    public Value getExtensionsOrDefault(String key, Value defaultValue) {
        if (key == null) {
            throw new NullPointerException("map key");
        }
        Map<String, Value> map = internalGetExtensions().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public Value getExtensionsOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException("map key");
        } else if (internalGetExtensions().getMap().containsKey(key)) {
            return internalGetExtensions().getMap().get(key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * No field of this message is required, so the first call stores 1 and every call returns
     * true. The cached byte only saves repeating that step.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in ascending field-number order. Empty strings, absent nested messages
     * and empty lists or maps are omitted, so default values take no bytes. The leading
     * getSerializedSize call fills schemesMemoizedSerializedSize before the packed schemes block
     * needs it.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if (!GeneratedMessageV3.isStringEmpty(this.swagger_)) {
            GeneratedMessageV3.writeString(output, 1, this.swagger_);
        }
        if (this.info_ != null) {
            output.writeMessage(2, getInfo());
        }
        if (!GeneratedMessageV3.isStringEmpty(this.host_)) {
            GeneratedMessageV3.writeString(output, 3, this.host_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.basePath_)) {
            GeneratedMessageV3.writeString(output, 4, this.basePath_);
        }
        // Packed form: tag 42 (field 5, wire type 2), then the payload length, then each enum as a
        // bare varint. For schemes 1 and 2 the bytes are 42, 2, 1, 2.
        if (getSchemesList().size() > 0) {
            output.writeUInt32NoTag(42);
            output.writeUInt32NoTag(this.schemesMemoizedSerializedSize);
        }
        for (int i = 0; i < this.schemes_.size(); i++) {
            output.writeEnumNoTag(this.schemes_.get(i).intValue());
        }
        // Strings cannot be packed, so each consumes element gets its own tag for field 6; getRaw
        // passes whichever String or ByteString form is stored.
        for (int i2 = 0; i2 < this.consumes_.size(); i2++) {
            GeneratedMessageV3.writeString(output, 6, this.consumes_.getRaw(i2));
        }
        for (int i3 = 0; i3 < this.produces_.size(); i3++) {
            GeneratedMessageV3.writeString(output, 7, this.produces_.getRaw(i3));
        }
        // Each map entry is written as a small nested message under field 10, holding a key and a
        // value. An empty map writes nothing.
        GeneratedMessageV3.serializeStringMapTo(output, internalGetResponses(), ResponsesDefaultEntryHolder.defaultEntry, 10);
        SecurityDefinitions securityDefinitions = this.securityDefinitions_;
        if (securityDefinitions != null) {
            output.writeMessage(11, securityDefinitions);
        }
        for (int i4 = 0; i4 < this.security_.size(); i4++) {
            output.writeMessage(12, this.security_.get(i4));
        }
        ExternalDocumentation externalDocumentation = this.externalDocs_;
        if (externalDocumentation != null) {
            output.writeMessage(14, externalDocumentation);
        }
        GeneratedMessageV3.serializeStringMapTo(output, internalGetExtensions(), ExtensionsDefaultEntryHolder.defaultEntry, 15);
        // Unknown fields kept from parsing are written last, so a parse-then-write round trip
        // keeps data this class does not model.
        getUnknownFields().writeTo(output);
    }

    /**
     * The result is cached in memoizedSize, where -1 means not yet computed. The message is
     * immutable, so the cached size stays valid for the object's lifetime.
     */
    public int getSerializedSize() {
        int size;
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        if (GeneratedMessageV3.isStringEmpty(this.swagger_)) {
            size = 0;
        } else {
            size = 0 + GeneratedMessageV3.computeStringSize(1, this.swagger_);
        }
        if (this.info_ != null) {
            size += CodedOutputStream.computeMessageSize(2, getInfo());
        }
        if (!GeneratedMessageV3.isStringEmpty(this.host_)) {
            size += GeneratedMessageV3.computeStringSize(3, this.host_);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.basePath_)) {
            size += GeneratedMessageV3.computeStringSize(4, this.basePath_);
        }
        // Sums the varint sizes of the enum numbers. Small non-negative values take one byte each,
        // and negative numbers take the full ten-byte varint.
        int dataSize = 0;
        for (int i2 = 0; i2 < this.schemes_.size(); i2++) {
            dataSize += CodedOutputStream.computeEnumSizeNoTag(this.schemes_.get(i2).intValue());
        }
        int size3 = size + dataSize;
        // When the list is non-empty, the packed block adds one byte for tag 42 plus the length
        // varint. For schemes 1 and 2: data 2, tag 1, length 1, for 4 bytes in all.
        if (!getSchemesList().isEmpty()) {
            size3 = size3 + 1 + CodedOutputStream.computeUInt32SizeNoTag(dataSize);
        }
        this.schemesMemoizedSerializedSize = dataSize;
        int dataSize2 = 0;
        for (int i3 = 0; i3 < this.consumes_.size(); i3++) {
            dataSize2 += GeneratedMessageV3.computeStringSizeNoTag(this.consumes_.getRaw(i3));
        }
        // Each consumes string adds its length-prefixed size plus one tag byte, because tag 50
        // fits in one varint byte. For "a" and "bc": 2 + 3 + 2 = 7 bytes.
        int size4 = size3 + dataSize2 + getConsumesList().size();
        int dataSize3 = 0;
        for (int i4 = 0; i4 < this.produces_.size(); i4++) {
            dataSize3 += GeneratedMessageV3.computeStringSizeNoTag(this.produces_.getRaw(i4));
        }
        int size5 = size4 + dataSize3 + getProducesList().size();
        // Each entry's size is measured by building the same entry message that writeTo emits. The
        // cost is paid once per message, thanks to the memoized size.
        for (Map.Entry<String, Response> entry : internalGetResponses().getMap().entrySet()) {
            size5 += CodedOutputStream.computeMessageSize(10, ResponsesDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
        }
        if (this.securityDefinitions_ != null) {
            size5 += CodedOutputStream.computeMessageSize(11, getSecurityDefinitions());
        }
        for (int i5 = 0; i5 < this.security_.size(); i5++) {
            size5 += CodedOutputStream.computeMessageSize(12, this.security_.get(i5));
        }
        if (this.externalDocs_ != null) {
            size5 += CodedOutputStream.computeMessageSize(14, getExternalDocs());
        }
        for (Map.Entry<String, Value> entry2 : internalGetExtensions().getMap().entrySet()) {
            size5 += CodedOutputStream.computeMessageSize(15, ExtensionsDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry2.getKey()).setValue(entry2.getValue()).build());
        }
        // Unknown fields count toward the size because writeTo emits them too.
        int size6 = size5 + getUnknownFields().getSerializedSize();
        this.memoizedSize = size6;
        return size6;
    }

    /**
     * Objects of other types fall back to the superclass comparison. For Swagger, presence of each
     * nested message must match before its value is compared. Schemes are compared as raw numbers,
     * so two different unrecognized numbers are unequal. Unknown fields take part as well.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Swagger)) {
            return super.equals(obj);
        }
        Swagger other = (Swagger) obj;
        if (!getSwagger().equals(other.getSwagger()) || hasInfo() != other.hasInfo()) {
            return false;
        }
        if ((!hasInfo() || getInfo().equals(other.getInfo())) && getHost().equals(other.getHost()) && getBasePath().equals(other.getBasePath()) && this.schemes_.equals(other.schemes_) && getConsumesList().equals(other.getConsumesList()) && getProducesList().equals(other.getProducesList()) && internalGetResponses().equals(other.internalGetResponses()) && hasSecurityDefinitions() == other.hasSecurityDefinitions()) {
            if ((!hasSecurityDefinitions() || getSecurityDefinitions().equals(other.getSecurityDefinitions())) && getSecurityList().equals(other.getSecurityList()) && hasExternalDocs() == other.hasExternalDocs()) {
                return (!hasExternalDocs() || getExternalDocs().equals(other.getExternalDocs())) && internalGetExtensions().equals(other.internalGetExtensions()) && getUnknownFields().equals(other.getUnknownFields());
            }
            return false;
        }
        return false;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed. Each included field mixes in its
     * field number times 37 and then its value times 53. The three strings are always mixed in,
     * even when empty, while the other fields are mixed in only when present or non-empty, which
     * keeps equal messages hashing equal.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hash = 779 + getDescriptor().hashCode();
        int hash2 = (((hash * 37) + 1) * 53) + getSwagger().hashCode();
        if (hasInfo()) {
            hash2 = (((hash2 * 37) + 2) * 53) + getInfo().hashCode();
        }
        // Host's value and field 4's number step are folded into one expression; basePath's value
        // follows on the next line.
        int hash3 = (((((hash2 * 37) + 3) * 53) + getHost().hashCode()) * 37) + 4;
        int hash4 = (hash3 * 53) + getBasePath().hashCode();
        if (getSchemesCount() > 0) {
            hash4 = (((hash4 * 37) + 5) * 53) + this.schemes_.hashCode();
        }
        if (getConsumesCount() > 0) {
            hash4 = (((hash4 * 37) + 6) * 53) + getConsumesList().hashCode();
        }
        if (getProducesCount() > 0) {
            hash4 = (((hash4 * 37) + 7) * 53) + getProducesList().hashCode();
        }
        if (!internalGetResponses().getMap().isEmpty()) {
            hash4 = (((hash4 * 37) + 10) * 53) + internalGetResponses().hashCode();
        }
        if (hasSecurityDefinitions()) {
            hash4 = (((hash4 * 37) + 11) * 53) + getSecurityDefinitions().hashCode();
        }
        if (getSecurityCount() > 0) {
            hash4 = (((hash4 * 37) + 12) * 53) + getSecurityList().hashCode();
        }
        if (hasExternalDocs()) {
            hash4 = (((hash4 * 37) + 14) * 53) + getExternalDocs().hashCode();
        }
        if (!internalGetExtensions().getMap().isEmpty()) {
            hash4 = (((hash4 * 37) + 15) * 53) + internalGetExtensions().hashCode();
        }
        int hash5 = (hash4 * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hash5;
        return hash5;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The byte-source variants report failure as
     * InvalidProtocolBufferException.
     */
    public static Swagger parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Swagger parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Swagger parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Swagger parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Swagger parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Swagger parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream variants go through parseWithIOException, so a read failure surfaces as IOException
     * instead of being wrapped as a parse error.
     */
    public static Swagger parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Swagger parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static Swagger parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Swagger parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Swagger parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Swagger parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starting from the default instance always yields an empty Builder, because toBuilder skips
     * the merge for it.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The prototype's non-default fields are merged into the empty Builder, with the same rules as
     * Builder.mergeFrom(Swagger).
     */
    public static Builder newBuilder(Swagger prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to copy, so it gets a bare Builder. Any other message is
     * merged in field by field.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a child Builder that reports changes to the given parent, as used when this message
     * is nested in another Builder.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static Swagger getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Swagger> parser() {
        return PARSER;
    }

    public Parser<Swagger> getParserForType() {
        return PARSER;
    }

    public Swagger getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Entry prototype for the responses map: string keys defaulting to empty and Response message
     * values. It lives in a holder class so it is created on first use, and it drives parsing,
     * writing and empty map creation for field 10.
     */
    private static final class ResponsesDefaultEntryHolder {
        static final MapEntry<String, Response> defaultEntry = MapEntry.newDefaultInstance(Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_ResponsesEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Response.getDefaultInstance());

        private ResponsesDefaultEntryHolder() {
        }
    }

    /**
     * Same holder pattern for the extensions map, whose values are Value messages, serving field
     * 15.
     */
    private static final class ExtensionsDefaultEntryHolder {
        static final MapEntry<String, Value> defaultEntry = MapEntry.newDefaultInstance(Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_ExtensionsEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Value.getDefaultInstance());

        private ExtensionsDefaultEntryHolder() {
        }
    }

    /**
     * Mutable counterpart of Swagger. Each nested message lives either in its plain field or in
     * its lazily created field builder, never both: creating the field builder nulls the plain
     * field, and every getter checks the field builder first. Lists may be shared with another
     * message until a write calls ensure...IsMutable, which copies them.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SwaggerOrBuilder {
        /**
         * Ownership bits: 1 schemes, 2 consumes, 4 produces, 16 security. A set bit means the
         * Builder holds its own mutable copy. A clear bit means the list may be shared or
         * immutable and must be copied before any write.
         */
        private int bitField0_;
        private MapField<String, Value> extensions_;
        private SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> externalDocsBuilder_;
        private ExternalDocumentation externalDocs_;
        private SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> infoBuilder_;
        private Info info_;
        private MapField<String, Response> responses_;
        private RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> securityBuilder_;
        private SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> securityDefinitionsBuilder_;
        private SecurityDefinitions securityDefinitions_;
        private Object swagger_ = "";
        private Object host_ = "";
        private Object basePath_ = "";
        private List<Integer> schemes_ = Collections.emptyList();
        private LazyStringList consumes_;
        private LazyStringList produces_;
        private List<SecurityRequirement> security_ = Collections.emptyList();

        /**
         * The string lists start as the shared immutable empty list with their bits clear, so the
         * first add copies into a fresh list.
         */
        private Builder() {
            LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
            this.consumes_ = lazyStringList;
            this.produces_ = lazyStringList;
        }

        /**
         * Same initial state, but changes are reported to parent so an enclosing Builder notices
         * edits here.
         */
        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
            this.consumes_ = lazyStringList;
            this.produces_ = lazyStringList;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_descriptor;
        }

        /**
         * Read-side map lookup for reflection, with the same 10/15 numbering as the message's
         * version.
         */
        protected MapField internalGetMapField(int number) {
            if (number == 10) {
                return internalGetResponses();
            }
            if (number == 15) {
                return internalGetExtensions();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        /**
         * Write-side lookup: goes through the mutable getters, which copy a map shared with a
         * built message before it can be changed.
         */
        protected MapField internalGetMutableMapField(int number) {
            if (number == 10) {
                return internalGetMutableResponses();
            }
            if (number == 15) {
                return internalGetMutableExtensions();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_fieldAccessorTable.ensureFieldAccessorsInitialized(Swagger.class, Builder.class);
        }

        /**
         * Resets every field to its default. The masks clear ownership bits: -2 drops bit 1, -7
         * (all bits but 2 and 4) drops consumes and produces together, and -17 drops bit 16.
         * Single-message field builders are discarded, while an existing security field builder is
         * emptied in place and kept.
         */
        public Builder clear() {
            super.clear();
            this.swagger_ = "";
            if (this.infoBuilder_ == null) {
                this.info_ = null;
            } else {
                this.info_ = null;
                this.infoBuilder_ = null;
            }
            this.host_ = "";
            this.basePath_ = "";
            this.schemes_ = Collections.emptyList();
            this.bitField0_ &= -2;
            LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
            this.consumes_ = lazyStringList;
            this.produces_ = lazyStringList;
            this.bitField0_ &= -7;
            // Clearing through the mutable getter copies first if the map is shared with a built
            // message, so that message keeps its entries.
            internalGetMutableResponses().clear();
            if (this.securityDefinitionsBuilder_ == null) {
                this.securityDefinitions_ = null;
            } else {
                this.securityDefinitions_ = null;
                this.securityDefinitionsBuilder_ = null;
            }
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.security_ = Collections.emptyList();
            } else {
                this.security_ = null;
                repeatedFieldBuilderV3.clear();
            }
            this.bitField0_ &= -17;
            if (this.externalDocsBuilder_ == null) {
                this.externalDocs_ = null;
            } else {
                this.externalDocs_ = null;
                this.externalDocsBuilder_ = null;
            }
            internalGetMutableExtensions().clear();
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return Openapiv2.internal_static_grpc_gateway_protoc_gen_openapiv2_options_Swagger_descriptor;
        }

        public Swagger getDefaultInstanceForType() {
            return Swagger.getDefaultInstance();
        }

        /**
         * Runs buildPartial and then checks initialization. Since Swagger's isInitialized always
         * returns true, no missing-field exception is thrown here.
         */
        public Swagger build() {
            Swagger result = (Swagger) buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw newUninitializedMessageException(result);
        }

        /**
         * Copies the Builder's current state into a new message without validation. String fields
         * pass through in whichever form they hold.
         */
        public Swagger buildPartial() {
            Swagger result = new Swagger((GeneratedMessageV3.Builder<?>) this);
            result.swagger_ = this.swagger_;
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 == null) {
                result.info_ = this.info_;
            } else {
                result.info_ = singleFieldBuilderV3.build();
            }
            result.host_ = this.host_;
            result.basePath_ = this.basePath_;
            // An owned schemes list is wrapped unmodifiable and its bit cleared before sharing, so
            // the next Builder write copies instead of altering the built message.
            if ((this.bitField0_ & 1) != 0) {
                this.schemes_ = Collections.unmodifiableList(this.schemes_);
                this.bitField0_ &= -2;
            }
            result.schemes_ = this.schemes_;
            // Same hand-off for consumes and produces, using the lazy list's unmodifiable view,
            // with bits 2 and 4 cleared.
            if ((this.bitField0_ & 2) != 0) {
                this.consumes_ = this.consumes_.getUnmodifiableView();
                this.bitField0_ &= -3;
            }
            result.consumes_ = this.consumes_;
            if ((this.bitField0_ & 4) != 0) {
                this.produces_ = this.produces_.getUnmodifiableView();
                this.bitField0_ &= -5;
            }
            result.produces_ = this.produces_;
            // The message and the Builder share one map field object after this. Freezing it here
            // makes the Builder's next mutable access take the copy branch.
            result.responses_ = internalGetResponses();
            result.responses_.makeImmutable();
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV32 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV32 == null) {
                result.securityDefinitions_ = this.securityDefinitions_;
            } else {
                result.securityDefinitions_ = singleFieldBuilderV32.build();
            }
            // In builder mode the repeated field builder produces the list. Otherwise the plain
            // list gets the same unmodifiable hand-off with bit 16.
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                if ((this.bitField0_ & 16) != 0) {
                    this.security_ = Collections.unmodifiableList(this.security_);
                    this.bitField0_ &= -17;
                }
                result.security_ = this.security_;
            } else {
                result.security_ = repeatedFieldBuilderV3.build();
            }
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV33 = this.externalDocsBuilder_;
            if (singleFieldBuilderV33 == null) {
                result.externalDocs_ = this.externalDocs_;
            } else {
                result.externalDocs_ = singleFieldBuilderV33.build();
            }
            result.extensions_ = internalGetExtensions();
            result.extensions_.makeImmutable();
            // Tells the library the Builder has been built, so that later edits notify any parent
            // again.
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * A Swagger goes to the typed merge. Any other message type is merged reflectively by the
         * superclass, field by field through descriptors.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof Swagger) {
                return mergeFrom((Swagger) other);
            }
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merge rules: non-empty strings overwrite, present nested messages merge recursively,
         * list elements are appended, map entries from other are put over this Builder's entries,
         * and unknown fields are merged. Empty or absent fields in other leave this Builder
         * unchanged.
         */
        public Builder mergeFrom(Swagger other) {
            if (other == Swagger.getDefaultInstance()) {
                return this;
            }
            // The raw stored form (String or ByteString) is copied, so no conversion happens
            // during the merge.
            if (!other.getSwagger().isEmpty()) {
                this.swagger_ = other.swagger_;
                onChanged();
            }
            if (other.hasInfo()) {
                mergeInfo(other.getInfo());
            }
            if (!other.getHost().isEmpty()) {
                this.host_ = other.host_;
                onChanged();
            }
            if (!other.getBasePath().isEmpty()) {
                this.basePath_ = other.basePath_;
                onChanged();
            }
            // If this Builder's list is empty it simply shares other's immutable list and clears
            // the ownership bit, so a later write copies it. Otherwise a private copy is made and
            // other's elements are appended.
            if (!other.schemes_.isEmpty()) {
                if (this.schemes_.isEmpty()) {
                    this.schemes_ = other.schemes_;
                    this.bitField0_ &= -2;
                } else {
                    ensureSchemesIsMutable();
                    this.schemes_.addAll(other.schemes_);
                }
                onChanged();
            }
            if (!other.consumes_.isEmpty()) {
                if (this.consumes_.isEmpty()) {
                    this.consumes_ = other.consumes_;
                    this.bitField0_ &= -3;
                } else {
                    ensureConsumesIsMutable();
                    this.consumes_.addAll(other.consumes_);
                }
                onChanged();
            }
            if (!other.produces_.isEmpty()) {
                if (this.produces_.isEmpty()) {
                    this.produces_ = other.produces_;
                    this.bitField0_ &= -5;
                } else {
                    ensureProducesIsMutable();
                    this.produces_.addAll(other.produces_);
                }
                onChanged();
            }
            // Always goes through the mutable getter, which calls onChanged and may copy the map
            // even when other's map is empty.
            internalGetMutableResponses().mergeFrom(other.internalGetResponses());
            if (other.hasSecurityDefinitions()) {
                mergeSecurityDefinitions(other.getSecurityDefinitions());
            }
            // Two paths depending on whether a repeated field builder exists. In both, other's
            // elements are shared when this side is empty and appended otherwise.
            if (this.securityBuilder_ == null) {
                if (!other.security_.isEmpty()) {
                    if (this.security_.isEmpty()) {
                        this.security_ = other.security_;
                        this.bitField0_ &= -17;
                    } else {
                        ensureSecurityIsMutable();
                        this.security_.addAll(other.security_);
                    }
                    onChanged();
                }
            } else if (!other.security_.isEmpty()) {
                // An empty field builder is dropped in favour of sharing other's list. It is
                // recreated at once only when the library's alwaysUseFieldBuilders flag is set.
                if (this.securityBuilder_.isEmpty()) {
                    this.securityBuilder_.dispose();
                    this.securityBuilder_ = null;
                    this.security_ = other.security_;
                    this.bitField0_ &= -17;
                    this.securityBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getSecurityFieldBuilder() : null;
                } else {
                    this.securityBuilder_.addAllMessages(other.security_);
                }
            }
            if (other.hasExternalDocs()) {
                mergeExternalDocs(other.getExternalDocs());
            }
            internalGetMutableExtensions().mergeFrom(other.internalGetExtensions());
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until tag 0 (end of input) or until parseUnknownField returns false, which
         * ends the loop. Repeated singular strings keep the last value, nested messages merge into
         * their field builders, list fields append, and a map key seen twice keeps its last value.
         * The registry must be non-null.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            // Tag 10 is field 1 with wire type 2, the swagger string; it is
                            // handled by the final else branch below.
                            if (tag != 10) {
                                // 18 = (2 << 3) | 2. Reading into the field builder merges with
                                // any Info already present, so the field switches to builder mode.
                                if (tag == 18) {
                                    input.readMessage(getInfoFieldBuilder().getBuilder(), extensionRegistry);
                                } else if (tag == 26) {
                                    // 26 and 34 are fields 3 and 4. Reading requires valid UTF-8
                                    // and fails the parse otherwise.
                                    this.host_ = input.readStringRequireUtf8();
                                } else if (tag == 34) {
                                    this.basePath_ = input.readStringRequireUtf8();
                                } else if (tag == 40) {
                                    int tmpRaw = input.readEnum();
                                    ensureSchemesIsMutable();
                                    this.schemes_.add(Integer.valueOf(tmpRaw));
                                } else if (tag == 42) {
                                    // packed encoding of the schemes field
                                    int length = input.pushLimit(input.readRawVarint32());
                                    // pushLimit confines reading to the packed payload, and
                                    // getBytesUntilLimit counts down to 0 at its end. For payload
                                    // bytes 1, 2 the loop runs twice. popLimit then restores the
                                    // outer limit.
                                    while (input.getBytesUntilLimit() > 0) {
                                        int tmpRaw2 = input.readEnum();
                                        ensureSchemesIsMutable();
                                        this.schemes_.add(Integer.valueOf(tmpRaw2));
                                    }
                                    input.popLimit(length);
                                } else if (tag == 50) {
                                    String s = input.readStringRequireUtf8();
                                    ensureConsumesIsMutable();
                                    this.consumes_.add(s);
                                } else if (tag == 58) {
                                    String s2 = input.readStringRequireUtf8();
                                    ensureProducesIsMutable();
                                    this.produces_.add(s2);
                                } else if (tag == 82) {
                                    // 82 = (10 << 3) | 2. Each map entry arrives as a small
                                    // key/value message, and put replaces any earlier value for
                                    // the same key.
                                    MapEntry<String, Response> responses = input.readMessage(ResponsesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                    internalGetMutableResponses().getMutableMap().put(responses.getKey(), responses.getValue());
                                } else if (tag == 90) {
                                    // 90 = (11 << 3) | 2, merged into the security definitions
                                    // field builder like Info above.
                                    input.readMessage(getSecurityDefinitionsFieldBuilder().getBuilder(), extensionRegistry);
                                } else if (tag == 98) {
                                    // 98 = (12 << 3) | 2. Each element is parsed whole and then
                                    // appended to whichever of the list or the field builder is
                                    // active.
                                    SecurityRequirement m = (SecurityRequirement) input.readMessage(SecurityRequirement.parser(), extensionRegistry);
                                    RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
                                    if (repeatedFieldBuilderV3 == null) {
                                        ensureSecurityIsMutable();
                                        this.security_.add(m);
                                    } else {
                                        repeatedFieldBuilderV3.addMessage(m);
                                    }
                                } else if (tag == 114) {
                                    // 114 and 122 are fields 14 and 15, handled like field 2 and
                                    // field 10 respectively.
                                    input.readMessage(getExternalDocsFieldBuilder().getBuilder(), extensionRegistry);
                                } else if (tag == 122) {
                                    MapEntry<String, Value> extensions = input.readMessage(ExtensionsDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                    internalGetMutableExtensions().getMutableMap().put(extensions.getKey(), extensions.getValue());
                                } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.swagger_ = input.readStringRequireUtf8();
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // If the parse error only wrapped an I/O failure, the underlying
                        // IOException is rethrown instead.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    onChanged();
                    throw th;
                }
            }
            // Signals the change once after the whole stream is consumed.
            onChanged();
            return this;
        }

        /**
         * Same lazy String/ByteString swap as the message getter, applied to the Builder's own
         * field.
         */
        public String getSwagger() {
            Object ref = this.swagger_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.swagger_ = s;
            return s;
        }

        public ByteString getSwaggerBytes() {
            Object ref = this.swagger_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.swagger_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Null is rejected with NullPointerException, and the text is stored as given.
         */
        public Builder setSwagger(String value) {
            Objects.requireNonNull(value);
            this.swagger_ = value;
            onChanged();
            return this;
        }

        /**
         * Rejects null, and also rejects bytes that are not valid UTF-8, before storing them as
         * is.
         */
        public Builder setSwaggerBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.swagger_ = value;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, the empty string, which writeTo then omits.
         */
        public Builder clearSwagger() {
            this.swagger_ = Swagger.getDefaultInstance().getSwagger();
            onChanged();
            return this;
        }

        /**
         * Present if either the plain value or a field builder exists. Once getInfoBuilder has
         * been called this stays true even if the builder holds only defaults.
         */
        public boolean hasInfo() {
            return (this.infoBuilder_ == null && this.info_ == null) ? false : true;
        }

        /**
         * Reads from the field builder when one exists; otherwise returns the plain value or the
         * default instance.
         */
        public Info getInfo() {
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 == null) {
                Info info = this.info_;
                return info == null ? Info.getDefaultInstance() : info;
            }
            return (Info) singleFieldBuilderV3.getMessage();
        }

        /**
         * Plain mode rejects null directly. Builder mode hands the value to the field builder,
         * which takes over the check and change notification.
         */
        public Builder setInfo(Info value) {
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                this.info_ = value;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            return this;
        }

        /**
         * builderForValue is built right away, so later edits to that Builder do not reach this
         * field.
         */
        public Builder setInfo(Info.Builder builderForValue) {
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.info_ = builderForValue.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * With an existing value, builds a merged copy through Info's Builder. With none, value is
         * stored as given. In builder mode the field builder merges in place.
         */
        public Builder mergeInfo(Info value) {
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 == null) {
                Info info = this.info_;
                if (info != null) {
                    this.info_ = Info.newBuilder(info).mergeFrom(value).buildPartial();
                } else {
                    this.info_ = value;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            return this;
        }

        /**
         * Plain mode nulls the value and signals a change. Builder mode drops the field builder
         * along with the value.
         */
        public Builder clearInfo() {
            if (this.infoBuilder_ == null) {
                this.info_ = null;
                onChanged();
            } else {
                this.info_ = null;
                this.infoBuilder_ = null;
            }
            return this;
        }

        /**
         * Switches the field to builder mode and returns the live nested Builder; edits made
         * through it show up in later builds.
         */
        public Info.Builder getInfoBuilder() {
            onChanged();
            return (Info.Builder) getInfoFieldBuilder().getBuilder();
        }

        public InfoOrBuilder getInfoOrBuilder() {
            SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> singleFieldBuilderV3 = this.infoBuilder_;
            if (singleFieldBuilderV3 != null) {
                return (InfoOrBuilder) singleFieldBuilderV3.getMessageOrBuilder();
            }
            Info info = this.info_;
            return info == null ? Info.getDefaultInstance() : info;
        }

        /**
         * Created on first use, seeded with the current value or the default instance. info_ is
         * then nulled so the field builder is the only holder of the value.
         */
        private SingleFieldBuilderV3<Info, Info.Builder, InfoOrBuilder> getInfoFieldBuilder() {
            if (this.infoBuilder_ == null) {
                this.infoBuilder_ = new SingleFieldBuilderV3<>(getInfo(), getParentForChildren(), isClean());
                this.info_ = null;
            }
            return this.infoBuilder_;
        }

        /**
         * Same lazy swap for host_.
         */
        public String getHost() {
            Object ref = this.host_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.host_ = s;
            return s;
        }

        public ByteString getHostBytes() {
            Object ref = this.host_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.host_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Same null check as setSwagger; the bytes variant below adds the UTF-8 check.
         */
        public Builder setHost(String value) {
            Objects.requireNonNull(value);
            this.host_ = value;
            onChanged();
            return this;
        }

        public Builder setHostBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.host_ = value;
            onChanged();
            return this;
        }

        public Builder clearHost() {
            this.host_ = Swagger.getDefaultInstance().getHost();
            onChanged();
            return this;
        }

        /**
         * Same lazy swap for basePath_.
         */
        public String getBasePath() {
            Object ref = this.basePath_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.basePath_ = s;
            return s;
        }

        public ByteString getBasePathBytes() {
            Object ref = this.basePath_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.basePath_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public Builder setBasePath(String value) {
            Objects.requireNonNull(value);
            this.basePath_ = value;
            onChanged();
            return this;
        }

        public Builder setBasePathBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            this.basePath_ = value;
            onChanged();
            return this;
        }

        public Builder clearBasePath() {
            this.basePath_ = Swagger.getDefaultInstance().getBasePath();
            onChanged();
            return this;
        }

        /**
         * Copy-on-write: if bit 1 is clear the list may be shared or immutable, so it is copied
         * into a new ArrayList and the bit set. Later writes then go straight to the copy.
         */
        private void ensureSchemesIsMutable() {
            if ((this.bitField0_ & 1) == 0) {
                this.schemes_ = new ArrayList<>(this.schemes_);
                this.bitField0_ |= 1;
            }
        }

        /**
         * A live adapter over the current list, so later edits show through. Unknown numbers read
         * as UNRECOGNIZED.
         */
        public List<Scheme> getSchemesList() {
            return new Internal.ListAdapter<>(this.schemes_, Swagger.schemes_converter_);
        }

        public int getSchemesCount() {
            return this.schemes_.size();
        }

        public Scheme getSchemes(int index) {
            return (Scheme) Swagger.schemes_converter_.convert(this.schemes_.get(index));
        }

        /**
         * Stores value.getNumber() at index; an index out of range throws from the list.
         */
        public Builder setSchemes(int index, Scheme value) {
            Objects.requireNonNull(value);
            ensureSchemesIsMutable();
            this.schemes_.set(index, Integer.valueOf(value.getNumber()));
            onChanged();
            return this;
        }

        public Builder addSchemes(Scheme value) {
            Objects.requireNonNull(value);
            ensureSchemesIsMutable();
            this.schemes_.add(Integer.valueOf(value.getNumber()));
            onChanged();
            return this;
        }

        /**
         * Appends each element's number in iteration order, after one copy-on-write check.
         */
        public Builder addAllSchemes(Iterable<? extends Scheme> values) {
            ensureSchemesIsMutable();
            for (Scheme value : values) {
                this.schemes_.add(Integer.valueOf(value.getNumber()));
            }
            onChanged();
            return this;
        }

        /**
         * Drops back to the shared empty list and clears bit 1, so the next add copies again.
         */
        public Builder clearSchemes() {
            this.schemes_ = Collections.emptyList();
            this.bitField0_ &= -2;
            onChanged();
            return this;
        }

        /**
         * Read-only wrapper over the current list, so callers cannot bypass copy-on-write.
         */
        public List<Integer> getSchemesValueList() {
            return Collections.unmodifiableList(this.schemes_);
        }

        public int getSchemesValue(int index) {
            return this.schemes_.get(index).intValue();
        }

        /**
         * Accepts any int, including numbers with no Scheme constant; such values read back as
         * UNRECOGNIZED in the typed views.
         */
        public Builder setSchemesValue(int index, int value) {
            ensureSchemesIsMutable();
            this.schemes_.set(index, Integer.valueOf(value));
            onChanged();
            return this;
        }

        public Builder addSchemesValue(int value) {
            ensureSchemesIsMutable();
            this.schemes_.add(Integer.valueOf(value));
            onChanged();
            return this;
        }

        /**
         * Unboxes and re-boxes each element; a null element fails at intValue.
         */
        public Builder addAllSchemesValue(Iterable<Integer> values) {
            ensureSchemesIsMutable();
            for (Integer i : values) {
                int value = i.intValue();
                this.schemes_.add(Integer.valueOf(value));
            }
            onChanged();
            return this;
        }

        /**
         * Same copy-on-write as schemes, using bit 2 and a LazyStringArrayList copy that keeps the
         * String/ByteString forms.
         */
        private void ensureConsumesIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
                this.consumes_ = new LazyStringArrayList(this.consumes_);
                this.bitField0_ |= 2;
            }
        }

        /**
         * Unmodifiable view of the current list, so edits must go through the setters.
         */
        public ProtocolStringList getConsumesList() {
            return this.consumes_.getUnmodifiableView();
        }

        public int getConsumesCount() {
            return this.consumes_.size();
        }

        public String getConsumes(int index) {
            return (String) this.consumes_.get(index);
        }

        public ByteString getConsumesBytes(int index) {
            return this.consumes_.getByteString(index);
        }

        public Builder setConsumes(int index, String value) {
            Objects.requireNonNull(value);
            ensureConsumesIsMutable();
            this.consumes_.set(index, value);
            onChanged();
            return this;
        }

        public Builder addConsumes(String value) {
            Objects.requireNonNull(value);
            ensureConsumesIsMutable();
            this.consumes_.add(value);
            onChanged();
            return this;
        }

        /**
         * Copies the list first if needed, then appends all values through the library helper.
         */
        public Builder addAllConsumes(Iterable<String> values) {
            ensureConsumesIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.consumes_);
            onChanged();
            return this;
        }

        /**
         * Back to the shared empty list with bit 2 cleared.
         */
        public Builder clearConsumes() {
            this.consumes_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -3;
            onChanged();
            return this;
        }

        /**
         * Validates UTF-8 before appending; the stored ByteString is decoded only when read as a
         * String.
         */
        public Builder addConsumesBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            ensureConsumesIsMutable();
            this.consumes_.add(value);
            onChanged();
            return this;
        }

        /**
         * Copy-on-write for produces, tracked by bit 4.
         */
        private void ensureProducesIsMutable() {
            if ((this.bitField0_ & 4) == 0) {
                this.produces_ = new LazyStringArrayList(this.produces_);
                this.bitField0_ |= 4;
            }
        }

        /**
         * Unmodifiable view of the current produces list.
         */
        public ProtocolStringList getProducesList() {
            return this.produces_.getUnmodifiableView();
        }

        public int getProducesCount() {
            return this.produces_.size();
        }

        public String getProduces(int index) {
            return (String) this.produces_.get(index);
        }

        public ByteString getProducesBytes(int index) {
            return this.produces_.getByteString(index);
        }

        public Builder setProduces(int index, String value) {
            Objects.requireNonNull(value);
            ensureProducesIsMutable();
            this.produces_.set(index, value);
            onChanged();
            return this;
        }

        public Builder addProduces(String value) {
            Objects.requireNonNull(value);
            ensureProducesIsMutable();
            this.produces_.add(value);
            onChanged();
            return this;
        }

        public Builder addAllProduces(Iterable<String> values) {
            ensureProducesIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.produces_);
            onChanged();
            return this;
        }

        /**
         * Back to the shared empty list with bit 4 cleared.
         */
        public Builder clearProduces() {
            this.produces_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -5;
            onChanged();
            return this;
        }

        /**
         * Validates UTF-8 before appending, like addConsumesBytes.
         */
        public Builder addProducesBytes(ByteString value) {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);
            ensureProducesIsMutable();
            this.produces_.add(value);
            onChanged();
            return this;
        }

        /**
         * Read path: null means no entries yet, so an empty map field stands in.
         */
        private MapField<String, Response> internalGetResponses() {
            MapField<String, Response> mapField = this.responses_;
            return mapField == null ? MapField.emptyMapField(ResponsesDefaultEntryHolder.defaultEntry) : mapField;
        }

        /**
         * Signals a change before any write. It creates the map on first use and copies it when it
         * is immutable, as happens after buildPartial shares it, so the built message keeps its
         * own entries.
         */
        private MapField<String, Response> internalGetMutableResponses() {
            onChanged();
            if (this.responses_ == null) {
                this.responses_ = MapField.newMapField(ResponsesDefaultEntryHolder.defaultEntry);
            }
            if (!this.responses_.isMutable()) {
                this.responses_ = this.responses_.copy();
            }
            return this.responses_;
        }

        public int getResponsesCount() {
            return internalGetResponses().getMap().size();
        }

        /**
         * A null key throws NullPointerException rather than reporting absence.
         */
        public boolean containsResponses(String key) {
            if (key != null) {
                return internalGetResponses().getMap().containsKey(key);
            }
            throw new NullPointerException("map key");
        }

        @Deprecated
        public Map<String, Response> getResponses() {
            return getResponsesMap();
        }

        public Map<String, Response> getResponsesMap() {
            return internalGetResponses().getMap();
        }

        /**
         * Returns defaultValue only when the key is absent.
         */
        public Response getResponsesOrDefault(String key, Response defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, Response> map = internalGetResponses().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * An absent key throws IllegalArgumentException.
         */
        public Response getResponsesOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            } else if (internalGetResponses().getMap().containsKey(key)) {
                return internalGetResponses().getMap().get(key);
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Goes through the mutable getter, so a map shared with a built message is copied before
         * it is cleared.
         */
        public Builder clearResponses() {
            internalGetMutableResponses().getMutableMap().clear();
            return this;
        }

        /**
         * A null key throws; removing a key that is not present leaves the map unchanged.
         */
        public Builder removeResponses(String key) {
            if (key != null) {
                internalGetMutableResponses().getMutableMap().remove(key);
                return this;
            }
            throw new NullPointerException("map key");
        }

        /**
         * Exposes the live mutable map; writes through it change this Builder directly.
         */
        @Deprecated
        public Map<String, Response> getMutableResponses() {
            return internalGetMutableResponses().getMutableMap();
        }

        /**
         * Rejects a null key or value with NullPointerException; an existing key has its value
         * replaced.
         */
        public Builder putResponses(String key, Response value) {
            if (key == null) {
                throw new NullPointerException("map key");
            } else if (value != null) {
                internalGetMutableResponses().getMutableMap().put(key, value);
                return this;
            } else {
                throw new NullPointerException("map value");
            }
        }

        /**
         * Copies all entries, with later values replacing same-keyed ones.
         */
        public Builder putAllResponses(Map<String, Response> values) {
            internalGetMutableResponses().getMutableMap().putAll(values);
            return this;
        }

        /**
         * Present if either the plain value or a field builder exists.
         */
        public boolean hasSecurityDefinitions() {
            return (this.securityDefinitionsBuilder_ == null && this.securityDefinitions_ == null) ? false : true;
        }

        /**
         * Prefers the field builder's message, otherwise the plain value or the default instance.
         */
        public SecurityDefinitions getSecurityDefinitions() {
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV3 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV3 == null) {
                SecurityDefinitions securityDefinitions = this.securityDefinitions_;
                return securityDefinitions == null ? SecurityDefinitions.getDefaultInstance() : securityDefinitions;
            }
            return (SecurityDefinitions) singleFieldBuilderV3.getMessage();
        }

        /**
         * Plain mode rejects null and stores the value; builder mode delegates to the field
         * builder.
         */
        public Builder setSecurityDefinitions(SecurityDefinitions value) {
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV3 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                this.securityDefinitions_ = value;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            return this;
        }

        /**
         * Builds builderForValue immediately, so later edits to it are not reflected here.
         */
        public Builder setSecurityDefinitions(SecurityDefinitions.Builder builderForValue) {
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV3 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.securityDefinitions_ = builderForValue.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * Merges into an existing value through a temporary Builder, or stores value as is when
         * none is present.
         */
        public Builder mergeSecurityDefinitions(SecurityDefinitions value) {
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV3 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV3 == null) {
                SecurityDefinitions securityDefinitions = this.securityDefinitions_;
                if (securityDefinitions != null) {
                    this.securityDefinitions_ = SecurityDefinitions.newBuilder(securityDefinitions).mergeFrom(value).buildPartial();
                } else {
                    this.securityDefinitions_ = value;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            return this;
        }

        /**
         * Plain mode nulls and signals; builder mode discards the field builder too.
         */
        public Builder clearSecurityDefinitions() {
            if (this.securityDefinitionsBuilder_ == null) {
                this.securityDefinitions_ = null;
                onChanged();
            } else {
                this.securityDefinitions_ = null;
                this.securityDefinitionsBuilder_ = null;
            }
            return this;
        }

        /**
         * Switches to builder mode and returns the live nested Builder.
         */
        public SecurityDefinitions.Builder getSecurityDefinitionsBuilder() {
            onChanged();
            return (SecurityDefinitions.Builder) getSecurityDefinitionsFieldBuilder().getBuilder();
        }

        public SecurityDefinitionsOrBuilder getSecurityDefinitionsOrBuilder() {
            SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> singleFieldBuilderV3 = this.securityDefinitionsBuilder_;
            if (singleFieldBuilderV3 != null) {
                return (SecurityDefinitionsOrBuilder) singleFieldBuilderV3.getMessageOrBuilder();
            }
            SecurityDefinitions securityDefinitions = this.securityDefinitions_;
            return securityDefinitions == null ? SecurityDefinitions.getDefaultInstance() : securityDefinitions;
        }

        /**
         * Seeded from the current value or the default instance; the plain field is then nulled.
         */
        private SingleFieldBuilderV3<SecurityDefinitions, SecurityDefinitions.Builder, SecurityDefinitionsOrBuilder> getSecurityDefinitionsFieldBuilder() {
            if (this.securityDefinitionsBuilder_ == null) {
                this.securityDefinitionsBuilder_ = new SingleFieldBuilderV3<>(getSecurityDefinitions(), getParentForChildren(), isClean());
                this.securityDefinitions_ = null;
            }
            return this.securityDefinitionsBuilder_;
        }

        /**
         * Copy-on-write for the security list, tracked by bit 16; used only while no field builder
         * exists.
         */
        private void ensureSecurityIsMutable() {
            if ((this.bitField0_ & 16) == 0) {
                this.security_ = new ArrayList<>(this.security_);
                this.bitField0_ |= 16;
            }
        }

        /**
         * Read-only view in plain mode, or the field builder's message list in builder mode.
         */
        public List<SecurityRequirement> getSecurityList() {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return Collections.unmodifiableList(this.security_);
            }
            return repeatedFieldBuilderV3.getMessageList();
        }

        public int getSecurityCount() {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.security_.size();
            }
            return repeatedFieldBuilderV3.getCount();
        }

        public SecurityRequirement getSecurity(int index) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.security_.get(index);
            }
            return (SecurityRequirement) repeatedFieldBuilderV3.getMessage(index);
        }

        /**
         * Plain mode rejects null and replaces the element at index; a bad index throws from the
         * list.
         */
        public Builder setSecurity(int index, SecurityRequirement value) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                ensureSecurityIsMutable();
                this.security_.set(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, value);
            }
            return this;
        }

        /**
         * Stores the built message, so later edits to builderForValue are not seen.
         */
        public Builder setSecurity(int index, SecurityRequirement.Builder builderForValue) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureSecurityIsMutable();
                this.security_.set(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends one element after the null and ownership checks.
         */
        public Builder addSecurity(SecurityRequirement value) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                ensureSecurityIsMutable();
                this.security_.add(value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(value);
            }
            return this;
        }

        /**
         * Inserts at index, shifting later elements right.
         */
        public Builder addSecurity(int index, SecurityRequirement value) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                ensureSecurityIsMutable();
                this.security_.add(index, value);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, value);
            }
            return this;
        }

        public Builder addSecurity(SecurityRequirement.Builder builderForValue) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureSecurityIsMutable();
                this.security_.add(builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addSecurity(int index, SecurityRequirement.Builder builderForValue) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureSecurityIsMutable();
                this.security_.add(index, builderForValue.build());
                onChanged();
            } else {
                repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends all values through the library helper in plain mode, or through the field
         * builder otherwise.
         */
        public Builder addAllSecurity(Iterable<? extends SecurityRequirement> values) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureSecurityIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.security_);
                onChanged();
            } else {
                repeatedFieldBuilderV3.addAllMessages(values);
            }
            return this;
        }

        /**
         * Plain mode goes back to the shared empty list with bit 16 cleared; builder mode empties
         * the field builder.
         */
        public Builder clearSecurity() {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                this.security_ = Collections.emptyList();
                this.bitField0_ &= -17;
                onChanged();
            } else {
                repeatedFieldBuilderV3.clear();
            }
            return this;
        }

        /**
         * Removes the element at index; later elements shift left.
         */
        public Builder removeSecurity(int index) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                ensureSecurityIsMutable();
                this.security_.remove(index);
                onChanged();
            } else {
                repeatedFieldBuilderV3.remove(index);
            }
            return this;
        }

        /**
         * Forces builder mode and returns the nested Builder at index for in-place edits.
         */
        public SecurityRequirement.Builder getSecurityBuilder(int index) {
            return (SecurityRequirement.Builder) getSecurityFieldBuilder().getBuilder(index);
        }

        public SecurityRequirementOrBuilder getSecurityOrBuilder(int index) {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 == null) {
                return this.security_.get(index);
            }
            return (SecurityRequirementOrBuilder) repeatedFieldBuilderV3.getMessageOrBuilder(index);
        }

        public List<? extends SecurityRequirementOrBuilder> getSecurityOrBuilderList() {
            RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> repeatedFieldBuilderV3 = this.securityBuilder_;
            if (repeatedFieldBuilderV3 != null) {
                return repeatedFieldBuilderV3.getMessageOrBuilderList();
            }
            return Collections.unmodifiableList(this.security_);
        }

        /**
         * Appends a default element and returns its Builder, forcing builder mode.
         */
        public SecurityRequirement.Builder addSecurityBuilder() {
            return (SecurityRequirement.Builder) getSecurityFieldBuilder().addBuilder(SecurityRequirement.getDefaultInstance());
        }

        public SecurityRequirement.Builder addSecurityBuilder(int index) {
            return (SecurityRequirement.Builder) getSecurityFieldBuilder().addBuilder(index, SecurityRequirement.getDefaultInstance());
        }

        public List<SecurityRequirement.Builder> getSecurityBuilderList() {
            return getSecurityFieldBuilder().getBuilderList();
        }

        /**
         * Hands the current list to a new repeated field builder, telling it through bit 16
         * whether the list is already privately owned, so it knows whether to copy before writing.
         * security_ is then nulled, and every security method checks the field builder first.
         */
        private RepeatedFieldBuilderV3<SecurityRequirement, SecurityRequirement.Builder, SecurityRequirementOrBuilder> getSecurityFieldBuilder() {
            if (this.securityBuilder_ == null) {
                this.securityBuilder_ = new RepeatedFieldBuilderV3<>(this.security_, (this.bitField0_ & 16) != 0, getParentForChildren(), isClean());
                this.security_ = null;
            }
            return this.securityBuilder_;
        }

        /**
         * Present if either the plain value or a field builder exists.
         */
        public boolean hasExternalDocs() {
            return (this.externalDocsBuilder_ == null && this.externalDocs_ == null) ? false : true;
        }

        public ExternalDocumentation getExternalDocs() {
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV3 = this.externalDocsBuilder_;
            if (singleFieldBuilderV3 == null) {
                ExternalDocumentation externalDocumentation = this.externalDocs_;
                return externalDocumentation == null ? ExternalDocumentation.getDefaultInstance() : externalDocumentation;
            }
            return (ExternalDocumentation) singleFieldBuilderV3.getMessage();
        }

        /**
         * Plain mode rejects null; builder mode delegates to the field builder.
         */
        public Builder setExternalDocs(ExternalDocumentation value) {
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV3 = this.externalDocsBuilder_;
            if (singleFieldBuilderV3 == null) {
                Objects.requireNonNull(value);
                this.externalDocs_ = value;
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(value);
            }
            return this;
        }

        public Builder setExternalDocs(ExternalDocumentation.Builder builderForValue) {
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV3 = this.externalDocsBuilder_;
            if (singleFieldBuilderV3 == null) {
                this.externalDocs_ = builderForValue.build();
                onChanged();
            } else {
                singleFieldBuilderV3.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * Same merge-or-store rule as mergeInfo, applied to external docs.
         */
        public Builder mergeExternalDocs(ExternalDocumentation value) {
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV3 = this.externalDocsBuilder_;
            if (singleFieldBuilderV3 == null) {
                ExternalDocumentation externalDocumentation = this.externalDocs_;
                if (externalDocumentation != null) {
                    this.externalDocs_ = ExternalDocumentation.newBuilder(externalDocumentation).mergeFrom(value).buildPartial();
                } else {
                    this.externalDocs_ = value;
                }
                onChanged();
            } else {
                singleFieldBuilderV3.mergeFrom(value);
            }
            return this;
        }

        /**
         * Nulls the value, and in builder mode also discards the field builder.
         */
        public Builder clearExternalDocs() {
            if (this.externalDocsBuilder_ == null) {
                this.externalDocs_ = null;
                onChanged();
            } else {
                this.externalDocs_ = null;
                this.externalDocsBuilder_ = null;
            }
            return this;
        }

        /**
         * Switches to builder mode and returns the live nested Builder.
         */
        public ExternalDocumentation.Builder getExternalDocsBuilder() {
            onChanged();
            return (ExternalDocumentation.Builder) getExternalDocsFieldBuilder().getBuilder();
        }

        public ExternalDocumentationOrBuilder getExternalDocsOrBuilder() {
            SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> singleFieldBuilderV3 = this.externalDocsBuilder_;
            if (singleFieldBuilderV3 != null) {
                return (ExternalDocumentationOrBuilder) singleFieldBuilderV3.getMessageOrBuilder();
            }
            ExternalDocumentation externalDocumentation = this.externalDocs_;
            return externalDocumentation == null ? ExternalDocumentation.getDefaultInstance() : externalDocumentation;
        }

        /**
         * Seeded from the current value or the default instance; externalDocs_ is then nulled.
         */
        private SingleFieldBuilderV3<ExternalDocumentation, ExternalDocumentation.Builder, ExternalDocumentationOrBuilder> getExternalDocsFieldBuilder() {
            if (this.externalDocsBuilder_ == null) {
                this.externalDocsBuilder_ = new SingleFieldBuilderV3<>(getExternalDocs(), getParentForChildren(), isClean());
                this.externalDocs_ = null;
            }
            return this.externalDocsBuilder_;
        }

        /**
         * Read path: null means no entries yet, so an empty map field stands in.
         */
        private MapField<String, Value> internalGetExtensions() {
            MapField<String, Value> mapField = this.extensions_;
            return mapField == null ? MapField.emptyMapField(ExtensionsDefaultEntryHolder.defaultEntry) : mapField;
        }

        /**
         * Same create-and-copy logic as internalGetMutableResponses, for field 15.
         */
        private MapField<String, Value> internalGetMutableExtensions() {
            onChanged();
            if (this.extensions_ == null) {
                this.extensions_ = MapField.newMapField(ExtensionsDefaultEntryHolder.defaultEntry);
            }
            if (!this.extensions_.isMutable()) {
                this.extensions_ = this.extensions_.copy();
            }
            return this.extensions_;
        }

        public int getExtensionsCount() {
            return internalGetExtensions().getMap().size();
        }

        public boolean containsExtensions(String key) {
            if (key != null) {
                return internalGetExtensions().getMap().containsKey(key);
            }
            throw new NullPointerException("map key");
        }

        @Deprecated
        public Map<String, Value> getExtensions() {
            return getExtensionsMap();
        }

        public Map<String, Value> getExtensionsMap() {
            return internalGetExtensions().getMap();
        }

        /**
         * Returns defaultValue only when the key is absent.
         */
        public Value getExtensionsOrDefault(String key, Value defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, Value> map = internalGetExtensions().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * An absent key throws IllegalArgumentException; a null key throws NullPointerException.
         */
        public Value getExtensionsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            } else if (internalGetExtensions().getMap().containsKey(key)) {
                return internalGetExtensions().getMap().get(key);
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Copies a shared map before clearing it, so a built message keeps its entries.
         */
        public Builder clearExtensions() {
            internalGetMutableExtensions().getMutableMap().clear();
            return this;
        }

        public Builder removeExtensions(String key) {
            if (key != null) {
                internalGetMutableExtensions().getMutableMap().remove(key);
                return this;
            }
            throw new NullPointerException("map key");
        }

        @Deprecated
        public Map<String, Value> getMutableExtensions() {
            return internalGetMutableExtensions().getMutableMap();
        }

        /**
         * Rejects a null key or value; a repeated key has its value replaced.
         */
        public Builder putExtensions(String key, Value value) {
            if (key == null) {
                throw new NullPointerException("map key");
            } else if (value != null) {
                internalGetMutableExtensions().getMutableMap().put(key, value);
                return this;
            } else {
                throw new NullPointerException("map value");
            }
        }

        /**
         * Copies all given entries into the owned map.
         */
        public Builder putAllExtensions(Map<String, Value> values) {
            internalGetMutableExtensions().getMutableMap().putAll(values);
            return this;
        }

        /**
         * Replaces the unknown field set that writeTo will emit after the known fields.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
