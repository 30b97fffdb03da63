/*
 * Maps box status numbers to enum constants: 0 and 1 have their own constants, and UNRECOGNIZED
 * stands for a number this code doesn't know. forNumber does the lookup, and both the value map
 * and the deprecated valueOf(int) go through it. The descriptor methods link each constant, by
 * position, to its entry in BoxTypeOuterClass's descriptor.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum BoxStatusType implements ProtocolMessageEnum {
    BOX_STATUS_TYPE_UNSPECIFIED(0),
    BOX_STATUS_TYPE_ENABLE(1),
    /**
     * Has no wire number, so getNumber and getValueDescriptor throw for it.
     */
    UNRECOGNIZED(-1);

    public static final int BOX_STATUS_TYPE_ENABLE_VALUE = 1;
    public static final int BOX_STATUS_TYPE_UNSPECIFIED_VALUE = 0;
    /**
     * Cached once because values() returns a new array on every call.
     */
    private static final BoxStatusType[] VALUES = values();
    private static final Internal.EnumLiteMap<BoxStatusType> internalValueMap = new Internal.EnumLiteMap<BoxStatusType>() {
        @Override
        public BoxStatusType findValueByNumber(int number) {
            return BoxStatusType.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    @Deprecated
    public static BoxStatusType valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Only 0 and 1 map to constants; any other number, -1 included, gives null rather than
     * UNRECOGNIZED.
     */
    public static BoxStatusType forNumber(int value) {
        if (value == 0) {
            return BOX_STATUS_TYPE_UNSPECIFIED;
        }
        if (value != 1) {
            return null;
        }
        return BOX_STATUS_TYPE_ENABLE;
    }

    public static Internal.EnumLiteMap<BoxStatusType> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        if (this != UNRECOGNIZED) {
            // Relies on the order of the constants matching the descriptor's value order, so
            // position n here is value n there.
            return getDescriptor().getValues().get(ordinal());
        }
        throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
        // Index 1 is the second enum type declared in BoxTypeOuterClass's file descriptor.
        return BoxTypeOuterClass.getDescriptor().getEnumTypes().get(1);
    }

    public static BoxStatusType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
        if (enumValueDescriptor.getType() == getDescriptor()) {
            // An index of -1 marks an unknown value and maps to UNRECOGNIZED; any other index
            // picks the constant at that position.
            return enumValueDescriptor.getIndex() == -1 ? UNRECOGNIZED : VALUES[enumValueDescriptor.getIndex()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    BoxStatusType(int value) {
        this.value = value;
    }
}
