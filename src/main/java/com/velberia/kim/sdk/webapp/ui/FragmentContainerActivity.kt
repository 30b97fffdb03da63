/*
 * Hosts a single Fragment whose class is chosen at runtime. Callers use the companion
 * startActivity, which puts the fragment Class, plus its simple name as the tag, into the intent
 * along with any caller bundle. onCreate creates the class by reflection, copies every intent
 * extra into the fragment's arguments and adds it under that tag, or finishes the activity if the
 * class does not yield a Fragment. When the activity is recreated, the fragment already found
 * under the tag is kept rather than added again.
 */
package com.velberia.kim.sdk.webapp.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.sdk.browser.base.UniActivity

/**
 *  fragment容器
 */
class FragmentContainerActivity : UniActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.kim_ui_activity_fragment_container)

        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)

        val tag = intent.getStringExtra(FRAGMENT_TAG_KEY) ?: ""

        val fragmentClass = intent.getSerializableExtra(FRAGMENT_CLAZZ_KEY)

        val fragmentManager = supportFragmentManager
        var fragment = fragmentManager.findFragmentByTag(tag)
        // After recreation the FragmentManager restores the fragment under its tag, so adding
        // another one here would show it twice.
        if (fragment != null) return // 当前已有的Fragment，重建Fragment不处理

        // newInstance needs a no-argument constructor; a missing class or a non-Fragment object
        // leaves fragment null, which leads to finish() below.
        when (val obj = (fragmentClass as? Class<*>)?.newInstance()) {
            is Fragment -> {
                fragment = obj
                fragment.arguments = Bundle()
            }
            else -> {
                fragment = null
            }
        }

        fragment?.arguments?.let {
            // All extras are copied, including the class and tag keys, so the fragment receives
            // them together with the caller's bundle.
            it.putAll(intent.extras)

            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment!!, tag)
                    .commitAllowingStateLoss()
        } ?: run {
            finish()
        }
    }

    override fun enableStatusBarPadding() {
        // The mere presence of the "padding" extra turns padding off, whatever its value.
        if (!intent.hasExtra(KEY_NO_STATUS_BAR_PADDING)) {
            WStatusBarUtil.enableStatusBarPadding(this)
        }
    }

    companion object {
        const val KEY_NO_STATUS_BAR_PADDING = "padding"
        const val FRAGMENT_CLAZZ_KEY = "fragment_clazz"
        const val FRAGMENT_TAG_KEY = "fragment_tag"

        @JvmOverloads
        fun startActivity(activity: Activity, bundle: Bundle?, fragmentClazz: Class<out Fragment>,
                requestCode: Int = 0) {
            val intent = Intent(activity, FragmentContainerActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            // A requestCode of 0 means a plain start with no result; any other value goes through
            // startActivityForResult.
            if (requestCode == 0) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        @JvmOverloads
        fun startActivity(fragment: Fragment, bundle: Bundle?, fragmentClazz: Class<out Fragment>,
                requestCode: Int = 0) {

            // A fragment that is not attached has no context, so nothing is started.
            val context = fragment.context ?: return

            val intent = Intent(context, FragmentContainerActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(FRAGMENT_CLAZZ_KEY, fragmentClazz)
            intent.putExtra(FRAGMENT_TAG_KEY, fragmentClazz.simpleName)
            if (requestCode == 0) {
                fragment.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }
}
