/*
 * Defines the extra keys and static helpers that pass options into the contacts picker and carry
 * its results back. Setters write to an Intent, option getters read from the receiving side's
 * Bundle, and result getters read users, departments, share outcomes and sync-message data from a
 * returned Intent. Getters that check for null return a default, null or an empty container. The
 * others dereference their argument directly, so callers must pass a non-null one. Some values are
 * stored as Serializable rather than as primitives, and their getters read them the same way.
 */
package com.velberia.kim.kit.contacts.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.velberia.kim.kit.contacts.constant.Visibility;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.velberia.kim.kit.contacts.service.model.SyncMessageData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * Description:查看组织时的相关工具类
 * <p>该类主要用于外部业务与组织页面交互时的参数传递</p>
 */
public final class KIMContactsUtils {

    /**
     * 指定人员的查询范围
     */
    public static final String PARAMS_DATA_SOURCE_USER = "data_source_user";

    /**
     * String read by getJumpDepartment.
     */
    public static final String PARAMS_JUMP_DEPARTMENT = "jump_department";

    /**
     * 指定人员查询的功能类型
     */
    public static final String PARAMS_FUNC_TYPE = "func_type";

    /**
     * 返回的人员数据，所有的人员均放在一起返回
     */
    public static final String PARAMS_SELECTED_USER = "selected_user";

    /**
     * Holds the Department array written by putDepartment and read back by getDepartment as a
     * Parcelable array.
     */
    public static final String PARAMS_SELECTED_DEPARTMENT = "selected_department";

    /**
     * 默认选取的人员
     */
    public static final String PARAMS_DEFAULT_USER = "default_user";

    /**
     * 需要排除的会话
     */
    public static final String PARAMS_EXCLUDE_CHAT = "exclude_chat";

    /**
     * 返回结果类型
     */
    public static final String PARAMS_RESULT_TYPE = "result_type";

    /**
     * 只返回人员
     */
    public static final String PARAMS_RETURN_USER_ONLY = "return_user_only";

    /**
     * Boolean written by setShowRecent and read by isShowRecent.
     */
    public static final String PARAMS_SHOW_RECENT = "show_recent";

    /**
     * Boolean written by setShowExternalContactEntrance and read by isShowExternalContactEntrance.
     */
    public static final String PARAMS_SHOW_EXTERNAL_CONTACT_ENTRANCE = "show_external_contact_entrance";

    /**
     * Int written by setRecentChatType and read by isRecentChatType.
     */
    public static final String PARAMS_RECENT_CHAT_TYPE = "recentChatType";

    /**
     * 搜索类型
     */
    public static final String PARAMS_SEARCH_TYPE = "searchType";

    /**
     * 是否显示关联组织
     */
    public static final String PARAMS_RELATED_ORGANIZATIONS = "relatedOrganizations";

    /**
     * Boolean read by isShowChatGroup.
     */
    public static final String PARAMS_SHOW_GROUP_ENTRANCE = "show_group_entrance";

    /**
     * 默认选中的会话
     */
    public static final String PARAMS_DEFAULT_CHAT = "default_chat";

    /**
     * 固定传入人员
     */
    public static final String PARAMS_PICKED_USER = "picked_user";

    /**
     * 固定传入部门
     */
    public static final String PARAMS_PICKED_DEPARTMENT = "picked_department";

    public static final String PARAMS_SYNC_MSG_SELECTED_USER = "sync_msg_selected_user";

    /**
     * 确认按钮的文本资源id
     */
    public static final String OK_BUTTON_TEXT = "ok_button_text";

    /**
     * 当前页面的界面title
     */
    public static final String PARAMS_TITLE = "title";

    /**
     * 是否仅支持单选
     */
    public static final String PARAMS_SINGLE_MODE = "single_mode";

    /**
     * Boolean written by setPrivilegeMode and read by isPrivilegeMode.
     */
    public static final String PARAMS_PRIVILEGE_MODE = "privilege_mode";

    /**
     * Boolean written by setSingleModeForDetail and read by isSingleModeForDetail.
     */
    public static final String PARAMS_SINGLE_MODE_FOR_DETAIL = "single_mode_for_detail";

    /**
     * 设置当前页面是否为选择模式
     */
    public static final String PARAMS_SELECT_MODE = "select_mode";

    /**
     * 设置选取人员的最大数目
     */
    public static final String PARAMS_MAX_SELECT_COUNT = "max_select_count";

    /**
     * Boolean written by setIncludeDefaultUser and read by isIncludeDefaultUser.
     */
    public static final String PARAMS_INCLUDE_DEFAULT_USER = "include_user";

    /**
     * Int written by setSearchScope; getSearchScope uses 4 when it is absent.
     */
    public static final String PARMAS_SEARCH_SCOPE = "search_scope";

    public static final String PARAMS_FROM_CLAZZ = "clazz";

    public static final String PARMAS_SEARCH_SOURCE = "search_source";

    public static final String PARAMS_START_FROM_BOTTOM = "start_from_bottom";

    /**
     * Boolean written by setIsSupportSelectDepartment and read by isSupportSelectDepartment.
     */
    public static final String PARAMS_IS_SUPPORT_SELECT_DEPARTMENT = "isSupportSelectDepartmentFunc";
    /**
     * Boolean read by isSupportSelectGroupMember.
     */
    public static final String PARAMS_IS_SUPPORT_SELECT_GROUP_MEMBER = "isSupportSelectGroupMember";

    /**
     * Returned by getResultType when the int extra is missing.
     */
    public static final int NO_VALUE = -1;

    /**
     * A null bundle or an absent key both give null.
     */
    public static long[] getDataSourceUsers(Bundle args) {
        if (args == null){
            return null;
        }

        return args.getLongArray(PARAMS_DATA_SOURCE_USER);
    }

    /**
     * Requires a non-null bundle; an absent key gives 0.
     */
    public static int getFuncType(Bundle bundle) {
        return bundle.getInt(PARAMS_FUNC_TYPE, 0);
    }

    /**
     * Requires a non-null bundle; an absent key gives scope 4.
     */
    public static int getSearchScope(Bundle bundle) {
        return bundle.getInt(PARMAS_SEARCH_SCOPE, 4);
    }

    /**
     * Reads the literal key "assumerId", which has no constant in this class; a null bundle or an
     * absent key gives the empty string.
     */
    public static String getAssumerId(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("assumerId", "");
    }

    public static void setTitle(Intent srcIntent, String title) {
        srcIntent.putExtra(PARAMS_TITLE, title);
    }

    public static void setTitle(Bundle bundle, String title) {
        bundle.putString(PARAMS_TITLE, title);
    }

    public static void setBackVisible(Bundle bundle, @Visibility int visibility) {
        // The value is boxed and stored with putSerializable rather than putInt, so getBackVisible
        // must read it through getSerializable.
        bundle.putSerializable(PARAMS_BACK_VISIBLE, visibility);
    }

    public static int getBackVisible(Bundle bundle, @Visibility int defaultVisibility) {
        // Any value that is not an Integer, including absence, yields defaultVisibility; the
        // bundle must be non-null.
        Serializable visibility = bundle.getSerializable(PARAMS_BACK_VISIBLE);
        if (visibility != null && visibility instanceof Integer) {
            return (Integer) visibility;
        } else {
            return defaultVisibility;
        }
    }

    /**
     * Null when the title is absent; args must be non-null.
     */
    public static String getTitle(Bundle args) {
        return args.getString(PARAMS_TITLE);
    }

    public static boolean isSingleMode(Bundle args, boolean defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_SINGLE_MODE, defaultValue);
    }

    public static boolean isPrivilegeMode(Bundle args, boolean defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_PRIVILEGE_MODE, defaultValue);
    }

    /**
     * Reads a serializable Boolean and returns null when the key is absent, so callers must check
     * before unboxing. A value of another type throws ClassCastException.
     */
    public static Boolean isShowRelatedOrganizations(Bundle args){
        return (Boolean) args.getSerializable(PARAMS_RELATED_ORGANIZATIONS);
    }

    public static boolean isSelectMode(Bundle args, boolean defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_SELECT_MODE, defaultValue);
    }

    public static boolean isSupportSelectDepartment(Bundle args, boolean defaultValue) {
        if(args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_IS_SUPPORT_SELECT_DEPARTMENT, defaultValue);
    }

    public static boolean isSupportSelectGroupMember(Bundle args, boolean defaultValue) {
        if(args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_IS_SUPPORT_SELECT_GROUP_MEMBER, defaultValue);
    }

    public static boolean isSingleModeForDetail(Bundle args, boolean defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_SINGLE_MODE_FOR_DETAIL, defaultValue);
    }


    public static void setSingleMode(Intent srcIntent, boolean singleMode) {
        srcIntent.putExtra(PARAMS_SINGLE_MODE, singleMode);
    }

    public static void setPrivilegeMode(Intent srcIntent, boolean privilegeMode) {
        srcIntent.putExtra(PARAMS_PRIVILEGE_MODE, privilegeMode);
    }

    public static void setSelectMode(Intent srcIntent, boolean selectMode) {
        // The boxed argument makes Java choose the putExtra overload that takes a Serializable
        // over the boolean one. The stored object is still a Boolean, which isSelectMode reads
        // with getBoolean.
        srcIntent.putExtra(PARAMS_SELECT_MODE, new Boolean(selectMode));
    }

    public static void setIsSupportSelectDepartment(Intent srcIntent, boolean defaultValue){
        srcIntent.putExtra(PARAMS_IS_SUPPORT_SELECT_DEPARTMENT, defaultValue);
    }

    public static void setSingleModeForDetail(Intent srcIntent, boolean singleModeForDetail) {
        srcIntent.putExtra(PARAMS_SINGLE_MODE_FOR_DETAIL, singleModeForDetail);
    }

    /**
     * Null args or an absent key gives defaultValue.
     */
    public static int getMaxSelectCount(Bundle args, int defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getInt(PARAMS_MAX_SELECT_COUNT, defaultValue);
    }

    public static boolean isReturnUserOnly(Bundle args, boolean defaultValue) {
        if (args == null){
            return defaultValue;
        }
        return args.getBoolean(PARAMS_RETURN_USER_ONLY, defaultValue);
    }

    /**
     * Unlike most boolean getters here, this one does not null-check the bundle.
     */
    public static boolean isIncludeDefaultUser(Bundle bundle, boolean defaultValue) {
        return bundle.getBoolean(PARAMS_INCLUDE_DEFAULT_USER, defaultValue);
    }


    public static void setFuncType(Intent srcIntent, int funcType) {
        srcIntent.putExtra(PARAMS_FUNC_TYPE, funcType);
    }

    public static void setSearchScope(Intent srcIntent, int searchScope) {
        srcIntent.putExtra(PARMAS_SEARCH_SCOPE, searchScope);
    }


    public static void addDefaultUsers(Intent srcIntent, long[] users) {
        srcIntent.putExtra(PARAMS_DEFAULT_USER, users);
    }

    public static void addExcludeChats(Intent srcIntent, long[] users) {
        srcIntent.putExtra(PARAMS_EXCLUDE_CHAT, users);
    }

    public static void addPickedUsers(Intent srcIntent, long[] users) {
        srcIntent.putExtra(PARAMS_PICKED_USER, users);
    }

    public static void addPickedDepartment(Intent srcIntent, long[] departments) {
        srcIntent.putExtra(PARAMS_PICKED_DEPARTMENT, departments);
    }

    /**
     * Stores an int that getOkButtonText reads back; the constant's comment describes it as a text
     * resource id.
     */
    public static void setOkButtonText(Intent intent, int okButtonRes) {
        intent.putExtra(OK_BUTTON_TEXT, okButtonRes);
    }

    public static void setShowRecent(Intent srcIntent, boolean showRecent) {
        srcIntent.putExtra(PARAMS_SHOW_RECENT, showRecent);
    }
    public static void setShowExternalContactEntrance(Intent srcIntent, boolean showRecent) {
        srcIntent.putExtra(PARAMS_SHOW_EXTERNAL_CONTACT_ENTRANCE, showRecent);
    }

    public static void setRecentChatType(Intent srcIntent, int showRecent) {
        srcIntent.putExtra(PARAMS_RECENT_CHAT_TYPE, showRecent);
    }

    public static void setMaxSelectCount(Intent srcIntent, int maxSelectCount) {
        srcIntent.putExtra(PARAMS_MAX_SELECT_COUNT, maxSelectCount);
    }

    public static void setReturnUserOnly(Intent srcIntent, boolean returnUserOnly) {
        srcIntent.putExtra(PARAMS_RETURN_USER_ONLY, returnUserOnly);
    }

    public static void setIncludeDefaultUser(Intent srcIntent, boolean include) {
        srcIntent.putExtra(PARAMS_INCLUDE_DEFAULT_USER, include);
    }

    /**
     * This getter and the ones down to isSearchType dereference the bundle without a null check.
     */
    public static boolean isShowRecent(Bundle bundle, boolean defValue) {
        return bundle.getBoolean(PARAMS_SHOW_RECENT, defValue);
    }
    public static boolean isShowExternalContactEntrance(Bundle bundle, boolean defValue) {
        return bundle.getBoolean(PARAMS_SHOW_EXTERNAL_CONTACT_ENTRANCE, defValue);
    }

    public static boolean isShowChatGroup(Bundle bundle, boolean defValue) {
        return bundle.getBoolean(PARAMS_SHOW_GROUP_ENTRANCE, defValue);
    }

    /**
     * Returns the int stored by setRecentChatType, or defValue when absent.
     */
    public static int isRecentChatType(Bundle bundle, int defValue) {
        return bundle.getInt(PARAMS_RECENT_CHAT_TYPE, defValue);
    }

    /**
     * Returns the int under PARAMS_SEARCH_TYPE, or defValue when absent.
     */
    public static int isSearchType(Bundle bundle, int defValue) {
        return bundle.getInt(PARAMS_SEARCH_TYPE, defValue);
    }

    /**
     * A null bundle or an absent key gives null, as in the long-array getters that follow.
     */
    public static long[] getDefaultUsers(Bundle args) {
        if (args == null){
            return null;
        }

        return args.getLongArray(PARAMS_DEFAULT_USER);
    }

    public static long[] getExcludeChats(Bundle args) {
        if (args == null){
            return null;
        }

        return args.getLongArray(PARAMS_EXCLUDE_CHAT);
    }

    public static long[] getDefaultChats(Bundle args) {
        if (args == null) {
            return null;
        }
        return args.getLongArray(PARAMS_DEFAULT_CHAT);
    }

    public static long[] getPickedUsers(Bundle args) {
        if (args == null) {
            return null;
        }
        return args.getLongArray(PARAMS_PICKED_USER);
    }

    public static long[] getPickedDepartment(Bundle args) {
        if (args == null) {
            return null;
        }
        return args.getLongArray(PARAMS_PICKED_DEPARTMENT);
    }

    /**
     * defaultValue is used when args is null or lacks the key.
     */
    public static int getOkButtonText(Bundle args, int defaultValue) {
        if (args == null) {
            return defaultValue;
        }
        return args.getInt(OK_BUTTON_TEXT, defaultValue);
    }

    public static void putResult(Intent intent, ContactUser... users) {
        // The users are copied into an ArrayList so they travel as a Serializable extra, the form
        // getResult casts back; calling with no users stores an empty list.
        ArrayList<ContactUser> usersList = new ArrayList<>(users.length);
        for (int index = 0; index < users.length; index++) {
            usersList.add(users[index]);
        }
        intent.putExtra(PARAMS_SELECTED_USER, usersList);
    }

    public static void putResultType(Intent intent, int resultTYpe) {
        intent.putExtra(PARAMS_RESULT_TYPE, resultTYpe);
    }

    public static int getResultType(Intent intent) {
        // An absent extra gives NO_VALUE, which is -1.
        return intent.getIntExtra(PARAMS_RESULT_TYPE, NO_VALUE);
    }

    /**
     * Never returns null: a null intent or a missing extra gives an empty array.
     */
    public static ContactUser[] getResult(Intent data) {
        if (data == null) {
            return new ContactUser[0];
        }
        // A value of another Serializable type under this key would throw ClassCastException at
        // this cast.
        ArrayList<ContactUser> list = (ArrayList<ContactUser>) data.getSerializableExtra(PARAMS_SELECTED_USER);
        if (list != null) {
            ContactUser[] users = new ContactUser[list.size()];
            for (int index = 0; index < list.size(); index++) {
                users[index] = list.get(index);
            }
            return users;
        } else {
            return new ContactUser[0];
        }
    }

    public static void putDepartment(Intent srcIntent, Department... department) {
        // The varargs array is stored as a single array extra, which getDepartment reads with
        // getParcelableArrayExtra.
        srcIntent.putExtra(PARAMS_SELECTED_DEPARTMENT, department);
    }

    public static Department[] getDepartment(Intent srcIntent) {
        if (srcIntent == null) {
            return new Department[0];
        }
        Parcelable[] parcelableArrayExtra = srcIntent.getParcelableArrayExtra(PARAMS_SELECTED_DEPARTMENT);
        if (parcelableArrayExtra != null) {
            // Casting element by element yields a real Department[] whatever the runtime type of
            // the returned array; a null intent or a missing extra gives an empty array.
            Department[] departments = new Department[parcelableArrayExtra.length];
            for (int index = 0; index < parcelableArrayExtra.length; index++) {
                departments[index] = (Department) parcelableArrayExtra[index];
            }
            return departments;
        } else {
            return new Department[0];
        }
    }

    public static String getJumpDepartment(Bundle args) {
        // Null when absent; args must be non-null.
        return args.getString(PARAMS_JUMP_DEPARTMENT);
    }

    /**
     * 分享成功的人员信息集合
     */
    public static final String CONTACTS_SHARE_RESULT_SUCCESS = "contacts_share_result_success";


    /**
     * 分享失败的人员信息集合
     */
    public static final String CONTACTS_SHARE_RESULT_FAILED = "contacts_share_result_failed";

    /**
     * A null intent is ignored.
     */
    public static void putSuccessResult(Intent intent, ArrayList<ContactUser> success) {
        if (intent == null) {
            return;
        }
        intent.putExtra(CONTACTS_SHARE_RESULT_SUCCESS, success);
    }

    public static void putFailedResult(Intent intent, ArrayList<ContactUser> fails) {
        if (intent == null) {
            return;
        }
        intent.putExtra(CONTACTS_SHARE_RESULT_FAILED, fails);
    }

    /**
     * Never returns null: a null intent, an absent extra, a non-ArrayList value or an exception
     * while reading all give a new empty list. Element types are not checked, so a list of other
     * objects fails only when its elements are used as ContactUser.
     */
    public static ArrayList<ContactUser> getSuccessResult(Intent intent) {
        if (intent == null) {
            return new ArrayList<>();
        }

        try {
            Serializable serializable = intent.getSerializableExtra(CONTACTS_SHARE_RESULT_SUCCESS);
            if (serializable == null) {
                return new ArrayList<>();
            }

            if (serializable instanceof ArrayList) {
                return (ArrayList<ContactUser>) serializable;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Mirrors getSuccessResult for the failed-share key, with the same fallbacks.
     */
    public static ArrayList<ContactUser> getFailedResult(Intent intent) {
        if (intent == null) {
            return new ArrayList<>();
        }

        try {
            Serializable serializable = intent.getSerializableExtra(CONTACTS_SHARE_RESULT_FAILED);
            if (serializable == null) {
                return new ArrayList<>();
            }

            if (serializable instanceof ArrayList) {
                return (ArrayList<ContactUser>) serializable;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public static final String PARAMS_SYNC_MESSAGE_DATA = "sync_message_data";
    /**
     * Read back by either getSyncMessagesData overload.
     */
    public static void setSyncMessagesData(Intent intent, SyncMessageData syncMessageData) {
        intent.putExtra(PARAMS_SYNC_MESSAGE_DATA, syncMessageData);
    }

    public static SyncMessageData getSyncMessagesData(Bundle bundle) {
        SyncMessageData result = null;
        // Any value that is not a SyncMessageData, including absence, falls back to
        // SyncMessageData.Companion.defaultSyncData(); the bundle must be non-null.
        Serializable serializable = bundle.getSerializable(PARAMS_SYNC_MESSAGE_DATA);
        if (serializable instanceof SyncMessageData) {
            result = (SyncMessageData) serializable;
        } else {
            result = SyncMessageData.Companion.defaultSyncData();
        }
        return result;
    }

    public static SyncMessageData getSyncMessagesData(Intent intent) {
        SyncMessageData result = null;
        // Same fallback as the Bundle overload, reading from the intent's extras; the intent must
        // be non-null.
        Serializable serializable = intent.getSerializableExtra(PARAMS_SYNC_MESSAGE_DATA);
        if (serializable instanceof SyncMessageData) {
            result = (SyncMessageData) serializable;
        } else {
            result = SyncMessageData.Companion.defaultSyncData();
        }
        return result;
    }


    /**
     * 返回按钮是否可见
     */
    public static final String PARAMS_BACK_VISIBLE = "back_visible";

    private KIMContactsUtils(){}
}
