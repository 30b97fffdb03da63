/*
 * Builds, once per class load, the protobuf runtime's description of a set of message types and
 * hands out per-message pieces of it. The static initializer decodes an embedded serialized file
 * descriptor and links it against the descriptor from IdentityType. It then takes the top-level
 * message types by position and wraps each one in a reflection accessor table keyed by camel-case
 * field names. Every field here is set inside that single initializer, so the first static access
 * to the class runs the whole build. getDescriptor exposes the finished file, and the
 * package-private descriptor and table fields serve other code in this package.
 */
package com.velberia.kim.proto.identity.v3alpha1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Final, with a private constructor and only static members, so it is used purely through its
 * static state; that state is filled in by the initializer at the bottom of the class.
 */
public final class AccountType {
    /**
     * Private and empty, so no code outside this class can create an instance, and nothing inside
     * creates one either.
     */
    private AccountType() {
    }

    /**
     * Forwards to the lite overload so both registry kinds end up in one body. The cast is what
     * makes this work: ExtensionRegistry is a subclass of ExtensionRegistryLite, so without it
     * overload resolution would pick this same, more specific method. It would then call itself
     * until the stack overflowed.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * The body is empty, so calling it with any registry, including a fresh one, leaves that
     * registry exactly as it was and adds nothing. A null argument is never dereferenced here, so
     * it raises no error.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Returns the file descriptor built by the static initializer. From outside the class, the JVM
     * finishes initialization before this body runs, so the result is set unless the build failed.
     * In that case the first access throws ExceptionInInitializerError and later ones throw
     * NoClassDefFoundError. Inside the initializer itself, a call is only meaningful after the
     * build step has assigned the field.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Written once, by the build step in the static initializer, and read afterwards only through
     * getDescriptor, including by every positional lookup later in that same initializer. It is
     * private, so nothing outside this class can reassign it.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    /**
     * Pairs of fields follow, one descriptor and one accessor table per message type. They are
     * static final, so Java requires the static initializer to assign each exactly once; dropping
     * or duplicating an assignment is a compile error. Being package-private, they can be read
     * only by classes in this package.
     */
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_ContactName_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_ContactName_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_RecentContact_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_RecentContact_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_UpdateContactNameRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_UpdateContactNameRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_UpdateContactNameResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_UpdateContactNameResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_CreateContactApplyRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_CreateContactApplyResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_CreateContactApplyResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_CheckedContact_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_CheckedContact_fieldAccessorTable;
    /**
     * The order of these declarations has no effect at run time. What binds a pair to a message
     * type is the index passed to getMessageTypes in the initializer, which for this pair is 7.
     */
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_UserAccount_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_UserAccount_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AccountCertData_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AccountCertData_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AccountUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AccountUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_SignUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_SignUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_OriginalUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_OriginalUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_RelativeUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_RelativeUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_RelativeUsers_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_RelativeUsers_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AuthedUserLoginUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AuthedUserLoginUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_LoginUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_LoginUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppChangeLoginRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppChangeLoginResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppChangeLoginResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_Session_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_Session_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppDelLoginRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppDelLoginResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppDelLoginResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppUsersRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppUsersRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppUsersResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppUsersResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppUser_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppUser_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppLogoutRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppLogoutRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_AppLogoutResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_AppLogoutResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_Privilege_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_Privilege_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_Privileges_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_Privileges_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_GroupInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_GroupInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_identity_v3alpha1_GroupMembers_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_identity_v3alpha1_GroupMembers_fieldAccessorTable;

    static {
        // Serialized form of the file descriptor, stored as string text in which each char stands
        // for one byte. The pieces joined by plus are compile-time constants, so the compiler
        // folds them into one literal and the array has exactly one element. The content must stay
        // exactly as it is: any change either alters the decoded descriptor or makes decoding
        // fail.
        String[] descriptorData = {
                "\n$identity/v3alpha1/account_type.proto\022\021identity.v3alpha" +
                        "1\032\037identity/v3/identity_type.proto\",\n\013Contact" +
                        "Name\022\017\n\007user_id\030\001 \001(\003\022\014\n\004name\030\002 \001(\t\"`\n\rRec" +
                        "entContact\022\022\n\ncontact_id\030\001 \001(\003\022\017\n\007corp_id" +
                        "\030\002 \001(\003\022\016\n\006avatar\030\003 \001(\t\022\014\n\004name\030\004 \001(\t\022\014\n\004t" +
                        "ime\030\005 \001(\003\"M\n\030UpdateContactNameRequest\022\017\n\007u" +
                        "ser_id\030\001 \001(\003\022\014\n\004name\030\002 \001(\t\022\022\n\npending_id\030" +
                        "\003 \001(\004\"+\n\031UpdateContactNameResponse\022\016\n\006resu" +
                        "lt\030\001 \001(\t\"\227\001\n\031CreateContactApplyRequest\022\023\n\013" +
                        "receiver_id\030\001 \001(\003\0227\n\004type\030\002 \001(\0162).identit" +
                        "y.v3alpha1.CreateContactApplyType\022\013\n\003msg\030" +
                        "\003 \001(\t\022\017\n\007channel\030\004 \001(\t\022\016\n\006source\030\005 \001(\t\"9\n\032" +
                        "CreateContactApplyResponse\022\013\n\003res\030\001 \001(\t\022\016\n" +
                        "\006result\030\002 \001(\t\"%\n\016CheckedContact\022\023\n\013contact" +
                        "_ids\030\001 \003(\003\" \n\013UserAccount\022\021\n\tnick_name\030\001 \001" +
                        "(\t\"P\n\017AccountCertData\022\n\n\002id\030\001 \001(\t\022\014\n\004name" +
                        "\030\002 \001(\t\022\021\n\tneed_cert\030\003 \001(\b\022\020\n\010verified\030\004 \001(" +
                        "\003\"\251\003\n\013AccountUser\022\n\n\002id\030\001 \001(\003\022\r\n\005email\030\002 " +
                        "\001(\t\022\017\n\007corp_id\030\003 \001(\003\022\025\n\rdepartment_id\030\004 \001" +
                        "(\t\022\024\n\014phone_number\030\005 \001(\t\022\016\n\006status\030\006 \001(\t\022\022" +
                        "\n\nfirst_name\030\007 \001(\t\022\021\n\tlast_name\030\010 \001(\t\022\021\n\t" +
                        "nick_name\030\t \001(\t\022\017\n\007country\030\n \001(\t\022\020\n\010provi" +
                        "nce\030\013 \001(\t\022\014\n\004city\030\014 \001(\t\022\017\n\007address\030\r \001(\t\022" +
                        "\016\n\006postal\030\016 \001(\t\022\017\n\007regtime\030\017 \001(\003\022\014\n\004role\030" +
                        "\020 \003(\t\022\016\n\006avatar\030\021 \001(\t\022\013\n\003sex\030\022 \001(\t\022\027\n\017dep" +
                        "artment_name\030\023 \001(\t\022\017\n\007account\030\024 \001(\t\022\014\n\004na" +
                        "me\030\025 \001(\t\022\014\n\004desc\030\026 \001(\t\022#\n\004type\030\027 \001(\0162\025.ide" +
                        "ntity.v3.UserType\"\363\003\n\010SignUser\022\n\n\002id\030\001 \001(" +
                        "\003\022\r\n\005email\030\002 \001(\t\022\017\n\007corp_id\030\003 \001(\003\022\025\n\rdepa" +
                        "rtment_id\030\004 \001(\t\022\024\n\014phone_number\030\005 \001(\t\022\016\n\006s" +
                        "tatus\030\006 \001(\t\022\022\n\nfirst_name\030\007 \001(\t\022\021\n\tlast_na" +
                        "me\030\010 \001(\t\022\021\n\tnick_name\030\t \001(\t\022\017\n\007country\030\n " +
                        "\001(\t\022\020\n\010province\030\013 \001(\t\022\014\n\004city\030\014 \001(\t\022\017\n\007ad" +
                        "dress\030\r \001(\t\022\016\n\006postal\030\016 \001(\t\022\017\n\007regtime\030\017 " +
                        "\001(\003\022\014\n\004role\030\020 \003(\t\022\016\n\006avatar\030\021 \001(\t\022\013\n\003sex\030\022" +
                        " \001(\t\022\022\n\nlogin_mode\030\023 \001(\t\022\017\n\007account\030\024 \001(\t" +
                        "\022\027\n\017current_corp_id\030\025 \001(\003\022\017\n\007is_plus\030\026 \001(\b" +
                        "\022\027\n\017is_corp_account\030\027 \001(\b\022\r\n\005uzone\030\030 \001(\t\022\014" +
                        "\n\004name\030\031 \001(\t\022\014\n\004desc\030\032 \001(\t\022#\n\004type\030\033 \001(\0162" +
                        "\025.identity.v3.UserType\"9\n\014OriginalUser\022\017\n" +
                        "\007user_id\030\001 \001(\003\022\030\n\020relative_user_id\030\002 \001(\003\"0" +
                        "\n\014RelativeUser\022\017\n\007user_id\030\001 \001(\003\022\017\n\007corp_i" +
                        "d\030\002 \001(\003\"Y\n\rRelativeUsers\022\017\n\007user_id\030\001 \001(\003" +
                        "\0227\n\016relative_users\030\002 \003(\0132\037.identity.v3alph" +
                        "a1.RelativeUser\"r\n\023AuthedUserLoginUser\022\016\n" +
                        "\006userid\030\001 \001(\003\022\017\n\007account\030\002 \001(\t\022\020\n\010nicknam" +
                        "e\030\003 \001(\t\022\024\n\014company_name\030\004 \001(\t\022\022\n\navatar_ur" +
                        "l\030\005 \001(\t\"\273\001\n\tLoginUser\022\016\n\006userid\030\001 \001(\003\022\020\n\010n" +
                        "ickname\030\002 \001(\t\022\022\n\navatar_url\030\003 \001(\t\022\022\n\ncomp" +
                        "any_id\030\004 \001(\003\022\024\n\014company_name\030\005 \001(\t\022\032\n\022is_c" +
                        "ompany_account\030\006 \001(\b\022\016\n\006status\030\007 \001(\003\022\016\n\006re" +
                        "ason\030\010 \001(\t\022\022\n\nis_current\030\t \001(\b\"g\n\025AppChang" +
                        "eLoginRequest\022\020\n\010wps_sids\030\001 \001(\t\022\017\n\007wps_sid" +
                        "\030\002 \001(\t\022\r\n\005wpsua\030\003 \001(\t\022\016\n\006userid\030\004 \001(\003\022\f\n\004ss" +
                        "id\030\005 \001(\t\"U\n\026AppChangeLoginResponse\022\016\n\006resu" +
                        "lt\030\001 \001(\t\022+\n\007session\030\002 \001(\0132\032.identity.v3alp" +
                        "ha1.Session\"\247\001\n\007Session\022\016\n\006userid\030\001 \001(\003\022\017" +
                        "\n\007wps_sid\030\002 \001(\t\022\020\n\010wps_sids\030\003 \001(\t\022\020\n\010acces" +
                        "sid\030\004 \001(\t\022\021\n\tsecretkey\030\005 \001(\t\022\021\n\tloginmode" +
                        "\030\006 \001(\t\022\021\n\tcompanyid\030\007 \001(\003\022\r\n\005uzone\030\010 \001(\t\022\017" +
                        "\n\007ulocale\030\t \001(\t\"m\n\022AppDelLoginRequest\022\020\n\010w" +
                        "ps_sids\030\001 \001(\t\022\017\n\007wps_sid\030\002 \001(\t\022\r\n\005wpsua\030\003" +
                        " \001(\t\022\016\n\006userid\030\004 \001(\003\022\025\n\rchange_userid\030\005 \001(" +
                        "\003\"R\n\023AppDelLoginResponse\022\016\n\006result\030\001 \001(\t\022+" +
                        "\n\007session\030\002 \001(\0132\032.identity.v3alpha1.Sessio" +
                        "n\"f\n\017AppUsersRequest\022\020\n\010wps_sids\030\001 \001(\t\022\017\n\007" +
                        "wps_sid\030\002 \001(\t\022\r\n\005wpsua\030\003 \001(\t\022!\n\031separatin" +
                        "g_person_account\030\004 \001(\b\"n\n\020AppUsersRespons" +
                        "e\022\016\n\006result\030\001 \001(\t\022\037\n\027login_account_num_lim" +
                        "it\030\002 \001(\005\022)\n\005users\030\003 \003(\0132\032.identity.v3alpha" +
                        "1.AppUser\"\332\002\n\007AppUser\022\016\n\006userid\030\001 \001(\003\022\020\n\bn" +
                        "ickname\030\002 \001(\t\022\022\n\navatar_url\030\003 \001(\t\022\022\n\ncompa" +
                        "ny_id\030\004 \001(\003\022\024\n\014company_name\030\005 \001(\t\022\024\n\014compa" +
                        "ny_logo\030\006 \001(\t\022\032\n\022is_company_account\030\007 \001(\b" +
                        "\022\016\n\006status\030\010 \001(\005\022\016\n\006reason\030\t \001(\t\022\026\n\016sessio" +
                        "n_status\030\n \001(\005\022\025\n\rlogout_reason\030\013 \001(\t\022\021\n\t" +
                        "link_text\030\014 \001(\t\022\020\n\blink_url\030\r \001(\t\022\022\n\nis_cu" +
                        "rrent\030\016 \001(\b\022\020\n\bis_login\030\017 \001(\b\022\021\n\tloginmode" +
                        "\030\020 \001(\t\022\020\n\bneed_tfa\030\021 \001(\b\"D\n\020AppLogoutReque" +
                        "st\022\020\n\010wps_sids\030\001 \001(\t\022\017\n\007wps_sid\030\002 \001(\t\022\r\n\005w" +
                        "psua\030\003 \001(\t\"#\n\021AppLogoutResponse\022\016\n\006result\030" +
                        "\001 \001(\t\"N\n\tPrivilege\022\r\n\005total\030\001 \001(\003\022\f\n\004time\030" +
                        "\002 \001(\003\022\021\n\texpire_at\030\003 \001(\003\022\021\n\teffect_at\030\004 \001(" +
                        "\003\"D\n\nPrivileges\0226\n\020xz_all_privilege\030\001 \001(\013" +
                        "2\034.identity.v3alpha1.Privilege\"\205\001\n\tGroupI" +
                        "nfo\022\n\n\002id\030\001 \001(\t\022\014\n\004name\030\002 \001(\t\022\016\n\006source\030" +
                        "\003 \001(\t\022\020\n\010owner_id\030\004 \001(\003\022\023\n\013active_time\030\005" +
                        " \001(\003\022\023\n\013create_time\030\006 \001(\003\022\022\n\nuser_total\030\007" +
                        " \001(\003\"@\n\014GroupMembers\022\017\n\007user_id\030\001 \001(\003\022\017\n\007c" +
                        "orp_id\030\002 \001(\003\022\016\n\006c_time\030\003 \001(\003*C\n\026CreateCont" +
                        "actApplyType\022)\n%CREATE_CONTACT_APPLY_TYPE" +
                        "_UNSPECIFIED\020\000B,\n(com.velberia.kim.proto." +
                        "identity.v3alpha1P\001b\006proto3"
        };
        // Joins the array parts, parses them as a file descriptor and cross-links the result with
        // the dependency supplied in the second argument. The dependency list has to match the
        // imports recorded in the encoded data. If parsing or linking fails, the library throws;
        // that exception escapes the static initializer as ExceptionInInitializerError and leaves
        // the class unusable. This assignment must run before any getDescriptor call below,
        // because each of those calls reads the field it sets.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new Descriptors.FileDescriptor[]{
                        com.velberia.kim.proto.identity.v3.IdentityType.getDescriptor(),
                });
        // getMessageTypes lists top-level message types in declaration order, so index 0 is the
        // first one declared. The lookups below use indices 0 through 29 in turn, 30 in total. An
        // index past the end would throw IndexOutOfBoundsException during class initialization.
        internal_static_identity_v3alpha1_ContactName_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The table is built from the descriptor looked up just above, so this line must follow
        // it; otherwise it would receive null. Camel-case names are matched to the descriptor's
        // fields by position. Later, the protobuf runtime resolves accessor methods from those
        // names by adding prefixes; for example, "get" turns UserId and Name into getUserId and
        // getName on the message class.
        internal_static_identity_v3alpha1_ContactName_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_ContactName_descriptor,
                new String[]{"UserId", "Name",});
        // Five names for index 1, so the fields of that descriptor are paired with them in order:
        // the first field gets ContactId and the fifth gets Time. If the array were shorter than
        // the field list, the runtime would fail when it resolved accessors, because it reads
        // names by field index.
        internal_static_identity_v3alpha1_RecentContact_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_identity_v3alpha1_RecentContact_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_RecentContact_descriptor,
                new String[]{"ContactId", "CorpId", "Avatar", "Name", "Time",});
        // This table repeats UserId and Name from the ContactName table. That causes no clash:
        // each table resolves methods only on its own message class, so a name only has to be
        // unique within one array.
        internal_static_identity_v3alpha1_UpdateContactNameRequest_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_identity_v3alpha1_UpdateContactNameRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_UpdateContactNameRequest_descriptor,
                new String[]{"UserId", "Name", "PendingId",});
        // One name at index 3. The array needs the trailing comma form only as style; a
        // one-element array with Result is enough to bind the single field.
        internal_static_identity_v3alpha1_UpdateContactNameResponse_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_identity_v3alpha1_UpdateContactNameResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_UpdateContactNameResponse_descriptor,
                new String[]{"Result",});
        // The Type name is turned into accessors the same way as the others. Whether the field
        // behind it is an enum or a scalar comes from the descriptor, not from this array, and
        // that decides which accessor forms the runtime looks up.
        internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_identity_v3alpha1_CreateContactApplyRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_CreateContactApplyRequest_descriptor,
                new String[]{"ReceiverId", "Type", "Msg", "Channel", "Source",});
        // Res and Result are separate entries, so they resolve to separate accessors such as
        // getRes and getResult even though the names look alike. Swapping their positions would
        // attach each accessor to the other field.
        internal_static_identity_v3alpha1_CreateContactApplyResponse_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_identity_v3alpha1_CreateContactApplyResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_CreateContactApplyResponse_descriptor,
                new String[]{"Res", "Result",});
        // For ContactIds, the runtime checks the descriptor to see whether the field is repeated.
        // If it is, the runtime looks up list forms such as getContactIdsList and
        // getContactIdsCount rather than a single getter, so only the base name goes in this
        // array.
        internal_static_identity_v3alpha1_CheckedContact_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_identity_v3alpha1_CheckedContact_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_CheckedContact_descriptor,
                new String[]{"ContactIds",});
        // Index 7 carries a single name, NickName. Its capital N in Name must match the generated
        // method spelling, getNickName; a different case would fail method lookup at the first
        // reflective use.
        internal_static_identity_v3alpha1_UserAccount_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_identity_v3alpha1_UserAccount_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_UserAccount_descriptor,
                new String[]{"NickName",});
        // Four names for index 8. NeedCert and Verified resolve to getNeedCert and getVerified;
        // the descriptor, not this array, says what value types those accessors carry.
        internal_static_identity_v3alpha1_AccountCertData_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_identity_v3alpha1_AccountCertData_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AccountCertData_descriptor,
                new String[]{"Id", "Name", "NeedCert", "Verified",});
        // The AccountUser table lists 23 names. Order is significant: if two entries were swapped,
        // for example Email and CorpId, each accessor would be attached to the other field's slot,
        // and reflective reads and writes would go to the wrong field.
        internal_static_identity_v3alpha1_AccountUser_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_identity_v3alpha1_AccountUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AccountUser_descriptor,
                new String[]{"Id", "Email", "CorpId", "DepartmentId", "PhoneNumber", "Status",
                        "FirstName", "LastName", "NickName", "Country", "Province", "City",
                        "Address", "Postal", "Regtime", "Role", "Avatar", "Sex", "DepartmentName",
                        "Account", "Name", "Desc", "Type",});
        // The SignUser table has 27 names. Its first 18, Id through Sex, match the AccountUser
        // list, and the lists then diverge: position 19 is LoginMode here but DepartmentName
        // there. The two tables are independent, so the shared start needs no coordination.
        internal_static_identity_v3alpha1_SignUser_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_identity_v3alpha1_SignUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_SignUser_descriptor,
                new String[]{"Id", "Email", "CorpId", "DepartmentId", "PhoneNumber", "Status",
                        "FirstName", "LastName", "NickName", "Country", "Province", "City",
                        "Address", "Postal", "Regtime", "Role", "Avatar", "Sex", "LoginMode",
                        "Account", "CurrentCorpId", "IsPlus", "IsCorpAccount", "Uzone", "Name",
                        "Desc", "Type",});
        // Index 11 has two names, UserId and RelativeUserId, which resolve to getUserId and
        // getRelativeUserId on that message class.
        internal_static_identity_v3alpha1_OriginalUser_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_identity_v3alpha1_OriginalUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_OriginalUser_descriptor,
                new String[]{"UserId", "RelativeUserId",});
        // Index 12, two names. This table is separate from the one at index 13, even though the
        // names there mention relative users.
        internal_static_identity_v3alpha1_RelativeUser_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_identity_v3alpha1_RelativeUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_RelativeUser_descriptor,
                new String[]{"UserId", "CorpId",});
        // RelativeUsers here is a field of the message at index 13 and resolves accessors on that
        // message's class. It has no link to the table at index 12, even though the names are
        // similar.
        internal_static_identity_v3alpha1_RelativeUsers_descriptor =
                getDescriptor().getMessageTypes().get(13);
        internal_static_identity_v3alpha1_RelativeUsers_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_RelativeUsers_descriptor,
                new String[]{"UserId", "RelativeUsers",});
        // This table spells the first name Userid, with a lower-case i, so its accessor is
        // getUserid, not getUserId. The spelling has to follow the message class exactly, or
        // lookup fails at the first reflective use.
        internal_static_identity_v3alpha1_AuthedUserLoginUser_descriptor =
                getDescriptor().getMessageTypes().get(14);
        internal_static_identity_v3alpha1_AuthedUserLoginUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AuthedUserLoginUser_descriptor,
                new String[]{"Userid", "Account", "Nickname", "CompanyName", "AvatarUrl",});
        // Nine names at index 15. CompanyId and CompanyName sit at positions 4 and 5, so they pair
        // with the fourth and fifth fields of that descriptor.
        internal_static_identity_v3alpha1_LoginUser_descriptor =
                getDescriptor().getMessageTypes().get(15);
        internal_static_identity_v3alpha1_LoginUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_LoginUser_descriptor,
                new String[]{"Userid", "Nickname", "AvatarUrl", "CompanyId", "CompanyName",
                        "IsCompanyAccount", "Status", "Reason", "IsCurrent",});
        // WpsSids and WpsSid differ only by a trailing s. Because names are matched by position,
        // their order here must follow the descriptor's field order exactly.
        internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor =
                getDescriptor().getMessageTypes().get(16);
        internal_static_identity_v3alpha1_AppChangeLoginRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppChangeLoginRequest_descriptor,
                new String[]{"WpsSids", "WpsSid", "Wpsua", "Userid", "Ssid",});
        // This array is identical to the one at index 20, yet each table is bound to its own
        // descriptor and resolves methods on its own class, so the two stay independent.
        internal_static_identity_v3alpha1_AppChangeLoginResponse_descriptor =
                getDescriptor().getMessageTypes().get(17);
        internal_static_identity_v3alpha1_AppChangeLoginResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppChangeLoginResponse_descriptor,
                new String[]{"Result", "Session",});
        // Nine names at index 18. Accessid, Secretkey, Loginmode and Companyid keep a lower-case
        // second word, so their accessors are, for example, getAccessid rather than getAccessId.
        internal_static_identity_v3alpha1_Session_descriptor =
                getDescriptor().getMessageTypes().get(18);
        internal_static_identity_v3alpha1_Session_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_Session_descriptor,
                new String[]{"Userid", "WpsSid", "WpsSids", "Accessid", "Secretkey", "Loginmode",
                        "Companyid", "Uzone", "Ulocale",});
        // Five names at index 19. The first four follow the same spelling as the request at index
        // 16, and the fifth, ChangeUserid, resolves to getChangeUserid.
        internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor =
                getDescriptor().getMessageTypes().get(19);
        internal_static_identity_v3alpha1_AppDelLoginRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppDelLoginRequest_descriptor,
                new String[]{"WpsSids", "WpsSid", "Wpsua", "Userid", "ChangeUserid",});
        // Index 20, two names, Result and Session. As with index 17, Session's accessor form comes
        // from the descriptor's field type, not from this array.
        internal_static_identity_v3alpha1_AppDelLoginResponse_descriptor =
                getDescriptor().getMessageTypes().get(20);
        internal_static_identity_v3alpha1_AppDelLoginResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppDelLoginResponse_descriptor,
                new String[]{"Result", "Session",});
        // Four names at index 21. SeparatingPersonAccount resolves to getSeparatingPersonAccount
        // on that message class.
        internal_static_identity_v3alpha1_AppUsersRequest_descriptor =
                getDescriptor().getMessageTypes().get(21);
        internal_static_identity_v3alpha1_AppUsersRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppUsersRequest_descriptor,
                new String[]{"WpsSids", "WpsSid", "Wpsua", "SeparatingPersonAccount",});
        // Three names at index 22. If Users is a repeated field in the descriptor, the runtime
        // derives list accessors from it, such as getUsersList.
        internal_static_identity_v3alpha1_AppUsersResponse_descriptor =
                getDescriptor().getMessageTypes().get(22);
        internal_static_identity_v3alpha1_AppUsersResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppUsersResponse_descriptor,
                new String[]{"Result", "LoginAccountNumLimit", "Users",});
        // The AppUser table has 17 names, the third longest after SignUser with 27 and AccountUser
        // with 23. NeedTfa, the last entry, pairs with the seventeenth field of that descriptor.
        internal_static_identity_v3alpha1_AppUser_descriptor =
                getDescriptor().getMessageTypes().get(23);
        internal_static_identity_v3alpha1_AppUser_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppUser_descriptor,
                new String[]{"Userid", "Nickname", "AvatarUrl", "CompanyId", "CompanyName",
                        "CompanyLogo", "IsCompanyAccount", "Status", "Reason", "SessionStatus",
                        "LogoutReason", "LinkText", "LinkUrl", "IsCurrent", "IsLogin", "Loginmode",
                        "NeedTfa",});
        // Index 24 uses the same three leading names as the request tables at indices 16, 19 and
        // 21. Each table still resolves them on its own class.
        internal_static_identity_v3alpha1_AppLogoutRequest_descriptor =
                getDescriptor().getMessageTypes().get(24);
        internal_static_identity_v3alpha1_AppLogoutRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppLogoutRequest_descriptor,
                new String[]{"WpsSids", "WpsSid", "Wpsua",});
        // Index 25 has one name, Result, resolving to getResult on that message's class.
        internal_static_identity_v3alpha1_AppLogoutResponse_descriptor =
                getDescriptor().getMessageTypes().get(25);
        internal_static_identity_v3alpha1_AppLogoutResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_AppLogoutResponse_descriptor,
                new String[]{"Result",});
        // Four names at index 26. ExpireAt and EffectAt resolve to getExpireAt and getEffectAt.
        internal_static_identity_v3alpha1_Privilege_descriptor =
                getDescriptor().getMessageTypes().get(26);
        internal_static_identity_v3alpha1_Privilege_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_Privilege_descriptor,
                new String[]{"Total", "Time", "ExpireAt", "EffectAt",});
        // The leading Xz in XzAllPrivilege is kept exactly as written, so the accessor looked up
        // is getXzAllPrivilege.
        internal_static_identity_v3alpha1_Privileges_descriptor =
                getDescriptor().getMessageTypes().get(27);
        internal_static_identity_v3alpha1_Privileges_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_Privileges_descriptor,
                new String[]{"XzAllPrivilege",});
        // Seven names at index 28. Id comes first, so it pairs with the descriptor's first field,
        // and UserTotal, in seventh place, pairs with the last.
        internal_static_identity_v3alpha1_GroupInfo_descriptor =
                getDescriptor().getMessageTypes().get(28);
        internal_static_identity_v3alpha1_GroupInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_GroupInfo_descriptor,
                new String[]{"Id", "Name", "Source", "OwnerId", "ActiveTime", "CreateTime",
                        "UserTotal",});
        // Index 29 is the last lookup, so the descriptor must declare at least 30 top-level
        // message types. The name CTime resolves to getCTime.
        internal_static_identity_v3alpha1_GroupMembers_descriptor =
                getDescriptor().getMessageTypes().get(29);
        internal_static_identity_v3alpha1_GroupMembers_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_identity_v3alpha1_GroupMembers_descriptor,
                new String[]{"UserId", "CorpId", "CTime",});
        // The returned descriptor is discarded. The call matters only for triggering
        // IdentityType's class initialization if that has not already happened.
        com.velberia.kim.proto.identity.v3.IdentityType.getDescriptor();
    }
}
