/*
 * Defines the schema of a protobuf file in package identity.v3alpha1 and, for each message type in
 * it, exposes a descriptor and a reflective field accessor table. When the class is first
 * initialized, the serialized descriptor text is parsed into a FileDescriptor. Each static final
 * field then picks one message type out of that descriptor by its position and builds a
 * FieldAccessorTable from a list of camel-case field names. Message classes in the same package
 * read these package-private fields to support reflection, so the initialization order and the
 * positional indices form the contract between this class and those classes. The file declares no
 * extensions, so both registration methods leave the registry unchanged.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holder for static schema state only: it is final, has no instance fields, and everything useful
 * is reached through static members, so the whole class acts as one shared, lazily initialized
 * singleton per class loader.
 */
public final class WpsplusType {
  /**
   * Private so the holder can never be instantiated; all state lives in static fields that the JVM
   * initializes exactly once, the first time any static member is touched.
   */
  private WpsplusType() {}

  /**
   * Body is intentionally empty because this file contributes no extensions; callers can still
   * invoke it uniformly alongside other schema holders, and since nothing is dereferenced, even a
   * null registry passes through without error.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * Entry point for the full (non-lite) registry; it does nothing beyond forwarding, so
   * registering with either registry type has the same (empty) effect.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    // The cast is required: ExtensionRegistry extends ExtensionRegistryLite, so without it
    // overload resolution would pick this same method as the most specific match and recurse until
    // a StackOverflowError.
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Returns the parsed file descriptor built during class initialization; after initialization
   * completes it is the same instance on every call, and the static final fields below rely on it
   * already being assigned when they run.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    // Reads the private field directly; no lazy construction happens here, so correctness depends
    // entirely on the field having been initialized earlier in the static initializer sequence.
    return descriptor;
  }

  /**
   * Java runs static initializers in textual order, so this field must stay above every descriptor
   * field below; if moved after them, getDescriptor() would still return null while they run and
   * each getMessageTypes() call would throw NullPointerException. The string pieces are
   * concatenated into one serialized descriptor and parsed with an empty dependency array, so
   * every message type referenced inside it must be defined in this same file. Any parse failure
   * here aborts class initialization with an ExceptionInInitializerError, and every later use of
   * the class then fails with NoClassDefFoundError, so edits to this text must keep it a valid
   * serialized descriptor.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{
      "\n$identity/v3alpha1/wpsplus_type.proto\022\021identity.v3alpha1\"D\n\023DepartmentForClient\022\020\n"
          + "\babs_path\030\001 \001(\t\022\n\n\002id\030\002 \001(\003\022\017\n\007id_path\030\003 \001(\t\"\376\002\n\030DepartmentsU"
          + "serForClient\022\016\n\006avatar\030\001 \001(\t\022\f\n\004city\030\002 \001(\t\022\020\n\bcomp_uid"
          + "\030\003 \001(\t\022\017\n\007country\030\004 \001(\t\0225\n\005depts\030\005 \003(\0132&.identity.v3al"
          + "pha1.DepartmentForClient\022\r\n\005email\030\006 \001(\t\022\020\n\bemployer\030\007 \001"
          + "(\t\022\031\n\021employment_status\030\010 \001(\t\022\027\n\017employment_type\030\t \001(\t"
          + "\022\016\n\006gender\030\n \001(\t\022\016\n\006leader\030\013 \001(\t\022\f\n\004name\030\f \001(\t\022\r\n\005phone\030"
          + "\r \001(\t\022\017\n\007role_id\030\016 \001(\003\022\016\n\006status\030\017 \001(\t\022\017\n\007user_id\030\020 \001(\003\022\022\n"
          + "\nwork_place\030\021 \001(\t\022\022\n\nwps_userid\030\022 \001(\003\"\361\002\n\017DepartmentsUser\022\016"
          + "\n\006avatar\030\001 \001(\t\022\f\n\004city\030\002 \001(\t\022\020\n\bcomp_uid\030\003 \001(\t\022\017\n\007country"
          + "\030\004 \001(\t\0221\n\005depts\030\005 \003(\0132\".identity.v3alpha1.DepartmentBr"
          + "ief\022\r\n\005email\030\006 \001(\t\022\020\n\bemployer\030\007 \001(\t\022\031\n\021employment_status"
          + "\030\010 \001(\t\022\027\n\017employment_type\030\t \001(\t\022\016\n\006gender\030\n \001(\t\022\016\n\006leade"
          + "r\030\013 \001(\t\022\f\n\004name\030\f \001(\t\022\r\n\005phone\030\r \001(\t\022\017\n\007role_id\030\016 \001(\003\022\016\n\006s"
          + "tatus\030\017 \001(\t\022\017\n\007user_id\030\020 \001(\003\022\022\n\nwork_place\030\021 \001(\t\022\022\n\nwps_u"
          + "serid\030\022 \001(\003\"@\n\017DepartmentBrief\022\020\n\babs_path\030\001 \001(\t\022\n\n\002id\030\002 "
          + "\001(\t\022\017\n\007id_path\030\003 \001(\t\"M\n\010UserCorp\0220\n\tcompanies\030\001 \003(\0132\035.iden"
          + "tity.v3alpha1.CorpDetail\022\017\n\007user_id\030\002 \001(\003\"Y\n\010CorpItem\022\017\n\007cor"
          + "p_id\030\001 \001(\003\022\021\n\tcorp_name\030\002 \001(\t\022\023\n\013user_status\030\003 \001(\t\022\024\n\fis_f"
          + "orbidden\030\004 \001(\b\"\323\002\n\nCorpDetail\022\017\n\007address\030\001 \001(\t\022\f\n\004city\030\002 \001("
          + "\t\022\017\n\007contact\030\003 \001(\t\022\017\n\007country\030\004 \001(\t\022\017\n\007creator\030\005 \001(\003\022\r\n\005c"
          + "time\030\006 \001(\003\022\023\n\013description\030\007 \001(\t\022\016\n\006domain\030\010 \001(\t\022\r\n\005emai"
          + "l\030\t \001(\t\022\n\n\002id\030\n \001(\003\022\025\n\rindustry_type\030\013 \001(\t\022\f\n\004logo\030\014 \001(\t"
          + "\022\r\n\005mtime\030\r \001(\003\022\f\n\004name\030\016 \001(\t\022\r\n\005phone\030\017 \001(\t\022\016\n\006postal\030\020 "
          + "\001(\t\022\020\n\bprovince\030\021 \001(\t\022\r\n\005scale\030\022 \001(\003\022\016\n\006status\030\023 \001(\t\022\022\n\nw"
          + "ire_phone\030\024 \001(\t\"\205\001\n\017EncryptedUserV2\022\017\n\007corp_id\030\001 \001(\003\022\017\n\007us"
          + "er_id\030\002 \001(\003\022\r\n\005email\030\003 \001(\t\022\r\n\005phone\030\004 \001(\t\022\r\n\005title\030\005 \001(\t"
          + "\022\017\n\007wps_uid\030\006 \001(\003\022\022\n\nlogin_name\030\007 \001(\t\"\211\001\n\010UserDept\022\020\n\bcor"
          + "p_uid\030\001 \001(\t\0225\n\016user_dept_list\030\002 \003(\0132\035.identity.v3alpha1.D"
          + "epartment\022\016\n\006status\030\003 \001(\t\022\017\n\007user_id\030\004 \001(\003\022\023\n\013def_dept_id\030"
          + "\005 \001(\t\"\243\001\n\010DeptUser\022\017\n\007user_id\030\001 \001(\003\022\016\n\006avatar\030\002 \001(\t\022\017\n\007corp"
          + "_id\030\003 \001(\003\022\020\n\bcorp_uid\030\004 \001(\t\022\021\n\tuser_name\030\005 \001(\t\022\r\n\005phone\030\006 \001(\t"
          + "\022\r\n\005email\030\007 \001(\t\022\016\n\006status\030\010 \001(\t\022\022\n\nwps_userid\030\t \001(\003\"\326\003\n\013W"
          + "psPlusUser\022\017\n\007account\030\001 \001(\t\022\016\n\006avatar\030\002 \001(\t\022\017\n\007corp_id\030\003 "
          + "\001(\003\022\020\n\bcorp_uid\030\004 \001(\t\022\r\n\005ctime\030\005 \001(\003\022\r\n\005email\030\006 \001(\t\022\f\n\004name"
          + "\030\007 \001(\t\022\r\n\005phone\030\010 \001(\t\022\017\n\007role_id\030\t \001(\003\022\016\n\006status\030\n \001(\t\022\017"
          + "\n\007user_id\030\013 \001(\003\022\016\n\006gender\030\f \001(\t\022\r\n\005title\030\r \001(\t\022\021\n\twor"
          + "kplace\030\016 \001(\t\0220\n\tdept_list\030\017 \003(\0132\035.identity.v3alpha1.Depart"
          + "ment\022\022\n\nlogin_name\030\020 \001(\t\022\023\n\013employee_id\030\021 \001(\t\022\017\n\007wps_uid"
          + "\030\022 \001(\003\022\022\n\nalias_name\030\023 \001(\t\022\016\n\006leader\030\024 \001(\t\022\026\n\016third_unio"
          + "n_id\030\025 \001(\t\022\021\n\ttelephone\030\026 \001(\t\022)\n\006titles\030\027 \001(\0132\031.identit"
          + "y.v3alpha1.Titles\"\256\001\n\nDepartment\022\020\n\babs_path\030\001 \001(\t\022\r\n\005c"
          + "time\030\002 \001(\003\022\n\n\002id\030\003 \001(\t\022\017\n\007id_path\030\004 \001(\t\022\f\n\004name\030\005 \001(\t\022\021\n"
          + "\tparent_id\030\006 \001(\t\022*\n\007leaders\030\007 \003(\0132\031.identity.v3alpha1.L"
          + "eader\022\025\n\rcreate_source\030\010 \001(\t\"H\n\006Titles\022\f\n\004mode\030\001 \001(\t\0220\n\nt"
          + "itle_list\030\002 \003(\0132\034.identity.v3alpha1.TitleInfo\"U\n\tTitleInfo"
          + "\022\n\n\002id\030\001 \001(\t\022\f\n\004name\030\002 \001(\t\022.\n\004dept\030\003 \001(\0132 .identity.v3al"
          + "pha1.TitleDeptInfo\")\n\rTitleDeptInfo\022\n\n\002id\030\001 \001(\t\022\f\n\004name\030\002 "
          + "\001(\t\":\n\006Leader\022\020\n\bcomp_uid\030\001 \001(\t\022\r\n\005order\030\002 \001(\003\022\017\n\007user_id"
          + "\030\003 \001(\003\"E\n\017PermissionsData\022\016\n\006exists\030\001 \001(\b\022\022\n\npermission\030\002"
          + " \001(\t\022\016\n\006ranges\030\003 \003(\t\"<\n\022SysPermissionsData\022\016\n\006exists\030\001 \001(\b"
          + "\022\026\n\016permission_key\030\002 \001(\t\"\376\001\n\014CompanyAdmin\022\020\n\bcomp_uid\030\001 \001"
          + "(\t\022\016\n\006userid\030\002 \001(\003\022\016\n\006avatar\030\003 \001(\t\022\017\n\007comp_id\030\004 \001(\003\022\021\n\tuse"
          + "r_name\030\005 \001(\t\022\r\n\005phone\030\006 \001(\t\022\r\n\005email\030\007 \001(\t\022\016\n\006status\030\010 \001(\t"
          + "\022\016\n\006releid\030\t \001(\t\022\023\n\013def_dept_id\030\n \001(\t\022\023\n\013employee_id\030\013 \001("
          + "\t\022\021\n\ttelephone\030\014 \001(\t\022\r\n\005title\030\r \001(\t\022\016\n\006source\030\016 \001(\t\"V\n\021C"
          + "ompanySuperAdmin\022\020\n\bcomp_uid\030\001 \001(\003\022/\n\006admins\030\002 \003(\0132\037.ide"
          + "ntity.v3alpha1.CompanyAdmin\"\353\001\n\010RootDept\022\020\n\babs_path\030\001 \001(\t"
          + "\022\017\n\007comp_id\030\002 \001(\003\022\022\n\ncreator_id\030\003 \001(\t\022\r\n\005ctime\030\004 \001(\003\022\n\n\002"
          + "id\030\005 \001(\t\022\017\n\007id_path\030\006 \001(\t\022\021\n\tleader_id\030\007 \001(\t\022\r\n\005mtime\030\010 "
          + "\001(\003\022\f\n\004name\030\t \001(\t\022\021\n\tparent_id\030\n \001(\t\022\016\n\006source\030\013 \001(\t\022\f\n\004s"
          + "tar\030\014 \001(\003\022\013\n\003top\030\r \001(\b\022\016\n\006weight\030\016 \001(\003\"\215\002\n\020MemberSearchUse"
          + "r\022\016\n\006avatar\030\001 \001(\t\022\017\n\007comp_id\030\002 \001(\003\022\020\n\bcomp_uid\030\003 \001(\t\022\022\n\n"
          + "department\030\004 \001(\t\022\021\n\tdept_path\030\005 \001(\t\022\r\n\005email\030\006 \001(\t\0225\n\th"
          + "ighlight\030\007 \001(\0132\".identity.v3alpha1.SearchHighlight\022\n\n\002id\030"
          + "\b \001(\t\022\f\n\004name\030\t \001(\t\022\r\n\005phone\030\n \001(\t\022\f\n\004role\030\013 \001(\003\022\016\n\006sta"
          + "tus\030\f \001(\t\022\022\n\nwps_userid\030\r \001(\003\"$\n\017SearchHighlight\022\021\n\tuser_"
          + "name\030\001 \003(\t\"\251\001\n\tLevelInfo\022\n\n\002id\030\001 \001(\t\022\f\n\004name\030\002 \001(\t\022\021\n\tpar"
          + "ent_id\030\003 \001(\t\022\017\n\007comp_id\030\004 \001(\003\022\020\n\babs_path\030\005 \001(\t\022\017\n\007id_path"
          + "\030\006 \001(\t\022\016\n\006weight\030\007 \001(\t\022\024\n\fhas_children\030\010 \001(\b\022\025\n\rin_visib"
          + "ility\030\t \001(\b\"V\n\013CustomField\022\n\n\002id\030\001 \001(\003\022\f\n\004name\030\002 \001(\t\022\017\n\007"
          + "options\030\003 \003(\t\022\016\n\006source\030\004 \001(\t\022\f\n\004type\030\005 \001(\t\"-\n\016CustomFiel"
          + "dUrl\022\f\n\004link\030\001 \001(\t\022\r\n\005title\030\002 \001(\t\"\237\001\n\020CustomFieldValue\022\n\n"
          + "\002id\030\001 \001(\003\022\f\n\004name\030\002 \001(\t\022\016\n\006option\030\003 \001(\t\022\025\n\rrelation_user\030"
          + "\004 \001(\003\022\f\n\004text\030\005 \001(\t\022\f\n\004type\030\006 \001(\t\022.\n\003url\030\007 \001(\0132!.identit"
          + "y.v3alpha1.CustomFieldUrl\"T\n\rFieldEditable\022\n\n\002id\030\001 \001(\003\022\f\n\004n"
          + "ame\030\002 \001(\t\022\016\n\006source\030\003 \001(\t\022\031\n\021allow_user_modify\030\004 \001(\b\"\255\002\n"
          + "\023SearchCompanyMember\022\016\n\006avatar\030\001 \001(\t\022\017\n\007comp_id\030\002 \001(\003\022\020\n\bco"
          + "mp_uid\030\003 \001(\t\022\022\n\ndepartment\030\004 \001(\t\022\021\n\tdept_path\030\005 \001(\t\022\r\n\005em"
          + "ail\030\006 \001(\t\022\n\n\002id\030\007 \001(\003\022\f\n\004name\030\b \001(\t\022\r\n\005phone\030\t \001(\t\022\f\n\004ro"
          + "le\030\n \001(\003\022\016\n\006status\030\013 \001(\t\022\016\n\006source\030\f \001(\t\022B\n\thighlight\030\r "
          + "\001(\0132/.identity.v3alpha1.SearchCompanyMemberHighlight\022\022\n\nlogi"
          + "n_name\030\016 \001(\t\"\220\001\n\034SearchCompanyMemberHighlight\022\021\n\tuser_nam"
          + "e\030\001 \003(\t\022\022\n\nemail_addr\030\002 \003(\t\022\022\n\nlogin_name\030\003 \003(\t\022\023\n\013empl"
          + "oyee_id\030\004 \003(\t\022\r\n\005phone\030\005 \003(\t\022\021\n\ttelephone\030\006 \003(\t\"*\n\032Sear"
          + "chCompanyDeptHighlight\022\f\n\004name\030\001 \003(\t\"\224\002\n\021SearchCompanyDep"
          + "t\022\020\n\babs_path\030\001 \001(\t\022\017\n\007comp_id\030\002 \001(\003\022@\n\thighlight\030\003 \001(\0132"
          + "-.identity.v3alpha1.SearchCompanyDeptHighlight\022\n\n\002id\030\004 \001(\t"
          + "\022\017\n\007id_path\030\005 \001(\t\022\f\n\004name\030\006 \001(\t\022\021\n\tparent_id\030\007 \001(\t\022\f\n\004star"
          + "\030\010 \001(\003\022\016\n\006weight\030\t \001(\t\022>\n\010children\030\n \003(\0132,.identity.v"
          + "3alpha1.SearchCompanyChildrenDept\"u\n\031SearchCompanyChildren"
          + "Dept\022\r\n\005total\030\001 \001(\003\022\016\n\006result\030\002 \001(\t\0229\n\013department"
          + "s\030\003 \003(\0132$.identity.v3alpha1.SearchCompanyDept\"|\n\014ChildrenDe"
          + "pt\022\020\n\babs_path\030\001 \001(\t\022\r\n\005ctime\030\002 \001(\003\022\n\n\002id\030\003 \001(\t\022\017\n\007id_p"
          + "ath\030\004 \001(\t\022\f\n\004name\030\005 \001(\t\022\r\n\005order\030\006 \001(\003\022\021\n\tparent_id\030\007 \001(\t"
          + "\"\301\002\n\024GlobalServiceDetails\022\033\n\023amount_of_allocated\030\001 \001(\003\022\027"
          + "\n\017amount_of_limit\030\002 \001(\003\022\021\n\tentity_id\030\003 \001(\003\022\023\n\013entity_type"
          + "\030\004 \001(\t\022\021\n\texpire_at\030\005 \001(\003\022\020\n\bis_trial\030\006 \001(\b\022\031\n\021made_by_or"
          + "der_ids\030\007 \003(\t\022\024\n\014product_name\030\010 \001(\t\022\027\n\017product_name_zh\030\t \001"
          + "(\t\022\024\n\014product_type\030\n \001(\t\022\023\n\013service_key\030\013 \001(\t\022\016\n\006spu_id\030"
          + "\f \001(\t\022\020\n\bstart_at\030\r \001(\003\022\017\n\007version\030\016 \001(\003\"\302\002\n\025PartialS"
          + "erviceDetails\022\033\n\023amount_of_allocated\030\001 \001(\003\022\027\n\017amount_of_li"
          + "mit\030\002 \001(\003\022\021\n\tentity_id\030\003 \001(\003\022\023\n\013entity_type\030\004 \001(\t\022\021\n\texpi"
          + "re_at\030\005 \001(\003\022\020\n\bis_trial\030\006 \001(\b\022\031\n\021made_by_order_ids\030\007 \003(\t\022"
          + "\024\n\014product_name\030\010 \001(\t\022\027\n\017product_name_zh\030\t \001(\t\022\024\n\014product_t"
          + "ype\030\n \001(\t\022\023\n\013service_key\030\013 \001(\t\022\016\n\006spu_id\030\f \001(\t\022\020\n\bs"
          + "tart_at\030\r \001(\003\022\017\n\007version\030\016 \001(\003B,\n(com.velberia.kim.pr"
          + "oto.identity.v3alpha1P\001b\006proto3"
  }, new com.google.protobuf.Descriptors.FileDescriptor[]{});
  /**
   * Message types are addressed by their declaration position in the file, starting at 0;
   * reordering messages in the schema without renumbering these lookups would silently bind a
   * field to the wrong type, and an index past the last message throws IndexOutOfBoundsException
   * during class initialization.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_DepartmentForClient_descriptor = getDescriptor().getMessageTypes().get(0);
  /**
   * The name list must follow the descriptor's field order one for one, because the library pairs
   * the i-th name with the i-th field and derives accessor method names from it, for example
   * "AbsPath" yields getAbsPath and setAbsPath. Those methods are looked up reflectively only when
   * the message class first ensures its accessors are initialized, so a misspelled name fails at
   * that first use rather than here. The trailing comma inside the array initializer is legal Java
   * and adds no element.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_DepartmentForClient_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_DepartmentForClient_descriptor, new String[]{"AbsPath", "Id", "IdPath",});
  /**
   * Index 1; the descriptor and accessor table for the same message always come in adjacent pairs,
   * and each table is constructed from the descriptor field declared immediately above it, so the
   * pair must stay in this order.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_DepartmentsUserForClient_descriptor = getDescriptor().getMessageTypes().get(1);
  /**
   * Eighteen names, so the message at index 1 must declare exactly eighteen fields in this order;
   * a count mismatch surfaces as an exception when the message class first builds its reflective
   * accessors, not during class loading.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_DepartmentsUserForClient_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_DepartmentsUserForClient_descriptor, new String[]{"Avatar", "City", "CompUid", "Country", "Depts", "Email", "Employer", "EmploymentStatus", "EmploymentType", "Gender", "Leader", "Name", "Phone", "RoleId", "Status", "UserId", "WorkPlace", "WpsUserid",});
  /**
   * Index 2; this message type carries the same eighteen camel-case field names as the one at
   * index 1, but it gets its own descriptor, so the two types are distinct for reflection and
   * parsing.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_DepartmentsUser_descriptor = getDescriptor().getMessageTypes().get(2);
  /**
   * The name list is identical to the one two fields above, yet the two tables are independent
   * objects; changing a field in one message type requires updating only the table bound to that
   * type's descriptor.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_DepartmentsUser_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_DepartmentsUser_descriptor, new String[]{"Avatar", "City", "CompUid", "Country", "Depts", "Email", "Employer", "EmploymentStatus", "EmploymentType", "Gender", "Leader", "Name", "Phone", "RoleId", "Status", "UserId", "WorkPlace", "WpsUserid",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_DepartmentBrief_descriptor = getDescriptor().getMessageTypes().get(3);
  /**
   * Shares the three names AbsPath, Id and IdPath with the table at index 0; accessors are still
   * resolved against this message's own generated class, so matching names do not make the two
   * types interchangeable.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_DepartmentBrief_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_DepartmentBrief_descriptor, new String[]{"AbsPath", "Id", "IdPath",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_UserCorp_descriptor = getDescriptor().getMessageTypes().get(4);
  /**
   * Two names for the message at index 4; the order Companies then UserId must match the schema's
   * field order, not alphabetical or any other order.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_UserCorp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_UserCorp_descriptor, new String[]{"Companies", "UserId",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CorpItem_descriptor = getDescriptor().getMessageTypes().get(5);
  /**
   * The names pair positionally with four fields, so IsForbidden becomes accessor methods such as
   * getIsForbidden on the corresponding message class; a rename in the schema has to be mirrored
   * here.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CorpItem_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CorpItem_descriptor, new String[]{"CorpId", "CorpName", "UserStatus", "IsForbidden",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CorpDetail_descriptor = getDescriptor().getMessageTypes().get(6);
  /**
   * Twenty names, the widest table among the first several messages; each one must line up with
   * the descriptor's field at the same position, for example Mtime is the thirteenth entry, so it
   * pairs with the thirteenth field.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CorpDetail_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CorpDetail_descriptor, new String[]{"Address", "City", "Contact", "Country", "Creator", "Ctime", "Description", "Domain", "Email", "Id", "IndustryType", "Logo", "Mtime", "Name", "Phone", "Postal", "Province", "Scale", "Status", "WirePhone",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_EncryptedUserV2_descriptor = getDescriptor().getMessageTypes().get(7);
  /**
   * Seven names bound to index 7; the camel-case spelling here must match the accessor methods of
   * the message class exactly, because lookup is by reflected method name.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_EncryptedUserV2_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_EncryptedUserV2_descriptor, new String[]{"CorpId", "UserId", "Email", "Phone", "Title", "WpsUid", "LoginName",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_UserDept_descriptor = getDescriptor().getMessageTypes().get(8);
  /**
   * Five names for index 8; UserDeptList and DefDeptId follow the usual mapping from a multi-word
   * schema name to one camel-case token per word.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_UserDept_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_UserDept_descriptor, new String[]{"CorpUid", "UserDeptList", "Status", "UserId", "DefDeptId",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_DeptUser_descriptor = getDescriptor().getMessageTypes().get(9);
  /**
   * Nine names for index 9; the order here (UserId first, WpsUserid last) differs from similar
   * user tables above, since each table mirrors its own message's field order rather than a shared
   * layout.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_DeptUser_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_DeptUser_descriptor, new String[]{"UserId", "Avatar", "CorpId", "CorpUid", "UserName", "Phone", "Email", "Status", "WpsUserid",});
  /**
   * Index 10 is the eleventh message type in the file; every index from 0 upward is used exactly
   * once by these fields, so adding a message in the middle of the schema shifts all later
   * indices.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_WpsPlusUser_descriptor = getDescriptor().getMessageTypes().get(10);
  /**
   * Twenty-three names, so the message at index 10 must declare twenty-three fields in this order.
   * Spelling matters per message: this table uses "Workplace" while the user tables at indices 1
   * and 2 use "WorkPlace", and each must stay as its own message's accessors are spelled, because
   * normalizing them would break method lookup.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_WpsPlusUser_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_WpsPlusUser_descriptor, new String[]{"Account", "Avatar", "CorpId", "CorpUid", "Ctime", "Email", "Name", "Phone", "RoleId", "Status", "UserId", "Gender", "Title", "Workplace", "DeptList", "LoginName", "EmployeeId", "WpsUid", "AliasName", "Leader", "ThirdUnionId", "Telephone", "Titles",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_Department_descriptor = getDescriptor().getMessageTypes().get(11);
  /**
   * Eight names; Leaders and CreateSource follow ParentId here, so a new field added in the schema
   * must be appended at its matching position in this list.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_Department_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_Department_descriptor, new String[]{"AbsPath", "Ctime", "Id", "IdPath", "Name", "ParentId", "Leaders", "CreateSource",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_Titles_descriptor = getDescriptor().getMessageTypes().get(12);
  /**
   * Two names for index 12; TitleList maps to accessors derived from that exact camel-case token.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_Titles_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_Titles_descriptor, new String[]{"Mode", "TitleList",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_TitleInfo_descriptor = getDescriptor().getMessageTypes().get(13);
  /**
   * Three names for index 13; Dept is the last entry, so it pairs with the message's third field.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_TitleInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_TitleInfo_descriptor, new String[]{"Id", "Name", "Dept",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_TitleDeptInfo_descriptor = getDescriptor().getMessageTypes().get(14);
  /**
   * Two names for index 14, the same pair (Id, Name) used by several small tables; each is still
   * bound only to its own descriptor.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_TitleDeptInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_TitleDeptInfo_descriptor, new String[]{"Id", "Name",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_Leader_descriptor = getDescriptor().getMessageTypes().get(15);
  /**
   * Three names for index 15; Order yields accessor names such as getOrder on the message class.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_Leader_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_Leader_descriptor, new String[]{"CompUid", "Order", "UserId",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_PermissionsData_descriptor = getDescriptor().getMessageTypes().get(16);
  /**
   * Three names for index 16; the first two entries also appear as the leading names of the next
   * table, but they are resolved separately per message type.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_PermissionsData_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_PermissionsData_descriptor, new String[]{"Exists", "Permission", "Ranges",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SysPermissionsData_descriptor = getDescriptor().getMessageTypes().get(17);
  /**
   * Two names for index 17; PermissionKey must match the message class's camel-case accessors
   * exactly.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SysPermissionsData_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SysPermissionsData_descriptor, new String[]{"Exists", "PermissionKey",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CompanyAdmin_descriptor = getDescriptor().getMessageTypes().get(18);
  /**
   * Fourteen names for index 18. "Userid" and "Releid" are used exactly as written: reflection
   * looks for methods built from these tokens, so the differing capitalization from "UserId"
   * elsewhere must be preserved.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CompanyAdmin_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CompanyAdmin_descriptor, new String[]{"CompUid", "Userid", "Avatar", "CompId", "UserName", "Phone", "Email", "Status", "Releid", "DefDeptId", "EmployeeId", "Telephone", "Title", "Source",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CompanySuperAdmin_descriptor = getDescriptor().getMessageTypes().get(19);
  /**
   * Two names for index 19; Admins is resolved against this message's class, and its position
   * after CompUid must match the schema.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CompanySuperAdmin_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CompanySuperAdmin_descriptor, new String[]{"CompUid", "Admins",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_RootDept_descriptor = getDescriptor().getMessageTypes().get(20);
  /**
   * Fourteen names for index 20; Star, Top and Weight at the end must stay in the schema's field
   * order for positional pairing to hold.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_RootDept_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_RootDept_descriptor, new String[]{"AbsPath", "CompId", "CreatorId", "Ctime", "Id", "IdPath", "LeaderId", "Mtime", "Name", "ParentId", "Source", "Star", "Top", "Weight",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_MemberSearchUser_descriptor = getDescriptor().getMessageTypes().get(21);
  /**
   * Thirteen names for index 21; Highlight sits seventh, between Email and Id, matching the
   * message's seventh field.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_MemberSearchUser_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_MemberSearchUser_descriptor, new String[]{"Avatar", "CompId", "CompUid", "Department", "DeptPath", "Email", "Highlight", "Id", "Name", "Phone", "Role", "Status", "WpsUserid",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchHighlight_descriptor = getDescriptor().getMessageTypes().get(22);
  /**
   * A single name for index 22; the array still needs exactly one entry, because an empty array
   * would leave the message's only field without a paired name.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchHighlight_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchHighlight_descriptor, new String[]{"UserName",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_LevelInfo_descriptor = getDescriptor().getMessageTypes().get(23);
  /**
   * Nine names for index 23; HasChildren and InVisibility map to accessors derived from those
   * exact tokens.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_LevelInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_LevelInfo_descriptor, new String[]{"Id", "Name", "ParentId", "CompId", "AbsPath", "IdPath", "Weight", "HasChildren", "InVisibility",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CustomField_descriptor = getDescriptor().getMessageTypes().get(24);
  /**
   * Five names for index 24; Options and Type pair with the third and fifth fields respectively.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CustomField_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CustomField_descriptor, new String[]{"Id", "Name", "Options", "Source", "Type",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CustomFieldUrl_descriptor = getDescriptor().getMessageTypes().get(25);
  /**
   * Two names for index 25; Link is the first field and Title the second, in the order the schema
   * declares them.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CustomFieldUrl_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CustomFieldUrl_descriptor, new String[]{"Link", "Title",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_CustomFieldValue_descriptor = getDescriptor().getMessageTypes().get(26);
  /**
   * Seven names for index 26; Url is last, so it pairs with the seventh field, and RelationUser
   * yields accessors built from that camel-case token.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_CustomFieldValue_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_CustomFieldValue_descriptor, new String[]{"Id", "Name", "Option", "RelationUser", "Text", "Type", "Url",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_FieldEditable_descriptor = getDescriptor().getMessageTypes().get(27);
  /**
   * Four names for index 27; AllowUserModify is the fourth entry and pairs with the fourth field.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_FieldEditable_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_FieldEditable_descriptor, new String[]{"Id", "Name", "Source", "AllowUserModify",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchCompanyMember_descriptor = getDescriptor().getMessageTypes().get(28);
  /**
   * Fourteen names for index 28; compared with the table at index 21, Highlight appears later here
   * (thirteenth), again because each table follows its own message's order.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchCompanyMember_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchCompanyMember_descriptor, new String[]{"Avatar", "CompId", "CompUid", "Department", "DeptPath", "Email", "Id", "Name", "Phone", "Role", "Status", "Source", "Highlight", "LoginName",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_descriptor = getDescriptor().getMessageTypes().get(29);
  /**
   * Six names for index 29, each resolved against this message's own accessor methods by its exact
   * camel-case token.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchCompanyMemberHighlight_descriptor, new String[]{"UserName", "EmailAddr", "LoginName", "EmployeeId", "Phone", "Telephone",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchCompanyDeptHighlight_descriptor = getDescriptor().getMessageTypes().get(30);
  /**
   * One name for index 30; Name pairs with the message's single field.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchCompanyDeptHighlight_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchCompanyDeptHighlight_descriptor, new String[]{"Name",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchCompanyDept_descriptor = getDescriptor().getMessageTypes().get(31);
  /**
   * Ten names for index 31; Children is last, and its position must keep matching the schema even
   * if other fields are added before it.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchCompanyDept_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchCompanyDept_descriptor, new String[]{"AbsPath", "CompId", "Highlight", "Id", "IdPath", "Name", "ParentId", "Star", "Weight", "Children",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_SearchCompanyChildrenDept_descriptor = getDescriptor().getMessageTypes().get(32);
  /**
   * Three names for index 32; Departments pairs with the third field, after Total and Result.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_SearchCompanyChildrenDept_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_SearchCompanyChildrenDept_descriptor, new String[]{"Total", "Result", "Departments",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_ChildrenDept_descriptor = getDescriptor().getMessageTypes().get(33);
  /**
   * Seven names for index 33; Order comes sixth here, between Name and ParentId.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_ChildrenDept_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_ChildrenDept_descriptor, new String[]{"AbsPath", "Ctime", "Id", "IdPath", "Name", "Order", "ParentId",});
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_GlobalServiceDetails_descriptor = getDescriptor().getMessageTypes().get(34);
  /**
   * Fourteen names for index 34, starting with AmountOfAllocated and ending with Version;
   * ProductNameZh shows how a name with a short suffix becomes one camel-case token.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_GlobalServiceDetails_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_GlobalServiceDetails_descriptor, new String[]{"AmountOfAllocated", "AmountOfLimit", "EntityId", "EntityType", "ExpireAt", "IsTrial", "MadeByOrderIds", "ProductName", "ProductNameZh", "ProductType", "ServiceKey", "SpuId", "StartAt", "Version",});
  /**
   * Index 35 is the highest index used here; together with indices 0 to 34 above, one descriptor
   * is bound for each position from 0 through 35.
   */
  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_identity_v3alpha1_PartialServiceDetails_descriptor = getDescriptor().getMessageTypes().get(35);
  /**
   * Same fourteen names in the same order as the table at index 34; the two messages share a field
   * layout, but each table is tied to its own descriptor and message class, so editing one schema
   * requires updating only its matching list.
   */
  static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_identity_v3alpha1_PartialServiceDetails_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(internal_static_identity_v3alpha1_PartialServiceDetails_descriptor, new String[]{"AmountOfAllocated", "AmountOfLimit", "EntityId", "EntityType", "ExpireAt", "IsTrial", "MadeByOrderIds", "ProductName", "ProductNameZh", "ProductType", "ServiceKey", "SpuId", "StartAt", "Version",});
}
