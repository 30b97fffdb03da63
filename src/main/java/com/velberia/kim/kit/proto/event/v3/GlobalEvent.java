/*
 * An immutable protobuf message carrying three fields: a 64-bit corp id (field 1), an OpType enum
 * kept as its raw wire number (field 2), and an optional google.protobuf.Any payload (field 3).
 * Values are assembled in the nested Builder, and buildPartial copies them into a new message.
 * PARSER reads wire bytes by running Builder.mergeFrom over the tags and then calling
 * buildPartial, so every parseFrom overload ends in that same loop. Serialization skips fields
 * that hold their default value, and both the serialized size and the hash code are cached on the
 * instance after their first computation.
 */
package com.velberia.kim.kit.proto.event.v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.GlobalEvent}
 */
public final class GlobalEvent extends GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.kit.proto.event.v3.GlobalEvent)
        GlobalEventOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use GlobalEvent.newBuilder() to construct.
  private GlobalEvent(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private GlobalEvent() {
    // Zero is the unset value for op_type, and it is the value the Builder's clear and clearOpType
    // also restore.
    opType_ = 0;
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Called by the protobuf runtime when it needs a blank instance of this type through
    // reflection.
    return new GlobalEvent();
  }

  @java.lang.Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder the first time they are
    // needed; setField, clearField and similar calls route through this table.
    return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GlobalEvent.class, Builder.class);
  }

  public static final int CORP_ID_FIELD_NUMBER = 1;
  private long corpId_;
  /**
   * int64 corp_id = 1;
   * @return The corpId.
   */
  @java.lang.Override
  public long getCorpId() {
    return corpId_;
  }

  public static final int OP_TYPE_FIELD_NUMBER = 2;
  /**
   * Stores the number rather than the enum constant, so an enum number that OpType does not define
   * still survives parsing and reserialization.
   */
  private int opType_;
  /**
   * <pre>
   * 事件操作类型
   * </pre>
   *
   * .event.v3.OpType op_type = 2;
   * @return The enum numeric value on the wire for opType.
   */
  @java.lang.Override public int getOpTypeValue() {
    return opType_;
  }
  /**
   * <pre>
   * 事件操作类型
   * </pre>
   *
   * .event.v3.OpType op_type = 2;
   * @return The opType.
   */
  @java.lang.Override public OpType getOpType() {
    // valueOf returns null for a number OpType does not define, and that case is mapped to
    // UNRECOGNIZED; getOpTypeValue still reports the raw number.
    OpType result = OpType.valueOf(opType_);
    return result == null ? OpType.UNRECOGNIZED : result;
  }

  public static final int OP_DATA_FIELD_NUMBER = 3;
  private Any opData_;
  /**
   * <pre>
   * 事件附加的数据
   * </pre>
   *
   * .google.protobuf.Any op_data = 3;
   * @return Whether the opData field is set.
   */
  @java.lang.Override
  public boolean hasOpData() {
    // Presence of the payload is tracked by null, unlike the scalar fields, which have no set or
    // unset state beyond their value.
    return opData_ != null;
  }
  /**
   * <pre>
   * 事件附加的数据
   * </pre>
   *
   * .google.protobuf.Any op_data = 3;
   * @return The opData.
   */
  @java.lang.Override
  public Any getOpData() {
    // Never returns null: an unset payload reads as the empty Any, so use hasOpData to tell unset
    // from explicitly empty.
    return opData_ == null ? com.google.protobuf.Any.getDefaultInstance() : opData_;
  }
  /**
   * <pre>
   * 事件附加的数据
   * </pre>
   *
   * .google.protobuf.Any op_data = 3;
   */
  @java.lang.Override
  public com.google.protobuf.AnyOrBuilder getOpDataOrBuilder() {
    return getOpData();
  }

  /**
   * Tri-state cache: -1 not yet checked, 1 initialized, 0 not. No field here is required, so the
   * check always settles on 1.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields equal to their default are omitted. A message with corpId 0, op type zero, no payload
    // and no unknown fields serializes to zero bytes.
    if (corpId_ != 0L) {
      output.writeInt64(1, corpId_);
    }
    if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
      output.writeEnum(2, opType_);
    }
    // The payload is written whenever it is set, even when it is an empty Any, which keeps its
    // presence visible to the reader.
    if (opData_ != null) {
      output.writeMessage(3, getOpData());
    }
    // Fields this type does not recognize were kept during parsing and are written back, so they
    // survive a round trip.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means not yet computed; the message is immutable, so a computed size stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These conditions must match writeTo exactly, because the size is used as the length prefix
    // for delimited and nested writes, and a mismatch would corrupt the framing.
    if (corpId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, corpId_);
    }
    if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(2, opType_);
    }
    if (opData_ != null) {
      size += CodedOutputStream
        .computeMessageSize(3, getOpData());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GlobalEvent)) {
      // Objects of any other type fall back to the base comparison.
      return super.equals(obj);
    }
    GlobalEvent other = (GlobalEvent) obj;

    if (getCorpId()
        != other.getCorpId()) return false;
    // Compares raw numbers, so two messages holding different undefined enum numbers are unequal
    // even though both read as UNRECOGNIZED.
    if (opType_ != other.opType_) return false;
    // Presence is compared before contents, so an unset payload and an explicitly set empty Any
    // are unequal.
    if (hasOpData() != other.hasOpData()) return false;
    if (hasOpData()) {
      if (!getOpData()
          .equals(other.getOpData())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero doubles as the not-computed marker, so a hash that happens to be 0 is recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field number and value is mixed in with distinct primes, and the descriptor is
    // included. The payload contributes only when set, which matches how equals treats presence.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CORP_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCorpId());
    hash = (37 * hash) + OP_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + opType_;
    if (hasOpData()) {
      hash = (37 * hash) + OP_DATA_FIELD_NUMBER;
      hash = (53 * hash) + getOpData().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GlobalEvent parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Delegates to PARSER; malformed bytes raise InvalidProtocolBufferException carrying whatever
    // part was parsed.
    return PARSER.parseFrom(data);
  }
  public static GlobalEvent parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GlobalEvent parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GlobalEvent parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GlobalEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GlobalEvent parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GlobalEvent parseFrom(InputStream input)
      throws IOException {
    // The stream variants go through parseWithIOException, so a failure of the stream itself is
    // reported as an IOException rather than as a parse error.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GlobalEvent parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static GlobalEvent parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes as one message, which lets
    // several messages share one stream. At end of stream the result is null rather than an
    // exception.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GlobalEvent parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GlobalEvent parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GlobalEvent parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from the default instance yields a Builder with every field at its default.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GlobalEvent prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so the mergeFrom step is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified when this builder changes, which is how an enclosing message's
    // builder learns that a nested field was edited.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.kit.proto.event.v3.GlobalEvent}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.kit.proto.event.v3.GlobalEvent)
      GlobalEventOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GlobalEvent.class, Builder.class);
    }

    // Construct using com.velberia.kim.kit.proto.event.v3.GlobalEvent.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // super.clear also drops the accumulated unknown fields; dropping the nested payload builder
      // means a later access starts from an unset payload.
      super.clear();
      corpId_ = 0L;

      opType_ = 0;

      if (opDataBuilder_ == null) {
        opData_ = null;
      } else {
        opData_ = null;
        opDataBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return EventTypeOuterClass.internal_static_event_v3_GlobalEvent_descriptor;
    }

    @java.lang.Override
    public GlobalEvent getDefaultInstanceForType() {
      return GlobalEvent.getDefaultInstance();
    }

    @java.lang.Override
    public GlobalEvent build() {
      // isInitialized is always true for this type, so build returns the same result as
      // buildPartial.
      GlobalEvent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public GlobalEvent buildPartial() {
      // The constructor takes the unknown fields from this builder; a nested payload builder is
      // snapshotted with build, so later edits to it do not reach this result.
      GlobalEvent result = new GlobalEvent(this);
      result.corpId_ = corpId_;
      result.opType_ = opType_;
      if (opDataBuilder_ == null) {
        result.opData_ = opData_;
      } else {
        result.opData_ = opDataBuilder_.build();
      }
      // Marks the builder clean, so subsequent edits notify the parent again.
      onBuilt();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A GlobalEvent goes through the typed field-by-field merge; any other message type falls
      // back to the reflective merge.
      if (other instanceof GlobalEvent) {
        return mergeFrom((GlobalEvent)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GlobalEvent other) {
      // Merging the default instance cannot change anything, so it returns at once.
      if (other == GlobalEvent.getDefaultInstance()) return this;
      // Only non-default scalars overwrite. With this corpId 5, merging other with corpId 0 keeps
      // 5, while other with corpId 7 gives 7.
      if (other.getCorpId() != 0L) {
        setCorpId(other.getCorpId());
      }
      if (other.opType_ != 0) {
        setOpTypeValue(other.getOpTypeValue());
      }
      if (other.hasOpData()) {
        // The payload is merged into any existing one rather than replacing it.
        mergeOpData(other.getOpData());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, OR-ed with the wire type: 8 is field
          // 1 as a varint, 16 is field 2 as a varint, and 26 is field 3 length-delimited (3 << 3 |
          // 2). A tag of 0 means the input ended.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // If field 1 appears more than once, the last value read wins.
              corpId_ = input.readInt64();

              break;
            } // case 8
            case 16: {
              // readEnum returns the raw number without checking it against OpType, so undefined
              // numbers are kept.
              opType_ = input.readEnum();

              break;
            } // case 16
            case 26: {
              // Reads into the nested builder, so repeated occurrences of field 3 merge together
              // instead of replacing each other. This also switches the builder to nested-builder
              // mode.
              input.readMessage(
                  getOpDataFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 26
            default: {
              // Unrecognized fields are kept for reserialization; false is returned only for an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying I/O failure, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so the fields already read stay in the builder and the parent is
        // still notified.
        onChanged();
      } // finally
      return this;
    }

    private long corpId_ ;
    /**
     * int64 corp_id = 1;
     * @return The corpId.
     */
    @java.lang.Override
    public long getCorpId() {
      return corpId_;
    }
    /**
     * int64 corp_id = 1;
     * @param value The corpId to set.
     * @return This builder for chaining.
     */
    public Builder setCorpId(long value) {
      
      corpId_ = value;
      // Notifies a parent builder, if any, that this nested value has changed.
      onChanged();
      return this;
    }
    /**
     * int64 corp_id = 1;
     * @return This builder for chaining.
     */
    public Builder clearCorpId() {
      
      corpId_ = 0L;
      onChanged();
      return this;
    }

    private int opType_ = 0;
    /**
     * <pre>
     * 事件操作类型
     * </pre>
     *
     * .event.v3.OpType op_type = 2;
     * @return The enum numeric value on the wire for opType.
     */
    @java.lang.Override public int getOpTypeValue() {
      return opType_;
    }
    /**
     * <pre>
     * 事件操作类型
     * </pre>
     *
     * .event.v3.OpType op_type = 2;
     * @param value The enum numeric value on the wire for opType to set.
     * @return This builder for chaining.
     */
    public Builder setOpTypeValue(int value) {

      // Any int is accepted, including numbers OpType does not define; for those, getOpType will
      // report UNRECOGNIZED.
      opType_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 事件操作类型
     * </pre>
     *
     * .event.v3.OpType op_type = 2;
     * @return The opType.
     */
    @java.lang.Override
    public OpType getOpType() {
      @SuppressWarnings("deprecation")
      OpType result = OpType.valueOf(opType_);
      return result == null ? OpType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 事件操作类型
     * </pre>
     *
     * .event.v3.OpType op_type = 2;
     * @param value The opType to set.
     * @return This builder for chaining.
     */
    public Builder setOpType(OpType value) {
      // Null is rejected; to reset the field, call clearOpType.
      if (value == null) {
        throw new NullPointerException();
      }

      opType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 事件操作类型
     * </pre>
     *
     * .event.v3.OpType op_type = 2;
     * @return This builder for chaining.
     */
    public Builder clearOpType() {

      opType_ = 0;
      onChanged();
      return this;
    }

    /**
     * The payload lives either here or in opDataBuilder_. Once the nested builder exists, this
     * field is nulled, and the builder becomes the only source of the value.
     */
    private Any opData_;
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder> opDataBuilder_;
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     * @return Whether the opData field is set.
     */
    @java.lang.Override
    public boolean hasOpData() {
      // Set if either representation holds a value; a nested builder counts as set even when it is
      // still empty.
      return opDataBuilder_ != null || opData_ != null;
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     * @return The opData.
     */
    @java.lang.Override
    public Any getOpData() {
      if (opDataBuilder_ == null) {
        return opData_ == null ? com.google.protobuf.Any.getDefaultInstance() : opData_;
      } else {
        return opDataBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    public Builder setOpData(Any value) {
      if (opDataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        opData_ = value;
        onChanged();
      } else {
        opDataBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    public Builder setOpData(
        Any.Builder builderForValue) {
      if (opDataBuilder_ == null) {
        // The builder is built right away, so later edits to builderForValue are not reflected
        // here.
        opData_ = builderForValue.build();
        onChanged();
      } else {
        opDataBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    public Builder mergeOpData(Any value) {
      if (opDataBuilder_ == null) {
        if (opData_ != null) {
          // An existing payload is combined with the new one. For example, a value with a
          // non-empty type URL overwrites the old URL, while empty fields in value leave the old
          // ones intact.
          opData_ =
            com.google.protobuf.Any.newBuilder(opData_).mergeFrom(value).buildPartial();
        } else {
          // With nothing to merge into, the given value is stored as it is.
          opData_ = value;
        }
        onChanged();
      } else {
        opDataBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    public Builder clearOpData() {
      if (opDataBuilder_ == null) {
        opData_ = null;
        onChanged();
      } else {
        opData_ = null;
        // Dropping the nested builder detaches it, so edits through an Any.Builder obtained
        // earlier from getOpDataBuilder no longer affect this builder.
        opDataBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    public Any.Builder getOpDataBuilder() {

      // Merely asking for the nested builder marks the payload as set: hasOpData turns true even
      // if the caller changes nothing.
      onChanged();
      return getOpDataFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    @java.lang.Override
    public com.google.protobuf.AnyOrBuilder getOpDataOrBuilder() {
      // Returns a read-only view without building a new message.
      if (opDataBuilder_ != null) {
        return opDataBuilder_.getMessageOrBuilder();
      } else {
        return opData_ == null ?
            com.google.protobuf.Any.getDefaultInstance() : opData_;
      }
    }
    /**
     * <pre>
     * 事件附加的数据
     * </pre>
     *
     * .google.protobuf.Any op_data = 3;
     */
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder>
        getOpDataFieldBuilder() {
      // Switches lazily to nested-builder mode. The builder is seeded with the current payload (or
      // the empty Any when unset) and linked to this builder as its parent.
      if (opDataBuilder_ == null) {
        opDataBuilder_ = new SingleFieldBuilderV3<
            Any, Any.Builder, AnyOrBuilder>(
                getOpData(),
                getParentForChildren(),
                isClean());
        // Clearing the plain value here keeps the rule that only one representation is in use at a
        // time.
        opData_ = null;
      }
      return opDataBuilder_;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.kit.proto.event.v3.GlobalEvent)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.kit.proto.event.v3.GlobalEvent)
  private static final GlobalEvent DEFAULT_INSTANCE;
  static {
    // The shared instance with every field at its default, returned by getDefaultInstance and used
    // as the starting point for newBuilder.
    DEFAULT_INSTANCE = new GlobalEvent();
  }

  public static GlobalEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GlobalEvent>
      PARSER = new AbstractParser<GlobalEvent>() {
    @java.lang.Override
    public GlobalEvent parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh builder; on any failure, the partially filled message is attached
      // to the thrown InvalidProtocolBufferException.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is enough here because this type has no required fields to check.
      return builder.buildPartial();
    }
  };

  public static Parser<GlobalEvent> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<GlobalEvent> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public GlobalEvent getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
