/*
 * Builds and holds the protobuf file descriptor for five member-related message types, together
 * with a message descriptor and field accessor table for each. A static initializer parses a
 * serialized descriptor that depends on IdentityType's file descriptor, and
 * IdentityType.getDescriptor is called while building the dependency array. Message descriptors
 * are picked by positions 0 to 4 in the file's message list. Each is then paired with accessor
 * names in field order, so these assignments have to follow the order in which the messages appear
 * in the descriptor.
 */
package com.velberia.kim.proto.app.v3;

public final class MemberType {
  private MemberType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Has no body, so this file contributes no extensions; the ExtensionRegistry overload only casts
   * its argument and delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Set exactly once in the static block below. Like the other descriptor and table fields, it is
   * package-private, so it is readable from other classes in this package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_AppMemberUser_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_AppMemberUser_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_AppMemberDepartment_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_AppMemberDepartment_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_AppMemberCompany_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_AppMemberCompany_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_AppMemberEnterprisePartner_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_AppMemberEnterprisePartner_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_AppPartnerMember_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_AppPartnerMember_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor, stored as concatenated literals that form one array element.
    java.lang.String[] descriptorData = {
      "\n\030app/v3/member_type.proto\022\006app.v3\032\037iden" +
      "tity/v3/identity_type.proto\"S\n\rAppMember" +
      "User\022#\n\004user\030\001 \001(\0132\025.identity.v3.Identit" +
      "y\022\017\n\007role_id\030\002 \001(\003\022\014\n\004name\030\003 \001(\t\":\n\023AppMe" +
      "mberDepartment\022\025\n\rdepartment_id\030\001 \001(\t\022\014\n" +
      "\004name\030\002 \001(\t\"4\n\020AppMemberCompany\022\022\n\ncompa" +
      "ny_id\030\001 \001(\003\022\014\n\004name\030\002 \001(\t\"9\n\032AppMemberEn" +
      "terprisePartner\022\r\n\005ep_id\030\001 \001(\003\022\014\n\004name\030\002" +
      " \001(\t\"\270\001\n\020AppPartnerMember\022>\n\022enterprise_" +
      "partner\030\001 \001(\0132\".app.v3.AppMemberEnterpri" +
      "sePartner\022+\n\014user_members\030\002 \003(\0132\025.app.v3" +
      ".AppMemberUser\0227\n\022department_members\030\003 \003" +
      "(\0132\033.app.v3.AppMemberDepartmentB!\n\035com.ki" +
      "ngsoft.kim.proto.app.v3P\001b\006proto3"
    };
    // IdentityType's descriptor is the only dependency, so it must be obtainable before this
    // file's descriptor can be built.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.velberia.kim.proto.identity.v3.IdentityType.getDescriptor(),
        });
    // Indexes 0 to 4 follow message order in the descriptor; inserting a message would shift every
    // later index and misassign these fields.
    internal_static_app_v3_AppMemberUser_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // User, RoleId and Name are matched to the message's fields by position.
    internal_static_app_v3_AppMemberUser_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_AppMemberUser_descriptor,
        new java.lang.String[] { "User", "RoleId", "Name", });
    internal_static_app_v3_AppMemberDepartment_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_app_v3_AppMemberDepartment_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_AppMemberDepartment_descriptor,
        new java.lang.String[] { "DepartmentId", "Name", });
    internal_static_app_v3_AppMemberCompany_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_app_v3_AppMemberCompany_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_AppMemberCompany_descriptor,
        new java.lang.String[] { "CompanyId", "Name", });
    internal_static_app_v3_AppMemberEnterprisePartner_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_app_v3_AppMemberEnterprisePartner_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_AppMemberEnterprisePartner_descriptor,
        new java.lang.String[] { "EpId", "Name", });
    internal_static_app_v3_AppPartnerMember_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Each listed name is paired with the field at the same position in the AppPartnerMember
    // descriptor.
    internal_static_app_v3_AppPartnerMember_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_AppPartnerMember_descriptor,
        new java.lang.String[] { "EnterprisePartner", "UserMembers", "DepartmentMembers", });
    // Discards the returned descriptor; the call only touches IdentityType, initializing that
    // class if it has not been initialized already.
    com.velberia.kim.proto.identity.v3.IdentityType.getDescriptor();
  }
}
