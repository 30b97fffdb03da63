/*
 * Defines the ChatInfo protocol buffer message and its Builder. The message is an immutable value
 * with an id, a type code, a name, a ctime, a custom data string and five optional submessages: an
 * Any info, ChatStatus, ChatInfoSettings, GroupChatInfo and P2PChatInfo. Data enters through the
 * Builder setters, or through PARSER, which drives Builder.mergeFrom over a CodedInputStream and
 * then calls buildPartial to copy the builder's state into a new ChatInfo. Data leaves through
 * writeTo and getSerializedSize, which skip any field still at its default. Serialized size and
 * hash code are cached on each instance after first use.
 */
package com.velberia.kim.proto.kim.chat.v3;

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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 聊天信息
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.kim.chat.v3.ChatInfo}
 */
public final class ChatInfo extends GeneratedMessageV3 implements ChatInfoOrBuilder {

  // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.kim.chat.v3.ChatInfo)
  private static final long serialVersionUID = 0L;

  /**
   * Field numbers from the schema. Each appears in the wire tag as (number << 3) | wireType, so
   * field 1 with varint type 0 gives tag 8, and field 10 with length-delimited type 2 gives tag
   * 82. These match the cases in Builder.mergeFrom, and hashCode mixes the numbers in as well.
   */
  public static final int ID_FIELD_NUMBER = 1;
  public static final int TYPE_FIELD_NUMBER = 2;
  public static final int NAME_FIELD_NUMBER = 3;
  public static final int CTIME_FIELD_NUMBER = 4;
  public static final int INFO_FIELD_NUMBER = 5;
  public static final int CHAT_STATUS_FIELD_NUMBER = 6;
  public static final int SETTINGS_FIELD_NUMBER = 7;
  public static final int CUSTOM_DATA_FIELD_NUMBER = 8;
  public static final int GROUP_CHAT_INFO_FIELD_NUMBER = 9;
  public static final int P2P_CHAT_INFO_FIELD_NUMBER = 10;

  /**
   * Called by the static initializer and by newInstance. The two string slots must start as ""
   * rather than null, because getName and getCustomData cast any non-String to ByteString and
   * would throw on null.
   */
  private ChatInfo() {
    name_ = "";
    customData_ = "";
  }

  /**
   * The superclass constructor takes the state it keeps from the builder, such as its unknown
   * fields. The field values themselves are copied in afterwards by Builder.buildPartial.
   */
  private ChatInfo(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Descriptor lookup goes through ChatType, which holds the static descriptors for this schema.
   * Reflective access and hashCode both depend on it.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return ChatType.internal_static_kim_chat_v3_ChatInfo_descriptor;
  }

  /**
   * Shared empty instance: every scalar is zero, both strings are empty and every submessage slot
   * is null, so every has-method on it returns false.
   */
  public static ChatInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<ChatInfo> parser() {
    return PARSER;
  }

  /**
   * DEFAULT_INSTANCE.toBuilder() short-circuits to new Builder(), so this yields an empty builder
   * without merging anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Starts empty and merges the prototype in, so only the prototype's non-default scalars and
   * strings and its present submessages are copied; the prototype itself is left untouched.
   */
  public static Builder newBuilder(ChatInfo prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Reads a varint length prefix first and then that many bytes as one message, so several
   * delimited messages can be read one after another from the same stream.
   */
  public static ChatInfo parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ChatInfo parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Byte-oriented inputs go straight to PARSER and report malformed data as
   * InvalidProtocolBufferException.
   */
  public static ChatInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ChatInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * Stream variants go through parseWithIOException, which unwraps an IOException raised by the
   * underlying stream, so callers see the original I/O error instead of a protocol error.
   */
  public static ChatInfo parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ChatInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * For a caller that already owns a CodedInputStream; parsing stops at end of input or at an
   * end-group tag, as handled in Builder.mergeFrom.
   */
  public static ChatInfo parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ChatInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ChatInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ChatInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * <pre>
   * ID
   * </pre>
   *
   * <code>int64 id = 1;</code>
   *
   * @return The id.
   */
  @Override
  public long getId() {
    // A proto3 int64 with no presence: 0 doubles as unset, and writeTo omits it.
    return id_;
  }

  /**
   * <pre>
   * 聊天类型
   * </pre>
   *
   * <code>int32 type = 2;</code>
   *
   * @return The type.
   */
  @Override
  public int getType() {
    // No range is enforced here. A negative value still serializes, costing ten varint bytes plus
    // one tag byte.
    return type_;
  }

  /**
   * <pre>
   * 聊天名称
   * </pre>
   *
   * <code>string name = 3;</code>
   *
   * @return The name.
   */
  @Override
  public String getName() {
    // name_ holds either a String or the raw ByteString read from the wire. The first call on a
    // ByteString decodes it as UTF-8 and stores the String back, so later calls skip decoding. The
    // slot is volatile so that other threads see the replaced reference.
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 聊天名称
   * </pre>
   *
   * <code>string name = 3;</code>
   *
   * @return The bytes for name.
   */
  @Override
  public ByteString getNameBytes() {
    // Mirror of getName: a String is encoded to UTF-8 and the ByteString is cached in name_.
    // Alternating getName and getNameBytes therefore flips the cached form back and forth and
    // converts again on each call.
    Object ref = name_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <pre>
   * 创建时间
   * </pre>
   *
   * <code>int64 ctime = 4;</code>
   *
   * @return The ctime.
   */
  @Override
  public long getCtime() {
    // Zero means unset and is skipped by writeTo; no unit or range is checked here.
    return ctime_;
  }

  /**
   * <pre>
   * 聊天信息
   * </pre>
   *
   * <code>.google.protobuf.Any info = 5;</code>
   *
   * @return Whether the info field is set.
   */
  @Override
  public boolean hasInfo() {
    // Presence for message fields is a non-null reference, unlike the scalar fields. A set but
    // empty Any still counts as present and is written as a two-byte entry: the tag plus a zero
    // length.
    return info_ != null;
  }

  /**
   * <pre>
   * 聊天信息
   * </pre>
   *
   * <code>.google.protobuf.Any info = 5;</code>
   *
   * @return The info.
   */
  @Override
  public Any getInfo() {
    // Never returns null. An absent field reads as Any's default instance, so callers that must
    // tell absent from empty have to use hasInfo.
    return info_ == null ? Any.getDefaultInstance() : info_;
  }

  /**
   * <pre>
   * 聊天信息
   * </pre>
   *
   * <code>.google.protobuf.Any info = 5;</code>
   */
  @Override
  public AnyOrBuilder getInfoOrBuilder() {
    // The immutable message serves as its own OrBuilder view, so this simply returns getInfo().
    return getInfo();
  }

  /**
   * <pre>
   * 聊天状态
   * </pre>
   *
   * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
   *
   * @return Whether the chatStatus field is set.
   */
  @Override
  public boolean hasChatStatus() {
    // Same null-reference presence rule as hasInfo.
    return chatStatus_ != null;
  }

  /**
   * <pre>
   * 聊天状态
   * </pre>
   *
   * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
   *
   * @return The chatStatus.
   */
  @Override
  public ChatStatus getChatStatus() {
    // Returns ChatStatus's default instance when the field is absent, never null.
    return chatStatus_ == null ? ChatStatus.getDefaultInstance() : chatStatus_;
  }

  /**
   * <pre>
   * 聊天状态
   * </pre>
   *
   * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
   */
  @Override
  public ChatStatusOrBuilder getChatStatusOrBuilder() {
    return getChatStatus();
  }

  /**
   * <pre>
   * 聊天设置
   * </pre>
   *
   * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
   *
   * @return Whether the settings field is set.
   */
  @Override
  public boolean hasSettings() {
    // Same null-reference presence rule as hasInfo.
    return settings_ != null;
  }

  /**
   * <pre>
   * 聊天设置
   * </pre>
   *
   * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
   *
   * @return The settings.
   */
  @Override
  public ChatInfoSettings getSettings() {
    // Returns ChatInfoSettings' default instance when the field is absent, never null.
    return settings_ == null ? ChatInfoSettings.getDefaultInstance() : settings_;
  }

  /**
   * <pre>
   * 聊天设置
   * </pre>
   *
   * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
   */
  @Override
  public ChatInfoSettingsOrBuilder getSettingsOrBuilder() {
    return getSettings();
  }

  /**
   * <pre>
   * 自定义数据
   * </pre>
   *
   * <code>string custom_data = 8;</code>
   *
   * @return The customData.
   */
  @Override
  public String getCustomData() {
    // Same lazy String/ByteString decode-and-cache as getName, applied to customData_.
    Object ref = customData_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      customData_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * 自定义数据
   * </pre>
   *
   * <code>string custom_data = 8;</code>
   *
   * @return The bytes for customData.
   */
  @Override
  public ByteString getCustomDataBytes() {
    // Same one-time UTF-8 encode-and-cache as getNameBytes, applied to customData_.
    Object ref = customData_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      customData_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * <pre>
   * 群聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
   *
   * @return Whether the groupChatInfo field is set.
   */
  @Override
  public boolean hasGroupChatInfo() {
    // Same null-reference presence rule as hasInfo.
    return groupChatInfo_ != null;
  }

  /**
   * <pre>
   * 群聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
   *
   * @return The groupChatInfo.
   */
  @Override
  public GroupChatInfo getGroupChatInfo() {
    // Returns GroupChatInfo's default instance when the field is absent, never null.
    return groupChatInfo_ == null ? GroupChatInfo.getDefaultInstance() : groupChatInfo_;
  }

  /**
   * <pre>
   * 群聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
   */
  @Override
  public GroupChatInfoOrBuilder getGroupChatInfoOrBuilder() {
    return getGroupChatInfo();
  }

  /**
   * <pre>
   * 单聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
   *
   * @return Whether the p2PChatInfo field is set.
   */
  @Override
  public boolean hasP2PChatInfo() {
    // Same null-reference presence rule as hasInfo.
    return p2PChatInfo_ != null;
  }

  /**
   * <pre>
   * 单聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
   *
   * @return The p2PChatInfo.
   */
  @Override
  public P2PChatInfo getP2PChatInfo() {
    // Returns P2PChatInfo's default instance when the field is absent, never null.
    return p2PChatInfo_ == null ? P2PChatInfo.getDefaultInstance() : p2PChatInfo_;
  }

  /**
   * <pre>
   * 单聊信息
   * </pre>
   *
   * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
   */
  @Override
  public P2PChatInfoOrBuilder getP2PChatInfoOrBuilder() {
    return getP2PChatInfo();
  }

  /**
   * Holds fields read from the wire whose tags are not listed above. They are written back, sized,
   * compared and hashed along with the known fields.
   */
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  /**
   * A stored 1 or 0 answers at once. Otherwise, since ChatInfo has no required fields to check,
   * the result is recorded as 1 and true is returned.
   */
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields are written in ascending field-number order, and each scalar or string at its default
   * (0, 0L or empty) is skipped, so an all-default message writes only its unknown fields.
   * Example: id 5 alone encodes as tag byte 8 followed by varint 5, two bytes in all.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (id_ != 0L) {
      output.writeInt64(1, id_);
    }
    if (type_ != 0) {
      output.writeInt32(2, type_);
    }
    // isStringEmpty accepts either form held in name_, so no String/ByteString conversion is
    // forced just to test for emptiness.
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      GeneratedMessageV3.writeString(output, 3, name_);
    }
    if (ctime_ != 0L) {
      output.writeInt64(4, ctime_);
    }
    if (info_ != null) {
      // Written as tag 42 (field 5, length-delimited), then the nested size as a varint, then the
      // nested bytes, so the nested message's own getSerializedSize must be correct.
      output.writeMessage(5, getInfo());
    }
    if (chatStatus_ != null) {
      output.writeMessage(6, getChatStatus());
    }
    if (settings_ != null) {
      output.writeMessage(7, getSettings());
    }
    if (!GeneratedMessageV3.isStringEmpty(customData_)) {
      GeneratedMessageV3.writeString(output, 8, customData_);
    }
    if (groupChatInfo_ != null) {
      output.writeMessage(9, getGroupChatInfo());
    }
    if (p2PChatInfo_ != null) {
      output.writeMessage(10, getP2PChatInfo());
    }
    // Unknown fields go last, after every known field.
    getUnknownFields().writeTo(output);
  }

  /**
   * A memoized value of -1 means not yet computed. After the first call the total is cached, which
   * relies on a built ChatInfo's fields never changing value. Any edit to writeTo must be mirrored
   * here, or the length prefix a parent writes will disagree with the bytes actually emitted.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (id_ != 0L) {
      // Example: id 300 needs 9 bits, so two varint bytes plus one tag byte, 3 in total; any
      // negative id costs 1 + 10 = 11.
      size += CodedOutputStream.computeInt64Size(1, id_);
    }
    if (type_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, type_);
    }
    if (!GeneratedMessageV3.isStringEmpty(name_)) {
      size += GeneratedMessageV3.computeStringSize(3, name_);
    }
    if (ctime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(4, ctime_);
    }
    if (info_ != null) {
      // computeMessageSize counts the tag, the varint length prefix and the nested body, so an
      // empty but present submessage still adds 2 bytes.
      size += CodedOutputStream.computeMessageSize(5, getInfo());
    }
    if (chatStatus_ != null) {
      size += CodedOutputStream.computeMessageSize(6, getChatStatus());
    }
    if (settings_ != null) {
      size += CodedOutputStream.computeMessageSize(7, getSettings());
    }
    if (!GeneratedMessageV3.isStringEmpty(customData_)) {
      size += GeneratedMessageV3.computeStringSize(8, customData_);
    }
    if (groupChatInfo_ != null) {
      size += CodedOutputStream.computeMessageSize(9, getGroupChatInfo());
    }
    if (p2PChatInfo_ != null) {
      size += CodedOutputStream.computeMessageSize(10, getP2PChatInfo());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares field by field in declaration order and stops at the first difference. Scalars and
   * strings compare by value only, while each submessage compares presence first. An absent
   * submessage is therefore unequal to one set to its default instance. Objects of another type
   * fall back to the superclass comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ChatInfo)) {
      return super.equals(obj);
    }
    ChatInfo other = (ChatInfo) obj;

    if (getId()
        != other.getId()) {
      return false;
    }
    if (getType()
        != other.getType()) {
      return false;
    }
    // getName is called on both sides, so a String in one message and an equal ByteString in the
    // other still compare equal, at the cost of decoding and caching on each side.
    if (!getName()
        .equals(other.getName())) {
      return false;
    }
    if (getCtime()
        != other.getCtime()) {
      return false;
    }
    if (hasInfo() != other.hasInfo()) {
      // If only one side has info, the messages differ even when the set side holds nothing but
      // Any's default instance.
      return false;
    }
    if (hasInfo()) {
      if (!getInfo()
          .equals(other.getInfo())) {
        return false;
      }
    }
    if (hasChatStatus() != other.hasChatStatus()) {
      return false;
    }
    if (hasChatStatus()) {
      if (!getChatStatus()
          .equals(other.getChatStatus())) {
        return false;
      }
    }
    if (hasSettings() != other.hasSettings()) {
      return false;
    }
    if (hasSettings()) {
      if (!getSettings()
          .equals(other.getSettings())) {
        return false;
      }
    }
    // Strings have no presence, so an unset custom_data and an explicitly empty one compare equal.
    if (!getCustomData()
        .equals(other.getCustomData())) {
      return false;
    }
    if (hasGroupChatInfo() != other.hasGroupChatInfo()) {
      return false;
    }
    if (hasGroupChatInfo()) {
      if (!getGroupChatInfo()
          .equals(other.getGroupChatInfo())) {
        return false;
      }
    }
    if (hasP2PChatInfo() != other.hasP2PChatInfo()) {
      return false;
    }
    if (hasP2PChatInfo()) {
      if (!getP2PChatInfo()
          .equals(other.getP2PChatInfo())) {
        return false;
      }
    }
    // Unknown fields take part too, so two messages that differ only in unrecognized wire data are
    // not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  /**
   * A cached value of 0 means not yet computed, so a hash that really comes out as 0 is recomputed
   * on every call. The mix starts at 41 and folds in the descriptor with factor 19. For each field
   * it then multiplies by 37 and adds the field number, and multiplies by 53 and adds the value's
   * hash. Unset submessages are skipped entirely, matching equals.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    // Internal.hashLong folds the 64-bit value into an int by XOR of its high and low halves; for
    // id 1 it contributes 1.
    hash = (53 * hash) + Internal.hashLong(
        getId());
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    // The int value is added as is; for type 3 this step is hash * 53 + 3.
    hash = (53 * hash) + getType();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + CTIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCtime());
    if (hasInfo()) {
      hash = (37 * hash) + INFO_FIELD_NUMBER;
      hash = (53 * hash) + getInfo().hashCode();
    }
    if (hasChatStatus()) {
      hash = (37 * hash) + CHAT_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + getChatStatus().hashCode();
    }
    if (hasSettings()) {
      hash = (37 * hash) + SETTINGS_FIELD_NUMBER;
      hash = (53 * hash) + getSettings().hashCode();
    }
    // The strings are always mixed in, even when empty, because equals treats an empty and an
    // unset string as the same value.
    hash = (37 * hash) + CUSTOM_DATA_FIELD_NUMBER;
    hash = (53 * hash) + getCustomData().hashCode();
    if (hasGroupChatInfo()) {
      hash = (37 * hash) + GROUP_CHAT_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getGroupChatInfo().hashCode();
    }
    if (hasP2PChatInfo()) {
      hash = (37 * hash) + P2P_CHAT_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getP2PChatInfo().hashCode();
    }
    // Unknown fields are folded in last with factor 29, consistent with equals comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Always returns an empty builder, not a copy of this message; use toBuilder for a copy.
   */
  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  /**
   * Skips a pointless merge for the default instance. Any other message is copied into a fresh
   * builder through mergeFrom, which brings over its non-default scalars and strings and its
   * present submessages.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when a ChatInfo is edited as a submessage of another builder; the parent is linked so
   * that changes here are reported upward through onChanged.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  @Override
  public ChatInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * <pre>
   * 聊天信息
   * </pre>
   *
   * Protobuf type {@code com.velberia.kim.proto.kim.chat.v3.ChatInfo}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.kim.chat.v3.ChatInfo)
      ChatInfoOrBuilder {

    /**
     * Builder state mirrors the message fields. Each submessage has two slots: a plain value such
     * as info_, and a lazily created SingleFieldBuilderV3 such as infoBuilder_. Once the field
     * builder exists it owns the value and the plain slot is kept null, so every read checks the
     * field builder first.
     */
    private long id_ ;
    private int type_ ;
    /**
     * Holds either a String or a ByteString, like the message's name_.
     */
    private Object name_ = "";
    private long ctime_ ;
    private Any info_;
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder> infoBuilder_;
    private ChatStatus chatStatus_;
    private SingleFieldBuilderV3<
        ChatStatus, ChatStatus.Builder, ChatStatusOrBuilder> chatStatusBuilder_;
    private ChatInfoSettings settings_;
    private SingleFieldBuilderV3<
        ChatInfoSettings, ChatInfoSettings.Builder, ChatInfoSettingsOrBuilder> settingsBuilder_;
    private Object customData_ = "";
    private GroupChatInfo groupChatInfo_;
    private SingleFieldBuilderV3<
        GroupChatInfo, GroupChatInfo.Builder, GroupChatInfoOrBuilder> groupChatInfoBuilder_;
    private P2PChatInfo p2PChatInfo_;
    private SingleFieldBuilderV3<
        P2PChatInfo, P2PChatInfo.Builder, P2PChatInfoOrBuilder> p2PChatInfoBuilder_;

    // Construct using com.velberia.kim.proto.kim.chat.v3.ChatInfo.newBuilder()
    private Builder() {
      // Strings start empty, never null, because the getters cast any non-String to ByteString.
      name_ = "";
      customData_ = "";
    }

    private Builder(
        BuilderParent parent) {
      // super(parent) links this builder to an enclosing builder, which is then told of edits
      // through onChanged.
      super(parent);
      name_ = "";
      customData_ = "";
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
      return ChatType.internal_static_kim_chat_v3_ChatInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      // Reflective setField, getField and the like go through this table, which is initialised on
      // first use for ChatInfo and this Builder.
      return ChatType.internal_static_kim_chat_v3_ChatInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ChatInfo.class, Builder.class);
    }

    /**
     * super.clear() resets state held by the superclass, such as unknown fields. Every field here
     * then returns to its default.
     */
    @Override
    public Builder clear() {
      super.clear();
      id_ = 0L;

      type_ = 0;

      name_ = "";

      ctime_ = 0L;

      // Both branches null the value. When a field builder exists it is also discarded, so an
      // Any.Builder handed out earlier by getInfoBuilder is no longer connected to this builder.
      if (infoBuilder_ == null) {
        info_ = null;
      } else {
        info_ = null;
        infoBuilder_ = null;
      }
      if (chatStatusBuilder_ == null) {
        chatStatus_ = null;
      } else {
        chatStatus_ = null;
        chatStatusBuilder_ = null;
      }
      if (settingsBuilder_ == null) {
        settings_ = null;
      } else {
        settings_ = null;
        settingsBuilder_ = null;
      }
      customData_ = "";

      if (groupChatInfoBuilder_ == null) {
        groupChatInfo_ = null;
      } else {
        groupChatInfo_ = null;
        groupChatInfoBuilder_ = null;
      }
      if (p2PChatInfoBuilder_ == null) {
        p2PChatInfo_ = null;
      } else {
        p2PChatInfo_ = null;
        p2PChatInfoBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return ChatType.internal_static_kim_chat_v3_ChatInfo_descriptor;
    }

    @Override
    public ChatInfo getDefaultInstanceForType() {
      return ChatInfo.getDefaultInstance();
    }

    /**
     * ChatInfo has no required fields, and its isInitialized stores and returns true, so build
     * returns exactly what buildPartial produced.
     */
    @Override
    public ChatInfo build() {
      ChatInfo result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Copies each field into a new message. For a submessage, the field builder is built if one
     * was created; otherwise the plain value is passed on by reference. The builder is not reset,
     * so it can keep being edited and built again.
     */
    @Override
    public ChatInfo buildPartial() {
      ChatInfo result = new ChatInfo(this);
      result.id_ = id_;
      result.type_ = type_;
      // The raw String or ByteString is copied as is, so a name set by setNameBytes stays a
      // ByteString in the message until getName decodes it.
      result.name_ = name_;
      result.ctime_ = ctime_;
      if (infoBuilder_ == null) {
        result.info_ = info_;
      } else {
        result.info_ = infoBuilder_.build();
      }
      if (chatStatusBuilder_ == null) {
        result.chatStatus_ = chatStatus_;
      } else {
        result.chatStatus_ = chatStatusBuilder_.build();
      }
      if (settingsBuilder_ == null) {
        result.settings_ = settings_;
      } else {
        result.settings_ = settingsBuilder_.build();
      }
      result.customData_ = customData_;
      if (groupChatInfoBuilder_ == null) {
        result.groupChatInfo_ = groupChatInfo_;
      } else {
        result.groupChatInfo_ = groupChatInfoBuilder_.build();
      }
      if (p2PChatInfoBuilder_ == null) {
        result.p2PChatInfo_ = p2PChatInfo_;
      } else {
        result.p2PChatInfo_ = p2PChatInfoBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    /**
     * These reflective overrides only narrow the return type to Builder for chaining; the
     * superclass does the work through the field accessor table.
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

    /**
     * A ChatInfo takes the typed path below; any other Message goes through the descriptor-based
     * merge in the superclass.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ChatInfo) {
        return mergeFrom((ChatInfo)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merge rules: a scalar or string overwrites this builder's value only when it is non-default
     * in other, so a merge can never reset a field to 0 or empty. Present submessages are merged
     * recursively rather than replaced, and unknown fields are merged in. Example: this id 7 with
     * other id 0 keeps 7, while other id 9 gives 9.
     */
    public Builder mergeFrom(ChatInfo other) {
      // Identity check: merging the shared default instance would change nothing, so it returns at
      // once without calling onChanged.
      if (other == ChatInfo.getDefaultInstance()) {
        return this;
      }
      if (other.getId() != 0L) {
        setId(other.getId());
      }
      if (other.getType() != 0) {
        setType(other.getType());
      }
      // The getName() call in this test has already cached a decoded String in other.name_, so the
      // assignment that follows copies a String.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      if (other.getCtime() != 0L) {
        setCtime(other.getCtime());
      }
      // mergeInfo combines the two Any values rather than replacing one with the other; setInfo is
      // the way to overwrite.
      if (other.hasInfo()) {
        mergeInfo(other.getInfo());
      }
      if (other.hasChatStatus()) {
        mergeChatStatus(other.getChatStatus());
      }
      if (other.hasSettings()) {
        mergeSettings(other.getSettings());
      }
      if (!other.getCustomData().isEmpty()) {
        customData_ = other.customData_;
        onChanged();
      }
      if (other.hasGroupChatInfo()) {
        mergeGroupChatInfo(other.getGroupChatInfo());
      }
      if (other.hasP2PChatInfo()) {
        mergeP2PChatInfo(other.getP2PChatInfo());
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
     * Reads tag after tag until tag 0 (end of input) or an end-group tag. Tags 8, 16 and 32 are
     * varints for fields 1, 2 and 4. Tags 26, 42, 50, 58, 66, 74 and 82 are the length-delimited
     * fields 3 and 5 to 10. A repeated scalar or string simply overwrites the earlier value, while
     * a repeated submessage is merged into the same nested builder.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry must be non-null; it is passed down to every nested readMessage call.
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
              id_ = input.readInt64();

              break;
            } // case 8
            case 16: {
              type_ = input.readInt32();

              break;
            } // case 16
            case 26: {
              // readStringRequireUtf8 throws on malformed UTF-8, so a name stored here is valid
              // text.
              name_ = input.readStringRequireUtf8();

              break;
            } // case 26
            case 32: {
              ctime_ = input.readInt64();

              break;
            } // case 32
            case 42: {
              // getInfoFieldBuilder() switches the field to builder mode, and readMessage merges
              // the nested bytes into it. hasInfo therefore becomes true even if the nested
              // message is empty.
              input.readMessage(
                  getInfoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 42
            case 50: {
              input.readMessage(
                  getChatStatusFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 50
            case 58: {
              input.readMessage(
                  getSettingsFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 58
            case 66: {
              // Same UTF-8 check as for name; a later occurrence of tag 66 replaces the earlier
              // value.
              customData_ = input.readStringRequireUtf8();

              break;
            } // case 66
            case 74: {
              input.readMessage(
                  getGroupChatInfoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 74
            case 82: {
              input.readMessage(
                  getP2PChatInfoFieldBuilder().getBuilder(),
                  extensionRegistry);

              break;
            } // case 82
            // Unrecognized tags are stored as unknown fields so they survive re-serialization.
            // parseUnknownField returns false for an end-group tag, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwrapping lets callers tell a real I/O failure apart from malformed data.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, because fields read before the error are already stored in
        // this builder.
        onChanged();
      } // finally
      return this;
    }

    /**
     * <pre>
     * ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     *
     * @return The id.
     */
    @Override
    public long getId() {
      return id_;
    }

    /**
     * <pre>
     * ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     *
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {

      // No validation: any long is accepted, and 0 cannot be told apart from unset once written.
      id_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearId() {

      id_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>int32 type = 2;</code>
     *
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }

    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>int32 type = 2;</code>
     *
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(int value) {

      type_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天类型
     * </pre>
     *
     * <code>int32 type = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearType() {

      // Resetting to 0 is the same as never setting the field, since writeTo omits zero.
      type_ = 0;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天名称
     * </pre>
     *
     * <code>string name = 3;</code>
     *
     * @return The name.
     */
    @Override
    public String getName() {
      // Same lazy decode-and-cache as the message's getName, on the builder's own name_.
      Object ref = name_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * 聊天名称
     * </pre>
     *
     * <code>string name = 3;</code>
     *
     * @return The bytes for name.
     */
    @Override
    public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 聊天名称
     * </pre>
     *
     * <code>string name = 3;</code>
     *
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(
        String value) {
      // Null is refused up front; an empty string is allowed and makes writeTo omit the field.
      if (value == null) {
        throw new NullPointerException();
      }

      name_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天名称
     * </pre>
     *
     * <code>string name = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearName() {

      // Resets to the default instance's name, which its constructor set to the empty string.
      name_ = getDefaultInstance().getName();
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天名称
     * </pre>
     *
     * <code>string name = 3;</code>
     *
     * @param value The bytes for name to set.
     * @return This builder for chaining.
     */
    public Builder setNameBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected here, so invalid bytes are not stored in
      // name_.
      checkByteStringIsUtf8(value);

      name_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 创建时间
     * </pre>
     *
     * <code>int64 ctime = 4;</code>
     *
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
     * <code>int64 ctime = 4;</code>
     *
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
     * <code>int64 ctime = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearCtime() {

      ctime_ = 0L;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     *
     * @return Whether the info field is set.
     */
    @Override
    public boolean hasInfo() {
      // Present if either slot is set. Just calling getInfoBuilder creates the field builder,
      // which makes this true even if nothing is ever set on it.
      return infoBuilder_ != null || info_ != null;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     *
     * @return The info.
     */
    @Override
    public Any getInfo() {
      // While a field builder exists it owns the value, and info_ is kept null.
      if (infoBuilder_ == null) {
        return info_ == null ? Any.getDefaultInstance() : info_;
      } else {
        return infoBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    public Builder setInfo(Any value) {
      // Without a field builder, the value replaces info_ directly and null is refused. With one,
      // the value is handed to the field builder instead.
      if (infoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        info_ = value;
        onChanged();
      } else {
        infoBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    public Builder setInfo(
        Any.Builder builderForValue) {
      // The given builder is built right away, so later edits to builderForValue do not reach this
      // field; a null argument fails at the build() call.
      if (infoBuilder_ == null) {
        info_ = builderForValue.build();
        onChanged();
      } else {
        infoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    public Builder mergeInfo(Any value) {
      // If info_ already holds a value, the two are merged into a new message, with value's set
      // fields applied on top. If the slot is empty, value is adopted by reference. When a field
      // builder exists, the merge happens inside it.
      if (infoBuilder_ == null) {
        if (info_ != null) {
          info_ =
              Any.newBuilder(info_).mergeFrom(value).buildPartial();
        } else {
          info_ = value;
        }
        onChanged();
      } else {
        infoBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    public Builder clearInfo() {
      // Dropping the field builder also detaches any Any.Builder handed out earlier. Without a
      // field builder, onChanged is called here.
      if (infoBuilder_ == null) {
        info_ = null;
        onChanged();
      } else {
        info_ = null;
        infoBuilder_ = null;
      }

      return this;
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    public Any.Builder getInfoBuilder() {

      // onChanged is signalled up front because the caller may edit the returned builder directly,
      // outside this class's setters.
      onChanged();
      return getInfoFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    @Override
    public AnyOrBuilder getInfoOrBuilder() {
      // Gives a read-only view without building anything: the live nested builder when one exists,
      // otherwise the stored message or Any's default instance.
      if (infoBuilder_ != null) {
        return infoBuilder_.getMessageOrBuilder();
      } else {
        return info_ == null ?
            Any.getDefaultInstance() : info_;
      }
    }

    /**
     * <pre>
     * 聊天信息
     * </pre>
     *
     * <code>.google.protobuf.Any info = 5;</code>
     */
    private SingleFieldBuilderV3<
        Any, Any.Builder, AnyOrBuilder>
    getInfoFieldBuilder() {
      // Created on first need from the current value (the default instance if the field is
      // absent), linked to this builder as parent and given its clean state. info_ is then nulled
      // so the value lives in one place only.
      if (infoBuilder_ == null) {
        infoBuilder_ = new SingleFieldBuilderV3<
            Any, Any.Builder, AnyOrBuilder>(
                getInfo(),
                getParentForChildren(),
                isClean());
        info_ = null;
      }
      return infoBuilder_;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     *
     * @return Whether the chatStatus field is set.
     */
    @Override
    public boolean hasChatStatus() {
      // Same two-slot presence rule as hasInfo.
      return chatStatusBuilder_ != null || chatStatus_ != null;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     *
     * @return The chatStatus.
     */
    @Override
    public ChatStatus getChatStatus() {
      if (chatStatusBuilder_ == null) {
        return chatStatus_ == null ? ChatStatus.getDefaultInstance() : chatStatus_;
      } else {
        return chatStatusBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    public Builder setChatStatus(ChatStatus value) {
      // Same null and field-builder handling as setInfo.
      if (chatStatusBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        chatStatus_ = value;
        onChanged();
      } else {
        chatStatusBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    public Builder setChatStatus(
        ChatStatus.Builder builderForValue) {
      if (chatStatusBuilder_ == null) {
        chatStatus_ = builderForValue.build();
        onChanged();
      } else {
        chatStatusBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    public Builder mergeChatStatus(ChatStatus value) {
      // Same merge rule as mergeInfo: an existing ChatStatus is merged with value, and an empty
      // slot adopts value.
      if (chatStatusBuilder_ == null) {
        if (chatStatus_ != null) {
          chatStatus_ =
              ChatStatus.newBuilder(chatStatus_).mergeFrom(value).buildPartial();
        } else {
          chatStatus_ = value;
        }
        onChanged();
      } else {
        chatStatusBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    public Builder clearChatStatus() {
      if (chatStatusBuilder_ == null) {
        chatStatus_ = null;
        onChanged();
      } else {
        chatStatus_ = null;
        chatStatusBuilder_ = null;
      }

      return this;
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    public ChatStatus.Builder getChatStatusBuilder() {

      // Same early onChanged as getInfoBuilder.
      onChanged();
      return getChatStatusFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    @Override
    public ChatStatusOrBuilder getChatStatusOrBuilder() {
      if (chatStatusBuilder_ != null) {
        return chatStatusBuilder_.getMessageOrBuilder();
      } else {
        return chatStatus_ == null ?
            ChatStatus.getDefaultInstance() : chatStatus_;
      }
    }

    /**
     * <pre>
     * 聊天状态
     * </pre>
     *
     * <code>.kim.chat.v3.ChatStatus chat_status = 6;</code>
     */
    private SingleFieldBuilderV3<
        ChatStatus, ChatStatus.Builder, ChatStatusOrBuilder>
    getChatStatusFieldBuilder() {
      // Same lazy hand-over as getInfoFieldBuilder; chatStatus_ is nulled once the field builder
      // owns the value.
      if (chatStatusBuilder_ == null) {
        chatStatusBuilder_ = new SingleFieldBuilderV3<
            ChatStatus, ChatStatus.Builder, ChatStatusOrBuilder>(
                getChatStatus(),
                getParentForChildren(),
                isClean());
        chatStatus_ = null;
      }
      return chatStatusBuilder_;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     *
     * @return Whether the settings field is set.
     */
    @Override
    public boolean hasSettings() {
      // Same two-slot presence rule as hasInfo.
      return settingsBuilder_ != null || settings_ != null;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     *
     * @return The settings.
     */
    @Override
    public ChatInfoSettings getSettings() {
      if (settingsBuilder_ == null) {
        return settings_ == null ? ChatInfoSettings.getDefaultInstance() : settings_;
      } else {
        return settingsBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    public Builder setSettings(ChatInfoSettings value) {
      // Same null and field-builder handling as setInfo.
      if (settingsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        settings_ = value;
        onChanged();
      } else {
        settingsBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    public Builder setSettings(
        ChatInfoSettings.Builder builderForValue) {
      if (settingsBuilder_ == null) {
        settings_ = builderForValue.build();
        onChanged();
      } else {
        settingsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    public Builder mergeSettings(ChatInfoSettings value) {
      // Same merge rule as mergeInfo, applied to ChatInfoSettings.
      if (settingsBuilder_ == null) {
        if (settings_ != null) {
          settings_ =
              ChatInfoSettings.newBuilder(settings_).mergeFrom(value).buildPartial();
        } else {
          settings_ = value;
        }
        onChanged();
      } else {
        settingsBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    public Builder clearSettings() {
      if (settingsBuilder_ == null) {
        settings_ = null;
        onChanged();
      } else {
        settings_ = null;
        settingsBuilder_ = null;
      }

      return this;
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    public ChatInfoSettings.Builder getSettingsBuilder() {

      onChanged();
      return getSettingsFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    @Override
    public ChatInfoSettingsOrBuilder getSettingsOrBuilder() {
      if (settingsBuilder_ != null) {
        return settingsBuilder_.getMessageOrBuilder();
      } else {
        return settings_ == null ?
            ChatInfoSettings.getDefaultInstance() : settings_;
      }
    }

    /**
     * <pre>
     * 聊天设置
     * </pre>
     *
     * <code>.kim.chat.v3.ChatInfoSettings settings = 7;</code>
     */
    private SingleFieldBuilderV3<
        ChatInfoSettings, ChatInfoSettings.Builder, ChatInfoSettingsOrBuilder>
    getSettingsFieldBuilder() {
      // Same lazy hand-over as getInfoFieldBuilder; settings_ is nulled once the field builder
      // owns the value.
      if (settingsBuilder_ == null) {
        settingsBuilder_ = new SingleFieldBuilderV3<
            ChatInfoSettings, ChatInfoSettings.Builder, ChatInfoSettingsOrBuilder>(
                getSettings(),
                getParentForChildren(),
                isClean());
        settings_ = null;
      }
      return settingsBuilder_;
    }

    /**
     * <pre>
     * 自定义数据
     * </pre>
     *
     * <code>string custom_data = 8;</code>
     *
     * @return The customData.
     */
    @Override
    public String getCustomData() {
      // Same lazy decode-and-cache as getName, on customData_.
      Object ref = customData_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        customData_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * 自定义数据
     * </pre>
     *
     * <code>string custom_data = 8;</code>
     *
     * @return The bytes for customData.
     */
    @Override
    public ByteString getCustomDataBytes() {
      Object ref = customData_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        customData_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * 自定义数据
     * </pre>
     *
     * <code>string custom_data = 8;</code>
     *
     * @param value The customData to set.
     * @return This builder for chaining.
     */
    public Builder setCustomData(
        String value) {
      // Null is refused; an empty string is allowed and makes writeTo omit field 8.
      if (value == null) {
        throw new NullPointerException();
      }

      customData_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 自定义数据
     * </pre>
     *
     * <code>string custom_data = 8;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearCustomData() {

      // Resets to the default instance's custom data, the empty string.
      customData_ = getDefaultInstance().getCustomData();
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 自定义数据
     * </pre>
     *
     * <code>string custom_data = 8;</code>
     *
     * @param value The bytes for customData to set.
     * @return This builder for chaining.
     */
    public Builder setCustomDataBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Invalid UTF-8 is rejected before the bytes are stored.
      checkByteStringIsUtf8(value);

      customData_ = value;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     *
     * @return Whether the groupChatInfo field is set.
     */
    @Override
    public boolean hasGroupChatInfo() {
      // Same two-slot presence rule as hasInfo.
      return groupChatInfoBuilder_ != null || groupChatInfo_ != null;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     *
     * @return The groupChatInfo.
     */
    @Override
    public GroupChatInfo getGroupChatInfo() {
      if (groupChatInfoBuilder_ == null) {
        return groupChatInfo_ == null ? GroupChatInfo.getDefaultInstance() : groupChatInfo_;
      } else {
        return groupChatInfoBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    public Builder setGroupChatInfo(GroupChatInfo value) {
      // Same null and field-builder handling as setInfo.
      if (groupChatInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        groupChatInfo_ = value;
        onChanged();
      } else {
        groupChatInfoBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    public Builder setGroupChatInfo(
        GroupChatInfo.Builder builderForValue) {
      if (groupChatInfoBuilder_ == null) {
        groupChatInfo_ = builderForValue.build();
        onChanged();
      } else {
        groupChatInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    public Builder mergeGroupChatInfo(GroupChatInfo value) {
      // Same merge rule as mergeInfo, applied to GroupChatInfo.
      if (groupChatInfoBuilder_ == null) {
        if (groupChatInfo_ != null) {
          groupChatInfo_ =
              GroupChatInfo.newBuilder(groupChatInfo_).mergeFrom(value).buildPartial();
        } else {
          groupChatInfo_ = value;
        }
        onChanged();
      } else {
        groupChatInfoBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    public Builder clearGroupChatInfo() {
      if (groupChatInfoBuilder_ == null) {
        groupChatInfo_ = null;
        onChanged();
      } else {
        groupChatInfo_ = null;
        groupChatInfoBuilder_ = null;
      }

      return this;
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    public GroupChatInfo.Builder getGroupChatInfoBuilder() {

      onChanged();
      return getGroupChatInfoFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    @Override
    public GroupChatInfoOrBuilder getGroupChatInfoOrBuilder() {
      if (groupChatInfoBuilder_ != null) {
        return groupChatInfoBuilder_.getMessageOrBuilder();
      } else {
        return groupChatInfo_ == null ?
            GroupChatInfo.getDefaultInstance() : groupChatInfo_;
      }
    }

    /**
     * <pre>
     * 群聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.GroupChatInfo group_chat_info = 9;</code>
     */
    private SingleFieldBuilderV3<
        GroupChatInfo, GroupChatInfo.Builder, GroupChatInfoOrBuilder>
    getGroupChatInfoFieldBuilder() {
      // Same lazy hand-over as getInfoFieldBuilder; groupChatInfo_ is nulled once the field
      // builder owns the value.
      if (groupChatInfoBuilder_ == null) {
        groupChatInfoBuilder_ = new SingleFieldBuilderV3<
            GroupChatInfo, GroupChatInfo.Builder, GroupChatInfoOrBuilder>(
                getGroupChatInfo(),
                getParentForChildren(),
                isClean());
        groupChatInfo_ = null;
      }
      return groupChatInfoBuilder_;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     *
     * @return Whether the p2PChatInfo field is set.
     */
    @Override
    public boolean hasP2PChatInfo() {
      // Same two-slot presence rule as hasInfo.
      return p2PChatInfoBuilder_ != null || p2PChatInfo_ != null;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     *
     * @return The p2PChatInfo.
     */
    @Override
    public P2PChatInfo getP2PChatInfo() {
      if (p2PChatInfoBuilder_ == null) {
        return p2PChatInfo_ == null ? P2PChatInfo.getDefaultInstance() : p2PChatInfo_;
      } else {
        return p2PChatInfoBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    public Builder setP2PChatInfo(P2PChatInfo value) {
      // Same null and field-builder handling as setInfo.
      if (p2PChatInfoBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        p2PChatInfo_ = value;
        onChanged();
      } else {
        p2PChatInfoBuilder_.setMessage(value);
      }

      return this;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    public Builder setP2PChatInfo(
        P2PChatInfo.Builder builderForValue) {
      if (p2PChatInfoBuilder_ == null) {
        p2PChatInfo_ = builderForValue.build();
        onChanged();
      } else {
        p2PChatInfoBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    public Builder mergeP2PChatInfo(P2PChatInfo value) {
      // Same merge rule as mergeInfo, applied to P2PChatInfo.
      if (p2PChatInfoBuilder_ == null) {
        if (p2PChatInfo_ != null) {
          p2PChatInfo_ =
              P2PChatInfo.newBuilder(p2PChatInfo_).mergeFrom(value).buildPartial();
        } else {
          p2PChatInfo_ = value;
        }
        onChanged();
      } else {
        p2PChatInfoBuilder_.mergeFrom(value);
      }

      return this;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    public Builder clearP2PChatInfo() {
      if (p2PChatInfoBuilder_ == null) {
        p2PChatInfo_ = null;
        onChanged();
      } else {
        p2PChatInfo_ = null;
        p2PChatInfoBuilder_ = null;
      }

      return this;
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    public P2PChatInfo.Builder getP2PChatInfoBuilder() {

      onChanged();
      return getP2PChatInfoFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    @Override
    public P2PChatInfoOrBuilder getP2PChatInfoOrBuilder() {
      if (p2PChatInfoBuilder_ != null) {
        return p2PChatInfoBuilder_.getMessageOrBuilder();
      } else {
        return p2PChatInfo_ == null ?
            P2PChatInfo.getDefaultInstance() : p2PChatInfo_;
      }
    }

    /**
     * <pre>
     * 单聊信息
     * </pre>
     *
     * <code>.kim.chat.v3.P2PChatInfo p2p_chat_info = 10;</code>
     */
    private SingleFieldBuilderV3<
        P2PChatInfo, P2PChatInfo.Builder, P2PChatInfoOrBuilder>
    getP2PChatInfoFieldBuilder() {
      // Same lazy hand-over as getInfoFieldBuilder; p2PChatInfo_ is nulled once the field builder
      // owns the value.
      if (p2PChatInfoBuilder_ == null) {
        p2PChatInfoBuilder_ = new SingleFieldBuilderV3<
            P2PChatInfo, P2PChatInfo.Builder, P2PChatInfoOrBuilder>(
                getP2PChatInfo(),
                getParentForChildren(),
                isClean());
        p2PChatInfo_ = null;
      }
      return p2PChatInfoBuilder_;
    }

    /**
     * Both unknown-field overrides only narrow the return type to Builder.
     */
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


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.kim.chat.v3.ChatInfo)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.kim.chat.v3.ChatInfo)
  private static final ChatInfo DEFAULT_INSTANCE;
  /**
   * Parses by filling a fresh builder and building it without an initialization check. On any
   * failure, the thrown exception carries the partly read message through setUnfinishedMessage.
   * Plain IOExceptions and uninitialized-message errors are both converted to
   * InvalidProtocolBufferException.
   */
  private static final Parser<ChatInfo>
      PARSER = new AbstractParser<ChatInfo>() {
    @Override
    public ChatInfo parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // A new builder for each call, so the parser keeps no per-call state between parses.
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
      return builder.buildPartial();
    }
  };

  static {
    // Built with the private no-argument constructor, so every field is at its default and both
    // strings are empty.
    DEFAULT_INSTANCE = new ChatInfo();
  }

  /**
   * Message state, assigned in buildPartial right after construction. Afterwards only the
   * String/ByteString form cached by the string getters changes.
   */
  private long id_;
  private int type_;
  /**
   * volatile because getName and getNameBytes swap the cached form on read, possibly from several
   * threads.
   */
  private volatile Object name_;
  private long ctime_;
  private Any info_;
  private ChatStatus chatStatus_;
  private ChatInfoSettings settings_;
  private volatile Object customData_;
  private GroupChatInfo groupChatInfo_;
  private P2PChatInfo p2PChatInfo_;
  /**
   * -1 means not yet checked; isInitialized stores 1 on its first call.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // Same lazily initialised accessor table as the Builder's, shared by message and builder.
    return ChatType.internal_static_kim_chat_v3_ChatInfo_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ChatInfo.class, Builder.class);
  }

  @Override
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Creates a fresh empty ChatInfo through the private constructor.
    return new ChatInfo();
  }

  @Override
  public Parser<ChatInfo> getParserForType() {
    // Returns the same shared PARSER as the static parser().
    return PARSER;
  }
}
