/*
 * Holds one immutable protocol-buffers message with four UTF-8 string fields and one 64-bit
 * integer field, plus a mutable Builder that assembles it. Data enters either through Builder
 * setters or through PARSER, which feeds the wire bytes to Builder.mergeFrom(CodedInputStream) tag
 * by tag and then calls buildPartial to copy the builder's fields into a new message. Both classes
 * keep each string field as either a String or a UTF-8 ByteString and switch the stored form on
 * first access in the other form. Serialization, size computation and hashing skip fields holding
 * their default (empty string or zero), and size and hash are memoized in fields inherited from
 * GeneratedMessageV3.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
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

public final class AppChangeLoginRequest extends GeneratedMessageV3 implements AppChangeLoginRequestOrBuilder {

    /**
     * Wire field numbers; hashCode mixes them in, and the tag constants in Builder.mergeFrom are
     * derived from them as (number << 3) | wireType.
     */
    public static final int SSID_FIELD_NUMBER = 5;
    public static final int USERID_FIELD_NUMBER = 4;
    public static final int WPSUA_FIELD_NUMBER = 3;
    public static final int WPS_SIDS_FIELD_NUMBER = 1;
    public static final int WPS_SID_FIELD_NUMBER = 2;
    /**
     * Every string empty and userid zero; newBuilder starts from it, and both toBuilder and the
     * typed mergeFrom test for it by identity to skip copying.
     */
    private static final AppChangeLoginRequest DEFAULT_INSTANCE = new AppChangeLoginRequest();
    /**
     * Every exit path calls buildPartial, so a parse that fails partway still attaches whatever
     * fields were read to the thrown exception for callers that want them.
     */
    private static final Parser<AppChangeLoginRequest> PARSER = new AbstractParser<AppChangeLoginRequest>() {
        @Override
        public AppChangeLoginRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

            AppChangeLoginRequest.Builder builder = AppChangeLoginRequest.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Converted so that callers of the parser see only InvalidProtocolBufferException,
                // with the partial message attached.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                // Any other I/O failure is wrapped the same way rather than escaping as a plain
                // IOException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a ByteString; volatile so a converted form written back by a getter
     * on one thread is seen whole by others.
     */
    private volatile Object wpsSids_;
    private volatile Object wpsSid_;
    private volatile Object wpsua_;
    /**
     * Zero means unset: it is then neither written nor counted in the size.
     */
    private long userid_;
    private volatile Object ssid_;

    /**
     * The base constructor takes the builder's unknown fields; the five field values are copied in
     * afterwards by buildPartial.
     */
    private AppChangeLoginRequest(GeneratedMessageV3.Builder<?> builder) {

        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and by newInstance; gives every string field the empty default so
     * getters never see null.
     */
    private AppChangeLoginRequest() {

        wpsSids_ = "";
        wpsSid_ = "";
        wpsua_ = "";
        ssid_ = "";
    }

    /**
     * Because toBuilder checks for DEFAULT_INSTANCE, this returns a fresh empty Builder without
     * any merge work.
     */
    public static Builder newBuilder() {

        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The result holds only the prototype's non-default fields, which are exactly the ones the
     * typed mergeFrom copies.
     */
    public static Builder newBuilder(AppChangeLoginRequest prototype) {

        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {

        // The descriptor is kept as a static field of AccountType; reflection and hashCode both go
        // through it.
        return AccountType.internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor;
    }

    public static AppChangeLoginRequest getDefaultInstance() {

        return DEFAULT_INSTANCE;
    }

    public static Parser<AppChangeLoginRequest> parser() {

        return PARSER;
    }

    public static AppChangeLoginRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);
    }

    public static AppChangeLoginRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static AppChangeLoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);
    }

    public static AppChangeLoginRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException so that underlying read failures surface as
     * IOException instead of being wrapped.
     */
    public static AppChangeLoginRequest parseFrom(InputStream input) throws IOException {

        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppChangeLoginRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so several messages written one
     * after another to one stream can be read back in turn.
     */
    public static AppChangeLoginRequest parseDelimitedFrom(InputStream input) throws IOException {

        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static AppChangeLoginRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppChangeLoginRequest parseFrom(CodedInputStream input) throws IOException {

        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static AppChangeLoginRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {

        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static AppChangeLoginRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data);
    }

    public static AppChangeLoginRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

        return PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public AppChangeLoginRequest getDefaultInstanceForType() {

        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<AppChangeLoginRequest> getParserForType() {

        return PARSER;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {

        return unknownFields;
    }

    @Override
    public String getWpsSids() {

        // A ByteString, as left by parsing or by getWpsSidsBytes, is decoded once and the String
        // is stored back, so later calls return it directly.
        Object ref = wpsSids_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            wpsSids_ = s;
            return s;
        }
    }

    @Override
    public ByteString getWpsSidsBytes() {

        // Mirror of getWpsSids: encodes once and caches the ByteString, so the field's stored form
        // follows whichever getter ran last.
        Object ref = wpsSids_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            wpsSids_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getWpsSid() {

        Object ref = wpsSid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            wpsSid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getWpsSidBytes() {

        Object ref = wpsSid_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            wpsSid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public String getWpsua() {

        Object ref = wpsua_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            wpsua_ = s;
            return s;
        }
    }

    @Override
    public ByteString getWpsuaBytes() {

        Object ref = wpsua_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            wpsua_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    @Override
    public long getUserid() {

        // Plain primitive read; no conversion or caching applies to the integer field.
        return userid_;
    }

    @Override
    public String getSsid() {

        Object ref = ssid_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            ssid_ = s;
            return s;
        }
    }

    @Override
    public ByteString getSsidBytes() {

        Object ref = ssid_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            ssid_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * The message declares no required fields, so the cache is only ever set to 1 and this always
     * returns true.
     */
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

    /**
     * Fields go out in field-number order, each only when non-default; unknown fields read during
     * parsing are appended last so they survive a round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        if (!GeneratedMessageV3.isStringEmpty(wpsSids_)) {
            GeneratedMessageV3.writeString(output, 1, wpsSids_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wpsSid_)) {
            GeneratedMessageV3.writeString(output, 2, wpsSid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wpsua_)) {
            GeneratedMessageV3.writeString(output, 3, wpsua_);
        }
        // int64 uses varint encoding: userid 7 costs tag byte 32 plus one value byte, while any
        // negative value takes ten value bytes.
        if (userid_ != 0L) {
            output.writeInt64(4, userid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ssid_)) {
            GeneratedMessageV3.writeString(output, 5, ssid_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * memoizedSize of -1 means not yet computed; the fields never change after build, so the first
     * result is reused.
     */
    @Override
    public int getSerializedSize() {

        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(wpsSids_)) {
            // Tag plus length prefix plus UTF-8 bytes: wpsSids "ab" gives 1 + 1 + 2 = 4 bytes.
            size += GeneratedMessageV3.computeStringSize(1, wpsSids_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wpsSid_)) {
            size += GeneratedMessageV3.computeStringSize(2, wpsSid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(wpsua_)) {
            size += GeneratedMessageV3.computeStringSize(3, wpsua_);
        }
        if (userid_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, userid_);
        }
        if (!GeneratedMessageV3.isStringEmpty(ssid_)) {
            size += GeneratedMessageV3.computeStringSize(5, ssid_);
        }
        // Counted so the size matches exactly what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares decoded string values, so a field stored as a String equals one stored as a
     * ByteString with the same text; unknown fields must match too.
     */
    @Override
    public boolean equals(final Object obj) {

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppChangeLoginRequest)) {
            // Objects of other types fall back to the reflective comparison in the base class.
            return super.equals(obj);
        }
        AppChangeLoginRequest other = (AppChangeLoginRequest) obj;

        if (!getWpsSids()
                .equals(other.getWpsSids())) return false;
        if (!getWpsSid()
                .equals(other.getWpsSid())) return false;
        if (!getWpsua()
                .equals(other.getWpsua())) return false;
        if (getUserid()
                != other.getUserid()) return false;
        if (!getSsid()
                .equals(other.getSsid())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Zero marks not yet computed, so a hash that really comes out as 0 is recomputed on every
     * call; every value that equals compares is mixed in here, keeping the two consistent.
     */
    @Override
    public int hashCode() {

        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + WPS_SIDS_FIELD_NUMBER;
        hash = (53 * hash) + getWpsSids().hashCode();
        hash = (37 * hash) + WPS_SID_FIELD_NUMBER;
        hash = (53 * hash) + getWpsSid().hashCode();
        hash = (37 * hash) + WPSUA_FIELD_NUMBER;
        hash = (53 * hash) + getWpsua().hashCode();
        hash = (37 * hash) + USERID_FIELD_NUMBER;
        // Folds the 64-bit value into an int so both halves affect the hash.
        hash = (53 * hash) + Internal.hashLong(
                getUserid());
        hash = (37 * hash) + SSID_FIELD_NUMBER;
        hash = (53 * hash) + getSsid().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {

        return newBuilder();
    }

    @Override
    public Builder toBuilder() {

        // The default instance has nothing to copy, so its builder skips the merge.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * A builder given a parent reports its edits upward through onChanged, which nested builders
     * rely on.
     */
    @Override
    protected Builder newBuilderForType(BuilderParent parent) {

        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {

        return AccountType.internal_static_identity_v3alpha1_AppChangeLoginRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        AppChangeLoginRequest.class, Builder.class);
    }

    /**
     * Called by the base class when it needs a new empty instance through reflection.
     */
    @Override
    protected Object newInstance(
            UnusedPrivateParameter unused) {

        return new AppChangeLoginRequest();
    }

    /**
     * Mutable counterpart of the message; its string fields hold String or ByteString just as the
     * message's do, and each setter calls onChanged so a parent builder sees the edit.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            AppChangeLoginRequestOrBuilder {

        private Object wpsSids_ = "";
        private Object wpsSid_ = "";
        private Object wpsua_ = "";
        private long userid_;
        private Object ssid_ = "";

        private Builder() {

        }

        /**
         * Parent-linked form, reached only through newBuilderForType(BuilderParent).
         */
        private Builder(BuilderParent parent) {

            super(parent);

        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {

            return AccountType.internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {

            return AccountType.internal_static_identity_v3alpha1_AppChangeLoginRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            AppChangeLoginRequest.class, Builder.class);
        }

        /**
         * super.clear also drops unknown fields; every field returns to the value the default
         * instance holds.
         */
        @Override
        public Builder clear() {

            super.clear();
            wpsSids_ = "";
            wpsSid_ = "";
            wpsua_ = "";
            userid_ = 0L;
            ssid_ = "";
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {

            return AccountType.internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor;
        }

        @Override
        public AppChangeLoginRequest getDefaultInstanceForType() {

            return AppChangeLoginRequest.getDefaultInstance();
        }

        /**
         * Since isInitialized always returns true, this never throws and yields the same result as
         * buildPartial.
         */
        @Override
        public AppChangeLoginRequest build() {

            AppChangeLoginRequest result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public AppChangeLoginRequest buildPartial() {

            // Field references are copied as they stand; String and ByteString are immutable, so
            // editing the builder later leaves the built message unchanged.
            AppChangeLoginRequest result = new AppChangeLoginRequest(this);
            result.wpsSids_ = wpsSids_;
            result.wpsSid_ = wpsSid_;
            result.wpsua_ = wpsua_;
            result.userid_ = userid_;
            result.ssid_ = ssid_;
            // Lets the base class mark the builder as built for change tracking.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {

            return super.clone();
        }

        @Override
        public Builder setField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {

            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                com.google.protobuf.Descriptors.FieldDescriptor field) {

            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                com.google.protobuf.Descriptors.OneofDescriptor oneof) {

            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                int index,
                Object value) {

            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                com.google.protobuf.Descriptors.FieldDescriptor field,
                Object value) {

            return super.addRepeatedField(field, value);
        }

        /**
         * Instances of this exact type take the field-by-field path below; other messages are
         * merged reflectively by the base class.
         */
        @Override
        public Builder mergeFrom(Message other) {

            if (other instanceof AppChangeLoginRequest) {
                return mergeFrom((AppChangeLoginRequest) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Only non-default fields of other overwrite this builder, so an empty string or zero
         * there can never clear a value here: with userid 5 here and 0 in other, 5 stays.
         */
        public Builder mergeFrom(AppChangeLoginRequest other) {

            if (other == AppChangeLoginRequest.getDefaultInstance())
                return this;
            if (!other.getWpsSids().isEmpty()) {
                // The raw stored object is shared, String or ByteString, so no encoding or
                // decoding happens during the merge.
                wpsSids_ = other.wpsSids_;
                onChanged();
            }
            if (!other.getWpsSid().isEmpty()) {
                wpsSid_ = other.wpsSid_;
                onChanged();
            }
            if (!other.getWpsua().isEmpty()) {
                wpsua_ = other.wpsua_;
                onChanged();
            }
            if (other.getUserid() != 0L) {
                // Goes through the setter, which also calls onChanged.
                setUserid(other.getUserid());
            }
            if (!other.getSsid().isEmpty()) {
                ssid_ = other.ssid_;
                onChanged();
            }
            // Unknown fields from other are added to this builder's rather than replacing them.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {

            return true;
        }

        /**
         * Loops until readTag returns 0 at end of input, or until parseUnknownField returns false
         * at an end-group tag. A field that appears more than once keeps its last value, and a
         * known number arriving with an unexpected wire type is kept as an unknown field.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {

            // A registry is required even though this message reads no extensions.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 is never a valid field, so readTag uses it to mean no bytes
                        // remain.
                        case 0:
                            done = true;
                            break;
                        // 10 = (1 << 3) | 2: field 1, length-delimited; 18, 26 and 42 follow the
                        // same rule for fields 2, 3 and 5.
                        case 10: {
                            // Rejects bytes that are not valid UTF-8 with
                            // InvalidProtocolBufferException instead of storing them.
                            wpsSids_ = input.readStringRequireUtf8();

                            break;
                        }
                        case 18: {
                            wpsSid_ = input.readStringRequireUtf8();

                            break;
                        }
                        case 26: {
                            wpsua_ = input.readStringRequireUtf8();

                            break;
                        }
                        // 32 = (4 << 3) | 0: field 4 as a varint.
                        case 32: {
                            userid_ = input.readInt64();

                            break;
                        }
                        case 42: {
                            ssid_ = input.readStringRequireUtf8();

                            break;
                        }
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrows the underlying IOException when the exception wraps one, otherwise the
                // exception itself.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent is notified of whatever fields were set before
                // the error; those values are not rolled back.
                onChanged();
            }
            return this;
        }

        @Override
        public String getWpsSids() {

            // Same lazy decode-and-cache as the message getter, with the branches in the opposite
            // order.
            Object ref = wpsSids_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                wpsSids_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getWpsSidsBytes() {

            Object ref = wpsSids_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                wpsSids_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null is rejected up front; a String needs no UTF-8 check.
         */
        public Builder setWpsSids(
                String value) {

            if (value == null) {
                throw new NullPointerException();
            }

            wpsSids_ = value;
            onChanged();
            return this;
        }

        /**
         * Resets to the default instance's value, the empty string, which leaves the field out of
         * serialization.
         */
        public Builder clearWpsSids() {

            wpsSids_ = getDefaultInstance().getWpsSids();
            onChanged();
            return this;
        }

        /**
         * The bytes must be valid UTF-8: checkByteStringIsUtf8 throws IllegalArgumentException
         * otherwise, so every stored ByteString decodes cleanly.
         */
        public Builder setWpsSidsBytes(
                ByteString value) {

            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            wpsSids_ = value;
            onChanged();
            return this;
        }

        @Override
        public String getWpsSid() {

            Object ref = wpsSid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                wpsSid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getWpsSidBytes() {

            Object ref = wpsSid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                wpsSid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same null rule as setWpsSids; the string is stored as given.
         */
        public Builder setWpsSid(
                String value) {

            if (value == null) {
                throw new NullPointerException();
            }

            wpsSid_ = value;
            onChanged();
            return this;
        }

        public Builder clearWpsSid() {

            wpsSid_ = getDefaultInstance().getWpsSid();
            onChanged();
            return this;
        }

        /**
         * Same UTF-8 check as setWpsSidsBytes before the bytes are stored.
         */
        public Builder setWpsSidBytes(
                ByteString value) {

            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            wpsSid_ = value;
            onChanged();
            return this;
        }

        @Override
        public String getWpsua() {

            Object ref = wpsua_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                wpsua_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getWpsuaBytes() {

            Object ref = wpsua_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                wpsua_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Accepts any non-null String, including empty, which makes the field equal to its
         * default.
         */
        public Builder setWpsua(
                String value) {

            if (value == null) {
                throw new NullPointerException();
            }

            wpsua_ = value;
            onChanged();
            return this;
        }

        public Builder clearWpsua() {

            wpsua_ = getDefaultInstance().getWpsua();
            onChanged();
            return this;
        }

        /**
         * The check keeps this field readable by getWpsua without decoding errors.
         */
        public Builder setWpsuaBytes(
                ByteString value) {

            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            wpsua_ = value;
            onChanged();
            return this;
        }

        @Override
        public long getUserid() {

            return userid_;
        }

        /**
         * Any long is accepted; negative values are legal but cost ten bytes on the wire, and 0 is
         * treated as unset.
         */
        public Builder setUserid(long value) {

            userid_ = value;
            onChanged();
            return this;
        }

        /**
         * Zero is the default, so the field is then omitted when the message is written.
         */
        public Builder clearUserid() {

            userid_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public String getSsid() {

            Object ref = ssid_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                ssid_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        @Override
        public ByteString getSsidBytes() {

            Object ref = ssid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                ssid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Null throws NullPointerException; an empty string makes the field default again.
         */
        public Builder setSsid(
                String value) {

            if (value == null) {
                throw new NullPointerException();
            }

            ssid_ = value;
            onChanged();
            return this;
        }

        /**
         * Takes its value from the default instance, the empty string.
         */
        public Builder clearSsid() {

            ssid_ = getDefaultInstance().getSsid();
            onChanged();
            return this;
        }

        /**
         * Validated as UTF-8 before storage, the same as the other byte setters.
         */
        public Builder setSsidBytes(
                ByteString value) {

            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            ssid_ = value;
            onChanged();
            return this;
        }

        /**
         * Replaces, rather than merges, the unknown fields carried into the built message.
         */
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {

            return super.setUnknownFields(unknownFields);
        }

        /**
         * Adds to the existing unknown fields; the typed mergeFrom relies on this to keep fields
         * from both messages.
         */
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {

            return super.mergeUnknownFields(unknownFields);
        }

    }

}
