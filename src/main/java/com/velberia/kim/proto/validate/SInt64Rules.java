/*
 * Holds the sint64 validation rules as a protocol buffer message: five optional bounds (const, lt,
 * lte, gt, gte), two repeated value lists (in, not_in) and an ignore_empty flag. A message is
 * built through the nested Builder, which keeps its own presence bits, copies the repeated lists
 * before changing them, and hands them over to the message in buildPartial. Bytes come in through
 * PARSER, which feeds a fresh Builder via its stream mergeFrom, and go out through writeTo and
 * getSerializedSize, which must agree field by field. Built messages keep the same presence bits
 * and lists that equals and hashCode compare.
 */
package com.velberia.kim.proto.validate;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/*  Specifies the validation rules for the sint64 type. */
public final class SInt64Rules extends GeneratedMessageV3 implements
        SInt64RulesOrBuilder {
    /**
     * Wire field numbers; a tag is the number shifted left by three OR the wire type, so field 1
     * as a varint gives tag 8 and field 6 length-delimited gives tag 50, the values switched on in
     * Builder.mergeFrom.
     */
    public static final int CONST_FIELD_NUMBER = 1;
    public static final int LT_FIELD_NUMBER = 2;
    public static final int LTE_FIELD_NUMBER = 3;
    public static final int GT_FIELD_NUMBER = 4;
    public static final int GTE_FIELD_NUMBER = 5;
    public static final int IN_FIELD_NUMBER = 6;
    public static final int NOT_IN_FIELD_NUMBER = 7;
    public static final int IGNORE_EMPTY_FIELD_NUMBER = 8;
    @Deprecated
    public static final Parser<SInt64Rules> PARSER;
    private static final long serialVersionUID = 0L;
    private static final SInt64Rules DEFAULT_INSTANCE;

    static {
        // The default instance must exist before any builder is made, because newBuilder() calls
        // DEFAULT_INSTANCE.toBuilder().
        DEFAULT_INSTANCE = new SInt64Rules();
        PARSER = new com.google.protobuf.AbstractParser<SInt64Rules>() {
            @Override
            public SInt64Rules parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Parsing merges into a fresh builder and returns buildPartial(), so a message
                // with no fields set still parses.
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Each failure path attaches what was read so far, so callers can inspect the
                    // partial message from the exception.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (com.google.protobuf.UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };
    }

    /**
     * Message presence bits: 0x01 const, 0x02 lt, 0x04 lte, 0x08 gt, 0x10 gte, 0x20 ignore_empty;
     * the repeated lists have no bit here and count as present when non-empty.
     */
    private int bitField0_;
    private long const_;
    private long lt_;
    private long lte_;
    private long gt_;
    private long gte_;
    /**
     * Set from the builder's list in buildPartial after that list is made immutable, so a built
     * message's lists are not changed through the builder afterwards.
     */
    private com.google.protobuf.Internal.LongList in_;
    private com.google.protobuf.Internal.LongList notIn_;
    private boolean ignoreEmpty_;
    /**
     * -1 means not yet computed, 1 means initialized; the value is cached after the first
     * isInitialized call.
     */
    private byte memoizedIsInitialized = -1;

    // Use SInt64Rules.newBuilder() to construct.
    private SInt64Rules(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Both lists start as the shared empty list so getters never return null on the default
     * instance.
     */
    private SInt64Rules() {
        in_ = emptyLongList();
        notIn_ = emptyLongList();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return Validate.internal_static_validate_SInt64Rules_descriptor;
    }

    public static SInt64Rules getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SInt64Rules> parser() {
        return PARSER;
    }

    public static Builder newBuilder() {
        // Starts from the default instance, which toBuilder turns into an empty Builder without
        // merging anything.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SInt64Rules prototype) {
        // Copies only the fields set on the prototype, through mergeFrom(SInt64Rules).
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static SInt64Rules parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SInt64Rules parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SInt64Rules parseFrom(ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SInt64Rules parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SInt64Rules parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static SInt64Rules parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SInt64Rules parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Goes through GeneratedMessageV3 so stream errors surface as IOException rather than
        // being wrapped.
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static SInt64Rules parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SInt64Rules parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static SInt64Rules parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SInt64Rules parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }

    public static SInt64Rules parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public boolean hasConst() {
        // Presence is tracked apart from the value, so a const of 0 that was set differs from one
        // never set.
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public long getConst() {
        return const_;
    }

    public boolean hasLt() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getLt() {
        return lt_;
    }

    public boolean hasLte() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public boolean hasIgnoreEmpty() {
        // Uses bit 0x20 in the message, while the builder tracks the same field at 0x80.
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public long getLte() {
        return lte_;
    }

    public boolean hasGt() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override
    public SInt64Rules getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public long getGt() {
        return gt_;
    }

    @Override
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new SInt64Rules();
    }

    public boolean hasGte() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public long getGte() {
        return gte_;
    }

    @Override
    public List<Long> getInList() {
        // Returns the internal list itself; after buildPartial it is immutable, so callers cannot
        // change the message through it.
        return in_;
    }

    @Override
    public int getInCount() {
        return in_.size();
    }

    @Override
    public long getIn(int index) {
        return in_.getLong(index);
    }

    @Override
    public List<Long> getNotInList() {
        return notIn_;
    }

    @Override
    public int getNotInCount() {
        return notIn_.size();
    }

    @Override
    public long getNotIn(int index) {
        return notIn_.getLong(index);
    }

    public boolean getIgnoreEmpty() {
        // Returns false when the field was never set; use hasIgnoreEmpty to tell that apart from
        // an explicit false.
        return ignoreEmpty_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        // Only the cached 1 or 0 short-circuits; the first call falls through and stores 1, so
        // this always returns true for this type.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in ascending field-number order, each only when its presence bit is
        // set, with unknown fields last.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // writeSInt64 uses ZigZag encoding, so -1 becomes 1 and fits in one byte, and 1
            // becomes 2.
            output.writeSInt64(1, const_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeSInt64(2, lt_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeSInt64(3, lte_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeSInt64(4, gt_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeSInt64(5, gte_);
        }
        // Each list element gets its own tag, an unpacked encoding; getSerializedSize counts one
        // tag byte per element to match.
        for (int i = 0; i < in_.size(); i++) {
            output.writeSInt64(6, in_.getLong(i));
        }
        for (int i = 0; i < notIn_.size(); i++) {
            output.writeSInt64(7, notIn_.getLong(i));
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBool(8, ignoreEmpty_);
        }
        // Unknown fields read during parsing are written back so round-tripping keeps them.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until the first call; after that the cached size is returned, which
        // relies on the message not changing once built.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeSInt64Size(1, const_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeSInt64Size(2, lt_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeSInt64Size(3, lte_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeSInt64Size(4, gt_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeSInt64Size(5, gte_);
        }
        {
            // ZigZag-encoded payload only; for in_ = [-1, 300], -1 encodes as 1 (one byte) and 300
            // as 600 (two bytes), so dataSize is 3.
            int dataSize = 0;
            for (int i = 0; i < in_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeSInt64SizeNoTag(in_.getLong(i));
            }
            size += dataSize;
            // Adds one tag byte per element since field 6 has a one-byte tag; the example above
            // totals 3 + 2 = 5 bytes.
            size += 1 * getInList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < notIn_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeSInt64SizeNoTag(notIn_.getLong(i));
            }
            size += dataSize;
            size += 1 * getNotInList().size();
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            // A bool costs two bytes here: the one-byte tag 64 plus a one-byte value.
            size += CodedOutputStream
                    .computeBoolSize(8, ignoreEmpty_);
        }
        size += unknownFields.getSerializedSize();
        // Cached so later writeTo and size calls do not walk the lists again.
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SInt64Rules)) {
            // A non-SInt64Rules object is left to the superclass comparison instead of returning
            // false directly.
            return super.equals(obj);
        }
        SInt64Rules other = (SInt64Rules) obj;
        // Presence is compared before the value, so an unset field and a field explicitly set to 0
        // are unequal.
        if (hasConst() != other.hasConst()) return false;
        if (hasConst()) {
            if (getConst() != other.getConst()) return false;
        }
        if (hasLt() != other.hasLt()) return false;
        if (hasLt()) {
            if (getLt() != other.getLt()) return false;
        }
        if (hasLte() != other.hasLte()) return false;
        if (hasLte()) {
            if (getLte() != other.getLte()) return false;
        }
        if (hasGt() != other.hasGt()) return false;
        if (hasGt()) {
            if (getGt() != other.getGt()) return false;
        }
        if (hasGte() != other.hasGte()) return false;
        if (hasGte()) {
            if (getGte() != other.getGte()) return false;
        }
        // Lists are compared element by element in order, so [1, 2] and [2, 1] are unequal.
        if (!getInList().equals(other.getInList())) return false;
        if (!getNotInList().equals(other.getNotInList())) return false;
        if (hasIgnoreEmpty() != other.hasIgnoreEmpty()) return false;
        if (hasIgnoreEmpty()) {
            if (getIgnoreEmpty()
                    != other.getIgnoreEmpty()) return false;
        }
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero is the "not yet computed" marker; a hash that really works out to 0 is recomputed
        // on each call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash keeps messages of different types with the same field
        // values apart.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasConst()) {
            hash = (37 * hash) + 1;
            // For a set const of 5 the hash becomes 37 * hash + 1 and then 53 * that + 5, since
            // hashLong folds the high 32 bits into the low ones.
            hash = (53 * hash) + Internal.hashLong(
                    getConst());
        }
        if (hasLt()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + Internal.hashLong(
                    getLt());
        }
        if (hasLte()) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashLong(
                    getLte());
        }
        if (hasGt()) {
            hash = (37 * hash) + 4;
            hash = (53 * hash) + Internal.hashLong(
                    getGt());
        }
        if (hasGte()) {
            hash = (37 * hash) + 5;
            hash = (53 * hash) + Internal.hashLong(
                    getGte());
        }
        // Empty lists are skipped, which agrees with equals, where two empty lists are equal.
        if (getInCount() > 0) {
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getInList().hashCode();
        }
        if (getNotInCount() > 0) {
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getNotInList().hashCode();
        }
        if (hasIgnoreEmpty()) {
            hash = (37 * hash) + 8;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIgnoreEmpty());
        }
        // Unknown fields are part of the hash just as they are part of equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Used by the reflection-based field access in GeneratedMessageV3.
        return Validate.internal_static_validate_SInt64Rules_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        SInt64Rules.class, Builder.class);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Attaches the builder to a parent so the parent is notified when this builder changes.
        Builder builder = new Builder(parent);
        return builder;
    }

    @Override
    public Parser<SInt64Rules> getParserForType() {
        return PARSER;
    }

    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a plain new Builder; any other
        // message is merged into a new one.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            SInt64RulesOrBuilder {
        /**
         * Builder bits: 0x01 to 0x10 match the message, 0x20 and 0x40 mean in_ and notIn_ are
         * private mutable copies, and 0x80 marks ignore_empty.
         */
        private int bitField0_;

        private long const_;

        private long lt_;

        private long lte_;

        private long gt_;

        private long gte_;

        /**
         * Starts as the shared empty list; ensureInIsMutable copies it before the first write, so
         * shared lists are never changed in place.
         */
        private com.google.protobuf.Internal.LongList in_ = emptyLongList();

        private com.google.protobuf.Internal.LongList notIn_ = emptyLongList();

        private boolean ignoreEmpty_;

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return Validate.internal_static_validate_SInt64Rules_descriptor;
        }

        public boolean hasConst() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public long getConst() {
            return const_;
        }

        public Builder setConst(long value) {
            // Sets the presence bit before the value, then onChanged notifies any parent builder.
            bitField0_ |= 0x00000001;
            const_ = value;
            onChanged();
            return this;
        }

        public Builder clearConst() {
            // Clears both the presence bit and the value, so the field reads as unset with value
            // 0.
            bitField0_ = (bitField0_ & ~0x00000001);
            const_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public long getLt() {
            return lt_;
        }

        public boolean hasLt() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public long getLte() {
            return lte_;
        }

        public Builder setLt(long value) {
            bitField0_ |= 0x00000002;
            lt_ = value;
            onChanged();
            return this;
        }

        public Builder clearLt() {
            bitField0_ = (bitField0_ & ~0x00000002);
            lt_ = 0L;
            onChanged();
            return this;
        }

        public Builder setLte(long value) {
            bitField0_ |= 0x00000004;
            lte_ = value;
            onChanged();
            return this;
        }

        public boolean hasLte() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public long getGt() {
            return gt_;
        }

        public Builder clearLte() {
            bitField0_ = (bitField0_ & ~0x00000004);
            lte_ = 0L;
            onChanged();
            return this;
        }

        public Builder setGt(long value) {
            bitField0_ |= 0x00000008;
            gt_ = value;
            onChanged();
            return this;
        }

        public boolean hasGt() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public long getGte() {
            return gte_;
        }

        public Builder clearGt() {
            bitField0_ = (bitField0_ & ~0x00000008);
            gt_ = 0L;
            onChanged();
            return this;
        }

        public Builder setGte(long value) {
            bitField0_ |= 0x00000010;
            gte_ = value;
            onChanged();
            return this;
        }

        public boolean hasGte() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public List<Long> getInList() {
            // When the builder owns a mutable copy, it is wrapped read-only so callers cannot
            // bypass the add and set methods; a shared list is returned as is.
            return ((bitField0_ & 0x00000020) == 0x00000020) ? Collections.unmodifiableList(in_)
                    : in_;
        }

        public Builder clearGte() {
            bitField0_ = (bitField0_ & ~0x00000010);
            gte_ = 0L;
            onChanged();
            return this;
        }

        @Override
        public int getInCount() {
            return in_.size();
        }

        @Override
        public long getIn(int index) {
            return in_.getLong(index);
        }

        public Builder setIn(int index, long value) {
            // Copies first if the list is still shared; index must name an existing element.
            ensureInIsMutable();
            in_.setLong(index, value);
            onChanged();
            return this;
        }

        public Builder addIn(long value) {
            ensureInIsMutable();
            in_.addLong(value);
            onChanged();
            return this;
        }

        public Builder addAllIn(
                Iterable<? extends Long> values) {
            // Values are appended in iteration order after any existing elements.
            ensureInIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, in_);
            onChanged();
            return this;
        }

        public Builder clearIn() {
            // Goes back to the shared empty list and drops the mutable bit, so the next add copies
            // again.
            in_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000020);
            onChanged();
            return this;
        }

        @Override
        public List<Long> getNotInList() {
            // Same read-only wrapping as getInList, keyed on the not_in mutable bit 0x40.
            return ((bitField0_ & 0x00000040) == 0x00000040) ? Collections.unmodifiableList(notIn_)
                    : notIn_;
        }

        @Override
        public int getNotInCount() {
            return notIn_.size();
        }

        @Override
        public long getNotIn(int index) {
            return notIn_.getLong(index);
        }

        public Builder setNotIn(int index, long value) {
            ensureNotInIsMutable();
            notIn_.setLong(index, value);
            onChanged();
            return this;
        }

        @Override
        public boolean getIgnoreEmpty() {
            return ignoreEmpty_;
        }

        @Override
        public boolean hasIgnoreEmpty() {
            // Reads bit 0x80, not 0x20 as in the message, because 0x20 marks the in_ copy here.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public Builder addNotIn(long value) {
            ensureNotInIsMutable();
            notIn_.addLong(value);
            onChanged();
            return this;
        }

        public Builder addAllNotIn(
                Iterable<? extends Long> values) {
            ensureNotInIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, notIn_);
            onChanged();
            return this;
        }

        public Builder clearNotIn() {
            notIn_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000040);
            onChanged();
            return this;
        }

        public Builder setIgnoreEmpty(boolean value) {
            // Bit 0x80 is turned into the message's 0x20 by buildPartial.
            bitField0_ |= 0x00000080;
            ignoreEmpty_ = value;
            onChanged();
            return this;
        }

        public Builder clearIgnoreEmpty() {
            bitField0_ = (bitField0_ & ~0x00000080);
            ignoreEmpty_ = false;
            onChanged();
            return this;
        }

        private void ensureInIsMutable() {
            // Copy-on-write: the first change after building, merging or clearing copies the list
            // and records ownership in bit 0x20.
            if (!((bitField0_ & 0x00000020) == 0x00000020)) {
                in_ = mutableCopy(in_);
                bitField0_ |= 0x00000020;
            }
        }

        private void ensureNotInIsMutable() {
            // The same copy-on-write step for notIn_, recorded in bit 0x40.
            if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                notIn_ = mutableCopy(notIn_);
                bitField0_ |= 0x00000040;
            }
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Validate.internal_static_validate_SInt64Rules_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SInt64Rules.class, Builder.class);
        }

        private Builder() {

        }

        private Builder(
                BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Superclass clear resets unknown fields; the rest resets each value and its bit.
            super.clear();
            const_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000001);
            lt_ = 0L;
            lte_ = 0L;
            gt_ = 0L;
            gte_ = 0L;
            // Mask 0x1F clears the lt, lte, gt and gte bits (and const's again) in one step.
            bitField0_ = (bitField0_ & ~0x0000001F);
            in_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000020);
            notIn_ = emptyLongList();
            bitField0_ = (bitField0_ & ~0x00000040);
            ignoreEmpty_ = false;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return Validate.internal_static_validate_SInt64Rules_descriptor;
        }

        @Override
        public SInt64Rules getDefaultInstanceForType() {
            return SInt64Rules.getDefaultInstance();
        }

        @Override
        public SInt64Rules build() {
            SInt64Rules result = buildPartial();
            // Since isInitialized always returns true here, this check does not throw for this
            // type.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SInt64Rules buildPartial() {
            // The message constructor takes state such as unknown fields from the builder; the
            // field copies below fill in the rest.
            SInt64Rules result = new SInt64Rules(this);
            // Reads from the builder's bit layout and writes the message's, which differ for
            // ignore_empty.
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                result.const_ = const_;
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                result.lt_ = lt_;
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                result.lte_ = lte_;
                to_bitField0_ |= 0x00000004;
            }
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                result.gt_ = gt_;
                to_bitField0_ |= 0x00000008;
            }
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                result.gte_ = gte_;
                to_bitField0_ |= 0x00000010;
            }
            // Freezes the list and drops ownership, so the message and builder share it and the
            // builder copies before its next change.
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                in_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000020);
            }
            // Assigned whether or not it was copied; an untouched list is the shared empty list or
            // one already frozen.
            result.in_ = in_;
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                notIn_.makeImmutable();
                bitField0_ = (bitField0_ & ~0x00000040);
            }
            result.notIn_ = notIn_;
            // The builder keeps ignore_empty at bit 0x80, the message at bit 0x20.
            if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                result.ignoreEmpty_ = ignoreEmpty_;
                to_bitField0_ |= 0x00000020;
            }
            // Only bits copied above are set, so the builder's 0x20 and 0x40 ownership bits never
            // reach the message.
            result.bitField0_ = to_bitField0_;
            // onBuilt lets the superclass know a message was produced from this builder.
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
                int index,
                Object value) {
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
            // Other message types are merged by the superclass through reflection.
            if (other instanceof SInt64Rules) {
                return mergeFrom((SInt64Rules) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(SInt64Rules other) {
            // The default instance has nothing set, so merging it returns at once.
            if (other == SInt64Rules.getDefaultInstance()) return this;
            if (other.hasConst()) {
                // Set fields in other overwrite this builder's values; unset ones leave them as
                // they are.
                setConst(other.getConst());
            }
            if (other.hasLt()) {
                setLt(other.getLt());
            }
            if (other.hasLte()) {
                setLte(other.getLte());
            }
            if (other.hasGt()) {
                setGt(other.getGt());
            }
            if (other.hasGte()) {
                setGte(other.getGte());
            }
            if (!other.in_.isEmpty()) {
                // An empty local list just takes other's frozen list and drops ownership, avoiding
                // a copy until the next change.
                if (in_.isEmpty()) {
                    in_ = other.in_;
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    ensureInIsMutable();
                    // Otherwise the values are appended: [1] merged with [2, 3] gives [1, 2, 3].
                    in_.addAll(other.in_);
                }
                onChanged();
            }
            if (!other.notIn_.isEmpty()) {
                if (notIn_.isEmpty()) {
                    notIn_ = other.notIn_;
                    bitField0_ = (bitField0_ & ~0x00000040);
                } else {
                    ensureNotInIsMutable();
                    notIn_.addAll(other.notIn_);
                }
                onChanged();
            }
            if (other.hasIgnoreEmpty()) {
                setIgnoreEmpty(other.getIgnoreEmpty());
            }
            // Unknown fields from other are merged in, not replaced.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field here is required, so any builder state can be built.
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                // A null registry is rejected before any bytes are read.
                throw new java.lang.NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each iteration reads one tag and decodes its field; cases may come in any
                    // order on the wire.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Tag 0 marks the end of input, stopping the loop.
                            done = true;
                            break;
                        default: {
                            // Unknown tags are kept in the unknown field set; false from
                            // parseUnknownField marks an end-group tag, which also ends this
                            // message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1 as a varint; a repeated field overwrites the
                            // earlier value, last one wins.
                            const_ = input.readSInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        case 16: {
                            lt_ = input.readSInt64();
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 24: {
                            lte_ = input.readSInt64();
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 32: {
                            gt_ = input.readSInt64();
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        case 40: {
                            gte_ = input.readSInt64();
                            bitField0_ |= 0x00000010;
                            break;
                        }
                        case 48: {
                            // Tag 48 is field 6 unpacked, one value per tag, as writeTo produces
                            // it.
                            long v = input.readSInt64();
                            ensureInIsMutable();
                            in_.addLong(v);
                            break;
                        }
                        case 50: {
                            // packed encoding
                            int length = input.readRawVarint32();
                            // pushLimit keeps the loop from reading past the packed payload;
                            // popLimit restores the outer limit.
                            int limit = input.pushLimit(length);
                            ensureInIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                in_.addLong(
                                        input.readSInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 56: {
                            // Tag 56 is field 7 unpacked; tag 58 below is its packed form, so both
                            // wire encodings are accepted.
                            long v = input.readSInt64();
                            ensureNotInIsMutable();
                            notIn_.addLong(v);
                            break;
                        }
                        case 58: {
                            // packed encoding
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            ensureNotInIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                notIn_.addLong(
                                        input.readSInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 64: {
                            // Tag 64 is field 8; the builder records it in bit 0x80.
                            ignoreEmpty_ = input.readBool();
                            bitField0_ |= 0x00000080;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // unwrapIOException rethrows a wrapped I/O failure as the underlying IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent is notified of fields merged before
                // the error.
                onChanged();
            }
            return this;
        }
    }
}
