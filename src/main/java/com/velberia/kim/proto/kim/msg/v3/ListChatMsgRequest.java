/*
 * Holds an immutable request made of five scalar fields (chat_id, next_seq, count, order,
 * next_pos), a repeated int64 positions list and an optional nested PosRange, and converts it to
 * and from the protobuf wire format. Instances come from the nested Builder, whose buildPartial
 * copies the scalars, freezes and hands over the positions list, and builds or takes the PosRange.
 * PARSER drives Builder.mergeFrom tag by tag over a CodedInputStream. writeTo depends on
 * getSerializedSize having cached both the total size and the packed positions length. Default
 * values are left off the wire; unknown fields are kept and written back.
 */
package com.velberia.kim.proto.kim.msg.v3;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest}
 */
public final class ListChatMsgRequest extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest)
        ListChatMsgRequestOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ListChatMsgRequest.newBuilder() to construct.
  private ListChatMsgRequest(GeneratedMessageV3.Builder<?> builder) {
    // Field values are not read here; Builder.buildPartial assigns them right after constructing
    // the message.
    super(builder);
  }
  private ListChatMsgRequest() {
    // Used for DEFAULT_INSTANCE and newInstance: scalars keep their zero defaults, posRange_ stays
    // null and positions starts as the shared empty list, so every getter works on a blank
    // instance.
    positions_ = emptyLongList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Hands the runtime a blank instance with the same defaults as DEFAULT_INSTANCE.
    return new ListChatMsgRequest();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in MsgType; the message and its Builder return the same one, so
    // reflection over either sees the same field layout.
    return MsgType.internal_static_kim_msg_v3_ListChatMsgRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound to these two classes on first use, which lets reflective get and
    // set calls reach the typed accessors below.
    return MsgType.internal_static_kim_msg_v3_ListChatMsgRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ListChatMsgRequest.class, ListChatMsgRequest.Builder.class);
  }

  /**
   * Field numbers below must match the tags used in writeTo, getSerializedSize and the parse
   * switch; for example field 1 as a varint is tag 8 (1 << 3 | 0).
   */
  public static final int CHAT_ID_FIELD_NUMBER = 1;
  private long chatId_;
  /**
   * <code>int64 chat_id = 1;</code>
   * @return The chatId.
   */
  @Override
  public long getChatId() {
    return chatId_;
  }

  public static final int NEXT_SEQ_FIELD_NUMBER = 2;
  private long nextSeq_;
  /**
   * <code>int64 next_seq = 2;</code>
   * @return The nextSeq.
   */
  @Override
  public long getNextSeq() {
    return nextSeq_;
  }

  public static final int COUNT_FIELD_NUMBER = 3;
  private int count_;
  /**
   * <code>int32 count = 3;</code>
   * @return The count.
   */
  @Override
  public int getCount() {
    return count_;
  }

  public static final int ORDER_FIELD_NUMBER = 4;
  private int order_;
  /**
   * <code>int32 order = 4;</code>
   * @return The order.
   */
  @Override
  public int getOrder() {
    return order_;
  }

  public static final int NEXT_POS_FIELD_NUMBER = 5;
  private long nextPos_;
  /**
   * <code>int64 next_pos = 5;</code>
   * @return The nextPos.
   */
  @Override
  public long getNextPos() {
    return nextPos_;
  }

  public static final int POSITIONS_FIELD_NUMBER = 6;
  /**
   * In a built message this is either the list frozen by Builder.buildPartial or the shared empty
   * list, so edits through getPositionsList are refused by the list itself.
   */
  private Internal.LongList positions_;
  /**
   * <code>repeated int64 positions = 6;</code>
   * @return A list containing the positions.
   */
  @Override
  public List<Long>
      getPositionsList() {
    return positions_;
  }
  /**
   * <code>repeated int64 positions = 6;</code>
   * @return The count of positions.
   */
  public int getPositionsCount() {
    return positions_.size();
  }
  /**
   * <code>repeated int64 positions = 6;</code>
   * @param index The index of the element to return.
   * @return The positions at the given index.
   */
  public long getPositions(int index) {
    // An index outside 0 to getPositionsCount() - 1 fails inside the list.
    return positions_.getLong(index);
  }
  /**
   * Byte length of the packed positions payload without tag or length prefix; -1 until
   * getSerializedSize runs, and writeTo reads it as the length prefix, which is why writeTo calls
   * getSerializedSize first.
   */
  private int positionsMemoizedSerializedSize = -1;

  public static final int POS_RANGE_FIELD_NUMBER = 7;
  private PosRange posRange_;
  /**
   * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
   * @return Whether the posRange field is set.
   */
  @Override
  public boolean hasPosRange() {
    // Presence is tracked only for this field, by null; the scalar fields cannot tell an explicit
    // zero from unset.
    return posRange_ != null;
  }
  /**
   * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
   * @return The posRange.
   */
  @Override
  public PosRange getPosRange() {
    // Never returns null: an unset field reads as the PosRange default instance, so use
    // hasPosRange to tell the two apart.
    return posRange_ == null ? PosRange.getDefaultInstance() : posRange_;
  }
  /**
   * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
   */
  @Override
  public PosRangeOrBuilder getPosRangeOrBuilder() {
    return getPosRange();
  }

  /**
   * -1 means not yet checked and 1 means initialized; the message has no required fields, so the
   * check below ends in 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Must run before the positions block: it fills positionsMemoizedSerializedSize, which becomes
    // the length prefix of the packed list.
    getSerializedSize();
    // Zero scalars are skipped, so a field set to 0 is written exactly like one never set.
    if (chatId_ != 0L) {
      output.writeInt64(1, chatId_);
    }
    if (nextSeq_ != 0L) {
      output.writeInt64(2, nextSeq_);
    }
    if (count_ != 0) {
      output.writeInt32(3, count_);
    }
    if (order_ != 0) {
      output.writeInt32(4, order_);
    }
    if (nextPos_ != 0L) {
      output.writeInt64(5, nextPos_);
    }
    if (getPositionsList().size() > 0) {
      // Tag 50 is field 6 with wire type 2 (6 << 3 | 2), so positions go out packed: one tag, one
      // length, then the raw varints.
      output.writeUInt32NoTag(50);
      output.writeUInt32NoTag(positionsMemoizedSerializedSize);
    }
    // Runs zero times on an empty list, matching the skipped header above.
    for (int i = 0; i < positions_.size(); i++) {
      output.writeInt64NoTag(positions_.getLong(i));
    }
    if (posRange_ != null) {
      output.writeMessage(7, getPosRange());
    }
    // Fields this class does not know, kept from parsing, are written back last so they survive a
    // parse and re-serialize.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize caches the result, with -1 meaning not yet computed; the message does not
    // change, so computing it once is enough.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (chatId_ != 0L) {
      // int64 values are varint encoded: chatId 5 costs 1 tag byte plus 1 value byte, 2 in all,
      // while a negative value such as -1 takes the full 10 varint bytes, 11 in all.
      size += CodedOutputStream
        .computeInt64Size(1, chatId_);
    }
    if (nextSeq_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, nextSeq_);
    }
    if (count_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(3, count_);
    }
    if (order_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(4, order_);
    }
    if (nextPos_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, nextPos_);
    }
    {
      int dataSize = 0;
      // Sums the varint size of each element with no per-element tag; for positions [1, 300] that
      // is 1 + 2 = 3 bytes.
      for (int i = 0; i < positions_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt64SizeNoTag(positions_.getLong(i));
      }
      size += dataSize;
      if (!getPositionsList().isEmpty()) {
        // One byte for tag 50 plus the varint length of dataSize; for [1, 300] the list adds 3 + 1
        // + 1 = 5 bytes in total. An empty list adds nothing.
        size += 1;
        size += CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Stored even for an empty list, so writeTo never sees the -1 sentinel once this method has
      // run.
      positionsMemoizedSerializedSize = dataSize;
    }
    if (posRange_ != null) {
      // Counts the tag, the length prefix and the nested message's own serialized size.
      size += CodedOutputStream
        .computeMessageSize(7, getPosRange());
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
    if (!(obj instanceof ListChatMsgRequest)) {
      // Objects of another type go to the superclass comparison rather than returning false
      // outright.
      return super.equals(obj);
    }
    ListChatMsgRequest other = (ListChatMsgRequest) obj;

    // Scalars compare by value, so an unset field and one set to zero are equal.
    if (getChatId()
        != other.getChatId()) return false;
    if (getNextSeq()
        != other.getNextSeq()) return false;
    if (getCount()
        != other.getCount()) return false;
    if (getOrder()
        != other.getOrder()) return false;
    if (getNextPos()
        != other.getNextPos()) return false;
    if (!getPositionsList()
        .equals(other.getPositionsList())) return false;
    // Presence must match first: an unset pos_range and one set to a default PosRange are not
    // equal, even though getPosRange returns equal values for both.
    if (hasPosRange() != other.hasPosRange()) return false;
    if (hasPosRange()) {
      if (!getPosRange()
          .equals(other.getPosRange())) return false;
    }
    // Unknown fields take part too, so two messages parsed from inputs with different unknown data
    // differ.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero stands for not yet computed; the message does not change, so a cached value stays
    // valid.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field number and then its value, so equal values in different fields
    // give different hashes; positions and pos_range are mixed in only when present, matching how
    // equals treats them.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChatId());
    hash = (37 * hash) + NEXT_SEQ_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getNextSeq());
    hash = (37 * hash) + COUNT_FIELD_NUMBER;
    hash = (53 * hash) + getCount();
    hash = (37 * hash) + ORDER_FIELD_NUMBER;
    hash = (53 * hash) + getOrder();
    hash = (37 * hash) + NEXT_POS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getNextPos());
    if (getPositionsCount() > 0) {
      hash = (37 * hash) + POSITIONS_FIELD_NUMBER;
      hash = (53 * hash) + getPositionsList().hashCode();
    }
    if (hasPosRange()) {
      hash = (37 * hash) + POS_RANGE_FIELD_NUMBER;
      hash = (53 * hash) + getPosRange().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ListChatMsgRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Byte-array, ByteString and ByteBuffer overloads call PARSER directly and report malformed
    // input as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static ListChatMsgRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListChatMsgRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListChatMsgRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListChatMsgRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ListChatMsgRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ListChatMsgRequest parseFrom(InputStream input)
      throws IOException {
    // Stream overloads go through parseWithIOException so that a failure reading the stream
    // surfaces as IOException.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ListChatMsgRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static ListChatMsgRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ListChatMsgRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ListChatMsgRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ListChatMsgRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, so every field begins at its zero value.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ListChatMsgRequest prototype) {
    // Copies the prototype in through mergeFrom, which sets only its non-default fields; on a
    // fresh builder that yields the same values.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so a blank builder is returned; any other message
    // is copied in by mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Used when this message is nested inside another builder; the parent hears of changes through
    // onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest)
      ListChatMsgRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_ListChatMsgRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_ListChatMsgRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ListChatMsgRequest.class, ListChatMsgRequest.Builder.class);
    }

    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets each field to its default: scalars to zero, positions to the shared empty list and
      // pos_range to unset.
      super.clear();
      chatId_ = 0L;

      nextSeq_ = 0L;

      count_ = 0;

      order_ = 0;

      nextPos_ = 0L;

      positions_ = emptyLongList();
      // Clearing bit 0 marks positions_ as not owned, so the next edit copies it rather than
      // writing into the shared empty list.
      bitField0_ = (bitField0_ & ~0x00000001);
      // Both branches null the value; the else branch also drops the nested field builder so
      // hasPosRange reports false afterwards.
      if (posRangeBuilder_ == null) {
        posRange_ = null;
      } else {
        posRange_ = null;
        posRangeBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MsgType.internal_static_kim_msg_v3_ListChatMsgRequest_descriptor;
    }

    @Override
    public ListChatMsgRequest getDefaultInstanceForType() {
      return ListChatMsgRequest.getDefaultInstance();
    }

    @Override
    public ListChatMsgRequest build() {
      // No field is required, so this check does not throw here and build returns what
      // buildPartial returns.
      ListChatMsgRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ListChatMsgRequest buildPartial() {
      // The builder stays usable afterwards; scalar values are copied, while positions and
      // pos_range are handed over as below.
      ListChatMsgRequest result = new ListChatMsgRequest(this);
      result.chatId_ = chatId_;
      result.nextSeq_ = nextSeq_;
      result.count_ = count_;
      result.order_ = order_;
      result.nextPos_ = nextPos_;
      // An owned list is frozen and given to the message as is, not copied; clearing the bit makes
      // any later edit through this builder copy the list first, so the built message is not
      // changed by it.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        positions_.makeImmutable();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.positions_ = positions_;
      // With a nested field builder in use, its current state is built into a PosRange; otherwise
      // the stored value, possibly null, is shared.
      if (posRangeBuilder_ == null) {
        result.posRange_ = posRange_;
      } else {
        result.posRange_ = posRangeBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    /**
     * The reflective overrides below only narrow the return type to Builder so calls can be
     * chained.
     */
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
      // A message of the same type takes the typed path below; any other message is merged
      // reflectively by the superclass.
      if (other instanceof ListChatMsgRequest) {
        return mergeFrom((ListChatMsgRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ListChatMsgRequest other) {
      // Merging the default instance changes nothing, so it returns early without calling
      // onChanged.
      if (other == ListChatMsgRequest.getDefaultInstance()) return this;
      // Scalars are overwritten only when the other value is nonzero: merging a chatId of 0 keeps
      // this builder's chatId, so a merge cannot reset a field to zero.
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (other.getNextSeq() != 0L) {
        setNextSeq(other.getNextSeq());
      }
      if (other.getCount() != 0) {
        setCount(other.getCount());
      }
      if (other.getOrder() != 0) {
        setOrder(other.getOrder());
      }
      if (other.getNextPos() != 0L) {
        setNextPos(other.getNextPos());
      }
      // Positions append rather than replace: merging [3] into [1, 2] gives [1, 2, 3].
      if (!other.positions_.isEmpty()) {
        if (positions_.isEmpty()) {
          // When this list is empty the other's frozen list is shared instead of copied; the
          // ownership bit is cleared so a later edit copies it first.
          positions_ = other.positions_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensurePositionsIsMutable();
          positions_.addAll(other.positions_);
        }
        onChanged();
      }
      // pos_range is merged field by field through mergePosRange rather than replaced.
      if (other.hasPosRange()) {
        mergePosRange(other.getPosRange());
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // True because the message declares no required fields.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before anything is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is field number << 3 | wire type; a tag of 0 marks the end of input and stops
          // the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {

              // A scalar field seen more than once overwrites, so the last value read wins.
              chatId_ = input.readInt64();
              break;
            }
            case 16: {

              nextSeq_ = input.readInt64();
              break;
            }
            case 24: {

              count_ = input.readInt32();
              break;
            }
            case 32: {

              order_ = input.readInt32();
              break;
            }
            case 40: {

              nextPos_ = input.readInt64();
              break;
            }
            case 48: {
              // Tag 48 is field 6 as a single unpacked varint; both this and the packed form below
              // are accepted and append to the same list.
              long v = input.readInt64();
              ensurePositionsIsMutable();
              positions_.addLong(v);
              break;
            }
            case 50: {
              // Packed form: the varint length bounds a sub-range with pushLimit, each int64
              // inside it is appended, and popLimit restores the outer bound. A length of 3
              // covering bytes 01 AC 02 appends 1 and 300.
              int length = input.readRawVarint32();
              int limit = input.pushLimit(length);
              ensurePositionsIsMutable();
              while (input.getBytesUntilLimit() > 0) {
                positions_.addLong(input.readInt64());
              }
              input.popLimit(limit);
              break;
            }
            case 58: {
              // Reads into the nested field builder, so a second pos_range occurrence merges into
              // the first instead of replacing it; this also switches pos_range into builder mode.
              input.readMessage(
                  getPosRangeFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 58
            default: {
              // Unknown tags are kept in the unknown field set; false means an end-group tag,
              // which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwraps an IOException carried inside the protobuf exception so stream failures reach
        // the caller as IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure as well, since fields read before the error have already changed the
        // builder.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 set means positions_ is a mutable list owned by this builder; clear means the list
     * may be shared and must be copied before any edit.
     */
    private int bitField0_;

    private long chatId_ ;
    /**
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
      return chatId_;
    }
    /**
     * <code>int64 chat_id = 1;</code>
     * @param value The chatId to set.
     * @return This builder for chaining.
     */
    public Builder setChatId(long value) {
      
      // Any long is accepted, zero included; a zero is then omitted when serialized.
      chatId_ = value;
      // onChanged tells a parent builder, if there is one, that this value changed.
      onChanged();
      return this;
    }
    /**
     * <code>int64 chat_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearChatId() {
      
      chatId_ = 0L;
      onChanged();
      return this;
    }

    private long nextSeq_ ;
    /**
     * <code>int64 next_seq = 2;</code>
     * @return The nextSeq.
     */
    @Override
    public long getNextSeq() {
      return nextSeq_;
    }
    /**
     * <code>int64 next_seq = 2;</code>
     * @param value The nextSeq to set.
     * @return This builder for chaining.
     */
    public Builder setNextSeq(long value) {
      
      nextSeq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 next_seq = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextSeq() {
      
      nextSeq_ = 0L;
      onChanged();
      return this;
    }

    private int count_ ;
    /**
     * <code>int32 count = 3;</code>
     * @return The count.
     */
    @Override
    public int getCount() {
      return count_;
    }
    /**
     * <code>int32 count = 3;</code>
     * @param value The count to set.
     * @return This builder for chaining.
     */
    public Builder setCount(int value) {
      
      count_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 count = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCount() {
      
      count_ = 0;
      onChanged();
      return this;
    }

    private int order_ ;
    /**
     * <code>int32 order = 4;</code>
     * @return The order.
     */
    @Override
    public int getOrder() {
      return order_;
    }
    /**
     * <code>int32 order = 4;</code>
     * @param value The order to set.
     * @return This builder for chaining.
     */
    public Builder setOrder(int value) {
      
      order_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 order = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrder() {
      
      order_ = 0;
      onChanged();
      return this;
    }

    private long nextPos_ ;
    /**
     * <code>int64 next_pos = 5;</code>
     * @return The nextPos.
     */
    @Override
    public long getNextPos() {
      return nextPos_;
    }
    /**
     * <code>int64 next_pos = 5;</code>
     * @param value The nextPos to set.
     * @return This builder for chaining.
     */
    public Builder setNextPos(long value) {
      
      nextPos_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 next_pos = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextPos() {
      
      nextPos_ = 0L;
      onChanged();
      return this;
    }

    private Internal.LongList positions_ = emptyLongList();
    private void ensurePositionsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        // Copies only once: after the bit is set, later edits go straight to the owned list.
        positions_ = mutableCopy(positions_);
        bitField0_ |= 0x00000001;
       }
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @return A list containing the positions.
     */
    public List<Long>
        getPositionsList() {
      // An owned list is wrapped read-only so callers cannot change builder state without
      // onChanged; an unowned list is returned as is.
      return ((bitField0_ & 0x00000001) == 0x00000001) ?
               Collections.unmodifiableList(positions_) : positions_;
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @return The count of positions.
     */
    public int getPositionsCount() {
      return positions_.size();
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @param index The index of the element to return.
     * @return The positions at the given index.
     */
    public long getPositions(int index) {
      return positions_.getLong(index);
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @param index The index to set the value at.
     * @param value The positions to set.
     * @return This builder for chaining.
     */
    public Builder setPositions(
        int index, long value) {
      ensurePositionsIsMutable();
      // The index must already exist; setLong replaces an element and does not grow the list.
      positions_.setLong(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @param value The positions to add.
     * @return This builder for chaining.
     */
    public Builder addPositions(long value) {
      ensurePositionsIsMutable();
      positions_.addLong(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @param values The positions to add.
     * @return This builder for chaining.
     */
    public Builder addAllPositions(
        Iterable<? extends Long> values) {
      ensurePositionsIsMutable();
      // Appends every element of values to the owned list after the copy-on-write step above.
      AbstractMessageLite.Builder.addAll(
          values, positions_);
      onChanged();
      return this;
    }
    /**
     * <code>repeated int64 positions = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearPositions() {
      // Drops the list without copying; the shared empty list needs no ownership bit.
      positions_ = emptyLongList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * pos_range lives in one of two places: posRange_ holds a plain value until
     * getPosRangeFieldBuilder moves it into posRangeBuilder_, after which posRange_ stays null and
     * the accessors read the field builder.
     */
    private PosRange posRange_;
    private SingleFieldBuilderV3<
        PosRange, PosRange.Builder, PosRangeOrBuilder> posRangeBuilder_;
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     * @return Whether the posRange field is set.
     */
    public boolean hasPosRange() {
      // True once a field builder exists even if nothing was set in it, so calling
      // getPosRangeBuilder alone marks the field present.
      return posRangeBuilder_ != null || posRange_ != null;
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     * @return The posRange.
     */
    @Override
    public PosRange getPosRange() {
      if (posRangeBuilder_ == null) {
        return posRange_ == null ? PosRange.getDefaultInstance() : posRange_;
      } else {
        return posRangeBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    public Builder setPosRange(PosRange value) {
      if (posRangeBuilder_ == null) {
        if (value == null) {
          // Null is refused here; clearPosRange is the way to unset the field.
          throw new NullPointerException();
        }
        posRange_ = value;
        onChanged();
      } else {
        // In builder mode the value goes through the field builder, which handles change
        // notification itself.
        posRangeBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    public Builder setPosRange(
        PosRange.Builder builderForValue) {
      if (posRangeBuilder_ == null) {
        // The given builder is built at once, so later changes to it do not reach this field.
        posRange_ = builderForValue.build();
        onChanged();
      } else {
        posRangeBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    public Builder mergePosRange(PosRange value) {
      if (posRangeBuilder_ == null) {
        if (posRange_ != null) {
          // An existing value is merged with the new one, fields set in value taking precedence;
          // with no existing value, value is adopted directly.
          posRange_ =
            PosRange.newBuilder(posRange_).mergeFrom(value).buildPartial();
        } else {
          posRange_ = value;
        }
        onChanged();
      } else {
        posRangeBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    public Builder clearPosRange() {
      if (posRangeBuilder_ == null) {
        posRange_ = null;
        onChanged();
      } else {
        posRange_ = null;
        posRangeBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    public PosRange.Builder getPosRangeBuilder() {
      
      // Marks the builder changed up front because the caller may edit the returned nested builder
      // directly.
      onChanged();
      return getPosRangeFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    @Override
    public PosRangeOrBuilder getPosRangeOrBuilder() {
      if (posRangeBuilder_ != null) {
        // Returns the live nested view, so reads reflect edits made to the nested builder.
        return posRangeBuilder_.getMessageOrBuilder();
      } else {
        return posRange_ == null ?
            PosRange.getDefaultInstance() : posRange_;
      }
    }
    /**
     * <code>.kim.msg.v3.PosRange pos_range = 7;</code>
     */
    private SingleFieldBuilderV3<
        PosRange, PosRange.Builder, PosRangeOrBuilder>
        getPosRangeFieldBuilder() {
      if (posRangeBuilder_ == null) {
        // Seeds the field builder with the current value, or the PosRange default when unset, and
        // links it to this builder as parent so nested edits propagate.
        posRangeBuilder_ = new SingleFieldBuilderV3<
            PosRange, PosRange.Builder, PosRangeOrBuilder>(
                getPosRange(),
                getParentForChildren(),
                isClean());
        // The value now lives in the field builder; keeping posRange_ as well would leave two
        // copies able to drift apart.
        posRange_ = null;
      }
      return posRangeBuilder_;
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.ListChatMsgRequest)
  private static final ListChatMsgRequest DEFAULT_INSTANCE;
  static {
    // Built once when the class loads; newBuilder, toBuilder and the merge early return compare
    // against this one instance.
    DEFAULT_INSTANCE = new ListChatMsgRequest();
  }

  public static ListChatMsgRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ListChatMsgRequest>
      PARSER = new AbstractParser<ListChatMsgRequest>() {
    @Override
    public ListChatMsgRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a new blank builder, so nothing carries over between parses.
      ListChatMsgRequest.Builder builder = ListChatMsgRequest.newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches the fields parsed so far as the unfinished message, so a
        // caller can inspect partial data from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
            .setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which could not fail here anyway since no
      // field is required.
      return builder.buildPartial();
    }
  };

  public static Parser<ListChatMsgRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<ListChatMsgRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public ListChatMsgRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
