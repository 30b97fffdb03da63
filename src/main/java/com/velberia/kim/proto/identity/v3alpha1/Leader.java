/*
 * Defines an immutable protocol-buffer message with one UTF-8 string as field 1 and two 64-bit
 * integers as fields 2 and 3, plus a mutable Builder that assembles it. Data comes in through the
 * Builder setters or through PARSER, which runs Builder.mergeFrom over a CodedInputStream and then
 * copies the builder's three values into a new Leader with buildPartial. On output, writeTo and
 * getSerializedSize emit only the fields that differ from their defaults, followed by any unknown
 * fields kept from parsing. The string field is held as either a String or a ByteString, converted
 * lazily on request and cached back. Descriptor and accessor-table lookups go to WpsplusType.
 */
package com.velberia.kim.proto.identity.v3alpha1;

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

public final class Leader extends GeneratedMessageV3 implements LeaderOrBuilder {
    public static final int COMP_UID_FIELD_NUMBER = 1;
    public static final int ORDER_FIELD_NUMBER = 2;
    public static final int USER_ID_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Built with the no-arg constructor, so it holds an empty string and zeros; toBuilder and
     * Builder.mergeFrom compare against it by identity to skip needless merging.
     */
    private static final Leader DEFAULT_INSTANCE = new Leader();
    /**
     * On any failure the partly filled builder is attached to the thrown exception with
     * setUnfinishedMessage, so callers can see what was read before the error; IOException and
     * UninitializedMessageException are both turned into InvalidProtocolBufferException. Success
     * uses buildPartial, skipping the initialization check.
     */
    private static final Parser<Leader> PARSER = new AbstractParser<Leader>() {
        public Leader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Leader.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e2) {
                throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e3) {
                throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    /**
     * Tri-state cache for isInitialized, where -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a ByteString; the getters store their converted form back, and
     * volatile makes that swapped reference visible to other threads.
     */
    private volatile Object compUid_;
    private long order_;
    private long userId_;

    private Leader(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used by DEFAULT_INSTANCE and newInstance; the two long fields start at zero by Java default.
     */
    private Leader() {
        this.compUid_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return WpsplusType.internal_static_identity_v3alpha1_Leader_descriptor;
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE is the receiver, so toBuilder takes its identity branch and returns a
        // fresh empty Builder without merging.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Leader parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects that are not Leaders go to the superclass comparison; for Leaders the string is
        // compared by decoded value, so String-held and ByteString-held copies of the same text
        // are equal.
        if (!(obj instanceof Leader)) {
            return super.equals(obj);
        }
        Leader leader = (Leader) obj;
        return getCompUid().equals(leader.getCompUid()) && getOrder() == leader.getOrder() && getUserId() == leader.getUserId() && getUnknownFields().equals(leader.getUnknownFields());
    }

    public int getSerializedSize() {
        // A memoizedSize of -1 means not yet computed; once computed the size is cached, which
        // holds because the message cannot change.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        // Each field counts only when non-default, matching writeTo; for example compUid "ab",
        // order 1 and userId 0 give 1 tag byte + 1 length byte + 2 text bytes = 4, plus 1 tag byte
        // + 1 varint byte = 2, so 6 before unknown fields.
        int computeStringSize = !GeneratedMessageV3.isStringEmpty(this.compUid_) ? 0 + GeneratedMessageV3.computeStringSize(1, this.compUid_) : 0;
        if (this.order_ != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(2, this.order_);
        }
        if (this.userId_ != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(3, this.userId_);
        }
        int serializedSize = computeStringSize + getUnknownFields().getSerializedSize();
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public int hashCode() {
        // Zero marks "not cached", so a hash that happens to compute to 0 is recomputed on every
        // call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // The descriptor's hash goes in first and each field number is mixed in before that
        // field's value, so equal values in different fields or message types tend to hash
        // differently; the string's hash uses its decoded text, matching equals.
        int hashCode = ((((((((((((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getCompUid().hashCode()) * 37) + 2) * 53) + Internal.hashLong(getOrder())) * 37) + 3) * 53) + Internal.hashLong(getUserId())) * 29) + getUnknownFields().hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return WpsplusType.internal_static_identity_v3alpha1_Leader_fieldAccessorTable.ensureFieldAccessorsInitialized(Leader.class, Builder.class);
    }

    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
        return new Leader();
    }

    /**
     * Fields go out in ascending field-number order and are skipped when default, so an
     * all-default message with no unknown fields writes zero bytes; getSerializedSize must follow
     * the same skip rules or length-prefixed output would be framed wrongly.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!GeneratedMessageV3.isStringEmpty(this.compUid_)) {
            GeneratedMessageV3.writeString(output, 1, this.compUid_);
        }
        if (this.order_ != 0) {
            output.writeInt64(2, this.order_);
        }
        if (this.userId_ != 0) {
            output.writeInt64(3, this.userId_);
        }
        getUnknownFields().writeTo(output);
    }

    public static Builder newBuilder(Leader prototype) {
        // Starts from an empty builder and copies only the prototype's non-default fields and its
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Leader parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint length prefix before the message bytes, the framing that
        // writeDelimitedTo produces.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static Leader parseFrom(ByteBuffer buf, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(buf, extensionRegistry);
    }

    /**
     * After setCompUidBytes the field holds a ByteString; the first call here decodes it and
     * stores the String, so later calls skip decoding, while getCompUidBytes converts the other
     * way.
     */
    public String getCompUid() {
        Object obj = this.compUid_;
        if (obj instanceof String) {
            return (String) obj;
        }
        String stringUtf8 = ((ByteString) obj).toStringUtf8();
        this.compUid_ = stringUtf8;
        return stringUtf8;
    }

    public ByteString getCompUidBytes() {
        Object obj = this.compUid_;
        if (!(obj instanceof String)) {
            return (ByteString) obj;
        }
        ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
        this.compUid_ = copyFromUtf8;
        return copyFromUtf8;
    }

    public static Leader parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Leader parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static Leader parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public Builder toBuilder() {
        // Merging the default instance would change nothing, so it gets a bare Builder directly.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    public static Leader parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    public static Leader parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Leader parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Leader parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Leader parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static Leader parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static Leader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Leader> parser() {
        return PARSER;
    }

    public Leader getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public long getOrder() {
        return this.order_;
    }

    public Parser<Leader> getParserForType() {
        return PARSER;
    }

    public long getUserId() {
        return this.userId_;
    }

    public final boolean isInitialized() {
        // Leader has no required fields, so the first call caches 1 and every later call returns
        // true from the cache.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Mirrors the message's three fields; each mutator calls onChanged so a parent builder, when
     * one is attached, learns of the change.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements LeaderOrBuilder {
        private Object compUid_ = "";
        private long order_;
        private long userId_;

        public static final Descriptors.Descriptor getDescriptor() {
            return WpsplusType.internal_static_identity_v3alpha1_Leader_descriptor;
        }

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return WpsplusType.internal_static_identity_v3alpha1_Leader_fieldAccessorTable.ensureFieldAccessorsInitialized(Leader.class, Builder.class);
        }

        public Builder clear() {
            super.clear();
            this.compUid_ = "";
            this.order_ = 0;
            this.userId_ = 0;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return WpsplusType.internal_static_identity_v3alpha1_Leader_descriptor;
        }

        public Leader getDefaultInstanceForType() {
            return Leader.getDefaultInstance();
        }

        public Leader build() {
            // Differs from buildPartial only by the isInitialized check, which for this type
            // always passes.
            Leader result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw GeneratedMessageV3.Builder.newUninitializedMessageException(result);
        }

        public Leader buildPartial() {
            // Values are copied by reference, and since String, ByteString and long are immutable,
            // later setter calls on this builder never change a message already built.
            Leader result = new Leader(this);
            result.compUid_ = this.compUid_;
            result.order_ = this.order_;
            result.userId_ = this.userId_;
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

        public Builder mergeFrom(Message other) {
            // Another Leader takes the typed field-by-field path; any other Message goes through
            // the reflective superclass merge.
            if (other instanceof Leader) {
                return mergeFrom((Leader) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public Builder mergeFrom(Leader other) {
            // Only non-default values in other overwrite this builder; an empty string or zero in
            // other never clears a value here, so merging cannot reset a field to its default.
            if (other == Leader.getDefaultInstance()) {
                return this;
            }
            if (!other.getCompUid().isEmpty()) {
                // Copies the raw field, keeping its String or ByteString form without conversion.
                this.compUid_ = other.compUid_;
                onChanged();
            }
            if (other.getOrder() != 0) {
                setOrder(other.getOrder());
            }
            if (other.getUserId() != 0) {
                setUserId(other.getUserId());
            }
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Calling getClass throws NullPointerException for a null registry before any input is
            // read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is the field number shifted left three bits ORed with the wire
                        // type: 10 = 1<<3|2 (length-delimited string), 16 = 2<<3|0 and 24 = 3<<3|0
                        // (varints); 0 marks end of input, and a field seen twice keeps its last
                        // value.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.compUid_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.order_ = input.readInt64();
                        } else if (tag != 24) {
                            // Unrecognised tags are kept as unknown fields; a false return, such
                            // as at an end-group tag, ends the loop.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            this.userId_ = input.readInt64();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Rethrows the underlying IOException when the protobuf exception wraps
                        // one, otherwise the exception itself.
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    // Fields already read stay set on failure, and onChanged still runs so a
                    // parent builder sees that partial state.
                    onChanged();
                    throw th;
                }
            }
            onChanged();
            return this;
        }

        public String getCompUid() {
            Object ref = this.compUid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String stringUtf8 = ((ByteString) ref).toStringUtf8();
            this.compUid_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCompUidBytes() {
            Object ref = this.compUid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.compUid_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public long getOrder() {
            return this.order_;
        }

        public long getUserId() {
            return this.userId_;
        }

        public Builder setCompUid(String value) {
            // getClass turns a null argument into an immediate NullPointerException.
            value.getClass();
            this.compUid_ = value;
            onChanged();
            return this;
        }

        public Builder setCompUidBytes(ByteString value) {
            value.getClass();
            // Invalid UTF-8 is rejected here, so the stored ByteString always decodes cleanly in
            // getCompUid.
            GeneratedMessageV3.checkByteStringIsUtf8(value);
            this.compUid_ = value;
            onChanged();
            return this;
        }

        public Builder setOrder(long value) {
            this.order_ = value;
            onChanged();
            return this;
        }

        public Builder setUserId(long value) {
            this.userId_ = value;
            onChanged();
            return this;
        }

        public Builder clearCompUid() {
            // The default instance's string is empty, so this resets the field to "".
            this.compUid_ = Leader.getDefaultInstance().getCompUid();
            onChanged();
            return this;
        }

        public Builder clearOrder() {
            this.order_ = 0;
            onChanged();
            return this;
        }

        public Builder clearUserId() {
            this.userId_ = 0;
            onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }
    }
}
