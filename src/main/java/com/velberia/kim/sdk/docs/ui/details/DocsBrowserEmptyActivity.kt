/*
 * Provides an empty host activity that exists only to place DocsBrowserEmptyFragment in its
 * container and pass it a group ID. Callers start it through launchBrowserEmptyActivity. The
 * fragment then creates the file, sets NEW_FILE_RESULT_CODE with fileId and groupId extras on this
 * activity, and finishes it.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsBrowserEmptyActivity : BaseActivity() {

    companion object {

        /**
         * A custom result code rather than RESULT_OK, so the caller's result callback must compare
         * against this value to detect a created file.
         */
        const val NEW_FILE_RESULT_CODE = 1000009

        const val REQUEST_RESULT_FILE_ID = "fileId"
        const val REQUEST_RESULT_GROUP_ID = "groupId"
        private const val TAG = "DocsBrowserEmptyActivity"

        /**
         * ActivityResultLauncher.launch returns Unit, so the run block executes only when
         * activityLaunch is null. In that case plain startActivity is used and no result is
         * delivered back to the caller.
         */
        fun launchBrowserEmptyActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            groupId: Long
        ) {
            val intent = Intent(context, DocsBrowserEmptyActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(REQUEST_RESULT_GROUP_ID, groupId)
            intent.putExtras(bundle)
            activityLaunch?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay
                )
            ) ?: kotlin.run {
                context.startActivity(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        context,
                        R.anim.docs_native_common_enter_right,
                        R.anim.docs_native_common_stay
                    ).toBundle()
                )
            }

        }

    }

    /**
     * Falls back to -1L when the extra is absent, and that value is forwarded unchanged to the
     * fragment.
     */
    private val mGroupId by argument(REQUEST_RESULT_GROUP_ID, -1L)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the activity opens with the empty-page enter/stay pair
        // rather than the launcher's transition.
        overridePendingTransition(R.anim.docs_native_empty_enter_right, R.anim.docs_native_empty_stay)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.docs_activity_cloud_empty)

        WStatusBarUtil.setLightMode(this)
        WLog.log(TAG, "onCreate")
        initFragment()
    }

    /**
     * All further work, including setting the result and finishing, happens in the fragment.
     */
    private fun initFragment() {
        DocsBrowserEmptyFragment.newBrowserEmptyFragment(
            supportFragmentManager,
            R.id.docs_activity_fragment_container, mGroupId
        )
    }

}
