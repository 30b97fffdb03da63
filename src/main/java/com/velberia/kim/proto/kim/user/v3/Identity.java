/*
 * Holds a message with three fields (a business uid string, an identity type number and an assumer
 * business uid string) and converts it to and from the protobuf wire format. Bytes enter through
 * the static parse methods, which pass them to PARSER. PARSER fills a Builder through its stream
 * mergeFrom and returns that builder's buildPartial result. Each string field holds either a
 * String or a ByteString and is converted lazily to whichever form a caller asks for, with the
 * converted form cached. writeTo and getSerializedSize must agree on which fields they skip, and
 * the size and hash are memoized on the instance.
 */
package com.velberia.kim.proto.kim.user.v3;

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
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Identity extends GeneratedMessageV3 implements IdentityOrBuilder {

    /**
     * Field 1 is bizUid, 2 is type and 3 is assumerBizUid; mergeFrom matches the wire tags built
     * from these numbers as number * 8 + wire type.
     */
    public static final int ASSUMER_BIZ_UID_FIELD_NUMBER = 3;
    public static final int BIZ_UID_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * All fields are empty or zero; newBuilder starts from it, and toBuilder and mergeFrom compare
     * against it by reference to skip work.
     */
    private static final Identity DEFAULT_INSTANCE = new Identity();
    /**
     * Failures of every kind leave as InvalidProtocolBufferException, carrying whatever was read
     * so far as the unfinished message.
     */
    private static final Parser<Identity> PARSER = new AbstractParser<Identity>() {
        public Identity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            Builder builder = Identity.newBuilder();

            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }

            // buildPartial skips the initialization check, which would pass anyway because
            // isInitialized has no required fields to test.
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * -1 means not yet computed; isInitialized sets it to 1 on first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds a String or a UTF-8 ByteString; volatile so that a getter's cached conversion written
     * by one thread is seen by others.
     */
    private volatile Object bizUid_;
    /**
     * Raw enum number, which may have no IdentityType constant when it was parsed from newer data
     * or set through setTypeValue.
     */
    private int type_;
    private volatile Object assumerBizUid_;

    /**
     * Used for DEFAULT_INSTANCE and newInstance, so every field starts at its empty or zero
     * default.
     */
    private Identity() {
        this.bizUid_ = "";
        this.type_ = 0;
        this.assumerBizUid_ = "";
    }

    /**
     * The fields stay unset here; buildPartial assigns them right after this constructor returns.
     */
    private Identity(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return UserType.internal_static_kim_user_v3_Identity_descriptor;
    }

    public static Builder newBuilder() {
        // toBuilder on the default instance returns a new empty Builder without merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Identity prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Parser<Identity> parser() {
        return PARSER;
    }

    public static Identity getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Identity parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Identity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Identity parseFrom(ByteString s) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(s);
    }

    public static Identity parseFrom(ByteString s, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(s, extensionRegistry);
    }

    public static Identity parseFrom(CodedInputStream inputstream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
    }

    /**
     * Reads a varint length prefix first, then parses exactly that many bytes, so several messages
     * can be read in a row from one stream.
     */
    public static Identity parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream, extensionRegistry);
    }

    public static Identity parseFrom(CodedInputStream inputstream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionRegistry);
    }

    public static Identity parseFrom(InputStream inputstream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream);
    }

    public static Identity parseFrom(InputStream inputstream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, inputstream, extensionRegistry);
    }

    public static Identity parseDelimitedFrom(InputStream inputstream) throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputstream);
    }

    public static Identity parseFrom(ByteBuffer bytebuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytebuffer);
    }

    public static Identity parseFrom(ByteBuffer bytebuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(bytebuffer, extensionRegistry);
    }

    public Identity getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean equals(Object that) {
        if(that == this) {
            return true;
        } else if(!(that instanceof Identity)) {
            // Other Message types fall through to the superclass comparison rather than being
            // rejected outright.
            return super.equals(that);
        } else {
            Identity other = (Identity)that;
            // Strings are compared through their getters, so String and ByteString storage of the
            // same text compare equal; type is compared as a raw number, so two unrecognized
            // values match only if their numbers match.
            return !this.getBizUid().equals(other.getBizUid())?false:(this.type_ != other.type_?false:(!this.getAssumerBizUid().equals(other.getAssumerBizUid())?false:this.getUnknownFields().equals(other.getUnknownFields())));
        }
    }

    public String getAssumerBizUid() {
        Object object = this.assumerBizUid_;
        if(object instanceof String) {
            return (String)object;
        } else {
            // The decoded String replaces the stored ByteString, so later calls return it without
            // decoding again.
            String s = ((ByteString)object).toStringUtf8();
            this.assumerBizUid_ = s;
            return s;
        }
    }

    public ByteString getAssumerBizUidBytes() {
        Object object = this.assumerBizUid_;
        if(object instanceof String) {
            // The encoded bytes replace the stored String, so serializing repeatedly does not
            // re-encode the text.
            ByteString bytes = ByteString.copyFromUtf8((String)object);
            this.assumerBizUid_ = bytes;
            return bytes;
        } else {
            return (ByteString)object;
        }
    }

    public String getBizUid() {
        Object object = this.bizUid_;
        if(object instanceof String) {
            return (String)object;
        } else {
            String s = ((ByteString)object).toStringUtf8();
            this.bizUid_ = s;
            return s;
        }
    }

    public ByteString getBizUidBytes() {
        Object object = this.bizUid_;
        if(object instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)object);
            this.bizUid_ = bytes;
            return bytes;
        } else {
            return (ByteString)object;
        }
    }

    public int getSerializedSize() {
        // memoizedSize stays -1 until the first computation.
        int size = this.memoizedSize;
        if(size != -1) {
            return size;
        } else {
            // An empty string adds no bytes; for bizUid "ab" the cost is 1 tag byte + 1 length
            // byte + 2 data bytes = 4.
            int total = GeneratedMessageV3.isStringEmpty(this.bizUid_)?0:0 + GeneratedMessageV3.computeStringSize(1, this.bizUid_);
            size = total;
            // Type 0 is the default and is not written; type 1 costs 1 tag byte + 1 varint byte =
            // 2, giving 6 with "ab" above.
            if(this.type_ != IdentityType.IDENTITY_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
                size = total + CodedOutputStream.computeEnumSize(2, this.type_);
            }

            int withAssumer = size;
            if(!GeneratedMessageV3.isStringEmpty(this.assumerBizUid_)) {
                withAssumer = size + GeneratedMessageV3.computeStringSize(3, this.assumerBizUid_);
            }

            // Unknown fields are counted so that re-serializing keeps bytes this class did not
            // recognize.
            total = withAssumer + this.getUnknownFields().getSerializedSize();
            this.memoizedSize = total;
            return total;
        }
    }

    public IdentityType getType() {
        // A stored number such as 9 has no constant, so this returns UNRECOGNIZED while
        // getTypeValue still returns 9.
        IdentityType result = IdentityType.valueOf(this.type_);
        IdentityType type = result;
        if(result == null) {
            type = IdentityType.UNRECOGNIZED;
        }

        return type;
    }

    public int getTypeValue() {
        return this.type_;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public int hashCode() {
        // Zero doubles as the "not computed" mark, so a hash that comes out as exactly 0 is
        // recomputed on every call.
        int hash = this.memoizedHashCode;
        if(hash != 0) {
            return hash;
        } else {
            // Each field adds its field number scaled by 37 and then its value scaled by 53, so
            // equal objects under equals give equal hashes.
            hash = (((((((getDescriptor().hashCode() + 779) * 37 + 1) * 53 + this.getBizUid().hashCode()) * 37 + 2) * 53 + this.type_) * 37 + 3) * 53 + this.getAssumerBizUid().hashCode()) * 29 + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return UserType.internal_static_kim_user_v3_Identity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identity.class, Builder.class);
    }

    /**
     * With no required fields, the only value ever stored is 1, so this returns true.
     */
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if(initialized == 1) {
            return true;
        } else if(initialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public Parser<Identity> getParserForType() {
        return PARSER;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * The parent is notified of changes so that a builder nested inside another builder can mark
     * its outer builder dirty.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
    }

    protected Object newInstance(UnusedPrivateParameter unusedPrivateParameter) {
        return new Identity();
    }

    public Builder toBuilder() {
        Builder builder;
        // The default instance has nothing to copy, so a plain new Builder is enough.
        if(this == DEFAULT_INSTANCE) {
            builder = new Builder();
        } else {
            builder = (new Builder()).mergeFrom(this);
        }

        return builder;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in number order 1, 2, 3 with the same skip rules as
        // getSerializedSize, followed by unknown fields.
        if(!GeneratedMessageV3.isStringEmpty(this.bizUid_)) {
            GeneratedMessageV3.writeString(output, 1, this.bizUid_);
        }

        if(this.type_ != IdentityType.IDENTITY_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
            output.writeEnum(2, this.type_);
        }

        if(!GeneratedMessageV3.isStringEmpty(this.assumerBizUid_)) {
            GeneratedMessageV3.writeString(output, 3, this.assumerBizUid_);
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Mutable counterpart with the same String-or-ByteString storage; every mutating method calls
     * onChanged so that a parent builder learns of the change.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements IdentityOrBuilder {

        private Object assumerBizUid_ = "";
        private Object bizUid_ = "";
        private int type_ = 0;

        private Builder() {
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserType.internal_static_kim_user_v3_Identity_descriptor;
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        public Identity build() {
            Identity result = this.buildPartial();
            // isInitialized returns true for every shown Identity, so this check does not throw
            // here.
            if(!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        public Identity buildPartial() {
            // Field references are handed over directly; String and ByteString are immutable and
            // later setters replace the references, so changes to the builder after this call do
            // not reach the result.
            Identity result = new Identity(this);
            result.bizUid_ = this.bizUid_;
            result.type_ = this.type_;
            result.assumerBizUid_ = this.assumerBizUid_;
            this.onBuilt();
            return result;
        }

        public Builder clear() {
            // super.clear also drops any unknown fields gathered by earlier merges.
            super.clear();
            this.bizUid_ = "";
            this.type_ = 0;
            this.assumerBizUid_ = "";
            return this;
        }

        public Builder clearAssumerBizUid() {
            // The default instance's value is the empty string, so clearing makes the field skip
            // serialization again.
            this.assumerBizUid_ = Identity.getDefaultInstance().getAssumerBizUid();
            this.onChanged();
            return this;
        }

        public Builder clearBizUid() {
            this.bizUid_ = Identity.getDefaultInstance().getBizUid();
            this.onChanged();
            return this;
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder clearType() {
            this.type_ = 0;
            this.onChanged();
            return this;
        }

        public Builder clone() {
            return super.clone();
        }

        public String getAssumerBizUid() {
            Object object = this.assumerBizUid_;
            if(!(object instanceof String)) {
                String s = ((ByteString)object).toStringUtf8();
                this.assumerBizUid_ = s;
                return s;
            } else {
                return (String)object;
            }
        }

        public ByteString getAssumerBizUidBytes() {
            Object object = this.assumerBizUid_;
            if(object instanceof String) {
                ByteString s = ByteString.copyFromUtf8((String)object);
                this.assumerBizUid_ = s;
                return s;
            } else {
                return (ByteString)object;
            }
        }

        public String getBizUid() {
            Object object = this.bizUid_;
            if(!(object instanceof String)) {
                String s = ((ByteString)object).toStringUtf8();
                this.bizUid_ = s;
                return s;
            } else {
                return (String)object;
            }
        }

        public ByteString getBizUidBytes() {
            Object object = this.bizUid_;
            if(object instanceof String) {
                ByteString s = ByteString.copyFromUtf8((String)object);
                this.bizUid_ = s;
                return s;
            } else {
                return (ByteString)object;
            }
        }

        public Identity getDefaultInstanceForType() {
            return Identity.getDefaultInstance();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return UserType.internal_static_kim_user_v3_Identity_descriptor;
        }

        public IdentityType getType() {
            IdentityType result = IdentityType.valueOf(this.type_);
            IdentityType type = result;
            if(result == null) {
                type = IdentityType.UNRECOGNIZED;
            }

            return type;
        }

        public int getTypeValue() {
            return this.type_;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserType.internal_static_kim_user_v3_Identity_fieldAccessorTable.ensureFieldAccessorsInitialized(Identity.class, Builder.class);
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) throws IOException {
            // Calls getClass purely so that a null registry throws NullPointerException before any
            // bytes are read.
            extensionregistrylite.getClass();
            boolean done = false;

            try {
                do {
                    if(done) {
                        break;
                    }

                    // readTag returns 0 at the end of input, which ends the loop below.
                    int tag = codedinputstream.readTag();
                    if(tag != 0) {
                        // 10 is field 1 with wire type 2 (length-delimited): 1 * 8 + 2.
                        if(tag != 10) {
                            // 16 is field 2 with wire type 0 (varint): 2 * 8 + 0.
                            if(tag != 16) {
                                // 26 is field 3 with wire type 2: 3 * 8 + 2.
                                if(tag != 26) {
                                    // Unrecognized tags are kept in the unknown field set instead
                                    // of being dropped.
                                    if(super.parseUnknownField(codedinputstream, extensionregistrylite, tag)) {
                                        continue;
                                    }

                                    // an end-group tag stops parsing
                                    done = true;
                                    continue;
                                }

                                // Invalid UTF-8 fails the whole parse; if the tag repeats, the
                                // last occurrence wins.
                                this.assumerBizUid_ = codedinputstream.readStringRequireUtf8();
                                continue;
                            }

                            // readEnum keeps any number, so an unknown value such as 9 is stored
                            // as it is.
                            this.type_ = codedinputstream.readEnum();
                            continue;
                        }

                        this.bizUid_ = codedinputstream.readStringRequireUtf8();
                        continue;
                    }

                    done = true;
                } while(true);
            } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // If the exception wraps an IOException from the stream, that IOException is
                // rethrown in its place.
                throw invalidProtocolBufferException.unwrapIOException();
            } finally {
                // Runs even when parsing fails, because some fields may already have been
                // overwritten.
                this.onChanged();
            }

            return this;
        }

        public Builder mergeFrom(Message other) {
            // An Identity takes the typed path below; any other Message goes through the
            // superclass's descriptor-based merge.
            if(other instanceof Identity) {
                return this.mergeFrom((Identity)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Identity other) {
            if(other == Identity.getDefaultInstance()) {
                return this;
            } else {
                // Only non-empty values are copied, so merging cannot clear a field: with this
                // bizUid "a" and the other's "", the result stays "a".
                if(!other.getBizUid().isEmpty()) {
                    this.bizUid_ = other.bizUid_;
                    this.onChanged();
                }

                if(other.type_ != 0) {
                    // Copies the raw number, so an unrecognized type survives the merge unchanged.
                    this.setTypeValue(other.getTypeValue());
                }

                if(!other.getAssumerBizUid().isEmpty()) {
                    this.assumerBizUid_ = other.assumerBizUid_;
                    this.onChanged();
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public Builder setAssumerBizUid(String value) {
            // A null value throws NullPointerException here, before any state changes.
            value.getClass();
            this.assumerBizUid_ = value;
            this.onChanged();
            return this;
        }

        public Builder setAssumerBizUidBytes(ByteString byteString) {
            byteString.getClass();
            // Throws IllegalArgumentException if the bytes are not valid UTF-8, which keeps the
            // string getters decodable.
            GeneratedMessageV3.checkByteStringIsUtf8(byteString);
            this.assumerBizUid_ = byteString;
            this.onChanged();
            return this;
        }

        public Builder setBizUid(String value) {
            value.getClass();
            this.bizUid_ = value;
            this.onChanged();
            return this;
        }

        public Builder setBizUidBytes(ByteString byteString) {
            byteString.getClass();
            GeneratedMessageV3.checkByteStringIsUtf8(byteString);
            this.bizUid_ = byteString;
            this.onChanged();
            return this;
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder setType(IdentityType value) {
            // Passing UNRECOGNIZED fails in getNumber with IllegalArgumentException; setTypeValue
            // is the way to store a raw number.
            value.getClass();
            this.type_ = value.getNumber();
            this.onChanged();
            return this;
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Builder setTypeValue(int value) {
            // No range check: setTypeValue(9) is accepted and getType then returns UNRECOGNIZED.
            this.type_ = value;
            this.onChanged();
            return this;
        }
    }
}
