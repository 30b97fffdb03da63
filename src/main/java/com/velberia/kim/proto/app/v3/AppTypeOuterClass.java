/*
 * Holds the file-level protobuf descriptor that AppType.getDescriptor reads its enum type from,
 * along with the descriptor and field accessor table for the NewHomePageObject message. A static
 * initializer builds all of it once, when the class loads, from a serialized descriptor with no
 * dependency files. Any first access to getDescriptor or to the static fields therefore triggers
 * that build.
 */
package com.velberia.kim.proto.app.v3;

public final class AppTypeOuterClass {
  private AppTypeOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Has no body, so registering this file adds no extensions; the ExtensionRegistry overload only
   * casts its argument and forwards here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_app_v3_NewHomePageObject_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_app_v3_NewHomePageObject_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor, split into concatenated literals that form a single array element.
    java.lang.String[] descriptorData = {
      "\n\025app/v3/app_type.proto\022\006app.v3\"r\n\021NewHo" +
      "mePageObject\022\024\n\014pc_home_page\030\001 \001(\t\022\030\n\020mo" +
      "bile_home_page\030\002 \001(\t\022\024\n\014pc_open_mode\030\003 \001" +
      "(\005\022\027\n\017admin_home_page\030\004 \001(\t*\354\001\n\007AppType\022" +
      "\036\n\032APP_TYPE_ROBOT_UNSPECIFIED\020\000\022 \n\034APP_T" +
      "YPE_ROBOT_OPEN_PLATFORM\020\001\022\026\n\022APP_TYPE_RO" +
      "BOT_WOA\020\002\022\030\n\024APP_TYPE_ROBOT_PROXY\020\003\022\037\n\033A" +
      "PP_TYPE_ROBOT_SUBSCRIPTION\020\004\022\027\n\023APP_TYPE" +
      "_ROBOT_TEST\020\005\022\026\n\022APP_TYPE_ROBOT_ISV\020\006\022\033\n" +
      "\027APP_TYPE_ROBOT_ISV_TEST\020\007*\340\001\n\tAppStatus\022" +
      "(\n$APP_STATUS_STATUS_ENABLE_UNSPECIFIED\020\000" +
      "\022\035\n\031APP_STATUS_STATUS_DISABLE\020\001\022\035\n\031APP_S" +
      "TATUS_STATUS_DELETED\020\002\022\036\n\032APP_STATUS_STA" +
      "TUS_APPLYING\020\003\022\036\n\032APP_STATUS_STATUS_REJE" +
      "CTED\020\004\022+\n\'APP_STATUS_STATUS_DISABLE_BY_S" +
      "UPERADMIN\020\005B!\n\035com.kingsoft.kim.proto.app" +
      ".v3P\001b\006proto3"
    };
    // The empty array means this descriptor is built without depending on any other file
    // descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 selects the first message type in the file.
    internal_static_app_v3_NewHomePageObject_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor names pair with the message's fields by position, so they must stay in the same
    // order as the fields in the descriptor.
    internal_static_app_v3_NewHomePageObject_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_app_v3_NewHomePageObject_descriptor,
        new java.lang.String[] { "PcHomePage", "MobileHomePage", "PcOpenMode", "AdminHomePage", });
  }
}
