/*
 * Maps the integer status codes 0, 1 and 2 of a protobuf enum to Java constants, with UNRECOGNIZED
 * standing for any other number. Its reflection metadata comes from the enum type at index 3 of
 * the file descriptor that PushSettingType returns, and the order of the constants is tied to the
 * order of that descriptor's values.
 */
package com.velberia.kim.proto.kim.push.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum OperateStatusValue implements ProtocolMessageEnum
{
    OPERATE_STATUS_VALUE_UNSPECIFIED(0),

    OPERATE_STATUS_VALUE_ENABLED(1),

    OPERATE_STATUS_VALUE_DISABLED(2),

    UNRECOGNIZED(-1);

    public static final int OPERATE_STATUS_VALUE_UNSPECIFIED_VALUE = 0;
    public static final int OPERATE_STATUS_VALUE_ENABLED_VALUE = 1;
    public static final int OPERATE_STATUS_VALUE_DISABLED_VALUE = 2;


    public final int getNumber()
    {
        // UNRECOGNIZED holds -1, which is not a real wire value, so it is refused here instead of
        // being returned as a number.
        if (this == UNRECOGNIZED)
        {
            throw new java.lang.IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static OperateStatusValue valueOf(final int value)
    {
        return forNumber(value);
    }

    public static OperateStatusValue forNumber(final int value)
    {
        switch (value)
        {
            case 0:
                return OPERATE_STATUS_VALUE_UNSPECIFIED;
            case 1:
                return OPERATE_STATUS_VALUE_ENABLED;
            case 2:
                return OPERATE_STATUS_VALUE_DISABLED;
            default:
                // Unknown numbers give null rather than UNRECOGNIZED, so the value map below also
                // returns null for them.
                return null;
        }
    }

    public static Internal.EnumLiteMap<OperateStatusValue> internalGetValueMap()
    {
        return internalValueMap;
    }

    /**
     * Lookup table the protobuf runtime can use to turn numbers into constants; it delegates to
     * forNumber, so a number such as 5 yields null.
     */
    private static final Internal.EnumLiteMap<OperateStatusValue> internalValueMap = new Internal.EnumLiteMap<OperateStatusValue>()
    {
        public OperateStatusValue findValueByNumber(final int number)
        {
            return OperateStatusValue.forNumber(number);
        }
    };


    public final com.google.protobuf.Descriptors.EnumValueDescriptor getValueDescriptor()
    {
        if (this == UNRECOGNIZED)
        {
            throw new java.lang.IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        }
        // The ordinal serves as the descriptor index, so constants must stay in the descriptor's
        // declared order; for example, DISABLED has ordinal 2 and gets the third value.
        return getDescriptor().getValues().get(this.ordinal());
    }


    public final com.google.protobuf.Descriptors.EnumDescriptor getDescriptorForType()
    {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor getDescriptor()
    {
        return PushSettingType.getDescriptor().getEnumTypes().get(3);
    }

    private static final OperateStatusValue[] VALUES = values();

    public static OperateStatusValue valueOf(final com.google.protobuf.Descriptors.EnumValueDescriptor desc)
    {
        if (desc.getType() != getDescriptor())
        {
            throw new java.lang.IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks a value this enum does not know, which is mapped to UNRECOGNIZED
        // instead of being used to index VALUES.
        if (desc.getIndex() == -1)
        {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }


    private final int value;

    private OperateStatusValue(final int value)
    {
        this.value = value;
    }

}
