/*
 * Maps the push-setting operation numbers 0 and 1 to Java constants, with UNRECOGNIZED standing
 * for any other number the protobuf runtime meets when parsing. forNumber converts a number to a
 * constant and getNumber converts back. A constant reaches its descriptor entry by ordinal, which
 * relies on the declaration order matching the order of values in the descriptor.
 */
package com.velberia.kim.proto.kim.msg.v3;

public enum CmdPushSettingOptType
        implements com.google.protobuf.ProtocolMessageEnum {
    
    CMD_PUSH_SETTING_OPT_TYPE_UNSPECIFIED(0),
    
    CMD_PUSH_SETTING_OPT_TYPE_UPDATE(1),
    /**
     * Has no descriptor entry, and its -1 is never returned, because both getNumber and
     * getValueDescriptor throw for it.
     */
    UNRECOGNIZED(-1),
    ;
    
    public static final int CMD_PUSH_SETTING_OPT_TYPE_UNSPECIFIED_VALUE = 0;
    
    public static final int CMD_PUSH_SETTING_OPT_TYPE_UPDATE_VALUE = 1;
    
    
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
    
    
    
    @java.lang.Deprecated
    public static CmdPushSettingOptType valueOf(int value) {
        return forNumber(value);
    }
    
    /**
     * Returns null, not UNRECOGNIZED, for any number other than 0 or 1; for example, forNumber(2)
     * gives null, so callers must check the result.
     */
    public static CmdPushSettingOptType forNumber(int value) {
        switch (value) {
            case 0: return CMD_PUSH_SETTING_OPT_TYPE_UNSPECIFIED;
            case 1: return CMD_PUSH_SETTING_OPT_TYPE_UPDATE;
            default: return null;
        }
    }
    
    public static com.google.protobuf.Internal.EnumLiteMap<CmdPushSettingOptType>
    internalGetValueMap() {
        return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CmdPushSettingOptType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CmdPushSettingOptType>() {
                public CmdPushSettingOptType findValueByNumber(int number) {
                    return CmdPushSettingOptType.forNumber(number);
                }
            };
    
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // ordinal() serves as the descriptor index: UPDATE has ordinal 1 and is value 1 in the
        // descriptor, so adding a constant out of order would return the wrong descriptor.
        return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Position 3 in the file descriptor's enum list; this index must match where the enum is
        // declared.
        return CmdMsgType.getDescriptor().getEnumTypes().get(3);
    }
    
    /**
     * Cached once, because values() returns a fresh copy on each call.
     */
    private static final CmdPushSettingOptType[] VALUES = values();
    
    public static CmdPushSettingOptType valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 marks a value descriptor created for an unknown number, so it maps to
        // UNRECOGNIZED instead of indexing the array out of bounds.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        return VALUES[desc.getIndex()];
    }
    
    private final int value;
    
    private CmdPushSettingOptType(int value) {
        this.value = value;
    }
}
