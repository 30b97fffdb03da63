/*
 * Defines an immutable protocol buffers message with three int64 fields, three enum fields and one
 * Any field, plus a mutable Builder that assembles it. Values reach the Builder through setters,
 * through mergeFrom of another Event, or through wire parsing in mergeFrom(CodedInputStream,
 * ExtensionRegistryLite). buildPartial then copies the Builder's fields into a new Event. Every
 * parseFrom overload goes through the static PARSER, which creates a Builder, merges the input
 * into it and returns buildPartial's result. Going the other way, writeTo and getSerializedSize
 * emit only non-default fields, followed by any unknown fields kept from parsing, and the finished
 * message memoizes its size and hash code.
 */
package com.velberia.kim.proto.event.v3;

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

/**
 * Outside code cannot change an instance: its fields are private and are set only by the private
 * constructors and by Builder.buildPartial before the instance is returned. That is what allows
 * getSerializedSize and hashCode to cache their results.
 */
public final class Event extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.event.v3.Event)
    EventOrBuilder {
private static final long serialVersionUID = 0L;
  // Use Event.newBuilder() to construct.
  private Event(GeneratedMessageV3.Builder<?> builder) {
    // The superclass constructor takes its state from the builder. The field values themselves are
    // copied onto the new instance afterwards by Builder.buildPartial, not here.
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE and newInstance. Every enum field starts at raw number 0, the
   * value that mergeFrom(Event) treats as unset, and opData_ stays null so hasOpData is false.
   */
  private Event() {
    id_ = 0L;
    offset_ = 0L;
    prev_ = 0L;
    eventType_ = 0;
    eventConsumerType_ = 0;
    opType_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // A hook through which the superclass obtains an empty Event. It goes through the same
    // all-default constructor as DEFAULT_INSTANCE.
    return new Event();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds fields read from the wire whose tags matched no known case in the Builder's parse
    // loop. writeTo, equals and hashCode include them, so they survive a parse and reserialize
    // round trip.
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to both the message and the Builder class before they
    // are handed out. Reflection-based calls such as setField go through this table.
    return EventTypeOuterClass.internal_static_event_v3_Event_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Event.class, Builder.class);
  }

  /**
   * The field number constants feed the hashCode mixing. writeTo, getSerializedSize and the tag
   * cases in Builder.mergeFrom use the same numbers as literals 1 to 7, so all of them must change
   * together.
   */
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "not set": a zero value is neither written by writeTo nor copied by
   * Builder.mergeFrom(Event).
   */
  private long id_;
  /**
   * <code>int64 id = 1;</code>
   * @return The id.
   */
  @Override
  public long getId() {
    return id_;
  }

  public static final int OFFSET_FIELD_NUMBER = 2;
  private long offset_;
  /**
   * <code>int64 offset = 2;</code>
   * @return The offset.
   */
  @Override
  public long getOffset() {
    return offset_;
  }

  public static final int PREV_FIELD_NUMBER = 3;
  private long prev_;
  /**
   * <code>int64 prev = 3;</code>
   * @return The prev.
   */
  @Override
  public long getPrev() {
    return prev_;
  }

  public static final int EVENT_TYPE_FIELD_NUMBER = 4;
  private int eventType_;
  /**
   * <code>.event.v3.EventType event_type = 4;</code>
   * @return The enum numeric value on the wire for eventType.
   */
  @Override public int getEventTypeValue() {
    return eventType_;
  }
  /**
   * <code>.event.v3.EventType event_type = 4;</code>
   * @return The eventType.
   */
  @Override public EventType getEventType() {
    // valueOf returns null for a number with no matching constant. Mapping that case to
    // UNRECOGNIZED keeps this getter non-null, while getEventTypeValue still reports the raw
    // number, so an unknown value survives a round trip.
    EventType result = EventType.valueOf(eventType_);
    return result == null ? EventType.UNRECOGNIZED : result;
  }

  public static final int OP_DATA_FIELD_NUMBER = 5;
  /**
   * Presence is tracked by null: null means absent, which differs from holding an empty Any.
   * hasOpData, writeTo, equals and hashCode all test this null.
   */
  private Any opData_;
  /**
   * <code>.google.protobuf.Any op_data = 5;</code>
   * @return Whether the opData field is set.
   */
  @Override
  public boolean hasOpData() {
    return opData_ != null;
  }
  /**
   * <code>.google.protobuf.Any op_data = 5;</code>
   * @return The opData.
   */
  @Override
  public Any getOpData() {
    // Never returns null. An absent field reads as the shared default Any, so use hasOpData to
    // tell absent from empty.
    return opData_ == null ? Any.getDefaultInstance() : opData_;
  }
  /**
   * <code>.google.protobuf.Any op_data = 5;</code>
   */
  @Override
  public AnyOrBuilder getOpDataOrBuilder() {
    return getOpData();
  }

  public static final int EVENT_CONSUMER_TYPE_FIELD_NUMBER = 6;
  private int eventConsumerType_;
  /**
   * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
   * @return The enum numeric value on the wire for eventConsumerType.
   */
  @Override public int getEventConsumerTypeValue() {
    return eventConsumerType_;
  }
  /**
   * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
   * @return The eventConsumerType.
   */
  @Override public EventConsumerType getEventConsumerType() {
    EventConsumerType result = EventConsumerType.valueOf(eventConsumerType_);
    return result == null ? EventConsumerType.UNRECOGNIZED : result;
  }

  public static final int OP_TYPE_FIELD_NUMBER = 7;
  private int opType_;
  /**
   * <code>.event.v3.OpType op_type = 7;</code>
   * @return The enum numeric value on the wire for opType.
   */
  @Override public int getOpTypeValue() {
    return opType_;
  }
  /**
   * <code>.event.v3.OpType op_type = 7;</code>
   * @return The opType.
   */
  @Override public OpType getOpType() {
    OpType result = OpType.valueOf(opType_);
    return result == null ? OpType.UNRECOGNIZED : result;
  }

  /**
   * Three-state cache for isInitialized: -1 means not yet computed, 1 means true and 0 means
   * false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the check cannot fail. The first call stores 1 and
    // every later call returns through the cached branch.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order and skipped when zero. For example, id_ = 300 gives
    // a one-byte tag (8) plus a two-byte varint, three bytes in total. A negative id takes a
    // ten-byte varint plus the tag.
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (offset_ != 0L) {
      output.writeInt64(2, offset_);
    }
    if (prev_ != 0L) {
      output.writeInt64(3, prev_);
    }
    // An enum value is written whenever its raw number differs from the UNSPECIFIED constant's
    // number, including numbers with no constant.
    if (eventType_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
      output.writeEnum(4, eventType_);
    }
    // Presence alone decides whether op_data is written: an empty Any still costs a tag byte plus
    // a zero length byte.
    if (opData_ != null) {
      output.writeMessage(5, getOpData());
    }
    if (eventConsumerType_ != EventConsumerType.EVENT_CONSUMER_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(6, eventConsumerType_);
    }
    if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
      output.writeEnum(7, opType_);
    }
    // Unknown fields are appended after all known fields, keeping whatever the input carried.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, meaning not computed. Caching is sound because the instance
    // cannot change after it is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition here must mirror writeTo exactly. The computed size becomes the length prefix
    // when this message is nested or written delimited, so any mismatch would corrupt the
    // surrounding bytes.
    if (id_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, id_);
    }
    if (offset_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, offset_);
    }
    if (prev_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, prev_);
    }
    if (eventType_ != EventType.EVENT_TYPE_UNKNOWN_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(4, eventType_);
    }
    if (opData_ != null) {
      size += CodedOutputStream
        .computeMessageSize(5, getOpData());
    }
    if (eventConsumerType_ != EventConsumerType.EVENT_CONSUMER_TYPE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(6, eventConsumerType_);
    }
    if (opType_ != OpType.OP_TYPE_RESERVE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(7, opType_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // A same-reference check returns early before any field comparison.
    if (obj == this) {
     return true;
    }
    // A non-Event argument is passed to the superclass comparison rather than rejected outright.
    if (!(obj instanceof Event)) {
      return super.equals(obj);
    }
    Event other = (Event) obj;

    if (getId()
        != other.getId()) return false;
    if (getOffset()
        != other.getOffset()) return false;
    if (getPrev()
        != other.getPrev()) return false;
    // Enums are compared by raw number, so two messages holding different unrecognized numbers are
    // unequal even though both getters return UNRECOGNIZED.
    if (eventType_ != other.eventType_) return false;
    // Presence is compared first. This keeps an absent op_data unequal to an explicitly empty one,
    // although both read back as the default Any.
    if (hasOpData() != other.hasOpData()) return false;
    if (hasOpData()) {
      if (!getOpData()
          .equals(other.getOpData())) return false;
    }
    if (eventConsumerType_ != other.eventConsumerType_) return false;
    if (opType_ != other.opType_) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not cached", so a hash that happens to compute to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field's number is mixed in before its value, so equal values in different fields still
    // shift the hash differently. The descriptor hash separates this type from other message
    // types.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getId());
    hash = (37 * hash) + OFFSET_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getOffset());
    hash = (37 * hash) + PREV_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getPrev());
    hash = (37 * hash) + EVENT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + eventType_;
    // op_data contributes only when present, matching equals. Otherwise equal messages could hash
    // differently.
    if (hasOpData()) {
      hash = (37 * hash) + OP_DATA_FIELD_NUMBER;
      hash = (53 * hash) + getOpData().hashCode();
    }
    hash = (37 * hash) + EVENT_CONSUMER_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + eventConsumerType_;
    hash = (37 * hash) + OP_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + opType_;
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All byte-array, ByteString and ByteBuffer overloads delegate to PARSER, which throws
   * InvalidProtocolBufferException carrying the partly read message when the input is malformed.
   */
  public static Event parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Event parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Event parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Event parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Event parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Event parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as one message and reports failures as IOException.
   */
  public static Event parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Event parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * be read back to back from one stream.
   */
  public static Event parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Event parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Event parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Event parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Because DEFAULT_INSTANCE is always the receiver here, toBuilder takes its shortcut and
    // returns a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Event prototype) {
    // Starts from an empty Builder and copies the prototype's non-default fields through
    // mergeFrom(Event).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would copy nothing, so it gets a bare Builder. Any other
    // message is merged field by field into a new one.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is told when this nested builder changes, so an enclosing builder can invalidate
    // its own state.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.event.v3.Event}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.event.v3.Event)
      EventOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EventTypeOuterClass.internal_static_event_v3_Event_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Event.class, Builder.class);
    }

    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      super.clear();
      // Each scalar returns to zero, which is the same state as a fresh Builder.
      id_ = 0L;

      offset_ = 0L;

      prev_ = 0L;

      eventType_ = 0;

      // Both branches null opData_, and dropping opDataBuilder_ also detaches any Any.Builder
      // previously handed out by getOpDataBuilder.
      if (opDataBuilder_ == null) {
        opData_ = null;
      } else {
        opData_ = null;
        opDataBuilder_ = null;
      }
      eventConsumerType_ = 0;

      opType_ = 0;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return EventTypeOuterClass.internal_static_event_v3_Event_descriptor;
    }

    @Override
    public Event getDefaultInstanceForType() {
      return Event.getDefaultInstance();
    }

    @Override
    public Event build() {
      // isInitialized always returns true for this type, so build behaves the same as buildPartial
      // and never throws.
      Event result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Event buildPartial() {
      // Each call creates a new Event. The Builder stays usable afterwards, and later edits to it
      // do not reach messages already built.
      Event result = new Event(this);
      result.id_ = id_;
      result.offset_ = offset_;
      result.prev_ = prev_;
      result.eventType_ = eventType_;
      // Whichever storage mode the Builder is in supplies op_data. In nested-builder mode the
      // nested Any is built here.
      if (opDataBuilder_ == null) {
        result.opData_ = opData_;
      } else {
        result.opData_ = opDataBuilder_.build();
      }
      result.eventConsumerType_ = eventConsumerType_;
      result.opType_ = opType_;
      // Signals the superclass that a message was built from the current state, which affects how
      // later changes are reported to a parent.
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
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // An Event argument takes the typed merge below. Any other message type goes through the
      // superclass's descriptor-driven merge.
      if (other instanceof Event) {
        return mergeFrom((Event)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies only fields that are non-default in other. Merging {id: 5, prev: 0} into a builder
     * holding {id: 1, prev: 9} gives {id: 5, prev: 9}, so a merge can never reset a field to zero.
     */
    public Builder mergeFrom(Event other) {
      // Identity shortcut: the default instance has nothing non-default to contribute.
      if (other == Event.getDefaultInstance()) return this;
      if (other.getId() != 0L) {
        setId(other.getId());
      }
      if (other.getOffset() != 0L) {
        setOffset(other.getOffset());
      }
      if (other.getPrev() != 0L) {
        setPrev(other.getPrev());
      }
      if (other.eventType_ != 0) {
        setEventTypeValue(other.getEventTypeValue());
      }
      // op_data is merged recursively, not replaced: fields set in other's Any overwrite, and the
      // rest keep the builder's values.
      if (other.hasOpData()) {
        mergeOpData(other.getOpData());
      }
      if (other.eventConsumerType_ != 0) {
        setEventConsumerTypeValue(other.getEventConsumerTypeValue());
      }
      if (other.opType_ != 0) {
        setOpTypeValue(other.getOpTypeValue());
      }
      // Unknown fields from both sides are combined rather than replaced.
      this.mergeUnknownFields(other.getUnknownFields());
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
      // A null registry is rejected up front, even when the input would need no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is (field number << 3) | wire type. Tag 8 is field 1 as a varint, tag 42 is
          // field 5 (5 << 3 = 40) as length-delimited (2), and 0 marks the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              id_ = input.readInt64();

              break;
            } // case 8
            case 16: {
              offset_ = input.readInt64();

              break;
            } // case 16
            case 24: {
              prev_ = input.readInt64();

              break;
            } // case 24
            case 32: {
              // readEnum stores the raw number with no range check, so unknown enum numbers are
              // kept as they are.
              eventType_ = input.readEnum();

              break;
            } // case 32
            // op_data is read into the nested builder, which switches the Builder into
            // nested-builder mode. If the field appears twice in the input, the second occurrence
            // merges into the first.
            case 42: {
              input.readMessage(
                  getOpDataFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 42
            case 48: {
              eventConsumerType_ = input.readEnum();

              break;
            } // case 48
            case 56: {
              opType_ = input.readEnum();

              break;
            } // case 56
            default: {
              // Tags that match no case are kept as unknown fields. A false return means an
              // end-group tag was seen, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // reached an end-group tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwraps an IOException that the protobuf library wrapped during parsing, so stream
        // failures surface as their own type.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is notified about fields that were
        // already applied.
        onChanged();
      } // finally
      return this;
    }

    /**
     * The Builder keeps its own copies of every field. They become part of an Event only when
     * buildPartial copies them.
     */
    private long id_ ;
    /**
     * <code>int64 id = 1;</code>
     * @return The id.
     */
    @Override
    public long getId() {
      return id_;
    }
    /**
     * <code>int64 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {

      id_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {

      id_ = 0L;
      onChanged();
      return this;
    }

    private long offset_ ;
    /**
     * <code>int64 offset = 2;</code>
     * @return The offset.
     */
    @Override
    public long getOffset() {
      return offset_;
    }
    /**
     * <code>int64 offset = 2;</code>
     * @param value The offset to set.
     * @return This builder for chaining.
     */
    public Builder setOffset(long value) {

      offset_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 offset = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearOffset() {

      offset_ = 0L;
      onChanged();
      return this;
    }

    private long prev_ ;
    /**
     * <code>int64 prev = 3;</code>
     * @return The prev.
     */
    @Override
    public long getPrev() {
      return prev_;
    }
    /**
     * <code>int64 prev = 3;</code>
     * @param value The prev to set.
     * @return This builder for chaining.
     */
    public Builder setPrev(long value) {

      prev_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 prev = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPrev() {

      prev_ = 0L;
      onChanged();
      return this;
    }

    private int eventType_ = 0;
    /**
     * <code>.event.v3.EventType event_type = 4;</code>
     * @return The enum numeric value on the wire for eventType.
     */
    @Override public int getEventTypeValue() {
      return eventType_;
    }
    /**
     * <code>.event.v3.EventType event_type = 4;</code>
     * @param value The enum numeric value on the wire for eventType to set.
     * @return This builder for chaining.
     */
    public Builder setEventTypeValue(int value) {
      // Any int is accepted, including numbers with no EventType constant. getEventType then
      // reports such a number as UNRECOGNIZED.
      eventType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.EventType event_type = 4;</code>
     * @return The eventType.
     */
    @Override
    public EventType getEventType() {
      EventType result = EventType.valueOf(eventType_);
      return result == null ? EventType.UNRECOGNIZED : result;
    }
    /**
     * <code>.event.v3.EventType event_type = 4;</code>
     * @param value The eventType to set.
     * @return This builder for chaining.
     */
    public Builder setEventType(EventType value) {
      // A null enum is rejected rather than treated as clearing the field. Use clearEventType to
      // reset it to 0.
      if (value == null) {
        throw new NullPointerException();
      }

      eventType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.EventType event_type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventType() {

      eventType_ = 0;
      onChanged();
      return this;
    }

    /**
     * op_data is stored in exactly one of two places: opData_ while no nested builder exists, or
     * opDataBuilder_ once getOpDataFieldBuilder has created one. Every accessor below checks which
     * mode is active.
     */
    private Any opData_;
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder> opDataBuilder_;
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     * @return Whether the opData field is set.
     */
    @Override
    public boolean hasOpData() {
      // Once the nested builder exists, this reports true even if no content was set through it.
      return opDataBuilder_ != null || opData_ != null;
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     * @return The opData.
     */
    @Override
    public Any getOpData() {
      // In nested-builder mode the current message is taken from the nested builder, so edits made
      // through getOpDataBuilder are visible here.
      if (opDataBuilder_ == null) {
        return opData_ == null ? Any.getDefaultInstance() : opData_;
      } else {
        return opDataBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    public Builder setOpData(Any value) {
      // In direct mode a null value throws here. In nested-builder mode the value is handed to
      // SingleFieldBuilderV3.setMessage instead.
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
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    public Builder setOpData(
        Any.Builder builderForValue) {
      if (opDataBuilder_ == null) {
        // The builder argument is built immediately, so later edits to builderForValue do not
        // reach this Builder.
        opData_ = builderForValue.build();
        onChanged();
      } else {
        opDataBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    public Builder mergeOpData(Any value) {
      if (opDataBuilder_ == null) {
        if (opData_ != null) {
          // With an existing value, the two messages are combined into a new Any. Without one,
          // value is adopted as given.
          opData_ =
            Any.newBuilder(opData_).mergeFrom(value).buildPartial();
        } else {
          opData_ = value;
        }
        onChanged();
      } else {
        opDataBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    public Builder clearOpData() {
      // In nested-builder mode both slots are cleared and the nested builder is dropped, returning
      // the Builder to direct mode.
      if (opDataBuilder_ == null) {
        opData_ = null;
        onChanged();
      } else {
        opData_ = null;
        opDataBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    public Any.Builder getOpDataBuilder() {

      // Switches to nested-builder mode, which makes hasOpData true from then on. Edits made
      // through the returned Any.Builder show up in later builds.
      onChanged();
      return getOpDataFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    @Override
    public AnyOrBuilder getOpDataOrBuilder() {
      if (opDataBuilder_ != null) {
        return opDataBuilder_.getMessageOrBuilder();
      } else {
        return opData_ == null ?
            Any.getDefaultInstance() : opData_;
      }
    }
    /**
     * <code>.google.protobuf.Any op_data = 5;</code>
     */
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder>
        getOpDataFieldBuilder() {
      // Created on first use from the current op_data value. opData_ is then nulled so the nested
      // builder holds the only copy, and isClean tells it whether changes must be reported upward.
      if (opDataBuilder_ == null) {
        opDataBuilder_ = new SingleFieldBuilderV3<
            Any, Any.Builder, AnyOrBuilder>(
            getOpData(),
            getParentForChildren(),
            isClean());
        opData_ = null;
      }
      return opDataBuilder_;
    }

    private int eventConsumerType_ = 0;
    /**
     * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
     * @return The enum numeric value on the wire for eventConsumerType.
     */
    @Override public int getEventConsumerTypeValue() {
      return eventConsumerType_;
    }
    /**
     * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
     * @param value The enum numeric value on the wire for eventConsumerType to set.
     * @return This builder for chaining.
     */
    public Builder setEventConsumerTypeValue(int value) {
      eventConsumerType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
     * @return The eventConsumerType.
     */
    @Override
    public EventConsumerType getEventConsumerType() {
      EventConsumerType result = EventConsumerType.valueOf(eventConsumerType_);
      return result == null ? EventConsumerType.UNRECOGNIZED : result;
    }
    /**
     * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
     * @param value The eventConsumerType to set.
     * @return This builder for chaining.
     */
    public Builder setEventConsumerType(EventConsumerType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      eventConsumerType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.EventConsumerType event_consumer_type = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearEventConsumerType() {

      eventConsumerType_ = 0;
      onChanged();
      return this;
    }

    private int opType_ = 0;
    /**
     * <code>.event.v3.OpType op_type = 7;</code>
     * @return The enum numeric value on the wire for opType.
     */
    @Override public int getOpTypeValue() {
      return opType_;
    }
    /**
     * <code>.event.v3.OpType op_type = 7;</code>
     * @param value The enum numeric value on the wire for opType to set.
     * @return This builder for chaining.
     */
    public Builder setOpTypeValue(int value) {
      opType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.OpType op_type = 7;</code>
     * @return The opType.
     */
    @Override
    public OpType getOpType() {
      OpType result = OpType.valueOf(opType_);
      return result == null ? OpType.UNRECOGNIZED : result;
    }
    /**
     * <code>.event.v3.OpType op_type = 7;</code>
     * @param value The opType to set.
     * @return This builder for chaining.
     */
    public Builder setOpType(OpType value) {
      if (value == null) {
        throw new NullPointerException();
      }

      opType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.event.v3.OpType op_type = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearOpType() {

      opType_ = 0;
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.event.v3.Event)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.event.v3.Event)
  private static final Event DEFAULT_INSTANCE;
  static {
    // The shared all-default instance. newBuilder, toBuilder and mergeFrom(Event) recognize it by
    // reference.
    DEFAULT_INSTANCE = new Event();
  }

  public static Event
      getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Event>
      PARSER = new com.google.protobuf.AbstractParser<Event>() {
    @Override
    public Event parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Every parse starts from an empty Builder, so fields absent from the input keep their
      // default values.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches whatever was read before the error as the unfinished message
        // and rethrows as InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used because this type has no required fields to check.
      return builder.buildPartial();
    }
  };

  public static Parser<Event> parser() {
    return PARSER;
  }

  @Override
  public Parser<Event> getParserForType() {
    return PARSER;
  }

  @Override
  public Event getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
