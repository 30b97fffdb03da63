package com.velberia.kim.proto.chat.v3alpha1;

/**
 * Protobuf enum {@code chat.v3alpha1.ChatUnreadType}
 */
public enum ChatUnreadType implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>CHAT_UNREAD_TYPE_OFF_UNSPECIFIED = 0;</code>
   */
  CHAT_UNREAD_TYPE_OFF_UNSPECIFIED(0),
  /**
   * <code>CHAT_UNREAD_TYPE_ON = 1;</code>
   */
  CHAT_UNREAD_TYPE_ON(1),
  /**
   * Stands for any wire number without a constant here. forNumber never returns it, and getNumber
   * and getValueDescriptor throw when called on it. It must stay last so that ordinal() and
   * VALUES[index] line up with the descriptor's value indexes.
   */
  UNRECOGNIZED(-1),;

  /**
   * <code>CHAT_UNREAD_TYPE_OFF_UNSPECIFIED = 0;</code>
   */
  public static final int CHAT_UNREAD_TYPE_OFF_UNSPECIFIED_VALUE = 0;
  /**
   * <code>CHAT_UNREAD_TYPE_ON = 1;</code>
   */
  public static final int CHAT_UNREAD_TYPE_ON_VALUE = 1;
  private static final com.google.protobuf.Internal.EnumLiteMap<ChatUnreadType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ChatUnreadType>() {
    @Override
    public ChatUnreadType findValueByNumber(int number) {
      return ChatUnreadType.forNumber(number);
    }
  };
  /**
   * Cached because values() allocates a new array on every call.
   */
  private static final ChatUnreadType[] VALUES = values();
  private final int value;

  private ChatUnreadType(int value) {
    this.value = value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static ChatUnreadType valueOf(int value) {
    return forNumber(value);
  }

  public static ChatUnreadType valueOf(
      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
    // Rejects value descriptors that belong to another enum type.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
    }
    // An index of -1 maps to UNRECOGNIZED instead of being used to index VALUES.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ChatUnreadType forNumber(int value) {
    // Unknown numbers give null, not UNRECOGNIZED: forNumber(2) and forNumber(-1) both return
    // null, so callers must check.
    switch (value) {
      case 0:
        return CHAT_UNREAD_TYPE_OFF_UNSPECIFIED;
      case 1:
        return CHAT_UNREAD_TYPE_ON;
      default:
        return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ChatUnreadType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
    // Index 4 is this enum's position among the enums declared in the file descriptor. It changes
    // if enums are added or reordered there.
    return ChatTypeOuterClass.getDescriptor().getEnumTypes().get(4);
  }

  @Override
  public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType() {
    return getDescriptor();
  }

  /**
   * @return The numeric wire value of this enum entry.
   */
  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  @Override
  public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      throw new IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    return getDescriptor().getValues().get(ordinal());
  }
}
