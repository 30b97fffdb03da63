/*
 * Holds five optional fixed32 values (const, lt, lte, gt, gte), two repeated fixed32 lists (in,
 * not_in) and an optional bool (ignore_empty) as a protobuf message, together with a mutable
 * Builder that fills it. Values reach the Builder through setters, mergeFrom of another message,
 * or mergeFrom(CodedInputStream), which the static PARSER drives for every parseFrom overload.
 * buildPartial copies present scalars into a new message with a presence bitmask, and writeTo,
 * getSerializedSize, equals and hashCode all consult that mask, so an unset field differs from one
 * set to zero. The Builder hands its repeated lists to built messages without copying and copies
 * them before its next write. Descriptor and accessor table come from the Validate class.
 */
package com.velberia.kim.proto.validate;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf type {@code com.velberia.kim.proto.validate.Fixed32Rules}
 */
public final class Fixed32Rules extends
        com.google.protobuf.GeneratedMessageV3 implements
        Fixed32RulesOrBuilder {
   private static final long serialVersionUID = 0L;

   // Use Fixed32Rules.newBuilder() to construct.
   private Fixed32Rules(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   /**
    * Produces a message with no presence bits, every scalar at zero and both lists set to the
    * empty list from emptyIntList; serves the default instance and newInstance.
    */
   private Fixed32Rules() {
      in_ = emptyIntList();
      notIn_ = emptyIntList();
   }

   @Override
   @SuppressWarnings({"unused"})
   protected Object newInstance(
           UnusedPrivateParameter unused) {
      return new Fixed32Rules();
   }

   @Override
   public final UnknownFieldSet getUnknownFields() {
      // Returns the stored unknown-field set as is; writeTo, getSerializedSize, equals and
      // hashCode each take it into account.
      return this.unknownFields;
   }

   public static final com.google.protobuf.Descriptors.Descriptor
   getDescriptor() {
      return Validate.internal_static_validate_Fixed32Rules_descriptor;
   }

   @Override
   protected FieldAccessorTable
   internalGetFieldAccessorTable() {
      // Returns the table from Validate after making sure its accessors are bound to this class
      // and its Builder, which reflective field access through the descriptor relies on.
      return Validate.internal_static_validate_Fixed32Rules_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      Fixed32Rules.class, Fixed32Rules.Builder.class);
   }

   /**
    * Presence mask for the built message: 0x01 const, 0x02 lt, 0x04 lte, 0x08 gt, 0x10 gte, 0x20
    * ignore_empty; the lists need no bit because emptiness stands for absence.
    */
   private int bitField0_;
   public static final int CONST_FIELD_NUMBER = 1;
   private int const_;
   /**
    * <code>optional fixed32 const = 1;</code>
    */
   @Override
   public boolean hasConst() {
      // Reports presence, not value: a const explicitly set to 0 makes this true, while getConst
      // returns 0 whether or not the field was set.
      return ((bitField0_ & 0x00000001) == 0x00000001);
   }
   /**
    * <code>optional fixed32 const = 1;</code>
    */
   @Override
   public int getConst() {
      return const_;
   }

   public static final int LT_FIELD_NUMBER = 2;
   private int lt_;
   /**
    * <code>optional fixed32 lt = 2;</code>
    */
   @Override
   public boolean hasLt() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
   }
   /**
    * <code>optional fixed32 lt = 2;</code>
    */
   @Override
   public int getLt() {
      return lt_;
   }

   public static final int LTE_FIELD_NUMBER = 3;
   private int lte_;
   /**
    * <code>optional fixed32 lte = 3;</code>
    */
   @Override
   public boolean hasLte() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
   }
   /**
    * <code>optional fixed32 lte = 3;</code>
    */
   @Override
   public int getLte() {
      return lte_;
   }

   public static final int GT_FIELD_NUMBER = 4;
   private int gt_;
   /**
    * <code>optional fixed32 gt = 4;</code>
    */
   @Override
   public boolean hasGt() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
   }
   /**
    * <code>optional fixed32 gt = 4;</code>
    */
   @Override
   public int getGt() {
      return gt_;
   }

   public static final int GTE_FIELD_NUMBER = 5;
   private int gte_;
   /**
    * <code>optional fixed32 gte = 5;</code>
    */
   @Override
   public boolean hasGte() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
   }
   /**
    * <code>optional fixed32 gte = 5;</code>
    */
   @Override
   public int getGte() {
      return gte_;
   }

   public static final int IN_FIELD_NUMBER = 6;
   /**
    * Kept as an Internal.IntList so elements stay unboxed ints; in a built message it is either
    * the empty list or the list buildPartial made immutable.
    */
   private Internal.IntList in_;
   /**
    * <code>repeated fixed32 in = 6;</code>
    */
   @Override
   public List<Integer>
   getInList() {
      // Returns the internal list itself rather than a copy, relying on buildPartial having made
      // it immutable.
      return in_;
   }
   /**
    * <code>repeated fixed32 in = 6;</code>
    */
   @Override
   public int getInCount() {
      return in_.size();
   }
   /**
    * <code>repeated fixed32 in = 6;</code>
    */
   @Override
   public int getIn(int index) {
      return in_.getInt(index);
   }

   public static final int NOT_IN_FIELD_NUMBER = 7;
   private Internal.IntList notIn_;
   /**
    * <code>repeated fixed32 not_in = 7;</code>
    */
   @Override
   public List<Integer>
   getNotInList() {
      return notIn_;
   }
   /**
    * <code>repeated fixed32 not_in = 7;</code>
    */
   @Override
   public int getNotInCount() {
      return notIn_.size();
   }
   /**
    * <code>repeated fixed32 not_in = 7;</code>
    */
   @Override
   public int getNotIn(int index) {
      return notIn_.getInt(index);
   }

   public static final int IGNORE_EMPTY_FIELD_NUMBER = 8;
   private boolean ignoreEmpty_;
   /**
    * <code>optional bool ignore_empty = 8;</code>
    */
   @Override
   public boolean hasIgnoreEmpty() {
      // Message bit 0x20 means ignore_empty here, while the Builder uses 0x80 for it because its
      // own 0x20 and 0x40 track list ownership; buildPartial translates one to the other.
      return ((bitField0_ & 0x00000020) == 0x00000020);
   }
   /**
    * <code>optional bool ignore_empty = 8;</code>
    */
   @Override
   public boolean getIgnoreEmpty() {
      return ignoreEmpty_;
   }

   /**
    * Memo for isInitialized: -1 means not yet computed, 1 true, 0 false.
    */
   private byte memoizedIsInitialized = -1;
   @Override
   public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field is declared required, so nothing is checked before the result is cached as 1.
      memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public void writeTo(CodedOutputStream output)
           throws IOException {
      // Fields are written in field-number order, each optional scalar only when its presence bit
      // is set; a field set to 0 is still written if present.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
         output.writeFixed32(1, const_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
         output.writeFixed32(2, lt_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
         output.writeFixed32(3, lte_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
         output.writeFixed32(4, gt_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
         output.writeFixed32(5, gte_);
      }
      // Lists are written unpacked, one tag byte and four data bytes per element, so three entries
      // cost 15 bytes, matching the sum in getSerializedSize.
      for (int i = 0; i < in_.size(); i++) {
         output.writeFixed32(6, in_.getInt(i));
      }
      for (int i = 0; i < notIn_.size(); i++) {
         output.writeFixed32(7, notIn_.getInt(i));
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
         output.writeBool(8, ignoreEmpty_);
      }
      // Unknown fields go out last, after every known field.
      unknownFields.writeTo(output);
   }

   @Override
   public int getSerializedSize() {
      // memoizedSize stays -1 until the first computation; afterwards the cached value is
      // returned, which holds because a built message does not change.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Each present fixed32 among fields 1 to 5 costs a one-byte tag plus four data bytes, so 5;
      // with only const and gte set the total so far is 10.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeFixed32Size(1, const_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeFixed32Size(2, lt_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeFixed32Size(3, lte_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeFixed32Size(4, gt_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeFixed32Size(5, gte_);
      }
      {
         // Mirrors the unpacked loop in writeTo: 4 data bytes plus a 1-byte tag per element, since
         // the tags of fields 6 and 7 fit in one byte; an empty list adds 0.
         int dataSize = 0;
         dataSize = 4 * getInList().size();
         size += dataSize;
         // one tag byte per element
         size += 1 * getInList().size();
      }
      {
         int dataSize = 0;
         dataSize = 4 * getNotInList().size();
         size += dataSize;
         // one tag byte per element
         size += 1 * getNotInList().size();
      }
      // For field 8 this is 2 bytes: a one-byte tag and a one-byte varint.
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
         size += com.google.protobuf.CodedOutputStream
                 .computeBoolSize(8, ignoreEmpty_);
      }
      size += unknownFields.getSerializedSize();
      // Cached so later calls, including those made while writing, skip the recount.
      memoizedSize = size;
      return size;
   }

   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      }
      // Objects of another class fall back to the superclass comparison instead of returning false
      // directly.
      if (!(obj instanceof Fixed32Rules)) {
         return super.equals(obj);
      }
      Fixed32Rules other = (Fixed32Rules) obj;

      // Presence is compared before value, so an unset const and a const set to 0 are unequal
      // although getConst returns 0 for both.
      if (hasConst() != other.hasConst()) return false;
      if (hasConst()) {
         if (getConst()
                 != other.getConst()) return false;
      }
      if (hasLt() != other.hasLt()) return false;
      if (hasLt()) {
         if (getLt()
                 != other.getLt()) return false;
      }
      if (hasLte() != other.hasLte()) return false;
      if (hasLte()) {
         if (getLte()
                 != other.getLte()) return false;
      }
      if (hasGt() != other.hasGt()) return false;
      if (hasGt()) {
         if (getGt()
                 != other.getGt()) return false;
      }
      if (hasGte() != other.hasGte()) return false;
      if (hasGte()) {
         if (getGte()
                 != other.getGte()) return false;
      }
      // List comparison is element-wise and order-sensitive: [1, 2] and [2, 1] differ.
      if (!getInList()
              .equals(other.getInList())) return false;
      if (!getNotInList()
              .equals(other.getNotInList())) return false;
      if (hasIgnoreEmpty() != other.hasIgnoreEmpty()) return false;
      if (hasIgnoreEmpty()) {
         if (getIgnoreEmpty()
                 != other.getIgnoreEmpty()) return false;
      }
      // Two messages with identical known fields still differ if their unknown fields do.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // A stored value of 0 means not yet computed.
      if (memoizedHashCode != 0) {
         return memoizedHashCode;
      }
      // Starts from 41, mixes in the descriptor, then for each present field its number and value;
      // with only const = 7 set, a running value h becomes 53 * (37 * h + 1) + 7.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasConst()) {
         hash = (37 * hash) + CONST_FIELD_NUMBER;
         hash = (53 * hash) + getConst();
      }
      if (hasLt()) {
         hash = (37 * hash) + LT_FIELD_NUMBER;
         hash = (53 * hash) + getLt();
      }
      if (hasLte()) {
         hash = (37 * hash) + LTE_FIELD_NUMBER;
         hash = (53 * hash) + getLte();
      }
      if (hasGt()) {
         hash = (37 * hash) + GT_FIELD_NUMBER;
         hash = (53 * hash) + getGt();
      }
      if (hasGte()) {
         hash = (37 * hash) + GTE_FIELD_NUMBER;
         hash = (53 * hash) + getGte();
      }
      // A list counts only when non-empty, so an empty list hashes like an absent one, consistent
      // with equals.
      if (getInCount() > 0) {
         hash = (37 * hash) + IN_FIELD_NUMBER;
         hash = (53 * hash) + getInList().hashCode();
      }
      if (getNotInCount() > 0) {
         hash = (37 * hash) + NOT_IN_FIELD_NUMBER;
         hash = (53 * hash) + getNotInList().hashCode();
      }
      if (hasIgnoreEmpty()) {
         hash = (37 * hash) + IGNORE_EMPTY_FIELD_NUMBER;
         hash = (53 * hash) + Internal.hashBoolean(
                 getIgnoreEmpty());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
   }

   /**
    * Every byte-oriented overload delegates to PARSER, which throws InvalidProtocolBufferException
    * with the partly read message attached when input is malformed.
    */
   public static Fixed32Rules parseFrom(
           java.nio.ByteBuffer data)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
   public static Fixed32Rules parseFrom(
           java.nio.ByteBuffer data,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
   public static Fixed32Rules parseFrom(
           com.google.protobuf.ByteString data)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
   public static Fixed32Rules parseFrom(
           com.google.protobuf.ByteString data,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
   public static Fixed32Rules parseFrom(byte[] data)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
   public static Fixed32Rules parseFrom(
           byte[] data,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
   /**
    * Stream-based overloads may additionally throw IOException raised while reading the stream.
    */
   public static Fixed32Rules parseFrom(java.io.InputStream input)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseWithIOException(PARSER, input);
   }
   public static Fixed32Rules parseFrom(
           java.io.InputStream input,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
   }
   /**
    * Delimited variants read a varint length prefix first, so several messages can be read one
    * after another from the same stream.
    */
   public static Fixed32Rules parseDelimitedFrom(java.io.InputStream input)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input);
   }
   public static Fixed32Rules parseDelimitedFrom(
           java.io.InputStream input,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }
   public static Fixed32Rules parseFrom(
           com.google.protobuf.CodedInputStream input)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseWithIOException(PARSER, input);
   }
   public static Fixed32Rules parseFrom(
           com.google.protobuf.CodedInputStream input,
           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
           throws IOException {
      return com.google.protobuf.GeneratedMessageV3
              .parseWithIOException(PARSER, input, extensionRegistry);
   }

   @Override
   public Builder newBuilderForType() { return newBuilder(); }
   /**
    * Every builder from here starts empty, since toBuilder on DEFAULT_INSTANCE skips merging.
    */
   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }
   /**
    * Copies each present field, both lists and the unknown fields of prototype into a fresh
    * builder through mergeFrom(Fixed32Rules).
    */
   public static Builder newBuilder(Fixed32Rules prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }
   @Override
   public Builder toBuilder() {
      // The default instance has nothing to copy, so a bare Builder suffices; any other message is
      // merged in field by field.
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
   }

   @Override
   protected Builder newBuilderForType(
           BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
   }
   /**
    * Protobuf type {@code com.velberia.kim.proto.validate.Fixed32Rules}
    */
   public static final class Builder extends
           com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
           Fixed32RulesOrBuilder {
      /**
       * The Builder keeps the same fields as the message but with its own bit layout in
       * bitField0_, and reports the same descriptor as the message.
       */
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
         return Validate.internal_static_validate_Fixed32Rules_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
         return Validate.internal_static_validate_Fixed32Rules_fieldAccessorTable
                 .ensureFieldAccessorsInitialized(
                         Fixed32Rules.class, Fixed32Rules.Builder.class);
      }

      // Construct using Fixed32Rules.newBuilder()
      private Builder() {
      }

      private Builder(
              BuilderParent parent) {
         super(parent);
      }
      @Override
      public Builder clear() {
         // Resets each field and drops every presence and ownership bit, so the next list write
         // takes a fresh mutable copy instead of touching a list a built message may share.
         super.clear();
         const_ = 0;
         bitField0_ = (bitField0_ & ~0x00000001);
         lt_ = 0;
         bitField0_ = (bitField0_ & ~0x00000002);
         lte_ = 0;
         bitField0_ = (bitField0_ & ~0x00000004);
         gt_ = 0;
         bitField0_ = (bitField0_ & ~0x00000008);
         gte_ = 0;
         bitField0_ = (bitField0_ & ~0x00000010);
         in_ = emptyIntList();
         bitField0_ = (bitField0_ & ~0x00000020);
         notIn_ = emptyIntList();
         bitField0_ = (bitField0_ & ~0x00000040);
         ignoreEmpty_ = false;
         bitField0_ = (bitField0_ & ~0x00000080);
         return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
         return Validate.internal_static_validate_Fixed32Rules_descriptor;
      }

      @Override
      public Fixed32Rules getDefaultInstanceForType() {
         return Fixed32Rules.getDefaultInstance();
      }

      @Override
      public Fixed32Rules build() {
         // The message's isInitialized always returns true, so in practice build returns the same
         // result as buildPartial.
         Fixed32Rules result = buildPartial();
         if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
         }
         return result;
      }

      @Override
      public Fixed32Rules buildPartial() {
         // Builder state stays in place after building, so the same builder can go on to produce
         // further messages.
         Fixed32Rules result = new Fixed32Rules(this);
         // Snapshot of the bits taken before the list-ownership bits are cleared below;
         // ignore_empty's presence is read from it.
         int from_bitField0_ = bitField0_;
         int to_bitField0_ = 0;
         if (((bitField0_ & 0x00000001) == 0x00000001)) {
            result.const_ = const_;
            to_bitField0_ |= 0x00000001;
         }
         if (((bitField0_ & 0x00000002) == 0x00000002)) {
            result.lt_ = lt_;
            to_bitField0_ |= 0x00000002;
         }
         if (((bitField0_ & 0x00000004) == 0x00000004)) {
            result.lte_ = lte_;
            to_bitField0_ |= 0x00000004;
         }
         if (((bitField0_ & 0x00000008) == 0x00000008)) {
            result.gt_ = gt_;
            to_bitField0_ |= 0x00000008;
         }
         if (((bitField0_ & 0x00000010) == 0x00000010)) {
            result.gte_ = gte_;
            to_bitField0_ |= 0x00000010;
         }
         // Instead of copying, the list is frozen and handed to the message; clearing the
         // ownership bit makes the builder copy it before its next change, so the built message
         // never sees later edits.
         if (((bitField0_ & 0x00000020) == 0x00000020)) {
            in_.makeImmutable();
            bitField0_ = (bitField0_ & ~0x00000020);
         }
         result.in_ = in_;
         if (((bitField0_ & 0x00000040) == 0x00000040)) {
            notIn_.makeImmutable();
            bitField0_ = (bitField0_ & ~0x00000040);
         }
         result.notIn_ = notIn_;
         // Builder bit 0x80 becomes message bit 0x20, since the message has no ownership bits
         // occupying that slot.
         if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
            result.ignoreEmpty_ = ignoreEmpty_;
            to_bitField0_ |= 0x00000020;
         }
         result.bitField0_ = to_bitField0_;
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
      public Builder mergeFrom(Message other) {
         // A message of this exact class takes the typed path; any other message goes through the
         // superclass's descriptor-based merging.
         if (other instanceof Fixed32Rules) {
            return mergeFrom((Fixed32Rules)other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      public Builder mergeFrom(Fixed32Rules other) {
         // Merging the default instance would change nothing, so it returns at once.
         if (other == Fixed32Rules.getDefaultInstance()) return this;
         // Only fields present in other are copied, overwriting this builder's values; fields
         // absent in other leave ours unchanged.
         if (other.hasConst()) {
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
         // When our list is empty, other's list is adopted without copying and the ownership bit
         // cleared, so a later write copies it first; otherwise elements are appended, e.g. [1]
         // merged with [2, 3] gives [1, 2, 3].
         if (!other.in_.isEmpty()) {
            if (in_.isEmpty()) {
               in_ = other.in_;
               bitField0_ = (bitField0_ & ~0x00000020);
            } else {
               ensureInIsMutable();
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
         // Unknown fields of other are merged in as well, not replaced.
         this.mergeUnknownFields(other.unknownFields);
         onChanged();
         return this;
      }

      @Override
      public final boolean isInitialized() {
         // Always true, as no field of this message is required.
         return true;
      }

      @Override
      public Builder mergeFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws IOException {
         // A null registry is rejected with NullPointerException before anything is read.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         try {
            boolean done = false;
            while (!done) {
               // Each tag is (field number << 3) | wire type; a tag of 0 means the input is
               // exhausted and stops the loop.
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  // 13 = (1 << 3) | 5, field 1 as a four-byte fixed32; cases 21, 29, 37 and 45
                  // follow the same pattern for fields 2 to 5, and a repeated occurrence
                  // overwrites, so the last value wins.
                  case 13: {
                     const_ = input.readFixed32();
                     bitField0_ |= 0x00000001;
                     break;
                  }
                  case 21: {
                     lt_ = input.readFixed32();
                     bitField0_ |= 0x00000002;
                     break;
                  }
                  case 29: {
                     lte_ = input.readFixed32();
                     bitField0_ |= 0x00000004;
                     break;
                  }
                  case 37: {
                     gt_ = input.readFixed32();
                     bitField0_ |= 0x00000008;
                     break;
                  }
                  case 45: {
                     gte_ = input.readFixed32();
                     bitField0_ |= 0x00000010;
                     break;
                  }
                  // 50 = (6 << 3) | 2, field 6 packed into one length-delimited block: the varint
                  // length becomes a temporary limit and fixed32 values are read until it is used
                  // up, so a length of 8 yields two entries.
                  case 50: {
                     // packed encoding
                     int limit = input.pushLimit(input.readRawVarint32());
                     ensureInIsMutable();
                     while (input.getBytesUntilLimit() > 0) {
                        in_.addInt(input.readFixed32());
                     }
                     input.popLimit(limit);
                     break;
                  }
                  // 53 = (6 << 3) | 5, a single unpacked element; packed and unpacked forms may
                  // both occur in one input and accumulate in the order read.
                  case 53: {
                     int value = input.readFixed32();
                     ensureInIsMutable();
                     in_.addInt(value);
                     break;
                  }
                  // 58 and 61 are the packed and unpacked forms of field 7, handled exactly like
                  // 50 and 53 but into notIn_.
                  case 58: {
                     // packed encoding
                     int limit = input.pushLimit(input.readRawVarint32());
                     ensureNotInIsMutable();
                     while (input.getBytesUntilLimit() > 0) {
                        notIn_.addInt(input.readFixed32());
                     }
                     input.popLimit(limit);
                     break;
                  }
                  case 61: {
                     int value = input.readFixed32();
                     ensureNotInIsMutable();
                     notIn_.addInt(value);
                     break;
                  }
                  // 64 = (8 << 3) | 0, field 8 as a varint bool; its builder presence bit is 0x80.
                  case 64: {
                     ignoreEmpty_ = input.readBool();
                     bitField0_ |= 0x00000080;
                     break;
                  }
                  // Any other tag is kept as an unknown field; a false return from
                  // parseUnknownField ends this message.
                  default: {
                     if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // A protobuf error that wraps an I/O failure is rethrown as that IOException; other
            // parse errors propagate as they are.
            throw e.unwrapIOException();
         } finally {
            // onChanged runs even when parsing fails, because fields read before the error are
            // already stored in this builder.
            onChanged();
         }
         return this;
      }
      /**
       * Builder bits: 0x01 to 0x10 mark the five scalars as in the message, 0x20 and 0x40 mark in_
       * and notIn_ as privately owned and writable, 0x80 marks ignore_empty present.
       */
      private int bitField0_;

      private int const_ ;
      /**
       * <code>optional fixed32 const = 1;</code>
       */
      @Override
      public boolean hasConst() {
         return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>optional fixed32 const = 1;</code>
       */
      @Override
      public int getConst() {
         return const_;
      }
      /**
       * <code>optional fixed32 const = 1;</code>
       */
      public Builder setConst(int value) {
         // Setting marks the field present even for 0, so hasConst reports true afterwards; the
         // setters for lt, lte, gt and gte follow the same rule.
         bitField0_ |= 0x00000001;
         const_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional fixed32 const = 1;</code>
       */
      public Builder clearConst() {
         // Clearing drops presence and resets the value to 0, leaving the builder as if const had
         // never been set.
         bitField0_ = (bitField0_ & ~0x00000001);
         const_ = 0;
         onChanged();
         return this;
      }

      private int lt_ ;
      /**
       * <code>optional fixed32 lt = 2;</code>
       */
      @Override
      public boolean hasLt() {
         return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional fixed32 lt = 2;</code>
       */
      @Override
      public int getLt() {
         return lt_;
      }
      /**
       * <code>optional fixed32 lt = 2;</code>
       */
      public Builder setLt(int value) {
         bitField0_ |= 0x00000002;
         lt_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional fixed32 lt = 2;</code>
       */
      public Builder clearLt() {
         bitField0_ = (bitField0_ & ~0x00000002);
         lt_ = 0;
         onChanged();
         return this;
      }

      private int lte_ ;
      /**
       * <code>optional fixed32 lte = 3;</code>
       */
      @Override
      public boolean hasLte() {
         return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>optional fixed32 lte = 3;</code>
       */
      @Override
      public int getLte() {
         return lte_;
      }
      /**
       * <code>optional fixed32 lte = 3;</code>
       */
      public Builder setLte(int value) {
         bitField0_ |= 0x00000004;
         lte_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional fixed32 lte = 3;</code>
       */
      public Builder clearLte() {
         bitField0_ = (bitField0_ & ~0x00000004);
         lte_ = 0;
         onChanged();
         return this;
      }

      private int gt_ ;
      /**
       * <code>optional fixed32 gt = 4;</code>
       */
      @Override
      public boolean hasGt() {
         return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>optional fixed32 gt = 4;</code>
       */
      @Override
      public int getGt() {
         return gt_;
      }
      /**
       * <code>optional fixed32 gt = 4;</code>
       */
      public Builder setGt(int value) {
         bitField0_ |= 0x00000008;
         gt_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional fixed32 gt = 4;</code>
       */
      public Builder clearGt() {
         bitField0_ = (bitField0_ & ~0x00000008);
         gt_ = 0;
         onChanged();
         return this;
      }

      private int gte_ ;
      /**
       * <code>optional fixed32 gte = 5;</code>
       */
      @Override
      public boolean hasGte() {
         return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>optional fixed32 gte = 5;</code>
       */
      @Override
      public int getGte() {
         return gte_;
      }
      /**
       * <code>optional fixed32 gte = 5;</code>
       */
      public Builder setGte(int value) {
         bitField0_ |= 0x00000010;
         gte_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional fixed32 gte = 5;</code>
       */
      public Builder clearGte() {
         bitField0_ = (bitField0_ & ~0x00000010);
         gte_ = 0;
         onChanged();
         return this;
      }

      /**
       * Begins as the empty list from emptyIntList; bit 0x20 of bitField0_ tells whether in_ is a
       * private copy this builder may write to.
       */
      private Internal.IntList in_ = emptyIntList();
      private void ensureInIsMutable() {
         // Copy-on-write: the first write after construction, clear, list adoption in mergeFrom or
         // buildPartial copies the list first, so lists held by built messages are never changed.
         if (!((bitField0_ & 0x00000020) == 0x00000020)) {
            in_ = mutableCopy(in_);
            bitField0_ |= 0x00000020;
         }
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      @Override
      public List<Integer>
      getInList() {
         // While the builder owns a writable list, callers get a read-only view so they cannot
         // change it without onChanged; otherwise the unowned list is returned directly.
         return ((bitField0_ & 0x00000020) == 0x00000020) ?
                 java.util.Collections.unmodifiableList(in_) : in_;
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      @Override
      public int getInCount() {
         return in_.size();
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      @Override
      public int getIn(int index) {
         return in_.getInt(index);
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      public Builder setIn(
              int index, int value) {
         ensureInIsMutable();
         in_.setInt(index, value);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      public Builder addIn(int value) {
         ensureInIsMutable();
         in_.addInt(value);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      public Builder addAllIn(
              Iterable<? extends Integer> values) {
         ensureInIsMutable();
         // Appends values in iteration order after taking ownership of the list.
         AbstractMessageLite.Builder.addAll(
                 values, in_);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 in = 6;</code>
       */
      public Builder clearIn() {
         // Replaces the list rather than emptying it in place, because the current one may be held
         // by a built message.
         in_ = emptyIntList();
         bitField0_ = (bitField0_ & ~0x00000020);
         onChanged();
         return this;
      }

      private Internal.IntList notIn_ = emptyIntList();
      /**
       * Same copy-on-write scheme as ensureInIsMutable, using ownership bit 0x40 for notIn_.
       */
      private void ensureNotInIsMutable() {
         if (!((bitField0_ & 0x00000040) == 0x00000040)) {
            notIn_ = mutableCopy(notIn_);
            bitField0_ |= 0x00000040;
         }
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      @Override
      public List<Integer>
      getNotInList() {
         return ((bitField0_ & 0x00000040) == 0x00000040) ?
                 java.util.Collections.unmodifiableList(notIn_) : notIn_;
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      @Override
      public int getNotInCount() {
         return notIn_.size();
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      @Override
      public int getNotIn(int index) {
         return notIn_.getInt(index);
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      public Builder setNotIn(
              int index, int value) {
         ensureNotInIsMutable();
         notIn_.setInt(index, value);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      public Builder addNotIn(int value) {
         ensureNotInIsMutable();
         notIn_.addInt(value);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      public Builder addAllNotIn(
              Iterable<? extends Integer> values) {
         ensureNotInIsMutable();
         AbstractMessageLite.Builder.addAll(
                 values, notIn_);
         onChanged();
         return this;
      }
      /**
       * <code>repeated fixed32 not_in = 7;</code>
       */
      public Builder clearNotIn() {
         notIn_ = emptyIntList();
         bitField0_ = (bitField0_ & ~0x00000040);
         onChanged();
         return this;
      }

      private boolean ignoreEmpty_ ;
      /**
       * <code>optional bool ignore_empty = 8;</code>
       */
      @Override
      public boolean hasIgnoreEmpty() {
         return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>optional bool ignore_empty = 8;</code>
       */
      @Override
      public boolean getIgnoreEmpty() {
         return ignoreEmpty_;
      }
      /**
       * <code>optional bool ignore_empty = 8;</code>
       */
      public Builder setIgnoreEmpty(boolean value) {
         // Presence of ignore_empty uses builder bit 0x80; setting false still marks it present.
         bitField0_ |= 0x00000080;
         ignoreEmpty_ = value;
         onChanged();
         return this;
      }
      /**
       * <code>optional bool ignore_empty = 8;</code>
       */
      public Builder clearIgnoreEmpty() {
         bitField0_ = (bitField0_ & ~0x00000080);
         ignoreEmpty_ = false;
         onChanged();
         return this;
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

   private static final Fixed32Rules DEFAULT_INSTANCE;
   static {
      // Created once during class initialization with nothing set; it backs newBuilder,
      // getDefaultInstance and the identity checks in toBuilder and mergeFrom(Fixed32Rules).
      DEFAULT_INSTANCE = new Fixed32Rules();
   }

   public static Fixed32Rules getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Every parse path ends in parsePartialFrom, which fills a fresh builder and returns
    * buildPartial without an initialization check.
    */
   @Deprecated public static final Parser<Fixed32Rules>
           PARSER = new AbstractParser<Fixed32Rules>() {
      @Override
      public Fixed32Rules parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
         Builder builder = newBuilder();
         try {
            builder.mergeFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            // On each failure the fields read so far are attached as the unfinished message; plain
            // I/O errors are wrapped into InvalidProtocolBufferException first.
            throw e.setUnfinishedMessage(builder.buildPartial());
         } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(builder.buildPartial());
         }
         return builder.buildPartial();
      }
   };

   /**
    * Returns the same shared PARSER instance that getParserForType returns.
    */
   public static Parser<Fixed32Rules> parser() {
      return PARSER;
   }

   @Override
   public Parser<Fixed32Rules> getParserForType() {
      return PARSER;
   }

   @Override
   public Fixed32Rules getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

}
