package com.velberia.kim.proto.validate;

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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 * FloatRules describes the rules applied to `float` values.
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.validate.FloatRules}
 */
public final class FloatRules extends GeneratedMessageV3
    implements
    FloatRulesOrBuilder {
private static final long serialVersionUID = 0L;
  // Use FloatRules.newBuilder() to construct.
  private FloatRules(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Starts both lists as shared empty lists so the default instance and parsed messages never hold
   * null lists.
   */
  private FloatRules() {
    in_ = emptyFloatList();
    notIn_ = emptyFloatList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new FloatRules();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Validate.internal_static_validate_FloatRules_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Validate.internal_static_validate_FloatRules_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FloatRules.class, Builder.class);
  }

  /**
   * Presence bits in the built message: 0x01 const, 0x02 lt, 0x04 lte, 0x08 gt, 0x10 gte, 0x20
   * ignoreEmpty. The lists have no presence bit. The Builder uses a different layout, which
   * buildPartial translates.
   */
  private int bitField0_;
  public static final int CONST_FIELD_NUMBER = 1;
  private float const_;
  /**
   * <code>float const = 1;</code>
   * @return Whether the const field is set.
   */
  @Override
  public boolean hasConst() {
    // True even when const was set to 0, because presence comes from the bit and not from the
    // value.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>float const = 1;</code>
   * @return The const.
   */
  @Override
  public float getConst() {
    return const_;
  }

  public static final int LT_FIELD_NUMBER = 2;
  private float lt_;
  /**
   * <code>float lt = 2;</code>
   * @return Whether the lt field is set.
   */
  @Override
  public boolean hasLt() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>float lt = 2;</code>
   * @return The lt.
   */
  @Override
  public float getLt() {
    return lt_;
  }

  public static final int LTE_FIELD_NUMBER = 3;
  private float lte_;
  /**
   * <code>float lte = 3;</code>
   * @return Whether the lte field is set.
   */
  @Override
  public boolean hasLte() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>float lte = 3;</code>
   * @return The lte.
   */
  @Override
  public float getLte() {
    return lte_;
  }

  public static final int GT_FIELD_NUMBER = 4;
  private float gt_;
  /**
   * <code>float gt = 4;</code>
   * @return Whether the gt field is set.
   */
  @Override
  public boolean hasGt() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>float gt = 4;</code>
   * @return The gt.
   */
  @Override
  public float getGt() {
    return gt_;
  }

  public static final int GTE_FIELD_NUMBER = 5;
  private float gte_;
  /**
   * <code>float gte = 5;</code>
   * @return Whether the gte field is set.
   */
  @Override
  public boolean hasGte() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>float gte = 5;</code>
   * @return The gte.
   */
  @Override
  public float getGte() {
    return gte_;
  }

  public static final int IN_FIELD_NUMBER = 6;
  private Internal.FloatList in_;
  /**
   * <code>repeated float in = 6;</code>
   * @return A list containing the in.
   */
  @Override
  public List<Float>
      getInList() {
    // Returns the list held by the message. After buildPartial it has been made immutable, so
    // callers cannot change it through this view.
    return in_;
  }
  /**
   * <code>repeated float in = 6;</code>
   * @return The count of in.
   */
  @Override
  public int getInCount() {
    return in_.size();
  }
  /**
   * <code>repeated float in = 6;</code>
   * @param index The index of the element to return.
   * @return The in at the given index.
   */
  @Override
  public float getIn(int index) {
    return in_.getFloat(index);
  }

  public static final int NOT_IN_FIELD_NUMBER = 7;
  private Internal.FloatList notIn_;
  /**
   * <code>repeated float not_in = 7;</code>
   * @return A list containing the notIn.
   */
  @Override
  public List<Float>
      getNotInList() {
    return notIn_;
  }
  /**
   * <code>repeated float not_in = 7;</code>
   * @return The count of notIn.
   */
  @Override
  public int getNotInCount() {
    return notIn_.size();
  }
  /**
   * <code>repeated float not_in = 7;</code>
   * @param index The index of the element to return.
   * @return The notIn at the given index.
   */
  @Override
  public float getNotIn(int index) {
    return notIn_.getFloat(index);
  }

  public static final int IGNORE_EMPTY_FIELD_NUMBER = 8;
  private boolean ignoreEmpty_;
  /**
   * <code>bool ignore_empty = 8;</code>
   * @return Whether the ignoreEmpty field is set.
   */
  @Override
  public boolean hasIgnoreEmpty() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>bool ignore_empty = 8;</code>
   * @return The ignoreEmpty.
   */
  @Override
  public boolean getIgnoreEmpty() {
    return ignoreEmpty_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // A cached 1 or 0 skips the check. -1 means the check has not run yet.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // There are no required fields, so the check always ends with 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeFloat(1, const_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeFloat(2, lt_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeFloat(3, lte_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeFloat(4, gt_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeFloat(5, gte_);
    }
    // Each list entry is written with its own tag, as in unpacked encoding. The parser also
    // accepts packed input.
    for (int i = 0; i < in_.size(); i++) {
      output.writeFloat(6, in_.getFloat(i));
    }
    for (int i = 0; i < notIn_.size(); i++) {
      output.writeFloat(7, notIn_.getFloat(i));
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      output.writeBool(8, ignoreEmpty_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // memoizedSize of -1 means not yet computed. The message is immutable, so the cached size
    // stays valid.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(1, const_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(2, lt_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(3, lte_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(4, gt_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream
        .computeFloatSize(5, gte_);
    }
    {
      int dataSize = 0;
      // Each float is a fixed 4 bytes and each entry carries a 1-byte tag, because field 6 with
      // wire type 5 encodes as tag 53. Example: 3 entries give 3*4 + 3*1 = 15 bytes.
      dataSize = 4 * getInList().size();
      size += dataSize;
      size += 1 * getInList().size();
    }
    {
      int dataSize = 0;
      // Same sizing as `in`: tag 61 also fits in one byte. Example: 2 entries give 2*4 + 2*1 = 10
      // bytes.
      dataSize = 4 * getNotInList().size();
      size += dataSize;
      size += 1 * getNotInList().size();
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += CodedOutputStream
        .computeBoolSize(8, ignoreEmpty_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // A non-FloatRules argument falls back to the base comparison instead of returning false
    // directly.
    if (!(obj instanceof FloatRules)) {
      return super.equals(obj);
    }
    FloatRules other = (FloatRules) obj;

    // Presence is compared before value, so an unset field never equals one explicitly set to 0.
    if (hasConst() != other.hasConst()) return false;
    if (hasConst()) {
      // Bit comparison makes NaN equal NaN, and makes 0.0 and -0.0 unequal, unlike ==. hashCode
      // uses the same bits, so equal messages hash alike.
      if (Float.floatToIntBits(getConst())
          != Float.floatToIntBits(
              other.getConst())) return false;
    }
    if (hasLt() != other.hasLt()) return false;
    if (hasLt()) {
      if (Float.floatToIntBits(getLt())
          != Float.floatToIntBits(
              other.getLt())) return false;
    }
    if (hasLte() != other.hasLte()) return false;
    if (hasLte()) {
      if (Float.floatToIntBits(getLte())
          != Float.floatToIntBits(
              other.getLte())) return false;
    }
    if (hasGt() != other.hasGt()) return false;
    if (hasGt()) {
      if (Float.floatToIntBits(getGt())
          != Float.floatToIntBits(
              other.getGt())) return false;
    }
    if (hasGte() != other.hasGte()) return false;
    if (hasGte()) {
      if (Float.floatToIntBits(getGte())
          != Float.floatToIntBits(
              other.getGte())) return false;
    }
    // Lists compare element by element in order. Empty and never-added lists compare equal.
    if (!getInList()
        .equals(other.getInList())) return false;
    if (!getNotInList()
        .equals(other.getNotInList())) return false;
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
    // 0 means not yet computed. A hash that really comes out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasConst()) {
      hash = (37 * hash) + CONST_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getConst());
    }
    if (hasLt()) {
      hash = (37 * hash) + LT_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getLt());
    }
    if (hasLte()) {
      hash = (37 * hash) + LTE_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getLte());
    }
    if (hasGt()) {
      hash = (37 * hash) + GT_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getGt());
    }
    if (hasGte()) {
      hash = (37 * hash) + GTE_FIELD_NUMBER;
      hash = (53 * hash) + Float.floatToIntBits(
          getGte());
    }
    // Empty lists add nothing to the hash, which matches equals treating empty and absent as the
    // same.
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

  public static FloatRules parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FloatRules parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FloatRules parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FloatRules parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FloatRules parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FloatRules parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FloatRules parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FloatRules parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static FloatRules parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static FloatRules parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static FloatRules parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static FloatRules parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Builders start from the default instance, so every field begins unset and both lists begin
    // empty.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FloatRules prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a bare builder and skips the merge.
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
   * <pre>
   * FloatRules describes the rules applied to `float` values.
   * </pre>
   *
   * Protobuf type {@code com.velberia.kim.proto.validate.FloatRules}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      FloatRulesOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Validate.internal_static_validate_FloatRules_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Validate.internal_static_validate_FloatRules_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FloatRules.class, Builder.class);
    }

    // Construct using com.velberia.kim.proto.validate.FloatRules.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      super.clear();
      const_ = 0F;
      // Builder presence bits differ from the message: 0x01 to 0x10 for the scalars, 0x20 and 0x40
      // for list ownership, 0x80 for ignoreEmpty.
      bitField0_ = (bitField0_ & ~0x00000001);
      lt_ = 0F;
      lte_ = 0F;
      gt_ = 0F;
      gte_ = 0F;
      // Clears the presence bits of all five scalars at once.
      bitField0_ = (bitField0_ & ~0x0000001F);
      // Goes back to the shared empty list and drops the ownership bit, so the next add makes a
      // private copy first.
      in_ = emptyFloatList();
      bitField0_ = (bitField0_ & ~0x00000020);
      notIn_ = emptyFloatList();
      bitField0_ = (bitField0_ & ~0x00000040);
      ignoreEmpty_ = false;
      // Clears the ignoreEmpty presence bit, which is 0x80 in the builder rather than 0x20.
      bitField0_ = (bitField0_ & ~0x00000080);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Validate.internal_static_validate_FloatRules_descriptor;
    }

    @Override
    public FloatRules getDefaultInstanceForType() {
      return FloatRules.getDefaultInstance();
    }

    @Override
    public FloatRules build() {
      FloatRules result = buildPartial();
      // Always passes here because isInitialized is constant true. The check keeps build() in line
      // with the library contract.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public FloatRules buildPartial() {
      FloatRules result = new FloatRules(this);
      int from_bitField0_ = bitField0_;
      // The result gets a freshly assembled bit set, because builder bits 0x20 and 0x40 mean list
      // ownership, not presence.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.const_ = const_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.lt_ = lt_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.lte_ = lte_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.gt_ = gt_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.gte_ = gte_;
        to_bitField0_ |= 0x00000010;
      }
      // The message will share this list, so it is frozen first. The ownership bit is dropped, so
      // later builder edits copy it instead of changing the built message.
      if (((bitField0_ & 0x00000020) != 0)) {
        in_.makeImmutable();
        bitField0_ = (bitField0_ & ~0x00000020);
      }
      result.in_ = in_;
      if (((bitField0_ & 0x00000040) != 0)) {
        notIn_.makeImmutable();
        bitField0_ = (bitField0_ & ~0x00000040);
      }
      result.notIn_ = notIn_;
      // Builder bit 0x80 becomes message bit 0x20, which is the only place the two layouts map
      // onto each other.
      if (((from_bitField0_ & 0x00000080) != 0)) {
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
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Only a FloatRules takes the typed path below. Any other Message goes through the
      // reflective merge in the superclass.
      if (other instanceof FloatRules) {
        return mergeFrom((FloatRules)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(FloatRules other) {
      // Merging the default instance changes nothing, so this returns early without calling
      // onChanged.
      if (other == FloatRules.getDefaultInstance()) return this;
      // Scalars from other overwrite this builder only when other has them set. Unset fields in
      // other leave existing values alone.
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
      if (!other.in_.isEmpty()) {
        // While this list is empty, other's immutable list is shared instead of copied. The
        // ownership bit is cleared, so a later add copies it before writing.
        if (in_.isEmpty()) {
          in_ = other.in_;
          bitField0_ = (bitField0_ & ~0x00000020);
        } else {
          // Otherwise entries are appended after the existing ones, so duplicates are kept.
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
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front. Callers without extensions should pass an empty
      // registry instead.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 marks the end of the input.
            case 0:
              done = true;
              break;
            // Each tag is the field number shifted left by 3 and combined with the wire type. 13
            // is field 1 with wire type 5, a fixed 32-bit float.
            case 13: {
              const_ = input.readFloat();
              bitField0_ |= 0x00000001;
              break;
            } // case 13
            case 21: {
              lt_ = input.readFloat();
              bitField0_ |= 0x00000002;
              break;
            } // case 21
            case 29: {
              lte_ = input.readFloat();
              bitField0_ |= 0x00000004;
              break;
            } // case 29
            case 37: {
              gt_ = input.readFloat();
              bitField0_ |= 0x00000008;
              break;
            } // case 37
            case 45: {
              gte_ = input.readFloat();
              bitField0_ |= 0x00000010;
              break;
            } // case 45
            // Tag 50 is field 6 packed, with wire type 2. A length prefix is followed by raw
            // floats, and the limit keeps reads inside that length.
            case 50: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureInIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                in_.addFloat(input.readFloat());
              }
              // Restores the outer limit so parsing goes on after the packed run.
              input.popLimit(limit);
              break;
            } // case 50
            // Tag 53 is field 6 unpacked, carrying one float per tag. Both forms append to the
            // same list in arrival order.
            case 53: {
              float v = input.readFloat();
              ensureInIsMutable();
              in_.addFloat(v);
              break;
            } // case 53
            // Tag 58 is field 7 packed. It is handled in the same way as tag 50.
            case 58: {
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensureNotInIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                notIn_.addFloat(input.readFloat());
              }
              input.popLimit(limit);
              break;
            } // case 58
            case 61: {
              float v = input.readFloat();
              ensureNotInIsMutable();
              notIn_.addFloat(v);
              break;
            } // case 61
            // Tag 64 is field 8 with wire type 0, a varint bool. It sets builder bit 0x80, not
            // 0x20.
            case 64: {
              ignoreEmpty_ = input.readBool();
              bitField0_ |= 0x00000080;
              break;
            } // case 64
            default: {
              // Unrecognized tags are kept as unknown fields. A false return means an end-group
              // tag was read, which stops this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Failures from the underlying stream are rethrown as their original IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so fields read before the error stay in the builder and listeners
        // are still notified.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private float const_ ;
    /**
     * <code>float const = 1;</code>
     * @return Whether the const field is set.
     */
    @Override
    public boolean hasConst() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>float const = 1;</code>
     * @return The const.
     */
    @Override
    public float getConst() {
      return const_;
    }
    /**
     * <code>float const = 1;</code>
     * @param value The const to set.
     * @return This builder for chaining.
     */
    public Builder setConst(float value) {
      // Setting a value marks the field present, even when the value is 0.
      bitField0_ |= 0x00000001;
      const_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float const = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearConst() {
      // Both resets are needed: the bit alone would leave a stale value, and the value alone would
      // keep hasConst true.
      bitField0_ = (bitField0_ & ~0x00000001);
      const_ = 0F;
      onChanged();
      return this;
    }

    private float lt_ ;
    /**
     * <code>float lt = 2;</code>
     * @return Whether the lt field is set.
     */
    @Override
    public boolean hasLt() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>float lt = 2;</code>
     * @return The lt.
     */
    @Override
    public float getLt() {
      return lt_;
    }
    /**
     * <code>float lt = 2;</code>
     * @param value The lt to set.
     * @return This builder for chaining.
     */
    public Builder setLt(float value) {
      bitField0_ |= 0x00000002;
      lt_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float lt = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLt() {
      bitField0_ = (bitField0_ & ~0x00000002);
      lt_ = 0F;
      onChanged();
      return this;
    }

    private float lte_ ;
    /**
     * <code>float lte = 3;</code>
     * @return Whether the lte field is set.
     */
    @Override
    public boolean hasLte() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>float lte = 3;</code>
     * @return The lte.
     */
    @Override
    public float getLte() {
      return lte_;
    }
    /**
     * <code>float lte = 3;</code>
     * @param value The lte to set.
     * @return This builder for chaining.
     */
    public Builder setLte(float value) {
      bitField0_ |= 0x00000004;
      lte_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float lte = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLte() {
      bitField0_ = (bitField0_ & ~0x00000004);
      lte_ = 0F;
      onChanged();
      return this;
    }

    private float gt_ ;
    /**
     * <code>float gt = 4;</code>
     * @return Whether the gt field is set.
     */
    @Override
    public boolean hasGt() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>float gt = 4;</code>
     * @return The gt.
     */
    @Override
    public float getGt() {
      return gt_;
    }
    /**
     * <code>float gt = 4;</code>
     * @param value The gt to set.
     * @return This builder for chaining.
     */
    public Builder setGt(float value) {
      bitField0_ |= 0x00000008;
      gt_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float gt = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearGt() {
      bitField0_ = (bitField0_ & ~0x00000008);
      gt_ = 0F;
      onChanged();
      return this;
    }

    private float gte_ ;
    /**
     * <code>float gte = 5;</code>
     * @return Whether the gte field is set.
     */
    @Override
    public boolean hasGte() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>float gte = 5;</code>
     * @return The gte.
     */
    @Override
    public float getGte() {
      return gte_;
    }
    /**
     * <code>float gte = 5;</code>
     * @param value The gte to set.
     * @return This builder for chaining.
     */
    public Builder setGte(float value) {
      bitField0_ |= 0x00000010;
      gte_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float gte = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearGte() {
      bitField0_ = (bitField0_ & ~0x00000010);
      gte_ = 0F;
      onChanged();
      return this;
    }

    private Internal.FloatList in_ = emptyFloatList();
    /**
     * Copy-on-write: the list may be shared with a built message or with another message's list,
     * so it is copied once before the first change.
     */
    private void ensureInIsMutable() {
      if (!((bitField0_ & 0x00000020) != 0)) {
        in_ = mutableCopy(in_);
        bitField0_ |= 0x00000020;
       }
    }
    /**
     * <code>repeated float in = 6;</code>
     * @return A list containing the in.
     */
    @Override
    public List<Float>
        getInList() {
      // When the builder owns the list it is wrapped read-only, so callers cannot change it behind
      // the builder. A shared list is already immutable.
      return ((bitField0_ & 0x00000020) != 0) ?
               Collections.unmodifiableList(in_) : in_;
    }
    /**
     * <code>repeated float in = 6;</code>
     * @return The count of in.
     */
    @Override
    public int getInCount() {
      return in_.size();
    }
    /**
     * <code>repeated float in = 6;</code>
     * @param index The index of the element to return.
     * @return The in at the given index.
     */
    @Override
    public float getIn(int index) {
      return in_.getFloat(index);
    }
    /**
     * <code>repeated float in = 6;</code>
     * @param index The index to set the value at.
     * @param value The in to set.
     * @return This builder for chaining.
     */
    public Builder setIn(
        int index, float value) {
      // Copies a shared list first. An index outside the current size fails inside the list.
      ensureInIsMutable();
      in_.setFloat(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float in = 6;</code>
     * @param value The in to add.
     * @return This builder for chaining.
     */
    public Builder addIn(float value) {
      ensureInIsMutable();
      in_.addFloat(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float in = 6;</code>
     * @param values The in to add.
     * @return This builder for chaining.
     */
    public Builder addAllIn(
        Iterable<? extends Float> values) {
      ensureInIsMutable();
      // Appends every value from the iterable in order. Null elements are left to the library
      // helper.
      AbstractMessageLite.Builder.addAll(
          values, in_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float in = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearIn() {
      // Goes back to the shared empty list instead of clearing in place, which could affect a list
      // shared with a built message.
      in_ = emptyFloatList();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }

    private Internal.FloatList notIn_ = emptyFloatList();
    /**
     * Same copy-on-write rule as `in`, using builder bit 0x40.
     */
    private void ensureNotInIsMutable() {
      if (!((bitField0_ & 0x00000040) != 0)) {
        notIn_ = mutableCopy(notIn_);
        bitField0_ |= 0x00000040;
       }
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @return A list containing the notIn.
     */
    @Override
    public List<Float>
        getNotInList() {
      return ((bitField0_ & 0x00000040) != 0) ?
               Collections.unmodifiableList(notIn_) : notIn_;
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @return The count of notIn.
     */
    @Override
    public int getNotInCount() {
      return notIn_.size();
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @param index The index of the element to return.
     * @return The notIn at the given index.
     */
    @Override
    public float getNotIn(int index) {
      return notIn_.getFloat(index);
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @param index The index to set the value at.
     * @param value The notIn to set.
     * @return This builder for chaining.
     */
    public Builder setNotIn(
        int index, float value) {
      ensureNotInIsMutable();
      notIn_.setFloat(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @param value The notIn to add.
     * @return This builder for chaining.
     */
    public Builder addNotIn(float value) {
      ensureNotInIsMutable();
      notIn_.addFloat(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @param values The notIn to add.
     * @return This builder for chaining.
     */
    public Builder addAllNotIn(
        Iterable<? extends Float> values) {
      ensureNotInIsMutable();
      AbstractMessageLite.Builder.addAll(
          values, notIn_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated float not_in = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotIn() {
      // Goes back to the shared empty list, like clearIn, instead of clearing in place.
      notIn_ = emptyFloatList();
      bitField0_ = (bitField0_ & ~0x00000040);
      onChanged();
      return this;
    }

    private boolean ignoreEmpty_ ;
    /**
     * <code>bool ignore_empty = 8;</code>
     * @return Whether the ignoreEmpty field is set.
     */
    @Override
    public boolean hasIgnoreEmpty() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>bool ignore_empty = 8;</code>
     * @return The ignoreEmpty.
     */
    @Override
    public boolean getIgnoreEmpty() {
      return ignoreEmpty_;
    }
    /**
     * <code>bool ignore_empty = 8;</code>
     * @param value The ignoreEmpty to set.
     * @return This builder for chaining.
     */
    public Builder setIgnoreEmpty(boolean value) {
      // Builder bit 0x80 marks ignoreEmpty present. buildPartial moves it to message bit 0x20.
      bitField0_ |= 0x00000080;
      ignoreEmpty_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool ignore_empty = 8;</code>
     * @return This builder for chaining.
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

  private static final FloatRules DEFAULT_INSTANCE;
  static {
    // Built with the private no-arg constructor, so every field is unset and both lists are empty.
    DEFAULT_INSTANCE = new FloatRules();
  }

  public static FloatRules getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Deprecated
  public static final Parser<FloatRules>
      PARSER = new AbstractParser<FloatRules>() {
    @Override
    public FloatRules parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parsing always starts from a fresh builder, so repeated entries from one parse never leak
      // into another.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure is reported as InvalidProtocolBufferException carrying what was parsed so
        // far, so callers can inspect the partial message.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. That is harmless here because this message
      // has no required fields.
      return builder.buildPartial();
    }
  };

  public static Parser<FloatRules> parser() {
    return PARSER;
  }

  @Override
  public Parser<FloatRules> getParserForType() {
    return PARSER;
  }

  @Override
  public FloatRules getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
