/*
 * Holds the file-level protobuf descriptor that MsgType reads its enum descriptor from, built once
 * from an embedded serialized form when the class is first initialized.
 */
package com.velberia.kim.proto.msg.v3;

public final class MsgTypeOuterClass {
    /**
     * Assigned only by the static block below, so it is set before any caller can reach
     * getDescriptor.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized descriptor split across concatenated string literals; the escapes encode raw
        // bytes, so any edit must keep that encoding intact and keep its value order in step with
        // the MsgType constants.
        String[] descriptorData = {
                "\n\025msg/v3/msg_type.proto\022\006msg.v3*\360\004\n\007MsgT" +
                        "ype\022\035\n\031MSG_TYPE_TEXT_UNSPECIFIED\020\000\022\023\n\017MSG" +
                        "_TYPE_RECALL\020\001\022\022\n\016MSG_TYPE_GROUP\020\002\022\024\n\020MS" +
                        "G_TYPE_MEETING\020\003\022\020\n\014MSG_TYPE_APP\020\004\022\021\n\rMS" +
                        "G_TYPE_FILE\020\006\022\022\n\016MSG_TYPE_REPLY\020\007\022\035\n\031MSG" +
                        "_TYPE_MENTIONED_IN_DOC\020\010\022\032\n\026MSG_TYPE_SHA" +
                        "RE_MEETING\020\t\022\025\n\021MSG_TYPE_MSG_TODO\020\n\022\024\n\020M" +
                        "SG_TYPE_STICKER\020\013\022\027\n\023MSG_TYPE_LOCAL_FILE" +
                        "\020\014\022\022\n\016MSG_TYPE_IMAGE\020\r\022\031\n\025MSG_TYPE_GRAPHI" +
                        "C_LINK\020\016\022\022\n\016MSG_TYPE_VOICE\020\017\022\022\n\016MSG_TYPE_M" +
                        "ERGE\020\020\022\022\n\016MSG_TYPE_VIDEO\020\021\022\021\n\rMSG_TYPE_CA" +
                        "RD\020\022\022\031\n\025MSG_TYPE_CHAT_PLACARD\020\023\022\026\n\022MSG_TY" +
                        "PE_CHAT_CALL\020\036\022\"\n\036MSG_TYPE_TEMPLATE_NOTIF" +
                        "ICATION\020d\022\032\n\026MSG_TYPE_TEMPLATE_TASK\020e\022\034\n\030" +
                        "MSG_TYPE_URGENT_MSG_READ\020f\022\036\n\032MSG_TYPE_M" +
                        "AIL_NOTIFICATION\020g\022\036\n\031MSG_TYPE_APP_ROBOT" +
                        "_ACTION\020\350\007B!\n\035com.kingsoft.kim.proto.msg." +
                        "v3P\001b\006proto3"
        };
        // The empty array declares that this descriptor depends on no other file descriptors.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    /**
     * Private constructor: the class only offers static members.
     */
    private MsgTypeOuterClass() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // Widens to the lite overload, whose body is empty, so registering adds nothing to the
        // registry.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
