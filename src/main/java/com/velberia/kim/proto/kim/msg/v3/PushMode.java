/*
 * Maps the wire numbers 0, 1 and 2 of a protobuf enum to constants, with UNRECOGNIZED standing for
 * any other number. forNumber is the one number lookup; the value map and the deprecated
 * valueOf(int) both delegate to it. Descriptor access goes through the fifth enum type of
 * MsgPushType's descriptor. Value descriptors are picked by ordinal, so constant order must match
 * the declared value order.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum PushMode
  implements ProtocolMessageEnum
{
  /**
   * UNRECOGNIZED comes last so the real constants keep ordinals 0 to 2, matching the descriptor
   * value indexes that VALUES and getValueDescriptor rely on.
   */
  PUSH_MODE_UNSPECIFIED(0),  PUSH_MODE_NOTIFICATION(1),  PUSH_MODE_TRANSPARENT(2),  UNRECOGNIZED(-1);
  
  public static final int PUSH_MODE_NOTIFICATION_VALUE = 1;
  public static final int PUSH_MODE_TRANSPARENT_VALUE = 2;
  public static final int PUSH_MODE_UNSPECIFIED_VALUE = 0;
  private static final Internal.EnumLiteMap<PushMode> internalValueMap = new Internal.EnumLiteMap<PushMode>()
  {

    public PushMode findValueByNumber(int number)
    {
      return PushMode.forNumber(number);
    }
  };
  /**
   * Cached once, because values() returns a fresh array on every call.
   */
  private static final PushMode[] VALUES = values();
  private final int value;
  
  private PushMode(int value)
  {
    this.value = value;
  }
  
  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    return (Descriptors.EnumDescriptor)MsgPushType.getDescriptor().getEnumTypes().get(4);
  }
  
  public static Internal.EnumLiteMap<PushMode> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  @Deprecated
  public static PushMode valueOf(int number)
  {
    return forNumber(number);
  }
  
  public static PushMode valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    // An index of -1 marks a value the descriptor itself does not know.
    if (descriptor.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    return VALUES[descriptor.getIndex()];
  }
  
  /**
   * Unknown numbers give null, not UNRECOGNIZED; for example forNumber(7) returns null, so callers
   * must check the result.
   */
  public static PushMode forNumber(int number)
  {
    if (number != 0)
    {
      if (number != 1)
      {
        if (number != 2) {
          return null;
        }
        return PUSH_MODE_TRANSPARENT;
      }
      return PUSH_MODE_NOTIFICATION;
    }
    return PUSH_MODE_UNSPECIFIED;
  }
  
  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }
  
  /**
   * The stored -1 of UNRECOGNIZED is not a real wire number, so asking for it throws instead.
   */
  public final int getNumber()
  {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return this.value;
  }
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    if (this != UNRECOGNIZED) {
      return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(ordinal());
    }
    throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
  }
}
