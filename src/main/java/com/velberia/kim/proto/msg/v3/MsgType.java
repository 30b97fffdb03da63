/*
 * Maps the integer message-type numbers of the msg.v3 protobuf package to Java constants and back,
 * and links each constant to its entry in the enum descriptor held by MsgTypeOuterClass. Lookup by
 * number goes through forNumber, which both the deprecated valueOf(int) and the lite value map
 * reuse. Lookup by descriptor goes through the cached VALUES array by index. UNRECOGNIZED stands
 * for a value with no known constant: it has no number and no descriptor, and asking for either
 * throws. Constant order matters because descriptor index and ordinal are treated as the same
 * position.
 */
package com.velberia.kim.proto.msg.v3;

/**
 * Protobuf enum {@code com.velberia.kim.proto.msg.v3.MsgType}
 */
public enum MsgType
        implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>MSG_TYPE_TEXT_UNSPECIFIED = 0;</code>
     */
    MSG_TYPE_TEXT_UNSPECIFIED(0),
    /**
     * <code>MSG_TYPE_RECALL = 1;</code>
     */
    MSG_TYPE_RECALL(1),
    /**
     * <code>MSG_TYPE_GROUP = 2;</code>
     */
    MSG_TYPE_GROUP(2),
    /**
     * <code>MSG_TYPE_MEETING = 3;</code>
     */
    MSG_TYPE_MEETING(3),
    /**
     * <code>MSG_TYPE_APP = 4;</code>
     */
    MSG_TYPE_APP(4),
    /**
     * <code>MSG_TYPE_FILE = 6;</code>
     */
    MSG_TYPE_FILE(6),
    /**
     * <code>MSG_TYPE_REPLY = 7;</code>
     */
    MSG_TYPE_REPLY(7),
    /**
     * <code>MSG_TYPE_MENTIONED_IN_DOC = 8;</code>
     */
    MSG_TYPE_MENTIONED_IN_DOC(8),
    /**
     * <code>MSG_TYPE_SHARE_MEETING = 9;</code>
     */
    MSG_TYPE_SHARE_MEETING(9),
    /**
     * <code>MSG_TYPE_MSG_TODO = 10;</code>
     */
    MSG_TYPE_MSG_TODO(10),
    /**
     * <code>MSG_TYPE_STICKER = 11;</code>
     */
    MSG_TYPE_STICKER(11),
    /**
     * <code>MSG_TYPE_LOCAL_FILE = 12;</code>
     */
    MSG_TYPE_LOCAL_FILE(12),
    /**
     * <code>MSG_TYPE_IMAGE = 13;</code>
     */
    MSG_TYPE_IMAGE(13),
    /**
     * <code>MSG_TYPE_GRAPHIC_LINK = 14;</code>
     */
    MSG_TYPE_GRAPHIC_LINK(14),
    /**
     * <code>MSG_TYPE_VOICE = 15;</code>
     */
    MSG_TYPE_VOICE(15),
    /**
     * <code>MSG_TYPE_MERGE = 16;</code>
     */
    MSG_TYPE_MERGE(16),
    /**
     * <code>MSG_TYPE_VIDEO = 17;</code>
     */
    MSG_TYPE_VIDEO(17),
    /**
     * <code>MSG_TYPE_CARD = 18;</code>
     */
    MSG_TYPE_CARD(18),
    /**
     * <code>MSG_TYPE_CHAT_PLACARD = 19;</code>
     */
    MSG_TYPE_CHAT_PLACARD(19),
    /**
     * <code>MSG_TYPE_CHAT_CALL = 30;</code>
     */
    MSG_TYPE_CHAT_CALL(30),
    /**
     * <code>MSG_TYPE_TEMPLATE_NOTIFICATION = 100;</code>
     */
    MSG_TYPE_TEMPLATE_NOTIFICATION(100),
    /**
     * <code>MSG_TYPE_TEMPLATE_TASK = 101;</code>
     */
    MSG_TYPE_TEMPLATE_TASK(101),
    /**
     * <code>MSG_TYPE_URGENT_MSG_READ = 102;</code>
     */
    MSG_TYPE_URGENT_MSG_READ(102),
    /**
     * <code>MSG_TYPE_MAIL_NOTIFICATION = 103;</code>
     */
    MSG_TYPE_MAIL_NOTIFICATION(103),
    /**
     * <code>MSG_TYPE_APP_ROBOT_ACTION = 1000;</code>
     */
    MSG_TYPE_APP_ROBOT_ACTION(1000),
    /**
     * Sentinel for a value outside the known set; forNumber never returns it (-1 has no case), and
     * within this enum only valueOf with a descriptor index of -1 yields it; it must stay last so
     * the real constants' ordinals keep matching descriptor indexes.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>MSG_TYPE_TEXT_UNSPECIFIED = 0;</code>
     */
    public static final int MSG_TYPE_TEXT_UNSPECIFIED_VALUE = 0;
    /**
     * <code>MSG_TYPE_RECALL = 1;</code>
     */
    public static final int MSG_TYPE_RECALL_VALUE = 1;
    /**
     * <code>MSG_TYPE_GROUP = 2;</code>
     */
    public static final int MSG_TYPE_GROUP_VALUE = 2;
    /**
     * <code>MSG_TYPE_MEETING = 3;</code>
     */
    public static final int MSG_TYPE_MEETING_VALUE = 3;
    /**
     * <code>MSG_TYPE_APP = 4;</code>
     */
    public static final int MSG_TYPE_APP_VALUE = 4;
    /**
     * <code>MSG_TYPE_FILE = 6;</code>
     */
    public static final int MSG_TYPE_FILE_VALUE = 6;
    /**
     * <code>MSG_TYPE_REPLY = 7;</code>
     */
    public static final int MSG_TYPE_REPLY_VALUE = 7;
    /**
     * <code>MSG_TYPE_MENTIONED_IN_DOC = 8;</code>
     */
    public static final int MSG_TYPE_MENTIONED_IN_DOC_VALUE = 8;
    /**
     * <code>MSG_TYPE_SHARE_MEETING = 9;</code>
     */
    public static final int MSG_TYPE_SHARE_MEETING_VALUE = 9;
    /**
     * <code>MSG_TYPE_MSG_TODO = 10;</code>
     */
    public static final int MSG_TYPE_MSG_TODO_VALUE = 10;
    /**
     * <code>MSG_TYPE_STICKER = 11;</code>
     */
    public static final int MSG_TYPE_STICKER_VALUE = 11;
    /**
     * <code>MSG_TYPE_LOCAL_FILE = 12;</code>
     */
    public static final int MSG_TYPE_LOCAL_FILE_VALUE = 12;
    /**
     * <code>MSG_TYPE_IMAGE = 13;</code>
     */
    public static final int MSG_TYPE_IMAGE_VALUE = 13;
    /**
     * <code>MSG_TYPE_GRAPHIC_LINK = 14;</code>
     */
    public static final int MSG_TYPE_GRAPHIC_LINK_VALUE = 14;
    /**
     * <code>MSG_TYPE_VOICE = 15;</code>
     */
    public static final int MSG_TYPE_VOICE_VALUE = 15;
    /**
     * <code>MSG_TYPE_MERGE = 16;</code>
     */
    public static final int MSG_TYPE_MERGE_VALUE = 16;
    /**
     * <code>MSG_TYPE_VIDEO = 17;</code>
     */
    public static final int MSG_TYPE_VIDEO_VALUE = 17;
    /**
     * <code>MSG_TYPE_CARD = 18;</code>
     */
    public static final int MSG_TYPE_CARD_VALUE = 18;
    /**
     * <code>MSG_TYPE_CHAT_PLACARD = 19;</code>
     */
    public static final int MSG_TYPE_CHAT_PLACARD_VALUE = 19;
    /**
     * <code>MSG_TYPE_CHAT_CALL = 30;</code>
     */
    public static final int MSG_TYPE_CHAT_CALL_VALUE = 30;
    /**
     * <code>MSG_TYPE_TEMPLATE_NOTIFICATION = 100;</code>
     */
    public static final int MSG_TYPE_TEMPLATE_NOTIFICATION_VALUE = 100;
    /**
     * <code>MSG_TYPE_TEMPLATE_TASK = 101;</code>
     */
    public static final int MSG_TYPE_TEMPLATE_TASK_VALUE = 101;
    /**
     * <code>MSG_TYPE_URGENT_MSG_READ = 102;</code>
     */
    public static final int MSG_TYPE_URGENT_MSG_READ_VALUE = 102;
    /**
     * <code>MSG_TYPE_MAIL_NOTIFICATION = 103;</code>
     */
    public static final int MSG_TYPE_MAIL_NOTIFICATION_VALUE = 103;
    /**
     * <code>MSG_TYPE_APP_ROBOT_ACTION = 1000;</code>
     */
    public static final int MSG_TYPE_APP_ROBOT_ACTION_VALUE = 1000;
    /**
     * Cached copy of values() in declaration order, so valueOf(desc) can index it by descriptor
     * index without the fresh clone that each values() call returns.
     */
    private static final MsgType[] VALUES = values();
    /**
     * Lite lookup table handed out by internalGetValueMap; it holds no state of its own and
     * answers through forNumber, so unknown numbers such as 5 give null here as well.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<MsgType>
            internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<MsgType>() {
                public MsgType findValueByNumber(int number) {
                    return MsgType.forNumber(number);
                }
            };
    /**
     * Number for the constant; -1 for UNRECOGNIZED, which getNumber refuses to return.
     */
    private final int value;

    private MsgType(int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static MsgType valueOf(int value) {
        // Same result as forNumber, including null for numbers like 5 or 20 that have no constant.
        return forNumber(value);
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Reading the outer class's descriptor forces its static initializer to run first; get(0)
        // takes the first enum type declared in that file, which this enum relies on being itself.
        return com.velberia.kim.proto.msg.v3.MsgTypeOuterClass.getDescriptor().getEnumTypes().get(0);
    }

    public static com.google.protobuf.Internal.EnumLiteMap<MsgType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * The numbers are sparse, with 5, 20 to 29, 31 to 99 and 104 to 999 unused, so each known
     * number gets its own case. Any unused number, any negative value and -1 itself fall to
     * default and yield null, never UNRECOGNIZED, so callers must check for null. Example:
     * forNumber(30) returns MSG_TYPE_CHAT_CALL, forNumber(31) returns null.
     */
    public static MsgType forNumber(int value) {
        switch (value) {
            case 0:
                return MSG_TYPE_TEXT_UNSPECIFIED;
            case 1:
                return MSG_TYPE_RECALL;
            case 2:
                return MSG_TYPE_GROUP;
            case 3:
                return MSG_TYPE_MEETING;
            case 4:
                return MSG_TYPE_APP;
            case 6:
                return MSG_TYPE_FILE;
            case 7:
                return MSG_TYPE_REPLY;
            case 8:
                return MSG_TYPE_MENTIONED_IN_DOC;
            case 9:
                return MSG_TYPE_SHARE_MEETING;
            case 10:
                return MSG_TYPE_MSG_TODO;
            case 11:
                return MSG_TYPE_STICKER;
            case 12:
                return MSG_TYPE_LOCAL_FILE;
            case 13:
                return MSG_TYPE_IMAGE;
            case 14:
                return MSG_TYPE_GRAPHIC_LINK;
            case 15:
                return MSG_TYPE_VOICE;
            case 16:
                return MSG_TYPE_MERGE;
            case 17:
                return MSG_TYPE_VIDEO;
            case 18:
                return MSG_TYPE_CARD;
            case 19:
                return MSG_TYPE_CHAT_PLACARD;
            case 30:
                return MSG_TYPE_CHAT_CALL;
            case 100:
                return MSG_TYPE_TEMPLATE_NOTIFICATION;
            case 101:
                return MSG_TYPE_TEMPLATE_TASK;
            case 102:
                return MSG_TYPE_URGENT_MSG_READ;
            case 103:
                return MSG_TYPE_MAIL_NOTIFICATION;
            case 1000:
                return MSG_TYPE_APP_ROBOT_ACTION;
            default:
                return null;
        }
    }

    public static MsgType
    valueOf(com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Reference comparison: a descriptor from another enum type, even one with equally named
        // values, is rejected here before its index is used.
        if (desc.getType() != getDescriptor()) {
            throw new java.lang.IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // An index of -1 cannot address VALUES, so it maps to UNRECOGNIZED.
        if (desc.getIndex() == -1) {
            return UNRECOGNIZED;
        }
        // Index and ordinal coincide, so the descriptor's values must be listed in the constants'
        // order; with the gap at 5, MSG_TYPE_FILE has number 6 but index 5.
        return VALUES[desc.getIndex()];
    }

    public final int getNumber() {
        // UNRECOGNIZED's stored -1 is not a real message-type number, so it is refused rather than
        // returned.
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Instance form of getDescriptor; every constant, UNRECOGNIZED included, returns the same enum
     * descriptor.
     */
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        if (this == UNRECOGNIZED) {
            throw new java.lang.IllegalStateException(
                    "Can't get the descriptor of an unrecognized enum value.");
        }
        // Uses ordinal() as the descriptor index, the reverse of valueOf(desc); UNRECOGNIZED is
        // excluded above because it stands for no declared value and its ordinal, 25, lies after
        // the 25 real constants.
        return getDescriptor().getValues().get(ordinal());
    }

}
