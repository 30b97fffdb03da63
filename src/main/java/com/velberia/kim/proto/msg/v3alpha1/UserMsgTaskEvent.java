/*
 * Holds one task event (a task identifier string, sender and receiver Identity sub-messages, a
 * message ID, a task operation, a recent-chat flag, a chat ID, a ChatType and a status string) and
 * converts it to and from the protobuf wire format. Instances never change once built; the nested
 * Builder collects values and sub-message builders, and buildPartial0 copies them into a new
 * instance. Parsing always goes through PARSER, which makes a fresh Builder, runs its tag loop in
 * mergeFrom(CodedInputStream, ...) and returns the built result, or attaches the partly read
 * message to the exception it throws. Each string field is held as either a String or a ByteString
 * and is swapped lazily to whichever form was last asked for. Serialization skips fields at their
 * default value, and the size and hash code are computed once and cached on the instance.
 */
package com.velberia.kim.proto.msg.v3alpha1;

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
import com.velberia.kim.proto.chat.v3alpha1.ChatType;
import com.velberia.kim.proto.identity.v3.Identity;
import com.velberia.kim.proto.identity.v3.IdentityOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent}
 */
public final class UserMsgTaskEvent extends GeneratedMessageV3
    implements
      // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent)
      UserMsgTaskEventOrBuilder {
  private static final long serialVersionUID = 0L;
  // Use UserMsgTaskEvent.newBuilder() to construct.
  private UserMsgTaskEvent(GeneratedMessageV3.Builder<?> builder) {
    // Field values are not read here; Builder.buildPartial0 assigns every field on the new
    // instance right after this constructor returns.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE and newInstance. The two strings start as "" rather than null so the
   * getters and isStringEmpty checks work on a blank message; sub-messages stay null (unset) and
   * the numbers stay 0 or false.
   */
  private UserMsgTaskEvent() {
    taskID_ = "";
    chatType_ = 0;
    processStatus_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Gives the runtime a blank instance of this type; the parameter only keeps the method for the
    // runtime's own use.
    return new UserMsgTaskEvent();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return MsgType.internal_static_msg_v3alpha1_UserMsgTaskEvent_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound to the message and Builder classes on first use and reused
    // afterwards; reflective get and set by FieldDescriptor go through it.
    return MsgType.internal_static_msg_v3alpha1_UserMsgTaskEvent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            UserMsgTaskEvent.class, UserMsgTaskEvent.Builder.class);
  }

  /**
   * Each field number also fixes the wire tag, which is (number << 3) | wire type; for field 1, a
   * length-delimited string, that is 1 << 3 | 2 = 10, the case mergeFrom matches.
   */
  public static final int TASK_I_D_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  private volatile Object taskID_;
  /**
   * <code>string task_i_d = 1;</code>
   * @return The taskID.
   */
  @Override
  public String getTaskID() {
    // After a parse the field holds raw bytes; the first call decodes them as UTF-8 and caches the
    // String, so later calls take the quick first branch.
    Object ref = taskID_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      taskID_ = s;
      return s;
    }
  }
  /**
   * <code>string task_i_d = 1;</code>
   * @return The bytes for taskID.
   */
  @Override
  public ByteString
      getTaskIDBytes() {
    // The reverse of getTaskID: a String is encoded to UTF-8 once and the ByteString is cached in
    // its place, so repeated calls skip re-encoding.
    Object ref = taskID_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      taskID_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int SENDER_FIELD_NUMBER = 2;
  /**
   * Null means the field is unset, which lets hasSender tell "never set" apart from "set to an
   * empty Identity"; the scalar fields below have no such distinction.
   */
  private Identity sender_;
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
  public Identity getSender() {
    // Never returns null: an unset sender reads as the default Identity, so only hasSender shows
    // whether one was actually given.
    return sender_ == null ? Identity.getDefaultInstance() : sender_;
  }
  /**
   * <code>.identity.v3.Identity sender = 2;</code>
   */
  @Override
  public IdentityOrBuilder getSenderOrBuilder() {
    return sender_ == null ? Identity.getDefaultInstance() : sender_;
  }

  public static final int RECEIVER_FIELD_NUMBER = 3;
  private Identity receiver_;
  /**
   * <code>.identity.v3.Identity receiver = 3;</code>
   * @return Whether the receiver field is set.
   */
  @Override
  public boolean hasReceiver() {
    return receiver_ != null;
  }
  /**
   * <code>.identity.v3.Identity receiver = 3;</code>
   * @return The receiver.
   */
  @Override
  public Identity getReceiver() {
    return receiver_ == null ? Identity.getDefaultInstance() : receiver_;
  }
  /**
   * <code>.identity.v3.Identity receiver = 3;</code>
   */
  @Override
  public IdentityOrBuilder getReceiverOrBuilder() {
    return receiver_ == null ? Identity.getDefaultInstance() : receiver_;
  }

  public static final int MSG_I_D_FIELD_NUMBER = 4;
  private long msgID_;
  /**
   * <code>int64 msg_i_d = 4;</code>
   * @return The msgID.
   */
  @Override
  public long getMsgID() {
    return msgID_;
  }

  public static final int MSG_TASK_OPERATION_FIELD_NUMBER = 5;
  private long msgTaskOperation_;
  /**
   * <code>int64 msg_task_operation = 5;</code>
   * @return The msgTaskOperation.
   */
  @Override
  public long getMsgTaskOperation() {
    return msgTaskOperation_;
  }

  public static final int IN_RECENT_CHAT_FIELD_NUMBER = 6;
  private boolean inRecentChat_;
  /**
   * <code>bool in_recent_chat = 6;</code>
   * @return The inRecentChat.
   */
  @Override
  public boolean getInRecentChat() {
    return inRecentChat_;
  }

  public static final int CHAT_I_D_FIELD_NUMBER = 7;
  private long chatID_;
  /**
   * <code>int64 chat_i_d = 7;</code>
   * @return The chatID.
   */
  @Override
  public long getChatID() {
    return chatID_;
  }

  public static final int CHAT_TYPE_FIELD_NUMBER = 8;
  /**
   * Kept as the raw wire number rather than a ChatType, so a number this ChatType has no constant
   * for survives parsing and is written back unchanged.
   */
  private int chatType_;
  /**
   * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
   * @return The enum numeric value on the wire for chatType.
   */
  @Override public int getChatTypeValue() {
    return chatType_;
  }
  /**
   * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
   * @return The chatType.
   */
  @Override public ChatType getChatType() {
    // valueOf gives null for a number with no matching constant; that case maps to UNRECOGNIZED
    // while getChatTypeValue still returns the raw number.
    ChatType result = ChatType.valueOf(chatType_);
    return result == null ? ChatType.UNRECOGNIZED : result;
  }

  public static final int PROCESS_STATUS_FIELD_NUMBER = 9;
  @SuppressWarnings("serial")
  private volatile Object processStatus_;
  /**
   * <code>string process_status = 9;</code>
   * @return The processStatus.
   */
  @Override
  public String getProcessStatus() {
    Object ref = processStatus_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      processStatus_ = s;
      return s;
    }
  }
  /**
   * <code>string process_status = 9;</code>
   * @return The bytes for processStatus.
   */
  @Override
  public ByteString
      getProcessStatusBytes() {
    Object ref = processStatus_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      processStatus_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Caches the check: -1 means not yet checked, 1 true, 0 false. This type has no required fields,
   * so the first call always stores 1 and returns true.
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
    // Fields are written in ascending field-number order and only when they differ from their
    // default, so an all-default message writes nothing but its unknown fields. Sub-messages are
    // written whenever non-null, even if they equal the default Identity.
    if (!GeneratedMessageV3.isStringEmpty(taskID_)) {
      GeneratedMessageV3.writeString(output, 1, taskID_);
    }
    if (sender_ != null) {
      output.writeMessage(2, getSender());
    }
    if (receiver_ != null) {
      output.writeMessage(3, getReceiver());
    }
    if (msgID_ != 0L) {
      output.writeInt64(4, msgID_);
    }
    if (msgTaskOperation_ != 0L) {
      output.writeInt64(5, msgTaskOperation_);
    }
    if (inRecentChat_ != false) {
      output.writeBool(6, inRecentChat_);
    }
    if (chatID_ != 0L) {
      output.writeInt64(7, chatID_);
    }
    if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(8, chatType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(processStatus_)) {
      GeneratedMessageV3.writeString(output, 9, processStatus_);
    }
    // Unknown fields kept from an earlier parse are written last, so a message read and
    // re-serialized carries fields this type does not know.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; because fields never change after build, the first
    // computed size stays valid for the object's life.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // Each condition here must match the one in writeTo exactly; if they differ, the length prefix
    // written when this message is nested would not match the bytes actually written.
    if (!GeneratedMessageV3.isStringEmpty(taskID_)) {
      size += GeneratedMessageV3.computeStringSize(1, taskID_);
    }
    if (sender_ != null) {
      size += CodedOutputStream.computeMessageSize(2, getSender());
    }
    if (receiver_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getReceiver());
    }
    if (msgID_ != 0L) {
      size += CodedOutputStream.computeInt64Size(4, msgID_);
    }
    if (msgTaskOperation_ != 0L) {
      size += CodedOutputStream.computeInt64Size(5, msgTaskOperation_);
    }
    if (inRecentChat_ != false) {
      size += CodedOutputStream.computeBoolSize(6, inRecentChat_);
    }
    if (chatID_ != 0L) {
      size += CodedOutputStream.computeInt64Size(7, chatID_);
    }
    if (chatType_ != ChatType.CHAT_TYPE_UNSPECIFIED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(8, chatType_);
    }
    if (!GeneratedMessageV3.isStringEmpty(processStatus_)) {
      size += GeneratedMessageV3.computeStringSize(9, processStatus_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Other message types fall back to the superclass comparison. Strings are compared by their
    // text, so a ByteString-form and a String-form field holding the same text are equal.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof UserMsgTaskEvent)) {
      return super.equals(obj);
    }
    UserMsgTaskEvent other = (UserMsgTaskEvent) obj;

    if (!getTaskID()
        .equals(other.getTaskID())) return false;
    // Presence is compared before content, so an unset sender and a sender set to the default
    // Identity make the messages unequal, matching what writeTo emits.
    if (hasSender() != other.hasSender()) return false;
    if (hasSender()) {
      if (!getSender()
          .equals(other.getSender())) return false;
    }
    if (hasReceiver() != other.hasReceiver()) return false;
    if (hasReceiver()) {
      if (!getReceiver()
          .equals(other.getReceiver())) return false;
    }
    if (getMsgID()
        != other.getMsgID()) return false;
    if (getMsgTaskOperation()
        != other.getMsgTaskOperation()) return false;
    if (getInRecentChat()
        != other.getInRecentChat()) return false;
    if (getChatID()
        != other.getChatID()) return false;
    // Raw numbers are compared, so two unrecognized chat types are equal only when their numbers
    // match.
    if (chatType_ != other.chatType_) return false;
    if (!getProcessStatus()
        .equals(other.getProcessStatus())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed; a hash that really comes out as 0 is simply recomputed on each
    // call with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each field mixes in its field number before its value, so the same value in two different
    // fields changes the hash differently. Sub-messages are mixed only when set, in step with
    // equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TASK_I_D_FIELD_NUMBER;
    hash = (53 * hash) + getTaskID().hashCode();
    if (hasSender()) {
      hash = (37 * hash) + SENDER_FIELD_NUMBER;
      hash = (53 * hash) + getSender().hashCode();
    }
    if (hasReceiver()) {
      hash = (37 * hash) + RECEIVER_FIELD_NUMBER;
      hash = (53 * hash) + getReceiver().hashCode();
    }
    hash = (37 * hash) + MSG_I_D_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getMsgID());
    hash = (37 * hash) + MSG_TASK_OPERATION_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getMsgTaskOperation());
    hash = (37 * hash) + IN_RECENT_CHAT_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getInRecentChat());
    hash = (37 * hash) + CHAT_I_D_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getChatID());
    hash = (37 * hash) + CHAT_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + chatType_;
    hash = (37 * hash) + PROCESS_STATUS_FIELD_NUMBER;
    hash = (53 * hash) + getProcessStatus().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-based overload hands straight to PARSER and reports malformed data as
   * InvalidProtocolBufferException.
   */
  public static UserMsgTaskEvent parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UserMsgTaskEvent parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserMsgTaskEvent parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UserMsgTaskEvent parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserMsgTaskEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UserMsgTaskEvent parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserMsgTaskEvent parseFrom(InputStream input)
      throws IOException {
    // Stream forms go through parseWithIOException, which throws the stream's own IOException
    // rather than a wrapped parse error when reading itself fails.
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static UserMsgTaskEvent parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
   * back to back in one stream; a stream already at its end yields null.
   */
  public static UserMsgTaskEvent parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static UserMsgTaskEvent parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static UserMsgTaskEvent parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static UserMsgTaskEvent parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns an empty Builder, so every new Builder starts with
    // all fields at their defaults.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(UserMsgTaskEvent prototype) {
    // Only fields the prototype has at a non-default value are copied, following the merge rules
    // in mergeFrom(UserMsgTaskEvent).
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would change nothing, so a plain new Builder is returned for
    // it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified of changes, which is how a builder for an enclosing message learns
    // that this nested one was edited.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent)
      UserMsgTaskEventOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return MsgType.internal_static_msg_v3alpha1_UserMsgTaskEvent_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MsgType.internal_static_msg_v3alpha1_UserMsgTaskEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              UserMsgTaskEvent.class, UserMsgTaskEvent.Builder.class);
    }

    // Construct using com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear resets the unknown fields. Dropping a sub-message field builder detaches any
      // Identity.Builder handed out earlier, so edits through it no longer reach this Builder.
      super.clear();
      taskID_ = "";
      if (senderBuilder_ == null) {
        sender_ = null;
      } else {
        sender_ = null;
        senderBuilder_ = null;
      }
      if (receiverBuilder_ == null) {
        receiver_ = null;
      } else {
        receiver_ = null;
        receiverBuilder_ = null;
      }
      msgID_ = 0L;
      msgTaskOperation_ = 0L;
      inRecentChat_ = false;
      chatID_ = 0L;
      chatType_ = 0;
      processStatus_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MsgType.internal_static_msg_v3alpha1_UserMsgTaskEvent_descriptor;
    }

    @Override
    public UserMsgTaskEvent getDefaultInstanceForType() {
      return UserMsgTaskEvent.getDefaultInstance();
    }

    @Override
    public UserMsgTaskEvent build() {
      // The message's isInitialized always returns true for this type, so build never throws here
      // and returns the same result as buildPartial.
      UserMsgTaskEvent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public UserMsgTaskEvent buildPartial() {
      // The Builder stays usable afterwards. onBuilt marks it clean, which the runtime uses to
      // decide whether later changes must be reported to a parent builder.
      UserMsgTaskEvent result = new UserMsgTaskEvent(this);
      buildPartial0(result);
      onBuilt();
      return result;
    }

    private void buildPartial0(UserMsgTaskEvent result) {
      result.taskID_ = taskID_;
      // When a field builder exists it owns the value and builds the Identity; otherwise the
      // stored reference is used as is, and null stays null, meaning unset.
      result.sender_ = senderBuilder_ == null
          ? sender_
          : senderBuilder_.build();
      result.receiver_ = receiverBuilder_ == null
          ? receiver_
          : receiverBuilder_.build();
      result.msgID_ = msgID_;
      result.msgTaskOperation_ = msgTaskOperation_;
      result.inRecentChat_ = inRecentChat_;
      result.chatID_ = chatID_;
      result.chatType_ = chatType_;
      result.processStatus_ = processStatus_;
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
      // A message of this type takes the typed fast path; any other message is merged field by
      // field through its descriptor in the superclass.
      if (other instanceof UserMsgTaskEvent) {
        return mergeFrom((UserMsgTaskEvent)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(UserMsgTaskEvent other) {
      // Merging the default instance can change nothing, so the identity check returns early.
      if (other == UserMsgTaskEvent.getDefaultInstance()) return this;
      // Only non-default values overwrite, so a 0, false or empty string in other can never clear
      // a value here. Example: this msgID 5 and other 0 leaves 5; other 7 gives 7.
      if (!other.getTaskID().isEmpty()) {
        // The raw field is copied, whichever form it holds, so no UTF-8 conversion happens during
        // the merge.
        taskID_ = other.taskID_;
        onChanged();
      }
      // A set sub-message is merged into the existing one field by field instead of replacing it.
      if (other.hasSender()) {
        mergeSender(other.getSender());
      }
      if (other.hasReceiver()) {
        mergeReceiver(other.getReceiver());
      }
      if (other.getMsgID() != 0L) {
        setMsgID(other.getMsgID());
      }
      if (other.getMsgTaskOperation() != 0L) {
        setMsgTaskOperation(other.getMsgTaskOperation());
      }
      if (other.getInRecentChat() != false) {
        setInRecentChat(other.getInRecentChat());
      }
      if (other.getChatID() != 0L) {
        setChatID(other.getChatID());
      }
      // The raw number is tested, so an unrecognized chat type is still copied across.
      if (other.chatType_ != 0) {
        setChatTypeValue(other.getChatTypeValue());
      }
      if (!other.getProcessStatus().isEmpty()) {
        processStatus_ = other.processStatus_;
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      // onChanged runs even when nothing but unknown fields differed, so a parent builder is
      // always notified after a merge.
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
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        // Each tag is (field number << 3) | wire type; for example 32 is field 4 as a varint and
        // 74 is field 9 as length-delimited. Tag 0 means the input is exhausted.
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readStringRequireUtf8 throws on invalid UTF-8, so a String stored here always
              // decodes cleanly.
              taskID_ = input.readStringRequireUtf8();
              break;
            } // case 10
            case 18: {
              // Parsing into the field builder means that if field 2 appears more than once in the
              // input, the occurrences merge together; scalar fields instead keep the last value
              // read.
              input.readMessage(
                  getSenderFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  getReceiverFieldBuilder().getBuilder(),
                  extensionRegistry);
              break;
            } // case 26
            case 32: {
              msgID_ = input.readInt64();
              break;
            } // case 32
            case 40: {
              msgTaskOperation_ = input.readInt64();
              break;
            } // case 40
            case 48: {
              inRecentChat_ = input.readBool();
              break;
            } // case 48
            case 56: {
              chatID_ = input.readInt64();
              break;
            } // case 56
            case 64: {
              chatType_ = input.readEnum();
              break;
            } // case 64
            case 74: {
              processStatus_ = input.readStringRequireUtf8();
              break;
            } // case 74
            default: {
              // A known field number with an unexpected wire type also lands here and is kept as
              // an unknown field; false comes back only for an end-group tag, which ends the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error came from an underlying IOException, that original exception is
        // thrown in its place.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure too, so the values read before the error are recorded and PARSER can
        // attach them as the unfinished message.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Starts as "", matching the default instance, and uses the same String-or-ByteString scheme
     * as the message field.
     */
    private Object taskID_ = "";
    /**
     * <code>string task_i_d = 1;</code>
     * @return The taskID.
     */
    @Override
    public String getTaskID() {
      Object ref = taskID_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        taskID_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string task_i_d = 1;</code>
     * @return The bytes for taskID.
     */
    @Override
    public ByteString
        getTaskIDBytes() {
      Object ref = taskID_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        taskID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string task_i_d = 1;</code>
     * @param value The taskID to set.
     * @return This builder for chaining.
     */
    public Builder setTaskID(
        String value) {
      // Null is rejected; an empty string is accepted and means the field is not written at all.
      if (value == null) { throw new NullPointerException(); }
      taskID_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string task_i_d = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTaskID() {
      // Resets to the default instance's value, which is the empty string.
      taskID_ = getDefaultInstance().getTaskID();
      onChanged();
      return this;
    }
    /**
     * <code>string task_i_d = 1;</code>
     * @param value The bytes for taskID to set.
     * @return This builder for chaining.
     */
    public Builder setTaskIDBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws IllegalArgumentException for bytes that are not valid UTF-8, so getTaskID can
      // always decode what is stored.
      checkByteStringIsUtf8(value);
      taskID_ = value;
      onChanged();
      return this;
    }

    /**
     * At most one of sender_ and senderBuilder_ holds the value: once getSenderFieldBuilder
     * creates the field builder, sender_ is set to null and the builder owns it.
     */
    private Identity sender_;
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> senderBuilder_;
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return Whether the sender field is set.
     */
    @Override
    public boolean hasSender() {
      // True as soon as a field builder exists, so merely calling getSenderBuilder marks the
      // sender as present even if nothing is set through it.
      return senderBuilder_ != null || sender_ != null;
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     * @return The sender.
     */
    @Override
    public Identity getSender() {
      if (senderBuilder_ == null) {
        return sender_ == null ? Identity.getDefaultInstance() : sender_;
      } else {
        return senderBuilder_.getMessage();
      }
    }
    /**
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
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder setSender(
        Identity.Builder builderForValue) {
      if (senderBuilder_ == null) {
        // builderForValue is built at once, so later changes to that builder do not reach this
        // one.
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
    public Builder mergeSender(Identity value) {
      if (senderBuilder_ == null) {
        if (sender_ != null) {
          // An existing sender is combined with value: value's set fields are laid over the old
          // ones, and buildPartial skips any initialization check. With no existing sender, value
          // is stored directly.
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
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Builder clearSender() {
      // Both branches leave the sender unset, so hasSender returns false until it is set again.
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
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    public Identity.Builder getSenderBuilder() {
      // Edits made through the returned Identity.Builder flow into this Builder; the first call
      // creates the field builder and thus makes hasSender true.
      onChanged();
      return getSenderFieldBuilder().getBuilder();
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    @Override
    public IdentityOrBuilder getSenderOrBuilder() {
      // With a field builder in place, its live view is returned without building an Identity.
      if (senderBuilder_ != null) {
        return senderBuilder_.getMessageOrBuilder();
      } else {
        return sender_ == null ?
            Identity.getDefaultInstance() : sender_;
      }
    }
    /**
     * <code>.identity.v3.Identity sender = 2;</code>
     */
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder>
        getSenderFieldBuilder() {
      if (senderBuilder_ == null) {
        // The field builder is seeded with the current sender (or the default Identity), the
        // parent to notify and the current clean state; sender_ is then nulled because the builder
        // now owns the value.
        senderBuilder_ = new SingleFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                getSender(),
                getParentForChildren(),
                isClean());
        sender_ = null;
      }
      return senderBuilder_;
    }

    /**
     * Same two-slot scheme as sender: either receiver_ or receiverBuilder_ holds the value, never
     * both.
     */
    private Identity receiver_;
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder> receiverBuilder_;
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     * @return Whether the receiver field is set.
     */
    @Override
    public boolean hasReceiver() {
      // Like hasSender, this becomes true as soon as getReceiverBuilder has created a field
      // builder.
      return receiverBuilder_ != null || receiver_ != null;
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     * @return The receiver.
     */
    @Override
    public Identity getReceiver() {
      if (receiverBuilder_ == null) {
        return receiver_ == null ? Identity.getDefaultInstance() : receiver_;
      } else {
        return receiverBuilder_.getMessage();
      }
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    public Builder setReceiver(Identity value) {
      if (receiverBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        receiver_ = value;
        onChanged();
      } else {
        receiverBuilder_.setMessage(value);
      }
      return this;
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    public Builder setReceiver(
        Identity.Builder builderForValue) {
      if (receiverBuilder_ == null) {
        receiver_ = builderForValue.build();
        onChanged();
      } else {
        receiverBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    public Builder mergeReceiver(Identity value) {
      if (receiverBuilder_ == null) {
        if (receiver_ != null) {
          // Merges value's set fields over the existing receiver; with no receiver yet, value is
          // stored as is.
          receiver_ =
            Identity.newBuilder(receiver_).mergeFrom(value).buildPartial();
        } else {
          receiver_ = value;
        }
        onChanged();
      } else {
        receiverBuilder_.mergeFrom(value);
      }
      return this;
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    public Builder clearReceiver() {
      if (receiverBuilder_ == null) {
        receiver_ = null;
        onChanged();
      } else {
        receiver_ = null;
        receiverBuilder_ = null;
      }
      return this;
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    public Identity.Builder getReceiverBuilder() {
      onChanged();
      return getReceiverFieldBuilder().getBuilder();
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    @Override
    public IdentityOrBuilder getReceiverOrBuilder() {
      if (receiverBuilder_ != null) {
        return receiverBuilder_.getMessageOrBuilder();
      } else {
        return receiver_ == null ?
            Identity.getDefaultInstance() : receiver_;
      }
    }
    /**
     * <code>.identity.v3.Identity receiver = 3;</code>
     */
    private SingleFieldBuilderV3<
        Identity, Identity.Builder, IdentityOrBuilder>
        getReceiverFieldBuilder() {
      // Moves the current receiver into a new field builder and nulls receiver_, so the builder is
      // its sole owner afterwards.
      if (receiverBuilder_ == null) {
        receiverBuilder_ = new SingleFieldBuilderV3<
            Identity, Identity.Builder, IdentityOrBuilder>(
                getReceiver(),
                getParentForChildren(),
                isClean());
        receiver_ = null;
      }
      return receiverBuilder_;
    }

    /**
     * Defaults to 0; setting 0 is indistinguishable from clearing, since writeTo skips 0 and
     * merges ignore it.
     */
    private long msgID_ ;
    /**
     * <code>int64 msg_i_d = 4;</code>
     * @return The msgID.
     */
    @Override
    public long getMsgID() {
      return msgID_;
    }
    /**
     * <code>int64 msg_i_d = 4;</code>
     * @param value The msgID to set.
     * @return This builder for chaining.
     */
    public Builder setMsgID(long value) {

      msgID_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 msg_i_d = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgID() {
      msgID_ = 0L;
      onChanged();
      return this;
    }

    private long msgTaskOperation_ ;
    /**
     * <code>int64 msg_task_operation = 5;</code>
     * @return The msgTaskOperation.
     */
    @Override
    public long getMsgTaskOperation() {
      return msgTaskOperation_;
    }
    /**
     * <code>int64 msg_task_operation = 5;</code>
     * @param value The msgTaskOperation to set.
     * @return This builder for chaining.
     */
    public Builder setMsgTaskOperation(long value) {

      msgTaskOperation_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 msg_task_operation = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMsgTaskOperation() {
      msgTaskOperation_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Only true is ever written or merged; false is the unset state.
     */
    private boolean inRecentChat_ ;
    /**
     * <code>bool in_recent_chat = 6;</code>
     * @return The inRecentChat.
     */
    @Override
    public boolean getInRecentChat() {
      return inRecentChat_;
    }
    /**
     * <code>bool in_recent_chat = 6;</code>
     * @param value The inRecentChat to set.
     * @return This builder for chaining.
     */
    public Builder setInRecentChat(boolean value) {

      inRecentChat_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool in_recent_chat = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearInRecentChat() {
      inRecentChat_ = false;
      onChanged();
      return this;
    }

    private long chatID_ ;
    /**
     * <code>int64 chat_i_d = 7;</code>
     * @return The chatID.
     */
    @Override
    public long getChatID() {
      return chatID_;
    }
    /**
     * <code>int64 chat_i_d = 7;</code>
     * @param value The chatID to set.
     * @return This builder for chaining.
     */
    public Builder setChatID(long value) {

      chatID_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 chat_i_d = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearChatID() {
      chatID_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Raw wire number, kept as an int so unrecognized values pass through.
     */
    private int chatType_ = 0;
    /**
     * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
     * @return The enum numeric value on the wire for chatType.
     */
    @Override public int getChatTypeValue() {
      return chatType_;
    }
    /**
     * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
     * @param value The enum numeric value on the wire for chatType to set.
     * @return This builder for chaining.
     */
    public Builder setChatTypeValue(int value) {
      // Accepts any int, including numbers with no ChatType constant; getChatType then returns
      // UNRECOGNIZED while the number is still written out.
      chatType_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
     * @return The chatType.
     */
    @Override
    public ChatType getChatType() {
      ChatType result = ChatType.valueOf(chatType_);
      return result == null ? ChatType.UNRECOGNIZED : result;
    }
    /**
     * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
     * @param value The chatType to set.
     * @return This builder for chaining.
     */
    public Builder setChatType(ChatType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Stores the constant's number. UNRECOGNIZED is a constant too, and how its getNumber
      // behaves is decided by ChatType, not here.
      chatType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.chat.v3alpha1.ChatType chat_type = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearChatType() {
      chatType_ = 0;
      onChanged();
      return this;
    }

    /**
     * Same String-or-ByteString scheme as taskID_, starting as "" to match the default instance.
     */
    private Object processStatus_ = "";
    /**
     * <code>string process_status = 9;</code>
     * @return The processStatus.
     */
    @Override
    public String getProcessStatus() {
      Object ref = processStatus_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        processStatus_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string process_status = 9;</code>
     * @return The bytes for processStatus.
     */
    @Override
    public ByteString
        getProcessStatusBytes() {
      Object ref = processStatus_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        processStatus_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string process_status = 9;</code>
     * @param value The processStatus to set.
     * @return This builder for chaining.
     */
    public Builder setProcessStatus(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      processStatus_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string process_status = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearProcessStatus() {
      processStatus_ = getDefaultInstance().getProcessStatus();
      onChanged();
      return this;
    }
    /**
     * <code>string process_status = 9;</code>
     * @param value The bytes for processStatus to set.
     * @return This builder for chaining.
     */
    public Builder setProcessStatusBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before storing them.
      checkByteStringIsUtf8(value);
      processStatus_ = value;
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.msg.v3alpha1.UserMsgTaskEvent)
  private static final UserMsgTaskEvent DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; getDefaultInstance, the unset sub-message reads of other
    // types and newBuilder all share this one instance.
    DEFAULT_INSTANCE = new UserMsgTaskEvent();
  }

  public static UserMsgTaskEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<UserMsgTaskEvent>
      PARSER = new AbstractParser<UserMsgTaskEvent>() {
    @Override
    public UserMsgTaskEvent parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse uses a fresh Builder, so no state leaks between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Every failure path attaches builder.buildPartial(), holding the fields read before the
        // error, so a caller can inspect how far parsing got.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O failures are wrapped as InvalidProtocolBufferException, the only checked
        // exception this method declares.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; for this type that changes nothing, since no
      // field is required.
      return builder.buildPartial();
    }
  };

  public static Parser<UserMsgTaskEvent> parser() {
    return PARSER;
  }

  @Override
  public Parser<UserMsgTaskEvent> getParserForType() {
    return PARSER;
  }

  @Override
  public UserMsgTaskEvent getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
