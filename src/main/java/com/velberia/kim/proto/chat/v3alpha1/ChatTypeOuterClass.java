/*
 * Builds the protobuf file descriptor for the chat v3alpha1 types once, while the class is loaded,
 * from embedded serialized descriptor data and the IdentityType descriptor it depends on. It then
 * takes each message descriptor out by position and pairs it with a reflection accessor table,
 * keeping both in static fields. Other generated classes in the package reach this state through
 * getDescriptor() and these fields. For example, ChatUnreadType and DisableMsgType call
 * getDescriptor().getEnumTypes().get(n) to find their own enum descriptors. The JVM runs the
 * static block before the first outside access to any member, so callers always see a fully built
 * descriptor.
 */
package com.velberia.kim.proto.chat.v3alpha1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.velberia.kim.proto.identity.v3.IdentityType;

/**
 * Holder class with only static members; callers never create an instance of it.
 */
public final class ChatTypeOuterClass {
  /**
   * Private so the class cannot be instantiated, even from elsewhere in the package.
   */
  private ChatTypeOuterClass() {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so the cast makes this overload call
   * the Lite one, and both overloads behave the same.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Empty body, so a registry passed in is left unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Filled in from position 0 of getMessageTypes() in the static block. Being static final, it is
   * assigned exactly once.
   */
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_AppChat_descriptor;
  /**
   * Gives GeneratedMessageV3 reflection the descriptor plus camel-case field names, from which it
   * finds the message class's accessor methods.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_AppChat_fieldAccessorTable;
  /**
   * Each descriptor/accessor-table pair below follows the same pattern as AppChat, using the next
   * message position: 1 through 8 in the order declared.
   */
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_ChatSettings_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_ChatSettings_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_ChatInfoSettings_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_ChatInfoSettings_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_P2PChatMemberInfo_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_P2PChatMemberInfo_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_Avatar_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_Avatar_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_ChatInfo_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_ChatInfo_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_Contact_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_Contact_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_ChatMember_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_ChatMember_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_chat_v3alpha1_ChatMembers_descriptor;
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_chat_v3alpha1_ChatMembers_fieldAccessorTable;
  /**
   * Set only in the static block and read through getDescriptor(); no other code writes it.
   */
  private static Descriptors.FileDescriptor descriptor;

  static {
    // Serialized descriptor bytes split into concatenated literals. Any change here must keep the
    // message positions and field names used below in step, or lookups pick the wrong message.
    String[] descriptorData = {
        "\n\035chat/v3alpha1/chat_type.proto\022\rchat.v3a"
        + "lpha1\032\037identity/v3/identity_type.proto\""
        + "z\n\007AppChat\022\013\n\003i_d\030\001 \001(\003\022%\n\004type\030\002 \001(\0162\027"
        + ".chat.v3alpha1.ChatType\022-\n\010settings\030\003 \001"
        + "(\0132\033.chat.v3alpha1.ChatSettings\022\014\n\004name\030"
        + "\004 \001(\t\"\302\001\n\014ChatSettings\0226\n\rchat_settings\030"
        + "\001 \001(\0132\037.chat.v3alpha1.ChatInfoSettings\0229"
        + "\n\017msg_notice_type\030\002 \001(\0162 .chat.v3alpha1."
        + "ChatMsgNoticeType\022-\n\006unread\030\003 \001(\0162\035.chat"
        + ".v3alpha1.ChatUnreadType\022\020\n\010stickied\030\004 \001"
        + "(\b\"\225\002\n\020ChatInfoSettings\022\024\n\014join_approve\030"
        + "\001 \001(\b\022\026\n\016admin_add_only\030\002 \001(\b\022(\n\010box_typ"
        + "e\030\003 \001(\0162\026.chat.v3alpha1.BoxType\022\036\n\026chang"
        + "e_info_constraint\030\004 \001(\b\022\033\n\023mention_all_"
        + "disable\030\005 \001(\b\022\027\n\017enable_nickname\030\006 \001(\b\0222"
        + "\n\013disable_msg\030\007 \001(\0162\035.chat.v3alpha1.Disa"
        + "bleMsgType\022\037\n\027disable_update_bookmark\030\010 "
        + "\001(\b\"\214\001\n\021P2PChatMemberInfo\022\017\n\007chat_id\030\001 \001"
        + "(\003\022\027\n\017user_id_greater\030\002 \001(\003\022\026\n\016user_id_"
        + "lesser\030\003 \001(\003\022\032\n\022corp_id_of_greater\030\004 \001(\003"
        + "\022\031\n\021corp_id_of_lesser\030\005 \001(\003\"$\n\006Avatar\022\014\n"
        + "\004type\030\001 \001(\t\022\014\n\004list\030\002 \003(\t\"\215\002\n\010ChatInfo\022"
        + "\n\n\002id\030\001 \001(\003\022%\n\004type\030\002 \001(\0162\027.chat.v3alpha"
        + "1.ChatType\022\014\n\004name\030\003 \001(\t\022\021\n\tgroup_i_d\030\004 "
        + "\001(\003\022\017\n\007creator\030\005 \001(\003\022\017\n\007avatars\030\006 \003(\t\022\r\n\005"
        + "ctime\030\007 \001(\003\022\021\n\tdismissed\030\010 \001(\b\022\017\n\007corp_i"
        + "d\030\t \001(\003\0221\n\010settings\030\n \001(\0132\037.chat.v3alpha"
        + "1.ChatInfoSettings\022%\n\006avatar\030\013 \001(\0132\025.cha"
        + "t.v3alpha1.Avatar\"\332\001\n\007Contact\022\020\n\010chat_i_"
        + "d\030\001 \001(\003\022\021\n\tchat_type\030\002 \001(\005\022\014\n\004name\030\003 \001(\t"
        + "\022\017\n\007avatars\030\004 \003(\t\022\016\n\006m_time\030\005 \001(\003\022\013\n\003i_d"
        + "\030\006 \001(\003\022\020\n\010corp_i_d\030\007 \001(\003\022%\n\006avatar\030\010 \001(\013"
        + "2\025.chat.v3alpha1.Avatar\022\014\n\004dept\030\t \001(\t\022\020\n"
        + "\010abs_dept\030\n \001(\t\022\025\n\rdept_i_d_path\030\013 \001(\t\"L"
        + "\n\nChatMember\022\017\n\007chat_id\030\001 \001(\003\022\017\n\007user_id"
        + "\030\002 \001(\003\022\014\n\004role\030\003 \001(\003\022\016\n\006c_time\030\004 \001(\003\"\230\001\n"
        + "\013ChatMembers\022\020\n\010chat_i_d\030\001 \001(\003\022*\n\tchat_t"
        + "ype\030\002 \001(\0162\027.chat.v3alpha1.ChatType\022\017\n\007me"
        + "mbers\030\003 \003(\003\022*\n\013member_i_ds\030\004 \003(\0132\025.identi"
        + "ty.v3.Identity\022\016\n\006corpid\030\005 \001(\003*\200\001\n\010ChatTy"
        + "pe\022\031\n\025CHAT_TYPE_UNSPECIFIED\020\000\022\021\n\rCHAT_TY"
        + "PE_P2P\020\001\022\023\n\017CHAT_TYPE_GROUP\020\002\022\027\n\023CHAT_TY"
        + "PE_APP_ROBOT\020\003\022\030\n\024CHAT_TYPE_FILE_GROUP\020\004"
        + "*\262\001\n\016DisableMsgType\022 \n\034DISABLE_MSG_TYPE_"
        + "UNSPECIFIED\020\000\022$\n DISABLE_MSG_TYPE_ENABLE"
        + "_SEND_MSG\020\001\022)\n%DISABLE_MSG_TYPE_DISABLE_"
        + "ALL_SEND_MSG\020\002\022-\n)DISABLE_MSG_TYPE_DISAB"
        + "LE_PORTION_SEND_MSG\020\003*>\n\007BoxType\022\030\n\024BOX_"
        + "TYPE_UNSPECIFIED\020\000\022\031\n\025BOX_TYPE_SUBSCRIPT"
        + "ION\020\001*_\n\021ChatMsgNoticeType\022$\n CHAT_MSG_NO"
        + "TICE_TYPE_UNSPECIFIED\020\000\022$\n CHAT_MSG_NOTI"
        + "CE_TYPE_UNDISTURBED\020\001*O\n\016ChatUnreadType\022"
        + "$\n CHAT_UNREAD_TYPE_OFF_UNSPECIFIED\020\000\022\027\n"
        + "\023CHAT_UNREAD_TYPE_ON\020\001*\207\001\n\016ChatMemberRol"
        + "e\022 \n\034CHAT_MEMBER_ROLE_UNSPECIFIED\020\000\022\032\n\026C"
        + "HAT_MEMBER_ROLE_OWNER\020\001\022\032\n\026CHAT_MEMBER_R"
        + "OLE_ADMIN\020\n\022\033\n\027CHAT_MEMBER_ROLE_NORMAL\020d"
        + "B(\n$com.velberia.kim.proto.chat.v3alpha1"
        + "P\001b\006proto3"
    };
    // Parses the data and links it against the dependency array. Evaluating
    // IdentityType.getDescriptor() here makes that class initialize first, so its types can be
    // resolved. Bad data throws during class initialization, which leaves this class and every
    // class that uses it unusable.
    descriptor = Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
            IdentityType.getDescriptor(),});
    // Message descriptors are positional, so position 0 here must match the first message in the
    // parsed file.
    internal_static_chat_v3alpha1_AppChat_descriptor = getDescriptor().getMessageTypes().get(0);
    // Names must follow the message's field order and match generated method spelling exactly,
    // case included. For example "ID" resolves to getID() and setID(). Accessors are bound later,
    // when the message class asks the table to initialize itself.
    internal_static_chat_v3alpha1_AppChat_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_AppChat_descriptor,
        new String[]{"ID", "Type", "Settings", "Name",});
    // Position 1 in the message list.
    internal_static_chat_v3alpha1_ChatSettings_descriptor = getDescriptor().getMessageTypes()
        .get(1);
    internal_static_chat_v3alpha1_ChatSettings_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_ChatSettings_descriptor,
        new String[]{"ChatSettings", "MsgNoticeType", "Unread", "Stickied",});
    internal_static_chat_v3alpha1_ChatInfoSettings_descriptor = getDescriptor().getMessageTypes()
        .get(2);
    // Eight names, one for each field of this message, in field order.
    internal_static_chat_v3alpha1_ChatInfoSettings_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_ChatInfoSettings_descriptor,
        new String[]{"JoinApprove", "AdminAddOnly", "BoxType", "ChangeInfoConstraint",
            "MentionAllDisable", "EnableNickname", "DisableMsg", "DisableUpdateBookmark",});
    internal_static_chat_v3alpha1_P2PChatMemberInfo_descriptor = getDescriptor().getMessageTypes()
        .get(3);
    // Five names. A table shorter or longer than the message's field list would misalign names and
    // fields.
    internal_static_chat_v3alpha1_P2PChatMemberInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_P2PChatMemberInfo_descriptor,
        new String[]{"ChatId", "UserIdGreater", "UserIdLesser", "CorpIdOfGreater",
            "CorpIdOfLesser",});
    internal_static_chat_v3alpha1_Avatar_descriptor = getDescriptor().getMessageTypes().get(4);
    // Two names, for the Avatar message's two fields.
    internal_static_chat_v3alpha1_Avatar_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_Avatar_descriptor,
        new String[]{"Type", "List",});
    internal_static_chat_v3alpha1_ChatInfo_descriptor = getDescriptor().getMessageTypes().get(5);
    // Eleven names. Spellings such as "Id" and "GroupID" must match this message class's
    // accessors, independently of how other tables spell similar fields.
    internal_static_chat_v3alpha1_ChatInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_ChatInfo_descriptor,
        new String[]{"Id", "Type", "Name", "GroupID", "Creator", "Avatars", "Ctime", "Dismissed",
            "CorpId", "Settings", "Avatar",});
    internal_static_chat_v3alpha1_Contact_descriptor = getDescriptor().getMessageTypes().get(6);
    // Eleven names, matched to Contact's accessors. "ChatID" here and "ChatId" elsewhere each
    // follow their own message class.
    internal_static_chat_v3alpha1_Contact_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_Contact_descriptor,
        new String[]{"ChatID", "ChatType", "Name", "Avatars", "MTime", "ID", "CorpID", "Avatar",
            "Dept", "AbsDept", "DeptIDPath",});
    internal_static_chat_v3alpha1_ChatMember_descriptor = getDescriptor().getMessageTypes().get(7);
    // Four names, ending with "CTime".
    internal_static_chat_v3alpha1_ChatMember_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_ChatMember_descriptor,
        new String[]{"ChatId", "UserId", "Role", "CTime",});
    internal_static_chat_v3alpha1_ChatMembers_descriptor = getDescriptor().getMessageTypes()
        .get(8);
    // Position 8 is the last message taken from the file descriptor; none are looked up beyond it.
    internal_static_chat_v3alpha1_ChatMembers_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_chat_v3alpha1_ChatMembers_descriptor,
        new String[]{"ChatID", "ChatType", "Members", "MemberIDs", "Corpid",});
    // The return value is discarded; the call only ensures that IdentityType's initialization has
    // completed.
    IdentityType.getDescriptor();
  }

  /**
   * Returns the descriptor built in the static block. Class initialization finishes before any
   * outside call gets here, so outside callers never see it unset.
   */
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
}
