/*
 * Hosts the screen for choosing a shared link's expiry period, and passes its intent extras on
 * unchanged as the fragment's arguments. launch packs driveId, sId, groupID, fileId and period,
 * then starts the activity for a result from the calling fragment. onCreate checks the extras with
 * the fragment's validator; if they fail, it shows a toast, logs and finishes. Back presses go to
 * the fragment first.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.velberia.kim.sdk.docs.R
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativeLinkPeriodActivity : BaseActivity(){

    private var mFragment: DocsNativeLinkPeriodFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.docs_activity_native_link_period)

        WStatusBarUtil.setColorNoTranslucent(this, 0)
        WStatusBarUtil.setLightMode(this)

        val extras = intent.extras
        if (!DocsNativeLinkPeriodFragment.checkValidFragArguments(extras)) {
            WToastUtil.show(R.string.error_invalid_argument)
            WLog.log(TAG_FRAGMENT, "invalid arguments, finish activity.")
            finish()
            // Returns before any fragment is added, so an invalid launch never creates one.
            return
        }

        var fm = supportFragmentManager
        val fragment = fm.findFragmentByTag(TAG_FRAGMENT)
        // A fragment under this tag exists only after recreation, when the fragment manager has
        // restored it. Reusing it prevents a second copy from being added.
        if (fragment == null) {
            mFragment = DocsNativeLinkPeriodFragment()
            mFragment?.arguments = extras
            mFragment?.let { fragment ->
                fm.beginTransaction().add(R.id.fragment_docs_native_link_period, fragment, TAG_FRAGMENT).commitAllowingStateLoss()
            }
        } else {
            // Throws ClassCastException if the tag holds a fragment of another type.
            mFragment = fragment as DocsNativeLinkPeriodFragment
        }

    }

    override fun onBackPressed() {
        // A true result means the fragment consumed the back press itself.
        if (mFragment?.performBack() == true) {
            return
        }
        super.onBackPressed()
    }

    companion object {

        private const val TAG_FRAGMENT = "DocsNativeLinkPeriodActivity"

        fun launch(fragment: Fragment, driveId: String, sId: String, groupId: Long, fileId: Long, expirePeriod: Long, requestCode: Int) {
            // A detached fragment would have no activity to build the intent from, so the launch
            // is only logged and skipped.
            if (!fragment.isAdded) {
                WLog.log(TAG_FRAGMENT, "launch DocsNativeLinkPeriodActivity fail")
                return
            }

            val intent = Intent(fragment.activity, DocsNativeLinkPeriodActivity::class.java).apply {
                putExtra("driveId", driveId)
                putExtra("sId", sId)
                putExtra("groupID", groupId)
                putExtra("fileId", fileId)
                putExtra("period", expirePeriod)
            }
            // The result returns to this fragment's onActivityResult with the given requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
