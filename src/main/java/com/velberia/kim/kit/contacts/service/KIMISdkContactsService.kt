/*
 * Declares what a contacts module offers callers: contact lookup, contact pickers, opening chats,
 * sharing, forwarding and group creation, and picker fragments to embed. Callers usually build an
 * OpenContactSelectParam and pass it to one of the open, share, forward or createGroupChat
 * methods. Results come back through callback objects, LiveData or a Flow. The companion constants
 * supply the integer codes those params expect and the Bundle keys for passing picker options to
 * fragments built by fetchContactFragment or fetchContactPickerFragment.
 */
package com.velberia.kim.kit.contacts.service

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.contacts.service.model.ContactSummary
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.contacts.service.model.UserInfo
import com.velberia.kim.kit.contacts.service.model.WorkStatus
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

import kotlinx.coroutines.flow.Flow

/**
 * Extends KIMISdkLinkupService, so an implementation must also meet that interface's members. No
 * method here has a default body, so threading, caching and error handling are all up to the
 * implementation.
 */
interface KIMISdkContactsService : KIMISdkLinkupService {

    /**
     * The constant groups (RESULT_TYPE, SCOPE, SEARCH_TYPE, SYNC_MESSAGE, FUNC) are separate code
     * spaces whose numbers overlap. For example, 1 is both SCOPE_IN_INNER_COMPANY and
     * FUNC_CREATE_GROUP_CHAT, so a value means something only in the field or key that holds it.
     */
    companion object {
        /**
         * Result-type codes. No member of this interface takes them as a parameter, so whoever
         * reads a picker result compares against these values directly.
         */
        const val RESULT_TYPE_FINISH_SELECT = 1
        const val RESULT_TYPE_SYNC_MESSAGE = 2

        //选人范围 企业内部
        const val SCOPE_IN_INNER_COMPANY = 1

        //选人范围 关联组织
        const val SCOPE_IN_ASSOCIATE = 2

        //选人范围 企业内部和关联组织
        const val SCOPE_IN_INNER_COMPANY_AND_ASSOCIATE = 3

        //选人范围 全部
        const val SCOPE_IN_ALL = 4


        // 搜索类型 未设置
        const val SEARCH_TYPE_NONE = -1

        // 搜索类型 普通的
        const val SEARCH_TYPE_P2P = 0

        // 搜索类型 联系人
        const val SEARCH_TYPE_CONTACTS = 1

        // 搜索类型 联系人和聊天记录
        const val SEARCH_TYPE_CONTACT_AND_CHAT = 2

        // 搜索类型 联系人和群聊
        const val SEARCH_TYPE_P2P_CONTACTS = 3

        //搜索类型 群聊和单聊
        const val SEARCH_TYPE_GROUP_P2P = 4


        // 不同步选中的联系人
        const val SYNC_MESSAGE_NOT = 0

        // 底部同步消息
        const val SYNC_MESSAGE_IN_BOTTOM = 1

        // 一个列表显示所有已经选择的人
        const val SYNC_MESSAGE_IN_LIST = 2

        // 功能类型 未知
        const val FUNC_NONE = 0

        // 功能类型 创建群聊
        const val FUNC_CREATE_GROUP_CHAT = 1

        // 功能类型 JSSDK 选人
        const val FUNC_JSSDK_CHOOSE_CONTACT = 2

        // 功能类型 群聊添加联系人
        const val FUNC_GROUP_CHAT_ADD_MEMBER = 3

        // 功能类型 标签批量添加聊天
        const val FUNC_TAG_BATCH_ADD_CHAT = 4

        // 功能类型 企业选人
        const val FUNC_SELECT_CORP_CONTACT = 5

        // 功能类型 待办选人
        const val FUNC_SELECTION_TODO = 6

        // 功能类型 文档选人 A 类
        const val FUNC_SELECTION_DOCS_CATEGORY_A = 7

        // 功能类型 文档选人 B 类
        const val FUNC_SELECTION_DOCS_CATEGORY_B = 8

        // 功能类型 会议SDK内嵌
        const val FUNC_MEETING_SDK = 9999

        // 选择类型 单聊@某人
        const val FUNC_SELECTION_P2P_ATSOMEONE = 7

        // 单选 参数
        const val PARAMS_SINGLE_MODE = "single_mode"

        // 默认选人 参数
        const val PARAMS_DEFAULT_USER = "default_user"

        // 最大选人上限
        const val MAX_USERS_SELECTED_PER_TIME = 400

        /**
         * 包含默认选人 参数
         */
        const val PARAMS_INCLUDE_DEFAULT_USER = "include_user"

        /**
         * 展示外部联系人入口 参数
         */
        const val PARAMS_EXTERNAL_CONTACT = "show_external_contact_entrance"

        /**
         * 功能类型 参数
         */
        const val PARAMS_FUN_TYPE = "func_type"

        /**
         * 选择最大人数的参数键
         */
        const val PARAMS_MAX_SELECT_COUNT = "max_select_count"

        /**
         * 请求选人结果的key
         */
        const val CONTACTS_REQUEST_KEY = "request_key"

        /**
         * 选人页面 点击事件
         */
        const val CONTACTS_OPERATE_KEY = "operate"

        /**
         * 选人页面已选用户的key
         */
        const val CONTACTS_SELECT_USERS_KEY = "selectUsersKey"

        /**
         * 选人页面多选事件
         */
        const val CONTACTS_CAN_MULTIPLE_SELECT = "canMultipleSelect"

        /**
         * 选人页面多选选人
         */
        const val CONTACTS_MULTI_SELECT_USERS = "selectUsers"

        /**
         * 多选模式
         */
        const val CONTACTS_MULTI_SELECT_MODE = "multiSelectMode"

        /**
         * 多选选人最大数量
         */
        const val CONTACTS_MAX_SELECT_COUNT = "max_count_num"

        /**
         * 选择类型
         */
        const val CONTACTS_SELECT_TYPE = "selectType"

        /**
         * 选人页面是否用新的顶部
         */
        const val CONTACTS_USE_NEW_WAY = "contacts_new_way"

        /**
         * 选人页面是否使用页面背景色
         */
        const val CONTACT_BG = "bg"

        /**
         * ok按钮的文字
         */
        const val OK_BUTTON_TEXT = "ok_button_text"

        /**
         * 状态栏的padding
         */
        const val CONTACTS_STATUS_BAR_PADDING = "status_bar_padding"

        /**
         * 选人页面recentChattype
         */
        const val PARAMS_RECENT_CHAT_TYPE = "recentChatType"

        /**
         * 选人页面是否展示已选择的人
         */
        const val CONTACTS_SHOULD_SHOW_SELECTED_USER = "shouldShowSelectedUser"
    }


    /**
     * Mutable holder for picker options. Only assumerId, tag and requestCode are non-null with
     * defaults. Every other field starts as null, so an implementation can tell an option left
     * unset from one set to false or 0. Reusing one instance across calls carries its earlier
     * settings along.
     */
    class OpenContactSelectParam {

        // 下面是通用参数 开始
        var assumerId = ""

        /**
         * Default tag used when the caller does not overwrite it.
         */
        var tag: String = "openContactsByActivity"
        // 下面是通用参数 结束


        var funcType: Int? = null

        /**
         * Bounded to Fragment subclasses, so only a Fragment type can be stored here. It holds a
         * class, not an instance.
         */
        var fromFragmentClass: Class<out Fragment>? = null

        // 最大选择人数
        var maxSelectCount: Int? = null

        // 页面和选人列表的类型，是否是单选
        var singleMode: Boolean? = null

        // 默认选人的列表
        var defaultUsers: LongArray? = null

        // 请求code
        var requestCode: Int = 1

        /**
         * Meant for a SEARCH_TYPE_ code. Null (not set at all) is a different state from
         * SEARCH_TYPE_NONE, which is -1.
         */
        var searchType: Int? = null

        /**
         * Meant for a SCOPE_IN_ code, from 1 (inner company) through 4 (all).
         */
        var searchScopes: Int? = null

        var isRelatedOrganizations: Boolean? = null

        var isOpenFromBottom: Boolean? = null

        var privilegeModel: Boolean? = null

        var returnUserOnly: Boolean? = null

        //常用聊天的展示类型
        var recentChatType: Int? = null

        /**
         * Typed Int, unlike title, so it holds a numeric value for the button text rather than the
         * text itself.
         */
        var okButtonText: Int? = null

        var syncMessageData: SyncMessageData? = null

        var shareModel: BaseShareModel? = null

        /**
         * The id arrays here use Long elements, the same type the lookup methods below take as
         * thirdPartyId.
         */
        var pickedUsers: LongArray? = null

        var pickedDepartments: LongArray? = null

        var dataSource: LongArray? = null

        var defaultChats: LongArray? = null

        var excludeChats: LongArray? = null

        var isSupportSelectDepartment: Boolean? = null

        var isSupportSelectGroupMember: Boolean? = null

        var showGroupEntrance: Boolean? = null

        var includeDefaultUser: Boolean? = null

        var showRecent: Boolean? = null

        var showExternalContactEntrance: Boolean? = null

        var useRoundBg: Boolean? = null

        var title: String? = null

        var singleModeForDetail: Boolean? = null

        /**
         * A String, the same type openContactsDepartment takes as its jumpDepartment argument.
         */
        var jumpDepartment: String? = null


        companion object {

            /**
             * Each call returns a fresh instance, so a caller can adjust it without affecting
             * other callers. It sets multi-select (singleMode false), includes default users, sets
             * funcType to FUNC_CREATE_GROUP_CHAT (1), turns on privilegeModel and caps selection
             * at MAX_USERS_SELECTED_PER_TIME (400). All other nullable fields stay null.
             */
            fun defaultCreateGroupParam(): OpenContactSelectParam {
                val param = OpenContactSelectParam()
                param.singleMode = false
                param.includeDefaultUser = true
                param.funcType = FUNC_CREATE_GROUP_CHAT
                param.privilegeModel = true
                param.maxSelectCount = MAX_USERS_SELECTED_PER_TIME
                return param
            }
        }

    }

    /**
     * 获取用户信息的LiveData
     */
    fun getContactSummaryLiveData(thirdPartyId: Long): LiveData<ContactSummary?>

    /**
     * 获取缓存中的用户信息
     */
    fun getContactSummary(thirdPartyId: String): ContactSummary?

    /**
     * 获取用户信息
     */
    fun getContactSummary(thirdPartyId: Long, onError: Consumer<String?>?)

    /**
     * 设置渠道码
     */
    fun setChannelCode(channelCode: String?)

    /**
     * 打开通讯录tab页
     */
    fun getContactHomeTabFragment(openContactSelectParam: OpenContactSelectParam): Fragment

    /**
     * Takes a Fragment as the host, plus an optional target fragment that may be null.
     */
    fun openMeContacts(
        context: Fragment,
        toFragment: Fragment?,
        openContactSelectParam: OpenContactSelectParam
    )

    fun openInviteExternalContactPage(activity: Activity)

    /**
     * 打开聊天页面
     */
    fun openChat(context: Context, assumerId: String, thirdPartId: Long)

    /**
     * Same as the overload above but without an assumerId argument.
     */
    fun openChat(context: Context, thirdPartyId: Long)


    /**
     * Shortest share overload. It has no dialog or animation flags, so the implementation chooses
     * those.
     */
    fun share(context: Context, openContactSelectParam: OpenContactSelectParam, shareCallback: ShareCallback?)

    /**
     * withNoAnimationStart is a nullable Boolean, so null (leave it to the implementation) differs
     * from an explicit false.
     */
    fun share(
        context: Context,
        openContactSelectParam: OpenContactSelectParam,
        withNoAnimationStart: Boolean?,
        shareCallback: ShareCallback?
    )

    /**
     * Adds isFromDialog on top of the previous overload. All three share overloads report through
     * the same ShareCallback type.
     */
    fun share(
        context: Context,
        openContactSelectParam: OpenContactSelectParam,
        isFromDialog: Boolean,
        withNoAnimationStart: Boolean?,
        shareCallback: ShareCallback?
    )

    /**
     * 拉群
     */
    fun createGroupChat(
        activity: FragmentActivity,
        openContactSelectParam: OpenContactSelectParam,
        createGroupCallback: CreateGroupCallback?
    )

    /**
     * Takes the messages as a MutableList together with a merge flag and a picker param. The
     * outcome reaches shareCallback, the same callback type the share methods use.
     */
    fun forward(
        context: Context,
        fromUserId: String,
        fromActionId: String,
        msgList: MutableList<KIMCoreMessage>,
        isMerge: Boolean,
        param: OpenContactSelectParam,
        shareCallback: ShareCallback?,
    )

    /**
     * 打开选人页面，一般跳转过来
     *
     * @param activity 过来的activity
     * @param openContactSelectParam
     * @param contactsSelectCallback
     */
    fun openContacts(
        activity: FragmentActivity,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    )

    /**
     * Takes the same argument types as openContacts(Context, ...), so only the method name decides
     * which one a call reaches.
     */
    fun openContactsPickerWithDataSource(
        context: Context,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    )


    /**
     * The openContacts overloads differ only by host type (FragmentActivity, Fragment, Context).
     * Kotlin picks the most specific match, so a FragmentActivity argument goes to the
     * FragmentActivity version even though it is also a Context.
     */
    fun openContacts(
        activity: Fragment,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    )

    /**
     * Most general host type; used when the caller has neither a FragmentActivity nor a Fragment.
     */
    fun openContacts(
        activity: Context,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    )

    /**
     * Its callback is typed on ContactUser only, unlike openContacts, whose callback also carries
     * Department.
     */
    fun openContactPicker(
        context: Context,
        openContactSelectParam: OpenContactSelectParam,
        isFromDialog: Boolean,
        withNoAnimationStart: Boolean?,
        contactsPickerCallback: ContactsPickerCallback<ContactUser>?
    )

    /**
     * 获取选人页面的fragment
     *
     * @param bundle 选人参数
     * @param requestKey 请求选人结果的key
     */
    fun fetchContactFragment(
        bundle: Bundle?,
        requestKey: String
    ): Fragment

    /**
     * 获取可选人的fragment类列表
     */
    fun getSelectableContactsFragmentClasses(): List<Class<*>>?

    /**
     * 是否是选人fragment
     */
    fun isContactsFragment(fragment: Fragment?): Boolean

    /**
     * 更新备注名
     */
    fun updateRemarkName(thirdPartyId: Long, remark: String)

    /**
     * Unlike updateRemarkName, it returns a Flow, so the caller collects it to receive the Boolean
     * outcome.
     */
    fun setRemarkName(thirdPartyId: Long, remark: String): Flow<Boolean>

    /**
     * 获取联系人信息
     */
    fun getUserSummary(thirdPartyId: Long, onError: Consumer<String?>?)

    /**
     * 更新在线状态
     */
    fun updateWorkStatus(thirdPartyId: Long, workStatus: WorkStatus)

    /**
     * Synchronous lookup that returns null when no local UserInfo is available. Use
     * getUserInfoLiveData to observe later changes instead.
     */
    fun getUserInfoLocal(thirdPartyId: Long): UserInfo?


    fun getUserInfoLiveData(thirdPartyId: Long): LiveData<UserInfo?>

    /**
     * 是否开启了外部联系人
     */
    fun externalContactEntryIsOpen(): Boolean

    /**
     * Takes a department as a String, matching OpenContactSelectParam.jumpDepartment.
     */
    fun openContactsDepartment(activity: FragmentActivity, jumpDepartment: String)

    /**
     * 打开选人浏览器
     *
     * @param activity 过来的activity
     * @param openContactSelectParam
     */
    fun openContactByBrowser(
        activity: FragmentActivity?,
        openContactSelectParam: OpenContactSelectParam,
    )

    /**
     * Accepts null as well as true or false.
     */
    fun setSupportConfig(support: Boolean?)

    /**
     * Registers a callback of type IContactsTabIndexCallback.
     */
    fun setTabIndexCallback(callback: IContactsTabIndexCallback)


    /**
     * Like fetchContactFragment, but also takes useRoundBg, the same option OpenContactSelectParam
     * carries as a field.
     */
    fun fetchContactPickerFragment(params: Bundle?, useRoundBg: Boolean, requestKey: String): Fragment
}
