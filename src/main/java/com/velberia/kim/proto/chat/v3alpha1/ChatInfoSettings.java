/*
 * Holds a chat group's settings as an immutable protocol buffer message with six booleans and two
 * enum fields, the enums kept as raw wire numbers so that numbers unknown to the enum survive a
 * round trip. Values are set on the nested Builder, and buildPartial copies them into a fresh
 * message; newBuilder starts from the shared all-default DEFAULT_INSTANCE. Every static parse
 * method ends up in PARSER, which runs the Builder's tag loop over the input and returns
 * buildPartial. writeTo and getSerializedSize skip default values under identical conditions, and
 * because a built message never changes, its size and hash are computed once and cached.
 */
package com.velberia.kim.proto.chat.v3alpha1;

/**
 * <pre>
 * 群设置
 * </pre>
 *
 * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings}
 */
public final class ChatInfoSettings extends
    com.google.protobuf.GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)
    ChatInfoSettingsOrBuilder {
/**
 * Fixed version id for Java serialization of this class.
 */
private static final long serialVersionUID = 0L;
  // Use ChatInfoSettings.newBuilder() to construct.
  private ChatInfoSettings(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // The super constructor takes the builder's unknown fields; the declared fields are filled in
    // afterwards by buildPartial, so this constructor alone yields all-default values.
    super(builder);
  }
  /**
   * Builds the all-default instance: the booleans already default to false, and both enums are set
   * to number 0, the same number that clear and mergeFrom treat as unset.
   */
  private ChatInfoSettings() {
    boxType_ = 0;
    disableMsg_ = 0;
  }

  /**
   * Used by the protobuf runtime when it needs a blank instance of this type; the parameter only
   * keeps the signature distinct and is ignored.
   */
  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
    return new ChatInfoSettings();
  }

  @java.lang.Override
  public final com.google.protobuf.UnknownFieldSet
  getUnknownFields() {
    // Holds fields read from input that this class has no slot for; they are written back,
    // compared and hashed along with the declared fields.
    return this.unknownFields;
  }
  /**
   * Shared descriptor held by ChatTypeOuterClass; reflection, the Builder and hashCode all read it
   * from there.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.velberia.kim.proto.chat.v3alpha1.ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatInfoSettings_descriptor;
  }

  @java.lang.Override
  protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
    // Builder, so descriptor-based getField and setField work on both.
    return com.velberia.kim.proto.chat.v3alpha1.ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatInfoSettings_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.class, com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.Builder.class);
  }

  /**
   * Field numbers match the tags checked in the Builder's parse loop and are mixed into hashCode;
   * changing one breaks compatibility with data already written.
   */
  public static final int JOIN_APPROVE_FIELD_NUMBER = 1;
  private boolean joinApprove_;
  /**
   * <pre>
   * 是否需要审核
   * </pre>
   *
   * <code>bool join_approve = 1;</code>
   * @return The joinApprove.
   */
  @java.lang.Override
  public boolean getJoinApprove() {
    return joinApprove_;
  }

  public static final int ADMIN_ADD_ONLY_FIELD_NUMBER = 2;
  private boolean adminAddOnly_;
  /**
   * <pre>
   * 只有管理员才能添加成员
   * </pre>
   *
   * <code>bool admin_add_only = 2;</code>
   * @return The adminAddOnly.
   */
  @java.lang.Override
  public boolean getAdminAddOnly() {
    return adminAddOnly_;
  }

  public static final int BOX_TYPE_FIELD_NUMBER = 3;
  /**
   * Raw wire number rather than the enum constant, so an unrecognized number read from input is
   * kept and written back unchanged by writeTo.
   */
  private int boxType_;
  /**
   * <pre>
   * 分组类型
   * </pre>
   *
   * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
   * @return The enum numeric value on the wire for boxType.
   */
  @java.lang.Override public int getBoxTypeValue() {
    // Returns the stored number as is, including numbers the BoxType enum does not define; use
    // this when the exact value must be preserved.
    return boxType_;
  }
  /**
   * <pre>
   * 分组类型
   * </pre>
   *
   * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
   * @return The boxType.
   */
  @java.lang.Override public com.velberia.kim.proto.chat.v3alpha1.BoxType getBoxType() {
    // valueOf yields null for a number with no matching constant, and that case maps to
    // UNRECOGNIZED instead of returning null; getBoxTypeValue still reports the original number.
    @SuppressWarnings("deprecation")
    com.velberia.kim.proto.chat.v3alpha1.BoxType result = com.velberia.kim.proto.chat.v3alpha1.BoxType.valueOf(boxType_);
    return result == null ? com.velberia.kim.proto.chat.v3alpha1.BoxType.UNRECOGNIZED : result;
  }

  public static final int CHANGE_INFO_CONSTRAINT_FIELD_NUMBER = 4;
  private boolean changeInfoConstraint_;
  /**
   * <pre>
   * 是否仅管理员可以编辑群信息
   * </pre>
   *
   * <code>bool change_info_constraint = 4;</code>
   * @return The changeInfoConstraint.
   */
  @java.lang.Override
  public boolean getChangeInfoConstraint() {
    return changeInfoConstraint_;
  }

  public static final int MENTION_ALL_DISABLE_FIELD_NUMBER = 5;
  private boolean mentionAllDisable_;
  /**
   * <pre>
   * @all成员开关(是否开启@全体成员)
   * </pre>
   *
   * <code>bool mention_all_disable = 5;</code>
   * @return The mentionAllDisable.
   */
  @java.lang.Override
  public boolean getMentionAllDisable() {
    return mentionAllDisable_;
  }

  public static final int ENABLE_NICKNAME_FIELD_NUMBER = 6;
  private boolean enableNickname_;
  /**
   * <pre>
   * 是否开启群昵称
   * </pre>
   *
   * <code>bool enable_nickname = 6;</code>
   * @return The enableNickname.
   */
  @java.lang.Override
  public boolean getEnableNickname() {
    return enableNickname_;
  }

  public static final int DISABLE_MSG_FIELD_NUMBER = 7;
  /**
   * Same raw-number storage as boxType_, with the same round-trip behaviour for unknown values.
   */
  private int disableMsg_;
  /**
   * <pre>
   * 禁止发送的消息类型
   * </pre>
   *
   * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
   * @return The enum numeric value on the wire for disableMsg.
   */
  @java.lang.Override public int getDisableMsgValue() {
    return disableMsg_;
  }
  /**
   * <pre>
   * 禁止发送的消息类型
   * </pre>
   *
   * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
   * @return The disableMsg.
   */
  @java.lang.Override public com.velberia.kim.proto.chat.v3alpha1.DisableMsgType getDisableMsg() {
    // Same null-to-UNRECOGNIZED mapping as getBoxType, applied to the disabled-message type.
    @SuppressWarnings("deprecation")
    com.velberia.kim.proto.chat.v3alpha1.DisableMsgType result = com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.valueOf(disableMsg_);
    return result == null ? com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.UNRECOGNIZED : result;
  }

  public static final int DISABLE_UPDATE_BOOKMARK_FIELD_NUMBER = 8;
  private boolean disableUpdateBookmark_;
  /**
   * <code>bool disable_update_bookmark = 8;</code>
   * @return The disableUpdateBookmark.
   */
  @java.lang.Override
  public boolean getDisableUpdateBookmark() {
    return disableUpdateBookmark_;
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means true, 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // Later calls return the cached answer without rechecking.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Reached only on the first call; this type declares no required fields, so the check passes
    // and is cached as 1, which also means build can never fail on initialization.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes each field as tag plus value in ascending field number, then any unknown fields kept
   * from parsing; a false boolean or an enum equal to its UNSPECIFIED number is omitted, so an
   * all-default message writes only its unknown fields. Example: joinApprove true and boxType
   * number 2, all else default, writes the bytes 08 01 18 02.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (joinApprove_ != false) {
      output.writeBool(1, joinApprove_);
    }
    if (adminAddOnly_ != false) {
      output.writeBool(2, adminAddOnly_);
    }
    // Compared on the raw number, so an unrecognized value is still written.
    if (boxType_ != com.velberia.kim.proto.chat.v3alpha1.BoxType.BOX_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(3, boxType_);
    }
    if (changeInfoConstraint_ != false) {
      output.writeBool(4, changeInfoConstraint_);
    }
    if (mentionAllDisable_ != false) {
      output.writeBool(5, mentionAllDisable_);
    }
    if (enableNickname_ != false) {
      output.writeBool(6, enableNickname_);
    }
    if (disableMsg_ != com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.DISABLE_MSG_TYPE_UNSPECIFIED.getNumber()) {
      output.writeEnum(7, disableMsg_);
    }
    if (disableUpdateBookmark_ != false) {
      output.writeBool(8, disableUpdateBookmark_);
    }
    // Unknown fields go last, so fields this class cannot read are passed through rather than
    // dropped.
    unknownFields.writeTo(output);
  }

  /**
   * Applies exactly the same skip conditions as writeTo; if the two drifted apart, callers that
   * size a buffer from this value would get a mismatch.
   */
  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; caching is sound because a built message is never
    // mutated.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each true boolean costs two bytes, one tag byte and one value byte; an enum costs its tag
    // byte plus the varint of its number, so a negative number takes ten value bytes. For the
    // writeTo example the total is 2 + 2 = 4.
    size = 0;
    if (joinApprove_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, joinApprove_);
    }
    if (adminAddOnly_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, adminAddOnly_);
    }
    if (boxType_ != com.velberia.kim.proto.chat.v3alpha1.BoxType.BOX_TYPE_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(3, boxType_);
    }
    if (changeInfoConstraint_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(4, changeInfoConstraint_);
    }
    if (mentionAllDisable_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(5, mentionAllDisable_);
    }
    if (enableNickname_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, enableNickname_);
    }
    if (disableMsg_ != com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.DISABLE_MSG_TYPE_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(7, disableMsg_);
    }
    if (disableUpdateBookmark_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(8, disableUpdateBookmark_);
    }
    // Unknown fields count toward the size just as writeTo emits them.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares raw enum numbers and unknown fields too, so two messages differing only in an
   * unrecognized enum value or an unknown field are unequal.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // Identity shortcut before any field comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)) {
      // For an object of another class, falls back to the base class comparison instead of
      // returning false outright.
      return super.equals(obj);
    }
    com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings other = (com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings) obj;

    if (getJoinApprove()
        != other.getJoinApprove()) return false;
    if (getAdminAddOnly()
        != other.getAdminAddOnly()) return false;
    // boxType_ is compared directly rather than through getBoxType, so two different unrecognized
    // numbers, which would both map to UNRECOGNIZED, still compare unequal.
    if (boxType_ != other.boxType_) return false;
    if (getChangeInfoConstraint()
        != other.getChangeInfoConstraint()) return false;
    if (getMentionAllDisable()
        != other.getMentionAllDisable()) return false;
    if (getEnableNickname()
        != other.getEnableNickname()) return false;
    if (disableMsg_ != other.disableMsg_) return false;
    if (getDisableUpdateBookmark()
        != other.getDisableUpdateBookmark()) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Mixes in the descriptor, then each field's number and value, then the unknown fields, covering
   * the same data equals checks so equal messages hash equally.
   */
  @java.lang.Override
  public int hashCode() {
    // Zero marks not yet computed, so a message whose hash actually comes out as zero simply
    // recomputes on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + JOIN_APPROVE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getJoinApprove());
    hash = (37 * hash) + ADMIN_ADD_ONLY_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getAdminAddOnly());
    hash = (37 * hash) + BOX_TYPE_FIELD_NUMBER;
    // Enums contribute their raw number directly, matching the raw comparison in equals.
    hash = (53 * hash) + boxType_;
    hash = (37 * hash) + CHANGE_INFO_CONSTRAINT_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getChangeInfoConstraint());
    hash = (37 * hash) + MENTION_ALL_DISABLE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getMentionAllDisable());
    hash = (37 * hash) + ENABLE_NICKNAME_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getEnableNickname());
    hash = (37 * hash) + DISABLE_MSG_FIELD_NUMBER;
    hash = (53 * hash) + disableMsg_;
    hash = (37 * hash) + DISABLE_UPDATE_BOOKMARK_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getDisableUpdateBookmark());
    // Unknown fields are mixed in last, mirroring their final check in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte-array overloads go straight to PARSER, which throws
   * InvalidProtocolBufferException on malformed data.
   */
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException so a failure of the stream itself surfaces as
   * its own IOException instead of as a protocol error.
   */
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, which allows several messages
   * in a row on one stream; at end of stream it returns null instead of a message.
   */
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from the coded stream's current position through the same parser path as the other
   * overloads.
   */
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * DEFAULT_INSTANCE.toBuilder() takes the identity shortcut in toBuilder, so this is just a fresh
   * empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merge rules apply, so only non-default fields of prototype are copied; since the builder
   * starts empty, the result still holds the same values as prototype.
   */
  public static Builder newBuilder(com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Skips the merge for the default instance, which has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is edited as a field of an enclosing builder; the parent is handed to
   * the base class, whose change notifications reach it.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * 群设置
   * </pre>
   *
   * Protobuf type {@code com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)
      com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettingsOrBuilder {
    /**
     * Same descriptor as the message's getDescriptor.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.velberia.kim.proto.chat.v3alpha1.ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatInfoSettings_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.velberia.kim.proto.chat.v3alpha1.ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatInfoSettings_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.class, com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.Builder.class);
    }

    // Construct using com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.newBuilder()
    private Builder() {
    }

    /**
     * The parent is passed to the base class, which uses it for onChanged notifications.
     */
    private Builder(
        BuilderParent parent) {
      super(parent);
    }
    /**
     * Resets every declared field to its default; super.clear also discards unknown fields, so the
     * builder then matches a fresh one.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      joinApprove_ = false;

      adminAddOnly_ = false;

      // Enums reset to raw number 0, the same number mergeFrom treats as unset.
      boxType_ = 0;

      changeInfoConstraint_ = false;

      mentionAllDisable_ = false;

      enableNickname_ = false;

      disableMsg_ = 0;

      disableUpdateBookmark_ = false;

      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.velberia.kim.proto.chat.v3alpha1.ChatTypeOuterClass.internal_static_chat_v3alpha1_ChatInfoSettings_descriptor;
    }

    @java.lang.Override
    public com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings getDefaultInstanceForType() {
      return com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.getDefaultInstance();
    }

    /**
     * Because isInitialized always returns true for this type, this never throws and returns the
     * same result as buildPartial.
     */
    @java.lang.Override
    public com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings build() {
      com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings buildPartial() {
      // The constructor takes the unknown fields from this builder and the assignments copy every
      // declared field; all are primitives, so later edits to the builder do not affect the
      // returned message.
      com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings result = new com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings(this);
      result.joinApprove_ = joinApprove_;
      result.adminAddOnly_ = adminAddOnly_;
      result.boxType_ = boxType_;
      result.changeInfoConstraint_ = changeInfoConstraint_;
      result.mentionAllDisable_ = mentionAllDisable_;
      result.enableNickname_ = enableNickname_;
      result.disableMsg_ = disableMsg_;
      result.disableUpdateBookmark_ = disableUpdateBookmark_;
      // Signals the base builder that a message has been built from its current state.
      onBuilt();
      return result;
    }

    /**
     * This and the following overrides only narrow the return type to Builder for chaining; the
     * work is done by the base class's reflective implementation.
     */
    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, java.lang.Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        java.lang.Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Uses the typed field-by-field merge when other is a ChatInfoSettings; any other message
      // goes through the base class's descriptor-based merge.
      if (other instanceof com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings) {
        return mergeFrom((com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merging the shared default instance is a no-op, hence the identity check first. Only
     * non-default values in other overwrite this builder: if this builder has joinApprove true and
     * other has false, the result keeps true. Unknown fields are added, and onChanged fires once
     * at the end.
     */
    public Builder mergeFrom(com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings other) {
      if (other == com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings.getDefaultInstance()) return this;
      if (other.getJoinApprove() != false) {
        setJoinApprove(other.getJoinApprove());
      }
      if (other.getAdminAddOnly() != false) {
        setAdminAddOnly(other.getAdminAddOnly());
      }
      // Raw-number check, so an unrecognized enum number in other is copied exactly through
      // setBoxTypeValue.
      if (other.boxType_ != 0) {
        setBoxTypeValue(other.getBoxTypeValue());
      }
      if (other.getChangeInfoConstraint() != false) {
        setChangeInfoConstraint(other.getChangeInfoConstraint());
      }
      if (other.getMentionAllDisable() != false) {
        setMentionAllDisable(other.getMentionAllDisable());
      }
      if (other.getEnableNickname() != false) {
        setEnableNickname(other.getEnableNickname());
      }
      if (other.disableMsg_ != 0) {
        setDisableMsgValue(other.getDisableMsgValue());
      }
      if (other.getDisableUpdateBookmark() != false) {
        setDisableUpdateBookmark(other.getDisableUpdateBookmark());
      }
      // mergeUnknownFields combines with the unknown fields already held rather than replacing
      // them.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * No required fields exist, so a builder is always complete.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tag and value pairs until end of input and overwrites fields as they arrive, so when a
     * field appears twice the later value wins. Each tag is the field number shifted left three
     * bits, OR'd with the wire type; every case here is wire type 0 (varint), so field 3 gives 3
     * << 3 = 24 and field 8 gives 64.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // The registry is only passed along to parseUnknownField, but a null one is rejected up
      // front.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends the loop.
            case 0:
              done = true;
              break;
            case 8: {
              joinApprove_ = input.readBool();
              break;
            }
            case 16: {
              adminAddOnly_ = input.readBool();
              break;
            }
            case 24: {
              // readEnum returns the number without checking it against BoxType, so unrecognized
              // values are stored as they are.
              boxType_ = input.readEnum();
              break;
            }
            case 32: {
              changeInfoConstraint_ = input.readBool();
              break;
            }
            case 40: {
              mentionAllDisable_ = input.readBool();
              break;
            }
            case 48: {
              enableNickname_ = input.readBool();
              break;
            }
            case 56: {
              disableMsg_ = input.readEnum();
              break;
            }
            case 64: {
              disableUpdateBookmark_ = input.readBool();
              break;
            }
            // Tags of other fields, and a known field number arriving with another wire type
            // (field 1 sent length-delimited gives tag 10), are kept as unknown fields;
            // parseUnknownField returns false on an end-group tag, which also stops the loop.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying stream IOException when the protocol exception
        // merely wrapped one, and otherwise the protocol exception itself.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is told about the fields already
        // changed.
        onChanged();
      }
      return this;
    }

    /**
     * Builder-side copy of the field, held here until buildPartial copies it into a message.
     */
    private boolean joinApprove_ ;
    /**
     * <pre>
     * 是否需要审核
     * </pre>
     *
     * <code>bool join_approve = 1;</code>
     * @return The joinApprove.
     */
    @java.lang.Override
    public boolean getJoinApprove() {
      return joinApprove_;
    }
    /**
     * <pre>
     * 是否需要审核
     * </pre>
     *
     * <code>bool join_approve = 1;</code>
     * @param value The joinApprove to set.
     * @return This builder for chaining.
     */
    public Builder setJoinApprove(boolean value) {

      joinApprove_ = value;
      // onChanged notifies a parent builder, if any; every setter and clearer below follows the
      // same assign-then-notify order.
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否需要审核
     * </pre>
     *
     * <code>bool join_approve = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearJoinApprove() {

      joinApprove_ = false;
      onChanged();
      return this;
    }

    private boolean adminAddOnly_ ;
    /**
     * <pre>
     * 只有管理员才能添加成员
     * </pre>
     *
     * <code>bool admin_add_only = 2;</code>
     * @return The adminAddOnly.
     */
    @java.lang.Override
    public boolean getAdminAddOnly() {
      return adminAddOnly_;
    }
    /**
     * <pre>
     * 只有管理员才能添加成员
     * </pre>
     *
     * <code>bool admin_add_only = 2;</code>
     * @param value The adminAddOnly to set.
     * @return This builder for chaining.
     */
    public Builder setAdminAddOnly(boolean value) {

      adminAddOnly_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 只有管理员才能添加成员
     * </pre>
     *
     * <code>bool admin_add_only = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAdminAddOnly() {

      adminAddOnly_ = false;
      onChanged();
      return this;
    }

    /**
     * Raw number like the message's boxType_, starting at 0 so a new builder matches the default
     * instance.
     */
    private int boxType_ = 0;
    /**
     * <pre>
     * 分组类型
     * </pre>
     *
     * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
     * @return The enum numeric value on the wire for boxType.
     */
    @java.lang.Override public int getBoxTypeValue() {
      return boxType_;
    }
    /**
     * <pre>
     * 分组类型
     * </pre>
     *
     * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
     * @param value The enum numeric value on the wire for boxType to set.
     * @return This builder for chaining.
     */
    public Builder setBoxTypeValue(int value) {

      // Takes any int without validation, so a number outside BoxType is accepted and later read
      // back as UNRECOGNIZED by getBoxType.
      boxType_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分组类型
     * </pre>
     *
     * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
     * @return The boxType.
     */
    @java.lang.Override
    public com.velberia.kim.proto.chat.v3alpha1.BoxType getBoxType() {
      // Same mapping to UNRECOGNIZED as the message's getBoxType.
      @SuppressWarnings("deprecation")
      com.velberia.kim.proto.chat.v3alpha1.BoxType result = com.velberia.kim.proto.chat.v3alpha1.BoxType.valueOf(boxType_);
      return result == null ? com.velberia.kim.proto.chat.v3alpha1.BoxType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 分组类型
     * </pre>
     *
     * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
     * @param value The boxType to set.
     * @return This builder for chaining.
     */
    public Builder setBoxType(com.velberia.kim.proto.chat.v3alpha1.BoxType value) {
      // A null constant is rejected with NullPointerException; use clearBoxType to reset instead.
      if (value == null) {
        throw new NullPointerException();
      }

      // Stored as the constant's number, so getBoxTypeValue then returns that number.
      boxType_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 分组类型
     * </pre>
     *
     * <code>.chat.v3alpha1.BoxType box_type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearBoxType() {

      // Clearing sets 0, the same number clear and the message constructor use.
      boxType_ = 0;
      onChanged();
      return this;
    }

    private boolean changeInfoConstraint_ ;
    /**
     * <pre>
     * 是否仅管理员可以编辑群信息
     * </pre>
     *
     * <code>bool change_info_constraint = 4;</code>
     * @return The changeInfoConstraint.
     */
    @java.lang.Override
    public boolean getChangeInfoConstraint() {
      return changeInfoConstraint_;
    }
    /**
     * <pre>
     * 是否仅管理员可以编辑群信息
     * </pre>
     *
     * <code>bool change_info_constraint = 4;</code>
     * @param value The changeInfoConstraint to set.
     * @return This builder for chaining.
     */
    public Builder setChangeInfoConstraint(boolean value) {

      changeInfoConstraint_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否仅管理员可以编辑群信息
     * </pre>
     *
     * <code>bool change_info_constraint = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearChangeInfoConstraint() {

      changeInfoConstraint_ = false;
      onChanged();
      return this;
    }

    private boolean mentionAllDisable_ ;
    /**
     * <pre>
     * @all成员开关(是否开启@全体成员)
     * </pre>
     *
     * <code>bool mention_all_disable = 5;</code>
     * @return The mentionAllDisable.
     */
    @java.lang.Override
    public boolean getMentionAllDisable() {
      return mentionAllDisable_;
    }
    /**
     * <pre>
     * @all成员开关(是否开启@全体成员)
     * </pre>
     *
     * <code>bool mention_all_disable = 5;</code>
     * @param value The mentionAllDisable to set.
     * @return This builder for chaining.
     */
    public Builder setMentionAllDisable(boolean value) {

      mentionAllDisable_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * @all成员开关(是否开启@全体成员)
     * </pre>
     *
     * <code>bool mention_all_disable = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearMentionAllDisable() {

      mentionAllDisable_ = false;
      onChanged();
      return this;
    }

    private boolean enableNickname_ ;
    /**
     * <pre>
     * 是否开启群昵称
     * </pre>
     *
     * <code>bool enable_nickname = 6;</code>
     * @return The enableNickname.
     */
    @java.lang.Override
    public boolean getEnableNickname() {
      return enableNickname_;
    }
    /**
     * <pre>
     * 是否开启群昵称
     * </pre>
     *
     * <code>bool enable_nickname = 6;</code>
     * @param value The enableNickname to set.
     * @return This builder for chaining.
     */
    public Builder setEnableNickname(boolean value) {

      enableNickname_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否开启群昵称
     * </pre>
     *
     * <code>bool enable_nickname = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearEnableNickname() {

      enableNickname_ = false;
      onChanged();
      return this;
    }

    /**
     * Same raw-number storage and starting value 0 as boxType_.
     */
    private int disableMsg_ = 0;
    /**
     * <pre>
     * 禁止发送的消息类型
     * </pre>
     *
     * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
     * @return The enum numeric value on the wire for disableMsg.
     */
    @java.lang.Override public int getDisableMsgValue() {
      return disableMsg_;
    }
    /**
     * <pre>
     * 禁止发送的消息类型
     * </pre>
     *
     * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
     * @param value The enum numeric value on the wire for disableMsg to set.
     * @return This builder for chaining.
     */
    public Builder setDisableMsgValue(int value) {

      // Like setBoxTypeValue, accepts any number without checking it against DisableMsgType.
      disableMsg_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 禁止发送的消息类型
     * </pre>
     *
     * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
     * @return The disableMsg.
     */
    @java.lang.Override
    public com.velberia.kim.proto.chat.v3alpha1.DisableMsgType getDisableMsg() {
      @SuppressWarnings("deprecation")
      com.velberia.kim.proto.chat.v3alpha1.DisableMsgType result = com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.valueOf(disableMsg_);
      return result == null ? com.velberia.kim.proto.chat.v3alpha1.DisableMsgType.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * 禁止发送的消息类型
     * </pre>
     *
     * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
     * @param value The disableMsg to set.
     * @return This builder for chaining.
     */
    public Builder setDisableMsg(com.velberia.kim.proto.chat.v3alpha1.DisableMsgType value) {
      // Null is rejected the same way as in setBoxType.
      if (value == null) {
        throw new NullPointerException();
      }

      disableMsg_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 禁止发送的消息类型
     * </pre>
     *
     * <code>.chat.v3alpha1.DisableMsgType disable_msg = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisableMsg() {

      disableMsg_ = 0;
      onChanged();
      return this;
    }

    /**
     * Parsed, merged, written and hashed like the other booleans, as field 8.
     */
    private boolean disableUpdateBookmark_ ;
    /**
     * <code>bool disable_update_bookmark = 8;</code>
     * @return The disableUpdateBookmark.
     */
    @java.lang.Override
    public boolean getDisableUpdateBookmark() {
      return disableUpdateBookmark_;
    }
    /**
     * <code>bool disable_update_bookmark = 8;</code>
     * @param value The disableUpdateBookmark to set.
     * @return This builder for chaining.
     */
    public Builder setDisableUpdateBookmark(boolean value) {

      disableUpdateBookmark_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool disable_update_bookmark = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDisableUpdateBookmark() {

      disableUpdateBookmark_ = false;
      onChanged();
      return this;
    }
    /**
     * Overridden only to fix the return type as Builder; unknown fields set here are carried into
     * the next buildPartial.
     */
    @java.lang.Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    /**
     * Merges into the existing unknown fields rather than replacing them.
     */
    @java.lang.Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)
  }

  // @@protoc_insertion_point(class_scope:com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings)
  private static final com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings DEFAULT_INSTANCE;
  static {
    // Created once when the class loads; being immutable, it is shared by getDefaultInstance,
    // newBuilder and getDefaultInstanceForType.
    DEFAULT_INSTANCE = new com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings();
  }

  public static com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Shared parser with no state of its own; each call works on its own fresh Builder, so separate
   * parses do not interfere.
   */
  private static final com.google.protobuf.Parser<ChatInfoSettings>
      PARSER = new com.google.protobuf.AbstractParser<ChatInfoSettings>() {
    @java.lang.Override
    public ChatInfoSettings parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        // Runs the Builder's tag loop over the whole input.
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On malformed input the fields read so far are attached as the unfinished message, so
        // callers can inspect partial data through the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // A missing-field error is converted into a protocol exception carrying the same partial
        // message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped as a protocol exception, again carrying the partial
        // message.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns without an initialization check; for this type that check always passes.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the shared parser for code that parses through a Parser rather than through the static
   * parseFrom methods.
   */
  public static com.google.protobuf.Parser<ChatInfoSettings> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<ChatInfoSettings> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.velberia.kim.proto.chat.v3alpha1.ChatInfoSettings getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
