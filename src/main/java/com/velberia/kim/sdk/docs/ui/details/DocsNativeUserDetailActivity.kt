/*
 * Full-screen activity that shows a user's detail page for the user id passed at launch. The
 * detail fragment comes from ContactUtil and is added once under a fixed tag; on recreation the
 * existing one is shown instead. A fragment result listener on the request key finishes the
 * activity when the fragment reports the finish operation. Opening slides in from the right, and
 * finish plays the matching exit.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeUserDetailBinding
import com.velberia.kim.sdk.docs.util.ContactUtil
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativeUserDetailActivity : BaseActivity() {

    companion object {
        private const val TAG = "DocsNativeUserDetailActivity"
        private const val TAG_USER_DETAIL = "tagUserDetail"
        private const val PARAM_USER_ID_KEY = "userId"
        private const val USER_DETAIL_REQUEST_KEY = "userDetailFragmentRequestKey"
        const val USER_DETAIL_OPERATE = "operate"
        const val USER_DETAIL_OPERATE_FINISH = "finish"
        /**
         * Nothing is launched when activityLaunch is null; the user id travels as a long extra
         * under PARAM_USER_ID_KEY.
         */
        fun startDocsNativeUserDetailActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            userId: Long
        ) {
            val intent = Intent(context, DocsNativeUserDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(PARAM_USER_ID_KEY, userId)
            intent.putExtras(bundle)
            activityLaunch?.launch(intent, ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.docs_native_share_cooperator_enter_right,
                R.anim.docs_native_share_cooperator_stay
            ))
        }
    }
    /**
     * Read through the argument delegate under the same key the launcher writes, with -1L as the
     * fallback it is given.
     */
    private val mUserId: Long by argument(PARAM_USER_ID_KEY, -1L)
    private lateinit var mBinding: DocsActivityNativeUserDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeUserDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initFragment()
    }

    override fun finish() {
        super.finish()
        // Pairs with the launch animation so the screen leaves with the stay and exit-left
        // animations.
        overridePendingTransition(R.anim.docs_native_share_cooperator_stay, R.anim.docs_native_share_cooperator_exit_left)
    }

    private fun initFragment() {
        // A fragment already restored under the tag is shown rather than rebuilt.
        val detailFragment: Fragment? = supportFragmentManager.findFragmentByTag(TAG_USER_DETAIL)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (detailFragment == null) {
            val userDetailFragment: Fragment? =
                ContactUtil.fetchUserDetailInfo(mUserId, 0L, USER_DETAIL_REQUEST_KEY)
            // When ContactUtil returns no fragment, only a log is written and an empty transaction
            // is committed.
            if (userDetailFragment == null || transaction.add(
                    R.id.docs_native_user_detail_fragment_container,
                    userDetailFragment,
                    TAG_USER_DETAIL
                ) == null
            ) {
                WLog.log(TAG, "showUserDetailFragment fail userDetailFragment is null")
            }
        } else {
            transaction.show(detailFragment)
        }
        // Commits even if state has already been saved, accepting that this change may not survive
        // a restore.
        transaction.commitAllowingStateLoss()
        // Registered with the activity as lifecycle owner, so results are delivered only while it
        // is active; every result with the key is logged, and only the finish operation closes the
        // activity.
        supportFragmentManager.setFragmentResultListener(USER_DETAIL_REQUEST_KEY, this@DocsNativeUserDetailActivity) { requestKey, result ->
            if (requestKey == USER_DETAIL_REQUEST_KEY){
                val operation: String? = result.getString(USER_DETAIL_OPERATE)
                if (operation == USER_DETAIL_OPERATE_FINISH) {
                    finish()
                }
                WLog.log(TAG, "user detail request")
            }
        }
    }
}
