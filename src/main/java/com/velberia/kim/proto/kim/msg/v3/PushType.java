/*
 * Maps the wire numbers 0 and 1 of a protobuf enum to constants, with UNRECOGNIZED covering any
 * other number. forNumber is the one number lookup behind both the value map and the deprecated
 * valueOf(int). Descriptor access uses the second enum type of MsgPushType's descriptor, and value
 * descriptors are chosen by ordinal.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum PushType
  implements ProtocolMessageEnum
{
  /**
   * Declaring UNRECOGNIZED last keeps the real constants at ordinals 0 and 1, in line with
   * descriptor value indexes.
   */
  PUSH_TYPE_UNSPECIFIED(0),  PUSH_TYPE_CALL_RING(1),  UNRECOGNIZED(-1);
  
  public static final int PUSH_TYPE_CALL_RING_VALUE = 1;
  public static final int PUSH_TYPE_UNSPECIFIED_VALUE = 0;
  private static final Internal.EnumLiteMap<PushType> internalValueMap = new Internal.EnumLiteMap<PushType>()
  {

    public PushType findValueByNumber(int number)
    {
      return PushType.forNumber(number);
    }
  };
  /**
   * Cached so valueOf(descriptor) does not copy the array per call.
   */
  private static final PushType[] VALUES = values();
  private final int value;
  
  private PushType(int value)
  {
    this.value = value;
  }
  
  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    return (Descriptors.EnumDescriptor)MsgPushType.getDescriptor().getEnumTypes().get(1);
  }
  
  public static Internal.EnumLiteMap<PushType> internalGetValueMap()
  {
    return internalValueMap;
  }
  
  @Deprecated
  public static PushType valueOf(int number)
  {
    return forNumber(number);
  }
  
  public static PushType valueOf(Descriptors.EnumValueDescriptor descriptor)
  {
    if (descriptor.getType() != getDescriptor()) {
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }
    if (descriptor.getIndex() == -1) {
      return UNRECOGNIZED;
    }
    // The descriptor index equals the constant's ordinal, so index 1 yields PUSH_TYPE_CALL_RING.
    return VALUES[descriptor.getIndex()];
  }
  
  /**
   * Returns null for any other number; for example forNumber(2) is null here.
   */
  public static PushType forNumber(int number)
  {
    if (number != 0)
    {
      if (number != 1) {
        return null;
      }
      return PUSH_TYPE_CALL_RING;
    }
    return PUSH_TYPE_UNSPECIFIED;
  }
  
  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }
  
  public final int getNumber()
  {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return this.value;
  }
  
  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    // UNRECOGNIZED has no descriptor entry, so it fails with IllegalStateException rather than
    // looking one up by ordinal.
    if (this != UNRECOGNIZED) {
      return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(ordinal());
    }
    throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
  }
}
