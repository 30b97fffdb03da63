/*
 * Maps the integer numbers 0 to 7 of the AppType protobuf enum to Java constants and back, with
 * UNRECOGNIZED standing for any number the enum does not define. forNumber is the one
 * number-to-constant lookup, and both valueOf(int) and internalValueMap delegate to it. Descriptor
 * access goes through AppTypeOuterClass, whose first enum type serves as this enum's descriptor.
 * Descriptor indexes map back to constants by position in the cached VALUES array, so the order of
 * the constants must match the order of values in the descriptor.
 */
package com.velberia.kim.proto.app.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum AppType implements ProtocolMessageEnum {
  /**
   * <code>APP_TYPE_ROBOT_UNSPECIFIED = 0;</code>
   */
  APP_TYPE_ROBOT_UNSPECIFIED(0),
  /**
   * <code>APP_TYPE_ROBOT_OPEN_PLATFORM = 1;</code>
   */
  APP_TYPE_ROBOT_OPEN_PLATFORM(1),
  /**
   * <code>APP_TYPE_ROBOT_WOA = 2;</code>
   */
  APP_TYPE_ROBOT_WOA(2),
  /**
   * <code>APP_TYPE_ROBOT_PROXY = 3;</code>
   */
  APP_TYPE_ROBOT_PROXY(3),
  /**
   * <code>APP_TYPE_ROBOT_SUBSCRIPTION = 4;</code>
   */
  APP_TYPE_ROBOT_SUBSCRIPTION(4),
  /**
   * <code>APP_TYPE_ROBOT_TEST = 5;</code>
   */
  APP_TYPE_ROBOT_TEST(5),
  /**
   * <code>APP_TYPE_ROBOT_ISV = 6;</code>
   */
  APP_TYPE_ROBOT_ISV(6),
  /**
   * <code>APP_TYPE_ROBOT_ISV_TEST = 7;</code>
   */
  APP_TYPE_ROBOT_ISV_TEST(7),
  /**
   * Carries -1 only as a placeholder; getNumber and getValueDescriptor both reject this constant
   * rather than expose that number.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>APP_TYPE_ROBOT_UNSPECIFIED = 0;</code>
   */
  public static final int APP_TYPE_ROBOT_UNSPECIFIED_VALUE = 0;
  /**
   * <code>APP_TYPE_ROBOT_OPEN_PLATFORM = 1;</code>
   */
  public static final int APP_TYPE_ROBOT_OPEN_PLATFORM_VALUE = 1;
  /**
   * <code>APP_TYPE_ROBOT_WOA = 2;</code>
   */
  public static final int APP_TYPE_ROBOT_WOA_VALUE = 2;
  /**
   * <code>APP_TYPE_ROBOT_PROXY = 3;</code>
   */
  public static final int APP_TYPE_ROBOT_PROXY_VALUE = 3;
  /**
   * <code>APP_TYPE_ROBOT_SUBSCRIPTION = 4;</code>
   */
  public static final int APP_TYPE_ROBOT_SUBSCRIPTION_VALUE = 4;
  /**
   * <code>APP_TYPE_ROBOT_TEST = 5;</code>
   */
  public static final int APP_TYPE_ROBOT_TEST_VALUE = 5;
  /**
   * <code>APP_TYPE_ROBOT_ISV = 6;</code>
   */
  public static final int APP_TYPE_ROBOT_ISV_VALUE = 6;
  /**
   * <code>APP_TYPE_ROBOT_ISV_TEST = 7;</code>
   */
  public static final int APP_TYPE_ROBOT_ISV_TEST_VALUE = 7;


  public final int getNumber() {
    // UNRECOGNIZED has no real number, so asking for one throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static AppType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null, not UNRECOGNIZED, for anything outside 0..7; for example, forNumber(8) and
   * forNumber(-1) both give null.
   */
  public static AppType forNumber(int value) {
    switch (value) {
      case 0: return APP_TYPE_ROBOT_UNSPECIFIED;
      case 1: return APP_TYPE_ROBOT_OPEN_PLATFORM;
      case 2: return APP_TYPE_ROBOT_WOA;
      case 3: return APP_TYPE_ROBOT_PROXY;
      case 4: return APP_TYPE_ROBOT_SUBSCRIPTION;
      case 5: return APP_TYPE_ROBOT_TEST;
      case 6: return APP_TYPE_ROBOT_ISV;
      case 7: return APP_TYPE_ROBOT_ISV_TEST;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AppType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Resolves numbers through forNumber for callers of internalGetValueMap, so unknown numbers also
   * come back null here.
   */
  private static final Internal.EnumLiteMap<
      AppType> internalValueMap =
        new Internal.EnumLiteMap<AppType>() {
          public AppType findValueByNumber(int number) {
            return AppType.forNumber(number);
          }
        };

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    if (this == UNRECOGNIZED) {
      throw new IllegalStateException(
          "Can't get the descriptor of an unrecognized enum value.");
    }
    // Relies on ordinal matching the descriptor's value list: APP_TYPE_ROBOT_WOA has ordinal 2 and
    // picks values.get(2). UNRECOGNIZED is declared last and has no entry, which is why it is
    // checked first.
    return getDescriptor().getValues().get(ordinal());
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // Takes index 0, the first enum type in AppTypeOuterClass's file descriptor.
    return com.velberia.kim.proto.app.v3.AppTypeOuterClass.getDescriptor().getEnumTypes().get(0);
  }

  /**
   * Cached once, so valueOf(descriptor) does not build a fresh array from values() on every call.
   */
  private static final AppType[] VALUES = values();

  public static AppType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // An index of -1 maps to UNRECOGNIZED; any other index selects the constant at that position
    // in VALUES.
    if (desc.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[desc.getIndex()];
  }

  /**
   * The number each constant was declared with, -1 for UNRECOGNIZED.
   */
  private final int value;

  private AppType(int value) {
    this.value = value;
  }

}
