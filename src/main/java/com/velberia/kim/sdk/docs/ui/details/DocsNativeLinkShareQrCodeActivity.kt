/*
 * Hosts DocsNativeLinkShareQrCodeFragment for showing a share link as a QR code. launch packs the
 * display file name, url, description and QR description into intent extras. onCreate validates
 * those extras with the fragment's own check, then finishes with a toast when they fail. Otherwise
 * it reuses the fragment found by tag or adds a new one with the extras as its arguments. Back
 * presses go to the fragment's performBack first.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * <p>
 * 二维码界面
 *
 */
class DocsNativeLinkShareQrCodeActivity : BaseActivity() {
    companion object {
        private const val TAG_FRAGMENT = "DocsNativeLinkShareQrCodeActivity"

        /**
         * descInfo and qrCodeDesc default to empty strings, and fileName is converted by
         * DocsUtils.acquireFileShowName before being stored.
         */
        fun launch(activity: Activity,fileName: String, url: String, descInfo: String = "",qrCodeDesc: String = "") {
            val intent = Intent(activity, DocsNativeLinkShareQrCodeActivity::class.java).apply {
                putExtra("fileName", DocsUtils.acquireFileShowName(fileName))
                putExtra("url", url)
                putExtra("descInfo", descInfo)
                putExtra("qrCodeDesc", qrCodeDesc)
            }
            activity.startActivity(intent)
        }
    }

    private var mFragment: DocsNativeLinkShareQrCodeFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.docs_activity_native_link_share_qrcode)
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT);
        WStatusBarUtil.setLightMode(this)
        // intent.extras may be null here, and the null is passed on to the fragment's check.
        intent.extras.let {
            if (!DocsNativeLinkShareQrCodeFragment.checkValidFragArguments(it)) {
                WToastUtil.show(R.string.error_invalid_argument)
                WLog.log(TAG_FRAGMENT, "invalid arguments, finish activity.")
                finish()
                return
            }

            var fm = supportFragmentManager
            // Looking up by tag reuses the fragment restored after recreation, so a second copy is
            // not added.
            mFragment = fm.findFragmentByTag(TAG_FRAGMENT) as? DocsNativeLinkShareQrCodeFragment
            if (mFragment == null) {
                mFragment = DocsNativeLinkShareQrCodeFragment()
                mFragment!!.arguments = it
                val transaction = fm.beginTransaction()
                transaction
                    .add(R.id.fragment_docs_native_link_period, mFragment!!, TAG_FRAGMENT)
                    .commitAllowingStateLoss()
            }
        }
    }



    override fun onBackPressed() {
        // When the fragment's performBack returns true, it has handled the back press and the
        // default handling is skipped.
        if (mFragment != null && mFragment!!.performBack()) {
            return
        }

        super.onBackPressed()
    }


}
