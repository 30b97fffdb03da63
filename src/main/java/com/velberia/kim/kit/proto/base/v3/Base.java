package com.velberia.kim.kit.proto.base.v3;

import com.google.protobuf.Descriptors;

public final class Base {

    private static Descriptors.FileDescriptor descriptor =
            Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                    new String[]{
                            "\n\u0012base/v3/base.proto\u0012\u0007base.v3\"9\n\fReceiveReply\u0012\u000E\n\u0006result"
                                    + "\u0018\u0001 \u0001(\t\u0012\u000B\n\u0003msg\u0018\u0002 \u0001(\t\u0012\f\n\u0004data\u0018\u0003 \u0001(\f\"\u009C\u0001\n\u000BBa"
                                    + "seMessage\u00122\n\u0007headers\u0018\u0001 \u0003(\u000B2!.base.v3.BaseMessage.H"
                                    + "eadersEntry\u0012\u001B\n\u0003cmd\u0018\u0002 \u0001(\u000E2\u000E.base.v3"
                                    + ".WSCmd\u0012\f\n\u0004data\u0018\u0003 \u0001(\f\u001A.\n\fHeadersEntry\u0012\u000B"
                                    + "\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001*\u0099\u0001\n"
                                    + "\u0005WSCmd\u0012\u001E\n\u001AWS_CMD_RESERVE_UNSPECIFIED\u0010\u0000\u0012\u001D\n\u0019"
                                    + "WS_CMD_QUERY_EVENT_OFFSET\u0010\u0001\u0012\u0016\n\u0012WS_CMD_QUERY_EVEN"
                                    + "T\u0010\u0002\u0012!\n\u001DWS_CMD_QUERY_EVENT_MAX_OFFSET\u0010\u0003\u0012\u0016\n\u0012"
                                    + "WS_CMD_HANDLE_CALL\u0010\u0004B&\n\"com.velberia.kim.kit.proto."
                                    + "base.v3P\u0001b\u0006proto3"
                    },
                    new Descriptors.FileDescriptor[]{
                    });

    static final Descriptors.Descriptor internal_static_base_v3_ReceiveReply_descriptor =
            getDescriptor().getMessageTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_base_v3_ReceiveReply_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3
            .FieldAccessorTable(internal_static_base_v3_ReceiveReply_descriptor,
            new String[]{"Result", "Msg", "Data",});
    static final Descriptors.Descriptor internal_static_base_v3_BaseMessage_descriptor =
            getDescriptor().getMessageTypes().get(1);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_base_v3_BaseMessage_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3
            .FieldAccessorTable(internal_static_base_v3_BaseMessage_descriptor,
            new String[]{"Headers", "Cmd", "Data",});
    static final Descriptors.Descriptor internal_static_base_v3_BaseMessage_HeadersEntry_descriptor =
            internal_static_base_v3_BaseMessage_descriptor.getNestedTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_base_v3_BaseMessage_HeadersEntry_fieldAccessorTable = new com.google.protobuf
            .GeneratedMessageV3.FieldAccessorTable(internal_static_base_v3_BaseMessage_HeadersEntry_descriptor,
            new String[]{"Key", "Value",});

    private Base() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
        ( com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

}
