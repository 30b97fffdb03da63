/*
 * Maps identity type numbers 0 to 6 to constants and back, and ties each constant to its entry in
 * the enum descriptor from UserType. forNumber does the number lookup, and both valueOf(int) and
 * internalValueMap delegate to it. UNRECOGNIZED stands in for numbers outside that range and has
 * no number or descriptor of its own.
 */
package com.velberia.kim.proto.kim.user.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum IdentityType implements ProtocolMessageEnum {
    IDENTITY_TYPE_UNKNOWN_UNSPECIFIED(0),
    IDENTITY_TYPE_USER(1),
    IDENTITY_TYPE_SP(2),
    IDENTITY_TYPE_DEVICE(3),
    IDENTITY_TYPE_APP(4),
    IDENTITY_TYPE_VIRTUAL_USER(5),
    IDENTITY_TYPE_CHAT_BOT(6),
    /**
     * getNumber throws instead of returning -1, and forNumber(-1) returns null rather than this
     * constant.
     */
    UNRECOGNIZED(-1);

    public static final int IDENTITY_TYPE_APP_VALUE = 4;
    public static final int IDENTITY_TYPE_CHAT_BOT_VALUE = 6;
    public static final int IDENTITY_TYPE_DEVICE_VALUE = 3;
    public static final int IDENTITY_TYPE_SP_VALUE = 2;
    public static final int IDENTITY_TYPE_UNKNOWN_UNSPECIFIED_VALUE = 0;
    public static final int IDENTITY_TYPE_USER_VALUE = 1;
    public static final int IDENTITY_TYPE_VIRTUAL_USER_VALUE = 5;

    private static final Internal.EnumLiteMap<IdentityType> internalValueMap = new Internal.EnumLiteMap<IdentityType>() {
        public IdentityType findValueByNumber(int number) {
            return IdentityType.forNumber(number);
        }
    };
    /**
     * Cached once because values() builds a new array on each call; it is indexed by descriptor
     * index in valueOf.
     */
    private static final IdentityType[] VALUES = values();
    private final int value;

    private IdentityType(int value) {
        this.value = value;
    }

    /**
     * Any other number, including -1 or 7, yields null, which callers such as Identity.getType map
     * to UNRECOGNIZED.
     */
    public static IdentityType forNumber(int number) {
        switch(number) {
            case 0:
                return IDENTITY_TYPE_UNKNOWN_UNSPECIFIED;
            case 1:
                return IDENTITY_TYPE_USER;
            case 2:
                return IDENTITY_TYPE_SP;
            case 3:
                return IDENTITY_TYPE_DEVICE;
            case 4:
                return IDENTITY_TYPE_APP;
            case 5:
                return IDENTITY_TYPE_VIRTUAL_USER;
            case 6:
                return IDENTITY_TYPE_CHAT_BOT;
            default:
                return null;
        }
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Takes the first enum type declared in UserType's file descriptor.
        return (Descriptors.EnumDescriptor)UserType.getDescriptor().getEnumTypes().get(0);
    }

    public static Internal.EnumLiteMap<IdentityType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static IdentityType valueOf(int number) {
        return forNumber(number);
    }

    public static IdentityType valueOf(Descriptors.EnumValueDescriptor descriptor) {
        if(descriptor.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else {
            // Index -1 maps to UNRECOGNIZED; any other index is used as a position in VALUES,
            // which relies on the constants being declared in the descriptor's order.
            return descriptor.getIndex() == -1?UNRECOGNIZED:VALUES[descriptor.getIndex()];
        }
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public final int getNumber() {
        if(this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        } else {
            return this.value;
        }
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        if(this == UNRECOGNIZED) {
            throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
        } else {
            // The ordinal doubles as the descriptor position; this holds because UNRECOGNIZED, the
            // only constant without a descriptor entry, comes last and is excluded above.
            return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.ordinal());
        }
    }
}
