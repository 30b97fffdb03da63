/*
 * Declares result status codes as string constants, grouped by comments into general, user,
 * license, group, conversion and file areas, with no methods or state. Each is a compile-time
 * constant, so Java copies its value into every class that uses it, and a changed value reaches
 * those classes only after they are recompiled. Matching with equals is exact and case-sensitive.
 * Several names share one value, which makes those names interchangeable in comparisons.
 */
package cn.norvavio.yunkit;

/**
 * Has only static members; the implicit public constructor yields instances with no state.
 */
public class ResultStatus {
    /**
     * The value is lowercase, so a status of "OK" does not equal it under equals.
     */
    public static final String OK = "ok";

    /**
     * Distinct from ERROR and FAIL below; equals matches each only against its own exact text.
     */
    public static final String UNKNOWN_ERROR = "UnknownError";

    public static final String ERROR = "error";
    public static final String FAIL = "fail";
    public static final String SPACE_NOT_ENOUGH = "SpaceNotEnough";
    public static final String STORE_ID_REQUEST = "storeIdRequest";
    public static final String FORBIDDEN = "forbidden";
    public static final String INVALID_FILTER = "invalidFilter";
    public static final String UNSUPPORT = "unsupport";
    public static final String REMARK_NOT_EXISTS = "remarkNotExists";
    public static final String CHKCODE_RESET = "chkCodeReset";
    public static final String EXIST = "exist";
    public static final String ILLEGAL_FILE = "illegalFile";
    public static final String ILLEGAL_NAME = "illegalName";
    public static final String TRY_LATE = "tryLate";
    public static final String DELETED = "deleted";
    /**
     * Distinct from FILE_NOT_EXISTS, FOLDER_NOT_EXIST and FILE_OR_FOLDER_NOT_EXIST, so a check for
     * one does not match the others.
     */
    public static final String NOT_EXIST = "notExist";
    public static final String NAME_LENGTH_EXCEED = "nameLengthExceed";

    public static final String CHECODE_ERROR = "checodeError";
    public static final String LARGE_FILE = "largefile";
    public static final String TAG_HAS_OPENED = "tagHasOpened";
    public static final String TAG_HAS_CLOSED = "tagHasClosed";
    // 请求参数是负数
    public static final String NEGATIVE_NUMBER = "negativeNumber";
    /**
     * Starts with a capital letter, unlike most codes in this block.
     */
    public static final String INVALID_ARGUMENT = "InvalidArgument";
    // 缺少参数
    public static final String LACK_OF_ARGUMENT = "lackOfArgument";
    /**
     * Its value differs from NEGATIVE_NUMBER, so a check against one misses the other.
     */
    public static final String NEGATIVE_ARGUMENT = "negativeArgument";
    public static final String ARGUMENT_NOT_NUMBER = "argumentNotNumber";
    public static final String ROAMING_SWITCH_OFF = "roamingSwitchOff";
    public static final String MOVE_CHILDREN_LIMIT = "moveChildrenLimit";
    public static final String FOLDER_ALREADY_SHARED = "folderAlreadyShared";
    public static final String FILE_EXIST = "fileExist";
    /**
     * The value starts with a capital Err, while ERROR_FILE_ENCRYPTED's value starts with a
     * lowercase err.
     */
    public static final String ERR_FORBID_DOWNLOAD_LINKFILE = "ErrForbidDownloadLinkFile";

    /*
     * * sdk upgrade *
     */
    public static final String SDK_TOO_OLD = "sdkTooOld";

    /*
     * * user
     */
    // 无效的用户ID
    public static final String INVALID_USER_ID = "InvalidUserid";
    // 无效的用户类型
    public static final String INVALID_USER_TYPE = "InvalidUserType";
    // 无效的用户状态
    public static final String INVALID_USER_STATUS = "InvalidUserStatus";
    // 无效的用户角色
    public static final String INVALID_ROLE = "InvalidRole";
    // 无效的用户名
    public static final String INVALID_NICKNAME = "InvalidNickname";
    // 无效的手机号码
    public static final String INVALID_PHONE = "InvalidPhone";
    // 无效的验证码
    public static final String INVALID_CAPTCHA = "InvalidCaptcha";
    /**
     * Separate from INVALID_CAPTCHA and INVALID_SMCODE; each matches only its own text.
     */
    public static final String INVALID_RAND_CODE = "InvalidRandCode";
    // 无效的用户签名
    public static final String INVALID_SIGNATURE = "InvalidSignature";
    // 无效的绑定码
    public static final String INVALID_BINDING_CODE = "InvalidBindingCode";
    public static final String INVALID_SIGNUP_CODE = "InvalidSignupCode";
    // 您已经绑定了该邮箱
    public static final String EMAIL_ALREADY_EXISTS = "EmailAlreadyExists";
    // 您已经绑定了该手机号
    public static final String PHONE_NUMBER_ALREADY_EXISTS = "PhoneNumberAlreadyExists";
    // 无效的邮箱
    public static final String INVALID_EMAIL = "InvalidEmail";
    public static final String NEED_TO_VERIFY_EMAIL_ADDR = "NeedToVerifyEmailAddr";
    // 发送短信验证码过于频繁
    public static final String SMS_LIMIT_REACHED = "SMSLimitReached";
    // 密码强度不够
    public static final String PASSWORD_WEAK = "PasswordWeak";
    // 该账号已被删除
    public static final String USER_IS_DELETED = "UserIsDeleted";
    // 该账号未激活
    public static final String USER_NOT_ACTIVE = "UserNotActive";
    // 该账号已经停用
    public static final String USER_SUSPEND = "UserSuspend";
    // 该账号已被限制登录
    public static final String USER_IS_LIMITED = "UserIsLimited";
    // 用户已存在
    public static final String USER_ALREADY_ESISTS =
            "UserAlreadyExists";
    // 该账号记录不存在
    public static final String USER_NOTEXIST = "UserNotExist";
    // 用户不存在
    public static final String USER_NOT_EXISTS = "UserNotExists";
    // 用户已激活
    public static final String USER_ALEAD_ACTIVE = "UserAlreadyActive";
    // 用户创建失败
    public static final String USER_CREATEFAIL = "UserCreateFail";
    // 已经过期
    public static final String CARD_EXPIRED = "CardExpired";
    // 已经被使用
    public static final String CARD_IS_USED = "CardIsUsed";
    // 没有这个兑换码
    public static final String CARD_NOT_EXISTS = "CardNotExists";

    /**
     * Different text from GROUP_MEMBER_NOT_EXIST, whose value starts with group and ends without
     * the final s.
     */
    public static final String MEMBER_NOT_EXISTS = "MemberNotExists"; // 成员不存在

    // 金币不够
    public static final String NOT_ENOUGH_WEALTH = "NotEnoughWealth";

    // 金币加值失败
    public static final String ADD_WEALTH_FAIL = "AddWealthFail";

    /*
     * * license *
     */
    // 授权不存在
    public static final String LICENSE_NOT_FOUND = "LicenseNotFound";
    // 授权已过期
    public static final String LICENSE_EXPIRED = "LicenseExpired";
    // license不够用
    public static final String LICENSE_NOT_ENOUGH = "LicenseNotEnough";
    // 用户未登录
    public static final String USER_NOT_LOGIN = "userNotLogin";
    /**
     * Starts lowercase like USER_NOT_LOGIN, unlike the capitalized user codes above.
     */
    public static final String USER_UNPAID = "userUnpaid";

    public static final String NOTE_NOT_EXISTS = "noteNotExists";

    // API 接口请求频率太高
    public static final String API_RATE_LIMIT = "apiRateLimitExceede";
    // 企业不存在
    public static final String COMPANY_NOT_EXIST = "CompanyNotExists";
    // 企业空间不存在
    public static final String COMPANY_SPACE_NOT_EXIST = "CompanySpaceNotExist";

    public static final String COMPANY_STATUS = "CompanyStatus";
    // 企业空间已满
    public static final String CORP_SPACES_FULL = "CorpSpaceFull";

    public static final String MAX_FILE_NUM_LIMIT = "maxFileNumLimit";

    /*
     * message *
     */
    public static final String COLLABORATOR_MSG_FULL = "collaboratorMsgFull";

    /*
     * group error code *
     */
    public static final String CREATE_GROUP_FAIL = "createGroupFail";
    // 有违禁关键字
    public static final String GROUPNAME_KEYWORDS = "groupHaveKeyWords";
    // 组名称过长
    public static final String GROUPNAME_LENGTH_MAX = "groupLengthTooLong";
    // 组名称过短
    public static final String GROUPNAME_LENGTH_MIN = "groupLengthTooShort";
    // 非法的组名称
    public static final String INVALIDATE_GROUP_KEYWORDS = "GroupNameKeywords";

    // 组已不存在
    public static final String GROUP_NOT_EXIST = "GroupNotExist";

    // 成员已存在
    public static final String GROUP_MEMBER_EXIST = "GroupMemberExist";

    // 超过人数限制
    public static final String GROUP_MEMBER_LIMIT = "GroupMemberLimit";

    // 不是组成员
    public static final String NOT_GROUP_MEMBER = "NotGroupMember";

    // 创建人不可以直接退出组
    public static final String CREATOR_QUIT = "creatorQuitLimit";

    // 创建人不可以直接删除组
    public static final String CREATOR_DEL_GROUP_LIMIT = "creatorDelGroupLimit";

    public static final String FREEGROUP_LIMIT = "freeGroupLimit";

    // 超过组数限制
    public static final String GROUP_NUM_LIMIT = "groupNumLimit";

    // 无效的申请
    public static final String ERR_GROUP_APPLY = "InvalidGroupApply";

    // 组类型有误
    public static final String GROUP_TYPE_ERROR = "GroupTypeError";

    /**
     * One of three values containing spaces, with USER_PRIVILEGE_NOT_RECORD and OUT_OF_COMPANY;
     * splitting or trimming status text changes these.
     */
    public static final String PERIOD_TOO_LARGE = "period too large";
    /**
     * Its value differs from NOT_EXIST and FILE_OR_FOLDER_NOT_EXIST.
     */
    public static final String FILE_NOT_EXISTS = "fileNotExists";

    /* 转换 相关 */
    public static final String CONVERT_FAIL = "convertfail";

    public static final String CONVERTING = "converting";

    public static final String UNSUPPORT_TYPE = "unsupporttype";

    public static final String CONVERT_TIMEOUT = "converTimeout";

    public static final String EMPTY_FILE = "emptyfile";

    public static final String FILE_NOT_UPLOADED = "fileNotUploaded";

    public static final String HAVE_KEYWORDS = "haveKeywords"; // 检测敏感词

    /**
     * Same text as FILESIZE_LIMIT below, so both names match the same status.
     */
    public final static String FILE_SIZE_LIMIT = "fileSizeLimit";

    public static final String API_VERSION_ERROR = "ApiVersionError";

    public static final String INVALID_FIND_PWD_CODE = "InvalidFindPwdCode";

    public static final String NO_AVAILABLE_SPACE = "noAvailableSpace";
    public static final String ERR_CORP_COPY_DENY = "ErrCorpCopyDeny";

    /**
     * These three codes use an uppercase CDKey spelling inside the value, so case-sensitive
     * matching needs exactly that form.
     */
    public static final String CD_KEY_EXPIED = "CDKeyExpired";
    public static final String CD_KEY_NOT_FOUND = "CDKeyNotFound";
    public static final String INVALID_CD_KEY = "InvalidCDKey";

    public static final String INVAILID_ACCOUNT = "InvalidAccount";

    public static final String INVALID_SMCODE = "InvalidSMSCode";
    public static final String HAVE_NOT_VERIFY = "HaveNotVerify";

    public static final String ERROR_FILE_ENCRYPTED = "errFileEncrypted";

    public static final String VIP_RECORD_NOT_EXIST = "VipRecordNotExist";
    // 权限不足
    public static final String INVALID_PRIVILEGE = "InvalidPrivilege";
    // 非企业成员
    public static final String NOT_COMPANY_MEMBER = "notCompanyMember";
    // 密级组帐号被锁定
    public static final String SECRET_GROUP_LOCKED = "SecretGroupLocked";
    // 密级组密码错误
    public static final String SECRET_GROUP_PASSWORD_ERROR = "SecretGroupPasswordError";
    // 密级组密码输入超过次数
    public static final String SECRET_GROUP_PASSWORD_RETRIES_LIMIT_ERROR = "SecretGroupPasswordRetriesLimitError";
    // 密级组验证码错误
    public static final String SECRET_GROUP_VERIFY_CODE_ERROR = "SecretGroupVerifyCodeError";

    /**
     * The only value here written in upper case with underscores.
     */
    public static final String ERR_STORAGE_COMMIT_ERROR = "ERR_STORAGE_COMMIT_ERROR";
    public static final String INVALID_CALLBACK = "InvalidCallback";

    public static final String DOWN_STREAM_NOT_SATISFIED = "downstreamNotSatisfied";
    public static final String UPSTREAM_NOT_SATISFIED = "upstreamNotSatisfied";
    public static final String LIGHTLINK_VERIFYING = "lightlinkVerifying";
    public static final String LIGHTLINK_CHKCODE_WRONG = "lightlinkChkcodeWrong";
    public static final String LOCAL_VERIFY_ERROR = "localVerifyError";
    public static final String FOLDER_SHARING = "folderSharing";
    /**
     * Contains a space, like PERIOD_TOO_LARGE and OUT_OF_COMPANY.
     */
    public static final String USER_PRIVILEGE_NOT_RECORD = "no record";

    public static final String INSERT_PRIMAKRY_KEY_CONFLICT = "InsertPrimaryKeyConflict";
    public static final String INVALID_FILE_ID = "InvalidFileId";

    public static final String PRIVILEGE_NOT_EXISTS = "PrivilegeNotExist"; // 权限点不存在
    public static final String PRIVILEGE_NOT_DEFINED = "PrivilegeNotDefined"; // 权限点未定义

    public static final String DATE_SKEWED = "DateSkewed";
    public static final String ROLE_NOT_IN_GROUP = "RoleNotInGroup";
    public static final String PRIVILEGE_TIMES_ENOUGH = "PrivilegeTimesEnough"; // 权限点使用次数达到上限

    public static final String GROUP_MEMBER_NOT_EXIST = "groupMemberNotExist";

    public static final String NOT_FOLDER_TYPE = "NotFolderType";

    public static final String API_ACCESS_DENIED = "ApiAccessDenied";
    public static final String INVALID_ACCESSID = "InvalidAccessId";
    public static final String PERMISSION_DENIED = "PermissionDenied";

    /**
     * Same text as FILE_NAME_CONFLICT; FILE_NAME_DUPLICATED below is a different value.
     */
    public static final String NAME_CONFLICT = "fileNameConflict";
    public static final String GROUP_NORMAL_SPACES_FULL = "groupNormalSpacesFull";
    public static final String GROUP_SPECIAL_SPACES_FULL = "groupSpecialSpacesFull";
    public static final String FILE_NAME_DUPLICATED = "fileNameDuplicated";
    public static final String FILE_NAME_EMPTY = "fileNameEmpty";
    public static final String FILE_NAME_INVALID = "fileNameInvalid";
    public static final String FILE_NAME_TOO_LONG = "fileNameTooLong";
    public static final String FILE_NAME_NOT_CHANGED = "fileNameNotChanged";
    public static final String FILE_NOT_IN_SPECIAL_GROUP = "fileNotInSpecialGroup";
    public static final String VIP_NOT_FOUND = "VIPNotFound";
    public static final String SPACE_FULL = "SpaceFull";
    /**
     * Same text as FOLDER_NOT_EXISTS; PARENT_NOT_EXISTS and FILE_OR_FOLDER_NOT_EXIST are distinct.
     */
    public static final String FOLDER_NOT_EXIST = "folderNotExists";
    public static final String PARENT_NOT_FOLDER = "parentNotFolder";
    public static final String FILE_OR_FOLDER_NOT_EXIST = "fileOrFolderNotExist";

    /**
     * Repeats NAME_CONFLICT's value. A switch on strings cannot list both as case labels, because
     * Java rejects duplicate case constants.
     */
    public static final String FILE_NAME_CONFLICT = "fileNameConflict";

    public static final String USER_HAD_LICENSE = "UserHadLicense";
    public static final String WEALTH_NOT_ENOUGH = "WealthNotEnough";
    public static final String GROUP_DENY = "groupDeny";
    public static final String MAX_CLOUD_FILE_NUM_LIMIT = "maxCloudFileNumLimit";
    /**
     * Repeats FILE_SIZE_LIMIT's value; FILE_OUT_OF_LIMIT and MAX_CLOUD_FILE_NUM_LIMIT are separate
     * codes.
     */
    public static final String FILESIZE_LIMIT = "fileSizeLimit";
    public static final String FILE_OUT_OF_LIMIT = "fileOutOfLimit";
    /**
     * The value's word order differs from the name, so match on the value, not a form built from
     * the name.
     */
    public static final String NO_AVAILABLE_STORE = "noStorageAvailable";

    public static final String SECURE_FILE_NOT_COMPANY_USER = "secureFileNotCompanyUser";
    public static final String OUTLINK_COUNT_LIMIT = "outLinkCountLimit";
    public static final String SECURE_FILE_NOT_COLLABORATOR = "secureFileNotCollaborator";

    public static final String FOLDER_TYPE_ERROR = "folderTypeError";
    public static final String SPECIAL_CHARACTER = "specialCharacter";
    public static final String CREATE_HISTORY_FAIL = "createHistoryFail";

    /**
     * Same text as CARD_NOT_EXISTS; CARD_NOT_FOUND below uses different wording and a lowercase
     * start.
     */
    public static final String VIP_CARD_NOT_EXISTS = "CardNotExists";
    public static final String CARD_NOT_FOUND = "cardNotFound";

    public static final String CHANGE_HEAD_PIC_FAIL = "changeHeadPicFail";
    public static final String CONTENT_EMPTY = "contentEmpty";
    public static final String NAME_NOT_CHANGED = "nameNotChanged";

    public static final String SECOND_VERIFY_FAIL = "SecondVerifyFail";

    /**
     * The value ends in Exist without a final s, unlike the value of FOLDER_NOT_EXISTS.
     */
    public static final String PARENT_NOT_EXISTS = "parentNotExist";

    // 名称重复
    public static final String NAME_REPEAT = "nameRepeat";
    public static final String NOT_ALLOW_TYPE = "notAllowType";
    public static final String NOT_ALLOW_CARD_TYPE = "notAllowCardType";

    /**
     * Same value as FOLDER_NOT_EXIST, so the two names are interchangeable in comparisons.
     */
    public static final String FOLDER_NOT_EXISTS = "folderNotExists";

    // 名称已存在
    public static final String NAME_EXIST = "nameExist";

    /**
     * Same value as GROUP_NOT_EXIST in the group block; GROUP_MEMBER_NOT_EXIST differs.
     */
    public static final String GROUP_NOT_EXISTS = "GroupNotExist";
    public static final String COUNT_OUT_OF_RANGE = "CountOutOfRange";
    public static final String LIGHT_LINK_CHKCODE_UPDATED = "lightlinkChkcodeUpdated";
    public static final String LIGHT_LINK_EXIST = "lightLinkExist";
    public static final String LIGHT_LINK_NOT_EXIST = "lightLinkNotExist";
    public static final String DOWN_FAIL = "downfail";

    public static final String NOT_LIGHTLINK_MEMBER = "notLightlinkMember";

    public static final String INVALID_INVITE_CODE = "InvalidInviteCode"; // 邀请码错误

    /**
     * Entirely lowercase, unlike the camel-case file codes such as FILE_NOT_UPLOADED.
     */
    public static final String FILE_TIMEOUT = "filetimeout";

    public static final String INVALID = "invalid";
    public static final String NOT_FILE_TYPE = "notFileType";
    public static final String NOT_IN_CONTACTS = "notInContacts";
    public static final String NOT_PREVIEW = "notPreview";
    /**
     * Contains spaces, like PERIOD_TOO_LARGE and USER_PRIVILEGE_NOT_RECORD.
     */
    public static final String OUT_OF_COMPANY = "out of company";
    /**
     * Distinct from SECRET_GROUP_PASSWORD_ERROR, so each is matched separately.
     */
    public static final String WRONG_PASSWORD = "wrongPassword";
}
