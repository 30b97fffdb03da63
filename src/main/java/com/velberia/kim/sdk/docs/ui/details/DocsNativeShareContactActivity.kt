/*
 * Lets the user pick contacts to add as cooperators on a shared document, then reports the outcome
 * to the caller. The companion starter puts the drive, sid, file and group ids into the intent.
 * onCreate reads them, builds the view model, asks it for the current members and shows a
 * contact-pick fragment preloaded with their ids. Picks come back as a fragment result and go to
 * the view model's addCooperatorPermission. When that stream emits, the activity finishes with
 * SELECT_CONTACT_CODE; any other exit reports SELECT_CONTACT_DEFAULT_CODE.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareContactBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareCooperatorMemberBean
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareCooperatorViewModel
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativeShareContactActivity : BaseActivity() {

    private var mBinding: DocsActivityNativeShareContactBinding? = null

    private val mDriveId by argument<String>(PARAM_DRIVE_ID_KEY, "")
    private var mSid = ""
    /**
     * Starts at -1, but initFragment overwrites it with 0 whenever the intent has extras and the
     * key is missing.
     */
    private var mFileId = -1L // 需要通过这个ID获取成员等信息

    private var mGroupId = -1L

    private var mPageStatusManager: PageStatusManager? = null

    private var mDocsNativeShareCooperatorViewModel: DocsNativeShareCooperatorViewModel? = null

    /**
     * Picks the result code in finish; it is cleared only when the add-permission stream emits.
     */
    private var mUseDefault = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //使用白色状态栏
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeShareContactBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Must run before initViewAndListener, because it reads the ids and creates the view model
        // that the next call uses. Its dealWithContact call runs before mPageStatusManager exists,
        // so any page-status switch there is skipped by the safe call.
        initFragment()
        initViewAndListener()
    }

    private fun initViewAndListener() {
        // The final true is passed on the first fetch; its meaning is defined by the view model.
        mDocsNativeShareCooperatorViewModel?.fetchCooperatorMember(mDriveId, mSid, mFileId, mGroupId, true)

        // Builds the page status manager over the contact container
        mBinding?.docsNativeShareContactFragmentContainer?.let { contactContainer ->
            mPageStatusManager = PageStatusManager.newInstance(this, contactContainer) {

                "Loading" {
                    object : ReplacePageStatus() {
                        override fun onPageStatusViewShow(view: View, param: Map<String, Any?>) {
                            // A missing or non-Int "bgRes" gives -1 as the resource id.
                            view.setBackgroundResource(param["bgRes"] as? Int ?: -1)
                        }

                        override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                            return inflate.inflate(
                                R.layout.docs_fragment_doc_native_status_loading,
                                parent,
                                false
                            )
                        }
                    }
                }

                "Data arrive" {
                    // These state names must match the strings passed to transformPage in
                    // hideContactLoading and showContactLoading.
                    NormalPageStatus(contentView)
                }
            }
        }

        //首次加载拉取共享数据
        mDocsNativeShareCooperatorViewModel?.cooperatorMemberInfo?.let {
            // Both subscriptions are tied to ON_DESTROY of this activity. Each emission is a pair,
            // and only its second element, the member bean, is used.
            RxLifecycleConvert.bindLifecycle(it, this, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            dealWithContact(it.second)
        }

        mDocsNativeShareCooperatorViewModel?.cooperatorAddPermission?.let {
            RxLifecycleConvert.bindLifecycle(it, this, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            mUseDefault = false
            // Goes through the overridden finish below, which now sets SELECT_CONTACT_CODE.
            finish()
        }

    }

    /**
     * Overridden so that every way of closing, including back and the fragment's finish operation,
     * sets a result code and plays the exit animation.
     */
    override fun finish() {
        if (mUseDefault) {
            setResult(SELECT_CONTACT_DEFAULT_CODE)
        } else {
            setResult(SELECT_CONTACT_CODE)
        }
        super.finish()
        // Called after super.finish so the exit animation pairs with the enter animation used by
        // the starter.
        overridePendingTransition(R.anim.docs_native_share_cooperator_stay, R.anim.docs_native_share_cooperator_exit_left)
    }

    /**
     * Null means the view model has no member data yet, so the loading state is shown. Otherwise
     * user ids and chat ids are merged into one list, skipping -1. For example, users [5, -1] and
     * chats [9] give [5, 9], multi-select on, passed as a JSON array string.
     */
    private fun dealWithContact(cooperatorMemberInfo: DocsNativeShareCooperatorMemberBean?) {
        if (cooperatorMemberInfo != null) {
            val defaultUserIds = arrayListOf<Long>()
            cooperatorMemberInfo.users?.forEach {
                if (it.userId != -1L) {
                    defaultUserIds.add(it.userId)
                }
            }
            cooperatorMemberInfo.chats?.forEach {
                if (it != -1L) {
                    defaultUserIds.add(it)
                }
            }
            hideContactLoading()
            // An empty list turns multi-select off.
            showContactPickFragment(defaultUserIds.isNotEmpty(), WJsonUtil.toJson(defaultUserIds))
        } else {
            showContactLoading()
            WLog.log("DocsShareCooperatorFragment", "dealWithContact fail because server data not ready")
        }
    }

    private fun showContactPickFragment(mMulti: Boolean, defaultData: String) {
        // Looking the fragment up by tag first means repeated data emissions show the existing
        // picker instead of adding a second one.
        val contactFragment = supportFragmentManager.findFragmentByTag(TAG_CONTACT)
        val transaction = supportFragmentManager.beginTransaction()
        if (contactFragment == null) {
            val contactFragment1 = ContactUtil.fetchContactPickFragment(defaultData, mMulti, false, true, CONTACT_REQUEST_KEY)
            if (contactFragment1 == null
                || transaction.add(R.id.docs_native_share_contact_fragment_container, contactFragment1, TAG_CONTACT) == null
            ) {
                WLog.log("DocsShareCooperatorFragment", "showContactPickFragment fail contactFragment is null")
            }
        } else {
            transaction.show(contactFragment)
        }
        // Allows committing after the state has been saved, at the cost that this transaction may
        // be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }


    private fun hideContactLoading() {
        mPageStatusManager?.transformPage("Data arrive")
    }

    private fun showContactLoading() {
        mPageStatusManager?.transformPage("Loading")
    }

    private fun initFragment() {
        intent.extras?.run {
            // Absent keys become 0 here, not the -1 used as the field default.
            mFileId = getLong(PARAM_FILE_ID_KEY, 0)
            mGroupId = getLong(PARAM_GROUP_ID_KEY, 0)
            mSid = getString(PARAM_SID_KEY, "") ?: ""
        }

        val factory = DocsNativeShareCooperatorViewModel.Factory(WAppRuntime.getApplication(), this)
        mDocsNativeShareCooperatorViewModel =
            ViewModelProvider(this, factory).get(DocsNativeShareCooperatorViewModel::class.java)
        // run is called on a nullable receiver, so dealWithContact also gets null when the view
        // model returns nothing.
        mDocsNativeShareCooperatorViewModel?.acquireShareCooperatorMember().run {
            dealWithContact(this)
        }

        //Contact pick fragment result listener
        supportFragmentManager.setFragmentResultListener(CONTACT_REQUEST_KEY, this) { requestKey, result ->
            if (CONTACT_REQUEST_KEY == requestKey) {
                when (result.getString(CONTACT_OPERATE)) {
                    CONTACT_OPERATE_SELECT_USERS_KEY -> {
                        // The converted pair's first and second go to addCooperatorPermission. Its
                        // success then finishes the activity through the cooperatorAddPermission
                        // subscription.
                        ContactUtil.contactPickTransformCard(result, CONTACT_OPERATE_SELECT_USERS)?.run {
                            mDocsNativeShareCooperatorViewModel?.addCooperatorPermission(mSid, first, second)
                        }
                    }

                    CONTACT_OPERATE_FINISH -> {
                        finish()
                    }
                }
                // Logged for every result under this key, including operations the when does not
                // match.
                WLog.log(TAG, "contact request")
            }
        }

    }

    companion object {
        private const val TAG = "DocsNativeShareContactActivity"

        /**
         * Sent when cooperators were added.
         */
        const val SELECT_CONTACT_CODE = 10006

        /**
         * Sent on any close without an add.
         */
        const val SELECT_CONTACT_DEFAULT_CODE = 10007

        private const val PARAM_DRIVE_ID_KEY = "driveId"
        private const val PARAM_SID_KEY = "sid"


        //范围选择（人员contact返回）相关
        private const val CONTACT_REQUEST_KEY = "contactFragmentRequestKey"

        //contactFragment
        private const val TAG_CONTACT = "tagContact"

        private const val PARAM_FILE_ID_KEY = "fileId"
        private const val PARAM_GROUP_ID_KEY = "groupId"


        //contact result
        private const val CONTACT_OPERATE = "operate"
        private const val CONTACT_OPERATE_SELECT_USERS = "selectUsers"
        private const val CONTACT_OPERATE_SELECT_USERS_KEY = "selectUsersKey"
        private const val CONTACT_OPERATE_FINISH = "finish"

        /**
         * Nothing is launched when activityLaunch is null. A null sid is stored as null and read
         * back as an empty string by initFragment.
         */
        fun startDocsShareContactActivity(context: Context, activityLaunch: ActivityResultLauncher<Intent>?, driveId: String, sid: String?, fileId: Long, groupId: Long) {
            val intent = Intent(context, DocsNativeShareContactActivity::class.java)
            val bundle = Bundle()
            bundle.putString(PARAM_DRIVE_ID_KEY, driveId)
            bundle.putString(PARAM_SID_KEY, sid)
            bundle.putLong(PARAM_FILE_ID_KEY, fileId)
            bundle.putLong(PARAM_GROUP_ID_KEY, groupId)
            intent.putExtras(bundle)

            activityLaunch?.launch(intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.docs_native_share_cooperator_enter_right, R.anim.docs_native_share_cooperator_stay))
        }
    }
}
