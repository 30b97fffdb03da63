/*
 * Holds one event record of eight fields: five 64-bit integers (chat_id, type, seq, ctime,
 * msg_pos), two nested messages (an Identity sender and a MsgGroupAction content) and the string
 * biz_sender. Instances are immutable; the nested Builder is the mutable side, and buildPartial
 * copies its state into a new message. Every static parseFrom overload routes through PARSER,
 * whose parsePartialFrom runs a fresh Builder's tag loop. writeTo omits default-valued fields, and
 * getSerializedSize applies the same tests and caches the total. biz_sender is kept as either a
 * String or a ByteString and converted lazily, with the converted form cached.
 */
package com.velberia.kim.proto.event.v3;

import com.google.protobuf.AbstractParser;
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
 * Protobuf type {@code com.velberia.kim.proto.event.v3.EventActionMsg}
 */
public final class EventActionMsg extends
        GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.event.v3.EventActionMsg)
        EventActionMsgOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EventActionMsg.newBuilder() to construct.
  private EventActionMsg(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes over the builder's unknown fields; buildPartial assigns every
    // known field on the new object right after this returns.
    super(builder);
  }
  private EventActionMsg() {
    // Only the string field needs a value here because its slot is an Object: the longs already
    // start at zero and null message fields mean "unset". This constructor backs DEFAULT_INSTANCE,
    // so getDefaultInstance().getBizSender() is the empty string.
    bizSender_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
          UnusedPrivateParameter unused) {
    // Gives the base class a blank instance whenever it must create one reflectively, for example
    // through the field accessor table.
    return new EventActionMsg();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MessageEventType.internal_static_event_v3_EventActionMsg_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is shared and bound lazily: the first call wires reflective getters and
    // setters for both this class and Builder, and later calls reuse the same table.
    return MessageEventType.internal_static_event_v3_EventActionMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EventActionMsg.class, Builder.class);
  }

  /**
   * The field numbers also fix the wire tags, since tag = (number << 3) | wire type; chat_id is a
   * varint, so its tag is (1 << 3) | 0 = 8, the value matched in Builder.mergeFrom.
   */
  public static final int CHAT_ID_FIELD_NUMBER = 1;
  /**
   * Zero is the proto3 default, so a zero chat id is never written and reads back the same as an
   * absent one.
   */
  private long chatId_ = 0L;
  /**
   * <code>int64 chat_id = 1;</code>
   * @return The chatId.
   */
  @Override
  public long getChatId() {
    return chatId_;
  }

  public static final int SENDER_FIELD_NUMBER = 2;
  /**
   * Null means the sender was never set; hasSender reports that, which no scalar field in this
   * message can do.
   */
  private com.velberia.kim.proto.identity.v3.Identity sender_;
  /**
   * <code>.identity.v3.Identity sender = 2;</code>
   * @return Whether the sender field is set.
   */
  @Override
  public boolean hasSender() {
    return sender_ != null;
  }
  /**
   * <code>.identity.v3.Identity sender = 2;</code>
   * @return The sender.
   */
  @Override
  public com.velberia.kim.proto.identity.v3.Identity getSender() {
    // Never returns null: an unset sender reads as the shared default Identity, and hasSender is
    // the only way to tell the two apart.
    return sender_ == null ? com.velberia.kim.proto.identity.v3.Identity.getDefaultInstance() : sender_;
  }
  /**
   * <code>.identity.v3.Identity sender = 2;</code>
   */
  @Override
  public com.velberia.kim.proto.identity.v3.IdentityOrBuilder getSenderOrBuilder() {
    // The message is immutable, so the message itself serves as the read-only view.
    return getSender();
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  private long type_ = 0L;
  /**
   * <code>int64 type = 3;</code>
   * @return The type.
   */
  @Override
  public long getType() {
    return type_;
  }

  public static final int SEQ_FIELD_NUMBER = 4;
  private long seq_ = 0L;
  /**
   * <code>int64 seq = 4;</code>
   * @return The seq.
   */
  @Override
  public long getSeq() {
    return seq_;
  }

  public static final int CTIME_FIELD_NUMBER = 5;
  private long ctime_ = 0L;
  /**
   * <code>int64 ctime = 5;</code>
   * @return The ctime.
   */
  @Override
  public long getCtime() {
    return ctime_;
  }

  public static final int CONTENT_FIELD_NUMBER = 6;
  private MsgGroupAction content_;
  /**
   * <code>MsgGroupAction content = 6;</code>
   * @return Whether the content field is set.
   */
  @Override
  public boolean hasContent() {
    return content_ != null;
  }
  /**
   * <code>MsgGroupAction content = 6;</code>
   * @return The content.
   */
  @Override
  public MsgGroupAction getContent() {
    return content_ == null ? MsgGroupAction.getDefaultInstance() : content_;
  }
  /**
   * <code>MsgGroupAction content = 6;</code>
   */
  @Override
  public MsgGroupActionOrBuilder getContentOrBuilder() {
    return getContent();
  }

  public static final int MSG_POS_FIELD_NUMBER = 7;
  private long msgPos_ = 0L;
  /**
   * <code>int64 msg_pos = 7;</code>
   * @return The msgPos.
   */
  @Override
  public long getMsgPos() {
    return msgPos_;
  }

  public static final int BIZ_SENDER_FIELD_NUMBER = 8;
  /**
   * Holds either a String or a UTF-8 ByteString, whichever form was last supplied or requested;
   * volatile so that the cached form written back by a getter is visible to other threads reading
   * the same message.
   */
  private volatile Object bizSender_;
  /**
   * <code>string biz_sender = 8;</code>
   * @return The bizSender.
   */
  @Override
  public String getBizSender() {
    // A parsed message starts with the ByteString read off the wire; the first getBizSender call
    // decodes it and replaces the slot, so later calls return the same String without decoding
    // again.
    Object ref = bizSender_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      bizSender_ = s;
      return s;
    }
  }
  /**
   * <code>string biz_sender = 8;</code>
   * @return The bytes for bizSender.
   */
  @Override
  public ByteString
      getBizSenderBytes() {
    // Mirror of getBizSender: a String is encoded once and the ByteString cached, so alternating
    // calls to the two getters swap the stored form each time.
    Object ref = bizSender_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      bizSender_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is checked, so the first call caches 1 and every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, and any field equal to its default is
    // skipped; a message with only chatId_ = 0 set writes just its unknown fields, often nothing
    // at all.
    if (chatId_ != 0L) {
      output.writeInt64(1, chatId_);
    }
    if (sender_ != null) {
      output.writeMessage(2, getSender());
    }
    if (type_ != 0L) {
      output.writeInt64(3, type_);
    }
    if (seq_ != 0L) {
      output.writeInt64(4, seq_);
    }
    if (ctime_ != 0L) {
      output.writeInt64(5, ctime_);
    }
    if (content_ != null) {
      output.writeMessage(6, getContent());
    }
    if (msgPos_ != 0L) {
      output.writeInt64(7, msgPos_);
    }
    // isStringEmpty accepts either stored form, so the check does not force a String/ByteString
    // conversion.
    if (!GeneratedMessageV3.isStringEmpty(bizSender_)) {
      GeneratedMessageV3.writeString(output, 8, bizSender_);
    }
    // Unknown fields go last, so fields this class does not know survive a parse-and-write round
    // trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize lives in the base class and starts at -1; caching holds because a built
    // message's fields never change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each test here must match its counterpart in writeTo or the computed length would disagree
    // with the bytes written. Example: chatId_ = 5 costs computeInt64Size(1, 5) = 1 tag byte + 1
    // varint byte = 2, while chatId_ = -1 costs 11, because negative int64 values always take a
    // 10-byte varint.
    if (chatId_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(1, chatId_);
    }
    if (sender_ != null) {
      // computeMessageSize counts the tag, the length varint and the nested message's own
      // serialized size.
      size += CodedOutputStream
        .computeMessageSize(2, getSender());
    }
    if (type_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, type_);
    }
    if (seq_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(4, seq_);
    }
    if (ctime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, ctime_);
    }
    if (content_ != null) {
      size += CodedOutputStream
        .computeMessageSize(6, getContent());
    }
    if (msgPos_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(7, msgPos_);
    }
    if (!GeneratedMessageV3.isStringEmpty(bizSender_)) {
      // Example: bizSender_ = "abc" adds 1 tag byte (66) + 1 length byte + 3 data bytes = 5.
      size += GeneratedMessageV3.computeStringSize(8, bizSender_);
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
    if (!(obj instanceof EventActionMsg)) {
      // A non-EventActionMsg argument is handed to the base class comparison rather than answered
      // false here.
      return super.equals(obj);
    }
    EventActionMsg other = (EventActionMsg) obj;

    if (getChatId()
        != other.getChatId()) return false;
    // Presence is compared before content, so a message with sender unset differs from one whose
    // sender was explicitly set to an empty Identity, even though both getSender calls return
    // equal values.
    if (hasSender() != other.hasSender()) return false;
    if (hasSender()) {
      if (!getSender()
          .equals(other.getSender())) return false;
    }
    if (getType()
        != other.getType()) return false;
    if (getSeq()
        != other.getSeq()) return false;
    if (getCtime()
        != other.getCtime()) return false;
    if (hasContent() != other.hasContent()) return false;
    if (hasContent()) {
      if (!getContent()
          .equals(other.getContent())) return false;
    }
    if (getMsgPos()
        != other.getMsgPos()) return false;
    // Comparing through getBizSender decodes a ByteString form on either side, so two messages
    // holding the same text in different stored forms still compare equal.
    if (!getBizSender()
        .equals(other.getBizSender())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not computed", so a message whose hash happens to come out as 0 recomputes
    // it on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field-number constant and then its value with fixed multipliers, so
    // equal values in different fields change the hash differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChatId());
    // Unset message fields contribute nothing, matching equals, which ignores their content when
    // both sides lack them.
    if (hasSender()) {
      hash = (37 * hash) + SENDER_FIELD_NUMBER;
      hash = (53 * hash) + getSender().hashCode();
    }
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getType());
    hash = (37 * hash) + SEQ_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getSeq());
    hash = (37 * hash) + CTIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCtime());
    if (hasContent()) {
      hash = (37 * hash) + CONTENT_FIELD_NUMBER;
      hash = (53 * hash) + getContent().hashCode();
    }
    hash = (37 * hash) + MSG_POS_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getMsgPos());
    hash = (37 * hash) + BIZ_SENDER_FIELD_NUMBER;
    hash = (53 * hash) + getBizSender().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static EventActionMsg parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The byte-array, ByteString and ByteBuffer overloads report malformed input as
    // InvalidProtocolBufferException directly from PARSER.
    return PARSER.parseFrom(data);
  }
  public static EventActionMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventActionMsg parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EventActionMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventActionMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EventActionMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EventActionMsg parseFrom(InputStream input)
      throws IOException {
    // The stream overloads go through parseWithIOException, which lets a plain IOException from
    // the stream surface as itself rather than wrapped as a parse error.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EventActionMsg parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static EventActionMsg parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first and parses exactly that many bytes, so several messages
    // can be read in turn from one stream; at end of stream it returns null instead of throwing.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static EventActionMsg parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EventActionMsg parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EventActionMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the first branch of toBuilder, so this is always an empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EventActionMsg prototype) {
    // Copies from the prototype only the fields that differ from their defaults, which for a fresh
    // builder yields the same field values.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance skips mergeFrom, since merging an all-default message would change
    // nothing.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications when this builder is nested inside another
    // message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.event.v3.EventActionMsg}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.event.v3.EventActionMsg)
      EventActionMsgOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MessageEventType.internal_static_event_v3_EventActionMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MessageEventType.internal_static_event_v3_EventActionMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EventActionMsg.class, Builder.class);
    }

    // Construct using com.velberia.kim.proto.event.v3.EventActionMsg.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets every field to its default; the base call clears unknown fields and related state.
      super.clear();
      chatId_ = 0L;

      // Dropping senderBuilder_ matters: hasSender checks it, so leaving it in place would keep
      // reporting the field as set.
      if (senderBuilder_ == null) {
        sender_ = null;
      } else {
        sender_ = null;
        senderBuilder_ = null;
      }
      type_ = 0L;

      seq_ = 0L;

      ctime_ = 0L;

      if (contentBuilder_ == null) {
        content_ = null;
      } else {
        content_ = null;
        contentBuilder_ = null;
      }
      msgPos_ = 0L;

      bizSender_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MessageEventType.internal_static_event_v3_EventActionMsg_descriptor;
    }

    @Override
    public EventActionMsg getDefaultInstanceForType() {
      return EventActionMsg.getDefaultInstance();
    }

    @Override
    public EventActionMsg build() {
      // Because isInitialized is always true, build never throws here and returns the same result
      // as buildPartial.
      EventActionMsg result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EventActionMsg buildPartial() {
      // The message is built from the builder's current values; later setter calls on this builder
      // do not alter the returned message.
      EventActionMsg result = new EventActionMsg(this);
      result.chatId_ = chatId_;
      // Exactly one of sender_ and senderBuilder_ carries the value: once getSenderFieldBuilder
      // has created the field builder it nulls sender_, so the field builder must be read when
      // present.
      if (senderBuilder_ == null) {
        result.sender_ = sender_;
      } else {
        result.sender_ = senderBuilder_.build();
      }
      result.type_ = type_;
      result.seq_ = seq_;
      result.ctime_ = ctime_;
      if (contentBuilder_ == null) {
        result.content_ = content_;
      } else {
        result.content_ = contentBuilder_.build();
      }
      result.msgPos_ = msgPos_;
      // The string is copied in whichever form it currently holds, String or ByteString, with no
      // conversion.
      result.bizSender_ = bizSender_;
      // Notifies the base builder that a message was built, so later edits are handled as changes
      // again.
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
      // A message of this exact type takes the typed fast path; any other message falls back to
      // the base class's descriptor-driven merge.
      if (other instanceof EventActionMsg) {
        return mergeFrom((EventActionMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(EventActionMsg other) {
      // Merging the default instance would change nothing, so the identity check returns early.
      if (other == EventActionMsg.getDefaultInstance()) return this;
      // Proto3 merge rule: only non-zero scalars overwrite, so merging can never reset a field to
      // 0; clearChatId is needed for that. Example: this.chatId 7 merged with other.chatId 0 stays
      // 7.
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (other.hasSender()) {
        // Nested messages merge field by field instead of being replaced, so fields set only on
        // this builder's sender survive.
        mergeSender(other.getSender());
      }
      if (other.getType() != 0L) {
        setType(other.getType());
      }
      if (other.getSeq() != 0L) {
        setSeq(other.getSeq());
      }
      if (other.getCtime() != 0L) {
        setCtime(other.getCtime());
      }
      if (other.hasContent()) {
        mergeContent(other.getContent());
      }
      if (other.getMsgPos() != 0L) {
        setMsgPos(other.getMsgPos());
      }
      // Only a non-empty string replaces the current one; the raw stored object is shared, so a
      // ByteString in other stays undecoded here.
      if (!other.getBizSender().isEmpty()) {
        bizSender_ = other.bizSender_;
        onChanged();
      }
      // onChanged is called again even when nothing above matched, because unknown fields may have
      // been merged.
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
      // An explicit null check, so a null registry fails fast before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop at the first case.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // Scalars simply overwrite, so if a field number appears twice in the input the last
              // value wins.
              chatId_ = input.readInt64();

              break;
            } // case 8
            case 18: {
              // Wire type 2 gives tag (2 << 3) | 2 = 18. Reading into the field builder merges the
              // message, so repeated occurrences of field 2 combine rather than replace each
              // other; the call also creates senderBuilder_, making hasSender true.
              input.readMessage(
                  getSenderFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 18
            case 24: {
              type_ = input.readInt64();

              break;
            } // case 24
            case 32: {
              seq_ = input.readInt64();

              break;
            } // case 32
            case 40: {
              ctime_ = input.readInt64();

              break;
            } // case 40
            case 50: {
              // Field 6 with wire type 2 gives tag (6 << 3) | 2 = 50; as with sender, occurrences
              // merge.
              input.readMessage(
                  getContentFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 50
            case 56: {
              msgPos_ = input.readInt64();

              break;
            } // case 56
            case 66: {
              // Tag (8 << 3) | 2 = 66. Invalid UTF-8 is rejected here with
              // InvalidProtocolBufferException, so the stored String is always valid text.
              bizSender_ = input.readStringRequireUtf8();

              break;
            } // case 66
            default: {
              // Unrecognized tags, including known field numbers with an unexpected wire type, are
              // kept as unknown fields; a false return marks an end-group tag, which stops the
              // loop without error.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException hands back the underlying IOException when the parse error wrapped
        // one, so callers see the stream's own error type.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about fields already read
        // before the error.
        onChanged();
      } // finally
      return this;
    }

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
      
      chatId_ = value;
      // Each setter calls onChanged so that an enclosing parent builder learns this nested builder
      // has changed.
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

    private com.velberia.kim.proto.identity.v3.Identity sender_;
    private SingleFieldBuilderV3<
            com.velberia.kim.proto.identity.v3.Identity, com.velberia.kim.proto.identity.v3.Identity.Builder, com.velberia.kim.proto.identity.v3.IdentityOrBuilder> senderBuilder_;
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return Whether the sender field is set.
     */
    public boolean hasSender() {
      // An existing field builder counts as set even if nothing was written into it;
      // getSenderBuilder alone therefore makes the field present.
      return senderBuilder_ != null || sender_ != null;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return The sender.
     */
    public com.velberia.kim.proto.identity.v3.Identity getSender() {
      if (senderBuilder_ == null) {
        return sender_ == null ? com.velberia.kim.proto.identity.v3.Identity.getDefaultInstance() : sender_;
      } else {
        // With a field builder in use, the current value is built from it on each call.
        return senderBuilder_.getMessage();
      }
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder setSender(com.velberia.kim.proto.identity.v3.Identity value) {
      if (senderBuilder_ == null) {
        if (value == null) {
          // The null check covers only this branch; with a field builder present the value goes to
          // setMessage.
          throw new NullPointerException();
        }
        sender_ = value;
        onChanged();
      } else {
        senderBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder setSender(
        com.velberia.kim.proto.identity.v3.Identity.Builder builderForValue) {
      if (senderBuilder_ == null) {
        // The passed builder is built immediately, so later changes to builderForValue do not
        // reach this message.
        sender_ = builderForValue.build();
        onChanged();
      } else {
        senderBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder mergeSender(com.velberia.kim.proto.identity.v3.Identity value) {
      if (senderBuilder_ == null) {
        if (sender_ != null) {
          // An existing sender is merged field by field into a new copy; with no sender yet, value
          // is stored as given.
          sender_ =
            com.velberia.kim.proto.identity.v3.Identity.newBuilder(sender_).mergeFrom(value).buildPartial();
        } else {
          sender_ = value;
        }
        onChanged();
      } else {
        senderBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder clearSender() {
      if (senderBuilder_ == null) {
        sender_ = null;
        onChanged();
      } else {
        sender_ = null;
        // Dropping the field builder restores the plain-field mode, making hasSender false again.
        senderBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public com.velberia.kim.proto.identity.v3.Identity.Builder getSenderBuilder() {
      
      // Creates the field builder if needed; simply calling this marks sender as present, even
      // when the returned builder is never edited.
      onChanged();
      return getSenderFieldBuilder().getBuilder();
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public com.velberia.kim.proto.identity.v3.IdentityOrBuilder getSenderOrBuilder() {
      if (senderBuilder_ != null) {
        return senderBuilder_.getMessageOrBuilder();
      } else {
        // Without a field builder, the stored message or the default instance doubles as the
        // read-only view.
        return sender_ == null ?
            com.velberia.kim.proto.identity.v3.Identity.getDefaultInstance() : sender_;
      }
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    private SingleFieldBuilderV3<
            com.velberia.kim.proto.identity.v3.Identity, com.velberia.kim.proto.identity.v3.Identity.Builder, com.velberia.kim.proto.identity.v3.IdentityOrBuilder> 
        getSenderFieldBuilder() {
      if (senderBuilder_ == null) {
        // The field builder starts from the current value, or from the default instance when
        // unset, and reports its changes through getParentForChildren.
        senderBuilder_ = new SingleFieldBuilderV3<
            com.velberia.kim.proto.identity.v3.Identity, com.velberia.kim.proto.identity.v3.Identity.Builder, com.velberia.kim.proto.identity.v3.IdentityOrBuilder>(
                getSender(),
                getParentForChildren(),
                isClean());
        // After the hand-over the field builder is the single holder of the value; buildPartial
        // and the getters all check senderBuilder_ first.
        sender_ = null;
      }
      return senderBuilder_;
    }

    private long type_ ;
    /**
     * <code>int64 type = 3;</code>
     * @return The type.
     */
    @Override
    public long getType() {
      return type_;
    }
    /**
     * <code>int64 type = 3;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(long value) {
      
      // Like chatId, setting type to 0 is the same as clearing it, since zero is never serialized.
      type_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      
      type_ = 0L;
      onChanged();
      return this;
    }

    private long seq_ ;
    /**
     * <code>int64 seq = 4;</code>
     * @return The seq.
     */
    @Override
    public long getSeq() {
      return seq_;
    }
    /**
     * <code>int64 seq = 4;</code>
     * @param value The seq to set.
     * @return This builder for chaining.
     */
    public Builder setSeq(long value) {
      
      seq_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 seq = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearSeq() {
      
      seq_ = 0L;
      onChanged();
      return this;
    }

    private long ctime_ ;
    /**
     * <code>int64 ctime = 5;</code>
     * @return The ctime.
     */
    @Override
    public long getCtime() {
      return ctime_;
    }
    /**
     * <code>int64 ctime = 5;</code>
     * @param value The ctime to set.
     * @return This builder for chaining.
     */
    public Builder setCtime(long value) {
      
      ctime_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 ctime = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearCtime() {
      
      ctime_ = 0L;
      onChanged();
      return this;
    }

    private MsgGroupAction content_;
    private SingleFieldBuilderV3<
            MsgGroupAction, MsgGroupAction.Builder, MsgGroupActionOrBuilder> contentBuilder_;
    /**
     * <code>MsgGroupAction content = 6;</code>
     * @return Whether the content field is set.
     */
    public boolean hasContent() {
      // Same two-slot scheme as sender: content_ holds a plain value until getContentFieldBuilder
      // moves it into contentBuilder_.
      return contentBuilder_ != null || content_ != null;
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     * @return The content.
     */
    public MsgGroupAction getContent() {
      if (contentBuilder_ == null) {
        return content_ == null ? MsgGroupAction.getDefaultInstance() : content_;
      } else {
        return contentBuilder_.getMessage();
      }
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public Builder setContent(MsgGroupAction value) {
      if (contentBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        content_ = value;
        onChanged();
      } else {
        contentBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public Builder setContent(
        MsgGroupAction.Builder builderForValue) {
      if (contentBuilder_ == null) {
        content_ = builderForValue.build();
        onChanged();
      } else {
        contentBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public Builder mergeContent(MsgGroupAction value) {
      if (contentBuilder_ == null) {
        if (content_ != null) {
          // Merges into a copy of the existing content; with nothing set yet, value is kept as
          // given.
          content_ =
            MsgGroupAction.newBuilder(content_).mergeFrom(value).buildPartial();
        } else {
          content_ = value;
        }
        onChanged();
      } else {
        contentBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public Builder clearContent() {
      if (contentBuilder_ == null) {
        content_ = null;
        onChanged();
      } else {
        content_ = null;
        contentBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public MsgGroupAction.Builder getContentBuilder() {
      
      onChanged();
      // As with getSenderBuilder, calling this makes hasContent true even if the returned builder
      // is never changed.
      return getContentFieldBuilder().getBuilder();
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    public MsgGroupActionOrBuilder getContentOrBuilder() {
      if (contentBuilder_ != null) {
        return contentBuilder_.getMessageOrBuilder();
      } else {
        return content_ == null ?
            MsgGroupAction.getDefaultInstance() : content_;
      }
    }
    /**
     * <code>MsgGroupAction content = 6;</code>
     */
    private SingleFieldBuilderV3<
            MsgGroupAction, MsgGroupAction.Builder, MsgGroupActionOrBuilder> 
        getContentFieldBuilder() {
      if (contentBuilder_ == null) {
        contentBuilder_ = new SingleFieldBuilderV3<
            MsgGroupAction, MsgGroupAction.Builder, MsgGroupActionOrBuilder>(
                getContent(),
                getParentForChildren(),
                isClean());
        // Clearing content_ leaves contentBuilder_ as the only holder, which buildPartial and
        // getContent rely on.
        content_ = null;
      }
      return contentBuilder_;
    }

    private long msgPos_ ;
    /**
     * <code>int64 msg_pos = 7;</code>
     * @return The msgPos.
     */
    @Override
    public long getMsgPos() {
      return msgPos_;
    }
    /**
     * <code>int64 msg_pos = 7;</code>
     * @param value The msgPos to set.
     * @return This builder for chaining.
     */
    public Builder setMsgPos(long value) {
      
      msgPos_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 msg_pos = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgPos() {
      
      msgPos_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Starts as the empty string so getters never see null; holds a String or a ByteString as in
     * the message class.
     */
    private Object bizSender_ = "";
    /**
     * <code>string biz_sender = 8;</code>
     * @return The bizSender.
     */
    public String getBizSender() {
      Object ref = bizSender_;
      // Caches the decoded String in place, so repeated calls decode the bytes only once.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        bizSender_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string biz_sender = 8;</code>
     * @return The bytes for bizSender.
     */
    public ByteString
        getBizSenderBytes() {
      Object ref = bizSender_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        bizSender_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string biz_sender = 8;</code>
     * @param value The bizSender to set.
     * @return This builder for chaining.
     */
    public Builder setBizSender(
        String value) {
      // Null is rejected; clearBizSender is how the field returns to its empty default.
      if (value == null) {
    throw new NullPointerException();
  }
  
      bizSender_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string biz_sender = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearBizSender() {
      
      // Takes the default instance's value, the empty string, which writeTo then skips.
      bizSender_ = getDefaultInstance().getBizSender();
      onChanged();
      return this;
    }
    /**
     * <code>string biz_sender = 8;</code>
     * @param value The bytes for bizSender to set.
     * @return This builder for chaining.
     */
    public Builder setBizSenderBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected here, at set time, so the string field never holds
  // undecodable data.
  checkByteStringIsUtf8(value);
      
      bizSender_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // These overrides exist so the return type is Builder for chaining; the work is done in the
      // base class.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.event.v3.EventActionMsg)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.event.v3.EventActionMsg)
  private static final EventActionMsg DEFAULT_INSTANCE;
  static {
    // The shared default instance is created once when the class loads; getters for unset message
    // fields of this type return it.
    DEFAULT_INSTANCE = new EventActionMsg();
  }

  public static EventActionMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser instance every static parseFrom and parseDelimitedFrom overload relies on.
   */
  private static final Parser<EventActionMsg>
      PARSER = new AbstractParser<EventActionMsg>() {
    @Override
    public EventActionMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A fresh empty builder per call, so parses share no state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // The fields read before the failure are attached to the exception as a partial message
        // for callers that want them.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Turns a missing-required-fields error into a parse exception so callers handle one
        // exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped as a parse error, again with the partial message
        // attached.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; parsePartialFrom leaves that check to the
      // caller.
      return builder.buildPartial();
    }
  };

  public static Parser<EventActionMsg> parser() {
    return PARSER;
  }

  @Override
  public Parser<EventActionMsg> getParserForType() {
    return PARSER;
  }

  @Override
  public EventActionMsg getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
