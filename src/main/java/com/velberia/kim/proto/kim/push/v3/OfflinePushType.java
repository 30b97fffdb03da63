package com.velberia.kim.proto.kim.push.v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class OfflinePushType
{

    public static void registerAllExtensions(final ExtensionRegistry registry)
    {
        OfflinePushType.registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(final ExtensionRegistryLite registry)
    {
    }

    private OfflinePushType()
    {
    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return OfflinePushType.descriptor;
    }

    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            new String[]{"\n#kim/push/v3/offline_push_type.proto\u0012\u000bkim.push.v3\"h\n\u0015UpdatePushInfoRequest\u0012\u0012\n\nsession_id\u0018\u0001 \u0001(\t\u0012&\n\bchannels\u0018\u0002 \u0003(\u000b2\u0014.kim.push.v3.Channel\u0012\u0013\n\u000bbadge_class\u0018\u0003 \u0001(\t\"G\n\bPushInfo\u0012&\n\bchannels\u0018\u0001 \u0003(\u000b2\u0014.kim.push.v3.Channel\u0012\u0013\n\u000bbadge_class\u0018\u0002 \u0001(\t\"&\n\u0007Channel\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\r\n\u0005token\u0018\u0002 \u0001(\t\"\u0018\n\u0016UpdatePushInfoResponse\"+\n\u0015DeletePushInfoRequest\u0012\u0012\n\nsession_id\u0018\u0001 \u0001(\t\"\u0018\n\u0016DeletePushInfoResponseB&\n\"com.kingsoft.kim.proto.kim.push.v3P\u0001b\u0006proto3"},
            new Descriptors.FileDescriptor[]{});
    final static Descriptors.Descriptor internal_static_kim_push_v3_UpdatePushInfoRequest_descriptor = OfflinePushType.getDescriptor()
            .getMessageTypes().get(0);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_UpdatePushInfoRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_UpdatePushInfoRequest_descriptor, new String[]{"SessionId", "Channels",
            "BadgeClass",});
    final static Descriptors.Descriptor internal_static_kim_push_v3_PushInfo_descriptor = OfflinePushType.getDescriptor()
            .getMessageTypes().get(1);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_PushInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_PushInfo_descriptor, new String[]{"Channels", "BadgeClass",});
    final static Descriptors.Descriptor internal_static_kim_push_v3_Channel_descriptor = OfflinePushType.getDescriptor().getMessageTypes()
            .get(2);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_Channel_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_Channel_descriptor, new String[]{"Type", "Token",});
    final static Descriptors.Descriptor internal_static_kim_push_v3_UpdatePushInfoResponse_descriptor = OfflinePushType.getDescriptor()
            .getMessageTypes().get(3);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_UpdatePushInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_UpdatePushInfoResponse_descriptor, new String[]{});
    final static Descriptors.Descriptor internal_static_kim_push_v3_DeletePushInfoRequest_descriptor = OfflinePushType.getDescriptor()
            .getMessageTypes().get(4);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_DeletePushInfoRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_DeletePushInfoRequest_descriptor, new String[]{"SessionId",});
    final static Descriptors.Descriptor internal_static_kim_push_v3_DeletePushInfoResponse_descriptor = OfflinePushType.getDescriptor()
            .getMessageTypes().get(5);
    final static GeneratedMessageV3.FieldAccessorTable internal_static_kim_push_v3_DeletePushInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            OfflinePushType.internal_static_kim_push_v3_DeletePushInfoResponse_descriptor, new String[]{});
}
