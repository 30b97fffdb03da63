/*
 * Defines an immutable request message with one optional sub-message field, the query, together
 * with its mutable Builder and a static PARSER, on top of the protobuf GeneratedMessageV3 runtime.
 * Parsing runs through PARSER, which fills a fresh Builder from a CodedInputStream and returns
 * buildPartial(), while writeTo and getSerializedSize encode the query as field 1 and then append
 * any unknown fields. Builders start from DEFAULT_INSTANCE.toBuilder(), and buildPartial copies
 * the query, built if needed, into a new message. Serialized size and hash code are memoized on
 * the message, which is correct because a built message's fields never change.
 */
package com.velberia.kim.proto.kim.event.v3alpha1;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.event.v3.QueryEventByOffset;
import com.velberia.kim.proto.event.v3.QueryEventByOffsetOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Absence of the query is encoded as a null query_, so the getters substitute the default
 * QueryEventByOffset instance rather than ever returning null.
 */
public final class QueryEventByOffsetRequest extends GeneratedMessageV3 implements QueryEventByOffsetRequestOrBuilder {
    private static final long serialVersionUID = 0;
    /**
     * Wire field number of the query. Combined with length-delimited wire type 2, it gives the tag
     * (1 << 3) | 2 = 10 that the Builder's parse loop matches.
     */
    public static final int QUERY_FIELD_NUMBER = 1;

    private QueryEventByOffset query_;
    /**
     * Tri-state cache: -1 means not yet checked, 1 means initialized and 0 means not initialized.
     * Only -1 and 1 are ever produced here, because the message has no required fields.
     */
    private byte memoizedIsInitialized = -1;

    private QueryEventByOffsetRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    private QueryEventByOffsetRequest() {
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new QueryEventByOffsetRequest();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Shared empty message. It backs getDefaultInstance(), is the starting point for every
     * newBuilder(), and is compared by identity in toBuilder() and Builder.mergeFrom.
     */
    private static final QueryEventByOffsetRequest DEFAULT_INSTANCE = new QueryEventByOffsetRequest();

    public static QueryEventByOffsetRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return KimEventType.internal_static_kim_event_v3alpha1_QueryEventByOffsetRequest_descriptor;
    }

    public QueryEventByOffsetRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return KimEventType.internal_static_kim_event_v3alpha1_QueryEventByOffsetRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryEventByOffsetRequest.class, QueryEventByOffsetRequest.Builder.class);
    }

    /**
     * Presence is tracked only through nullness, so a query explicitly set to an empty
     * QueryEventByOffset still counts as present and is serialized.
     */
    public boolean hasQuery() {
        return query_ != null;
    }

    public QueryEventByOffset getQuery() {
        QueryEventByOffset result = this.query_;
        return (QueryEventByOffset) (result == null ? QueryEventByOffset.getDefaultInstance() : result);
    }

    public QueryEventByOffsetOrBuilder getQueryOrBuilder() {
        return getQuery();
    }

    /**
     * With nothing required, the first call just records 1 and every later call returns the cached
     * value.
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
     * Field 1 is written only when present, and unknown fields follow it, so bytes this type does
     * not understand survive a parse-and-write round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.query_ != null) {
            output.writeMessage(1, this.getQuery());
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize starts at -1 and is filled on first use. For example, a query whose own
     * encoding is 5 bytes costs 1 tag byte plus 1 length byte plus 5, so 7, plus whatever the
     * unknown fields take.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if (this.query_ != null) {
                size += CodedOutputStream.computeMessageSize(1, this.getQuery());
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Two requests are equal when their query presence matches, their queries are equal if
     * present, and their unknown fields are equal. Objects of other types are handed to the
     * superclass comparison.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof QueryEventByOffsetRequest)) {
            return super.equals(obj);
        } else {
            QueryEventByOffsetRequest other = (QueryEventByOffsetRequest) obj;
            if (this.hasQuery() != other.hasQuery()) {
                return false;
            } else if (this.hasQuery() && !this.getQuery().equals(other.getQuery())) {
                return false;
            } else {
                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * Zero doubles as "not computed", so a hash that happens to come out as 0 is recomputed on
     * each call instead of being cached.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasQuery()) {
                // Mixing in the field number 1 before the query's hash keeps a present query
                // distinguishable from the descriptor-only hash of an empty request.
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getQuery().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload delegates to PARSER. The byte-based ones
     * surface only InvalidProtocolBufferException, while the stream ones may also throw a plain
     * IOException.
     */
    public static QueryEventByOffsetRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data);
    }

    public static QueryEventByOffsetRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventByOffsetRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data);
    }

    public static QueryEventByOffsetRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventByOffsetRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data);
    }

    public static QueryEventByOffsetRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (QueryEventByOffsetRequest) PARSER.parseFrom(data, extensionRegistry);
    }

    public static QueryEventByOffsetRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryEventByOffsetRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static QueryEventByOffsetRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (QueryEventByOffsetRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static QueryEventByOffsetRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (QueryEventByOffsetRequest) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static QueryEventByOffsetRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static QueryEventByOffsetRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public QueryEventByOffsetRequest.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Each call yields an independent, empty Builder, because toBuilder() on the default instance
     * skips the merge step.
     */
    public static QueryEventByOffsetRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static QueryEventByOffsetRequest.Builder newBuilder(QueryEventByOffsetRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Any other instance is copied into a new Builder through mergeFrom, so edits to the builder
     * never touch this immutable message.
     */
    public QueryEventByOffsetRequest.Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new QueryEventByOffsetRequest.Builder() : (new QueryEventByOffsetRequest.Builder()).mergeFrom(this);
    }

    protected QueryEventByOffsetRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        QueryEventByOffsetRequest.Builder builder = new QueryEventByOffsetRequest.Builder(parent);
        return builder;
    }

    public static Parser<QueryEventByOffsetRequest> parser() {
        return PARSER;
    }

    public Parser<QueryEventByOffsetRequest> getParserForType() {
        return PARSER;
    }

    /**
     * Parses without checking initialization. On any failure it attaches whatever was read so far
     * via buildPartial(), so callers can inspect the partial result through the exception.
     */
    private static final Parser<QueryEventByOffsetRequest> PARSER = new AbstractParser<QueryEventByOffsetRequest>() {
        public QueryEventByOffsetRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            QueryEventByOffsetRequest.Builder builder = QueryEventByOffsetRequest.newBuilder();

            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Plain I/O errors are wrapped so that every failure leaving this method is an
                // InvalidProtocolBufferException.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            return builder.buildPartial();
        }
    };

    /**
     * Holds the query in one of two forms: the plain message in query_, or a SingleFieldBuilderV3
     * in queryBuilder_ once nested editing is requested. Once the field builder exists, query_ is
     * nulled and the builder is the only source of the value.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<QueryEventByOffsetRequest.Builder> implements QueryEventByOffsetRequestOrBuilder {
        private QueryEventByOffset query_;
        private SingleFieldBuilderV3<QueryEventByOffset, QueryEventByOffset.Builder, QueryEventByOffsetOrBuilder> queryBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return KimEventType.internal_static_kim_event_v3alpha1_QueryEventByOffsetRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return KimEventType.internal_static_kim_event_v3alpha1_QueryEventByOffsetRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(QueryEventByOffsetRequest.class, QueryEventByOffsetRequest.Builder.class);
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        /**
         * Drops both forms of the query, so a later getQueryFieldBuilder() starts again from the
         * default instance.
         */
        public QueryEventByOffsetRequest.Builder clear() {
            super.clear();
            if (this.queryBuilder_ == null) {
                this.query_ = null;
            } else {
                this.query_ = null;
                this.queryBuilder_ = null;
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return KimEventType.internal_static_kim_event_v3alpha1_QueryEventByOffsetRequest_descriptor;
        }

        public QueryEventByOffsetRequest getDefaultInstanceForType() {
            return QueryEventByOffsetRequest.getDefaultInstance();
        }

        /**
         * Same as buildPartial plus the initialization check, which with no required fields always
         * passes here.
         */
        public QueryEventByOffsetRequest build() {
            QueryEventByOffsetRequest result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * If a field builder is active, its build() snapshot is stored in the message. onBuilt()
         * then lets later edits proceed without altering the returned message.
         */
        public QueryEventByOffsetRequest buildPartial() {
            QueryEventByOffsetRequest result = new QueryEventByOffsetRequest(this);
            if (this.queryBuilder_ == null) {
                result.query_ = this.query_;
            } else {
                result.query_ = (QueryEventByOffset) this.queryBuilder_.build();
            }

            this.onBuilt();
            return result;
        }

        public QueryEventByOffsetRequest.Builder clone() {
            return (QueryEventByOffsetRequest.Builder) super.clone();
        }

        public QueryEventByOffsetRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (QueryEventByOffsetRequest.Builder) super.setField(field, value);
        }

        public QueryEventByOffsetRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return (QueryEventByOffsetRequest.Builder) super.clearField(field);
        }

        public QueryEventByOffsetRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (QueryEventByOffsetRequest.Builder) super.clearOneof(oneof);
        }

        public QueryEventByOffsetRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (QueryEventByOffsetRequest.Builder) super.setRepeatedField(field, index, value);
        }

        public QueryEventByOffsetRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (QueryEventByOffsetRequest.Builder) super.addRepeatedField(field, value);
        }

        /**
         * Only a message of this exact type takes the typed fast path. Any other Message goes
         * through the superclass's reflective, descriptor-based merge.
         */
        public QueryEventByOffsetRequest.Builder mergeFrom(Message other) {
            if (other instanceof QueryEventByOffsetRequest) {
                return this.mergeFrom((QueryEventByOffsetRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance is a no-op, and onChanged is skipped. Otherwise the query
         * is merged field by field rather than replaced, and unknown fields are appended.
         */
        public QueryEventByOffsetRequest.Builder mergeFrom(QueryEventByOffsetRequest other) {
            if (other == QueryEventByOffsetRequest.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasQuery()) {
                    this.mergeQuery(other.getQuery());
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * Always true because the message declares no required fields, so build() never rejects a
         * builder of this type.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tags until end of input (tag 0) or until parseUnknownField reports a group end.
         * Every other unrecognized tag is kept as an unknown field.
         */
        public QueryEventByOffsetRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Objects.requireNonNull(extensionRegistry);

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // Parses into the field builder's nested builder, so a query appearing
                            // twice on the wire is merged into one value, not replaced by the
                            // second.
                            input.readMessage(this.getQueryFieldBuilder().getBuilder(), extensionRegistry);
                            break;
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException if the protobuf exception wraps one,
                // otherwise the protobuf exception itself, so callers see the original stream
                // error.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so any parent builder is still notified of the
                // fields already merged.
                this.onChanged();
            }

            return this;
        }

        /**
         * True as soon as a field builder exists, even if nothing was set, so calling
         * getQueryBuilder() alone marks the query present.
         */
        public boolean hasQuery() {
            return this.queryBuilder_ != null || this.query_ != null;
        }

        /**
         * Reads through the field builder when one is active, since query_ is then always null.
         */
        public QueryEventByOffset getQuery() {
            if (this.queryBuilder_ == null) {
                QueryEventByOffset result = this.query_;
                return (QueryEventByOffset) (result == null ? QueryEventByOffset.getDefaultInstance() : result);
            } else {
                return (QueryEventByOffset) this.queryBuilder_.getMessage();
            }
        }

        /**
         * With an active field builder this may return a live builder view, not a snapshot, so its
         * contents can change with later edits.
         */
        public QueryEventByOffsetOrBuilder getQueryOrBuilder() {
            if (this.queryBuilder_ != null) {
                return (QueryEventByOffsetOrBuilder) this.queryBuilder_.getMessageOrBuilder();
            } else {
                QueryEventByOffset result = this.query_;
                return (QueryEventByOffsetOrBuilder) (result == null ? QueryEventByOffset.getDefaultInstance() : result);
            }
        }

        /**
         * With an active field builder the value is handed to it, and its own change tracking
         * replaces the explicit onChanged call.
         */
        public QueryEventByOffsetRequest.Builder setQuery(QueryEventByOffset value) {
            if (this.queryBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }

                this.query_ = value;
                this.onChanged();
            } else {
                this.queryBuilder_.setMessage(value);
            }

            return this;
        }

        /**
         * The given builder is built immediately, so later edits to builderForValue have no effect
         * on this request.
         */
        public QueryEventByOffsetRequest.Builder setQuery(QueryEventByOffset.Builder builderForValue) {
            if (this.queryBuilder_ == null) {
                this.query_ = builderForValue.build();
                this.onChanged();
            } else {
                this.queryBuilder_.setMessage(builderForValue.build());
            }

            return this;
        }

        /**
         * When a query already exists, value's set fields overwrite the existing ones through a
         * nested builder. When none exists, value is adopted as is.
         */
        public QueryEventByOffsetRequest.Builder mergeQuery(QueryEventByOffset value) {
            if (this.queryBuilder_ == null) {
                if (this.query_ != null) {
                    this.query_ = QueryEventByOffset.newBuilder(this.query_).mergeFrom(value).buildPartial();
                } else {
                    this.query_ = value;
                }

                this.onChanged();
            } else {
                this.queryBuilder_.mergeFrom(value);
            }

            return this;
        }

        /**
         * Returns the field to absent in both modes. In the field-builder branch the builder is
         * discarded, so later edits to a previously returned QueryEventByOffset.Builder are no
         * longer seen here.
         */
        public QueryEventByOffsetRequest.Builder clearQuery() {
            if (this.queryBuilder_ == null) {
                this.query_ = null;
                this.onChanged();
            } else {
                this.query_ = null;
                this.queryBuilder_ = null;
            }

            return this;
        }

        /**
         * Switches the field to builder mode for in-place editing and marks this builder changed,
         * since edits made through the returned builder are reflected in later builds.
         */
        public QueryEventByOffset.Builder getQueryBuilder() {
            this.onChanged();
            return (QueryEventByOffset.Builder) this.getQueryFieldBuilder().getBuilder();
        }

        /**
         * Creates the field builder lazily, seeded with the current query or the default instance,
         * and hands it this builder as parent so nested edits propagate change notifications.
         */
        private SingleFieldBuilderV3<QueryEventByOffset, QueryEventByOffset.Builder, QueryEventByOffsetOrBuilder> getQueryFieldBuilder() {
            if (this.queryBuilder_ == null) {
                this.queryBuilder_ = new SingleFieldBuilderV3<>(this.getQuery(), this.getParentForChildren(), this.isClean());
                // Clears the plain copy so the field builder is the single holder of the query
                // from now on, which the other accessors rely on to pick a branch.
                this.query_ = null;
            }

            return this.queryBuilder_;
        }

        /**
         * Both unknown-field methods delegate to the superclass, narrowing the return type so
         * calls can be chained on this Builder.
         */
        public final QueryEventByOffsetRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (QueryEventByOffsetRequest.Builder) super.setUnknownFields(unknownFields);
        }

        public final QueryEventByOffsetRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (QueryEventByOffsetRequest.Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
