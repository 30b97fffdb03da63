/*
 * Maps the command target numbers 0 through 7 to Java constants, with UNRECOGNIZED standing for
 * any other number seen while parsing. forNumber converts a number to a constant, and getNumber
 * converts a constant back to its number. Descriptor lookups go through CmdMsgType's file
 * descriptor, using the ordinal as the value index, so the declaration order here must match the
 * order in the descriptor.
 */
package com.velberia.kim.proto.kim.msg.v3;

public enum CmdTargetType
        implements com.google.protobuf.ProtocolMessageEnum {
    
    CMD_TARGET_TYPE_UNSPECIFIED(0),
    
    CMD_TARGET_TYPE_CHAT(1),
    
    CMD_TARGET_TYPE_BOX(2),
    
    CMD_TARGET_TYPE_PUSH_SETTING(3),
    
    CMD_TARGET_TYPE_MESSAGE_READ(4),
    
    CMD_TARGET_TYPE_APP(5),
    
    CMD_TARGET_TYPE_MESSAGE_REPLY(6),
    
    CMD_TARGET_TYPE_BOX_ABSTRACT_UPDATE(7),
    /**
     * Declared last, so its ordinal is 8, which is past the eight descriptor values;
     * getValueDescriptor throws before it could index with it.
     */
    UNRECOGNIZED(-1),
    ;
    
    public static final int CMD_TARGET_TYPE_UNSPECIFIED_VALUE = 0;
    
    public static final int CMD_TARGET_TYPE_CHAT_VALUE = 1;
    
    public static final int CMD_TARGET_TYPE_BOX_VALUE = 2;
    
    public static final int CMD_TARGET_TYPE_PUSH_SETTING_VALUE = 3;
    
    public static final int CMD_TARGET_TYPE_MESSAGE_READ_VALUE = 4;
    
    public static final int CMD_TARGET_TYPE_APP_VALUE = 5;
    
    public static final int CMD_TARGET_TYPE_MESSAGE_REPLY_VALUE = 6;
    
    public static final int CMD_TARGET_TYPE_BOX_ABSTRACT_UPDATE_VALUE = 7;
    
    
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
    
    
    
    @java.lang.Deprecated
    public static CmdTargetType valueOf(int value) {
        return forNumber(value);
    }
    
    /**
     * Each case returns the constant with that number, for example forNumber(7) gives
     * CMD_TARGET_TYPE_BOX_ABSTRACT_UPDATE. Any other number, such as 8 or -1, gives null rather
     * than UNRECOGNIZED.
     */
    public static CmdTargetType forNumber(int value) {
        switch (value) {
            case 0: return CMD_TARGET_TYPE_UNSPECIFIED;
            case 1: return CMD_TARGET_TYPE_CHAT;
            case 2: return CMD_TARGET_TYPE_BOX;
            case 3: return CMD_TARGET_TYPE_PUSH_SETTING;
            case 4: return CMD_TARGET_TYPE_MESSAGE_READ;
            case 5: return CMD_TARGET_TYPE_APP;
            case 6: return CMD_TARGET_TYPE_MESSAGE_REPLY;
            case 7: return CMD_TARGET_TYPE_BOX_ABSTRACT_UPDATE;
            default: return null;
        }
    }
    
    public static com.google.protobuf.Internal.EnumLiteMap<CmdTargetType>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Lets the protobuf runtime turn numbers into constants through forNumber, so unknown numbers
     * yield null here as well.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
            CmdTargetType> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<CmdTargetType>() {
                public CmdTargetType findValueByNumber(int number) {
                    return CmdTargetType.forNumber(number);
                }
            };
    
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // For example, CMD_TARGET_TYPE_APP has ordinal 5 and number 5, so it fetches descriptor
        // value 5. This holds only while ordinals line up with the descriptor order.
        return getDescriptor().getValues().get(ordinal());
    }
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Position 1 in the file descriptor's enum list.
        return CmdMsgType.getDescriptor().getEnumTypes().get(1);
    }
    
    private static final CmdTargetType[] VALUES = values();
    
    public static CmdTargetType valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Compares by identity, so a value descriptor from another enum is rejected even if its
        // index would fit the array.
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        // A valid index from 0 to 7 selects the constant with the same ordinal.
        return VALUES[desc.getIndex()];
    }
    
    private final int value;
    
    private CmdTargetType(int value) {
        this.value = value;
    }
}
