package com.velberia.kim.proto.chat.v3alpha1;

/**
 * Protobuf enum {@code chat.v3alpha1.DisableMsgType}
 */
public enum DisableMsgType implements com.google.protobuf.ProtocolMessageEnum {
  /**
   * <code>DISABLE_MSG_TYPE_UNSPECIFIED = 0;</code>
   */
  DISABLE_MSG_TYPE_UNSPECIFIED(0),
  /**
   * <code>DISABLE_MSG_TYPE_ENABLE_SEND_MSG = 1;</code>
   */
  DISABLE_MSG_TYPE_ENABLE_SEND_MSG(1),
  /**
   * <code>DISABLE_MSG_TYPE_DISABLE_ALL_SEND_MSG = 2;</code>
   */
  DISABLE_MSG_TYPE_DISABLE_ALL_SEND_MSG(2),
  /**
   * <code>DISABLE_MSG_TYPE_DISABLE_PORTION_SEND_MSG = 3;</code>
   */
  DISABLE_MSG_TYPE_DISABLE_PORTION_SEND_MSG(3),
  /**
   * Stands for any wire number without a constant here. forNumber never returns it, and getNumber
   * and getValueDescriptor throw when called on it. It must stay last so that ordinal() and
   * VALUES[index] match the descriptor's value indexes.
   */
  UNRECOGNIZED(-1),;

  /**
   * <code>DISABLE_MSG_TYPE_UNSPECIFIED = 0;</code>
   */
  public static final int DISABLE_MSG_TYPE_UNSPECIFIED_VALUE = 0;
  /**
   * <code>DISABLE_MSG_TYPE_ENABLE_SEND_MSG = 1;</code>
   */
  public static final int DISABLE_MSG_TYPE_ENABLE_SEND_MSG_VALUE = 1;
  /**
   * <code>DISABLE_MSG_TYPE_DISABLE_ALL_SEND_MSG = 2;</code>
   */
  public static final int DISABLE_MSG_TYPE_DISABLE_ALL_SEND_MSG_VALUE = 2;
  /**
   * <code>DISABLE_MSG_TYPE_DISABLE_PORTION_SEND_MSG = 3;</code>
   */
  public static final int DISABLE_MSG_TYPE_DISABLE_PORTION_SEND_MSG_VALUE = 3;
  private static final com.google.protobuf.Internal.EnumLiteMap<DisableMsgType> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<DisableMsgType>() {
    @Override
    public DisableMsgType findValueByNumber(int number) {
      return DisableMsgType.forNumber(number);
    }
  };
  /**
   * Cached because values() allocates a new array on every call.
   */
  private static final DisableMsgType[] VALUES = values();
  private final int value;

  private DisableMsgType(int value) {
    this.value = value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static DisableMsgType valueOf(int value) {
    return forNumber(value);
  }

  public static DisableMsgType valueOf(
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
  public static DisableMsgType forNumber(int value) {
    // Only 0 to 3 map to constants. Any other number, for example 4 or -1, gives null, so callers
    // must check before use.
    switch (value) {
      case 0:
        return DISABLE_MSG_TYPE_UNSPECIFIED;
      case 1:
        return DISABLE_MSG_TYPE_ENABLE_SEND_MSG;
      case 2:
        return DISABLE_MSG_TYPE_DISABLE_ALL_SEND_MSG;
      case 3:
        return DISABLE_MSG_TYPE_DISABLE_PORTION_SEND_MSG;
      default:
        return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DisableMsgType> internalGetValueMap() {
    return internalValueMap;
  }

  public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor() {
    // Index 1 is this enum's position among the enums declared in the file descriptor. Adding or
    // reordering enums there changes it.
    return ChatTypeOuterClass.getDescriptor().getEnumTypes().get(1);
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
    // UNRECOGNIZED has no wire number of its own, so asking for one throws rather than returning
    // -1.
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
    // Relies on the constant order matching the descriptor's value order.
    return getDescriptor().getValues().get(ordinal());
  }
}
