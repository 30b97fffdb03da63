/*
 * Holds a response of one optional ChatMsg (msg), an ordered list of ChatMsg (mergeMsgs) and an
 * int64 nextMsgId, together with its nested Builder and a static PARSER. Incoming bytes go through
 * PARSER, which fills a Builder via its stream mergeFrom, and buildPartial then copies the
 * builder's state into a new message. Going out, writeTo and getSerializedSize walk the same three
 * fields in field-number order and skip unset or zero values. In the Builder, each ChatMsg field
 * lives either in a plain value or in a lazily created field builder, and the plain list is shared
 * with built messages until bit 0x1 says the builder owns a private copy.
 */
package com.velberia.kim.proto.kim.msg.v3;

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

public final class GetForwardMergeMessagesResponse extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse)
        GetForwardMergeMessagesResponseOrBuilder {
private static final long serialVersionUID = 0L;
  // Use GetForwardMergeMessagesResponse.newBuilder() to construct.
  private GetForwardMergeMessagesResponse(GeneratedMessageV3.Builder<?> builder) {
    // Field values are not read from the builder here; buildPartial assigns them onto the new
    // instance after this constructor returns.
    super(builder);
  }
  private GetForwardMergeMessagesResponse() {
    // Backs both DEFAULT_INSTANCE and newInstance. Only the list needs an explicit value: a null
    // msg_ already means the field is absent, and a nextMsgId_ of 0 means unset.
    mergeMsgs_ = java.util.Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Lets the protobuf runtime create an empty instance of this type without going through a
    // builder.
    return new GetForwardMergeMessagesResponse();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Holds any tags that parsing did not recognise; writeTo writes them back so a parse-and-write
    // round trip keeps them.
    return this.unknownFields;
  }
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return MsgType.internal_static_kim_msg_v3_GetForwardMergeMessagesResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The reflection accessors for this message and its Builder are bound on first use and reused
    // afterwards.
    return MsgType.internal_static_kim_msg_v3_GetForwardMergeMessagesResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetForwardMergeMessagesResponse.class, GetForwardMergeMessagesResponse.Builder.class);
  }

  public static final int MSG_FIELD_NUMBER = 1;
  /**
   * Null is the only marker of absence, which lets hasMsg tell an unset field apart from one set
   * to an empty ChatMsg.
   */
  private ChatMsg msg_;
  /**
   * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
   * @return Whether the msg field is set.
   */
  @Override
  public boolean hasMsg() {
    return msg_ != null;
  }
  /**
   * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
   * @return The msg.
   */
  @Override
  public ChatMsg getMsg() {
    // Never returns null. An absent field yields ChatMsg's default instance, so callers can read
    // through it without checking hasMsg first.
    return msg_ == null ? ChatMsg.getDefaultInstance() : msg_;
  }
  /**
   * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
   */
  @Override
  public ChatMsgOrBuilder getMsgOrBuilder() {
    return getMsg();
  }

  public static final int MERGE_MSGS_FIELD_NUMBER = 2;
  /**
   * Holds whatever list buildPartial handed over: the shared empty list, a list adopted from
   * another message, or a builder's list wrapped unmodifiable.
   */
  private java.util.List<ChatMsg> mergeMsgs_;
  /**
   * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
   */
  @Override
  public java.util.List<ChatMsg> getMergeMsgsList() {
    // Returns the stored list itself without copying it.
    return mergeMsgs_;
  }
  /**
   * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
   */
  @Override
  public java.util.List<? extends ChatMsgOrBuilder>
      getMergeMsgsOrBuilderList() {
    return mergeMsgs_;
  }
  /**
   * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
   */
  @Override
  public int getMergeMsgsCount() {
    return mergeMsgs_.size();
  }
  /**
   * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
   */
  @Override
  public ChatMsg getMergeMsgs(int index) {
    // An index outside 0..count-1 makes the List lookup throw IndexOutOfBoundsException.
    return mergeMsgs_.get(index);
  }
  /**
   * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
   */
  @Override
  public ChatMsgOrBuilder getMergeMsgsOrBuilder(
      int index) {
    return mergeMsgs_.get(index);
  }

  public static final int NEXT_MSG_ID_FIELD_NUMBER = 3;
  /**
   * Zero counts as unset: writeTo and getSerializedSize omit it, so after a round trip an explicit
   * 0 cannot be told apart from a missing value.
   */
  private long nextMsgId_;
  /**
   * <code>int64 nextMsgId = 3;</code>
   * @return The nextMsgId.
   */
  @Override
  public long getNextMsgId() {
    return nextMsgId_;
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field here is required, so the first call always caches 1 and returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Fields go out in ascending field-number order. msg is written only when present, each list
    // element becomes its own tag-2 record, and nextMsgId is written only when it is nonzero.
    if (msg_ != null) {
      output.writeMessage(1, getMsg());
    }
    for (int i = 0; i < mergeMsgs_.size(); i++) {
      output.writeMessage(2, mergeMsgs_.get(i));
    }
    if (nextMsgId_ != 0L) {
      output.writeInt64(3, nextMsgId_);
    }
    // Unrecognised fields kept from parsing are appended after the known ones.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not yet computed. Caching is sound because a built message does not
    // change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each size term must match exactly what writeTo emits under the same conditions, or length
    // prefixes written by callers would disagree with the real output.
    if (msg_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getMsg());
    }
    for (int i = 0; i < mergeMsgs_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(2, mergeMsgs_.get(i));
    }
    if (nextMsgId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, nextMsgId_);
    }
    size += getUnknownFields().getSerializedSize();
    // Only the total, not the per-field sizes, is cached.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Objects of another type fall back to the superclass comparison.
    if (!(obj instanceof GetForwardMergeMessagesResponse)) {
      return super.equals(obj);
    }
    GetForwardMergeMessagesResponse other = (GetForwardMergeMessagesResponse) obj;

    // Presence of msg is compared before its value, so an absent msg never equals one set to an
    // empty ChatMsg.
    if (hasMsg() != other.hasMsg()) return false;
    if (hasMsg()) {
      if (!getMsg()
          .equals(other.getMsg())) return false;
    }
    // List equality is element by element and depends on order, so [a,b] does not equal [b,a].
    if (!getMergeMsgsList()
        .equals(other.getMergeMsgsList())) return false;
    if (getNextMsgId()
        != other.getNextMsgId()) return false;
    // Unknown fields also count, so two messages with the same known fields but different leftover
    // tags are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not computed; a hash that really comes out as 0 is recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // msg and the list are folded in only when present or non-empty, which matches what equals
    // checks. nextMsgId is always folded in.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasMsg()) {
      hash = (37 * hash) + MSG_FIELD_NUMBER;
      hash = (53 * hash) + getMsg().hashCode();
    }
    if (getMergeMsgsCount() > 0) {
      hash = (37 * hash) + MERGE_MSGS_FIELD_NUMBER;
      hash = (53 * hash) + getMergeMsgsList().hashCode();
    }
    hash = (37 * hash) + NEXT_MSG_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getNextMsgId());
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(
          java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom variant hands the input to PARSER; malformed bytes surface as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(
          java.nio.ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(
          ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetForwardMergeMessagesResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The stream variants let an I/O error from the stream surface as IOException rather than as a
    // parse error.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetForwardMergeMessagesResponse parseFrom(
          java.io.InputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, then exactly that many bytes as the message.
    return parseDelimitedWithIOException(PARSER, input);
  }

  @SuppressWarnings("unchecked")
  public static GetForwardMergeMessagesResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetForwardMergeMessagesResponse parseFrom(
          CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetForwardMergeMessagesResponse parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from the default instance, toBuilder makes a bare Builder with nothing to merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetForwardMergeMessagesResponse prototype) {
    // Example: a prototype with nextMsgId 7 and two list entries yields a builder already holding
    // both entries and 7.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging it is skipped; any other message is
    // copied field by field into a fresh builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its edits upward through onChanged, which keeps an enclosing
    // message's builder in step.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse)
      GetForwardMergeMessagesResponseOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MsgType.internal_static_kim_msg_v3_GetForwardMergeMessagesResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MsgType.internal_static_kim_msg_v3_GetForwardMergeMessagesResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetForwardMergeMessagesResponse.class, GetForwardMergeMessagesResponse.Builder.class);
    }

    // Construct using GetForwardMergeMessagesResponse.newBuilder()
    private Builder() {
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      // The msg field builder is dropped, while the list field builder is kept and emptied.
      // Clearing bit 0x1 makes the next list edit start from a fresh copy.
      super.clear();
      if (msgBuilder_ == null) {
        msg_ = null;
      } else {
        msg_ = null;
        msgBuilder_ = null;
      }
      if (mergeMsgsBuilder_ == null) {
        mergeMsgs_ = java.util.Collections.emptyList();
      } else {
        mergeMsgs_ = null;
        mergeMsgsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      nextMsgId_ = 0L;

      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return MsgType.internal_static_kim_msg_v3_GetForwardMergeMessagesResponse_descriptor;
    }

    @Override
    public GetForwardMergeMessagesResponse getDefaultInstanceForType() {
      return GetForwardMergeMessagesResponse.getDefaultInstance();
    }

    @Override
    public GetForwardMergeMessagesResponse build() {
      // isInitialized is always true for this type, so this check never throws here.
      GetForwardMergeMessagesResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetForwardMergeMessagesResponse buildPartial() {
      // Builder state is handed over without deep copies: the message takes the current ChatMsg
      // references and list.
      GetForwardMergeMessagesResponse result = new GetForwardMergeMessagesResponse(this);
      if (msgBuilder_ == null) {
        result.msg_ = msg_;
      } else {
        // The field builder gives a snapshot, so later edits through getMsgBuilder do not reach
        // this result.
        result.msg_ = msgBuilder_.build();
      }
      if (mergeMsgsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // The owned list is wrapped and ownership is given up, so the next edit copies it first.
          // Example: two adds, then buildPartial, then a third add leaves the built message with 2
          // entries and the builder with 3.
          mergeMsgs_ = java.util.Collections.unmodifiableList(mergeMsgs_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.mergeMsgs_ = mergeMsgs_;
      } else {
        result.mergeMsgs_ = mergeMsgsBuilder_.build();
      }
      result.nextMsgId_ = nextMsgId_;
      // Marks the builder as built, which affects how later changes are reported to a parent.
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
      // The same concrete type takes the typed path below; any other Message is merged
      // reflectively by the superclass.
      if (other instanceof GetForwardMergeMessagesResponse) {
        return mergeFrom((GetForwardMergeMessagesResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GetForwardMergeMessagesResponse other) {
      // Merging the default instance changes nothing, so the method returns at once.
      if (other == GetForwardMergeMessagesResponse.getDefaultInstance()) return this;
      // An incoming msg is merged into any existing one field by field rather than replacing it.
      if (other.hasMsg()) {
        mergeMsg(other.getMsg());
      }
      if (mergeMsgsBuilder_ == null) {
        if (!other.mergeMsgs_.isEmpty()) {
          // An empty local list simply adopts the other message's list and clears the ownership
          // bit, so a later edit copies first. Otherwise the entries are appended: [a] merged with
          // [b,c] gives [a,b,c].
          if (mergeMsgs_.isEmpty()) {
            mergeMsgs_ = other.mergeMsgs_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureMergeMsgsIsMutable();
            mergeMsgs_.addAll(other.mergeMsgs_);
          }
          onChanged();
        }
      } else {
        if (!other.mergeMsgs_.isEmpty()) {
          // An empty field builder is disposed and the other list is adopted directly. A field
          // builder is recreated straight away only when alwaysUseFieldBuilders is set.
          if (mergeMsgsBuilder_.isEmpty()) {
            mergeMsgsBuilder_.dispose();
            mergeMsgsBuilder_ = null;
            mergeMsgs_ = other.mergeMsgs_;
            bitField0_ = (bitField0_ & ~0x00000001);
            mergeMsgsBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getMergeMsgsFieldBuilder() : null;
          } else {
            mergeMsgsBuilder_.addAllMessages(other.mergeMsgs_);
          }
        }
      }
      // Only a nonzero incoming value overwrites. Example: local 5 merged with 0 stays 5, and
      // merged with 9 becomes 9.
      if (other.getNextMsgId() != 0L) {
        setNextMsgId(other.getNextMsgId());
      }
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
        throws java.io.IOException {
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Each tag is (field number << 3) | wire type: 10 is field 1 length-delimited, 18 is field
        // 2 length-delimited and 24 is field 3 varint. Tag 0 means end of input.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The bytes are parsed into the existing msg field builder, so a repeated occurrence
              // of field 1 merges into what came before rather than replacing it.
              input.readMessage(getMsgFieldBuilder().getBuilder(), extensionRegistry);
              break;
            }
            case 18: {
              // Every tag-18 record appends one element, keeping wire order.
              ChatMsg message = input.readMessage(ChatMsg.parser(), extensionRegistry);
              if (mergeMsgsBuilder_ == null) {
                ensureMergeMsgsIsMutable();
                mergeMsgs_.add(message);
              } else {
                mergeMsgsBuilder_.addMessage(message);
              }
              break;
            }
            case 24: {
              // For the scalar, the last occurrence in the input wins.
              nextMsgId_ = input.readInt64();
              break;
            }
            default: {
              // Unrecognised tags are kept as unknown fields; a false return, such as at an
              // end-group tag, stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException from the stream, that IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder also learns of partially merged data.
        onChanged();
      }
      return this;
    }
    /**
     * Bit 0x1 set means mergeMsgs_ is an ArrayList this builder owns and may mutate. When clear,
     * the list may be shared with a built message or be the immutable empty list.
     */
    private int bitField0_;

    private ChatMsg msg_;
    /**
     * Once created, msgBuilder_ holds the msg value and msg_ stays null; getMsgFieldBuilder
     * performs that hand-off.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> msgBuilder_;
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     * @return Whether the msg field is set.
     */
    public boolean hasMsg() {
      // Counts the field as present as soon as a field builder exists, so calling getMsgBuilder
      // alone makes hasMsg true.
      return msgBuilder_ != null || msg_ != null;
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     * @return The msg.
     */
    public ChatMsg getMsg() {
      if (msgBuilder_ == null) {
        return msg_ == null ? ChatMsg.getDefaultInstance() : msg_;
      } else {
        return msgBuilder_.getMessage();
      }
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public Builder setMsg(ChatMsg value) {
      if (msgBuilder_ == null) {
        if (value == null) {
          // Without a field builder, a null value is rejected here before it can be stored.
          throw new NullPointerException();
        }
        msg_ = value;
        onChanged();
      } else {
        msgBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public Builder setMsg(
        ChatMsg.Builder builderForValue) {
      if (msgBuilder_ == null) {
        // Builds a snapshot now, so later changes to builderForValue do not affect this field.
        msg_ = builderForValue.build();
        onChanged();
      } else {
        msgBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public Builder mergeMsg(ChatMsg value) {
      if (msgBuilder_ == null) {
        if (msg_ != null) {
          // Combines the existing message with value without an initialization check. When nothing
          // was set, value is stored as it is.
          msg_ =
            ChatMsg.newBuilder(msg_).mergeFrom(value).buildPartial();
        } else {
          msg_ = value;
        }
        onChanged();
      } else {
        msgBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public Builder clearMsg() {
      if (msgBuilder_ == null) {
        msg_ = null;
        onChanged();
      } else {
        // With a field builder present, clearing discards that builder entirely, so hasMsg turns
        // false.
        msg_ = null;
        msgBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public ChatMsg.Builder getMsgBuilder() {
      
      // Creates the field builder if it is missing, which marks msg as present even if the caller
      // never edits it.
      onChanged();
      return getMsgFieldBuilder().getBuilder();
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    public ChatMsgOrBuilder getMsgOrBuilder() {
      if (msgBuilder_ != null) {
        return msgBuilder_.getMessageOrBuilder();
      } else {
        return msg_ == null ?
            ChatMsg.getDefaultInstance() : msg_;
      }
    }
    /**
     * <code>.kim.msg.v3.ChatMsg msg = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> 
        getMsgFieldBuilder() {
      // Seeds the new field builder with the current value (the default instance if unset), then
      // nulls msg_ so all reads go through the builder.
      if (msgBuilder_ == null) {
        msgBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder>(
                getMsg(),
                getParentForChildren(),
                isClean());
        msg_ = null;
      }
      return msgBuilder_;
    }

    /**
     * Starts as the shared immutable empty list with bit 0x1 clear, so the first edit allocates a
     * list.
     */
    private java.util.List<ChatMsg> mergeMsgs_ =
      java.util.Collections.emptyList();
    private void ensureMergeMsgsIsMutable() {
      // Copy-on-write: a list this builder does not own is copied into a new ArrayList before any
      // mutation, which leaves lists held by built messages untouched.
      if (!((bitField0_ & 0x00000001) != 0)) {
        mergeMsgs_ = new java.util.ArrayList<ChatMsg>(mergeMsgs_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once created by getMergeMsgsFieldBuilder, this holds the elements, mergeMsgs_ is null, and
     * every list method routes through it.
     */
    private com.google.protobuf.RepeatedFieldBuilderV3<
        ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder> mergeMsgsBuilder_;

    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public java.util.List<ChatMsg> getMergeMsgsList() {
      if (mergeMsgsBuilder_ == null) {
        // The read-only view stops callers from mutating the list without going through
        // ensureMergeMsgsIsMutable.
        return java.util.Collections.unmodifiableList(mergeMsgs_);
      } else {
        return mergeMsgsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public int getMergeMsgsCount() {
      if (mergeMsgsBuilder_ == null) {
        return mergeMsgs_.size();
      } else {
        return mergeMsgsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public ChatMsg getMergeMsgs(int index) {
      if (mergeMsgsBuilder_ == null) {
        return mergeMsgs_.get(index);
      } else {
        return mergeMsgsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder setMergeMsgs(
        int index, ChatMsg value) {
      if (mergeMsgsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMergeMsgsIsMutable();
        // The index must already exist; set replaces an element and never grows the list.
        mergeMsgs_.set(index, value);
        onChanged();
      } else {
        mergeMsgsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder setMergeMsgs(
        int index, ChatMsg.Builder builderForValue) {
      if (mergeMsgsBuilder_ == null) {
        ensureMergeMsgsIsMutable();
        mergeMsgs_.set(index, builderForValue.build());
        onChanged();
      } else {
        mergeMsgsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder addMergeMsgs(ChatMsg value) {
      if (mergeMsgsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMergeMsgsIsMutable();
        mergeMsgs_.add(value);
        onChanged();
      } else {
        mergeMsgsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder addMergeMsgs(
        int index, ChatMsg value) {
      if (mergeMsgsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureMergeMsgsIsMutable();
        // Inserts at index and shifts later elements right; index may equal the current size to
        // append.
        mergeMsgs_.add(index, value);
        onChanged();
      } else {
        mergeMsgsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder addMergeMsgs(
        ChatMsg.Builder builderForValue) {
      if (mergeMsgsBuilder_ == null) {
        ensureMergeMsgsIsMutable();
        mergeMsgs_.add(builderForValue.build());
        onChanged();
      } else {
        mergeMsgsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder addMergeMsgs(
        int index, ChatMsg.Builder builderForValue) {
      if (mergeMsgsBuilder_ == null) {
        ensureMergeMsgsIsMutable();
        mergeMsgs_.add(index, builderForValue.build());
        onChanged();
      } else {
        mergeMsgsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder addAllMergeMsgs(
        Iterable<? extends ChatMsg> values) {
      if (mergeMsgsBuilder_ == null) {
        ensureMergeMsgsIsMutable();
        // Appends the elements of values in iteration order after making sure the list is owned.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, mergeMsgs_);
        onChanged();
      } else {
        mergeMsgsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder clearMergeMsgs() {
      if (mergeMsgsBuilder_ == null) {
        // Goes back to the shared empty list and gives up ownership instead of emptying the old
        // list, which a built message may still hold.
        mergeMsgs_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        mergeMsgsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public Builder removeMergeMsgs(int index) {
      if (mergeMsgsBuilder_ == null) {
        ensureMergeMsgsIsMutable();
        // Copies first if the list is shared, then removes and shifts later elements left.
        mergeMsgs_.remove(index);
        onChanged();
      } else {
        mergeMsgsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public ChatMsg.Builder getMergeMsgsBuilder(
        int index) {
      // Moves the list into a field builder if it is not there yet; from then on the plain list is
      // no longer used.
      return getMergeMsgsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public ChatMsgOrBuilder getMergeMsgsOrBuilder(
        int index) {
      if (mergeMsgsBuilder_ == null) {
        return mergeMsgs_.get(index);  } else {
        return mergeMsgsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public java.util.List<? extends ChatMsgOrBuilder>
         getMergeMsgsOrBuilderList() {
      if (mergeMsgsBuilder_ != null) {
        return mergeMsgsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(mergeMsgs_);
      }
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public ChatMsg.Builder addMergeMsgsBuilder() {
      // Appends a default ChatMsg and returns its builder, so the caller fills the new element in
      // place.
      return getMergeMsgsFieldBuilder().addBuilder(
          ChatMsg.getDefaultInstance());
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public ChatMsg.Builder addMergeMsgsBuilder(
        int index) {
      return getMergeMsgsFieldBuilder().addBuilder(
          index, ChatMsg.getDefaultInstance());
    }
    /**
     * <code>repeated .kim.msg.v3.ChatMsg mergeMsgs = 2;</code>
     */
    public java.util.List<ChatMsg.Builder>
         getMergeMsgsBuilderList() {
      return getMergeMsgsFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilderV3<
        ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder>
        getMergeMsgsFieldBuilder() {
      if (mergeMsgsBuilder_ == null) {
        // Passes the current list and whether the builder owns it, so the field builder knows if
        // it may change that list or must copy it. Then nulls mergeMsgs_.
        mergeMsgsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<
            ChatMsg, ChatMsg.Builder, ChatMsgOrBuilder>(
                mergeMsgs_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        mergeMsgs_ = null;
      }
      return mergeMsgsBuilder_;
    }

    private long nextMsgId_ ;
    /**
     * <code>int64 nextMsgId = 3;</code>
     * @return The nextMsgId.
     */
    @Override
    public long getNextMsgId() {
      return nextMsgId_;
    }
    /**
     * <code>int64 nextMsgId = 3;</code>
     * @param value The nextMsgId to set.
     * @return This builder for chaining.
     */
    public Builder setNextMsgId(long value) {
      
      // Setting 0 has the same serialized effect as clearNextMsgId, because zero is never written.
      nextMsgId_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 nextMsgId = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextMsgId() {
      
      nextMsgId_ = 0L;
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.msg.v3.GetForwardMergeMessagesResponse)
  private static final GetForwardMergeMessagesResponse DEFAULT_INSTANCE;
  static {
    // Every field is unset here. This instance is returned by getDefaultInstance and serves as the
    // seed for newBuilder.
    DEFAULT_INSTANCE = new GetForwardMergeMessagesResponse();
  }

  public static GetForwardMergeMessagesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GetForwardMergeMessagesResponse>
      PARSER = new AbstractParser<GetForwardMergeMessagesResponse>() {
    @Override
    public GetForwardMergeMessagesResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A fresh builder per call keeps concurrent parses apart, since this parser is shared.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Every failure path attaches whatever was parsed so far through buildPartial; other I/O
        // errors are wrapped as InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Finishes without an initialization check, as a partial parse should.
      return builder.buildPartial();
    }
  };

  /**
   * The same shared parser instance is returned each time.
   */
  public static Parser<GetForwardMergeMessagesResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetForwardMergeMessagesResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetForwardMergeMessagesResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
