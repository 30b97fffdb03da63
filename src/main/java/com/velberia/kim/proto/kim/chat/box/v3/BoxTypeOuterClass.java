package com.velberia.kim.proto.kim.chat.box.v3;

import com.google.protobuf.AnyProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BoxTypeOuterClass {
    private BoxTypeOuterClass() {
    }

    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_ListBoxesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_ListBoxesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_ListBoxesResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_ListBoxesResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_UpdateBoxLastReadResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_UpdateBoxLastReadResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_UpdateBoxSettingRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_UpdateBoxSettingRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_UpdateBoxSettingResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_UpdateBoxSettingResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_BoxInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_BoxInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_BoxSetting_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_BoxSetting_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_MsgAssistantBizInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_MsgAssistantBizInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_SubscriptionBizInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_SubscriptionBizInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_BoxInfoV3_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_BoxInfoV3_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_ListBoxesV3Request_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_ListBoxesV3Request_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_ListBoxesV3Response_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_ListBoxesV3Response_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_GetBoxV3Request_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_GetBoxV3Request_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_GetBoxV3Response_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_GetBoxV3Response_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_ChatBoxHomePage_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kim_chat_box_v3_BoxTag_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_kim_chat_box_v3_BoxTag_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n\u001ekim/chat/box/v3/box_type.proto\u0012\u000fkim.chat.box.v3\u001a\u0019google/protobuf/any.proto\"@\n\u0010ListBoxesRequest\u0012\u000e\n\u0006offset\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005count\u0018\u0003 \u0001(\u0005\u0012\r\n\u0005order\u0018\u0004 \u0001(\t\"c\n\u0011ListBoxesResponse\u0012\u0013\n\u000bnext_offset\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bhas_next\u0018\u0002 \u0001(\b\u0012'\n\u0005boxes\u0018\u0003 \u0003(\u000b2\u0018.kim.chat.box.v3.BoxInfo\"i\n\u0018UpdateBoxLastReadRequest\u0012&\n\u0004type\u0018\u0001" +
                        " \u0001(\u000e2\u0018.kim.chat.box.v3.BoxType\u0012\u0015\n\rlast_read_seq\u0018\u0002 \u0001(\u0003\u0012\u000e\n\u0006box_id\u0018\u0003 \u0001(\u0003\"\u001b\n\u0019UpdateBoxLastReadResponse\"a\n\u0017UpdateBoxSettingRequest\u0012&\n\u0004type\u0018\u0001 \u0001(\u000e2\u0018.kim.chat.box.v3.BoxType\u0012\u000e\n\u0006action\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006box_id\u0018\u0003 \u0001(\u0003\"\u001a\n\u0018UpdateBoxSettingResponse\"\u00bc\u0001\n\u0007BoxInfo\u0012&\n\u0004type\u0018\u0001 \u0001(\u000e2\u0018.kim.chat.box.v3.BoxType\u0012\u000e\n" +
                        "\u0006avatar\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\u0012,\n\u0007setting\u0018\u0004 \u0001(\u000b2\u001b.kim.chat.box.v3.BoxSetting\u0012\u0015\n\rlast_read_seq\u0018\u0005 \u0001(\u0003\u0012&\n" +
                        "\bbiz_info\u0018\u0006 \u0001(\u000b2\u0014.google.protobuf.Any\"s\n\nBoxSetting\u0012\u000f\n\u0007deleted\u0018\u0001 \u0001(\b\u0012\u0010\n\bstickied\u0018\u0002 \u0001(\b\u0012\u0018\n\u0010in_msg_assistant\u0018\u0003 \u0001(\b\u0012\u0015\n\rrobot_disable\u0018\u0004 \u0001(\b\u0012\u0011" +
                        "\n\topen_type\u0018\u0005 \u0001(\u0005\"\u0015\n\u0013MsgAssistantBizInfo\"'\n\u0013SubscriptionBizInfo\u0012\u0010\n\bbiz_data\u0018\u0001 \u0001(\t\"\u009a\u0002\n\tBoxInfoV3\u0012&\n\u0004type\u0018\u0001 \u0001(\u000e2\u0018.kim.chat.box." +
                        "v3.BoxType\u0012\u000e\n\u0006avatar\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\u0012,\n\u0007setting\u0018\u0004 \u0001(\u000b2\u001b.kim.chat.box.v3.BoxSetting\u0012\u0015\n\rla" +
                        "st_read_seq\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bbiz_info\u0018\u0006 \u0001(\t\u0012\u000e\n\u0006box_id\u0018\u0007 \u0001(\u0003\u0012\u0010\n\blast_seq\u0018\b \u0001(\u0003\u0012\u0019\n\u0011last_msg_abstract\u0018\t \u0001(\t\u00123\n\thome_" +
                        "page\u0018\n \u0001(\u000b2 .kim.chat.box.v3.ChatBoxHomePage\"B\n\u0012ListBoxesV3Request\u0012\u000e\n\u0006offset\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005count\u0018\u0002 \u0001(\u0005\u0012\r\n\u0005order\u0018\u0003 \u0001(\t\"g\n\u0013ListBoxesV3Response\u0012\u0013\n\u000bnext_offset\u0018\u0001" +
                        " \u0001(\u0005\u0012\u0010\n\bhas_next\u0018\u0002 \u0001(\b\u0012)\n\u0005boxes\u0018\u0003 \u0003(\u000b2\u001a.kim.chat.box.v3.BoxInfoV3\"!\n\u000fGetBoxV3Request\u0012\u000e\n\u0006box_id\u0018\u0001 \u0001(\u0003\"@\n\u0010GetBoxV3Response\u0012,\n\bbox_info\u0018\u0001 \u0001(\u000b2\u001a.kim.chat.box.v3.BoxInfoV3\"}\n\u000fChatBoxHomePage\u0012\u0014\n\fpc_home_page\u0018\u0001 \u0001(\t\u0012\u0018\n\u0010mobile_home_page\u0018\u0002 \u0001(\t\u0012\u001a\n\u0012short_" +
                        "pc_home_page\u0018\u0003 \u0001(\t\u0012\u001e\n\u0016short_mobile_home_page\u0018\u0004 \u0001(\t\"!\n\u0006BoxTag\u0012\u0017\n\u000fis_ai_assistant\u0018\u0001 \u0001(\b*\u007f\n\u0007BoxType\u0012\u0018\n\u0014BOX_TYPE_UNSPECIFIED" +
                        "\u0010\u0000\u0012\u0019\n\u0015BOX_TYPE_SUBSCRIPTION\u0010\u0001\u0012\u0016\n\u0012BOX_TYPE_ASSISTANT\u0010\u0002\u0012\u0012\n\u000eBOX_TYPE_ROBOT\u0010\u0004\u0012\u0013\n\u000fBOX_TYPE_CUSTOM\u0010\n*L\n\rBoxStatusTy" +
                        "pe\u0012\u001f\n\u001bBOX_STATUS_TYPE_UNSPECIFIED\u0010\u0000\u0012\u001a\n\u0016BOX_STATUS_TYPE_ENABLE\u0010\u0001B*\n&com.kingsoft.kim.proto.kim.chat.box.v3P"
                        + "\u0001b\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{AnyProto.getDescriptor()});
        internal_static_kim_chat_box_v3_ListBoxesRequest_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_kim_chat_box_v3_ListBoxesRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_ListBoxesRequest_descriptor,
                new String[]{"Offset", "Count", "Order"});
        internal_static_kim_chat_box_v3_ListBoxesResponse_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_kim_chat_box_v3_ListBoxesResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_ListBoxesResponse_descriptor,
                new String[]{"NextOffset", "HasNext", "Boxes"});
        internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_UpdateBoxLastReadRequest_descriptor,
                new String[]{"Type", "LastReadSeq", "BoxId"});
        internal_static_kim_chat_box_v3_UpdateBoxLastReadResponse_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_kim_chat_box_v3_UpdateBoxLastReadResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_UpdateBoxLastReadResponse_descriptor, new String[]{});
        internal_static_kim_chat_box_v3_UpdateBoxSettingRequest_descriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_kim_chat_box_v3_UpdateBoxSettingRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_UpdateBoxSettingRequest_descriptor,
                new String[]{"Type", "Action", "BoxId"});
        internal_static_kim_chat_box_v3_UpdateBoxSettingResponse_descriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_kim_chat_box_v3_UpdateBoxSettingResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_UpdateBoxSettingResponse_descriptor, new String[]{});
        internal_static_kim_chat_box_v3_BoxInfo_descriptor = getDescriptor().getMessageTypes().get(6);
        internal_static_kim_chat_box_v3_BoxInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_BoxInfo_descriptor,
                new String[]{"Type", "Avatar", "Name", "Setting", "LastReadSeq", "BizInfo"});
        internal_static_kim_chat_box_v3_BoxSetting_descriptor = getDescriptor().getMessageTypes().get(7);
        internal_static_kim_chat_box_v3_BoxSetting_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_BoxSetting_descriptor,
                new String[]{"Deleted", "Stickied", "InMsgAssistant", "RobotDisable", "OpenType"});
        internal_static_kim_chat_box_v3_MsgAssistantBizInfo_descriptor = getDescriptor().getMessageTypes().get(8);
        internal_static_kim_chat_box_v3_MsgAssistantBizInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_MsgAssistantBizInfo_descriptor, new String[]{});
        internal_static_kim_chat_box_v3_SubscriptionBizInfo_descriptor = getDescriptor().getMessageTypes().get(9);
        internal_static_kim_chat_box_v3_SubscriptionBizInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_SubscriptionBizInfo_descriptor,
                new String[]{"BizData"});
        internal_static_kim_chat_box_v3_BoxInfoV3_descriptor = getDescriptor().getMessageTypes().get(10);
        internal_static_kim_chat_box_v3_BoxInfoV3_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_BoxInfoV3_descriptor,
                new String[]{"Type", "Avatar", "Name", "Setting", "LastReadSeq", "BizInfo", "BoxId", "LastSeq",
                        "LastMsgAbstract", "HomePage"});
        internal_static_kim_chat_box_v3_ListBoxesV3Request_descriptor = getDescriptor().getMessageTypes().get(11);
        internal_static_kim_chat_box_v3_ListBoxesV3Request_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_ListBoxesV3Request_descriptor,
                new String[]{"Offset", "Count", "Order"});
        internal_static_kim_chat_box_v3_ListBoxesV3Response_descriptor = getDescriptor().getMessageTypes().get(12);
        internal_static_kim_chat_box_v3_ListBoxesV3Response_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_ListBoxesV3Response_descriptor,
                new String[]{"NextOffset", "HasNext", "Boxes"});
        internal_static_kim_chat_box_v3_GetBoxV3Request_descriptor = getDescriptor().getMessageTypes().get(13);
        internal_static_kim_chat_box_v3_GetBoxV3Request_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_GetBoxV3Request_descriptor,
                new String[]{"BoxId"});
        internal_static_kim_chat_box_v3_GetBoxV3Response_descriptor = getDescriptor().getMessageTypes().get(14);
        internal_static_kim_chat_box_v3_GetBoxV3Response_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_GetBoxV3Response_descriptor,
                new String[]{"BoxInfo"});
        internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor = getDescriptor().getMessageTypes().get(15);
        internal_static_kim_chat_box_v3_ChatBoxHomePage_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_ChatBoxHomePage_descriptor,
                new String[]{"PcHomePage", "MobileHomePage", "ShortPcHomePage", "ShortMobileHomePage"});
        internal_static_kim_chat_box_v3_BoxTag_descriptor = getDescriptor().getMessageTypes().get(16);
        internal_static_kim_chat_box_v3_BoxTag_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_kim_chat_box_v3_BoxTag_descriptor,
                new String[]{"IsAiAssistant"});
        AnyProto.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
