/*
 * Defines a protocol-buffer message with a boolean field 1 and a UTF-8 string field 2, plus a
 * mutable nested Builder and a static PARSER. Parsing goes from PARSER.parsePartialFrom through a
 * fresh Builder, whose mergeFrom(CodedInputStream, ...) loop reads tags into builder fields before
 * buildPartial copies both fields into a new message. Each side keeps the string as either a
 * String or a ByteString and converts it lazily to the form a getter asks for, caching the result.
 * Only non-default values are serialized, and the message memoizes its size and hash code in
 * inherited fields.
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

/**
 * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.SysPermissionsData}
 */
public final class SysPermissionsData extends
    GeneratedMessageV3 implements
    SysPermissionsDataOrBuilder {
    /**
     * The base constructor takes over the builder's unknown fields; the two declared fields are
     * assigned afterwards by buildPartial.
     */
    private SysPermissionsData(final GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
    * Use {@link #newBuilder()} to construct.
    */
    private SysPermissionsData() {
        // An empty key, together with the implicit false for Exists, is the all-default state, and
        // writeTo emits nothing for it.
        this.permissionKey = "";
    }

    @Override
    protected Object newInstance(final UnusedPrivateParameter parameter) {
        // Always yields a new all-default message, ignoring the marker parameter.
        return new SysPermissionsData();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        // Holds fields whose tags are neither 8 nor 18, kept by parseUnknownField during parsing
        // and written back at the end of writeTo.
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The message class and the Builder both read this one static descriptor held in
        // WpsplusType.
        return WpsplusType.internal_static_identity_v3alpha1_SysPermissionsData_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder on first use, then
        // returns the shared table.
        return WpsplusType.internal_static_identity_v3alpha1_SysPermissionsData_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SysPermissionsData.class,
                Builder.class);
    }

    private static final long serialVersionUID = 0L;
    /**
     * Field 1 with varint wire type 0 gives tag (1 << 3) | 0 = 8, the case the Builder's parse
     * loop matches.
     */
    public static final int EXISTS_FIELD_NUMBER = 1;
    private boolean Exists;

    /**
     * <pre>
     * 是否存在
     * </pre>
     *
     * <code>bool Exists = 1;</code>
     */
    @Override
    public boolean getExists() {
        return this.Exists;
    }

    /**
     * Field 2 with length-delimited wire type 2 gives tag (2 << 3) | 2 = 18, the second case in
     * the parse loop.
     */
    public static final int PERMISSION_KEY_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString with the same text; volatile so a form cached by
     * one getter is visible to other threads.
     */
    @SuppressWarnings("serial")
    private volatile Object permissionKey;

    /**
     * <pre>
     * 标识
     * </pre>
     *
     * <code>string PermissionKey = 2;</code>
     */
    @Override
    public String getPermissionKey() {
        // Reads the field once into a local, so the instanceof check and the cast see the same
        // object even if another call swaps the cached form.
        final Object ref = this.permissionKey;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            final ByteString bs = (ByteString)ref;
            // Decodes once and stores the String, so later calls skip decoding until
            // getPermissionKeyBytes swaps the field back to bytes.
            final String s = bs.toStringUtf8();
            this.permissionKey = s;
            return s;
        }
    }

    /**
     * <pre>
     * 标识
     * </pre>
     *
     * <code>string PermissionKey = 2;</code>
     */
    @Override
    public ByteString getPermissionKeyBytes() {
        final Object ref = this.permissionKey;
        if (ref instanceof String) {
            // Encodes and caches the bytes; calls that alternate with getPermissionKey switch the
            // cached form back and forth, but both forms hold the same text.
            final ByteString b = ByteString.copyFromUtf8((String)ref);
            this.permissionKey = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // With no required fields to check, the first call stores 1, so every call returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(final CodedOutputStream output)
        throws IOException {
        // Proto3 default values are omitted, so a false Exists writes no bytes.
        if (this.Exists != false) {
            output.writeBool(1, this.Exists);
        }
        // isStringEmpty accepts both stored forms, so the check holds whichever form is cached.
        if (!GeneratedMessageV3.isStringEmpty(this.permissionKey)) {
            GeneratedMessageV3.writeString(output, 2, this.permissionKey);
        }
        // Unknown fields go after the known ones, so a round trip keeps fields this type does not
        // declare.
        this.getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks an uncomputed size; the cached value can be reused because the message never
        // changes after it is built.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        // Example: Exists true and key "ab" give 2 bytes for field 1 (tag and value) plus 4 for
        // field 2 (tag, length 2, two bytes), so 6 plus any unknown fields.
        size = 0;
        if (this.Exists != false) {
            size += CodedOutputStream.computeBoolSize(1, this.Exists);
        }
        if (!GeneratedMessageV3.isStringEmpty(this.permissionKey)) {
            size += GeneratedMessageV3.computeStringSize(2, this.permissionKey);
        }
        size += this.getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SysPermissionsData)) {
            // Objects of other types go to the base equality instead of returning false here.
            return super.equals(obj);
        }
        final SysPermissionsData other = (SysPermissionsData)obj;

        if (this.getExists() != other.getExists()) {
            return false;
        }
        // Compares decoded text, so a message caching a ByteString equals one caching the same
        // text as a String.
        if (!this.getPermissionKey()
            .equals(other.getPermissionKey())) {
            return false;
        }
        if (!this.getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 means not computed; a hash that really comes out as 0 is simply recomputed on every
        // call.
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        // Mixes in the descriptor, each field number before its value, and the unknown fields,
        // which are the same inputs equals compares, so equal messages hash alike.
        int hash = 41;
        hash = (19 * hash) + SysPermissionsData.getDescriptor()
            .hashCode();
        hash = (37 * hash) + SysPermissionsData.EXISTS_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(this.getExists());
        hash = (37 * hash) + SysPermissionsData.PERMISSION_KEY_FIELD_NUMBER;
        hash = (53 * hash) + this.getPermissionKey()
            .hashCode();
        hash = (29 * hash) + this.getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * This and the other byte-source overloads hand the data to PARSER and report malformed input
     * as InvalidProtocolBufferException.
     */
    public static SysPermissionsData parseFrom(final ByteBuffer data)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data);
    }

    public static SysPermissionsData parseFrom(
        final ByteBuffer data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data, extensionRegistry);
    }

    public static SysPermissionsData parseFrom(final ByteString data)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data);
    }

    public static SysPermissionsData parseFrom(
        final ByteString data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data, extensionRegistry);
    }

    public static SysPermissionsData parseFrom(final byte[] data)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data);
    }

    public static SysPermissionsData parseFrom(
        final byte[] data,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return SysPermissionsData.PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException so that I/O failures reach the caller
     * as a plain IOException.
     */
    public static SysPermissionsData parseFrom(final InputStream input)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(
            SysPermissionsData.PARSER,
            input);
    }

    public static SysPermissionsData parseFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(
            SysPermissionsData.PARSER,
            input,
            extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, so several
     * messages can follow one another on one stream.
     */
    public static SysPermissionsData parseDelimitedFrom(final InputStream input)
        throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(
            SysPermissionsData.PARSER,
            input);
    }

    public static SysPermissionsData parseDelimitedFrom(
        final InputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(
            SysPermissionsData.PARSER,
            input,
            extensionRegistry);
    }

    public static SysPermissionsData parseFrom(final CodedInputStream input)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(
            SysPermissionsData.PARSER,
            input);
    }

    public static SysPermissionsData parseFrom(
        final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3.parseWithIOException(
            SysPermissionsData.PARSER,
            input,
            extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return SysPermissionsData.newBuilder();
    }

    public static Builder newBuilder() {
        // The default instance turns into a new, empty Builder in toBuilder.
        return SysPermissionsData.DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(final SysPermissionsData prototype) {
        // Merging into an empty builder copies every non-default value, which is the prototype's
        // full content under proto3 rules.
        return SysPermissionsData.DEFAULT_INSTANCE.toBuilder()
            .mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // Skips the merge for the default instance because it has nothing to copy.
        return this == SysPermissionsData.DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(final BuilderParent parent) {
        // A builder with a parent reports its changes to that parent through onChanged.
        final Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.SysPermissionsData}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SysPermissionsDataOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Same descriptor as the message class, so reflection sees one type.
            return WpsplusType.internal_static_identity_v3alpha1_SysPermissionsData_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return WpsplusType.internal_static_identity_v3alpha1_SysPermissionsData_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    SysPermissionsData.class,
                    Builder.class);
        }

        // Construct using com.velberia.kim.proto.identity.v3alpha1.SysPermissionsData.newBuilder()
        private Builder() {

        }

        private Builder(final BuilderParent parent) {
            // The parent is stored by the base class and receives change notifications.
            super(parent);

        }

        @Override
        public Builder clear() {
            // The base clear resets the unknown fields; the two fields return to the same defaults
            // as the private message constructor.
            super.clear();
            this.Exists = false;
            this.permissionKey = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return WpsplusType.internal_static_identity_v3alpha1_SysPermissionsData_descriptor;
        }

        @Override
        public SysPermissionsData getDefaultInstanceForType() {
            return SysPermissionsData.getDefaultInstance();
        }

        @Override
        public SysPermissionsData build() {
            // This type's isInitialized is always true, so the exception branch is never taken for
            // it.
            final SysPermissionsData result = this.buildPartial();
            if (!result.isInitialized()) {
                throw Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SysPermissionsData buildPartial() {
            // The field object is passed along as it is; both possible forms are immutable, so the
            // message and the builder can share it.
            final SysPermissionsData result = new SysPermissionsData(this);
            result.Exists = this.Exists;
            result.permissionKey = this.permissionKey;
            // Lets the base class know the builder has produced a message.
            this.onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            // Narrows the return type to Builder so calls can be chained; the base class does the
            // copy.
            return super.clone();
        }

        @Override
        public Builder setField(
            final Descriptors.FieldDescriptor field,
            final Object value) {
            // This override and the ones after it only narrow the return type to Builder; the work
            // is done reflectively in the base class.
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(final Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(final Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
            final Descriptors.FieldDescriptor field,
            final int index,
            final Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
            final Descriptors.FieldDescriptor field,
            final Object value) {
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

        @Override
        public Builder mergeFrom(final Message other) {
            // A message of the same type takes the typed merge below; any other message goes
            // through the descriptor-based merge in the base class.
            if (other instanceof SysPermissionsData) {
                return this.mergeFrom((SysPermissionsData)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(final SysPermissionsData other) {
            // Identity check against the default instance, which would change nothing.
            if (other == SysPermissionsData.getDefaultInstance()) {
                return this;
            }
            // Only non-default values overwrite, so merging a message whose Exists is false never
            // resets true to false.
            if (other.getExists() != false) {
                this.setExists(other.getExists());
            }
            if (!other.getPermissionKey()
                .isEmpty()) {
                // Copies the other message's stored object instead of the decoded String, though
                // the emptiness check above has already decoded it once.
                this.permissionKey = other.permissionKey;
                this.onChanged();
            }
            // The other message's unknown fields are merged in after the known ones.
            this.mergeUnknownFields(other.getUnknownFields());
            this.onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No required fields, so a builder always counts as complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws IOException {
            // A null registry is rejected before anything is read from the stream.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop.
                    final int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {
                        // A repeated occurrence overwrites the earlier value, so the last one on
                        // the wire wins.
                        this.Exists = input.readBool();
                        break;
                    } // case 8
                    case 18: {
                        // Invalid UTF-8 makes readStringRequireUtf8 throw
                        // InvalidProtocolBufferException, which leaves the field unchanged.
                        this.permissionKey = input.readStringRequireUtf8();
                        break;
                    } // case 18
                    default: {
                        // parseUnknownField stores any other field among the unknown fields; it
                        // returns false on an end-group tag, which also stops the loop.
                        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                            done = true; // was an endgroup tag
                        }
                        break;
                    } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (final InvalidProtocolBufferException e) {
                // If the parse error wraps an underlying IOException, that exception is thrown
                // instead.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, and fields already read stay in the builder, which is what
                // PARSER turns into the partial message it attaches.
                this.onChanged();
            } // finally
            return this;
        }

        private boolean Exists;

        /**
         * <pre>
         * 是否存在
         * </pre>
         *
         * <code>bool Exists = 1;</code>
         */
        @Override
        public boolean getExists() {
            return this.Exists;
        }

        /**
         * <pre>
         * 是否存在
         * </pre>
         *
         * <code>bool Exists = 1;</code>
         */
        public Builder setExists(final boolean value) {

            // Setting false is accepted, but it serializes the same as leaving the field unset.
            this.Exists = value;
            this.onChanged();
            return this;
        }

        /**
         * <pre>
         * 是否存在
         * </pre>
         *
         * <code>bool Exists = 1;</code>
         */
        public Builder clearExists() {
            this.Exists = false;
            this.onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString, and the getters convert lazily in the same way as on the
         * message.
         */
        private Object permissionKey = "";

        /**
         * <pre>
         * 标识
         * </pre>
         *
         * <code>string PermissionKey = 2;</code>
         */
        @Override
        public String getPermissionKey() {
            final Object ref = this.permissionKey;
            // Reads the field into a local once so the type check and cast agree; a decoded
            // ByteString is replaced by its String.
            if (!(ref instanceof String)) {
                final ByteString bs = (ByteString)ref;
                final String s = bs.toStringUtf8();
                this.permissionKey = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        /**
         * <pre>
         * 标识
         * </pre>
         *
         * <code>string PermissionKey = 2;</code>
         */
        @Override
        public ByteString getPermissionKeyBytes() {
            final Object ref = this.permissionKey;
            if (ref instanceof String) {
                // Caches the encoded bytes so that repeated byte reads skip encoding.
                final ByteString b = ByteString.copyFromUtf8((String)ref);
                this.permissionKey = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * <pre>
         * 标识
         * </pre>
         *
         * <code>string PermissionKey = 2;</code>
         *
         * @param value The permissionKey to set.
         */
        public Builder setPermissionKey(final String value) {
            // Null is rejected; clearPermissionKey is the way to reset the field to empty.
            if (value == null) {
                throw new NullPointerException();
            }
            this.permissionKey = value;
            this.onChanged();
            return this;
        }

        /**
         * <pre>
         * 标识
         * </pre>
         *
         * <code>string PermissionKey = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPermissionKey() {
            // Takes the default instance's value, which is the empty string set in the private
            // constructor.
            this.permissionKey = SysPermissionsData.getDefaultInstance()
                .getPermissionKey();
            this.onChanged();
            return this;
        }

        /**
         * <pre>
         * 标识
         * </pre>
         *
         * <code>string PermissionKey = 2;</code>
         *
         * @param value The bytes for permissionKey to set.
         */
        public Builder setPermissionKeyBytes(final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 are rejected here, so the getters can decode the
            // stored value later.
            GeneratedMessageV3.checkByteStringIsUtf8(value);

            this.permissionKey = value;
            this.onChanged();
            return this;
        }
    }

    /**
     * Created once in a static initializer; newBuilder, toBuilder and mergeFrom all compare
     * against or start from this single instance.
     */
    private static final SysPermissionsData DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SysPermissionsData();
    }

    public static SysPermissionsData getDefaultInstance() {
        return SysPermissionsData.DEFAULT_INSTANCE;
    }

    private static final Parser<SysPermissionsData> PARSER = new AbstractParser<SysPermissionsData>() {

        @Override
        public SysPermissionsData parsePartialFrom(
            final CodedInputStream input,
            final ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            // Starts from an empty builder, so the result holds only what the input contains.
            final Builder builder = SysPermissionsData.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                // Attaches what was parsed before the error to the exception for callers who want
                // partial data.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (final UninitializedMessageException e) {
                // Reported as a protocol-buffer parse error that carries the partial message.
                throw e.asInvalidProtocolBufferException()
                    .setUnfinishedMessage(builder.buildPartial());
            } catch (final IOException e) {
                // Any other I/O failure is wrapped the same way, so this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check, which is always true for this type
            // anyway.
            return builder.buildPartial();
        }
    };

    public static Parser<SysPermissionsData> parser() {
        // Gives callers the same shared parser that every parseFrom overload uses.
        return SysPermissionsData.PARSER;
    }

    @Override
    public Parser<SysPermissionsData> getParserForType() {
        // Same parser instance as parser(), exposed through the message interface.
        return SysPermissionsData.PARSER;
    }

    @Override
    public SysPermissionsData getDefaultInstanceForType() {
        // The shared default instance, the same one getDefaultInstance returns.
        return SysPermissionsData.DEFAULT_INSTANCE;
    }

}
