/*
 * Shows, changes, clears and saves the leader field of a user profile from a dialog container.
 * onCreate reads the leader's id, name and avatar from the arguments that getBundle builds.
 * onCreateView shows those values at once, then replaces them with the first user-info record for
 * that id. Picking a member in the contact selector or pressing the clear button replaces
 * currentContact, and updateLeaderInfo redraws the row from it. Confirming sends the chosen id, or
 * "0" when none is set, under the "leader" key; on success it posts a profile-edited event and
 * closes.
 */
package com.velberia.kim.kit.userinfo.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.SystemFieldItem
import com.velberia.kim.kit.userinfo.api.model.UpdateSummaryFieldBody
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountSuperiorSettingBinding
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.io.Serializable

/**
 * 编辑领导
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMLeaderSettingFragment : MockedBaseDialogFragment() {

    /**
     * Set in onCreateView, so updateLeaderInfo, initView and the save path must not run before the
     * view is created, or the lateinit access throws.
     */
    private lateinit var mBinding: FragmentAccountSuperiorSettingBinding

    companion object {

        const val ARG_KEY_LEADER_ID = "leader_id"
        const val ARG_KEY_LEADER_NAME = "leader_name"
        const val ARG_KEY_LEADER_AVATAR = "leader_avatar"

        @JvmStatic
        @JvmOverloads
        fun getBundle(leaderId:Long = 0, leaderName:String? = null, leaderAvatar:String? = null )= Bundle().apply {
            putLong(ARG_KEY_LEADER_ID, leaderId)
            putString(ARG_KEY_LEADER_NAME, leaderName)
            putString(ARG_KEY_LEADER_AVATAR, leaderAvatar)
        }

        /**
         * Sent as the selector's request code and checked again in the request-code callback, so
         * only results for this request are applied.
         */
        const val REQUEST_SELECT_CORP_CONTACT = 0x1000

        /**
         * Key under which saveLeaderInfo sends the leader id.
         */
        const val FIELD_KEY_LEADER = "leader"
    }

    /**
     * Copied from the arguments in onCreate; 0 means the profile has no leader.
     */
    private var leaderId = 0L
    private var leaderName:String? = null
    private var leaderAvatar:String? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the three fields keep their defaults of 0, null and null.
        arguments?.apply {
            leaderId = getLong(ARG_KEY_LEADER_ID, 0L)
            leaderName = getString(ARG_KEY_LEADER_NAME)
            leaderAvatar = getString(ARG_KEY_LEADER_AVATAR)
        }
    }


    /**
     * Snapshot of one leader for the row; avatar and name are never null here, because callers
     * replace null with a fallback string.
     */
    data class LeaderInfo(var id:Long, var avatar:String, var name:String): Serializable

    /**
     * Single source for the row. Null means no leader: updateLeaderInfo then shows the contact
     * icon, and saving sends "0".
     */
    var currentContact:LeaderInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentAccountSuperiorSettingBinding.inflate(inflater)
        mBinding = binding
        if (leaderId != 0L) {
            // The row is filled from the arguments first, so something is visible before the
            // lookup below delivers.
            currentContact = LeaderInfo(leaderId, leaderAvatar?:"", leaderName?:" ")
            updateLeaderInfo()
            // LiveData for the leader's record, observed under the view lifecycle so it stops when
            // the view is destroyed.
            var userInfo = KIMUserInfoManager.getInstance().getUserInfo(leaderId.toString(), true)
            userInfo.observe(viewLifecycleOwner, object: Observer<KIMUserInfo> {
                override fun onChanged(summary: KIMUserInfo?) {
                    // The observer removes itself on its first delivery, so only that first value
                    // is applied; a null value changes nothing but still ends the observation.
                    userInfo.removeObserver(this)
                    summary?.let {
                        currentContact = LeaderInfo(summary.uid.toLong(), summary.avatar?:"", summary.name?:"")
                        updateLeaderInfo()
                    }
                }
            })
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Every change to currentContact is followed by this call. A contact shows the avatar and
     * clear button, hides the contact icon, puts the name in the field and loads the avatar with a
     * placeholder; no contact reverses the visibility and empties the field.
     */
    fun updateLeaderInfo() {
        currentContact?.let {
            mBinding.avatar.visibility = View.VISIBLE
            mBinding.ivContact.visibility = View.GONE
            mBinding.btnClean.visibility = View.VISIBLE
            mBinding.edtField.setText(it.name)
            WImageLoader.loadImage(this, it.avatar, R.drawable.userinfo_bg_image_placeholder, mBinding.avatar)
        }?:let {
            mBinding.avatar.visibility = View.GONE
            mBinding.ivContact.visibility = View.VISIBLE
            mBinding.btnClean.visibility = View.GONE
            mBinding.edtField.setText(null)
        }
    }

    private fun initView() {
        // The hint is formatted with the org type; when the fragment has no context, null is
        // passed as the format argument.
        mBinding.edtField.hint = WResourcesUtil.getString(R.string.userinfo_enterprise_hint, context?.let { WRes.getOrgType(it) })
        // Click id 0 closes without saving, id 3 saves, and every other id is ignored.
        mBinding.appbar.setClickListener { viewId, actionEvent ->
            when(viewId) {
                0 -> {
                    finishFragment()
                }
                3 -> {
                    saveLeaderInfo()
                }
                else -> {}
            }
        }
        // The right-hand action text is made visible and enabled here; a click on it is expected
        // to arrive as one of the ids handled above.
        mBinding.appbar.setActionRightText(WResourcesUtil.getString(R.string.userinfo_modify_confirm))
                .setActionRightTextVisibility(View.VISIBLE)
                .setActionRightTextEnabled(true)
        // The leader cannot be typed in: tapping the row opens the contact selector.
        mBinding.layerField.setOnClickListener {
            toSelectContact()
        }
        // Clearing only changes local state; the server sees it when the user confirms, which then
        // sends "0".
        mBinding.btnClean.setOnClickListener {
            currentContact = null
            updateLeaderInfo()
        }
    }

    private fun toSelectContact() {
        // Returns quietly when the fragment is not attached to an activity.
        val activity = activity?:return
        oomSafe {
            // Inside oomSafe; if the contacts service cannot be obtained, the selector is simply
            // not opened.
            val linkUpService =
                    KIM.getService().getLinkUpService(
                            KIMISdkContactsService::class.java
                    ) ?: return@oomSafe
            val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam()
            openContactSelectParam.title = WResourcesUtil.getString(R.string.userinfo_title_choose_enterprise_member, WRes.getOrgType(WAppRuntime.getApplication()))
            // Single selection of users only, with department picking, recent chats and the
            // external-contact entrance turned off.
            openContactSelectParam.singleMode = true
            openContactSelectParam.includeDefaultUser = null
            openContactSelectParam.returnUserOnly = true
            openContactSelectParam.maxSelectCount = null
            openContactSelectParam.funcType = 5
            openContactSelectParam.pickedUsers = null
            openContactSelectParam.pickedDepartments = null
            openContactSelectParam.okButtonText = null
            openContactSelectParam.showRecent = false
            openContactSelectParam.showExternalContactEntrance = false
            openContactSelectParam.recentChatType = null
            openContactSelectParam.defaultUsers = null
            openContactSelectParam.isSupportSelectDepartment = false
            openContactSelectParam.requestCode = REQUEST_SELECT_CORP_CONTACT
            openContactSelectParam.tag = ""
            openContactSelectParam.searchScopes = 1
            openContactSelectParam.privilegeModel = false
            linkUpService.openContacts(
                    activity,
                    openContactSelectParam,
                    object : ContactsSelectCallback<ContactUser, Department> {
                        // Result path that hands over the selector fragment: it closes the
                        // selector, calling finishFragment(false) when isSmallSize() is true, then
                        // applies the first user. A null or empty array leaves the current choice
                        // as it is.
                        override fun onSelectedFinish(
                                parent: Fragment,
                                fragment: Fragment?,
                                clazz: Class<out Fragment>?,
                                contactUsers: Array<out ContactUser>?,
                                contactDepartments: Array<out Department>?,
                                syncMessageData: SyncMessageData?
                        ) {
                            super.onSelectedFinish(parent, fragment, clazz, contactUsers, contactDepartments, syncMessageData)
                            if (parent is BaseFragment) {
                                if (parent.isSmallSize())
                                    parent.finishFragment(false);
                                else
                                    parent.finishFragment();
                            }
                            contactUsers?.let {
                                if (contactUsers.isNotEmpty()) {
                                    // In single mode only the first user is used; a null avatar or
                                    // name becomes "".
                                    val contactUser = contactUsers.first()
                                    outer?.currentContact = LeaderInfo(contactUser.userId, contactUser.avatar?:"", contactUser.name?:"")
                                    outer?.updateLeaderInfo()
                                }
                            }
                        }

                        // Second result path, keyed by request code: it applies a user only when
                        // the code matches REQUEST_SELECT_CORP_CONTACT and the result is
                        // RESULT_OK.
                        override fun onSelectedFinish(requestCode: Int, resultCode: Int, data: Fragment?, contactUsers: Array<out ContactUser>?, contactDepartments: Array<out Department>?, syncMessageData: SyncMessageData?) {
                            if (REQUEST_SELECT_CORP_CONTACT == requestCode) {
                                if (resultCode == Activity.RESULT_OK) {
                                    if (contactUsers != null) {
                                        if (contactUsers.isNotEmpty()) {
                                            val contactUser = contactUsers.first()
                                            outer?.currentContact = LeaderInfo(contactUser.userId, contactUser.avatar?:"", contactUser.name?:"")
                                            outer?.updateLeaderInfo()
                                        }
                                    }
                                }
                            }
                        }
                    })
        }
    }


    /**
     * The request always holds exactly one item. For example, a selected leader with id 42 is sent
     * as ("leader", "42"), and no selection is sent as ("leader", "0").
     */
    private fun saveLeaderInfo() {
        var fieldList:MutableList<SystemFieldItem> = mutableListOf()
        if (currentContact != null) {
            fieldList.add(SystemFieldItem(FIELD_KEY_LEADER, currentContact!!.id.toString()))
        } else {
            fieldList.add(SystemFieldItem(FIELD_KEY_LEADER, "0"))
        }
        UserInfoRequestService.INSTANCE.updateSummaryField(UpdateSummaryFieldBody(null, fieldList, 1, null))
                .subscribe(viewLifecycleOwner, object: WResult.Callback<CommonNetResp> {
                    override fun onFailure(error: WCommonError) {
                        // On failure the dialog stays open with the selection intact, so the user
                        // can retry.
                        showToast(R.string.userinfo_save_failed_hint)
                    }

                    override fun onSuccess(response: CommonNetResp) {
                        showToast(R.string.userinfo_save_success)
                        // The edit event is sent to KIMAccountInfoFragment through the top
                        // receiver before this dialog closes.
                        KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KProfileEditedEvent())
                        finishFragment()
                    }
                })
    }
}
