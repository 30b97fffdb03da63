/*
 * Maps the command type numbers 0 and 1 to Java constants, with UNRECOGNIZED standing for any
 * other number seen while parsing. Conversions run through forNumber and getNumber. Descriptor
 * access uses position 0 in CmdMsgType's enum list, with each constant's ordinal as its value
 * index.
 */
package com.velberia.kim.proto.kim.msg.v3;

public enum CmdType
        implements com.google.protobuf.ProtocolMessageEnum {
    
    CMD_TYPE_UNSPECIFIED(0),
    
    CMD_TYPE_USER_OPERATION(1),
    /**
     * Its -1 is never returned: getNumber throws for it, and getValueDescriptor refuses it.
     */
    UNRECOGNIZED(-1),
    ;
    
    public static final int CMD_TYPE_UNSPECIFIED_VALUE = 0;
    
    public static final int CMD_TYPE_USER_OPERATION_VALUE = 1;
    
    
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
    
    
    
    @java.lang.Deprecated
    public static CmdType valueOf(int value) {
        return forNumber(value);
    }
    
    /**
     * Only 0 and 1 resolve; for example, forNumber(5) returns null, not UNRECOGNIZED.
     */
    public static CmdType forNumber(int value) {
        switch (value) {
            case 0: return CMD_TYPE_UNSPECIFIED;
            case 1: return CMD_TYPE_USER_OPERATION;
            default: return null;
        }
    }
    
    public static com.google.protobuf.Internal.EnumLiteMap<CmdType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CmdType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CmdType>() {
                public CmdType findValueByNumber(int number) {
                    return CmdType.forNumber(number);
                }
            };
    
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Position 0 in the file descriptor's enum list.
        return CmdMsgType.getDescriptor().getEnumTypes().get(0);
    }
    
    private static final CmdType[] VALUES = values();
    
    public static CmdType valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        // Index 1 gives CMD_TYPE_USER_OPERATION, because its ordinal equals its descriptor index.
        return VALUES[desc.getIndex()];
    }
    
    private final int value;
    
    private CmdType(int value) {
        this.value = value;
    }
}
