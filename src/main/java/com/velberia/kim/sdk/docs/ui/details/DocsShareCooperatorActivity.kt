/*
 * Hosts DocsShareCooperatorFragment in a full-screen container and turns the fragment's signals
 * into activity result codes for the caller. Callers start it through
 * startDocsShareCooperatorActivity with an ActivityResultLauncher. onCreate inflates the layout,
 * then initFragment copies the intent extras into fields, registers a fragment-result listener and
 * shows the fragment with those values. When a child reports the "finish" operate,
 * SELECT_USER_DETAIL_CODE is set as the result. Each call to finish() sets a result chosen from
 * mFrom, then closes with a slide-out animation.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IntDef
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareCooperatorBinding
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsShareCooperatorActivity : BaseActivity() {

    companion object {
        private const val PARAM_SID_KEY = "sid"
        private const val PARAM_FILE_NAME_KEY = "fileName"
        private const val PARAM_DRIVE_ID_KEY = "driveId"
        private const val PARAM_FILE_ID_KEY = "fileId"
        private const val PARAM_GROUP_ID_KEY = "groupId"
        const val PARAM_ORIGIN_FILE_ID_KEY = "origin_fileId_key"
        const val PARAM_ORIGIN_GROUP_ID_KEY = "origin_groupId_key"
        private const val PARAM_FROM_KEY = "from"

        const val SELECT_COOPERATOR_CODE = 10000

        const val SELECT_ADD_COOPERATOR_CODE = 10001

        // Result set when the user detail page reports that it has finished
        const val SELECT_USER_DETAIL_CODE = 10002

        private const val USER_DETAIL_REQUEST_KEY = "detailRequestKey"
        private const val USER_DETAIL_OPERATE = "operate"
        private const val USER_DETAIL_OPERATE_FINISH = "finish"

        /**
         * Builds the extras bundle and launches through the given launcher, so nothing starts when
         * activityLaunch is null. An origin id of -1 means "not given": for example, fileId 42
         * with originFileId -1 stores 42 under the origin key.
         */
        fun startDocsShareCooperatorActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            driveId: String?,
            sid: String?,
            fileId: Long,
            groupId: Long,
            fileName: String?,
            @FromConstant from: Int,
            originFileId: Long = -1,
            originGroupId: Long = -1
        ) {
            val intent = Intent(context, DocsShareCooperatorActivity::class.java)
            val bundle = Bundle().apply {
                putString(PARAM_DRIVE_ID_KEY, driveId)
                putString(PARAM_SID_KEY, sid)
                putLong(PARAM_FILE_ID_KEY, fileId)
                putLong(PARAM_GROUP_ID_KEY, groupId)
                putString(PARAM_FILE_NAME_KEY, fileName)
                putInt(PARAM_FROM_KEY, from)
                //未传则与当前值保持一致
                putLong(PARAM_ORIGIN_FILE_ID_KEY, if (originFileId != -1L) originFileId else fileId)
                putLong(PARAM_ORIGIN_GROUP_ID_KEY, if (originGroupId != -1L) originGroupId else groupId)
            }
            intent.putExtras(bundle)
            // The new screen enters from the right while the calling screen stays in place;
            // finish() plays the matching exit.
            activityLaunch?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.docs_native_share_cooperator_enter_right,
                    R.anim.docs_native_share_cooperator_stay
                )
            )
        }
    }

    /**
     * Lint checks that the from argument and mFrom hold only these three values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        FromConstant.FROM_ADD_COOPERATOR,
        FromConstant.FROM_COOPERATOR,
        FromConstant.FROM_USER_DETAIL
    )
    annotation class FromConstant {
        companion object {
            const val FROM_ADD_COOPERATOR = 1
            const val FROM_COOPERATOR = 2
            const val FROM_USER_DETAIL = 3
        }
    }

    private var mBinding: DocsActivityNativeShareCooperatorBinding? = null

    private var mSid = ""

    private var mDriveId = ""

    private var mFileName = ""

    private var mFileId = -1L

    private var mGroupId = -1L

    private var mOriginFileId = -1L

    private var mOriginGroupId = -1L

    /**
     * This value is kept when the extra is absent, and finish() uses it to pick the result code.
     */
    @FromConstant
    private var mFrom = FromConstant.FROM_COOPERATOR

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeShareCooperatorBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        initFragment()
    }

    private fun initFragment() {
        // If the intent has no extras, the fields keep their initial values (-1 ids, empty
        // strings). If extras exist but an id key is missing, the id becomes 0 instead.
        intent.extras?.let {
            mDriveId = it.getString(PARAM_DRIVE_ID_KEY, "")
            mFileId = it.getLong(PARAM_FILE_ID_KEY, 0)
            mGroupId = it.getLong(PARAM_GROUP_ID_KEY, 0)
            mOriginFileId = it.getLong(PARAM_ORIGIN_FILE_ID_KEY, 0)
            mOriginGroupId = it.getLong(PARAM_ORIGIN_GROUP_ID_KEY, 0)
            mSid = it.getString(PARAM_SID_KEY, "") ?: ""
            mFileName = it.getString(PARAM_FILE_NAME_KEY, "")
            mFrom = it.getInt(PARAM_FROM_KEY, FromConstant.FROM_COOPERATOR)
        }
        // The listener is tied to this activity's lifecycle and registered before the fragment is
        // shown, so results posted under USER_DETAIL_REQUEST_KEY reach it. Only the "finish"
        // operate is handled; any other value is ignored.
        supportFragmentManager.setFragmentResultListener(
            USER_DETAIL_REQUEST_KEY,
            this
        ) { requestKey, result ->
            if (requestKey == USER_DETAIL_REQUEST_KEY) {
                when (result.getString(USER_DETAIL_OPERATE)) {
                    USER_DETAIL_OPERATE_FINISH -> {
                        setResult(SELECT_USER_DETAIL_CODE)
                    }
                    else -> {
                    }
                }
            }
        }
        // The fragment receives the request key so it can report back to the listener above.
        DocsShareCooperatorFragment.showShareCooperatorFragment(
            supportFragmentManager,
            R.id.docs_native_share_cooperator_fragment_container,
            mSid,
            mFileId,
            mGroupId,
            mFileName,
            mFrom,
            USER_DETAIL_REQUEST_KEY,
            mOriginFileId,
            mOriginGroupId,
            mDriveId
        )
    }

    /**
     * Posts the finish operate under "contactSlideRequestKey" on the activity's fragment manager;
     * the FragmentManager holds the result until a listener for that key is set.
     */
    fun onSlideLayout() {
        val bundle = Bundle()
        bundle.putString(USER_DETAIL_OPERATE, USER_DETAIL_OPERATE_FINISH)
        supportFragmentManager.setFragmentResult("contactSlideRequestKey", bundle)
    }

    /**
     * FROM_ADD_COOPERATOR yields 10001 and any other origin yields 10000. The result is set before
     * super.finish() so that it is delivered, and the exit transition is applied afterwards.
     */
    override fun finish() {
        when (mFrom) {
            FromConstant.FROM_ADD_COOPERATOR -> {
                setResult(SELECT_ADD_COOPERATOR_CODE)
            }
            else -> {
                setResult(SELECT_COOPERATOR_CODE)
            }
        }
        super.finish()
        overridePendingTransition(R.anim.docs_native_share_cooperator_stay,R.anim.docs_native_share_cooperator_exit_left)
    }
}
