/*
 * An immutable protobuf message for a chat event, holding three int64 ids and counters (chat_id,
 * type, seq), a ctime and msg_pos value, a nested Identity sender, a biz_sender string and a
 * nested ChatCommonAction content, together with the mutable Builder that creates it. Parsing runs
 * through PARSER, which makes an empty Builder, reads tagged fields in
 * Builder.mergeFrom(CodedInputStream, ...) and then calls buildPartial to copy the builder state
 * into a new message. Serialization writes only fields that differ from their defaults, in
 * field-number order, followed by any preserved unknown fields. Serialized size and hash are
 * cached in inherited fields after the first computation, which relies on a built message never
 * changing. Inside the Builder, each nested message field lives either as a plain value or, once a
 * nested builder is requested, inside a SingleFieldBuilderV3, and buildPartial reads whichever
 * form is current.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.velberia.kim.proto.identity.v3.Identity;
import com.velberia.kim.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.event.v3.ChatEventActionMsg}
 */
public final class ChatEventActionMsg extends
    GeneratedMessageV3 implements
    ChatEventActionMsgOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ChatEventActionMsg.newBuilder() to construct.
  private ChatEventActionMsg(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes the builder's unknown fields. The field values themselves are
    // assigned afterwards by Builder.buildPartial.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance. The long fields stay 0 and the message fields stay
   * null, so hasSender and hasContent report false.
   */
  private ChatEventActionMsg() {
    bizSender_ = "";
  }

  /**
   * Lets the protobuf runtime create an empty instance without reflection on the constructor.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new ChatEventActionMsg();
  }

  /**
   * Holds fields read during parsing whose tag matched none of the eight known cases. They are
   * kept so that writeTo emits them again on a round trip.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
  }

  /**
   * The accessor table backs the reflective getField and setField paths. It is initialized lazily
   * on first use.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return MessageEventType.internal_static_event_v3_ChatEventActionMsg_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ChatEventActionMsg.class, Builder.class);
  }

  public static final int CHAT_ID_FIELD_NUMBER = 1;
  /**
   * Zero is both the default and the value that is left off the wire, so an unset chat id and an
   * explicit 0 cannot be told apart.
   */
  private long chatId_;
  /**
   * <pre>
   * 会话ID
   * </pre>
   *
   * <code>int64 chat_id = 1;</code>
   * @return The chatId.
   */
  @Override
  public long getChatId() {
    return chatId_;
  }

  public static final int SENDER_FIELD_NUMBER = 2;
  /**
   * Null means unset. hasSender tells an unset sender apart from one that is set to an empty
   * Identity.
   */
  private Identity sender_;
  /**
   * <pre>
   * 发送者
   * </pre>
   *
   * <code>.identity.v3.Identity sender = 2;</code>
   * @return Whether the sender field is set.
   */
  @Override
  public boolean hasSender() {
    return sender_ != null;
  }
  /**
   * <pre>
   * 发送者
   * </pre>
   *
   * <code>.identity.v3.Identity sender = 2;</code>
   * @return The sender.
   */
  @Override
  public Identity getSender() {
    // Never returns null. An unset sender reads as the shared empty Identity.
    return sender_ == null ? Identity.getDefaultInstance() : sender_;
  }
  /**
   * <pre>
   * 发送者
   * </pre>
   *
   * <code>.identity.v3.Identity sender = 2;</code>
   */
  @Override
  public IdentityOrBuilder getSenderOrBuilder() {
    return getSender();
  }

  public static final int BIZ_SENDER_FIELD_NUMBER = 3;
  /**
   * Holds either a String or the UTF-8 ByteString taken from the wire. Each getter replaces it
   * with the form it converted to, so later calls of the same kind skip the conversion.
   */
  private volatile Object bizSender_;
  /**
   * <pre>
   * 业务对接方用户 email
   * </pre>
   *
   * <code>string biz_sender = 3;</code>
   * @return The bizSender.
   */
  @Override
  public String getBizSender() {
    // After parsing, the field holds bytes. The first call decodes them and stores the String, and
    // later calls return that String directly.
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
   * <pre>
   * 业务对接方用户 email
   * </pre>
   *
   * <code>string biz_sender = 3;</code>
   * @return The bytes for bizSender.
   */
  @Override
  public ByteString
      getBizSenderBytes() {
    // Mirror of getBizSender. A String is encoded once and the ByteString is cached for writeTo
    // and getSerializedSize.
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

  public static final int TYPE_FIELD_NUMBER = 4;
  /**
   * Like the other int64 fields, a value of 0 is treated as unset and is never serialized.
   */
  private long type_;
  /**
   * <pre>
   * 会话类型
   * </pre>
   *
   * <code>int64 type = 4;</code>
   * @return The type.
   */
  @Override
  public long getType() {
    return type_;
  }

  public static final int SEQ_FIELD_NUMBER = 5;
  private long seq_;
  /**
   * <pre>
   * 会话时序
   * </pre>
   *
   * <code>int64 seq = 5;</code>
   * @return The seq.
   */
  @Override
  public long getSeq() {
    return seq_;
  }

  public static final int CTIME_FIELD_NUMBER = 6;
  private long ctime_;
  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 ctime = 6;</code>
   * @return The ctime.
   */
  @Override
  public long getCtime() {
    return ctime_;
  }

  public static final int CONTENT_FIELD_NUMBER = 7;
  private ChatCommonAction content_;
  /**
   * <pre>
   * 会话动作
   * </pre>
   *
   * <code>.event.v3.ChatCommonAction content = 7;</code>
   * @return Whether the content field is set.
   */
  @Override
  public boolean hasContent() {
    return content_ != null;
  }
  /**
   * <pre>
   * 会话动作
   * </pre>
   *
   * <code>.event.v3.ChatCommonAction content = 7;</code>
   * @return The content.
   */
  @Override
  public ChatCommonAction getContent() {
    return content_ == null ? ChatCommonAction.getDefaultInstance() : content_;
  }
  /**
   * <pre>
   * 会话动作
   * </pre>
   *
   * <code>.event.v3.ChatCommonAction content = 7;</code>
   */
  @Override
  public ChatCommonActionOrBuilder getContentOrBuilder() {
    return getContent();
  }

  public static final int MSG_POS_FIELD_NUMBER = 8;
  private long msgPos_;
  /**
   * <pre>
   * 用户会话未读消息下标
   * </pre>
   *
   * <code>int64 msg_pos = 8;</code>
   * @return The msgPos.
   */
  @Override
  public long getMsgPos() {
    return msgPos_;
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not initialized. The message has no
   * required fields, so only 1 is ever stored.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No required fields and no nested checks are done here, so the result is always true and is
    // cached.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields go out in field-number order. Zero longs, empty strings and null messages are skipped,
   * so a message with chatId 0 emits no tag for field 1.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (chatId_ != 0L) {
      output.writeInt64(1, chatId_);
    }
    if (sender_ != null) {
      output.writeMessage(2, getSender());
    }
    if (!GeneratedMessageV3.isStringEmpty(bizSender_)) {
      GeneratedMessageV3.writeString(output, 3, bizSender_);
    }
    if (type_ != 0L) {
      output.writeInt64(4, type_);
    }
    if (seq_ != 0L) {
      output.writeInt64(5, seq_);
    }
    if (ctime_ != 0L) {
      output.writeInt64(6, ctime_);
    }
    if (content_ != null) {
      output.writeMessage(7, getContent());
    }
    if (msgPos_ != 0L) {
      output.writeInt64(8, msgPos_);
    }
    // Unknown fields are written after the known ones, which preserves data from newer schemas
    // that a reader passes through.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The cached size is -1 until the first call. It stays valid because a built message's fields
    // do not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (chatId_ != 0L) {
      // Tag plus varint. For example, chatId 5 costs 1 tag byte plus 1 value byte, 2 in total,
      // while a negative int64 always needs 10 value bytes, 11 in total.
      size += CodedOutputStream
        .computeInt64Size(1, chatId_);
    }
    if (sender_ != null) {
      size += CodedOutputStream
        .computeMessageSize(2, getSender());
    }
    if (!GeneratedMessageV3.isStringEmpty(bizSender_)) {
      size += GeneratedMessageV3.computeStringSize(3, bizSender_);
    }
    if (type_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(4, type_);
    }
    if (seq_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(5, seq_);
    }
    if (ctime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(6, ctime_);
    }
    if (content_ != null) {
      size += CodedOutputStream
        .computeMessageSize(7, getContent());
    }
    if (msgPos_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(8, msgPos_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Message fields are compared with presence, so an unset sender is not equal to a sender that is
   * set to an empty Identity.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ChatEventActionMsg)) {
      // For other types, equality is left to the base class's descriptor-based comparison.
      return super.equals(obj);
    }
    ChatEventActionMsg other = (ChatEventActionMsg) obj;

    if (getChatId()
        != other.getChatId()) return false;
    if (hasSender() != other.hasSender()) return false;
    if (hasSender()) {
      if (!getSender()
          .equals(other.getSender())) return false;
    }
    // Compares decoded Strings, so a String-backed and a ByteString-backed bizSender with the same
    // text are equal.
    if (!getBizSender()
        .equals(other.getBizSender())) return false;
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
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 is the not-yet-computed marker, so a hash that really comes out as 0 is recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field mixes in its field number and then its value. Sender and content are included
    // only when present, which matches equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CHAT_ID_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChatId());
    if (hasSender()) {
      hash = (37 * hash) + SENDER_FIELD_NUMBER;
      hash = (53 * hash) + getSender().hashCode();
    }
    hash = (37 * hash) + BIZ_SENDER_FIELD_NUMBER;
    hash = (53 * hash) + getBizSender().hashCode();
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
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-source overload hands off to PARSER, which throws InvalidProtocolBufferException on
   * malformed input.
   */
  public static ChatEventActionMsg parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ChatEventActionMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ChatEventActionMsg parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ChatEventActionMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ChatEventActionMsg parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ChatEventActionMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads let an underlying IOException pass through as IOException instead of wrapping
   * it.
   */
  public static ChatEventActionMsg parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ChatEventActionMsg parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first, so several messages can be read one after another from one
   * stream. Returns null if the stream is already at its end.
   */
  public static ChatEventActionMsg parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ChatEventActionMsg parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ChatEventActionMsg parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ChatEventActionMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance takes the toBuilder branch that returns a fresh empty Builder without
    // merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ChatEventActionMsg prototype) {
    // Merge semantics apply, so only the prototype's non-default fields are copied into the new
    // builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would copy nothing, so it is skipped and an empty Builder is
    // returned.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The parent link lets edits on this nested builder mark the enclosing builder as changed.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.event.v3.ChatEventActionMsg}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ChatEventActionMsgOrBuilder {
    /**
     * The Builder is mutable and is not shared with the messages it builds. Each buildPartial
     * copies its current values into a new ChatEventActionMsg.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MessageEventType.internal_static_event_v3_ChatEventActionMsg_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ChatEventActionMsg.class, Builder.class);
    }

    // Construct using com.velberia.kim.proto.event.v3.ChatEventActionMsg.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    /**
     * Also drops any nested SingleFieldBuilderV3, so a sub-builder handed out earlier no longer
     * affects this builder.
     */
    @Override
    public Builder clear() {
      super.clear();
      chatId_ = 0L;
      if (senderBuilder_ == null) {
        sender_ = null;
      } else {
        sender_ = null;
        senderBuilder_ = null;
      }
      bizSender_ = "";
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
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MessageEventType.internal_static_event_v3_ChatEventActionMsg_descriptor;
    }

    @Override
    public ChatEventActionMsg getDefaultInstanceForType() {
      return ChatEventActionMsg.getDefaultInstance();
    }

    @Override
    public ChatEventActionMsg build() {
      // isInitialized is always true for this type, so in practice build never throws here and
      // gives the same result as buildPartial.
      ChatEventActionMsg result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ChatEventActionMsg buildPartial() {
      // Nested builders are built at this point, which snapshots their current state into the
      // result.
      ChatEventActionMsg result = new ChatEventActionMsg(this);
      result.chatId_ = chatId_;
      if (senderBuilder_ == null) {
        result.sender_ = sender_;
      } else {
        result.sender_ = senderBuilder_.build();
      }
      result.bizSender_ = bizSender_;
      result.type_ = type_;
      result.seq_ = seq_;
      result.ctime_ = ctime_;
      if (contentBuilder_ == null) {
        result.content_ = content_;
      } else {
        result.content_ = contentBuilder_.build();
      }
      result.msgPos_ = msgPos_;
      // Notifies the base builder that a message has been produced from this state.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // This and the following overrides only narrow the return type to Builder for call chaining.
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
      // The same-type fast path copies fields directly. Any other Message is merged reflectively
      // by descriptor.
      if (other instanceof ChatEventActionMsg) {
        return mergeFrom((ChatEventActionMsg)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Proto3 merge rules apply. A non-zero scalar overwrites, a non-empty string replaces, and
     * nested messages merge field by field. For example, if this builder has chatId 7 and other
     * has 0, the result stays 7; if other has 9, it becomes 9.
     */
    public Builder mergeFrom(ChatEventActionMsg other) {
      // The identity check against the shared empty instance skips a merge that would change
      // nothing.
      if (other == ChatEventActionMsg.getDefaultInstance()) return this;
      if (other.getChatId() != 0L) {
        setChatId(other.getChatId());
      }
      if (other.hasSender()) {
        mergeSender(other.getSender());
      }
      if (!other.getBizSender().isEmpty()) {
        // The raw reference is copied, so a ByteString form is carried over without being decoded
        // again.
        bizSender_ = other.bizSender_;
        onChanged();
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
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tags until tag 0 (end of input) or an end-group tag. A tag is the field number shifted
     * left by 3, plus the wire type: 8 is field 1 as a varint, 18 is field 2 length-delimited, and
     * 64 is field 8 as a varint. When a field occurs more than once, the last scalar wins and
     * nested messages are merged.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              chatId_ = input.readInt64();

              break;
            } // case 8
            case 18: {
              // Reads into the sender's nested builder, so a repeated field 2 merges into the
              // existing value. This also switches the builder to nested-builder storage for
              // sender.
              input.readMessage(
                  getSenderFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 18
            case 26: {
              // Throws InvalidProtocolBufferException if the bytes are not valid UTF-8.
              bizSender_ = input.readStringRequireUtf8();

              break;
            } // case 26
            case 32: {
              type_ = input.readInt64();

              break;
            } // case 32
            case 40: {
              seq_ = input.readInt64();

              break;
            } // case 40
            case 48: {
              ctime_ = input.readInt64();

              break;
            } // case 48
            case 58: {
              input.readMessage(
                  getContentFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 58
            case 64: {
              msgPos_ = input.readInt64();

              break;
            } // case 64
            // A known field number with an unexpected wire type, such as chat_id arriving as tag
            // 9, lands here and is kept as an unknown field.
            default: {
              // Returns false only for an end-group tag, which ends this message. Other unknown
              // fields are stored.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an IOException, the underlying IOException is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // The direct field assignments above do not call onChanged, so it runs once here, even
        // when parsing fails partway.
        onChanged();
      } // finally
      return this;
    }

    private long chatId_ ;
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return The chatId.
     */
    @Override
    public long getChatId() {
      return chatId_;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @param value The chatId to set.
     * @return This builder for chaining.
     */
    public Builder setChatId(long value) {

      chatId_ = value;
      // onChanged passes the change on to a parent builder, if there is one.
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话ID
     * </pre>
     *
     * <code>int64 chat_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearChatId() {

      chatId_ = 0L;
      onChanged();
      return this;
    }

    private Identity sender_;
    /**
     * At most one of sender_ and senderBuilder_ holds the value. Once senderBuilder_ exists,
     * sender_ is null and the nested builder is authoritative.
     */
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> senderBuilder_;
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return Whether the sender field is set.
     */
    public boolean hasSender() {
      // Becomes true as soon as a nested builder exists, for example after getSenderBuilder, even
      // if nothing was set on it.
      return senderBuilder_ != null || sender_ != null;
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return The sender.
     */
    public Identity getSender() {
      // Never returns null, the same as the message-side getter.
      if (senderBuilder_ == null) {
        return sender_ == null ? Identity.getDefaultInstance() : sender_;
      } else {
        return senderBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder setSender(Identity value) {
      if (senderBuilder_ == null) {
        if (value == null) {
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
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder setSender(
        Identity.Builder builderForValue) {
      if (senderBuilder_ == null) {
        // The builder's current state is snapshotted, so later edits to builderForValue do not
        // reach this field.
        sender_ = builderForValue.build();
        onChanged();
      } else {
        senderBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder mergeSender(Identity value) {
      // An existing sender is merged field by field with value, skipping the initialization check.
      // Without an existing sender, value is adopted as it is.
      if (senderBuilder_ == null) {
        if (sender_ != null) {
          sender_ =
            Identity.newBuilder(sender_).mergeFrom(value).buildPartial();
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
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder clearSender() {
      // Discarding the nested builder returns the field to plain storage, so hasSender becomes
      // false.
      if (senderBuilder_ == null) {
        sender_ = null;
        onChanged();
      } else {
        sender_ = null;
        senderBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Identity.Builder getSenderBuilder() {

      // Forces nested-builder mode and counts as a change even before the caller edits anything.
      onChanged();
      return getSenderFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    @Override
    public IdentityOrBuilder getSenderOrBuilder() {
      // Gives a read-only view without creating a nested builder.
      if (senderBuilder_ != null) {
        return senderBuilder_.getMessageOrBuilder();
      } else {
        return sender_ == null ?
            Identity.getDefaultInstance() : sender_;
      }
    }
    /**
     * <pre>
     * 发送者
     * </pre>
     *
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder>
        getSenderFieldBuilder() {
      // Created on first use and seeded with the current sender or the empty Identity. It is tied
      // to this builder through getParentForChildren, so edits made on it mark this builder dirty.
      if (senderBuilder_ == null) {
        senderBuilder_ = new SingleFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                getSender(),
                getParentForChildren(),
                isClean());
        // The value now lives in the nested builder. Clearing sender_ keeps the single-owner rule
        // above.
        sender_ = null;
      }
      return senderBuilder_;
    }

    /**
     * Can hold the same String or ByteString forms as the message field and starts as the empty
     * default.
     */
    private Object bizSender_ = "";
    /**
     * <pre>
     * 业务对接方用户 email
     * </pre>
     *
     * <code>string biz_sender = 3;</code>
     * @return The bizSender.
     */
    public String getBizSender() {
      // Decodes bytes once and keeps the String for later calls.
      Object ref = bizSender_;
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
     * <pre>
     * 业务对接方用户 email
     * </pre>
     *
     * <code>string biz_sender = 3;</code>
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
     * <pre>
     * 业务对接方用户 email
     * </pre>
     *
     * <code>string biz_sender = 3;</code>
     * @param value The bizSender to set.
     * @return This builder for chaining.
     */
    public Builder setBizSender(
        String value) {
      // Null is rejected. Unsetting is done through clearBizSender.
      if (value == null) { throw new NullPointerException(); }
      bizSender_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 业务对接方用户 email
     * </pre>
     *
     * <code>string biz_sender = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearBizSender() {

      // Resets to the default instance's value, which is what the message starts with.
      bizSender_ = getDefaultInstance().getBizSender();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 业务对接方用户 email
     * </pre>
     *
     * <code>string biz_sender = 3;</code>
     * @param value The bytes for bizSender to set.
     * @return This builder for chaining.
     */
    public Builder setBizSenderBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws IllegalArgumentException for bytes that are not valid UTF-8, so getBizSender can
      // always decode what was stored.
      checkByteStringIsUtf8(value);

      bizSender_ = value;
      onChanged();
      return this;
    }

    /**
     * The type, seq, ctime and msgPos fields below follow the same pattern as chatId: the setter
     * stores the value and calls onChanged, and clear resets to 0.
     */
    private long type_ ;
    /**
     * <pre>
     * 会话类型
     * </pre>
     *
     * <code>int64 type = 4;</code>
     * @return The type.
     */
    @Override
    public long getType() {
      return type_;
    }
    /**
     * <pre>
     * 会话类型
     * </pre>
     *
     * <code>int64 type = 4;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(long value) {

      type_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话类型
     * </pre>
     *
     * <code>int64 type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {

      type_ = 0L;
      onChanged();
      return this;
    }

    private long seq_ ;
    /**
     * <pre>
     * 会话时序
     * </pre>
     *
     * <code>int64 seq = 5;</code>
     * @return The seq.
     */
    @Override
    public long getSeq() {
      return seq_;
    }
    /**
     * <pre>
     * 会话时序
     * </pre>
     *
     * <code>int64 seq = 5;</code>
     * @param value The seq to set.
     * @return This builder for chaining.
     */
    public Builder setSeq(long value) {

      seq_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 会话时序
     * </pre>
     *
     * <code>int64 seq = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearSeq() {

      seq_ = 0L;
      onChanged();
      return this;
    }

    private long ctime_ ;
    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 ctime = 6;</code>
     * @return The ctime.
     */
    @Override
    public long getCtime() {
      return ctime_;
    }
    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 ctime = 6;</code>
     * @param value The ctime to set.
     * @return This builder for chaining.
     */
    public Builder setCtime(long value) {

      ctime_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 ctime = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCtime() {

      ctime_ = 0L;
      onChanged();
      return this;
    }

    private ChatCommonAction content_;
    /**
     * Same single-owner rule as sender: content_ and contentBuilder_ never both hold the value.
     */
    private SingleFieldBuilderV3<
        ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder> contentBuilder_;
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     * @return Whether the content field is set.
     */
    public boolean hasContent() {
      // True once a nested builder exists, even if it is still empty.
      return contentBuilder_ != null || content_ != null;
    }
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     * @return The content.
     */
    public ChatCommonAction getContent() {
      if (contentBuilder_ == null) {
        return content_ == null ? ChatCommonAction.getDefaultInstance() : content_;
      } else {
        return contentBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public Builder setContent(ChatCommonAction value) {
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
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public Builder setContent(
        ChatCommonAction.Builder builderForValue) {
      if (contentBuilder_ == null) {
        // Snapshots the passed builder, so its later edits are not seen here.
        content_ = builderForValue.build();
        onChanged();
      } else {
        contentBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public Builder mergeContent(ChatCommonAction value) {
      // Merges into an existing content using buildPartial. Otherwise value is taken as it is.
      if (contentBuilder_ == null) {
        if (content_ != null) {
          content_ =
            ChatCommonAction.newBuilder(content_).mergeFrom(value).buildPartial();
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
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public Builder clearContent() {
      // Clearing also drops the nested builder, after which hasContent is false.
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
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public ChatCommonAction.Builder getContentBuilder() {

      // Switches content to nested-builder storage and marks the builder changed.
      onChanged();
      return getContentFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    public ChatCommonActionOrBuilder getContentOrBuilder() {
      if (contentBuilder_ != null) {
        return contentBuilder_.getMessageOrBuilder();
      } else {
        return content_ == null ?
            ChatCommonAction.getDefaultInstance() : content_;
      }
    }
    /**
     * <pre>
     * 会话动作
     * </pre>
     *
     * <code>.event.v3.ChatCommonAction content = 7;</code>
     */
    private SingleFieldBuilderV3<
        ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder>
        getContentFieldBuilder() {
      // Seeded with the current content or the empty instance. Afterwards content_ is cleared so
      // that reads go through the nested builder.
      if (contentBuilder_ == null) {
        contentBuilder_ = new SingleFieldBuilderV3<
            ChatCommonAction, ChatCommonAction.Builder, ChatCommonActionOrBuilder>(
                getContent(),
                getParentForChildren(),
                isClean());
        content_ = null;
      }
      return contentBuilder_;
    }

    private long msgPos_ ;
    /**
     * <pre>
     * 用户会话未读消息下标
     * </pre>
     *
     * <code>int64 msg_pos = 8;</code>
     * @return The msgPos.
     */
    @Override
    public long getMsgPos() {
      return msgPos_;
    }
    /**
     * <pre>
     * 用户会话未读消息下标
     * </pre>
     *
     * <code>int64 msg_pos = 8;</code>
     * @param value The msgPos to set.
     * @return This builder for chaining.
     */
    public Builder setMsgPos(long value) {

      msgPos_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 用户会话未读消息下标
     * </pre>
     *
     * <code>int64 msg_pos = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgPos() {

      msgPos_ = 0L;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // This override and the next only narrow the return type for chaining.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  /**
   * The single shared empty message. getDefaultInstance, toBuilder and mergeFrom rely on comparing
   * against this exact object.
   */
  private static final ChatEventActionMsg DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ChatEventActionMsg();
  }

  public static ChatEventActionMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * parsePartialFrom does not check initialization, and the public parse methods add that check
   * afterwards. On any failure, the partially read message is attached to the exception so that
   * callers can inspect it.
   */
  private static final Parser<ChatEventActionMsg>
      PARSER = new AbstractParser<ChatEventActionMsg>() {
    @Override
    public ChatEventActionMsg parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches what was read before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An initialization error is reported as an InvalidProtocolBufferException, so callers
        // handle a single exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other IOException is wrapped the same way, and the partial message is attached to
        // it.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the shared stateless parser. The parser keeps no state between calls.
   */
  public static Parser<ChatEventActionMsg> parser() {
    return PARSER;
  }

  @Override
  public Parser<ChatEventActionMsg> getParserForType() {
    return PARSER;
  }

  @Override
  public ChatEventActionMsg getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
