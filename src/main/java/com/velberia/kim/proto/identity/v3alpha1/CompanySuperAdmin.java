/*
 * Defines an immutable protobuf message holding an int64 comp_uid (field 1), a repeated
 * CompanyAdmin list (field 2) and any unknown fields, plus the Builder that creates and parses it.
 * Parsing runs from the static parseFrom methods through PARSER into
 * Builder.mergeFrom(CodedInputStream), which reads tags one by one and ends in buildPartial. The
 * Builder keeps the list in one of two modes: a plain list in admins_, or a RepeatedFieldBuilderV3
 * in adminsBuilder_ once getAdminsFieldBuilder runs, after which admins_ is null. Bit 0 of
 * bitField0_ records whether admins_ is a private copy the Builder may change. Serialized size and
 * hash are cached on the built message.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.CompanySuperAdmin}
 */
public final  class CompanySuperAdmin extends
        GeneratedMessageV3 implements
        CompanySuperAdminOrBuilder {
private static final long serialVersionUID = 0L;
    // Use CompanySuperAdmin.newBuilder() to construct.
private CompanySuperAdmin(GeneratedMessageV3. Builder<?> builder) {
        // Only base state comes from the builder here; buildPartial assigns compUid_ and admins_
        // after this constructor returns.
        super(builder);
        }
private CompanySuperAdmin() {
        // Starting with the shared empty list means the getters never see a null list on a blank
        // message.
        admins_ = java.util.Collections.emptyList();
        }

@Override
@SuppressWarnings({"unused"})
protected Object newInstance(
        UnusedPrivateParameter unused) {
        // Lets the base class reflection machinery create blank instances without going through
        // the Builder.
        return new  CompanySuperAdmin();
        }

@Override
public final UnknownFieldSet getUnknownFields() {
        return this. unknownFields;
        }
public static  final com.google.protobuf.Descriptors.Descriptor
getDescriptor() {
        // The descriptor lives in WpsplusType's static tables; reflection, hashCode and the
        // builders all read it from there.
        return  WpsplusType.internal_static_identity_v3alpha1_CompanySuperAdmin_descriptor;
        }

@Override
protected  FieldAccessorTable
internalGetFieldAccessorTable() {
        // Binds reflection-based field access to this class and its Builder on first use; later
        // calls reuse the bound table.
        return  WpsplusType.internal_static_identity_v3alpha1_CompanySuperAdmin_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
        CompanySuperAdmin. class,  CompanySuperAdmin.Builder. class);
        }

public static final int COMP_UID_FIELD_NUMBER = 1;
/**
 * Zero is the proto3 default and is never written to the wire, so 0 and "unset" look the same once
 * parsed.
 */
private long compUid_;
    /**
     * <code>int64 comp_uid = 1;</code>
     * @return The compUid.
     */
@Override
public long getCompUid() {
        return compUid_;
        }

public static final int ADMINS_FIELD_NUMBER = 2;
@SuppressWarnings("serial")
private java.util.List<CompanyAdmin> admins_;
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
@Override
public java.util.List<CompanyAdmin> getAdminsList() {
        // Returned without copying; buildPartial makes sure the list a built message holds is not
        // one the Builder will later change.
        return admins_;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
@Override
public java.util.List<? extends CompanyAdminOrBuilder>
        getAdminsOrBuilderList() {
        return admins_;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
@Override
public int getAdminsCount() {
        return admins_.size();
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
@Override
public CompanyAdmin getAdmins(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getAdminsCount() - 1.
        return admins_.get(index);
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
@Override
public CompanyAdminOrBuilder getAdminsOrBuilder(
        int index) {
        return admins_.get(index);
        }

/**
 * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
 */
private byte memoizedIsInitialized = -1;
@Override
public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // No field is checked, so the first call caches 1 and every call returns true.
        memoizedIsInitialized = 1;
        return true;
        }

@Override
public void writeTo(CodedOutputStream output)
        throws java.io.IOException {
        // Field 1 is written as a varint with tag byte 8, and only when non-zero; a message with
        // comp_uid 0 and no admins writes nothing but its unknown fields.
        if (compUid_ != 0L) {
        output.writeInt64(1, compUid_);
        }
        for (int i = 0; i < admins_.size(); i++) {
        // Each element is written length-delimited under tag 18, in list order, so element order
        // survives a round trip.
        output.writeMessage(2, admins_.get(i));
        }
        // Unknown fields go last, so data from fields this schema doesn't know is kept and passed
        // on.
        getUnknownFields().writeTo(output);
        }

@Override
public int getSerializedSize() {
        // memoizedSize is -1 until computed; the sum below must match exactly what writeTo emits.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (compUid_ != 0L) {
        // For example comp_uid 300 costs 1 tag byte plus 2 varint bytes, so 3; a negative value
        // always takes 10 varint bytes, so 11.
        size += CodedOutputStream
        .computeInt64Size(1, compUid_);
        }
        for (int i = 0; i < admins_.size(); i++) {
        size += CodedOutputStream
        .computeMessageSize(2, admins_.get(i));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
        }

@Override
public boolean equals(final Object obj) {
        if (obj == this) {
        return true;
        }
        if (!(obj instanceof CompanySuperAdmin)) {
        // Other message types fall back to the base equals rather than returning false directly.
        return super.equals(obj);
        }
        CompanySuperAdmin other = ( CompanySuperAdmin) obj;

        if (getCompUid()
                != other.getCompUid()) return false;
        if (!getAdminsList()
                .equals(other.getAdminsList())) return false;
        // Two messages with the same known fields but different unknown fields are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
        }

@Override
public int hashCode() {
        // Zero means "not computed yet", so a hash that happens to be 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
        return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor keeps messages of other types with the same field values from
        // hashing alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + COMP_UID_FIELD_NUMBER;
        // comp_uid is always mixed in, even when 0, while admins is only mixed in when non-empty;
        // equal messages still get equal hashes because equals compares the same parts.
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getCompUid());
        if (getAdminsCount() > 0) {
        hash = (37 * hash) + ADMINS_FIELD_NUMBER;
        hash = (53 * hash) + getAdminsList().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
        }

public static  CompanySuperAdmin parseFrom(
        ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        // PARSER throws InvalidProtocolBufferException on malformed bytes; its initialization
        // check always passes here.
        return PARSER.parseFrom(data);
        }
public static   CompanySuperAdmin parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
        }
public static  CompanySuperAdmin parseFrom(
        ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
        }
public static   CompanySuperAdmin parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
        }
public static  CompanySuperAdmin parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
        }
public static   CompanySuperAdmin parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
        }
public static  CompanySuperAdmin parseFrom(
        InputStream input)
        throws IOException {
        // parseWithIOException lets read errors from the stream surface as plain IOException
        // instead of being wrapped.
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
        }
public static   CompanySuperAdmin parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
        }
public static  CompanySuperAdmin parseDelimitedFrom(InputStream input)
        throws IOException {
        // Reads a varint length prefix first, so several messages can be read from one stream in
        // sequence; returns null if the stream is already at its end.
        return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
        }

public static  CompanySuperAdmin parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
public static  CompanySuperAdmin parseFrom(
        CodedInputStream input)
        throws IOException {
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
        }
public static   CompanySuperAdmin parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
        }

@Override
public Builder newBuilderForType() { return newBuilder(); }
public static Builder newBuilder() {
        // Every new Builder starts from the default instance, which toBuilder turns into a fresh
        // Builder with no merge.
        return DEFAULT_INSTANCE.toBuilder();
        }
public static Builder newBuilder(CompanySuperAdmin prototype) {
        // Merging copies comp_uid only if non-zero and appends the prototype's admins.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
@Override
public Builder toBuilder() {
        // The default instance has nothing to copy, so the merge is skipped for it.
        return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
        }

@Override
protected Builder newBuilderForType(
        BuilderParent parent) {
        // The parent is told about changes made through this nested Builder.
        Builder builder = new  Builder(parent);
        return builder;
        }
    /**
     * Protobuf type {@code com.velberia.kim.proto.identity.v3alpha1.CompanySuperAdmin}
     */
public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
         CompanySuperAdminOrBuilder {
public static final com.google.protobuf.Descriptors.Descriptor
getDescriptor() {
        return  WpsplusType.internal_static_identity_v3alpha1_CompanySuperAdmin_descriptor;
        }

@Override
protected FieldAccessorTable
internalGetFieldAccessorTable() {
        return  WpsplusType.internal_static_identity_v3alpha1_CompanySuperAdmin_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
        CompanySuperAdmin. class,  CompanySuperAdmin.Builder. class);
        }

// Construct using com.velberia.kim.proto.identity.v3alpha1.CompanySuperAdmin.newBuilder()
private Builder() {

        // Starts on the shared empty list with bit 0 clear; the first mutation copies it via
        // ensureAdminsIsMutable.
        admins_ = java.util.Collections.emptyList();
        }

private Builder(
        BuilderParent parent) {
        super(parent);

        admins_ = java.util.Collections.emptyList();
        }
@Override
public Builder clear() {
        // The base clear also drops unknown fields.
        super.clear();
        compUid_ = 0L;
        if (adminsBuilder_ == null) {
        admins_ = java.util.Collections.emptyList();
        } else {
        // In field-builder mode admins_ must stay null and the field builder owns the elements, so
        // it is cleared in place instead.
        admins_ = null;
        adminsBuilder_.clear();
        }
        // Marks admins_ as not owned, so the next add copies before writing.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
        }

@Override
public com.google.protobuf.Descriptors.Descriptor
getDescriptorForType() {
        return  WpsplusType.internal_static_identity_v3alpha1_CompanySuperAdmin_descriptor;
        }

@Override
public CompanySuperAdmin getDefaultInstanceForType() {
        return CompanySuperAdmin. getDefaultInstance();
        }

@Override
public CompanySuperAdmin build() {
        CompanySuperAdmin result = buildPartial();
        if (!result.isInitialized()) {
        // Never reached in practice, since isInitialized always returns true.
        throw newUninitializedMessageException(result);
        }
        return result;
        }

@Override
public CompanySuperAdmin buildPartial() {
        CompanySuperAdmin result = new  CompanySuperAdmin(this);
        result.compUid_ = compUid_;
        if (adminsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
        // Wraps the Builder's own list and clears bit 0, so a later add copies first and the built
        // message keeps its list. For example: add A, build m1, add B; m1 still holds [A] and the
        // Builder holds [A, B].
        admins_ = java.util.Collections.unmodifiableList(admins_);
        bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.admins_ = admins_;
        } else {
        // The field builder returns an immutable list of built CompanyAdmin messages.
        result.admins_ = adminsBuilder_.build();
        }
        // Marks the Builder clean so its next change notifies the parent again.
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
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
        }
@Override
public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
        }
@Override
public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof  CompanySuperAdmin) {
        return mergeFrom((CompanySuperAdmin)other);
        } else {
        // Messages of other types go through the base reflection-based merge.
        super.mergeFrom(other);
        return this;
        }
        }

public Builder mergeFrom( CompanySuperAdmin other) {
        // Merging the default instance changes nothing, so it returns early.
        if (other ==  CompanySuperAdmin. getDefaultInstance()) return this;
        // Proto3 scalar merge: only a non-zero value overrides, so merging can never reset
        // comp_uid to 0.
        if (other.getCompUid() != 0L) {
        setCompUid(other.getCompUid());
        }
        if (adminsBuilder_ == null) {
        if (!other.admins_.isEmpty()) {
        if (admins_.isEmpty()) {
        // When this list is empty, other's list is shared without copying; clearing bit 0 makes
        // any later add copy it first, so other is never changed.
        admins_ = other.admins_;
        bitField0_ = (bitField0_ & ~0x00000001);
        } else {
        // Copy before appending; the result is this Builder's elements followed by other's.
        ensureAdminsIsMutable();
        admins_.addAll(other.admins_);
        }
        onChanged();
        }
        } else {
        if (!other.admins_.isEmpty()) {
        if (adminsBuilder_.isEmpty()) {
        // An empty field builder is dropped and rebuilt over other's list, avoiding
        // element-by-element copying; unless alwaysUseFieldBuilders is set it stays null and
        // plain-list mode resumes.
        adminsBuilder_.dispose();
        adminsBuilder_ = null;
        admins_ = other.admins_;
        bitField0_ = (bitField0_ & ~0x00000001);
        adminsBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                getAdminsFieldBuilder() : null;
        } else {
        adminsBuilder_.addAllMessages(other.admins_);
        }
        }
        }
        // Unknown fields from other are merged into this Builder's unknown fields.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
        }

@Override
public final boolean isInitialized() {
        // No required fields, so a Builder is always ready to build.
        return true;
        }

@Override
public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        if (extensionRegistry == null) {
        // A null registry is rejected up front, before any input is read.
        throw new NullPointerException();
        }
        try {
        boolean done = false;
        while (!done) {
        // readTag returns 0 at end of input. A tag is field number << 3 | wire type, so 8 is field
        // 1 as varint and 18 is field 2 length-delimited; field 1 sent with any other wire type
        // falls to default and is kept as unknown.
        int tag = input.readTag();
        switch (tag) {
        case 0:
        done = true;
        break;
        case 8: {
        // A repeated occurrence of field 1 overwrites the earlier one, so the last value wins.
        compUid_ = input.readInt64();
        break;
        } // case 8
        case 18: {
        // Reads a length prefix and parses exactly that many bytes as one CompanyAdmin.
        CompanyAdmin m =
                input.readMessage(
                        CompanyAdmin.parser(),
                        extensionRegistry);
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        admins_.add(m);
        } else {
        adminsBuilder_.addMessage(m);
        }
        break;
        } // case 18
        default: {
        // Unknown fields are stored in the Builder; false means an end-group tag was read, which
        // ends this message.
        if (!super.parseUnknownField(input, extensionRegistry, tag)) {
        done = true; // was an endgroup tag
        }
        break;
        } // default:
        } // switch (tag)
        } // while (!done)
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException from the stream, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
        } finally {
        // Runs even on failure, so a parent learns of fields already merged before the error.
        onChanged();
        } // finally
        return this;
        }
/**
 * Bit 0x1 set means admins_ is a private ArrayList this Builder may change in place.
 */
private int bitField0_;

private long compUid_ ;
    /**
     * <code>int64 comp_uid = 1;</code>
     * @return The compUid.
     */
@Override
public long getCompUid() {
        return compUid_;
        }
    /**
     * <code>int64 comp_uid = 1;</code>
     * @param value The compUid to set.
     * @return This builder for chaining.
     */
public Builder setCompUid(long value) {

        // Any value is accepted; 0 is treated as unset when serialized.
        compUid_ = value;
        onChanged();
        return this;
        }
    /**
     * <code>int64 comp_uid = 1;</code>
     * @return This builder for chaining.
     */
public Builder clearCompUid() {
        compUid_ = 0L;
        onChanged();
        return this;
        }

private java.util.List<CompanyAdmin> admins_ =
        java.util.Collections.emptyList();
private void ensureAdminsIsMutable() {
        // Copy-on-write: copies the current list into a new ArrayList once and sets bit 0; later
        // calls do nothing until buildPartial, clear or a merge clears the bit. Callers call it
        // only when adminsBuilder_ is null, since admins_ is null once the field builder exists.
        if (!((bitField0_ & 0x00000001) != 0)) {
        admins_ = new java.util.ArrayList<CompanyAdmin>(admins_);
        bitField0_ |= 0x00000001;
        }
        }

/**
 * Null until getAdminsFieldBuilder creates it; from then on every admins method goes through it.
 */
private com.google.protobuf.RepeatedFieldBuilderV3<
        CompanyAdmin, CompanyAdmin. Builder, CompanyAdminOrBuilder> adminsBuilder_;

    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public java.util.List<CompanyAdmin> getAdminsList() {
        if (adminsBuilder_ == null) {
        // Read-only view, so callers can't change admins_ without going through
        // ensureAdminsIsMutable.
        return java.util.Collections.unmodifiableList(admins_);
        } else {
        return adminsBuilder_.getMessageList();
        }
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public int getAdminsCount() {
        if (adminsBuilder_ == null) {
        return admins_.size();
        } else {
        return adminsBuilder_.getCount();
        }
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public CompanyAdmin getAdmins(int index) {
        if (adminsBuilder_ == null) {
        return admins_.get(index);
        } else {
        return adminsBuilder_.getMessage(index);
        }
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder setAdmins(
        int index, CompanyAdmin value) {
        if (adminsBuilder_ == null) {
        // Nulls are rejected before the list is copied or changed.
        if (value == null) {
        throw new NullPointerException();
        }
        ensureAdminsIsMutable();
        admins_.set(index, value);
        onChanged();
        } else {
        adminsBuilder_.setMessage(index, value);
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder setAdmins(
        int index, CompanyAdmin. Builder builderForValue) {
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        // The given builder is built at once; later changes to it are not seen here.
        admins_.set(index, builderForValue.build());
        onChanged();
        } else {
        adminsBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder addAdmins(CompanyAdmin value) {
        if (adminsBuilder_ == null) {
        if (value == null) {
        throw new NullPointerException();
        }
        ensureAdminsIsMutable();
        admins_.add(value);
        onChanged();
        } else {
        adminsBuilder_.addMessage(value);
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder addAdmins(
        int index, CompanyAdmin value) {
        if (adminsBuilder_ == null) {
        if (value == null) {
        throw new NullPointerException();
        }
        ensureAdminsIsMutable();
        admins_.add(index, value);
        onChanged();
        } else {
        adminsBuilder_.addMessage(index, value);
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder addAdmins(
        CompanyAdmin. Builder builderForValue) {
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        admins_.add(builderForValue.build());
        onChanged();
        } else {
        adminsBuilder_.addMessage(builderForValue.build());
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder addAdmins(
        int index, CompanyAdmin. Builder builderForValue) {
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        admins_.add(index, builderForValue.build());
        onChanged();
        } else {
        adminsBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder addAllAdmins(
        Iterable<? extends CompanyAdmin> values) {
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        // Rejects null elements with NullPointerException.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
        values, admins_);
        onChanged();
        } else {
        adminsBuilder_.addAllMessages(values);
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder clearAdmins() {
        if (adminsBuilder_ == null) {
        // Replaced rather than cleared in place, because the old list may now belong to a built
        // message.
        admins_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        } else {
        adminsBuilder_.clear();
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public Builder removeAdmins(int index) {
        if (adminsBuilder_ == null) {
        ensureAdminsIsMutable();
        // Later elements shift down by one index.
        admins_.remove(index);
        onChanged();
        } else {
        adminsBuilder_.remove(index);
        }
        return this;
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public CompanyAdmin. Builder getAdminsBuilder(
        int index) {
        // Switches this Builder into field-builder mode for good.
        return getAdminsFieldBuilder().getBuilder(index);
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public CompanyAdminOrBuilder getAdminsOrBuilder(
        int index) {
        if (adminsBuilder_ == null) {
        return admins_.get(index);  } else {
        return adminsBuilder_.getMessageOrBuilder(index);
        }
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public java.util.List<? extends CompanyAdminOrBuilder>
        getAdminsOrBuilderList() {
        if (adminsBuilder_ != null) {
        return adminsBuilder_.getMessageOrBuilderList();
        } else {
        return java.util.Collections.unmodifiableList(admins_);
        }
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public CompanyAdmin. Builder addAdminsBuilder() {
        // Appends a new element seeded from CompanyAdmin's default instance and returns its
        // Builder for editing in place.
        return getAdminsFieldBuilder().addBuilder(
        CompanyAdmin. getDefaultInstance());
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public CompanyAdmin. Builder addAdminsBuilder(
        int index) {
        return getAdminsFieldBuilder().addBuilder(
        index, CompanyAdmin. getDefaultInstance());
        }
    /**
     * <code>repeated .identity.v3alpha1.CompanyAdmin admins = 2;</code>
     */
public java.util.List<CompanyAdmin. Builder>
        getAdminsBuilderList() {
        return getAdminsFieldBuilder().getBuilderList();
        }
private com.google.protobuf.RepeatedFieldBuilderV3<
        CompanyAdmin, CompanyAdmin. Builder, CompanyAdminOrBuilder>
        getAdminsFieldBuilder() {
        if (adminsBuilder_ == null) {
        // Wraps the current list; the second argument says whether this Builder owns it,
        // getParentForChildren routes edits on child builders back here, and isClean carries the
        // clean state across.
        adminsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
                CompanyAdmin, CompanyAdmin. Builder, CompanyAdminOrBuilder>(
                        admins_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
        // From here on admins_ is null and every admins method must take the adminsBuilder_
        // branch.
        admins_ = null;
        }
        return adminsBuilder_;
        }
@Override
public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
        }

@Override
public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
        }

        }

    private static final  CompanySuperAdmin DEFAULT_INSTANCE;
    static {
        // The shared empty message, with comp_uid 0 and no admins; newBuilder and
        // getDefaultInstance both return from it.
        DEFAULT_INSTANCE = new  CompanySuperAdmin();
        }

    public static  CompanySuperAdmin getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

    private static final Parser<CompanySuperAdmin>
            PARSER = new AbstractParser<CompanySuperAdmin>() {
@Override
        public CompanySuperAdmin parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
        // Builds without an initialization check; the parseFrom methods of the parser add that
        // check.
        Builder builder = newBuilder();
        try {
        builder.mergeFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The message parsed so far is attached to the exception, so callers can read it with
        // getUnfinishedMessage.
        throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
        .setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
        // Other I/O errors are wrapped as InvalidProtocolBufferException, again carrying the
        // partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
        .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
        }
        };

public static Parser<CompanySuperAdmin> parser() {
        return PARSER;
        }

@Override
public Parser<CompanySuperAdmin> getParserForType() {
        return PARSER;
        }

@Override
public CompanySuperAdmin getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
        }

        }
