/*
 * Builds and holds the protobuf file descriptor for the kim.msg.v3 command messages, along with
 * one descriptor and one reflection accessor table for each of its eight message types. The static
 * initializer parses the embedded serialized descriptor against its two dependencies. It then
 * looks up each message type by position and pairs it with the camel-case names of that type's
 * fields. CmdType, CmdTargetType and CmdPushSettingOptType get their enum descriptors through
 * getDescriptor here, so the first such call from any of them forces this initializer to run
 * first.
 */
package com.velberia.kim.proto.kim.msg.v3;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class CmdMsgType {
    /**
     * The constructor is private, so no instances can be created outside the class; every member
     * is static.
     */
    private CmdMsgType() {
    }

    /**
     * The body is empty, so the registry is left unchanged, and even a null argument causes no
     * error.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The cast selects the lite overload instead of calling this method again, which would recurse
     * without end; both overloads therefore behave the same.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    /**
     * Each descriptor and accessor table is final and is assigned exactly once in the static
     * initializer below, paired by message type.
     */
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdMsg_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdMsg_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdCommonOperation_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdCommonOperation_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdCommonPushSetting_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdCommonPushSetting_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdMessageStatus_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdMessageStatus_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdMessageReply_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdMessageReply_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_ReplyOperation_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_ReplyOperation_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_ReplyItem_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_ReplyItem_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor internal_static_kim_msg_v3_CmdBoxUpdate_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_kim_msg_v3_CmdBoxUpdate_fieldAccessorTable;

    /**
     * Returns the parsed descriptor, which the static initializer assigns before any outside
     * caller can reach this method; callers inside the initializer work only because the
     * assignment comes first.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Holds the serialized descriptor as escaped string literals joined into one array
        // element; internalBuildGeneratedFileFrom turns the characters back into bytes and parses
        // them, so editing this text by hand would corrupt the descriptor.
        String[] descriptorData = {
                "\n\035kim/msg/v3/cmd_msg_type.proto\022\nkim.msg" +
                        ".v3\032\031google/protobuf/any.proto\032\031kim/msg/v3/" +
                        "msg_type.proto\"z\n\006CmdMsg\022!\n\004type\030\001 \001(\0162\023" +
                        ".kim.msg.v3.CmdType\022)\n\006target\030\002 \001(\0162\031.k" +
                        "im.msg.v3.CmdTargetType\022\"\n\004data\030\003 \001(\0132\024." +
                        "google.protobuf.Any\"v\n\022CmdCommonOperatio" +
                        "n\022\021\n\ttarget_id\030\001 \001(\003\022/\n\toperation\030\002 \001(\0162" +
                        "\034.kim.msg.v3.CmdCommonOptType\022\013\n\003seq\030\003 \001" +
                        "(\003\022\017\n\007now_seq\030\004 \001(\003\"L\n\024CmdCommonPushSett" +
                        "ing\0224\n\toperation\030\001 \001(\0162!.kim.msg.v3.CmdP" +
                        "ushSettingOptType\"\177\n\020CmdMessageStatus\022\017\n" +
                        "\007chat_id\030\001 \001(\003\022\016\n\006msg_id\030\002 \001(\003\022)\n\nmsg_st" +
                        "atus\030\003 \001(\0132\025.kim.msg.v3.MsgStatus\022\r\n\005utim" +
                        "e\030\004 \001(\003\022\020\n\010user_ids\030\005 \003(\t\"M\n\017CmdMessageR" +
                        "eply\022\017\n\007chat_id\030\001 \001(\003\022)\n\005infos\030\002 \003(\0132\032.k" +
                        "im.msg.v3.ReplyOperation\"g\n\016ReplyOperati" +
                        "on\022\016\n\006msg_id\030\001 \001(\003\022\020\n\010reply_id\030\002 \001(\003\022\r\n\005" +
                        "ctime\030\003 \001(\003\022$\n\005items\030\004 \003(\0132\025.kim.msg.v3.R" +
                        "eplyItem\"M\n\tReplyItem\022\017\n\007user_id\030\001 \001(\t\022\r" +
                        "\n\005ctime\030\002 \001(\003\022\021\n\treply_cid\030\003 \001(\t\022\r\n\005stat" +
                        "e\030\004 \001(\005\"_\n\014CmdBoxUpdate\022\016\n\006box_id\030\001 \001(\003\022" +
                        "\020\n\010box_type\030\002 \001(\003\022\023\n\013lastest_seq\030\003 \001(\003\022\030" +
                        "\n\020abstract_content\030\004 \001(\t*@\n\007CmdType\022\030\n\024C" +
                        "MD_TYPE_UNSPECIFIED\020\000\022\033\n\027CMD_TYPE_USER_" +
                        "OPERATION\020\001*\214\002\n\rCmdTargetType\022\037\n\033CMD_TAR" +
                        "GET_TYPE_UNSPECIFIED\020\000\022\030\n\024CMD_TARGET_TY" +
                        "PE_CHAT\020\001\022\027\n\023CMD_TARGET_TYPE_BOX\020\002\022 \n\034CM" +
                        "D_TARGET_TYPE_PUSH_SETTING\020\003\022 \n\034CMD_TARG" +
                        "ET_TYPE_MESSAGE_READ\020\004\022\027\n\023CMD_TARGET_TYP" +
                        "E_APP\020\005\022!\n\035CMD_TARGET_TYPE_MESSAGE_REPLY\020" +
                        "\006\022\'\n#CMD_TARGET_TYPE_BOX_ABSTRACT_UPDATE\020" +
                        "\007*U\n\020CmdCommonOptType\022#\n\037CMD_COMMON_OPT_T" +
                        "YPE_UNSPECIFIED\020\000\022\034\n\030CMD_COMMON_OPT_TYPE" +
                        "_READ\020\001*h\n\025CmdPushSettingOptType\022)\n%CMD_P" +
                        "USH_SETTING_OPT_TYPE_UNSPECIFIED\020\000\022$\n CM" +
                        "D_PUSH_SETTING_OPT_TYPE_UPDATE\020\001B%\n!com" +
                        ".kingsoft.kim.proto.kim.msg.v3P\001b\006proto3"
        };
        // The dependency array supplies the descriptors of the imported files, so field types
        // defined there can be resolved while parsing. This assignment must come before every
        // getDescriptor() call below; moving it later would make those calls return null and
        // throw.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                com.google.protobuf.AnyProto.getDescriptor(),
                                com.velberia.kim.proto.kim.msg.v3.MsgType.getDescriptor(),
                        });
        // Message types are looked up by position, so index 0 must be the first message declared
        // in the serialized descriptor, and the indices up to 7 must follow declaration order. If
        // that order changed without updating these indices, descriptors would be paired with the
        // wrong accessor tables.
        internal_static_kim_msg_v3_CmdMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are the camel-case forms of the fields, in declaration order. The protobuf
        // runtime later uses them to find accessor methods such as getType on the message class,
        // so a name with no matching accessor fails when the table is first initialized for use.
        internal_static_kim_msg_v3_CmdMsg_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdMsg_descriptor,
                new String[] { "Type", "Target", "Data", });
        internal_static_kim_msg_v3_CmdCommonOperation_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_kim_msg_v3_CmdCommonOperation_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdCommonOperation_descriptor,
                new String[] { "TargetId", "Operation", "Seq", "NowSeq", });
        // This message has a single field, so its table needs only one name, but the
        // single-element array form is still required by the constructor.
        internal_static_kim_msg_v3_CmdCommonPushSetting_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_kim_msg_v3_CmdCommonPushSetting_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdCommonPushSetting_descriptor,
                new String[] { "Operation", });
        internal_static_kim_msg_v3_CmdMessageStatus_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_kim_msg_v3_CmdMessageStatus_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdMessageStatus_descriptor,
                new String[] { "ChatId", "MsgId", "MsgStatus", "Utime", "UserIds", });
        internal_static_kim_msg_v3_CmdMessageReply_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_kim_msg_v3_CmdMessageReply_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdMessageReply_descriptor,
                new String[] { "ChatId", "Infos", });
        internal_static_kim_msg_v3_ReplyOperation_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_kim_msg_v3_ReplyOperation_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_ReplyOperation_descriptor,
                new String[] { "MsgId", "ReplyId", "Ctime", "Items", });
        internal_static_kim_msg_v3_ReplyItem_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_kim_msg_v3_ReplyItem_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_ReplyItem_descriptor,
                new String[] { "UserId", "Ctime", "ReplyCid", "State", });
        internal_static_kim_msg_v3_CmdBoxUpdate_descriptor =
                getDescriptor().getMessageTypes().get(7);
        // LastestSeq must be spelled exactly like the message class's accessors, because lookup is
        // by exact name; changing it here alone would break that lookup.
        internal_static_kim_msg_v3_CmdBoxUpdate_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_msg_v3_CmdBoxUpdate_descriptor,
                new String[] { "BoxId", "BoxType", "LastestSeq", "AbstractContent", });
        // Both return values are discarded, and both dependency descriptors were already fetched
        // when the file descriptor was built above, so these calls change no state here.
        com.google.protobuf.AnyProto.getDescriptor();
        com.velberia.kim.proto.kim.msg.v3.MsgType.getDescriptor();
    }

}
