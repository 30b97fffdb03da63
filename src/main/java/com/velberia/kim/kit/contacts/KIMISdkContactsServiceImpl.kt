/*
 * Opens the contact selection, contact picker, home-tab and department screens, reads and updates
 * cached user and contact-summary data, and hands forwarding, sharing and group creation to helper
 * classes. Each public opener ends in innerOpenContacts or innerOpenContactPicker. These adjust
 * the OpenContactSelectParam by its funcType, flatten it with openContactParam2Bundle, attach the
 * selection callback and navigate with KIM.getService().goPage. When the context is a
 * FragmentActivity, a placeholder callback goes into the arguments and the real callback is handed
 * to a listen fragment; otherwise the callback itself is serialized into the bundle. The
 * companion's mutable fields (channelCode, isSupportExternalTag, tabIndexCallback) are shared by
 * every instance and changed only through the setters at the end. When KEContactsHelper.enable()
 * is true, contact opening and sharing go through KEContactsHelper instead.
 */
package com.velberia.kim.kit.contacts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.contacts.api.ContactsService
import com.velberia.kim.kit.contacts.api.model.Contact
import com.velberia.kim.kit.contacts.data.ContactsRepository
import com.velberia.kim.kit.contacts.db.ContactsDatabase
import com.velberia.kim.kit.contacts.db.converter.model.MarkNameDo
import com.velberia.kim.kit.contacts.db.converter.model.WorkStatusDo
import com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity
import com.velberia.kim.kit.contacts.db.entity.UserEntity
import com.velberia.kim.kit.contacts.fragment.ContactsFragment
import com.velberia.kim.kit.contacts.fragment.ContactsFragmentTab3
import com.velberia.kim.kit.contacts.fragment.ExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.InviteExternalContactsFragment
import com.velberia.kim.kit.contacts.fragment.KIMContactPickerFragment
import com.velberia.kim.kit.contacts.fragment.home.HomeTabContactsFragment
import com.velberia.kim.kit.contacts.service.ContactsPickerCallback
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.CreateGroupCallback
import com.velberia.kim.kit.contacts.service.IContactsTabIndexCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService.OpenContactSelectParam
import com.velberia.kim.kit.contacts.service.ShareCallback
import com.velberia.kim.kit.contacts.service.model.ContactSummary
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.contacts.service.model.UserInfo
import com.velberia.kim.kit.contacts.service.model.WorkStatus
import com.velberia.kim.kit.contacts.userdetail.startChatWith
import com.velberia.kim.kit.contacts.userdetail.startContactsDepartment
import com.velberia.kim.kit.contacts.util.ContactCacheUtil
import com.velberia.kim.kit.contacts.util.share.ContactsPickerListenFragment
import com.velberia.kim.kit.contacts.util.share.ContactsSelectListenFragment
import com.velberia.kim.kit.contacts.util.share.FakeContactsPickerCallback
import com.velberia.kim.kit.contacts.util.share.FakeContactsSelectCallback
import com.velberia.kim.kit.contacts.util.share.KCreateGroupHelper
import com.velberia.kim.kit.contacts.util.share.KMessageForwardUtil
import com.velberia.kim.kit.contacts.util.share.KShareHelper
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager
import kotlinx.coroutines.flow.Flow

class KIMISdkContactsServiceImpl : KIMISdkContactsService {

    /**
     * Process-wide state and bundle helpers, shared by every instance of this service because they
     * live in the companion object.
     */
    companion object {

        /**
         * Bundle key under which innerOpenContactPicker stores either a FakeContactsPickerCallback
         * placeholder or the caller's picker callback.
         */
        const val CONTACTS_PICKER_CALLBACK = "contacts_picker_callback"

        /**
         * Bundle key under which innerOpenContacts stores either a FakeContactsSelectCallback
         * placeholder or the caller's select callback.
         */
        const val CONTACTS_SELECT_CALLBACK = "contacts_select_callback"

        const val MAX_USERS_SELECTED_PER_TIME = 400

        const val REQUEST_CODE_CREATE_GROUP = 0x01

        @JvmField
        var isSupportExternalTag: Boolean? = true

        /**
         * Nullable and starts as an empty string; only setChannelCode changes it, and that change
         * is seen by every instance.
         */
        @JvmField
        var channelCode: String? = ""

        /**
         * Starts as a TabIndexProviderDefaultImpl and is replaced only through
         * setTabIndexCallback; the replacement applies to the whole process.
         */
        var tabIndexCallback: IContactsTabIndexCallback = TabIndexProviderDefaultImpl()


        /**
         * Flattens every field of the param into a new Bundle. Each nullable field is written only
         * when it is non-null, so a null field leaves its key absent rather than storing a default
         * value. The keys are plain strings, so any screen that reads these arguments must use
         * exactly the same spelling.
         */
        fun openContactParam2Bundle(openContactSelectParam: OpenContactSelectParam): Bundle {
            return Bundle().apply {
                openContactSelectParam.title?.let { putString("title", it) }
                // Written unconditionally, even when assumerId is null; innerOpenContacts later
                // overwrites this entry with its own assumerId argument.
                putString("assumerId", openContactSelectParam.assumerId)
                openContactSelectParam.singleMode?.let { putBoolean("single_mode", it) }
                openContactSelectParam.includeDefaultUser?.let { putBoolean("include_user", it) }
                openContactSelectParam.returnUserOnly?.let {
                    putBoolean(
                        "return_user_only",
                        it
                    )
                }
                openContactSelectParam.maxSelectCount?.let { putInt("max_select_count", it) }
                openContactSelectParam.funcType?.let { putInt("func_type", it) }
                // Picked users and departments are kept as LongArray ids under separate keys, so a
                // caller can preselect either kind on its own.
                openContactSelectParam.pickedUsers?.let { putLongArray("picked_user", it) }
                openContactSelectParam.pickedDepartments?.let {
                    putLongArray("picked_department", it)
                }
                // Stored as an Int under ok_button_text, not as a String.
                openContactSelectParam.okButtonText?.let {
                    putInt(
                        "ok_button_text",
                        it
                    )
                }
                openContactSelectParam.showRecent?.let {
                    putBoolean(
                        "show_recent",
                        it
                    )
                }
                openContactSelectParam.showExternalContactEntrance?.let {
                    putBoolean(
                        "show_external_contact_entrance",
                        it
                    )
                }
                openContactSelectParam.showGroupEntrance?.let {
                    putBoolean(
                        "show_group_entrance",
                        it
                    )
                }
                openContactSelectParam.recentChatType?.let { putInt("recentChatType", it) }
                openContactSelectParam.defaultUsers?.let { putLongArray("default_user", it) }
                openContactSelectParam.isSupportSelectDepartment?.let {
                    putBoolean(
                        "isSupportSelectDepartmentFunc",
                        it
                    )
                }
                openContactSelectParam.isSupportSelectGroupMember?.let {
                    putBoolean(
                        "isSupportSelectGroupMember",
                        it
                    )
                }
                openContactSelectParam.jumpDepartment?.let { putString("jump_department", it) }
                // A Class object is Serializable, so the originating fragment class can travel in
                // the bundle under the key clazz.
                openContactSelectParam.fromFragmentClass?.let { putSerializable("clazz", it) }
                openContactSelectParam.singleModeForDetail?.let {
                    putBoolean(
                        "single_mode_for_detail",
                        it
                    )
                }
                // innerOpenContacts and innerOpenContactPicker set privilegeModel to true when
                // funcType is 3, and that value ends up here under privilege_mode.
                openContactSelectParam.privilegeModel?.let { putBoolean("privilege_mode", it) }
                openContactSelectParam.defaultChats?.let { putLongArray("default_chat", it) }
                openContactSelectParam.searchType?.let { putInt("searchType", it) }
                // putSerializable only accepts Serializable values, so SyncMessageData has to stay
                // Serializable for this line to compile.
                openContactSelectParam.syncMessageData?.let {
                    putSerializable(
                        "sync_message_data",
                        it
                    )
                }
                openContactSelectParam.isOpenFromBottom?.let {
                    putBoolean(
                        "start_from_bottom",
                        it
                    )
                }
                // Uses the same bg key that fetchContactPickerFragment writes for its useRoundBg
                // argument.
                openContactSelectParam.useRoundBg?.let { putBoolean("bg", it) }
                openContactSelectParam.dataSource?.let { putLongArray("data_source_user", it) }
                openContactSelectParam.searchScopes?.let { putInt("search_scope", it) }
                // Stored as Serializable rather than through putBoolean, unlike the other flags.
                openContactSelectParam.isRelatedOrganizations?.let {
                    putSerializable("relatedOrganizations", it)
                }
            }
        }
    }

    /**
     * Builds its own small bundle from only five fields of the param (assumerId, singleMode,
     * includeDefaultUser, title and funcType), and adds a fixed Int.MIN_VALUE under back_visible.
     * Every other field of the param is ignored. It returns the fragment without navigating, and
     * no callback is attached.
     */
    override fun getContactHomeTabFragment(openContactSelectParam: OpenContactSelectParam): Fragment =
        Bundle().apply {
            putString("assumerId", openContactSelectParam.assumerId)
            openContactSelectParam.singleMode?.let { putBoolean("single_mode", it) }
            openContactSelectParam.includeDefaultUser?.let { putBoolean("include_user", it) }
            openContactSelectParam.title?.let { putString("title", it) }
            openContactSelectParam.funcType?.let { putInt("func_type", it) }
            putInt("back_visible", Int.MIN_VALUE)
        }.let {
            HomeTabContactsFragment().apply {
                arguments = it
            }
        }

    private fun startContactsFragment(
        fragment: Fragment? = null,
        assumerId: String = "",
        activity: Activity? = null,
        singleMode: Boolean? = null,
        includeDefaultUser: Boolean? = null,
        defaultUsers: LongArray? = null,
        funcType: Int? = null,
        title: String? = null,
        jumpDepartment: String? = null,
    ) {
        val context = if (fragment != null) fragment.context else activity
        context?.let {
            innerOpenContacts(
                it,
                assumerId,
                fragment,
                ContactsFragmentTab3::class.java,
                OpenContactSelectParam().apply {
                    this.singleMode = singleMode
                    this.includeDefaultUser = includeDefaultUser
                    this.defaultUsers = defaultUsers
                    this.funcType = funcType
                    this.title = title
                    this.jumpDepartment = jumpDepartment
                    this.assumerId = assumerId
                },
                null
            )
        }
    }

    /**
     * Passes a null host fragment and targets ContactsFragment. Because the context is a
     * FragmentActivity, the callback always takes the listen-fragment route in innerOpenContacts.
     */
    override fun openContacts(
        fragmentActivity: FragmentActivity,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?,
    ) {
        innerOpenContacts(
            fragmentActivity,
            openContactSelectParam.assumerId,
            null,
            ContactsFragment::class.java,
            openContactSelectParam,
            contactsSelectCallback
        )
    }

    /**
     * Checks the type, so it also returns true for any subclass of ContactsFragmentTab3. A plain
     * ContactsFragment or KIMContactPickerFragment returns false.
     */
    override fun isContactsFragment(fragment: Fragment?): Boolean = fragment is ContactsFragmentTab3

    /**
     * Writes into the caller's bundle rather than a copy. With a null bundle, the fragment gets
     * null arguments, and requestKey and useRoundBg are both dropped.
     */
    override fun fetchContactPickerFragment(
        bundle: Bundle?,
        useRoundBg: Boolean,
        requestKey: String
    ): Fragment {
        bundle?.putString("request_key", requestKey)
        bundle?.putBoolean("bg", useRoundBg)
        return KIMContactPickerFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Has the same mutation and null-bundle behaviour as fetchContactPickerFragment, but sets no
     * bg flag.
     */
    override fun fetchContactFragment(bundle: Bundle?, requestKey: String): Fragment {
        bundle?.putString("request_key", requestKey)
        return ContactsFragment().apply {
            arguments = bundle
        }

    }

    /**
     * Navigates with an empty argument bundle, so the invite page gets no parameters from here.
     */
    override fun openInviteExternalContactPage(activity: Activity) {
        KIM.getService().goPage(
            InviteExternalContactsFragment::class.java.getPageName(),
            activity, Bundle()
        )
    }

    /**
     * Only reads the cached remote multi-tenant switch; this call triggers no network request.
     */
    override fun externalContactEntryIsOpen(): Boolean {
        return ContactCacheUtil.getRemoteMultiTenantSwitch()
    }

    override fun setRemarkName(userId: Long, remarkName: String): Flow<Boolean> =
        ContactsRepository.getInstance().setRemarkName(userId, remarkName)

    override fun getUserSummary(userId: Long, onError: Consumer<String?>?) {
        ContactsRepository.getInstance().getUserSummary(userId, onError)
    }

    /**
     * Returns the DAO's LiveData for the user at once and starts a remote fetch as a side effect.
     * On success the Contact is converted to an entity and inserted, so fresh data reaches
     * observers through the database query rather than through this callback. Every call starts a
     * new request, and a null row maps to a null UserInfo.
     */
    override fun getUserInfoLiveData(userId: Long): LiveData<UserInfo?> {
        val userLiveData = ContactsDatabase.getInstance().userDao().findUser(userId)
        WWebServiceManager.getService(ContactsService::class.java)
            .getContacts(userId.toString()).subscribe(object : WResult.Callback<Contact> {
                override fun onSuccess(result: Contact) {
                    result.turn2Entity().let {
                        // Moves the insert onto the disk IO executor so the database write does
                        // not run on the thread that delivers the network result.
                        ThreadManager.getInstance().diskIO().execute {
                            ContactsDatabase.getInstance().userDao().insertAll(it)
                        }
                    }
                }

                // A failed fetch writes nothing, so observers keep whatever the local table
                // already holds.
                override fun onFailure(error: WCommonError) {
                }

            })
        return Transformations.map(userLiveData) { user: UserEntity? ->
            user?.toUserInfo()
        }
    }

    /**
     * Lists exactly four fragment classes; ContactsFragmentTab3 is included here even though
     * isContactsFragment matches only that one.
     */
    override fun getSelectableContactsFragmentClasses(): List<Class<*>> =
        listOf(
            ContactsFragment::class.java,
            KIMContactPickerFragment::class.java,
            ContactsFragmentTab3::class.java,
            ExternalContactsFragment::class.java
        )

    override fun openContactsDepartment(activity: FragmentActivity, jumpDepartment: String) {
        activity.startContactsDepartment(jumpDepartment)
    }

    /**
     * Purely local: it maps the DAO's LiveData and never contacts the server, unlike
     * getUserInfoLiveData.
     */
    override fun getContactSummaryLiveData(userId: Long): LiveData<ContactSummary?> {
        return Transformations.map(
            ContactsDatabase.getInstance().contactSummaryDao().findOne(userId)
        ) { entity: ContactSummaryEntity? ->
            entity?.toContactSummary()
        }
    }

    /**
     * Answers synchronously. A non-numeric id yields null without any lookup; for example "abc"
     * gives a null toLongOrNull result and falls through to the final return null. A local row is
     * returned directly. Otherwise the summary is fetched through WResultUtil.blockingGetOrNull in
     * the same call and returned, while the cache insert runs separately on the disk IO executor.
     */
    override fun getContactSummary(userId: String): ContactSummary? {
        val uid = userId.toLongOrNull()
        uid?.let {
            // The return inside let exits getContactSummary itself, so the run block below runs
            // only when the local lookup found nothing.
            ContactsDatabase.getInstance().contactSummaryDao().findOneSync(it)?.let {
                return it.toContactSummary()
            } ?: run {
                try {
                    WResultUtil.blockingGetOrNull(ContactsService.INSTANCE.getContactSummary(uid))
                        ?.also { serviceContactSummary ->
                            ThreadManager.getInstance().diskIO().execute {
                                // Fully qualified because the api model ContactSummary has the
                                // same simple name as the imported service model ContactSummary.
                                val contactSummaryEntity =
                                    com.velberia.kim.kit.contacts.api.model.ContactSummary.turnToEntity(
                                        serviceContactSummary
                                    )
                                ContactsDatabase.getInstance().contactSummaryDao()
                                    .insertOne(contactSummaryEntity)
                            }
                        }.let {
                            // Returns the converted remote value without waiting for the disk
                            // insert above; a null remote result returns null.
                            return it?.toServiceContactSummary()
                        }
                } catch (e: Exception) {
                    // Any exception from the remote call or the conversion is printed and turned
                    // into a null result instead of being rethrown.
                    e.printStackTrace()
                    return null
                }
            }
        }
        return null
    }

    /**
     * Asynchronous counterpart of the method above. The repository's error may be null, in which
     * case errorResult receives null rather than a message.
     */
    override fun getContactSummary(userId: Long, errorResult: Consumer<String?>?) {
        ContactsRepository.getInstance().getContactSummary(userId) { wCommonError ->
            errorResult?.accept(wCommonError?.result)
        }
    }

    /**
     * Synchronous read of the local table only; returns null when no row exists, and makes no
     * network call.
     */
    override fun getUserInfoLocal(userId: Long): UserInfo? =
        ContactsDatabase.getInstance().userDao().findUserCommon(userId)?.toUserInfo()

    /**
     * Serializes the status to JSON once and writes the same string into three places: the user
     * row, the user summary and the contact summary, so all three match. The work runs on the disk
     * IO executor, so this method returns before the rows change.
     */
    override fun updateWorkStatus(userId: Long, workStatus: WorkStatus) {
        ThreadManager.getInstance().diskIO().execute {
            val workToJson = WJsonUtil.toJson(WorkStatusDo(workStatus.emoji, workStatus.text))
            ContactsDatabase.getInstance().userDao().updateUserWorkStatus(userId, workToJson)
            ContactsDatabase.getInstance().userDao()
                .updateUserSummaryWorkStatus(userId, workToJson)
            ContactsDatabase.getInstance().contactSummaryDao()
                .updateUserWorkStatus(userId, workToJson)
        }
    }

    /**
     * The two user tables receive the raw remark string, while the contact summary receives
     * MarkNameDo JSON stamped with the current time. These DAO calls take the name before the
     * userId. The writes run asynchronously on the disk IO executor.
     */
    override fun updateRemarkName(userId: Long, remarkName: String) {
        ThreadManager.getInstance().diskIO().execute {
            ContactsDatabase.getInstance().userDao().updateUserRemarkName(remarkName, userId)
            ContactsDatabase.getInstance().userDao().updateUserSummaryRemarkName(remarkName, userId)
            ContactsDatabase.getInstance().contactSummaryDao().updateUserRemarkName(
                WJsonUtil.toJson(MarkNameDo().apply {
                    name = remarkName
                    uTime = System.currentTimeMillis()
                }),
                userId
            )
        }
    }

    /**
     * Opens the chat with an empty assumerId.
     */
    override fun openChat(context: Context, userId: Long) {
        context.startChatWith("", userId)
    }

    override fun openChat(context: Context, assumerId: String, userId: Long) {
        context.startChatWith(assumerId, userId)
    }

    /**
     * When the Context is not a FragmentActivity, the callback is serialized directly into the
     * bundle; ContactsSelectCallback is accepted by putSerializable, so it is Serializable.
     */
    override fun openContacts(
        context: Context,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        innerOpenContacts(
            context,
            openContactSelectParam.assumerId,
            null,
            ContactsFragment::class.java,
            openContactSelectParam,
            contactsSelectCallback
        )
    }

    /**
     * Returns without doing anything when the fragment is detached, or when the top fragment is
     * already a ContactsFragmentTab3, so that screen is not opened a second time. A null top
     * fragment and a top fragment of any other type make the same call, and no callback is
     * attached.
     */
    override fun openMeContacts(
        fragment: Fragment,
        topFragment: Fragment?,
        openContactSelectParam: OpenContactSelectParam
    ) {
        val context = fragment.context ?: return
        topFragment?.let {
            if (it is ContactsFragmentTab3) {
                return
            } else {
                innerOpenContacts(
                    context,
                    openContactSelectParam.assumerId,
                    fragment,
                    ContactsFragmentTab3::class.java,
                    openContactSelectParam,
                    null
                )
            }
        } ?: run {
            innerOpenContacts(
                context,
                openContactSelectParam.assumerId,
                fragment,
                ContactsFragmentTab3::class.java,
                openContactSelectParam,
                null
            )
        }
    }

    /**
     * Silently does nothing when the fragment has no context; otherwise the fragment is passed
     * along as the host.
     */
    override fun openContacts(
        fragment: Fragment,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        val context = fragment.context ?: return
        innerOpenContacts(
            context,
            openContactSelectParam.assumerId,
            fragment,
            ContactsFragment::class.java,
            openContactSelectParam,
            contactsSelectCallback
        )
    }

    /**
     * Shared routing for every contacts opener. When KEContactsHelper is enabled, the method
     * always returns early: it opens through KEContactsHelper only if the context is a
     * FragmentActivity, and ignores the param and the callback either way. Otherwise it adjusts
     * the param, builds the bundle, attaches the callback and navigates to the target page.
     */
    private fun innerOpenContacts(
        context: Context,
        assumerId: String?,
        fragment: Fragment?,
        targetContactFragment: Class<out ContactsFragment>,
        openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        if (KEContactsHelper.enable()) {
            (context as? FragmentActivity)?.let { KEContactsHelper.openContacts(it) }
            return
        }
        // func types 2, 5 and 9999 select a single item; 3 opens the privilege mode
        openContactSelectParam.funcType?.let {
            // This mutates the caller's param object, so the change outlives the call. For
            // example, funcType 5 ends with single_mode_for_detail set to false in the bundle, and
            // funcType 3 adds privilege_mode true; any other value leaves both fields untouched.
            when (it) {
                2,
                5,
                9999 -> {
                    openContactSelectParam.singleModeForDetail = false
                }
                3 -> {
                    openContactSelectParam.privilegeModel = true
                }
            }
        }

        val args = openContactParam2Bundle(openContactSelectParam)
        // Replaces the assumerId that openContactParam2Bundle copied from the param with the
        // explicit argument.
        args.putString("assumerId", assumerId)

        // With a FragmentActivity, only a placeholder goes into the bundle and the real callback
        // is held by ContactsSelectListenFragment.startListen. With any other Context, the
        // callback itself, possibly null, is serialized into the bundle.
        if (context is FragmentActivity) {
            args.putSerializable(CONTACTS_SELECT_CALLBACK, FakeContactsSelectCallback())
            ContactsSelectListenFragment.startListen(
                activity = context,
                contactsSelectCallback = contactsSelectCallback,
                fragmentTag = null,

            )
        } else {
            args.putSerializable(CONTACTS_SELECT_CALLBACK, contactsSelectCallback)
        }
        // The page name comes from the target fragment class, so the same bundle can open either
        // ContactsFragment or ContactsFragmentTab3.
        KIM.getService()
            .goPage(targetContactFragment.getPageName(),
                context,
                args)
    }

    /**
     * Wraps the caller's callback so the selecting fragment is always closed before the result is
     * forwarded. The wrapper is created even when contactsSelectCallback is null, so the screen
     * still closes in that case.
     */
    override fun openContactsPickerWithDataSource(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        contactsSelectCallback: ContactsSelectCallback<ContactUser, Department>?
    ) {
        innerOpenContacts(
            context,
            openContactSelectParam.assumerId,
            null,
            ContactsFragment::class.java,
            openContactSelectParam,
            object : ContactsSelectCallback<ContactUser, Department> {
                override fun onSelectedFinish(
                    fragment: Fragment,
                    topFragment: Fragment?,
                    clazz: Class<out Fragment>?,
                    users: Array<out ContactUser>?,
                    departments: Array<out Department>?,
                    syncMessageData: SyncMessageData?
                ) {
                    (fragment as? BaseFragment)?.apply {
                        // isSmallSize decides whether finishFragment is called with false or with
                        // no argument.
                        if (isSmallSize()) {
                            finishFragment(false)
                        } else {
                            finishFragment()
                        }
                    }
                    // Called only after finishFragment, so the outer callback sees the fragment
                    // already finishing.
                    contactsSelectCallback?.onSelectedFinish(
                        fragment,
                        topFragment,
                        clazz, users, departments, syncMessageData
                    )
                }

                override fun onSelectedFinish(
                    requestCode: Int,
                    resultCode: Int,
                    fragment: Fragment?,
                    users: Array<out ContactUser>?,
                    departments: Array<out Department>?,
                    syncMessageData: SyncMessageData?
                ) {
                    // The request-code overload only forwards the result and does not close the
                    // fragment.
                    contactsSelectCallback?.onSelectedFinish(
                        requestCode,
                        resultCode,
                        fragment,
                        users,
                        departments,
                        syncMessageData)
                }
            }
        )
    }

    /**
     * Applies the 2, 5 and 9999 adjustment itself, and innerOpenContacts then applies it again
     * together with the funcType 3 rule. A null activity opens nothing, and no callback is
     * attached.
     */
    override fun openContactByBrowser(
        fragmentActivity: FragmentActivity?,
        openContactSelectParam: OpenContactSelectParam
    ) {
        openContactSelectParam.funcType?.let {
            when (it) {
                2,
                5,
                9999 -> {
                    openContactSelectParam.singleModeForDetail = false
                }
            }
        }
        fragmentActivity?.let {
            innerOpenContacts(
                fragmentActivity,
                openContactSelectParam.assumerId,
                null,
                ContactsFragment::class.java,
                openContactSelectParam,
                null
            )
        }
    }

    /**
     * isMerge picks merged forwarding or one-by-one forwarding; both helpers receive the same
     * arguments.
     */
    override fun forward(
        context: Context,
        assumerId: String,
        chatId: String,
        forwardMessages: MutableList<KIMCoreMessage>,
        isMerge: Boolean,
        openContactSelectParam: OpenContactSelectParam,
        forwardCallback: ShareCallback?
    ) {
        if (isMerge) {
            KMessageForwardUtil.mergeForward(
                context,
                assumerId,
                chatId,
                forwardMessages,
                openContactSelectParam,
                forwardCallback
            )
        } else {
            KMessageForwardUtil.forwardOneByOne(
                context,
                assumerId,
                chatId,
                forwardMessages,
                openContactSelectParam, forwardCallback
            )
        }
    }

    override fun openContactPicker(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        isFromDialog: Boolean, withNoAnimationStart: Boolean?,
        contactsPickerCallback: ContactsPickerCallback<ContactUser>?
    ) {
        innerOpenContactPicker(
            context,
            openContactSelectParam,
            isFromDialog,
            withNoAnimationStart,
            contactsPickerCallback
        )
    }

    /**
     * Uses the same funcType adjustments and callback split as innerOpenContacts, with three
     * differences: it has no KEContactsHelper check, it does not overwrite assumerId, and it
     * always sets the no-animation launch flag, defaulting to false. It always navigates to
     * KIMContactPickerFragment.
     */
    private fun innerOpenContactPicker(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        isFromDialog: Boolean, withNoAnimationStart: Boolean?,
        contactsPickerCallback: ContactsPickerCallback<ContactUser>?
    ) {
        openContactSelectParam.funcType?.let {
            when (it) {
                2,
                5,
                9999 -> {
                    openContactSelectParam.singleModeForDetail = false
                }

                3 -> {
                    openContactSelectParam.privilegeModel = true
                }
            }
        }
        val args = openContactParam2Bundle(openContactSelectParam)
        args.putBoolean(Router.EXTRA_LAUNCH_NO_ANIMATION, withNoAnimationStart ?: false)
        // A FragmentActivity gets the placeholder picker callback, and the real one is handed to
        // ContactsPickerListenFragment; any other Context has the callback itself stored in the
        // bundle.
        if (context is FragmentActivity) {
            args.putSerializable(CONTACTS_PICKER_CALLBACK, FakeContactsPickerCallback())
            ContactsPickerListenFragment.showContactsPicker(
                activity = context,
                contactsPickerCallback = contactsPickerCallback,
                fragmentTag = null
            )
        } else {
            args.putSerializable(CONTACTS_PICKER_CALLBACK, contactsPickerCallback)
        }
        KIM.getService()
            .goPage(KIMContactPickerFragment::class.java.getPageName(),
                context,
                args)
    }

    override fun createGroupChat(
        activity: FragmentActivity,
        openContactSelectParam: OpenContactSelectParam,
        createGroupCallback: CreateGroupCallback?
    ) {
        // The assumerId is passed both on its own and inside the param it was read from.
        KCreateGroupHelper().createGroup(
            activity,
            openContactSelectParam.assumerId,
            openContactSelectParam,
            createGroupCallback
        )
    }

    override fun share(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        shareCallback: ShareCallback?
    ) {
        // isFromDialog is true only when the context is neither a multi-frame type nor hosting a
        // sub chat frame. For example, a multi-frame context gives false. The animation flag is
        // fixed at false.
        share(
            context, openContactSelectParam,
            !MultiFrameHelper.isMultiFrameType(context) &&
                !MultiFrameHelper.hasSubChatFrame(context), false,
            shareCallback
        )
    }

    override fun share(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        withNoAnimationStart: Boolean?, shareCallback: ShareCallback?
    ) {
        // Same isFromDialog rule as the overload above, but it forwards the caller's animation
        // flag, with null treated as false.
        share(
            context, openContactSelectParam,
            !MultiFrameHelper.isMultiFrameType(context) &&
                !MultiFrameHelper.hasSubChatFrame(context),
            withNoAnimationStart ?: false,
            shareCallback
        )
    }

    override fun share(
        context: Context, openContactSelectParam: OpenContactSelectParam,
        isFromDialog: Boolean, withNoAnimationStart: Boolean?, shareCallback: ShareCallback?
    ) {
        // When KEContactsHelper is enabled and shareModel is null, the ?: return exits share
        // entirely, so neither helper runs and shareCallback is never called.
        if (KEContactsHelper.enable()) {
            KEContactsHelper.share(
                context,
                openContactSelectParam.shareModel ?: return,
                withNoAnimationStart,
                shareCallback
            )
            return
        }
        (context as? FragmentActivity)?.let {
            KShareHelper().share(
                it, openContactSelectParam, isFromDialog,
                withNoAnimationStart ?: false,
                shareCallback
            )
            return
        }
    }

    override fun setChannelCode(channelCode: String?) {
        // The Companion qualifier is required because the parameter has the same name as the
        // field; without it, the assignment would target the parameter.
        Companion.channelCode = channelCode
    }

    override fun setSupportConfig(isSupportExternalTag: Boolean?) {
        // Qualified for the same reason as setChannelCode; a null value is stored as null rather
        // than being replaced by the default true.
        Companion.isSupportExternalTag = isSupportExternalTag
    }

    override fun setTabIndexCallback(callback: IContactsTabIndexCallback) {
        // The name differs from the parameter, so no qualifier is needed; the new callback
        // replaces the shared one for every instance.
        tabIndexCallback = callback
    }
}
